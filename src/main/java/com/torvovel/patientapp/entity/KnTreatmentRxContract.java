/*
 * Maps a prescription medicine to and from rows of the SQLite table kn_treatment_rx, and carries
 * its in-memory prescribing details. The insert methods first look for an existing row by generic
 * name, brand name and quantity unit, and only insert, through setContentValue, when none matches.
 * The search methods build a LIKE filter, run it with one shared column projection and pass the
 * cursor to setDataIntoMedicineList, which builds one object per row through setMedicineVoItem.
 * The match string depends on brand name, quantity unit, package code and manufacturer, so it is
 * rebuilt whenever the brand name is set. Child, tapering and multi-dosage lists live only in
 * memory, except for the multi-dosage JSON text that is stored in its own column.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Uses id, matchStr and _selectedLab from Contract. getBrandDrugID returns id rather than the
 * brandDrugID field, so every path here that sets a drug id writes both values.
 */
public class KnTreatmentRxContract extends Contract implements Serializable {

    public static final String PRICE = "price";
    public static final String TABLE_KN_TREATMENT_RX = "kn_treatment_rx";
    public static final String ID = "_id";
    public static final String DATE_CREATED = "date_created";
    public static final String DATE_UPDATED = "date_updated";
    public static final String BRAND_DRUG_NAME = "brand_drug_name";
    public static final String BRAND_DRUG_ID = "brand_drug_id";
    public static final String GENERIC_NAME = "generic_name";
    public static final String GENERIC_ID = "generic_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_ID = "category_id";
    public static final String BRAND_GROUP_ID = "brand_group_id";
    public static final String GENERIC_QTY_UOM = "generic_qty_uom";
    public static final String PKG_CODE = "pkg_code";
    public static final String PATIENT_ID = "patient_id";
    public static final String FREQUENCY = "frequency";
    public static final String DURATION_NUMBER = "duration_number";
    public static final String DURATION_VALUE = "duration_value";
    public static final String QUANINTY = "quaninty";
    public static final String RXNOTES = "rx_notes";
    public static final String REMARK = "remark";
    public static final String STANDARD_DOSE = "standard_dose";
    public static final String STANDARD_DOSAGE = "standard_dosage";
    public static final String MANUFACTURER = "_manufacturer";
    public static final String DOSE_BASIS_TYPE = "basis_type";
    public static final String DOSE_BASIS_VALUE = "basis_value";
    public static final String QTY_UNIT = "qty_unit";
    public static final String GROUP_NAME = "group_name";
    public static final String CHILD_IDS = "child_ids";
    public static final String SELECTED_PHARMACY_ID = "selected_Pharmacy_id";
    public static final String SELECTED_PHARMACY = "selected_Pharmacy";
    public static final String PHARMACY_EMAIL_ID = "Pharmacy_email_id";
    public static final String PHARMACY_PHONE = "Pharmacy_phone_no";
    public static final String MULTI_QTY_JSON = "multi_qty_json";
    public static final String GROUP_CHILD_ID = "group_child_id";
    /**
     * DDL for the table: _id is an autoincrementing integer key, ids are INTEGER, and dates,
     * names, quantity and duration are TEXT. DATE_UPDATED later receives epoch milliseconds
     * written as text by updateDateUpdated.
     */
    public static final String TABLE_KN_TREATMENT_RX_STRING = "CREATE TABLE " + TABLE_KN_TREATMENT_RX + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + DATE_UPDATED + " TEXT," + DATE_CREATED + " TEXT," + BRAND_DRUG_NAME + " TEXT," + BRAND_DRUG_ID + " INTEGER," + GENERIC_NAME + " TEXT," + GENERIC_ID + " INTEGER," + CATEGORY_NAME + " TEXT," + CATEGORY_ID + " INTEGER," + BRAND_GROUP_ID + " INTEGER," + GENERIC_QTY_UOM + " TEXT," + PKG_CODE + " TEXT," + PATIENT_ID + " INTEGER," + QUANINTY + " TEXT," + FREQUENCY + " TEXT," + DURATION_NUMBER + " TEXT," + DURATION_VALUE + " TEXT" + ")";
    private Integer selectedPharmacyId;
    private String selectedPharmacyEmail;
    private String selectedPharmacyPhone;
    private String selectedPharmacy;
    private String genericName;
    private String categoryName;
    private Integer brandDrugID;
    private Integer genericId;
    /**
     * Left false for objects built in memory; setMedicineVoItem sets it to true for every object
     * it builds from a cursor row.
     */
    public boolean dataFromDB = false;
    private String dateupdated;
    private String dateCreated;
    private String brandDrugName;
    private Integer categoryId;
    private Integer brandGroupID;
    private String genericQtyUOM;
    private String pkgCode;
    private boolean favourite;
    private Integer patientId;
    /**
     * Boxed and defaulting to false; setMedicineVoItem also resets it to false for each row it
     * reads.
     */
    private Boolean selected = false;
    private String frequency;
    private String duration;
    private String durationLabel;
    private String quaninty;
    private String rxNotes;
    private String rxRemarks;
    /**
     * Gives genericName, categoryName, doseBasisType and manufacturer blank-string defaults, so
     * lookups and setContentValue see "" rather than null. The other constructors do not chain to
     * this one, so they leave these fields as their arguments give them, or null.
     */
    public KnTreatmentRxContract() {
        genericName = "";
        categoryName = "";
        doseBasisType = "";
        manufacturer = "";
    }
    private String tempDrugID;
    private String quanintyUnit;
    private String standardDose;
    private String standardDosage;
    private String finalDose;
    private String price;
    private String manufacturer;
    private String medicineDisplayStr;
    private String doseBasisType;
    private String doseBasisValue;
    private String calculatedDosage;
    private String fullDuration;
    private String groupName;
    private String childIds;
    private String multiQytJson;
    /**
     * Package-private and filled lazily by its getter.
     */
    List<KnTreatmentRxContract> taperingDosageList;
    private String diluent;
    private String diluentVol;
    private String giveOver;
    /**
     * Raw list filled by Gson from multiQytJson in setMedicineVoItem; the TypeToken there makes
     * its elements KnTreatmentRxContract objects.
     */
    private List multiDosageList;
    private boolean pediatricDoseGiven;
    private String creatinineClearanceUnit;
    private String groupChildId;

