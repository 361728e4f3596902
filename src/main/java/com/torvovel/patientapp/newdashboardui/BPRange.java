/*
 * Holds one blood-pressure band. The band has systolic and diastolic ranges as text, a status
 * label, and numeric bounds parsed from that text. bpRanges turns a JSON array into these objects
 * in two steps. Gson first fills the text fields, then each range string is split on "-" to set
 * the matching min and max. A range with no upper part keeps the open default, so the band has no
 * ceiling.
 */
package com.torvovel.patientapp.newdashboardui;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;

public class BPRange implements Serializable {
    private String systolic;
    private String diastolic;
    private String status;
    /**
     * The defaults make each range run from 0 to Double.MAX_VALUE, which is unbounded until
     * bpRanges or a setter narrows it.
     */
    private double sysMin = 0;
    private double sysMax = Double.MAX_VALUE;
    private double dysMin = 0;
    private double dysMax = Double.MAX_VALUE;


    public BPRange() {
    }

    public BPRange(String systolic, String diastolic, String status) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.status = status;
    }

    public BPRange(String systolic, String diastolic, String status, double sysMin, double sysMax, double dysMin, double dysMax) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.status = status;
        this.sysMin = sysMin;
        this.sysMax = sysMax;
        this.dysMin = dysMin;
        this.dysMax = dysMax;
    }

    public double getSysMin() {
        return sysMin;
    }

    public void setSysMin(double sysMin) {
        this.sysMin = sysMin;
    }

    public double getSysMax() {
        return sysMax;
    }

    public void setSysMax(double sysMax) {
        this.sysMax = sysMax;
    }

    public double getDysMin() {
        return dysMin;
    }

    public void setDysMin(double dysMin) {
        this.dysMin = dysMin;
    }

    public double getDysMax() {
        return dysMax;
    }

    public void setDysMax(double dysMax) {
        this.dysMax = dysMax;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Does not read or change this instance; it only uses the Gson instance and the items passed
     * in. Every element must carry numeric systolic and diastolic strings, because a missing field
     * or a non-numeric part throws here. Example: systolic "120-139" gives sysMin 120 and sysMax
     * 139. Systolic "140" splits to one part, so sysMin is 140 and sysMax stays Double.MAX_VALUE.
     * "90-" also gives one part, because split drops trailing empty strings.
     */
    public ArrayList<BPRange> bpRanges(JsonArray items, Gson gson){
        ArrayList<BPRange> bpRanges = new ArrayList<>();
        for (JsonElement tag : items) {
            BPRange bpRange = gson.fromJson(tag, BPRange.class);
            String systolic = bpRange.getSystolic();
            String diastolic = bpRange.getDiastolic();
            String[] sysRange = systolic.split("-");
            String[] dysRange = diastolic.split("-");
            bpRange.setSysMin(Double.parseDouble(sysRange[0]));
            bpRange.setDysMin(Double.parseDouble(dysRange[0]));
            if(sysRange.length>1){
                bpRange.setSysMax(Double.parseDouble(sysRange[1]));
            }
            if(dysRange.length>1){
                bpRange.setDysMax(Double.parseDouble(dysRange[1]));
            }
            bpRanges.add(bpRange);
        }

        return bpRanges;
    }
}
