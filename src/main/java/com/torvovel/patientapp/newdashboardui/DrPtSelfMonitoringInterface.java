/*
 * Declares the operations the self-monitoring dashboard code calls to read, check, convert and
 * store monitoring data; implementations supply the storage and calculations behind it. Most
 * methods key their lookups on patient, complaint, visit or question identifiers and return entity
 * lists, boolean existence checks, JSON or chart entries. Several methods take an android Cursor
 * that the caller must already have queried, and turn its rows into MonitoringEntity lists. Others
 * take Gson JSON or raw String payloads and map them to entities, so the same data can come from
 * stored rows or from JSON.
 */
package com.torvovel.patientapp.newdashboardui;

import android.database.Cursor;

import com.torvovel.chartlib.DataEntry;
import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.calanderView.CalendarDecoration;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.mealdiet.ConditionForTarget;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callers depend only on this type, so any implementation can be swapped in as long as it honours
 * these signatures and the return types the dashboard code expects.
 */
public interface DrPtSelfMonitoringInterface {

    boolean isDataExist(int _id, int visit_id);

    ArrayList<String> getQuestionForMultipleComplaint();

    boolean isCovidVaccinationExist(int patientId);

    /**
     * The time is passed here as a String, while getWorkOutActivityData and the weight and height
     * lookups take long values, so callers cannot assume one time format across the interface.
     */
    ArrayList<MonitoringEntity> getSavedMonitoringData(int _id, String timeStemp, int visitId);

    void saveResponseOfMonitoringSingleItem(MonitoringEntity entity, int responseType);

    String getEnrolledComplaintName(int complaintId);

    ArrayList<CategoryItemName> getQuestionBasedOnUniqueId(int unique_id, String patientId);

    CategoryItemName getQuestionItemFromHealthMonitor(int _id, String questionId);

    long getExpirationDate(int complaintId);

    boolean isECGExist(int _id);

    boolean isBMIExist(int _id);

    boolean isActivityExist(int patientId);

    boolean isHealthRADARPrimaryQuestion(String question_id, int complaint_id, boolean repeat_flag);

    /**
     * Has exactly the same parameters as isHealthRADARPrimaryQuestion, so the compiler will not
     * catch a call to the wrong one of the pair; choose by name.
     */
    boolean isHealthRADARPrimaryQuestionCheck(String question_id, int complaint_id, boolean repeat_flag);

    CategoryItemName getMonitoringDataViaQuestionId(int _Id, String questionId, boolean repeat_flag);

    boolean checkProfileBuilderInDb(String _id);

    ArrayList<CategoryItemName> getProfileBuilderData(int profileId, String mealType);

    ArrayList<MonitoringEntity> getProfileBuilderDataOfPatient();

    ArrayList<CategoryItemName> getCategoryDataMonitoring(int categoryId, String questionId, boolean repeat_flag);

    ArrayList<WorkOutEntities> getWorkOutActivityData(long timeStamp);

    boolean checkIfHealthRADARDataExistForToday(int complaintId, String questionId, boolean status);

    long checkIfHealthRADARDataExistForTodayMaxUpdatedDate(int _id);

    String getGroupQuestion(int groupId);

    /**
     * Returns the value as a String and takes two long time arguments, so the caller must pass
     * both in the form the implementation compares against.
     */
    String getEnteredWeightValueForCurrentDate(int _id, long curentTime, long formatedToDay);

    String getEnteredHeightValueForCurrentDate(int _id, long curentTime, long formatedToDay);


    ArrayList<MonitoringEntity> getMonitoringData(JsonObject jsonObject);

    JsonObject getJsonArrayForMonitoringFromAssetFile();

    /**
     * Overloads the no-argument version with a range argument; the same range String type appears
     * in getInvestigationData.
     */
    JsonObject getJsonArrayForMonitoringFromAssetFile(String range);

    boolean checkBaselineData();

    void clearBaseline();

    ArrayList<DashboardColorDetail> pulseCalculation(MonitoringEntity entity);

    String complienceForSymptoms(String questionId);

    ArrayList<DashboardColorDetail> bpPatternInitialization(ArrayList<MonitoringEntity> monitoringData);

    ArrayList<DashboardColorDetail> calculatePatternData(ArrayList<MonitoringEntity> monitoringData, String type);

    ArrayList<PatientEntity> getBaselineDataForOneRecord(int _id);


    ArrayList<DashboardColorDetail> monthValueCalculation(ArrayList<MonitoringEntity> patternEntityList, int selected_month, int selected_year);


    ArrayList<PatientEntity> getHealthRadarRecordForOneRecord(ArrayList<String> questionList);

    List<PatientEntity> getHealthRadarDataForVisit();

    ArrayList<String> getEnrolledComplaintNameList(int _id);

    //graph

    ArrayList<DataEntry> getDataForChart(String currentStartDate, String currentEndDate, String type);

