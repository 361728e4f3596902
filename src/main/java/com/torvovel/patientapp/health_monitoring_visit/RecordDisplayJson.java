/*
 * Holds one selectable record for display: a name, a description, the text to show, and flags for
 * whether it is selected and whether an edit button is shown, as a serializable bean with getters
 * and setters and no logic.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;

public class RecordDisplayJson implements Serializable {

   /**
    * The underscore-prefixed fields are reached through get_description, set_description, get_name
    * and set_name, while the constructor takes them without the prefix; both boolean flags are
    * false after the no-argument constructor.
    */
   private String _description;
   private String _name;
   private String displayText;
   private boolean selected;
   private boolean showEditBtn;

   public RecordDisplayJson(){
       
   }

    public RecordDisplayJson(String description, String name, String displayText, boolean selected, boolean showEditBtn) {
        _description = description;
        _name = name;
        this.displayText = displayText;
        this.selected = selected;
        this.showEditBtn = showEditBtn;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String description) {
        this._description = description;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String name) {
        this._name = name;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowEditBtn() {
        return showEditBtn;
    }

    public void setShowEditBtn(boolean showEditBtn) {
        this.showEditBtn = showEditBtn;
    }
}
