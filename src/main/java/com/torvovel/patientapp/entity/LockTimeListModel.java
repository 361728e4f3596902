/*
 * A choice of the app lock timeout: after how long in the background (timeValue, milliseconds)
 * the app asks for the PIN again.
 */
package com.torvovel.patientapp.entity;

public class LockTimeListModel {

    private int id;
    private String name;
    private long timeValue;
    private boolean checked;

    public LockTimeListModel(int id, String name, long timeValue, boolean checked) {
        this.id = id;
        this.name = name;
        this.timeValue = timeValue;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
