/*
 * XML parts of a triage visit record, in the element style TmoEmrUtils uses (texts in CDATA):
 * the vitals taken on the cards (patientVitals) and the print header of the visit (clinic,
 * patient, doctor and visit time).
 */
package com.torvovel.patientapp.utils.selfTriaging;

import com.torvovel.patientapp.vo.selfTriaging.AncRecordVO;

import org.apache.commons.lang.StringUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class XMLGeneration {

    /**
     * One vitals element per vital recorded in the first entry of the list, e.g.
     * <vitals><vital><name>BP</name><value>120/80</value><unit>mmHg</unit></vital>...</vitals>.
     */
    public static String generateVitalsXML(List<AncRecordVO> groupVitalList) {
        StringBuilder xml = new StringBuilder("<vitals>");
        if (groupVitalList != null && !groupVitalList.isEmpty()) {
            AncRecordVO vitals = groupVitalList.get(0);
            if (StringUtils.isNotBlank(vitals.getBPsys()) && StringUtils.isNotBlank(vitals.getBPdia())) {
                vital(xml, "BP", vitals.getBPsys() + "/" + vitals.getBPdia(), "mmHg");
            }
            vital(xml, "Pulse", vitals.getPulse(), "pm");
            vital(xml, "Height", vitals.getHeight(), "cm");
            vital(xml, "Weight", vitals.getWeight(), "Kg");
            vital(xml, "BMI", vitals.getBMI(), "Kg/m2");
            vital(xml, "BSA", vitals.getBSA(), "m2");
            vital(xml, "Temperature", vitals.getTemperature(), "deg F");
            vital(xml, "SpO2", vitals.getSpo2(), "%");
            vital(xml, "RR", vitals.getRespiratoryRate(), "pm");
        }
        return xml.append("</vitals>").toString();
    }

    private static void vital(StringBuilder xml, String name, String value, String unit) {
        if (StringUtils.isBlank(value)) {
            return;
        }
        xml.append("<vital><name><![CDATA[").append(name).append("]]></name><value><![CDATA[").append(value)
                .append("]]></value><unit><![CDATA[").append(unit).append("]]></unit></vital>");
    }

    /**
     * The header printed above the visit: clinic, patient (with age, gender and id), doctor and
     * the visit's date and time; selfTriage marks a visit the patient recorded through triage.
     */
    public static String generatePrintHeader(String clinicName, String patientName, String patientAge, String patientGender,
                                             String doctorName, int torvovelId, Timestamp visitTime, boolean selfTriage) {
        return "<printHeader>"
                + element("clinicName", clinicName)
                + element("patientName", patientName)
                + element("patientAge", patientAge)
                + element("patientGender", patientGender)
                + element("torvovelId", String.valueOf(torvovelId))
                + element("doctorName", doctorName)
                + element("visitDate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(visitTime))
                + element("selfTriage", String.valueOf(selfTriage))
                + "</printHeader>";
    }

    private static String element(String tag, String text) {
        return "<" + tag + "><![CDATA[" + (text == null ? "" : text) + "]]></" + tag + ">";
    }
}
