/*
 * One consultation mode a doctor offers (1 online, 2 in-clinic) with its label and whether it is
 * selected, as the consultation-mode choice lists them.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

public class ETMOListModel implements Serializable {

    private int id;
    private String name;
    private boolean selected;

    public ETMOListModel(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
