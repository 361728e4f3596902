/*
 * Reads the search service's medicine results (hits.hits[]._source, one medicine each) into the
 * medicine list of the prescription screen: a medicine whose match string the list already holds
 * is skipped, the others are appended, and with saveInDb they are also kept in the local
 * medicine table for the patient so later searches find them offline.
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;

import java.util.List;

public class ParseElasticSearchContent {

    public static void parsePartialStrSearchMedicine(String json, List<KnTreatmentRxContract> rxList,
                                                     List<Integer> brandDrugIdList, boolean saveInDb,
                                                     String searchText, Context context,
                                                     List<String> matchStrList, int patientId) {
        if (TextUtils.isEmpty(json) || rxList == null) return;
        JsonElement root = new JsonParser().parse(json);
        JsonArray hits;
        if (root.isJsonArray()) {
            hits = root.getAsJsonArray();
        } else {
            JsonObject outer = root.getAsJsonObject().getAsJsonObject("hits");
            if (outer == null || !outer.has("hits")) return;
            hits = outer.getAsJsonArray("hits");
        }
        Gson gson = new Gson();
        for (JsonElement hit : hits) {
            JsonElement source = hit.isJsonObject() && hit.getAsJsonObject().has("_source")
                    ? hit.getAsJsonObject().get("_source") : hit;
            KnTreatmentRxContract medicine = gson.fromJson(source, KnTreatmentRxContract.class);
            if (medicine == null || TextUtils.isEmpty(medicine.getBrandDrugName())) continue;
            String match = medicine.getMatchMedicineStr().toLowerCase();
            if (matchStrList != null && matchStrList.contains(match)) continue;
            medicine.setPatientId(patientId);
            if (TextUtils.isEmpty(medicine.getMedicineDisplayStr())) {
                medicine.setMedicineDisplayStr(medicine.getBrandDrugName());
            }
            rxList.add(medicine);
            if (matchStrList != null) matchStrList.add(match);
            if (saveInDb) {
                // its row's id, as a medicine read from the table has (getBrandDrugID)
                medicine.setBrandDrugID(KnTreatmentRxContract.InsertValueIntoKnTreatmentRxTable(medicine,
                        DbHelper.getInstance(context).getWritableDatabase()));
            }
            if (brandDrugIdList != null && medicine.getBrandDrugID() != null) {
                brandDrugIdList.add(medicine.getBrandDrugID());
            }
        }
    }
}
