/*
 * A combo meal of the diet plan (diet_combo), as the server's fecthDietCombo sends it (Gson fills
 * it, so the field names are the JSON keys) or as the patient composes a custom meal: its
 * cuisine, the meal times it suits (breakfast ... drinks, 1 or 0), what it contains (veg, egg,
 * chicken ...), its nutrients and its image.
 */
package com.torvovel.patientapp.entity;

import java.io.Serializable;

/**
 * Serializable, so a combo can be passed between screens. Its int and long fields default to 0
 * when Gson finds no matching key or a caller never sets them, so a stored 0 cannot be told apart
 * from an absent value.
 */
public class DietPlanEntity implements Serializable {

    /**
     * Public column name of the thumbnail BLOB. It is the same string the shared column list below
     * builds in, so code that reads or writes diet_combo can refer to the column through this
     * constant.
     */
    public static final String THUMBNAIL_IMAGE_IN_BYTE = "thumbnail_in_byte";

    /**
     * Column list shared by both CREATE statements. It ends in a comma so each statement appends
     * only its own tail. For example, CREATED_TABLE_DIET_COMBO_1 expands to "CREATE TABLE
     * diet_combo (id INTEGER PRIMARY KEY ... status TEXT,keyword TEXT,created_date TEXT,...)".
     * Flags are INTEGER and nutrients TEXT. The LONG type used in the tails contains none of
     * SQLite's affinity keywords, so those columns get NUMERIC affinity.
     */
    private static final String DIET_COMBO_COLUMNS = "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "cuisine_id INTEGER,cuisine_name TEXT,combo_id INTEGER,combo_meal TEXT,combo_detail_xml TEXT,"
            + "combo_detail_json TEXT,portion_kcal TEXT,breakfast INTEGER,snacks INTEGER,lunch INTEGER,dinner INTEGER,"
            + "dessert INTEGER,drinks INTEGER,veg INTEGER,egg INTEGER,chicken INTEGER,fish INTEGER,sea_food INTEGER,"
            + "goat INTEGER,lamb INTEGER,pork INTEGER,beef INTEGER,protein TEXT,fat TEXT,carbohydrates TEXT,salt TEXT,"
            + "sugar TEXT,other TEXT,thumbnail_id TEXT,image_id TEXT," + THUMBNAIL_IMAGE_IN_BYTE + " BLOB,status TEXT,";

    /** The first form of the table (version 237), replaced in the next version by CREATED_TABLE_DIET_COMBO_1. */
    public static final String CREATED_TABLE_DIET_COMBO = "CREATE TABLE diet_combo (" + DIET_COMBO_COLUMNS
            + "created_date TEXT,created_date_utc LONG,update_date TEXT,updated_date_utc LONG)";

    /** Later upgrade steps add avoid_status, custom_meal_flag, patient_id, remark and server_id. */
    public static final String CREATED_TABLE_DIET_COMBO_1 = "CREATE TABLE diet_combo (" + DIET_COMBO_COLUMNS
            + "keyword TEXT,created_date TEXT,created_date_utc LONG,update_date TEXT,updated_date_utc LONG)";

