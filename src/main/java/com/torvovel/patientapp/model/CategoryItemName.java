/*
 * Holds one item of a category, such as a question or measurement, in a form that can be
 * serialized: its definition, the values entered, options, regional text and display flags. Almost
 * every field starts as an empty string, zero, false or an empty list, so readers need not check
 * for null; the exceptions are the two regional JsonObject properties, range, valueInUTC and
 * sectionObjectlist. The two regional properties are built on first read from their list fields
 * and then cached. Set those lists before the properties are read, because the cached object is
 * not rebuilt when a list changes later. Through subitems, items of this class can nest into a
 * tree.
 */
package com.torvovel.patientapp.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.kotlinmvvm.data.model.categorymodels.ItemRegionalName;
import com.torvovel.patientapp.kotlinmvvm.data.model.categorymodels.RegionalOptionLanguage;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp;
import com.torvovel.patientapp.newdashboardui.DashboardColorDetail;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Getters return the stored objects themselves, not copies, so changing a returned list changes
 * this item. Java serialization writes every list element too, so each element type must be
 * Serializable or writeObject throws NotSerializableException.
 */
public class CategoryItemName implements Serializable {

    /**
     * Keep this constant as long as the serialized form should stay readable by code built with
     * the same value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so setId(null) is accepted; a caller that unboxes getId() to an int would then throw
     * NullPointerException.
     */
    private Integer id = 0;
    private String categoryName = "";
    /**
     * Kept as a string, not a boolean, so readers must compare its text.
     */
    private String mandatory = "";
    private String itemName = "";
    private String helpText = "";
    private String inputType = "";
    private String uiControl = "";
    /**
     * minValue and maxValue are strings, so any range check must parse them; Float.parseFloat on
     * the empty default throws NumberFormatException.
     */
    private String minValue = "";
    private String maxValue = "";
    private String unit = "";
    private String frequency = "";
    /**
     * value and value1 are two independent strings; nothing here copies one into the other.
     */
    private String value = "";
    private String value1 = "";
    /**
     * Unlike id, this is a primitive that defaults to 0 and cannot be null. The long constructor
     * leaves it at 0.
     */
    private int patientId;
    /**
     * These two lists can become null despite their defaults, because the constructor and the
     * setters store whatever reference they are given.
     */
    private ArrayList<OptionValue> optionValue = new ArrayList<>();
    private ArrayList<AlertOptionValue> alertOptionValue = new ArrayList<>();
    /**
     * A float kept apart from the string value; changing one does not update the other.
     */
    private float inputValue;
    private String inputDisplayLabel = "";
    /**
     * Child items of the same class, which let one item act as a group; a leaf item has an empty
     * list.
     */
    private ArrayList<CategoryItemName> subitems = new ArrayList<>();
    private String mealType = "";
    private String mealQuantity = "";
    private String mealQuantityUnit = "";
    private String printValue = "";
    /**
     * These arrays are what the lazy regional getters fall back to while their JsonObject fields
     * are null.
     */
    private ArrayList<ItemRegionalName> itemRegionalNameArray = new ArrayList<>();
    private ArrayList<RegionalOptionLanguage> regionalOptionLanguageArray = new ArrayList<>();
    private String notes = "";
    private String questionId = "";
    private String nextQuestion = "";
    /**
     * dateStr and the day, month and year fields are separate strings; setting one does not fill
     * the others.
     */
    private String dateStr = "";
    private String day = "";
    private String month = "";
    private String year = "";
    /**
     * Systolic and diastolic are held as two strings with no link to value or inputValue.
     */
    private String systolic = "";
    private String diastolic = "";
    private String xmlLocation = "";
    private String age = "";
    private String gender = "";
    /**
     * feet and inches are separate strings; nothing here converts one into the other.
     */
    private String feet = "";
    private String inches = "";
    /**
     * Each duration unit has its own string, and nothing here converts between them. For example,
     * 1 year is not turned into 12 months.
     */
    private String duration_yr = "";
    private String duration_mn = "";
    private String duration_wk = "";
    private String duration_dy = "";
    private String duration_hr = "";
    /**
     * Shares the empty-list default rule of the other lists: it is replaced by reference, possibly
     * with null, through its setter.
     */
    private ArrayList<MultiMediaVO> multiMediaVOList = new ArrayList<>();
    private String distanceSphOD = "";
    private String distanceSphOS = "";
    private String odNearXml = "";
    private String osNearXml = "";
    private String odFarXml = "";
    private String osFarXml = "";
    private String displayBlockPatternType = "";
    private String remark = "";
    private String preferenceLanguage = "";
    /**
     * The only string field with a non-empty default, so an item that never had it set reads
     * "Manual".
     */
    private String recordedVia = "Manual";
    /**
     * Read through both isAlertFlag and getAlertFlag, which return this same field.
     */
    private boolean isAlertFlag;
    private long timemilliseconds;
    /**
     * isSelected, isOptionSelected and isListSelected are independent flags; setting one leaves
     * the others unchanged.
     */
    private boolean isSelected;
    /**
     * The empty-list default lasts only until setDashboardColorDetails stores another reference,
     * which may be null.
     */
    private ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
    /**
     * Null until assigned; unlike the regional properties, it has no fallback.
     */
    private JsonArray range;
    private String comments = "";
    private String targetValue = "";
    private String last_value = "";
    private String remainingValue = "";
    private String avgValue = "";
    private String parentImageName = "";
    private String currentItemName = "";
    private int complaintId;
    private boolean isMultiselect;
    private boolean isOptionSelected;
    private int cardSavingFlag;
    private String parentQuestionId = "";
    private int mainId;
    private String investigationId = "";
    /**
     * Null until set, unlike updatedDateTimeUtc, which defaults to 0, so readers must handle the
     * unset case.
     */
    private Long valueInUTC;
    private int displayOnDashboard;
    /**
     * An untyped list that is null by default, so readers must check for null and cast its elements
     * themselves.
     */
    private List sectionObjectlist;
    private String deviceConnected = "";
    private String textColor = "";
    private String helpTextColor = "";
    private boolean isDurationSelected;
    private boolean isShowTabular;
    private String onSkip = "";
    private String groupQuestionId = "";
    private String forData = "";
    /**
     * The only boolean that starts true, so a new item is clickable until setItemClickable(false)
     * is called.
     */
    private boolean isItemClickable = true;
    private String addedQuestion = "";
    private String removedQuestion = "";
    /**
     * maxDate and minDate are plain true/false flags, not date values.
     */
    private boolean maxDate;
    private boolean minDate;
    private boolean isdynamic;
    private int monitoringDuration;
    private boolean isListSelected;
    private boolean isDateCalender;
    private boolean isMonthCalendar;
    private boolean isRoundOff;
    private boolean isDisplayBlockPattern;
    private boolean isDisplayChart;
    /**
     * A long that defaults to 0, so 0 stands for never set. This differs from valueInUTC, whose
     * unset state is null.
     */
    private long updatedDateTimeUtc;
    private int status;
    private int dietPlate;
    private long startDateTimeUTC;
    private long maxUtc;
    /**
     * Has no initializer, so it is null until set, unlike the other string fields; readers must
     * check it.
     */
    private String origionalValue;
    /**
     * Falls back to the first entry of itemRegionalNameArray, converted to a JsonObject.
     */
    private JsonObject itemRegionalName;
    /**
     * Falls back to the first entry of regionalOptionLanguageArray, converted to a JsonObject.
     */
    private JsonObject regionalOptionLanguage;

