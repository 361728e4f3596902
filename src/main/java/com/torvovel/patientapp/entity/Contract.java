/*
 * Serializable holder for a selected lab's name, id, email and phone, plus a checked flag. Its
 * helpers find the list entry whose id equals this one and pass it to setSelected. Both helpers
 * compare with this.id.equals, so this object's id must be non-null before either is called.
 */
package com.torvovel.patientapp.entity;

import android.widget.ArrayAdapter;

import java.io.Serializable;
import java.util.List;

public class Contract implements Serializable{

    protected Integer id;
    private boolean checked;

    protected String _selectedLab;
    protected Integer _selectedLabId;
    protected String _selectedLabEmail;
    protected String matchStr;
    protected String _selectedLabPhone;

    public void setSelectedLabEmail(String _selectedEmail) {
        this._selectedLabEmail = _selectedEmail;
    }

    public void setSelectedLabPhone(String _selectedLabPhone) {
        this._selectedLabPhone = _selectedLabPhone;
    }

    public void setSelectedLab(String _selectedLab) {
        this._selectedLab = _selectedLab;
    }

    public void setSelectedLabId(Integer _selectedLabId) {
        this._selectedLabId = _selectedLabId;
    }



    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    /**
     * Entries with a null id are skipped. On the first id match the adapter is told its data
     * changed and the loop stops, so later entries with the same id are untouched.
     */
    public void deselectItemFromMainList(ArrayAdapter adapter, List tempList){
        for (Contract mItem : (List<Contract>) tempList) {
            if(mItem.id!=null) {
                //Check for match and deselect..
                if (this.id.equals(mItem.id)) {
                    mItem.setSelected(false);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setSelected(Boolean aBoolean) {

    }

    public void setSelectedItemInMainList(List mItems){
        // The raw list is cast unchecked, so an element that is not a Contract fails with
        // ClassCastException when the loop reaches it.
        for(Contract template: (List<Contract>) mItems){
            if(this.id.equals(template.id)) {
                template.setSelected(true);
                break;
            }
        }
    }
}
