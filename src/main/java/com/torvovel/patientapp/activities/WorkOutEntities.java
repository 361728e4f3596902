/*
 * One exercise of the workout log: its id, name, category (General, Gym, Yoga, Sports, Ortho,
 * Posture), whether it is shown (display_status 1), the condition it is meant for, its MET value as
 * text, and for a logged entry the minutes done, calories burned and when it was saved. pt_workout
 * stores the exercise list; the list screens mark the picked ones. Lists sort by id, the catalogue
 * order.
 */
package com.torvovel.patientapp.activities;

import android.database.Cursor;
import java.io.Serializable;

public class WorkOutEntities implements Serializable, Comparable<WorkOutEntities> {

    private int id;
    private String excercise_name;
    private String workout_category;
    private int display_status;
    private String workout_category_condition;
    private String mets;
    private int workOutTime;
    private int burnCalorie;
    private long createdDateTimeUTC;
    private boolean selected;

    public WorkOutEntities() {
    }

    public WorkOutEntities(int id, String excercise_name, String workout_category, int display_status,
                           String workout_category_condition) {
        this.id = id;
        this.excercise_name = excercise_name;
        this.workout_category = workout_category;
        this.display_status = display_status;
        this.workout_category_condition = workout_category_condition;
    }

    public WorkOutEntities(int id, String excercise_name, String workout_category, int display_status,
                           String workout_category_condition, String mets) {
        this(id, excercise_name, workout_category, display_status, workout_category_condition);
        this.mets = mets;
    }

    /**
     * Reads a pt_workout row (id, excercise_name, workout_category, display_status,
     * workout_category_condition, mets).
     */
    public WorkOutEntities(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("excercise_name")),
                cursor.getString(cursor.getColumnIndex("workout_category")),
                cursor.getInt(cursor.getColumnIndex("display_status")),
                cursor.getString(cursor.getColumnIndex("workout_category_condition")),
                cursor.getString(cursor.getColumnIndex("mets")));
    }

    @Override
    public int compareTo(WorkOutEntities other) {
        return Integer.compare(id, other.id);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExcercise_name() {
        return excercise_name;
    }

    public void setExcercise_name(String excercise_name) {
        this.excercise_name = excercise_name;
    }

    public String getWorkout_category() {
        return workout_category;
    }

    public void setWorkout_category(String workout_category) {
        this.workout_category = workout_category;
    }

    public int getDisplay_status() {
        return display_status;
    }

    public String getWorkout_category_condition() {
        return workout_category_condition;
    }

    public String getMets() {
        return mets;
    }

    public void setMets(String mets) {
        this.mets = mets;
    }

    public int getWorkOutTime() {
        return workOutTime;
    }

    public void setWorkOutTime(int workOutTime) {
        this.workOutTime = workOutTime;
    }

    public int getBurnCalorie() {
        return burnCalorie;
    }

    public void setBurnCalorie(int burnCalorie) {
        this.burnCalorie = burnCalorie;
    }

    public long getCreatedDateTimeUTC() {
        return createdDateTimeUTC;
    }

    public void setCreatedDateTimeUTC(long createdDateTimeUTC) {
        this.createdDateTimeUTC = createdDateTimeUTC;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