    /**
     * When Gson builds an item it can use this no-arg constructor, so the field initializers run
     * and keys absent from the JSON keep these defaults. A key present with null still overwrites
     * its default with null.
     */
    public CategoryItemName() {
    }

    /**
     * Copies the definition, value and flag arguments; id, patientId and every other field keep
     * their defaults. The two lists are stored by reference, so later changes to the caller's
     * ArrayList show through optionValue and alertOptionValue.
     */
    public CategoryItemName(String categoryName, String itemName, String mandetory, String inputType,
                            String uiControl, String minValue, String maxValue, String unit,
                            String frequency, String value, boolean isAlertFlag, long timemilliseconds,
                            boolean isSelected, ArrayList<OptionValue> optionValue,
                            ArrayList<AlertOptionValue> alertOptionValue) {
        // Arguments are stored as given, so passing null here replaces an empty-string default
        // with null.
        this.categoryName = categoryName;
        this.itemName = itemName;
        this.mandatory = mandetory;
        this.inputType = inputType;
        this.uiControl = uiControl;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        this.frequency = frequency;
        this.value = value;
        this.isAlertFlag = isAlertFlag;
        this.timemilliseconds = timemilliseconds;
        this.isSelected = isSelected;
        this.optionValue = optionValue;
        this.alertOptionValue = alertOptionValue;
    }

    /**
     * Once the field is non-null, whether set directly or built here, the array is no longer
     * consulted. Example: with two entries and the field null, the first read converts entry 0 and
     * caches it, and entry 1 is ignored. With an empty array, null is returned and the conversion
     * is tried again on the next read.
     */
    public JsonObject getItemRegionalName() {
        // The array null check matters because setItemRegionalNameArray(null) is accepted.
        if (itemRegionalName == null && itemRegionalNameArray != null && !itemRegionalNameArray.isEmpty()) {
            // Converting to JSON text and parsing it back turns the typed ItemRegionalName into a
            // generic JsonObject whose keys are the names Gson serializes its fields under.
            String json = new Gson().toJson(itemRegionalNameArray.get(0));
            // Building the object here also writes the cache field, so a getter call changes what
            // writeObject later sends.
            itemRegionalName = new JsonParser().parse(json).getAsJsonObject();
        }
        return itemRegionalName;
    }

