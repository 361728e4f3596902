/*
 * The vitals of one visit record (pulse, blood pressure, temperature, respiratory rate, SpO2,
 * height, weight, BMI, BSA), each kept as the text entered, grouped under a heading with its child
 * list as the EMR visit JSON carries them. The growth chart uses it to pass a new height and weight.
 */
package com.torvovel.patientapp.vo.selfTriaging;

import java.io.Serializable;
import java.util.List;

public class AncRecordVO implements Serializable {

    private String groupHeading;
    private List<Object> groupChildArr;
    private String pulse = "";
    private String BPsys = "";
    private String BPdia = "";
    private String temperature = "";
    private String respiratoryRate = "";
    private String spo2 = "";
    private String height = "";
    private String weight = "";
    private String BMI = "";
    private String BSA = "";

    public void setGroupHeading(String groupHeading) {
        this.groupHeading = groupHeading;
    }

    public List<Object> getGroupChildArr() {
        return groupChildArr;
    }

    public void setGroupChildArr(List<Object> groupChildArr) {
        this.groupChildArr = groupChildArr;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public String getBPsys() {
        return BPsys;
    }

    public void setBPsys(String BPsys) {
        this.BPsys = BPsys;
    }

    public String getBPdia() {
        return BPdia;
    }

    public void setBPdia(String BPdia) {
        this.BPdia = BPdia;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(String respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    public String getSpo2() {
        return spo2;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getBSA() {
        return BSA;
    }

    public void setBSA(String BSA) {
        this.BSA = BSA;
    }
}