    /**
     * Never returns null: the first call creates and keeps an empty ArrayList, so callers can add
     * to the result directly.
     */
    public List<KnTreatmentRxContract> getTaperingDosageList() {
        if (taperingDosageList == null)
            taperingDosageList = new ArrayList<>();
        return taperingDosageList;
    }

    public void setTaperingDosageList(List<KnTreatmentRxContract> taperingDosageList) {
        this.taperingDosageList = taperingDosageList;
    }

    public String getDiluent() {
        return diluent;
    }

    public void setDiluent(String diluent) {
        this.diluent = diluent;
    }

    public String getDiluentVol() {
        return diluentVol;
    }

    public void setDiluentVol(String diluentVol) {
        this.diluentVol = diluentVol;
    }

    public String getGiveOver() {
        return giveOver;
    }

    public void setGiveOver(String giveOver) {
        this.giveOver = giveOver;
    }

    public String getCreatinineClearanceUnit() {
        return creatinineClearanceUnit;
    }

    public void setCreatinineClearanceUnit(String creatinineClearanceUnit) {
        this.creatinineClearanceUnit = creatinineClearanceUnit;
    }

    public String getGroupChildId() {
        return groupChildId;
    }

    public void setGroupChildId(String groupChildId) {
        this.groupChildId = groupChildId;
    }

    public String getSelectedPharmacy() {
        return selectedPharmacy;
    }

    /**
     * Also copies the value into _selectedLab, so both hold the same pharmacy after this call.
     */
    public void setSelectedPharmacy(String selectedPharmacy) {
        this.selectedPharmacy = selectedPharmacy;
        _selectedLab = selectedPharmacy;
    }

    public Integer getSelectedPharmacyId() {
        return selectedPharmacyId;
    }

    public void setSelectedPharmacyId(Integer selectedPharmacyId) {
        this.selectedPharmacyId = selectedPharmacyId;
    }

    public String getSelectedPharmacyEmail() {
        return selectedPharmacyEmail;
    }

    public void setSelectedPharmacyEmail(String selectedPharmacyEmail) {
        this.selectedPharmacyEmail = selectedPharmacyEmail;
    }

    public String getSelectedPharmacyPhone() {
        return selectedPharmacyPhone;
    }

    public void setSelectedPharmacyPhone(String selectedPharmacyPhone) {
        this.selectedPharmacyPhone = selectedPharmacyPhone;
    }

    public boolean isPediatricDoseGiven() {
        return pediatricDoseGiven;
    }

    public void setPediatricDoseGiven(boolean pediatricDoseGiven) {
        this.pediatricDoseGiven = pediatricDoseGiven;
    }

    public String getMultiQytJson() {
        return multiQytJson;
    }

    public void setMultiQytJson(String multiQytJson) {
        this.multiQytJson = multiQytJson;
    }

    public List<KnTreatmentRxContract> getMultiDosageList() {
        return multiDosageList;
    }

    public void setMultiDosageList(List multiDosageList) {
        this.multiDosageList = multiDosageList;
    }

    public String getChildIds() {
        return childIds;
    }

