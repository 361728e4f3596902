/*
 * Builds the JSON request body that enrolls a patient in HealthRADAR monitoring. The main
 * constructor takes the complaint, the monitoring items, the appointment, the patient and the chat
 * entity, and reads a device registration ID from stored preferences. createRequest reads all of
 * these and returns nested JSON text. The outer object holds a patientVisitDetails array with one
 * VisitList. That VisitList holds one PtVisitSubList, which carries the visit data as a JSON
 * string, and the visit data carries five display rows as another JSON string.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import android.content.Context;
import android.text.TextUtils;

import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.newdashboardui.HealthRADARComplaints;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthRADAREnrollment {

    private Context context;
    private HealthRADARComplaints healthRADARComplaints;
    /**
     * Each item's name becomes one suggested parameter, and the whole list also goes unchanged
     * into the visit data as its self-monitoring entries.
     */
    private ArrayList<MonitoringItem> monitoringItems;
    private PtMobAppointmentVO ptMobAppointmentVO;
    private PatientEntity patientEntity;
    private ChatEntity chatEntity;
    /**
     * Read once at construction, so a registration ID stored later is not picked up by this
     * instance.
     */
    private String registrationID;

    public HealthRADAREnrollment(Context context,HealthRADARComplaints healthRADARComplaints,ArrayList<MonitoringItem> monitoringItems,PtMobAppointmentVO ptMobAppointmentVO,PatientEntity patientEntity,ChatEntity chatEntity) {
        this.context = context;
        this.healthRADARComplaints = healthRADARComplaints;
        this.monitoringItems = monitoringItems;
        this.ptMobAppointmentVO = ptMobAppointmentVO;
        this.patientEntity = patientEntity;
        this.chatEntity = chatEntity;
        this.registrationID = CommanStoredPreferences.getSentenceStringPref(context, "regId");


    }
    /**
     * Sets only context and registrationID. createRequest needs the other fields, and on an
     * instance built here its first loop throws NullPointerException because monitoringItems is
     * null.
     */
    public HealthRADAREnrollment(Context context) {
        this.context = context;
        this.registrationID = CommanStoredPreferences.getSentenceStringPref(context, "regId");

    }
    /**
     * Builds fresh objects on every call, so repeated calls give the same text except for the
     * timestamps and the end date.
     */
    public String createRequest(){
        Gson gson = new Gson();
        ArrayList<VisitList>list=new ArrayList<>();

        List<String> params = new ArrayList<>();

        // Names keep the list's order. An empty list gives an empty parameter section in both the
        // summary text and the fifth display row.
        for (MonitoringItem monitoringItem:monitoringItems) {
            params.add(monitoringItem.getItemName());
        }

        VisitList visitList= new VisitList();
        visitList.setDeviceRegistrationID(registrationID);
        visitList.setDoctoID(ptMobAppointmentVO.getApptDocId());
        // Sync time, protocol ID and case ID are fixed at 0 here, and again in the sub-list and
        // visit data below.
        visitList.setLastSyncTimeFromServer(0L);
        visitList.setProtocolId(0);
        visitList.setPtCaseID(0);
        visitList.setPatientId(patientEntity.getPatientID());
        visitList.setClinicID(ptMobAppointmentVO.getApptClinicId());

        ArrayList<PtVisitSubList> ptVisitSubListList=new ArrayList<>();
        PtVisitSubList visitSubList=new PtVisitSubList();

        visitSubList.setTorvovelId(patientEntity.getTorvovelID());
        visitSubList.setPatientId(patientEntity.getPatientID());
        visitSubList.setProtocolId(0);
        visitSubList.setPtCaseID(0);
        visitSubList.setDoctorID(ptMobAppointmentVO.getApptDocId());
        visitSubList.setClinicID(ptMobAppointmentVO.getApptClinicId());

        // The duration arrives as text and is rounded after parsing, so "2.5" becomes 3.
        // Non-numeric text throws NumberFormatException and null throws NullPointerException.
        float f = Float.parseFloat(chatEntity.getRadarServiceDurationToDisplay());
        int value = Math.round(f);

        int days=0;
        String mode = chatEntity.getDurationMode();

        // The check ignores case and looks for a substring, so "Week", "weeks" and "WEEKS" all
        // match; a null mode throws NullPointerException here.
        if (mode.toLowerCase().contains("week"))
        {
            // One day is subtracted because today counts as the first day. For 2 weeks, 2*7-1 = 13
            // days are added, and with the time set to 23:59:59 below, the period covers 14
            // calendar days including today.
            days =(value*7)-1;
        }else if (mode.toLowerCase().contains("month"))
        {
            // A month counts 30 days, as in Utils, again with today as the first day.
            days =(value*30)-1;
        }else
        {
            // Any other mode is counted in days, with today again counted as the first day.
            days =value-1;
        }

        // End of the monitoring period, at the last second of its final day
        Calendar currentDate = Calendar.getInstance();
        // Calendar.add carries over month and year boundaries, so adding days past a month's end
        // moves into the next month.
        currentDate.add(Calendar.DAY_OF_MONTH, days);
        currentDate.set(Calendar.HOUR_OF_DAY, 23);
        currentDate.set(Calendar.MINUTE, 59);
        currentDate.set(Calendar.SECOND, 59);

        // Joins the rounded value and the mode as given, e.g. 2 and "Weeks" give "2 Weeks"; the
        // same text becomes the fourth display row.
        String duration = value+" "+mode;
        // Summary with the duration, the complaint text and the parameter names one per line,
        // stored below as the patient self-monitoring text.
        String healthRADARText = "HealthRADAR Initiated for "+ duration + "\n"+
                                  "To Monitor\n" +healthRADARComplaints.getComplaintText()+"\n\n"+
                                   "Suggested monitoring parameters include:\n"+ TextUtils.join("\n", params);

        VisitDataJsonFormat visitDataJsonFormat = new VisitDataJsonFormat();


        visitDataJsonFormat.setCategory(healthRADARComplaints.getComplaintAreaName());
        visitDataJsonFormat.setCheckInType("HealthRADAR Patient");
        visitDataJsonFormat.setClinicID(ptMobAppointmentVO.getApptClinicId());
        visitDataJsonFormat.setClinicName(ptMobAppointmentVO.getApptClinic());
        visitDataJsonFormat.setComplaint(healthRADARComplaints.getComplaintText());
        // The doctor ID is sent twice as text, under both doctorID and docId.
        visitDataJsonFormat.setDoctorID(String.valueOf(ptMobAppointmentVO.getApptDocId()));
        visitDataJsonFormat.setDocId(String.valueOf(ptMobAppointmentVO.getApptDocId()));
        visitDataJsonFormat.setDoctorName(ptMobAppointmentVO.getApptPhysio());
        visitDataJsonFormat.setTorvovelID(patientEntity.getTorvovelID());
        visitDataJsonFormat.setLast_synchronized_time_from_server(0L);
        visitDataJsonFormat.setLatitude(0L);
        visitDataJsonFormat.setLongitude(0L);
        visitDataJsonFormat.setPatient_id(String.valueOf(patientEntity.getPatientID()));
        visitDataJsonFormat.setPatientCellPhone(patientEntity.getMobileNo1());
        visitDataJsonFormat.setPatientID(String.valueOf(patientEntity.getPatientID()));
        visitDataJsonFormat.setPatientName(patientEntity.getFirstName());
        // Age and gender are combined into one string, e.g. 34 and "Male" give "34/Male".
        visitDataJsonFormat.setPtAge(patientEntity.getAge()+"/"+patientEntity.getGender());
        visitDataJsonFormat.setPatientSelfMonitoring(healthRADARText);
        visitDataJsonFormat.setPatientVitals("");
        // The selected complaint ID is taken from the complaint's sequence order.
        visitDataJsonFormat.setSelectedComplaintId(String.valueOf(healthRADARComplaints.getSequenceOrder()));
        visitDataJsonFormat.setSelfMonitroing(monitoringItems);
        visitDataJsonFormat.setPtCaseID(0);
        visitDataJsonFormat.setTodayVisitedDateTime(System.currentTimeMillis());
        visitDataJsonFormat.setRadarDuration(String.valueOf(value));
        visitDataJsonFormat.setRadarDurationMode(mode);
        // End of the period computed above, as epoch milliseconds from the Calendar.
        visitDataJsonFormat.setRadarEndDate(currentDate.getTimeInMillis());
        visitDataJsonFormat.setTodayVisitedDateTime(System.currentTimeMillis());
        visitDataJsonFormat.setUpdatedByName(patientEntity.getFirstName());
        visitDataJsonFormat.setUpdatedById(patientEntity.getPatientID());
        visitDataJsonFormat.setCreated_by_id(String.valueOf(patientEntity.getPatientID()));
        visitDataJsonFormat.setCreated_by_name(patientEntity.getFirstName());
        visitDataJsonFormat.setCoupon(chatEntity.getCoupon());
        visitDataJsonFormat.setDiscountedAmount(chatEntity.getDiscountedAmount());
        visitDataJsonFormat.setPaidAmount(chatEntity.getPaidAmount());
        visitDataJsonFormat.setCurrency(chatEntity.getCurrency());

        // Five display rows follow, all selected and editable: the initiation marker, the doctor,
        // the complaint, the duration text and the parameter list.
        ArrayList<RecordDisplayJson> recordDisplayJsons=new ArrayList<>();
        RecordDisplayJson recordDisplayJson1=new RecordDisplayJson();
        recordDisplayJson1.set_description(ConstantDef.HealthRADAR_INITIATED);
        recordDisplayJson1.set_name("HealthRADAR");
        recordDisplayJson1.setDisplayText("HealthRADAR");
        recordDisplayJson1.setSelected(true);
        recordDisplayJson1.setShowEditBtn(true);

        recordDisplayJsons.add(recordDisplayJson1);

        RecordDisplayJson recordDisplayJson2=new RecordDisplayJson();
        recordDisplayJson2.set_description(ptMobAppointmentVO.getApptPhysio());
        recordDisplayJson2.set_name("Monitoring By");
        recordDisplayJson2.setDisplayText("Monitoring By");
        recordDisplayJson2.setSelected(true);
        recordDisplayJson2.setShowEditBtn(true);

        recordDisplayJsons.add(recordDisplayJson2);

        RecordDisplayJson recordDisplayJson3=new RecordDisplayJson();
        recordDisplayJson3.set_description(healthRADARComplaints.getComplaintText());
        recordDisplayJson3.set_name("Monitoring Condition");
        recordDisplayJson3.setDisplayText("Monitoring Condition");
        recordDisplayJson3.setSelected(true);
        recordDisplayJson3.setShowEditBtn(true);

        recordDisplayJsons.add(recordDisplayJson3);

        RecordDisplayJson recordDisplayJson4=new RecordDisplayJson();
        recordDisplayJson4.set_description(duration);
        recordDisplayJson4.set_name("Monitoring Duration");
        recordDisplayJson4.setDisplayText("Monitoring Duration");
        recordDisplayJson4.setSelected(true);
        recordDisplayJson4.setShowEditBtn(true);

        recordDisplayJsons.add(recordDisplayJson4);

        RecordDisplayJson recordDisplayJson5=new RecordDisplayJson();
        recordDisplayJson5.set_description(TextUtils.join("\n", params));
        recordDisplayJson5.set_name("Monitoring Parameters");
        recordDisplayJson5.setDisplayText("Monitoring Parameters");
        recordDisplayJson5.setSelected(true);
        recordDisplayJson5.setShowEditBtn(true);

        recordDisplayJsons.add(recordDisplayJson5);

        // Serialized to text first, so the rows are embedded in the visit data as one JSON string
        // rather than as a nested array.
        String recordDataJSON= gson.toJson(recordDisplayJsons);

        visitDataJsonFormat.setRecordDisplayJson(recordDataJSON);
        // The visit data is also turned into a string, which the sub-list carries as a plain
        // field.
        String visitDataJSON= gson.toJson(visitDataJsonFormat);


       visitSubList.setVisitDatajsonFormat(visitDataJSON);

        ptVisitSubListList.add(visitSubList);

        visitList.setPtVisitSubList(ptVisitSubListList);





        list.add(visitList);

        // The TypeToken keeps the generic element type, so Gson serializes each element as a
        // VisitList.
        Type listType = new TypeToken<ArrayList<VisitList>>() {}.getType();
        String jsonString = gson.toJson(list, listType);

        JSONObject jsonObject=new JSONObject();
        try {
            // Parsing the Gson output back into an org.json array lets it nest as a real array;
            // putting the string in directly would make it a quoted string.
            JSONArray jsonArray=new JSONArray(jsonString);
            // accumulate on a key not yet present stores the value just as put would.
            jsonObject.accumulate("patientVisitDetails",jsonArray);
            jsonObject.accumulate("created_by_id",patientEntity.getPatientID());
            jsonObject.accumulate("created_by_name",patientEntity.getFirstName());

        } catch (JSONException e) {
            // On failure the error is only printed, and the keys added so far are returned, which
            // may be just "{}".
            e.printStackTrace();
        }

        return  jsonObject.toString();
    }
}
