/*
 * The built-in monitoring parameters of PatientMonitoringActivity's checklist: symptoms the patient
 * ticks (answered "No" until ticked) and the data the patient tracks (autoMonitorParameter 1),
 * temperature first, as the screen's check reads it.
 */
package com.torvovel.patientapp.utils;

import com.torvovel.patientapp.vo.PtMonitorVO;

import java.util.ArrayList;
import java.util.List;

public class PtMonitoringConstantDef {

    private static final String[] SYMPTOMS = {"Fever", "Cough", "Sore throat", "Breathlessness", "Body ache", "Loss of smell or taste"};

    public static List<PtMonitorVO> getStaticData() {
        List<PtMonitorVO> parameters = new ArrayList<>();
        for (String symptom : SYMPTOMS) {
            parameters.add(parameter(symptom, "Symptoms", "", "", "", 0, "No"));
        }
        parameters.add(parameter("Temperature", "Patient Tracked Data", "°F", "95", "106", 1, ""));
        parameters.add(parameter("Pulse", "Patient Tracked Data", "bpm", "40", "200", 1, ""));
        parameters.add(parameter("SpO2", "Patient Tracked Data", "%", "70", "100", 1, ""));
        return parameters;
    }

    private static PtMonitorVO parameter(String name, String category, String unit, String min, String max,
                                         int tracked, String response) {
        PtMonitorVO vo = new PtMonitorVO();
        vo.setPtMonitoringParameter(name);
        vo.setCategoryName(category);
        vo.setUnit(unit);
        vo.setMin(min);
        vo.setMax(max);
        vo.setAutoMonitorParameter(tracked);
        vo.setPtMonitoringResponse(response);
        vo.setStatus(1);
        return vo;
    }
}
