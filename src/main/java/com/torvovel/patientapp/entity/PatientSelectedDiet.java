/*
 * A meal the patient logged or marked favourite (patient_taken_meal), or a combo offered for a
 * meal (read from diet_combo), as the diet screens show it; the server's fetchDietTaken sends the
 * logged meals in the same shape (Gson fills it, so the field names are the JSON keys). Rows are
 * never deleted: status turns "inactive", and sync_flag 1 marks a change not yet sent.
 */
package com.torvovel.patientapp.entity;

import android.database.Cursor;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can go through Java serialization, thumbnail bytes and the
 * selected flag included; every field must stay serializable for that to keep working.
 */
public class PatientSelectedDiet implements Serializable {

    public static final String TABLE_PATIENT_TAKEN_MEAL = "patient_taken_meal";
    /**
     * Shared by the CREATE statement and read(), so renaming it changes the created column and the
     * read column together.
     */
    public static final String THUMBNAIL_IMAGE_IN_BYTE = "thumbnail_in_byte";

    /** Later upgrade steps add protein, carbohydrates, fat, salt, sugar, other and server_id. */
    public static final String CREATED_TABLE_PATIENT_TAKEN_MEAL = "CREATE TABLE " + TABLE_PATIENT_TAKEN_MEAL + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,cuisine_id INTEGER,cuisine_name TEXT,combo_id INTEGER,"
            + "combo_meal TEXT,combo_detail_xml TEXT,combo_detail_json TEXT,portion_kcal TEXT,meal_type TEXT,"
            + "patient_id INTEGER,doctor_id INTEGER,thumbnail_id TEXT,image_id TEXT," + THUMBNAIL_IMAGE_IN_BYTE + " BLOB,"
            + "status TEXT,favourite_status INTEGER DEFAULT 0,remark TEXT,sync_flag INTEGER DEFAULT 0,created_date TEXT,"
            + "created_date_utc LONG,update_date TEXT,updated_date_utc LONG)";

    /**
     * Holds the cursor's id column; on the Gson path it is whatever the JSON's id key carries, and
     * 0 when that key is absent.
     */
    private int id;
    /**
     * Read from server_id, which the CREATE statement lacks; a cursor without that column leaves
     * it 0.
     */
    private int serverId;
    /**
     * Only the logged-meal constructor sets it from the cursor, by copying id; the other
     * constructors leave it 0.
     */
    private int localSqliteId;
    private int cuisine_id;
    private String cuisine_name;
    private int combo_id;
    private String combo_meal;
    private String combo_detail_xml;
    private String combo_detail_json;
    private String portion_kcal;
    private String meal_type;
    private int patient_id;
    private int doctor_id;
    /**
     * Filled from the protein column, but Gson matches JSON keys to this field name, so server
     * JSON must spell the key protien for it to be filled.
     */
    private String protien;
    private String carbohydrates;
    private String fat;
    private String salt;
    private String sugar;
    private String other;
    private String thumbnail_id;
    private String image_id;
    /**
     * Null when the cursor has no thumbnail_in_byte column or the cell is SQL NULL.
     */
    private byte[] thumbNailImageInByteFormat;
    private String status;
    private int favourite_status;
    private String remark;
    /**
     * Read from sync_flag, where 1 marks a change not yet sent; Gson looks for the key syncFlag,
     * not sync_flag.
     */
    private int syncFlag;
    private String created_date;
    private long created_date_utc;
    private String update_date;
    private long updated_date_utc;
    /**
     * Read from custom_meal_flag, a column the CREATE statement does not make, so it stays 0
     * unless the cursor carries that column.
     */
    private int custom_meal_flag;
    /**
     * Neither this field nor selectedDataDeleted is read from a cursor; each keeps 0 until its
     * setter is called.
     */
    private int dietIndexDeleted;
    private int selectedDataDeleted;
    /**
     * No column backs it, so every cursor-built instance starts unselected (false).
     */
    private boolean selected;

    /**
     * Leaves every field at its default (0, null, false); Gson can build instances through it, and
     * fields whose keys are missing keep those defaults.
     */
    public PatientSelectedDiet() {
    }

    /** A combo of diet_combo offered for a meal (the plan's id is in combo_id). */
    public PatientSelectedDiet(Cursor cursor) {
        // All three cursor constructors run the same read; they differ only in whether
        // localSqliteId is set.
        read(cursor);
    }

    /** A favourite meal of patient_taken_meal. */
    public PatientSelectedDiet(Cursor cursor, String favourite) {
        // The favourite argument is not read; it only selects this overload.
        read(cursor);
    }

    /** A logged meal of patient_taken_meal, with its local row id. */
    public PatientSelectedDiet(Cursor cursor, int logged) {
        read(cursor);
        // Keeps the local row id in a second field that a later setId does not change; for a row
        // with id 12, id and localSqliteId both start as 12.
        localSqliteId = id;
    }

