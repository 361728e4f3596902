/*
 * Local store of the workout catalogue: the default activities, their categories and MET values,
 * and the calories a workout burns.
 */
package com.torvovel.patientapp.interfaces;

import com.torvovel.patientapp.activities.WorkOutEntities;

import java.util.ArrayList;

public interface DBWorkOutInterface {
    boolean isDataExist();

    void addDefultData(WorkOutEntities workOutEntities);

    ArrayList<WorkOutEntities> fetchWorkoutData();

    ArrayList<String> getWorkoutCategoryName();

    ArrayList<WorkOutEntities> fetchWorkoutDataOnCategory(String category);

    float reduceCalorie(float met, int weight, int duration);

    String getMetsOnId(int id);
}
