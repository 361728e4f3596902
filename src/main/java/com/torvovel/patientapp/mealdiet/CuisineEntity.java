/*
 * One cuisine of the diet preferences: a main cuisine (id and name) and one of its sub cuisines (id
 * and name), as the getCuisines answer carries them and the cuisine table stores them, plus whether
 * it is the one picked on screen.
 */
package com.torvovel.patientapp.mealdiet;

import android.database.Cursor;
import java.io.Serializable;

public class CuisineEntity implements Serializable {

    private int mainCuisineId;
    private String mainCuisineName;
    private int id;
    private String cuisineName;
    private boolean selectedCuisine;

    public CuisineEntity() {
    }

    /**
     * Reads a cuisine row with the columns main_cuisine_id, main_cuisine_name, sub_cuisine_id and
     * sub_cuisine_name.
     */
    public CuisineEntity(Cursor cursor) {
        mainCuisineId = cursor.getInt(cursor.getColumnIndex("main_cuisine_id"));
        mainCuisineName = cursor.getString(cursor.getColumnIndex("main_cuisine_name"));
        id = cursor.getInt(cursor.getColumnIndex("sub_cuisine_id"));
        cuisineName = cursor.getString(cursor.getColumnIndex("sub_cuisine_name"));
    }

    public int getMainCuisineId() {
        return mainCuisineId;
    }

    public String getMainCuisineName() {
        return mainCuisineName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    public boolean isSelectedCuisine() {
        return selectedCuisine;
    }

    public void setSelectedCuisine(boolean selectedCuisine) {
        this.selectedCuisine = selectedCuisine;
    }
}