    /** Reads every column of the row that the cursor holds. */
    private void read(Cursor c) {
        // Every column is looked up by name, so a cursor with only some of these columns still
        // works: a missing text column gives null and a missing number gives 0.
        id = getInt(c, "id");
        serverId = getInt(c, "server_id");
        cuisine_id = getInt(c, "cuisine_id");
        cuisine_name = getString(c, "cuisine_name");
        combo_id = getInt(c, "combo_id");
        combo_meal = getString(c, "combo_meal");
        combo_detail_xml = getString(c, "combo_detail_xml");
        combo_detail_json = getString(c, "combo_detail_json");
        portion_kcal = getString(c, "portion_kcal");
        meal_type = getString(c, "meal_type");
        patient_id = getInt(c, "patient_id");
        doctor_id = getInt(c, "doctor_id");
        // The column is spelled protein while the field is protien.
        protien = getString(c, "protein");
        carbohydrates = getString(c, "carbohydrates");
        fat = getString(c, "fat");
        salt = getString(c, "salt");
        sugar = getString(c, "sugar");
        other = getString(c, "other");
        thumbnail_id = getString(c, "thumbnail_id");
        image_id = getString(c, "image_id");
        // getColumnIndex gives -1 for a missing column; that case and a NULL cell both leave the
        // thumbnail null.
        int image = c.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE);
        thumbNailImageInByteFormat = image < 0 || c.isNull(image) ? null : c.getBlob(image);
        status = getString(c, "status");
        favourite_status = getInt(c, "favourite_status");
        remark = getString(c, "remark");
        syncFlag = getInt(c, "sync_flag");
        created_date = getString(c, "created_date");
        // Read as long because epoch-millisecond values exceed int: 1,700,000,000,000 would not
        // fit in the 32 bits of getInt.
        created_date_utc = getLong(c, "created_date_utc");
        update_date = getString(c, "update_date");
        updated_date_utc = getLong(c, "updated_date_utc");
        custom_meal_flag = getInt(c, "custom_meal_flag");
    }

    private static String getString(Cursor c, String column) {
        // Returns null when the column is absent; a present column holding SQL NULL also reads as
        // null through getString.
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    private static int getInt(Cursor c, String column) {
        // A missing column gives 0, and a present column holding SQL NULL also reads as 0 through
        // getInt, so a 0 cannot tell the two apart.
        int index = c.getColumnIndex(column);
        return index < 0 ? 0 : c.getInt(index);
    }

    private static long getLong(Cursor c, String column) {
        // Same defaults as getInt, but keeps all 64 bits for epoch-millisecond columns.
        int index = c.getColumnIndex(column);
        return index < 0 ? 0 : c.getLong(index);
    }

    public static String addPrefix(String columnName) {
        // Qualifies a column for joined queries where another table uses the same column name:
        // addPrefix("status") gives patient_taken_meal.status.
        return TABLE_PATIENT_TAKEN_MEAL + "." + columnName;
    }

    /**
     * Not stored in any column by this class.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Bean accessors
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * The local row id set by the logged-meal constructor; it stays apart from getId once setId is
     * called.
     */
    public int getLocalSqliteId() {
        return localSqliteId;
    }

    public void setLocalSqliteId(int localSqliteId) {
        this.localSqliteId = localSqliteId;
    }

    public int getCuisine_id() {
        return cuisine_id;
    }

    public void setCuisine_id(int cuisine_id) {
        this.cuisine_id = cuisine_id;
    }

    public String getCuisine_name() {
        return cuisine_name;
    }

    public void setCuisine_name(String cuisine_name) {
        this.cuisine_name = cuisine_name;
    }

    public int getCombo_id() {
        return combo_id;
    }

    public void setCombo_id(int combo_id) {
        this.combo_id = combo_id;
    }

    public String getCombo_meal() {
        return combo_meal;
    }

    public void setCombo_meal(String combo_meal) {
        this.combo_meal = combo_meal;
    }

    public String getCombo_detail_xml() {
        return combo_detail_xml;
    }

    public void setCombo_detail_xml(String combo_detail_xml) {
        this.combo_detail_xml = combo_detail_xml;
    }

    public String getCombo_detail_json() {
        return combo_detail_json;
    }

    public void setCombo_detail_json(String combo_detail_json) {
        this.combo_detail_json = combo_detail_json;
    }

    public String getPortion_kcal() {
        return portion_kcal;
    }

    public void setPortion_kcal(String portion_kcal) {
        this.portion_kcal = portion_kcal;
    }

    public String getMeal_type() {
        return meal_type;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * The bean property is named protien, after the field, not after the protein column.
     */
    public String getProtien() {
        return protien;
    }

    public void setProtien(String protien) {
        this.protien = protien;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(String carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getSugar() {
        return sugar;
    }

    public void setSugar(String sugar) {
        this.sugar = sugar;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public byte[] getThumbNailImageInByteFormat() {
        return thumbNailImageInByteFormat;
    }

    public void setThumbNailImageInByteFormat(byte[] thumbNailImageInByteFormat) {
        this.thumbNailImageInByteFormat = thumbNailImageInByteFormat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 1 marks a change not yet sent; this setter changes only the object, not the table row.
     */
    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public long getCreated_date_utc() {
        return created_date_utc;
    }

    public void setCreated_date_utc(long created_date_utc) {
        this.created_date_utc = created_date_utc;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public long getUpdated_date_utc() {
        return updated_date_utc;
    }

    public void setUpdated_date_utc(long updated_date_utc) {
        this.updated_date_utc = updated_date_utc;
    }

    /**
     * As read from custom_meal_flag, and 0 when the cursor lacks that column.
     */
    public int getCustom_meal_flag() {
        return custom_meal_flag;
    }

    public void setCustom_meal_flag(int custom_meal_flag) {
        this.custom_meal_flag = custom_meal_flag;
    }

    /**
     * Only the setter changes it; no cursor column fills it.
     */
    public int getDietIndexDeleted() {
        return dietIndexDeleted;
    }

    public void setDietIndexDeleted(int dietIndexDeleted) {
        this.dietIndexDeleted = dietIndexDeleted;
    }

    /**
     * Like dietIndexDeleted, it is set only through its setter.
     */
    public int getSelectedDataDeleted() {
        return selectedDataDeleted;
    }

    public void setSelectedDataDeleted(int selectedDataDeleted) {
        this.selectedDataDeleted = selectedDataDeleted;
    }
}