    /**
     * Setting null clears the cache, so the next read rebuilds it from entry 0 of the array;
     * setting a non-null value turns off the array fallback.
     */
    public void setItemRegionalName(JsonObject itemRegionalName) {
        this.itemRegionalName = itemRegionalName;
    }

    /**
     * Follows the same cache-then-fallback rule as getItemRegionalName, and stays null while
     * regionalOptionLanguageArray is empty.
     */
    public JsonObject getRegionalOptionLanguage() {
        if (regionalOptionLanguage == null && regionalOptionLanguageArray != null && !regionalOptionLanguageArray.isEmpty()) {
            String json = new Gson().toJson(regionalOptionLanguageArray.get(0));
            regionalOptionLanguage = new JsonParser().parse(json).getAsJsonObject();
        }
        return regionalOptionLanguage;
    }

    /**
     * As with setItemRegionalName, null turns the fallback to the first array entry back on.
     */
    public void setRegionalOptionLanguage(JsonObject regionalOptionLanguage) {
        this.regionalOptionLanguage = regionalOptionLanguage;
    }

    /**
     * The JSON trees are not Serializable, so they are written as JSON text after the other fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Locals hold the three trees while the fields are nulled, because JsonElement is not
        // Serializable and defaultWriteObject would otherwise throw NotSerializableException.
        JsonArray rangeTree = range;
        JsonObject itemRegionalNameTree = itemRegionalName;
        JsonObject regionalOptionLanguageTree = regionalOptionLanguage;
        range = null;
        itemRegionalName = null;
        regionalOptionLanguage = null;
        // The finally block puts the trees back even when defaultWriteObject throws, so a failed
        // write never leaves the live item without them.
        try {
            out.defaultWriteObject();
        } finally {
            range = rangeTree;
            itemRegionalName = itemRegionalNameTree;
            regionalOptionLanguage = regionalOptionLanguageTree;
        }
        // Written after the default fields in a fixed order: range, itemRegionalName,
        // regionalOptionLanguage. Example: a range tree [1,5] goes out as the string "[1,5]", and
        // a null tree goes out as null.
        out.writeObject(rangeTree == null ? null : rangeTree.toString());
        out.writeObject(itemRegionalNameTree == null ? null : itemRegionalNameTree.toString());
        out.writeObject(regionalOptionLanguageTree == null ? null : regionalOptionLanguageTree.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The three tree fields come back null from the default read because they were null when
        // written; the strings read below fill them.
        in.defaultReadObject();
        // Reads must follow writeObject's order. A new JsonElement field must be added at the same
        // position in both methods, or strings land in the wrong fields.
        String rangeJson = (String) in.readObject();
        String itemRegionalNameJson = (String) in.readObject();
        String regionalOptionLanguageJson = (String) in.readObject();
        // Each string is parsed into a fresh tree, and a null string restores null. Because the
        // cache is set again, the getters return the restored objects without consulting the
        // arrays.
        range = rangeJson == null ? null : new JsonParser().parse(rangeJson).getAsJsonArray();
        itemRegionalName = itemRegionalNameJson == null ? null
                : new JsonParser().parse(itemRegionalNameJson).getAsJsonObject();
        regionalOptionLanguage = regionalOptionLanguageJson == null ? null
                : new JsonParser().parse(regionalOptionLanguageJson).getAsJsonObject();
    }

    /**
     * May return null if setId(null) was called.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getUiControl() {
        return uiControl;
    }

    public void setUiControl(String uiControl) {
        this.uiControl = uiControl;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getValue() {
        return value;
    }

    /**
     * Accepts null, which replaces the empty default, so readers of getValue must then handle
     * null.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    /**
     * Returns the live option list. It is null after Gson reads an explicit null or after
     * setOptionValue(null).
     */
    public ArrayList<OptionValue> getOptionValue() {
        return optionValue;
    }

    /**
     * Stored by reference, so the caller and this item share one list.
     */
    public void setOptionValue(ArrayList<OptionValue> optionValue) {
        this.optionValue = optionValue;
    }

    public ArrayList<AlertOptionValue> getAlertOptionValue() {
        return alertOptionValue;
    }

    public void setAlertOptionValue(ArrayList<AlertOptionValue> alertOptionValue) {
        this.alertOptionValue = alertOptionValue;
    }

    public float getInputValue() {
        return inputValue;
    }

    public void setInputValue(float inputValue) {
        this.inputValue = inputValue;
    }

    public String getInputDisplayLabel() {
        return inputDisplayLabel;
    }

    public void setInputDisplayLabel(String inputDisplayLabel) {
        this.inputDisplayLabel = inputDisplayLabel;
    }

    /**
     * Returns the live child list, so adding to it nests a child directly. Serializing this item
     * writes the whole subtree recursively.
     */
    public ArrayList<CategoryItemName> getSubitems() {
        return subitems;
    }

