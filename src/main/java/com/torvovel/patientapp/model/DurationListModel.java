/*
 * One choice of the monitoring-duration list shown by DurationActivity: an id, its label such as
 * "1 Week", and whether it is the checked row.
 */
package com.torvovel.patientapp.model;

import java.io.Serializable;

public class DurationListModel implements Serializable {

    private int id;
    private String name;
    private boolean checked;

    public DurationListModel() {
    }

    public DurationListModel(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
