/*
 * One food preference row of the diet goal screen (Veg, Egg, Fish, ...) and whether it is selected.
 */
package com.torvovel.patientapp.landingpage;

import java.io.Serializable;

public class VegNonVegEntity implements Serializable {

    private String name;
    private boolean selected;

    public VegNonVegEntity(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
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
