/*
 * Converts an Elasticsearch search response into a list of ChatEntity objects, one per distinct
 * doctor. doctorRadarListES reaches the hits.hits array through
 * parseCommonContentFromElasticSearch, reads each hit's _source, and checks isDoctorExist against
 * a running list of doctor ids so that only the first hit for each did produces an entry. A
 * JSONException is caught and printed, and the entries gathered so far are returned.
 */
package com.torvovel.patientapp.elasticSearch;

import com.torvovel.patientapp.entity.ChatEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorRadarFromES {

    /**
     * Returns an empty list for null or blank input. A NumberFormatException from a non-numeric
     * did is not caught and propagates through the declared throws clause.
     */
    public static List<ChatEntity> doctorRadarListES(String result) throws Exception {
        List<ChatEntity> doctorRadarList = new ArrayList<ChatEntity>();
        List<Integer> doctorIds = null;
        try {
            JSONArray jArray = parseCommonContentFromElasticSearch(result);
            // The seen-id list is local to this call, so duplicates are removed within one
            // response only, never across calls.
            doctorIds = new ArrayList<>();

            if (jArray != null) {

                for (int i = 0; i < jArray.length(); i++) {
                    // Required keys are Dr, Clinic, name, city_name, specialty_name, Degree, did
                    // and cid; a missing one throws and stops the scan.
                    JSONObject json_data = jArray.getJSONObject(i).getJSONObject("_source");
                    String doctorName = json_data.getString("Dr");
                    String clinicName = json_data.getString("Clinic");
                    String clinicCity = json_data.getString("name");
                    String cityName = json_data.getString("city_name");
                    String specialty = json_data.getString("specialty_name");
                    String qualification = json_data.getString("Degree");
                    String doctorId = json_data.getString("did");
                    String clinicId = json_data.getString("cid");

                    // Example: hits with did 7, 12, 7 give two entries, and the second hit for
                    // doctor 7 is skipped even if it names another clinic.
                    if (!isDoctorExist(Integer.parseInt(doctorId), doctorIds)) {
                        doctorIds.add(Integer.parseInt(doctorId));
                        List<ChatEntity> radarServiceList = new ArrayList<>();
                        System.out.println("radarServiceList length" + radarServiceList.size());

                        // Each entry gets a new empty list as its last argument, and the arguments
                        // after clinicId are fixed strings, not values from the hit.
                        doctorRadarList.add(new ChatEntity(doctorName, clinicName, clinicCity, cityName, specialty, qualification, doctorId, clinicId, "0", "0", "", "", "0", "", "0", "", radarServiceList));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doctorRadarList;
    }

    private static JSONArray parseCommonContentFromElasticSearch(String result) throws JSONException {
        JSONArray jArray = null;
        // Null, empty or whitespace-only input yields null, so the caller's loop is skipped.
        if (result != null && !(result.trim().equalsIgnoreCase("")) && result.trim().length() > 0) {
            JSONObject reader = new JSONObject(result);
            JSONObject hitsObj = reader.getJSONObject("hits");
            jArray = hitsObj.getJSONArray("hits");

        }
        return jArray;

    }

    /**
     * Scans the seen ids linearly, so total deduplication work grows with the square of the hit
     * count; intValue() compares by value rather than by Integer identity.
     */
    private static boolean isDoctorExist(int doctorId, List<Integer> doctorList) {
        boolean flag = false;
        Iterator<Integer> iterator = doctorList.iterator();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            if (integer.intValue() == doctorId) {
                flag = true;
                break;
            }

        }
        return flag;
    }

    private static List<ChatEntity> radarServiceList(JSONArray jArray, int docId) {
        List<ChatEntity> serviceList = null;
        if (jArray != null) {
            try {
                serviceList = new ArrayList<>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i).getJSONObject("_source");
                    String serviceId = json_data.getString("service_id");
                    String tariffId = json_data.getString("eb_service_tarrif_id");
                    String name = json_data.getString("service_name");
                    String price = json_data.getString("price");
                    String currency = json_data.getString("currency");
                    String duration = json_data.getString("duration");
                    String durationMode = json_data.getString("duration_mode");
                    String doctorId = json_data.getString("did");
                    System.out.println("doctorId:::" + Integer.parseInt(doctorId) + "docId::" + docId);
                    if (Integer.parseInt(doctorId) == docId) {
                        ChatEntity objRadarServiceVO = new ChatEntity();
                        objRadarServiceVO.setEvm_service_id(Integer.parseInt(serviceId));
                        objRadarServiceVO.setEb_service_tariff_id(Integer.parseInt(tariffId));
                        objRadarServiceVO.setService_name(name);
                        objRadarServiceVO.setService_price(Double.parseDouble(price));
                        objRadarServiceVO.setCurrency(currency);
                        objRadarServiceVO.setDuration(Double.parseDouble(duration));
                        objRadarServiceVO.setDurationMode(durationMode);
                        serviceList.add(objRadarServiceVO);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        System.out.println("serviceList:::" + serviceList.size());
        return serviceList;
    }

}
