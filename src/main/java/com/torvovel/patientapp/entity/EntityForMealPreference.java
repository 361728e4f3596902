/*
 * The patient's food preferences (a row of pt_diet_preference): which foods the patient eats
 * (1 or 0 each), the chosen cuisine and the fat, protein, carbohydrate and salt choices. The
 * server's fetchDietOrMealPreference sends it as mealPreference and saveDietPreferenceAndTarget
 * receives it (Gson, so the field names are the JSON keys).
 */
package com.torvovel.patientapp.entity;

import java.io.Serializable;

/**
 * Gson fills the fields directly and leaves any field whose key is missing at its default, 0 for
 * an int and null for a String. The class is Serializable without a declared serialVersionUID, so
 * adding, removing or retyping a field changes the computed id, and copies serialized earlier no
 * longer read back.
 */
public class EntityForMealPreference implements Serializable {

    /**
     * Held as an int, so a missing key reads as patient 0.
     */
    private int patientId;
    private String patientName;
    /**
     * The food flags are ints, so the JSON must carry numbers; a true or false value in their
     * place fails Gson parsing instead of becoming 1 or 0.
     */
    private int vegSelected;
    private int eggSelected;
    private int fishSelected;
    private int seaFoodSelected;
    private int chickenSelected;
    private int muttonSelected;
    private int lambSelected;
    private int porkSelected;
    private int beefSelected;
    /**
     * Kept as an int like the food flags above, and written and read the same way.
     */
    private int other;
    /**
     * The positions are plain ints with no range check here; any value the server sends, including
     * -1, is kept as it is.
     */
    private int primaryMealSelectedPosition;
    /**
     * The field name is the JSON key, so its spelling must stay exactly as it is for Gson to fill
     * it and for saveDietPreferenceAndTarget to receive it.
     */
    private String selectedCusineName;
    private int fatSelectedPosition;
    private int proteinSelectedPosition;
    private int carbohydrateSelectedPosition;
    private int lowSaltSelected;
    /**
     * Held only as text; this class never parses it.
     */
    private String json;
    private int status;
    private String remarks;
    /**
     * Each date comes both as text and as a long (createdDateUTC, updatedDateUTC); these are
     * separate fields that this class never keeps in step, so setting one leaves the other
     * unchanged.
     */
    private String createdDate;
    private long createdDateUTC;
    private String updatedDate;
    private long updatedDateUTC;

    // Bean accessors
    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getVegSelected() {
        return vegSelected;
    }

    /**
     * Setters store whatever they are given with no check, so nothing here holds a flag to 1 or 0.
     */
    public void setVegSelected(int vegSelected) {
        this.vegSelected = vegSelected;
    }

    public int getEggSelected() {
        return eggSelected;
    }

    public void setEggSelected(int eggSelected) {
        this.eggSelected = eggSelected;
    }

    public int getFishSelected() {
        return fishSelected;
    }

    public void setFishSelected(int fishSelected) {
        this.fishSelected = fishSelected;
    }

    public int getSeaFoodSelected() {
        return seaFoodSelected;
    }

    public void setSeaFoodSelected(int seaFoodSelected) {
        this.seaFoodSelected = seaFoodSelected;
    }

    public int getChickenSelected() {
        return chickenSelected;
    }

    public void setChickenSelected(int chickenSelected) {
        this.chickenSelected = chickenSelected;
    }

    public int getMuttonSelected() {
        return muttonSelected;
    }

    public void setMuttonSelected(int muttonSelected) {
        this.muttonSelected = muttonSelected;
    }

    public int getLambSelected() {
        return lambSelected;
    }

    public void setLambSelected(int lambSelected) {
        this.lambSelected = lambSelected;
    }

    public int getPorkSelected() {
        return porkSelected;
    }

    public void setPorkSelected(int porkSelected) {
        this.porkSelected = porkSelected;
    }

    public int getBeefSelected() {
        return beefSelected;
    }

    public void setBeefSelected(int beefSelected) {
        this.beefSelected = beefSelected;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getPrimaryMealSelectedPosition() {
        return primaryMealSelectedPosition;
    }

    public void setPrimaryMealSelectedPosition(int primaryMealSelectedPosition) {
        this.primaryMealSelectedPosition = primaryMealSelectedPosition;
    }

    public String getSelectedCusineName() {
        return selectedCusineName;
    }

    public void setSelectedCusineName(String selectedCusineName) {
        this.selectedCusineName = selectedCusineName;
    }

    public int getFatSelectedPosition() {
        return fatSelectedPosition;
    }

    public void setFatSelectedPosition(int fatSelectedPosition) {
        this.fatSelectedPosition = fatSelectedPosition;
    }

    public int getProteinSelectedPosition() {
        return proteinSelectedPosition;
    }

    public void setProteinSelectedPosition(int proteinSelectedPosition) {
        this.proteinSelectedPosition = proteinSelectedPosition;
    }

    public int getCarbohydrateSelectedPosition() {
        return carbohydrateSelectedPosition;
    }

    public void setCarbohydrateSelectedPosition(int carbohydrateSelectedPosition) {
        this.carbohydrateSelectedPosition = carbohydrateSelectedPosition;
    }

    public int getLowSaltSelected() {
        return lowSaltSelected;
    }

    public void setLowSaltSelected(int lowSaltSelected) {
        this.lowSaltSelected = lowSaltSelected;
    }

    public String getJson() {
        return json;
    }

    /**
     * The text is stored as given, with no check that it is valid JSON.
     */
    public void setJson(String json) {
        this.json = json;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; this class gives no status value a meaning.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public long getCreatedDateUTC() {
        return createdDateUTC;
    }

    public void setCreatedDateUTC(long createdDateUTC) {
        this.createdDateUTC = createdDateUTC;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public long getUpdatedDateUTC() {
        return updatedDateUTC;
    }

    public void setUpdatedDateUTC(long updatedDateUTC) {
        this.updatedDateUTC = updatedDateUTC;
    }
}