    public void setChildIds(String childIds) {
        this.childIds = childIds;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<KnTreatmentRxContract> getChildmedicines() {
        return childmedicines;
    }

    public void setChildmedicines(List<KnTreatmentRxContract> childmedicines) {
        this.childmedicines = childmedicines;
    }

    /**
     * Not written by setContentValue, so child medicines exist only on the object.
     */
    private List<KnTreatmentRxContract> childmedicines;

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getTempDrugID() {
        return tempDrugID;
    }

    public void setTempDrugID(String tempDrugID) {
        this.tempDrugID = tempDrugID;
    }

    public String getQuanintyUnit() {
        return quanintyUnit;
    }

    public void setQuanintyUnit(String quanintyUnit) {
        this.quanintyUnit = quanintyUnit;
    }

    public String getStandardDose() {
        return standardDose;
    }

    public void setStandardDose(String standardDose) {
        this.standardDose = standardDose;
    }

    public String getStandardDosage() {
        return standardDosage;
    }

    public void setStandardDosage(String standardDosage) {
        this.standardDosage = standardDosage;
    }

    public String getFinalDose() {
        return finalDose;
    }

    public void setFinalDose(String finalDose) {
        this.finalDose = finalDose;
    }

    /**
     * Builds and caches the string only when matchStr is blank. For example, brand "Drug",
     * quantity unit "500 mg", package code "TAB" and manufacturer "Maker" give "Drug 500 mg TAB
     * Maker". Once cached, later changes to those fields show up only after setBrandDrugName
     * rebuilds it.
     */
    public String getMatchMedicineStr() {
        if (StringUtils.isBlank(matchStr))
            matchStr = brandDrugName + " " + genericQtyUOM + " " + pkgCode + " " + manufacturer;

        return matchStr;
    }

    public String getMedicineDisplayStr() {
        return medicineDisplayStr;
    }

    public void setMedicineDisplayStr(String medicineDisplayStr) {
        this.medicineDisplayStr = medicineDisplayStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDoseBasisType() {
        return doseBasisType;
    }

    public void setDoseBasisType(String doseBasisType) {
        this.doseBasisType = doseBasisType;
    }

    public String getDoseBasisValue() {
        return doseBasisValue;
    }

    public void setDoseBasisValue(String doseBasisValue) {
        this.doseBasisValue = doseBasisValue;
    }

    public String getCalculatedDosage() {
        return calculatedDosage;
    }

    public void setCalculatedDosage(String calculatedDosage) {
        this.calculatedDosage = calculatedDosage;
    }

    public String getFullDuration() {
        return fullDuration;
    }

    public void setFullDuration(String fullDuration) {
        this.fullDuration = fullDuration;
    }


    public String getDateupdated() {
        return dateupdated;
    }

    public void setDateupdated(String dateupdated) {
        this.dateupdated = dateupdated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Returns "" for a null name, so lookup query arguments built from it are never null.
     */
    public String getBrandDrugName() {
        return brandDrugName == null ? "" : brandDrugName;
    }

    public void setBrandDrugName(String brandDrugName) {
        this.brandDrugName = brandDrugName;
        // Rebuilds matchStr from the current field values, so the quantity unit, package code and
        // manufacturer must be set before the brand name; setMedicineVoItem sets the brand name
        // last for this reason.
        matchStr = this.brandDrugName +
                " " + genericQtyUOM +
                " " + pkgCode + " " + manufacturer;
    }

    /**
     * Returns id, not brandDrugID. setContentValue stores this value in BRAND_DRUG_ID, and
     * updateMedicineDetail uses it as the _id key of the row to update.
     */
    public Integer getBrandDrugID() {
        return id;
    }

    /**
     * Writes both id and brandDrugID, so the getter and the field agree.
     */
    public void setBrandDrugID(Integer brandDrugID) {
        id = brandDrugID;
        this.brandDrugID = brandDrugID;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public Integer getGenericId() {
        return genericId;
    }

    public void setGenericId(Integer genericId) {
        this.genericId = genericId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getBrandGroupID() {
        return brandGroupID;
    }

    public void setBrandGroupID(Integer brandGroupID) {
        this.brandGroupID = brandGroupID;
    }

    /**
     * Returns "" for null, so it is always safe to use as a query argument.
     */
    public String getGenericQtyUOM() {
        return genericQtyUOM == null ? "" : genericQtyUOM;
    }

    public void setGenericQtyUOM(String genericQtyUOM) {
        this.genericQtyUOM = genericQtyUOM;
    }

    public String getPkgCode() {
        return pkgCode;
    }

    public void setPkgCode(String pkgCode) {
        this.pkgCode = pkgCode;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Boolean getSelected() {
        return selected;
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationLabel() {
        return durationLabel;
    }

    public void setDurationLabel(String durationLabel) {
        this.durationLabel = durationLabel;
    }

    public String getQuaninty() {
        return quaninty;
    }

    public void setQuaninty(String quaninty) {
        this.quaninty = quaninty;
    }

    public String getRxNotes() {
        return rxNotes;
    }

    public void setRxNotes(String rxNotes) {
        this.rxNotes = rxNotes;
    }

    public String getRxRemarks() {
        return rxRemarks;
    }

    public void setRxRemarks(String rxRemarks) {
        this.rxRemarks = rxRemarks;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Stores the drug id in both id and brandDrugID, and builds matchStr from the assigned values.
     */
    public KnTreatmentRxContract(String dateupdated, String dateCreated, String brandDrugName, Integer brandDrugID, String genericName,
                                 Integer genericId, String categoryName, Integer categoryId, Integer brandGroupID, String genericQtyUOM,
                                 String pkgCode, Integer patientId, String frequency, String duration, String durationLabel,
                                 String quaninty, String rxNotes) {
        this.dateupdated = dateupdated;
        this.dateCreated = dateCreated;
        this.brandDrugName = brandDrugName;
        this.id = brandDrugID;
        this.brandDrugID = brandDrugID;
        this.genericName = genericName;
        this.genericId = genericId;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.brandGroupID = brandGroupID;
        this.genericQtyUOM = genericQtyUOM;
        this.pkgCode = pkgCode;
        this.patientId = patientId;
        this.frequency = frequency;
        this.duration = duration;
        this.durationLabel = durationLabel;
        this.quaninty = "";
        this.rxNotes = rxNotes;
        matchStr = this.brandDrugName +
                " " + genericQtyUOM +
                " " + pkgCode + " " + StringUtils.defaultString(manufacturer);
    }

    /**
     * Assigns manufacturer before building matchStr, so the match string includes it.
     */
    public KnTreatmentRxContract(String dateupdated, String dateCreated, String brandDrugName, Integer brandDrugID, String genericName, Integer genericId, String categoryName, Integer categoryId, Integer brandGroupID, String genericQtyUOM, String pkgCode, Integer patientId, String frequency, String duration, String durationLabel, String quaninty, String rxNotes, String rxRemarks, String manufacturer, String price, String doseBasisType) {
        this.dateupdated = dateupdated;
        this.dateCreated = dateCreated;
        this.brandDrugName = brandDrugName;
        this.id = brandDrugID;
        this.brandDrugID = brandDrugID;
        this.genericName = genericName;
        this.genericId = genericId;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.brandGroupID = brandGroupID;
        this.genericQtyUOM = genericQtyUOM;
        this.pkgCode = pkgCode;
        this.patientId = patientId;
        this.frequency = frequency;
        this.duration = duration;
        this.durationLabel = durationLabel;
        this.quaninty = "";
        this.rxNotes = rxNotes;
        this.rxRemarks = rxRemarks;
        this.manufacturer = manufacturer;
        this.price = price;
        this.doseBasisType = doseBasisType;
        matchStr = this.brandDrugName +
                " " + this.genericQtyUOM +
                " " + this.pkgCode + " " + this.manufacturer;
    }

    /**
     * Same assignments as the shorter constructor, plus the favourite flag.
     */
    public KnTreatmentRxContract(String dateupdated, String dateCreated, String brandDrugName, Integer brandDrugID, String genericName, Integer genericId, String categoryName, Integer categoryId, Integer brandGroupID, String genericQtyUOM, String pkgCode, Integer patientId, String frequency, String duration, String durationLabel, String quaninty, String rxNotes, boolean favourite) {
        this.dateupdated = dateupdated;
        this.dateCreated = dateCreated;
        this.brandDrugName = brandDrugName;
        this.id = brandDrugID;
        this.brandDrugID = brandDrugID;
        this.genericName = genericName;
        this.genericId = genericId;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.brandGroupID = brandGroupID;
        this.genericQtyUOM = genericQtyUOM;
        this.pkgCode = pkgCode;
        this.patientId = patientId;
        this.frequency = frequency;
        this.duration = duration;
        this.durationLabel = durationLabel;
        this.quaninty = "";
        this.rxNotes = rxNotes;
        matchStr = this.brandDrugName +
                " " + genericQtyUOM +
                " " + pkgCode + " " + StringUtils.defaultString(manufacturer);
        this.favourite = favourite;
    }

    /**
     * Builds an entry from typed-in values. catVal goes to genericQtyUOM, unit goes to pkgCode,
     * and medName goes straight into matchStr. brandDrugName stays null, so getBrandDrugName
     * returns "" and getMatchMedicineStr returns medName whenever that is not blank.
     */
    public KnTreatmentRxContract(String quantity, String rxNotes, String remarks, String frequency,
                                 String dur, String durLabel, String unit,
                                 String catVal, String medName) {

        this.quaninty = quantity;
        this.rxNotes = rxNotes;
        this.rxRemarks = remarks;
        this.frequency = frequency;
        this.duration = dur;
        this.durationLabel = durLabel;
        this.genericQtyUOM = catVal;
        this.pkgCode = unit;
        this.matchStr = medName;
    }

    /**
     * Returns the _id of the matching row if one exists, otherwise the new row id. db.insert
     * returns -1 on failure, which comes back as -1. The caller's object is changed: blank names
     * become "" and dateupdated becomes null on insert.
     */
    public static int InsertProtocolMed(KnTreatmentRxContract medicine, SQLiteDatabase db) {
        long rowid = 0;
        // Blank values become "" because the SQL "=" never matches NULL; storing "" and querying
        // with "" lets this three-column check find the same row again. setBrandDrugName("") also
        // rebuilds matchStr.
        if (StringUtils.isBlank(medicine.getGenericName()))
            medicine.setGenericName("");
        if (StringUtils.isBlank(medicine.getGenericQtyUOM()))
            medicine.setGenericQtyUOM("");
        if (StringUtils.isBlank(medicine.getBrandDrugName()))
            medicine.setBrandDrugName("");
        if (StringUtils.isBlank(medicine.getManufacturer()))
            medicine.setManufacturer("");
        // The key is generic name, brand name and quantity unit only. Manufacturer and patient are
        // not part of it, so medicines that differ only in those fields share one row.
        String query = "select " + ID + " from " + TABLE_KN_TREATMENT_RX + " where (" + GENERIC_NAME + "=?" + " AND  " + BRAND_DRUG_NAME + "=?" + " AND " + GENERIC_QTY_UOM + "=?)";
        String[] args = {medicine.getGenericName(), medicine.getBrandDrugName(), medicine.getGenericQtyUOM()};
        Cursor cursor;
        boolean casePresent = false;
        cursor = db.rawQuery(query, args);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // When several rows match, the first row the cursor returns wins.
            rowid = Long.parseLong(cursor.getString(cursor.getColumnIndex(ID)));
            casePresent = true;
        }
        if (cursor != null)
            cursor.close();
        System.out.println(casePresent + "::flag query1 to checkinsertion::" + query);

        if (!casePresent) {
            ContentValues contentvalues = new ContentValues();

            // New rows start with a NULL DATE_UPDATED; updateDateUpdated sets it later.
            medicine.setDateupdated(null);
            rowid = db.insert(TABLE_KN_TREATMENT_RX, null, (setContentValue(contentvalues, medicine)));
            Log.e("InsertIntoKnTreatment::", rowid + "");

        }

        return (int) rowid;


    }

    /**
     * Works like InsertProtocolMed, but on a match it also copies the found _id into the medicine
     * through setBrandDrugID. The caller can then pass the object straight to
     * updateMedicineDetail, or use its id with updateDateUpdated.
     */
    public static int InsertValueIntoKnTreatmentRxTable(KnTreatmentRxContract medicine, SQLiteDatabase db) {

        long rowid = 0;
        if (StringUtils.isBlank(medicine.getGenericName()))
            medicine.setGenericName("");
        if (StringUtils.isBlank(medicine.getGenericQtyUOM()))
            medicine.setGenericQtyUOM("");
        if (StringUtils.isBlank(medicine.getBrandDrugName()))
            medicine.setBrandDrugName("");
        if (StringUtils.isBlank(medicine.getManufacturer()))
            medicine.setManufacturer("");
        String query = "select " + ID + " from " + TABLE_KN_TREATMENT_RX + " where (" + GENERIC_NAME + "=?" + " AND  " + BRAND_DRUG_NAME + "=?" + " AND " + GENERIC_QTY_UOM + "=?)";
        String[] args = {medicine.getGenericName(), medicine.getBrandDrugName(), medicine.getGenericQtyUOM()};
        Cursor cursor;
        boolean casePresent = false;
        cursor = db.rawQuery(query, args);

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            rowid = Long.parseLong(cursor.getString(cursor.getColumnIndex(ID)));

            casePresent = true;
        }
        if (cursor != null)
            cursor.close();

        if (!casePresent) {
            ContentValues contentvalues = new ContentValues();
            medicine.setDateupdated(null);
            rowid = db.insert(TABLE_KN_TREATMENT_RX, null, (setContentValue(contentvalues, medicine)));
            Log.e("InsertIntoKnTreatment::", rowid + "");
        } else if (rowid > 0) {
            medicine.setBrandDrugID((int) rowid);
            Log.e("case already exists::", medicine.getBrandDrugName() + " case id::" + medicine.getBrandDrugID());
        }
        return (int) rowid;


    }

    /**
     * isPharmacy is unboxed, so passing null throws NullPointerException. Every branch sorts by
     * price descending, then manufacturer descending, then brand name.
     */
    public static List<KnTreatmentRxContract> searchRxView(String text, SQLiteDatabase db, Boolean isPharmacy) {

        Cursor cursor = null;

        String[] projection = new String[]{CATEGORY_ID, ID, BRAND_DRUG_NAME, BRAND_GROUP_ID, GENERIC_QTY_UOM, PKG_CODE, QUANINTY, FREQUENCY, DURATION_NUMBER, DURATION_VALUE, CATEGORY_NAME, GENERIC_ID, DOSE_BASIS_VALUE, DOSE_BASIS_TYPE, GENERIC_NAME, MANUFACTURER, REMARK, RXNOTES, STANDARD_DOSE, STANDARD_DOSAGE, QTY_UNIT, BRAND_DRUG_ID, GROUP_NAME, CHILD_IDS, PRICE, MULTI_QTY_JSON,GROUP_CHILD_ID};
        if (isPharmacy) {
            // Only trimmed text longer than two characters filters the rows. For example, "pa"
            // lists every row with no CHILD_IDS, while "par" searches names.
            if (text.trim().length() > 2) {
                // Binds text twice, once for each placeholder; "'%' || ? || '%'" adds the
                // wildcards inside SQL, so the search text is never concatenated into the
                // statement.
                cursor = db.query(TABLE_KN_TREATMENT_RX, projection, "(" + BRAND_DRUG_NAME + " like '%' ||?||'%'" + " OR " + GENERIC_NAME + " like '%' ||?||'%') AND " + CHILD_IDS + " IS NULL", new String[]{text, text}, null, null, PRICE + " DESC, " + MANUFACTURER + " DESC, " + BRAND_DRUG_NAME);
            } else {
                // Short search text: list every top-level medicine
                cursor = db.query(TABLE_KN_TREATMENT_RX, projection, CHILD_IDS + " IS NULL", null, null, null, PRICE + " DESC, " + MANUFACTURER + " DESC, " + BRAND_DRUG_NAME);
            }

        } else {
            // Matches text against the quantity-unit column, and only for rows without CHILD_IDS.
            cursor = db.query(TABLE_KN_TREATMENT_RX, projection, (GENERIC_QTY_UOM + " like '%' ||?||'%' AND " + CHILD_IDS + " IS NULL AND ( "+BRAND_DRUG_NAME + " != NULL OR "+BRAND_DRUG_NAME+"!= '' )"), new String[]{text}, null, null, PRICE + " DESC, " + MANUFACTURER + " DESC, " + BRAND_DRUG_NAME);

        }

        List<KnTreatmentRxContract> medList = new ArrayList<KnTreatmentRxContract>();
        // Gives an empty list when there are no rows. The list holds no reference to the cursor,
        // so closing it afterwards is fine.
        medList = setDataIntoMedicineList(cursor);
        cursor.close();
        return medList;
    }

    public boolean isDataFromDB() {
        return dataFromDB;
    }

    public void setDataFromDB(boolean dataFromDB) {
        this.dataFromDB = dataFromDB;
    }

    /**
     * When categoryVal equals "All" (in any case), results are also limited to the patient,
     * exclude brand "None", and keep rows whose category name equals the given value or whose
     * category id is 0 or NULL. Otherwise only the exact category name filters the rows. A null
     * categoryVal, or a null patientId in the "All" case, throws NullPointerException.
     */
    public static List<KnTreatmentRxContract> searchRxCategoryWiseData(Integer patientId, String text, SQLiteDatabase db, String categoryVal) {

        Cursor cursor = null;

        String[] projection = new String[]{CATEGORY_ID, ID, BRAND_DRUG_NAME, BRAND_GROUP_ID, GENERIC_QTY_UOM, PKG_CODE, QUANINTY, FREQUENCY, DURATION_NUMBER, DURATION_VALUE, CATEGORY_NAME, GENERIC_ID, DOSE_BASIS_VALUE, DOSE_BASIS_TYPE, GENERIC_NAME, MANUFACTURER, REMARK, RXNOTES, STANDARD_DOSE, STANDARD_DOSAGE, QTY_UNIT, BRAND_DRUG_ID, GROUP_NAME, CHILD_IDS, PRICE, MULTI_QTY_JSON,GROUP_CHILD_ID};
        String selection = BRAND_DRUG_NAME + " like '%' ||?||'%'" + (categoryVal.equalsIgnoreCase("All")?
                (" AND " + PATIENT_ID + "=?  AND " + BRAND_DRUG_NAME + "!= 'None' AND " + "(" + CATEGORY_NAME + " = ? " + " OR " + CATEGORY_ID + " = 0 "+ " OR " + CATEGORY_ID + " IS NULL "+")") :
                    (" AND " + CATEGORY_NAME + " = ?")) ;
        // The argument order must follow the placeholders: text first, then patient id and
        // category in the "All" case, or text and category otherwise.
        String[] args = categoryVal.equalsIgnoreCase("All")
                ? new String[]{text, patientId.toString(), categoryVal}
                : new String[]{text, categoryVal};

        cursor = db.query(TABLE_KN_TREATMENT_RX, projection, selection, args, null, null, PRICE + " DESC, " + MANUFACTURER + " DESC, " + BRAND_DRUG_NAME);

        List<KnTreatmentRxContract> medList = new ArrayList<KnTreatmentRxContract>();
        medList = setDataIntoMedicineList(cursor);
        cursor.close();
        return medList;
    }

    /**
     * Writes the current time as milliseconds since the epoch, in decimal text, to the row whose
     * _id is drugId. An id with no row updates nothing.
     */
    public static void updateDateUpdated(int drugId, SQLiteDatabase db) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(DATE_UPDATED, Long.toString(new Date().getTime()));

        // Updating row
        db.update(TABLE_KN_TREATMENT_RX, contentValues, ID + " = ?", new String[]{String.valueOf(drugId)});

    }

    /**
     * Finds an existing row with checkIfExist, which does not blank the manufacturer, leaves
     * dateupdated as given and never copies a found id into the medicine. Returns the found _id,
     * the new row id, or -1 when the insert fails.
     */
    public static int InsertCustomValueIntoKnTreatmentRxTable(KnTreatmentRxContract medicine, SQLiteDatabase db) {

        int rowid = 0;
        boolean casePresent = false;
        Cursor cursor = null;
        // If checkIfExist caught an exception it returns null; that counts as "not present" and
        // leads to an insert.
        cursor = checkIfExist(medicine, db);

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            rowid = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ID)));
            casePresent = true;
        }
        if (cursor != null)
            cursor.close();

        if (!casePresent) {
            ContentValues contentvalues = new ContentValues();

            Long insertId = db.insert(TABLE_KN_TREATMENT_RX, null, (setContentValue(contentvalues, medicine)));
            rowid = Integer.parseInt(String.valueOf(insertId));
            Log.e("Insert custom medicine:", insertId + "");

        }

        return rowid;

    }

    /**
     * Returns an open cursor over the _id values of matching rows, and the caller owns it. Returns
     * null if the query threw. Blank lookup fields are first set to "" on the caller's object, for
     * the same NULL-matching reason as in the insert methods.
     */
    private static Cursor checkIfExist(KnTreatmentRxContract medicine, SQLiteDatabase db) {

        Cursor cursor = null;
        try {

            if (StringUtils.isBlank(medicine.getGenericName()))
                medicine.setGenericName("");
            if (StringUtils.isBlank(medicine.getGenericQtyUOM()))
                medicine.setGenericQtyUOM("");
            if (StringUtils.isBlank(medicine.getBrandDrugName()))
                medicine.setBrandDrugName("");
            String query = "select " + ID + " from " + TABLE_KN_TREATMENT_RX + " where (" + GENERIC_NAME + "=?" + " AND  " + BRAND_DRUG_NAME + "=?" + " AND " + GENERIC_QTY_UOM + "=?)";
            String[] args = {medicine.getGenericName(), medicine.getBrandDrugName(), medicine.getGenericQtyUOM()};
            cursor = db.rawQuery(query, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Fills the ContentValues passed in and returns the same object. Most columns are put even
     * when the value is null, which stores NULL. A null manufacturer or price is stored as "".
     * REMARK is not put here; only updateMedicineDetail writes it.
     */
    public static ContentValues setContentValue(ContentValues contentvalues, KnTreatmentRxContract medicine) {
        contentvalues.put(DATE_CREATED, medicine.getDateCreated());
        contentvalues.put(DATE_UPDATED, medicine.getDateupdated());
        contentvalues.put(BRAND_DRUG_ID, medicine.getBrandDrugID());
        contentvalues.put(BRAND_DRUG_NAME, medicine.getBrandDrugName());
        contentvalues.put(GENERIC_ID, medicine.getGenericId());
        contentvalues.put(GENERIC_NAME, medicine.getGenericName());
        contentvalues.put(CATEGORY_ID, medicine.getCategoryId());
        contentvalues.put(CATEGORY_NAME, medicine.getCategoryName());
        contentvalues.put(BRAND_GROUP_ID, medicine.getBrandGroupID());
        contentvalues.put(GENERIC_QTY_UOM, medicine.getGenericQtyUOM());
        contentvalues.put(PKG_CODE, medicine.getPkgCode());
        contentvalues.put(QUANINTY, medicine.getQuaninty());
        contentvalues.put(QTY_UNIT, medicine.getQuanintyUnit());
        contentvalues.put(FREQUENCY, medicine.getFrequency());
        contentvalues.put(DURATION_NUMBER, medicine.getDuration());
        contentvalues.put(DURATION_VALUE, medicine.getDurationLabel());
        contentvalues.put(DOSE_BASIS_VALUE, medicine.getDoseBasisValue());
        contentvalues.put(DOSE_BASIS_TYPE, medicine.getDoseBasisType());
        contentvalues.put(PATIENT_ID, medicine.getPatientId());
        contentvalues.put(MANUFACTURER, medicine.getManufacturer() == null ? "" : medicine.getManufacturer());
        contentvalues.put(RXNOTES, medicine.getRxNotes());
        contentvalues.put(STANDARD_DOSE, medicine.getStandardDose());
        contentvalues.put(STANDARD_DOSAGE, medicine.getStandardDosage());
        contentvalues.put(PRICE, medicine.getPrice() != null ? medicine.getPrice() : "");
        contentvalues.put(GROUP_NAME, medicine.getGroupName());
        contentvalues.put(CHILD_IDS, medicine.getChildIds());
        contentvalues.put(SELECTED_PHARMACY_ID, medicine.getSelectedPharmacyId());
        contentvalues.put(SELECTED_PHARMACY, medicine.getSelectedPharmacy());
        contentvalues.put(PHARMACY_EMAIL_ID, medicine.getSelectedPharmacyEmail());
        contentvalues.put(PHARMACY_PHONE, medicine.getSelectedPharmacyPhone());

        // Multi-quantity JSON and the group child id are put only when they are not blank;
        // otherwise the column is left out and an insert gives it its default.
        if (StringUtils.isNotBlank(medicine.getMultiQytJson()))
        contentvalues.put(MULTI_QTY_JSON, medicine.getMultiQytJson());
        if(StringUtils.isNotBlank(medicine.getGroupChildId()))
        contentvalues.put(GROUP_CHILD_ID, medicine.getGroupChildId());


        return contentvalues;
    }

    /**
     * A null or empty cursor gives an empty list. Reading starts again from the first row, and the
     * caller remains responsible for closing the cursor.
     */
    public static List<KnTreatmentRxContract> setDataIntoMedicineList(Cursor cursor) {

        List<KnTreatmentRxContract> medList = new ArrayList<KnTreatmentRxContract>();
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {


                    if (cursor.getCount() > 0) {

                        medList.add(setMedicineVoItem(cursor));
                    }

                } while (cursor.moveToNext());
            }


        }

        return medList;
    }

    /**
     * Reads the cursor's current row. Every column read here must be in the cursor's projection,
     * or getColumnIndex returns -1 and the read fails; the projections of both search methods
     * include all of them.
     */
    private static KnTreatmentRxContract setMedicineVoItem(Cursor cursor) {
        String quaninty,rxNotes,genericQyUOM,pkgCode,rxRemarks,durationValue
                ,catName,brandDrugId,supplement,genericId,doseValue,doseType,genericName,qtyUnit,mCategoryId,medID,frequency,duration,medName,manufacturer,standardDosage,price,medQtyJson,groupChildId,groupName,childIds;
        
        mCategoryId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
        medID = cursor.getString(cursor.getColumnIndex(ID));
        medName = cursor.getString(cursor.getColumnIndex(BRAND_DRUG_NAME));
        genericQyUOM = cursor.getString(cursor.getColumnIndex(GENERIC_QTY_UOM));
        pkgCode = cursor.getString(cursor.getColumnIndex(PKG_CODE));
        quaninty = cursor.getString(cursor.getColumnIndex(QUANINTY));
        qtyUnit = cursor.getString(cursor.getColumnIndex(QTY_UNIT));
        frequency = cursor.getString(cursor.getColumnIndex(FREQUENCY));
        duration = cursor.getString(cursor.getColumnIndex(DURATION_NUMBER));
        durationValue = cursor.getString(cursor.getColumnIndex(DURATION_VALUE));
        catName = cursor.getString(cursor.getColumnIndex(CATEGORY_NAME));
        genericId = cursor.getString(cursor.getColumnIndex(GENERIC_ID));
        doseValue = cursor.getString(cursor.getColumnIndex(DOSE_BASIS_VALUE));
        doseType = cursor.getString(cursor.getColumnIndex(DOSE_BASIS_TYPE));
        genericName = cursor.getString(cursor.getColumnIndex(GENERIC_NAME));
        manufacturer = cursor.getString(cursor.getColumnIndex(MANUFACTURER));
        rxRemarks = cursor.getString(cursor.getColumnIndex(REMARK));
        rxNotes = cursor.getString(cursor.getColumnIndex(RXNOTES));
        supplement = cursor.getString(cursor.getColumnIndex(STANDARD_DOSE));
        standardDosage = cursor.getString(cursor.getColumnIndex(STANDARD_DOSAGE));
        brandDrugId = cursor.getString(cursor.getColumnIndex(BRAND_DRUG_ID));
        groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
        childIds = cursor.getString(cursor.getColumnIndex(CHILD_IDS));
        price = cursor.getString(cursor.getColumnIndex(PRICE));
        medQtyJson=cursor.getString(cursor.getColumnIndex(MULTI_QTY_JSON));
        groupChildId=cursor.getString(cursor.getColumnIndex(GROUP_CHILD_ID));

        KnTreatmentRxContract medicine = new KnTreatmentRxContract();
        medicine.setGroupName(groupName);
        medicine.setChildIds(childIds);
        medicine.setGenericQtyUOM(genericQyUOM);

        // _id is the primary key, so medID is always present and numeric.
        medicine.setBrandDrugID(Integer.parseInt(medID));
        // A NULL category id becomes 0.
        medicine.setCategoryId(Integer.parseInt(mCategoryId == null ? "0" : mCategoryId));

        // Stores the raw package code before the local pkgCode is reassigned below.
        medicine.setPkgCode(pkgCode);
        medicine.setSelected(false);

        medicine.setFrequency(frequency);
        medicine.setQuaninty(quaninty);
        // Chooses the quantity unit. With quantity "2", package code "TAB" and no qty unit, the
        // unit is "TAB"; if the qty unit is "Strip", the unit is "Strip".
        pkgCode = StringUtils.isNotBlank(quaninty) && StringUtils.isNotBlank(pkgCode)
                && StringUtils.isBlank(qtyUnit) ? pkgCode : qtyUnit;
        // When the quantity is blank, quanintyUnit stays null.
        if(StringUtils.isNotBlank(quaninty))
        medicine.setQuanintyUnit(pkgCode);
        medicine.setDuration(duration);
        medicine.setStandardDose(supplement);
        medicine.setStandardDosage(standardDosage);
        medicine.setPrice(price);
        medicine.setMultiQytJson(medQtyJson);

            // Parses the stored JSON into a list of medicines. A null JSON string leaves the list
            // null, and a malformed one throws an exception that is swallowed, so the list stays
            // unchanged.
            Gson gson = new Gson();
            Type type=new TypeToken<List<KnTreatmentRxContract>>() {
            }.getType();
            try {
                medicine.setMultiDosageList((List) gson.fromJson(medicine.getMultiQytJson(), type));
            }catch (Exception e){
            }

        // Makes the unit plural for counts above one. Duration "3" with "Week" gives "Weeks",
        // while duration "1" keeps "Week". A non-numeric duration makes Integer.parseInt throw
        // NumberFormatException.
        if (StringUtils.isNotBlank(durationValue) && StringUtils.isNotBlank(duration) && Integer.parseInt(duration)>1 )
            durationValue = durationValue.contains("Week") ? "Weeks" : durationValue.contains("Day") ? "Days" :
                    durationValue.contains("Month") ? "Months" : durationValue.contains("Year") ? "Years" :
                            durationValue;

        medicine.setDurationLabel(durationValue);
        medicine.setCategoryName(catName);
        // A blank generic id becomes 0.
        medicine.setGenericId(Integer.parseInt(StringUtils.isBlank(genericId) ? "0" : genericId));
        medicine.setDoseBasisValue(doseValue);
        // A blank dose basis type defaults to "mg/Kg", and a blank remark defaults to "Remarks".
        medicine.setDoseBasisType(StringUtils.isBlank(doseType) ? "mg/Kg" : doseType);
        medicine.setRxRemarks(StringUtils.isBlank(rxRemarks) ? "Remarks" : rxRemarks);
        medicine.setRxNotes(rxNotes);
        medicine.setGenericName(genericName);
        medicine.setManufacturer(StringUtils.isBlank(manufacturer) ? "" : manufacturer);
        // Set after the quantity unit, package code and manufacturer, so the rebuilt matchStr uses
        // the values read from this row.
        medicine.setBrandDrugName(medName);
        medicine.setDataFromDB(true);
        // Built after every other field is set, so EMRcommonCodeUtils.formRxText sees the final
        // values.
        medicine.setMedicineDisplayStr(EMRcommonCodeUtils.formRxText(medicine));
        // tempDrugID receives the BRAND_DRUG_ID column, while getBrandDrugID returns the row's
        // _id.
        medicine.setTempDrugID(brandDrugId);
        medicine.setGroupChildId(groupChildId);

        return medicine;

    }

    /**
     * Writes dose, quantity, frequency, duration, remark, notes and the given patient id to the
     * row whose _id equals getBrandDrugID(). Returns the number of rows changed: 0 when no row
     * matches, including when a null id turns into the string "null".
     */
    public static int updateMedicineDetail(KnTreatmentRxContract medicine,Integer patientId, SQLiteDatabase db) {
        int update=0;

        ContentValues cv = new ContentValues();
        cv.put(DOSE_BASIS_VALUE, medicine.getDoseBasisValue());
        cv.put(DOSE_BASIS_TYPE, medicine.getDoseBasisType());
        cv.put(STANDARD_DOSE, medicine.getStandardDose());
        cv.put(STANDARD_DOSAGE, medicine.getStandardDosage());
        cv.put(QUANINTY, medicine.getQuaninty());
        cv.put(QTY_UNIT, medicine.getQuanintyUnit());
        cv.put(FREQUENCY, medicine.getFrequency());
        cv.put(DURATION_NUMBER, medicine.getDuration());
        cv.put(DURATION_VALUE, medicine.getDurationLabel());
        cv.put(REMARK,medicine.getRxRemarks());
        cv.put(RXNOTES, medicine.getRxNotes());
        cv.put(PATIENT_ID,patientId);
        // Blank multi-quantity JSON is left out, so the JSON already stored in the row stays as it
        // is.
        if (StringUtils.isNotBlank(medicine.getMultiQytJson()))
        cv.put(MULTI_QTY_JSON, medicine.getMultiQytJson());


        update = db.update(TABLE_KN_TREATMENT_RX, cv,
                ID + "=? ",new String[] {String.valueOf(medicine.getBrandDrugID())});
        Log.e("rows updated::",""+update);
        return update;
    }
}