    ArrayList<DataEntry> getDataForSymptomsChart(String currentStartDate, String currentEndDate, String type);


    MonitoringEntity getAvarageValue(MonitoringEntity monitoringEntity);


    ArrayList<String> getMonitoringDateForOneRecordView();


    ArrayList<DashboardColorDetail> getSymptomsPatttern(ArrayList<MonitoringEntity> patternEntityList);

    ArrayList<CalendarDecoration> getSymptomsCalendarDetail(ArrayList<MonitoringEntity> patternEntityList);

    /**
     * One of several Cursor-to-entity converters; each reads the rows of a cursor the caller
     * supplies, so the caller controls which query feeds it.
     */
    ArrayList<MonitoringEntity> getAllItemForCarePlanDashboard(Cursor cursor);

    /**
     * Results are grouped in a map from a String key to chart entries, so one call can return
     * several chart series.
     */
    HashMap<String, ArrayList<DataEntry>> getInvestigationData(String range);


    //monitoring
    long addMultipleDataData(ArrayList<MonitoringEntity> monitoringEntityList);

    /**
     * Returns a long, unlike addMonitoringRsponse and addMonitoringRsponseUsingCategoryItem, which
     * return int; callers must not treat the results of the two kinds the same way.
     */
    long addData(MonitoringEntity monitoringEntity);

    int addMonitoringRsponse(ArrayList<MonitoringEntity> monitoringEntityArrayList);

    int addMonitoringRsponseUsingCategoryItem(ArrayList<CategoryItemName> categoryItemArrayList, String url, String mac, int isLifeCycle, String modeOfMonitoring);


    String calculateAvgData(String type, String vitalVal);

    void updateServerDataInMonitoringResponse(String jsonData);

    DataEntry getDataEntry(String dateFormat, String value, String val2, String val3);

    int getDateFromCalander(Long currentDate);

    /**
     * Returns an array rather than a single value, so callers index into it and must know the
     * layout the implementation produces.
     */
    String[] upDateTime(int compleanceFlag);

    boolean isHealthRADARQuestionExist(String healthRadarQuestion, int complainId, boolean repeatFlag);

    ArrayList<MonitoringEntity> getAllItemForDashboard(Cursor cursor);

    CategoryItemName getDataFromCategory(JsonObject ansJson);


    ArrayList<MonitoringEntity> getAllItemUsingForDetailPage(Cursor cursor);

    /**
     * Unlike the other Cursor converters, this one also takes a type String that selects how the
     * rows are read.
     */
    ArrayList<MonitoringEntity> getAllItemForActivityDetailPage(Cursor cursor, String type);

    MonitoringEntity dataCastInDrPtSelfMonitor(JsonObject object);

    ArrayList<MonitoringEntity> data_Cast_From_DoctorPatientSelfMonitoring_TO_DrPtSelfMonitoring(String object);

    MonitoringEntity getBMICardForDashbord(YourTargetMealEntity mealplanModel);

    ArrayList<DashboardColorDetail> getBmiPatternData(int _id);


    MonitoringEntity getNutritionCalorieData();

    String getmonitoringConditionData();

    YourTargetMealEntity getProfileData();

    ConditionForTarget getConditionData(String description);

    String requestDataForDrPtSelfMonitoring(int _id, String timeDate);

    //Nutrition Part

    boolean isNutritionExist();

    ArrayList<MonitoringEntity> getFetchNutritionDataForDashBoard();

    String getAllComplaintList(int unique_id);

    ArrayList<MonitoringEntity> getMonitoringDataName(int unique_id);

    ArrayList<MonitoringEntity> getAllItemForNutritionList(Cursor cursor);

    ArrayList<CategoryItemName> getNutritionMandatoryDat();

    void updateMandatoryCardNonMandatory(String category, String ansJson);

    void updateResponse(String strData);

    boolean isUnsyncDataExistForPatient(int _Id);

    /**
     * Despite the is prefix it returns an int, so callers compare the number instead of treating
     * it as a flag.
     */
    int isHealthRadar(int i);

    /**
     * Overloads the no-argument isNutritionExist with a patient id.
     */
    boolean isNutritionExist(int patientId);

    boolean isItemExistForPatientInHealthRADAR(String questionId, int _id);

    String getJsonForRequest(ArrayList<MonitoringEntity> monitoringEntityList);

    boolean isBaselineDataFromClinicRegistered();

    ArrayList<CategoryItemName> getEmptyDataForProfile();

    /**
     * The mode of monitoring is an int here but a String in addMonitoringRsponseUsingCategoryItem.
     */
    int saveResponseDataForMonitoring(ArrayList<MonitoringEntity> monitoringEntityArrayList, int modeOfMonitoring);

    boolean isBaselineExist(int _id);


    ArrayList<MonitoringEntity> getDashboardData(int _id);

    /**
     * Returns raw Gson JSON rather than entities, leaving parsing to the caller.
     */
    JsonArray getDoctorsListForRadar(int patientId);
}