    /**
     * Replaces the children by reference; the previous list is no longer held here.
     */
    public void setSubitems(ArrayList<CategoryItemName> subitems) {
        this.subitems = subitems;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getMealQuantity() {
        return mealQuantity;
    }

    public void setMealQuantity(String mealQuantity) {
        this.mealQuantity = mealQuantity;
    }

    public String getMealQuantityUnit() {
        return mealQuantityUnit;
    }

    public void setMealQuantityUnit(String mealQuantityUnit) {
        this.mealQuantityUnit = mealQuantityUnit;
    }

    public String getPrintValue() {
        return printValue;
    }

    public void setPrintValue(String printValue) {
        this.printValue = printValue;
    }

    public ArrayList<ItemRegionalName> getItemRegionalNameArray() {
        return itemRegionalNameArray;
    }

    /**
     * Setting a new array does not clear an itemRegionalName that is already cached. Also call
     * setItemRegionalName(null) so the next read uses the new first entry.
     */
    public void setItemRegionalNameArray(ArrayList<ItemRegionalName> itemRegionalNameArray) {
        this.itemRegionalNameArray = itemRegionalNameArray;
    }

    public ArrayList<RegionalOptionLanguage> getRegionalOptionLanguageArray() {
        return regionalOptionLanguageArray;
    }

    /**
     * As with the other array, also call setRegionalOptionLanguage(null) so a cached object does
     * not hide the new first entry.
     */
    public void setRegionalOptionLanguageArray(ArrayList<RegionalOptionLanguage> regionalOptionLanguageArray) {
        this.regionalOptionLanguageArray = regionalOptionLanguageArray;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(String nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getXmlLocation() {
        return xmlLocation;
    }

    public void setXmlLocation(String xmlLocation) {
        this.xmlLocation = xmlLocation;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFeet() {
        return feet;
    }

    public void setFeet(String feet) {
        this.feet = feet;
    }

    public String getInches() {
        return inches;
    }

    public void setInches(String inches) {
        this.inches = inches;
    }

    public String getDuration_yr() {
        return duration_yr;
    }

    public void setDuration_yr(String duration_yr) {
        this.duration_yr = duration_yr;
    }

    public String getDuration_mn() {
        return duration_mn;
    }

    public void setDuration_mn(String duration_mn) {
        this.duration_mn = duration_mn;
    }

    public String getDuration_wk() {
        return duration_wk;
    }

    public void setDuration_wk(String duration_wk) {
        this.duration_wk = duration_wk;
    }

    public String getDuration_dy() {
        return duration_dy;
    }

    public void setDuration_dy(String duration_dy) {
        this.duration_dy = duration_dy;
    }

    public String getDuration_hr() {
        return duration_hr;
    }

    public void setDuration_hr(String duration_hr) {
        this.duration_hr = duration_hr;
    }

    /**
     * Returns the live media list; its elements are written along with this item when it is
     * serialized.
     */
    public ArrayList<MultiMediaVO> getMultiMediaVOList() {
        return multiMediaVOList;
    }

    public void setMultiMediaVOList(ArrayList<MultiMediaVO> multiMediaVOList) {
        this.multiMediaVOList = multiMediaVOList;
    }

    public String getDistanceSphOD() {
        return distanceSphOD;
    }

    public void setDistanceSphOD(String distanceSphOD) {
        this.distanceSphOD = distanceSphOD;
    }

    public String getDistanceSphOS() {
        return distanceSphOS;
    }

    public void setDistanceSphOS(String distanceSphOS) {
        this.distanceSphOS = distanceSphOS;
    }

    public String getOdNearXml() {
        return odNearXml;
    }

    public void setOdNearXml(String odNearXml) {
        this.odNearXml = odNearXml;
    }

    public String getOsNearXml() {
        return osNearXml;
    }

    public void setOsNearXml(String osNearXml) {
        this.osNearXml = osNearXml;
    }

    public String getOdFarXml() {
        return odFarXml;
    }

    public void setOdFarXml(String odFarXml) {
        this.odFarXml = odFarXml;
    }

    public String getOsFarXml() {
        return osFarXml;
    }

    public void setOsFarXml(String osFarXml) {
        this.osFarXml = osFarXml;
    }

    public String getDisplayBlockPatternType() {
        return displayBlockPatternType;
    }

    public void setDisplayBlockPatternType(String displayBlockPatternType) {
        this.displayBlockPatternType = displayBlockPatternType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPreferenceLanguage() {
        return preferenceLanguage;
    }

    public void setPreferenceLanguage(String preferenceLanguage) {
        this.preferenceLanguage = preferenceLanguage;
    }

    public String getRecordedVia() {
        return recordedVia;
    }

    public void setRecordedVia(String recordedVia) {
        this.recordedVia = recordedVia;
    }

    /**
     * isAlertFlag and getAlertFlag return the same field, so a change through setAlertFlag shows
     * through both.
     */
    public boolean isAlertFlag() {
        return isAlertFlag;
    }

    public boolean getAlertFlag() {
        return isAlertFlag;
    }

    public void setAlertFlag(boolean isAlertFlag) {
        this.isAlertFlag = isAlertFlag;
    }

    public long getTimemilliseconds() {
        return timemilliseconds;
    }

    public void setTimemilliseconds(long timemilliseconds) {
        this.timemilliseconds = timemilliseconds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ArrayList<DashboardColorDetail> getDashboardColorDetails() {
        return dashboardColorDetails;
    }

    public void setDashboardColorDetails(ArrayList<DashboardColorDetail> dashboardColorDetails) {
        this.dashboardColorDetails = dashboardColorDetails;
    }

    /**
     * Null unless set, or restored by readObject; unlike the regional properties, there is no
     * fallback.
     */
    public JsonArray getRange() {
        return range;
    }

    /**
     * The tree is kept by reference, so later changes to it show here and in what writeObject
     * sends.
     */
    public void setRange(JsonArray range) {
        this.range = range;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getLast_value() {
        return last_value;
    }

    public void setLast_value(String last_value) {
        this.last_value = last_value;
    }

    public String getRemainingValue() {
        return remainingValue;
    }

    public void setRemainingValue(String remainingValue) {
        this.remainingValue = remainingValue;
    }

    public String getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(String avgValue) {
        this.avgValue = avgValue;
    }

    public String getParentImageName() {
        return parentImageName;
    }

    public void setParentImageName(String parentImageName) {
        this.parentImageName = parentImageName;
    }

    public String getCurrentItemName() {
        return currentItemName;
    }

    public void setCurrentItemName(String currentItemName) {
        this.currentItemName = currentItemName;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public boolean isMultiselect() {
        return isMultiselect;
    }

    public void setMultiselect(boolean isMultiselect) {
        this.isMultiselect = isMultiselect;
    }

    public boolean isOptionSelected() {
        return isOptionSelected;
    }

    public void setOptionSelected(boolean isOptionSelected) {
        this.isOptionSelected = isOptionSelected;
    }

    public int getCardSavingFlag() {
        return cardSavingFlag;
    }

    public void setCardSavingFlag(int cardSavingFlag) {
        this.cardSavingFlag = cardSavingFlag;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getInvestigationId() {
        return investigationId;
    }

    public void setInvestigationId(String investigationId) {
        this.investigationId = investigationId;
    }

    /**
     * Null until set; unboxing the result to long without a null check throws
     * NullPointerException.
     */
    public Long getValueInUTC() {
        return valueInUTC;
    }

    public void setValueInUTC(Long valueInUTC) {
        this.valueInUTC = valueInUTC;
    }

    public int getDisplayOnDashboard() {
        return displayOnDashboard;
    }

    public void setDisplayOnDashboard(int displayOnDashboard) {
        this.displayOnDashboard = displayOnDashboard;
    }

    /**
     * A raw List, so elements come back as Object and need a cast; it returns null until set.
     */
    public List getSectionObjectlist() {
        return sectionObjectlist;
    }

    public void setSectionObjectlist(List sectionObjectlist) {
        this.sectionObjectlist = sectionObjectlist;
    }

    public String getDeviceConnected() {
        return deviceConnected;
    }

    public void setDeviceConnected(String deviceConnected) {
        this.deviceConnected = deviceConnected;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getHelpTextColor() {
        return helpTextColor;
    }

    public void setHelpTextColor(String helpTextColor) {
        this.helpTextColor = helpTextColor;
    }

    public boolean isDurationSelected() {
        return isDurationSelected;
    }

    public void setDurationSelected(boolean isDurationSelected) {
        this.isDurationSelected = isDurationSelected;
    }

    public boolean isShowTabular() {
        return isShowTabular;
    }

    public void setShowTabular(boolean isShowTabular) {
        this.isShowTabular = isShowTabular;
    }

    public String getOnSkip() {
        return onSkip;
    }

    public void setOnSkip(String onSkip) {
        this.onSkip = onSkip;
    }

    public String getGroupQuestionId() {
        return groupQuestionId;
    }

    public void setGroupQuestionId(String groupQuestionId) {
        this.groupQuestionId = groupQuestionId;
    }

    public String getForData() {
        return forData;
    }

    public void setForData(String forData) {
        this.forData = forData;
    }

    public boolean isItemClickable() {
        return isItemClickable;
    }

    public void setItemClickable(boolean isItemClickable) {
        this.isItemClickable = isItemClickable;
    }

    public String getAddedQuestion() {
        return addedQuestion;
    }

    public void setAddedQuestion(String addedQuestion) {
        this.addedQuestion = addedQuestion;
    }

    public String getRemovedQuestion() {
        return removedQuestion;
    }

    public void setRemovedQuestion(String removedQuestion) {
        this.removedQuestion = removedQuestion;
    }

    public boolean isMaxDate() {
        return maxDate;
    }

    public void setMaxDate(boolean maxDate) {
        this.maxDate = maxDate;
    }

    public boolean isMinDate() {
        return minDate;
    }

    public void setMinDate(boolean minDate) {
        this.minDate = minDate;
    }

    public boolean isIsdynamic() {
        return isdynamic;
    }

    public void setIsdynamic(boolean isdynamic) {
        this.isdynamic = isdynamic;
    }

    public int getMonitoringDuration() {
        return monitoringDuration;
    }

    public void setMonitoringDuration(int monitoringDuration) {
        this.monitoringDuration = monitoringDuration;
    }

    public boolean isListSelected() {
        return isListSelected;
    }

    public void setListSelected(boolean isListSelected) {
        this.isListSelected = isListSelected;
    }

    public boolean isDateCalender() {
        return isDateCalender;
    }

    public void setDateCalender(boolean isDateCalender) {
        this.isDateCalender = isDateCalender;
    }

    public boolean isMonthCalendar() {
        return isMonthCalendar;
    }

    public void setMonthCalendar(boolean isMonthCalendar) {
        this.isMonthCalendar = isMonthCalendar;
    }

    public boolean isRoundOff() {
        return isRoundOff;
    }

    public void setRoundOff(boolean isRoundOff) {
        this.isRoundOff = isRoundOff;
    }

    public boolean isDisplayBlockPattern() {
        return isDisplayBlockPattern;
    }

    /**
     * Returns the same field as isDisplayBlockPattern.
     */
    public boolean getDisplayBlockPattern() {
        return isDisplayBlockPattern;
    }

    public void setDisplayBlockPattern(boolean isDisplayBlockPattern) {
        this.isDisplayBlockPattern = isDisplayBlockPattern;
    }

    public boolean isDisplayChart() {
        return isDisplayChart;
    }

    /**
     * Returns the same field as isDisplayChart.
     */
    public boolean getDisplayChart() {
        return isDisplayChart;
    }

    public void setDisplayChart(boolean isDisplayChart) {
        this.isDisplayChart = isDisplayChart;
    }

    public long getUpdatedDateTimeUtc() {
        return updatedDateTimeUtc;
    }

    public void setUpdatedDateTimeUtc(long updatedDateTimeUtc) {
        this.updatedDateTimeUtc = updatedDateTimeUtc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDietPlate() {
        return dietPlate;
    }

    public void setDietPlate(int dietPlate) {
        this.dietPlate = dietPlate;
    }

    public long getStartDateTimeUTC() {
        return startDateTimeUTC;
    }

    public void setStartDateTimeUTC(long startDateTimeUTC) {
        this.startDateTimeUTC = startDateTimeUTC;
    }

    public long getMaxUtc() {
        return maxUtc;
    }

    public void setMaxUtc(long maxUtc) {
        this.maxUtc = maxUtc;
    }

    /**
     * Null unless set, as the field has no default.
     */
    public String getOrigionalValue() {
        return origionalValue;
    }

    public void setOrigionalValue(String origionalValue) {
        this.origionalValue = origionalValue;
    }

    /**
     * Gson-mapped, Serializable answer option for a category question, holding labels, limits,
     * colours and flags as strings and booleans. An option can nest further options through
     * subOptionValue, carry alert ranges and pop-ups, and keep per-language text either as raw
     * JsonObject trees or as parsed RegionalOptionLanguage lists. The field values come either from
     * JSON or from an explicit constructor. It is an inner class, so callers build one from an item:
     * {@code item.new OptionValue(...)}.
     */
    public class OptionValue implements Serializable {

        /**
         * Defaults to false. Only setClickable, or a JSON key isClickable, changes it; neither
         * constructor does.
         */
        private boolean isClickable;
        /**
         * Fields without SerializedName are still mapped by Gson under their own field names, so this
         * one reads the key isMultiselect.
         */
        private boolean isMultiselect;
        /**
         * A second selection flag, independent of isOptionSelected. The constructors set only
         * isOptionSelected and leave this one false.
         */
        private boolean isOptionSelected1;
        /**
         * mainId and subId are left at 0 by both constructors and change only through their
         * setters or through Gson.
         */
        private int mainId;
        /**
         * Kept as an unparsed JSON tree, so callers read language keys from it themselves; null means
         * none was given.
         */
        private JsonObject regionalOptionLanguage;
        /**
         * Null by default, because neither constructor sets either regional tree.
         */
        private JsonObject selectedRegionalOptionLanguage;
        private int subId;
        private String displayLabel = "";
        private String helpText = "";
        private String id = "";
        private String minValue = "";
        private String maxValue = "";
        private String optionValue = "";
        /**
         * Spelled calaorie, which is also the JSON key Gson reads and writes for it.
         */
        private String calaorie = "";
        private String unit = "";
        private String count = "";
        /**
         * Unlike the outer class, nothing here builds regionalOptionLanguage from this list.
         * getRegionalOptionLanguage returns the stored tree even when the list has entries.
         */
        private ArrayList<RegionalOptionLanguage> regionalOptionLanguageArray = new ArrayList<>();
        private String nextQuestion = "";
        private String value = "";
        private String imageName = "";
        private String activeColor = "";
        private String inActiveColor = "";
        private String textColor = "";
        /**
         * Nested options use this same type, so the structure can recurse to any depth.
         */
        private ArrayList<OptionValue> subOptionValue = new ArrayList<>();
        private ArrayList<AlertOptionValue> alertOptionValue = new ArrayList<>();
        /**
         * Neither constructor sets popUp. An option built in code keeps the empty list, while a
         * Gson-built one whose JSON lacks the key has null.
         */
        private ArrayList<PopUp> popUp = new ArrayList<>();
        /**
         * isAlertFlag and isOptionSelected are the two flags the constructors fill, from the
         * alertFlag and optionSelected arguments.
         */
        private boolean isAlertFlag;
        private boolean isOptionSelected;

        /**
         * There is no no-arg constructor. Gson therefore creates instances without running a
         * constructor or the field initializers, and keys absent from the JSON leave these fields
         * null, false or 0 instead of their declared defaults.
         */
        public OptionValue(String displayLabel, String helpText, String id, boolean alertFlag,
                           String minValue, String maxValue, boolean optionSelected,
                           String optionValue, String calaorie, String unit, String count,
                           ArrayList<OptionValue> subOptionValue,
                           ArrayList<AlertOptionValue> alertOptionValue, String value) {
            // Arguments are stored without null checks, so null strings or lists passed here stay
            // null.
            this.displayLabel = displayLabel;
            this.helpText = helpText;
            this.id = id;
            this.isAlertFlag = alertFlag;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.isOptionSelected = optionSelected;
            this.optionValue = optionValue;
            this.calaorie = calaorie;
            this.unit = unit;
            this.count = count;
            // The list is stored by reference, so later changes the caller makes to it show up in
            // this option.
            this.subOptionValue = subOptionValue;
            this.alertOptionValue = alertOptionValue;
            this.value = value;
        }

        /**
         * The short form used for options built in code; calorie, unit, count and value stay
         * empty, and a null sub-option list leaves the empty default.
         */
        public OptionValue(String displayLabel, String helpText, String id, boolean alertFlag,
                           String minValue, String maxValue, boolean optionSelected,
                           String optionValue, ArrayList<OptionValue> subOptionValue) {
            // Example: a short-form call with a null subOptionValue gets a new empty sub-option
            // list and a new empty alert list, so neither getter returns null for it.
            this(displayLabel, helpText, id, alertFlag, minValue, maxValue, optionSelected,
                    optionValue, "", "", "",
                    subOptionValue != null ? subOptionValue : new ArrayList<>(), new ArrayList<>(), "");
        }

        public boolean isClickable() {
            return isClickable;
        }

        public void setClickable(boolean isClickable) {
            this.isClickable = isClickable;
        }

        public boolean isMultiselect() {
            return isMultiselect;
        }

        public void setMultiselect(boolean isMultiselect) {
            this.isMultiselect = isMultiselect;
        }

        public boolean isOptionSelected1() {
            return isOptionSelected1;
        }

        public void setOptionSelected1(boolean isOptionSelected1) {
            this.isOptionSelected1 = isOptionSelected1;
        }

        public int getMainId() {
            return mainId;
        }

        public void setMainId(int mainId) {
            this.mainId = mainId;
        }

        /**
         * Returns the stored tree, which may be null; nothing falls back to
         * regionalOptionLanguageArray.
         */
        public JsonObject getRegionalOptionLanguage() {
            return regionalOptionLanguage;
        }

        public void setRegionalOptionLanguage(JsonObject regionalOptionLanguage) {
            this.regionalOptionLanguage = regionalOptionLanguage;
        }

        public JsonObject getSelectedRegionalOptionLanguage() {
            return selectedRegionalOptionLanguage;
        }

        public void setSelectedRegionalOptionLanguage(JsonObject selectedRegionalOptionLanguage) {
            this.selectedRegionalOptionLanguage = selectedRegionalOptionLanguage;
        }

        /**
         * The JSON trees are not Serializable, so they are written as JSON text after the other
         * fields.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            // Both trees are JsonObjects, which are not Serializable, so they are set aside while
            // defaultWriteObject runs and are put back in the finally block.
            JsonObject regionalTree = regionalOptionLanguage;
            JsonObject selectedRegionalTree = selectedRegionalOptionLanguage;
            regionalOptionLanguage = null;
            selectedRegionalOptionLanguage = null;
            try {
                // For an inner class, the default write also includes the hidden reference to the
                // enclosing CategoryItemName, so serializing one option writes its whole owning
                // item too.
                out.defaultWriteObject();
            } finally {
                regionalOptionLanguage = regionalTree;
                selectedRegionalOptionLanguage = selectedRegionalTree;
            }
            // Written in the order regional then selected, which readObject must follow.
            out.writeObject(regionalTree == null ? null : regionalTree.toString());
            out.writeObject(selectedRegionalTree == null ? null : selectedRegionalTree.toString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String regionalJson = (String) in.readObject();
            String selectedRegionalJson = (String) in.readObject();
            // A null string restores a null tree, and any other string is parsed into a new one.
            regionalOptionLanguage = regionalJson == null ? null
                    : new JsonParser().parse(regionalJson).getAsJsonObject();
            selectedRegionalOptionLanguage = selectedRegionalJson == null ? null
                    : new JsonParser().parse(selectedRegionalJson).getAsJsonObject();
        }

        public int getSubId() {
            return subId;
        }

        public void setSubId(int subId) {
            this.subId = subId;
        }

        public String getDisplayLabel() {
            return displayLabel;
        }

        public void setDisplayLabel(String displayLabel) {
            this.displayLabel = displayLabel;
        }

        public String getHelpText() {
            return helpText;
        }

        public void setHelpText(String helpText) {
            this.helpText = helpText;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }

        public String getCalaorie() {
            return calaorie;
        }

        public void setCalaorie(String calaorie) {
            this.calaorie = calaorie;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ArrayList<RegionalOptionLanguage> getRegionalOptionLanguageArray() {
            return regionalOptionLanguageArray;
        }

        public void setRegionalOptionLanguageArray(ArrayList<RegionalOptionLanguage> regionalOptionLanguageArray) {
            this.regionalOptionLanguageArray = regionalOptionLanguageArray;
        }

        public String getNextQuestion() {
            return nextQuestion;
        }

        public void setNextQuestion(String nextQuestion) {
            this.nextQuestion = nextQuestion;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public String getActiveColor() {
            return activeColor;
        }

        public void setActiveColor(String activeColor) {
            this.activeColor = activeColor;
        }

        public String getInActiveColor() {
            return inActiveColor;
        }

        public void setInActiveColor(String inActiveColor) {
            this.inActiveColor = inActiveColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        /**
         * May be null for an option read by Gson without a subOptionValue key.
         */
        public ArrayList<OptionValue> getSubOptionValue() {
            return subOptionValue;
        }

        public void setSubOptionValue(ArrayList<OptionValue> subOptionValue) {
            this.subOptionValue = subOptionValue;
        }

        public ArrayList<AlertOptionValue> getAlertOptionValue() {
            return alertOptionValue;
        }

        public void setAlertOptionValue(ArrayList<AlertOptionValue> alertOptionValue) {
            this.alertOptionValue = alertOptionValue;
        }

        public ArrayList<PopUp> getPopUp() {
            return popUp;
        }

        public void setPopUp(ArrayList<PopUp> popUp) {
            this.popUp = popUp;
        }

        public boolean isAlertFlag() {
            return isAlertFlag;
        }

        /**
         * Returns the same field as isAlertFlag.
         */
        public boolean getAlertFlag() {
            return isAlertFlag;
        }

        public void setAlertFlag(boolean isAlertFlag) {
            this.isAlertFlag = isAlertFlag;
        }

        /**
         * Independent of isOptionSelected1, which has its own getter and setter.
         */
        public boolean isOptionSelected() {
            return isOptionSelected;
        }

        public void setOptionSelected(boolean isOptionSelected) {
            this.isOptionSelected = isOptionSelected;
        }
    }

    /**
     * Gson-mapped, Serializable record holding a lower bound, an upper bound and a colour, all kept
     * as strings that default to empty.
     */
    public class AlertOptionValue implements Serializable {

        /**
         * This inner class has no constructor without arguments, so Gson builds it without running
         * the initializers. Keys missing from the JSON leave these fields null; the empty defaults
         * hold only for instances made with item.new AlertOptionValue().
         */
        private String id = "";
        /**
         * The bounds are strings, so any numeric comparison against them must parse them first.
         */
        private String lowerValue = "";
        /**
         * Serializing an alert option also writes its enclosing CategoryItemName, through the
         * inner-class reference to the outer item.
         */
        private String higherValue = "";
        private String color = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Float.parseFloat on the empty default throws NumberFormatException, so test for empty
         * before comparing a reading against this bound.
         */
        public String getLowerValue() {
            return lowerValue;
        }

        public void setLowerValue(String lowerValue) {
            this.lowerValue = lowerValue;
        }

        public String getHigherValue() {
            return higherValue;
        }

        public void setHigherValue(String higherValue) {
            this.higherValue = higherValue;
        }

        /**
         * The colour is kept as whatever text the data gives; nothing here checks its format.
         */
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