    /**
     * Local row key, matching the autoincrement id column. It stays 0 until filled from a stored
     * row.
     */
    private int id;
    /**
     * Kept apart from id and serverId; nothing in this class links the three values.
     */
    private int combo_id;
    private int serverId;
    private int patientId;
    private int cuisine_id;
    private String cuisine_name;
    private String combo_meal;
    private String combo_detail_xml;
    private String combo_detail_json;
    private String portion_kcal;
    /**
     * Meal-time flags, breakfast through drinks. Each is its own int, so one combo can carry
     * several of them at once, and the type itself does not limit them to 1 or 0.
     */
    private int breakfast;
    private int snacks;
    private int lunch;
    private int dinner;
    private int dessert;
    private int drinks;
    /**
     * Content flags, veg through beef. They are ints like the meal-time flags and match INTEGER
     * columns.
     */
    private int veg;
    private int egg;
    private int chicken;
    private int fish;
    private int sea_food;
    private int goat;
    private int lamb;
    private int pork;
    private int beef;
    /**
     * Nutrients are kept as Strings to match the TEXT columns, so whatever text the server sends
     * is stored as is. Any arithmetic on them needs the caller to parse the text first.
     */
    private String protein;
    private String fat;
    private String carbohydrates;
    private String salt;
    private String sugar;
    private String other;
    private String thumbnail_id;
    private String image_id;
    /**
     * The field name differs from the column name thumbnail_in_byte (THUMBNAIL_IMAGE_IN_BYTE), so
     * code that maps rows to this object must pair them by hand. Gson fills the field only from a
     * key spelled like the field.
     */
    private byte[] thumbNailImageInByteFormat;
    private String status;
    /**
     * Only CREATED_TABLE_DIET_COMBO_1 has a keyword column. The first table form has none for this
     * field.
     */
    private String keyword;
    /**
     * Each time is held twice, as text (created_date, update_date) and as a long
     * (created_date_utc, updated_date_utc). Nothing here keeps each pair in step. Note the
     * spellings update_date and updated_date_utc, which match the columns exactly.
     */
    private String created_date;
    private long created_date_utc;
    private String update_date;
    private long updated_date_utc;
    /**
     * Camel case, while the upgrade column is avoid_status. The same holds for serverId and
     * patientId, so each of these must be mapped to its column by name.
     */
    private int avoidStatus;
    /**
     * Keeps the snake_case column name custom_meal_flag, so the same key serves both the JSON and
     * the table.
     */
    private int custom_meal_flag;

    // Bean accessors
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCombo_id() {
        return combo_id;
    }

    public void setCombo_id(int combo_id) {
        this.combo_id = combo_id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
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

    public int getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(int breakfast) {
        this.breakfast = breakfast;
    }

    public int getSnacks() {
        return snacks;
    }

    public void setSnacks(int snacks) {
        this.snacks = snacks;
    }

    public int getLunch() {
        return lunch;
    }

    public void setLunch(int lunch) {
        this.lunch = lunch;
    }

    public int getDinner() {
        return dinner;
    }

    public void setDinner(int dinner) {
        this.dinner = dinner;
    }

    public int getDessert() {
        return dessert;
    }

    public void setDessert(int dessert) {
        this.dessert = dessert;
    }

    public int getDrinks() {
        return drinks;
    }

    public void setDrinks(int drinks) {
        this.drinks = drinks;
    }

    public int getVeg() {
        return veg;
    }

    public void setVeg(int veg) {
        this.veg = veg;
    }

    public int getEgg() {
        return egg;
    }

    public void setEgg(int egg) {
        this.egg = egg;
    }

    public int getChicken() {
        return chicken;
    }

    public void setChicken(int chicken) {
        this.chicken = chicken;
    }

    public int getFish() {
        return fish;
    }

    public void setFish(int fish) {
        this.fish = fish;
    }

    public int getSea_food() {
        return sea_food;
    }

    public void setSea_food(int sea_food) {
        this.sea_food = sea_food;
    }

    public int getGoat() {
        return goat;
    }

    public void setGoat(int goat) {
        this.goat = goat;
    }

    public int getLamb() {
        return lamb;
    }

    public void setLamb(int lamb) {
        this.lamb = lamb;
    }

    public int getPork() {
        return pork;
    }

    public void setPork(int pork) {
        this.pork = pork;
    }

    public int getBeef() {
        return beef;
    }

    public void setBeef(int beef) {
        this.beef = beef;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(String carbohydrates) {
        this.carbohydrates = carbohydrates;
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

    /**
     * Returns the stored array itself, so edits made by the caller change this combo's thumbnail.
     */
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * Reads 0 when never set, because it is a primitive long.
     */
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

    public int getAvoidStatus() {
        return avoidStatus;
    }

    public void setAvoidStatus(int avoidStatus) {
        this.avoidStatus = avoidStatus;
    }

    public int getCustom_meal_flag() {
        return custom_meal_flag;
    }

    public void setCustom_meal_flag(int custom_meal_flag) {
        this.custom_meal_flag = custom_meal_flag;
    }
}
