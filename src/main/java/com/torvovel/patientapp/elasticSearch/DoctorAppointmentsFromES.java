/*
 * Turns the raw JSON body of an Elasticsearch search response into app model lists. Both public
 * methods call parseCommonContentFromElasticSearch to reach the hits.hits array, then read each
 * hit's _source object and copy its fields into one model object per hit: HospitalModelClass for
 * the clinic search, PtMobAppointmentVO for the appointment listing. A JSONException from a
 * malformed body is caught and printed, and an empty list is returned; a hit that lacks a key is
 * skipped and the later ones are kept. Failures in Integer.parseInt are not caught and reach the
 * caller.
 */
package com.torvovel.patientapp.elasticSearch;

import com.torvovel.patientapp.model.HospitalModelClass;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAppointmentsFromES {


    /**
     * Returns an empty list for null or blank input, because the parse helper then gives null.
     */
    public static ArrayList<HospitalModelClass> searchDoctorList(String result) {
        ArrayList<HospitalModelClass> doctorList = new ArrayList<HospitalModelClass>();
        try {

            JSONArray jArray = parseCommonContentFromElasticSearch(result);

            if (jArray != null) {

                for (int i = 0; i < jArray.length(); i++) {
                    try {

                    // Each hit must hold a _source object with keys Dr, Clinic, cid, did, orgId,
                    // city_name and address; a missing one throws and skips this hit.
                    JSONObject json_data = jArray.getJSONObject(i).getJSONObject("_source");
                    String doctorName = json_data.getString("Dr");
                    String clinicName = json_data.getString("Clinic");
                    String cid = json_data.getString("cid");
                    String did = json_data.getString("did");
                    String org_id = json_data.getString("orgId");
                    String clinicCityName = json_data.getString("city_name");
                    String stateName = "";
                    // state_name and country_name are optional and default to an empty string.
                    if (json_data.has("state_name"))
                        stateName = json_data.getString("state_name");
                    String countryName = "";

                    if (json_data.has("country_name"))
                        countryName = json_data.getString("country_name");

                    StringBuilder drDetails = new StringBuilder(doctorName);
                    drDetails.append("-");
                    drDetails.append(" ");
                    drDetails.append(clinicName);
                    String clinicNameLowerCase = StringUtils.lowerCase(clinicName);
                    clinicNameLowerCase = clinicNameLowerCase.trim();
                    String cityNameLowerCase = StringUtils.lowerCase(clinicCityName);
                    cityNameLowerCase = cityNameLowerCase.trim();
                    if (!clinicNameLowerCase.contains(cityNameLowerCase)) {
                        drDetails.append(",");
                        drDetails.append(" ");
                        drDetails.append(clinicCityName);
                    }
                    HospitalModelClass objHospitalModelClass = new HospitalModelClass();
                    // cid and orgId arrive as strings and must hold decimal integers; a value such
                    // as "12a" throws NumberFormatException, which the catch below does not
                    // handle.
                    objHospitalModelClass.setClinic_id(Integer.parseInt(cid));
                    objHospitalModelClass.setClinic_name(clinicName);
                    objHospitalModelClass.setOrg_id(Integer.parseInt(org_id));
                    objHospitalModelClass.setOrg_name(clinicName);
                    objHospitalModelClass.setClinic_country(countryName);
                    objHospitalModelClass.setClinic_address(json_data.getString("address"));
                    doctorList.add(objHospitalModelClass);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doctorList;
    }


    /**
     * Walks the hits as searchDoctorList does, but each hit also needs specialty_name, Degree,
     * cell_phone, email and three integer fields read with getInt.
     */
    public static List<PtMobAppointmentVO> doctorAppointmentListES(String result) {
        List<PtMobAppointmentVO> ptMobAppointmentList = new ArrayList<PtMobAppointmentVO>();
        try {

            JSONArray jArray = parseCommonContentFromElasticSearch(result);

            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {
                    try {

                    JSONObject json_data = jArray.getJSONObject(i).getJSONObject("_source");
                    String doctorName = json_data.getString("Dr");
                    String clinicName = json_data.getString("Clinic");
                    String cid = json_data.getString("cid");
                    String did = json_data.getString("did");
                    String org_id = json_data.getString("orgId");
                    String clinicCityName = json_data.getString("city_name");
                    String stateName = "";
                    if (json_data.has("state_name"))
                        stateName = json_data.getString("state_name");
                    String countryName = "";

                    if (json_data.has("country_name"))
                        countryName = json_data.getString("country_name");

                    // Builds the doctor details label: doctor "X", clinic "Care Pune", city "Pune"
                    // gives "X- Care Pune", while city "Mumbai" gives "X- Care Pune, Mumbai".
                    StringBuilder drDetails = new StringBuilder(doctorName);
                    drDetails.append("-");
                    drDetails.append(" ");
                    drDetails.append(clinicName);
                    String clinicNameLowerCase = StringUtils.lowerCase(clinicName);
                    clinicNameLowerCase = clinicNameLowerCase.trim();
                    String cityNameLowerCase = StringUtils.lowerCase(clinicCityName);
                    cityNameLowerCase = cityNameLowerCase.trim();
                    // The check ignores case and surrounding spaces but appends the city as
                    // received; an empty city is contained in any clinic name, so nothing is
                    // appended.
                    if (!clinicNameLowerCase.contains(cityNameLowerCase)) {
                        drDetails.append(",");
                        drDetails.append(" ");
                        drDetails.append(clinicCityName);
                    }
                    PtMobAppointmentVO objPtMobAppointmentVO = new PtMobAppointmentVO(doctorName, clinicName, Integer.parseInt(cid), Integer.parseInt(did), Integer.parseInt(org_id), drDetails.toString(), clinicCityName, stateName, countryName);
                    objPtMobAppointmentVO.setDrSpecialty(json_data.getString("specialty_name"));
                    objPtMobAppointmentVO.setDrQualification(json_data.getString("Degree"));
                    objPtMobAppointmentVO.setPtAddress(json_data.getString("address"));
                    objPtMobAppointmentVO.setPtCellPhone(json_data.getString("cell_phone"));
                    objPtMobAppointmentVO.setPtEmail(json_data.getString("email"));
                    // getInt throws JSONException when the value is missing or not numeric,
                    // dropping only this hit.
                    objPtMobAppointmentVO.setRemoteConsultationFlag(json_data.getInt("remoteConsultationFlag"));
                    objPtMobAppointmentVO.setInPersonAppointment(json_data.getInt("inPersonAppointment"));
                    objPtMobAppointmentVO.setRemoteConsultationPayment(json_data.getInt("remoteConsultationPayment"));
                    ptMobAppointmentList.add(objPtMobAppointmentVO);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ptMobAppointmentList;
    }

    private static JSONArray parseCommonContentFromElasticSearch(String result) throws JSONException {
        JSONArray jArray = null;
        // Null, empty or whitespace-only input yields null, which both callers treat as no hits.
        if (result != null && !(result.trim().equalsIgnoreCase("")) && result.trim().length() > 0) {
            JSONObject reader = new JSONObject(result);
            // A body without a hits object holding a hits array throws JSONException to the
            // caller.
            JSONObject hitsObj = reader.getJSONObject("hits");
            jArray = hitsObj.getJSONArray("hits");

        }
        return jArray;

    }
}
