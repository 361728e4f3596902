/*
 * One test result of a lab report: test name, observed value, unit and reference range, the report
 * XML it came from and the investigation date as text (dd/MM/yy form, see ConstantDef), a text report
 * for non-numeric results and the report's stored PDF files.
 */
package com.torvovel.patientapp.vo;

import com.torvovel.patientapp.entity.MultiMediaVO;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a result can be passed whole between screens along with its report XML and file
 * list.
 */
public class IndependentInvestigationVO implements Serializable {

    /**
     * Primitive, so 0 until set; it ties the result to its lab order.
     */
    private int ptLabOrderId;
    private String test_name;
    /**
     * Kept as text, so results such as "5.4" and "Positive" both fit; nothing here parses or
     * checks it.
     */
    private String observed_value;
    private String unit;
    private String reference_values;
    private String reportXml;
    /**
     * Held as text, so comparing two dates as strings does not order them by time: "02/01/24"
     * comes before "10/12/23".
     */
    private String investigationDate;
    private String textReport;
    private List<MultiMediaVO> jackrabbitIdList;

    public int getPtLabOrderId() {
        return ptLabOrderId;
    }

    public void setPtLabOrderId(int ptLabOrderId) {
        this.ptLabOrderId = ptLabOrderId;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getObserved_value() {
        return observed_value;
    }

    public void setObserved_value(String observed_value) {
        this.observed_value = observed_value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReference_values() {
        return reference_values;
    }

    public void setReference_values(String reference_values) {
        this.reference_values = reference_values;
    }

    public String getReportXml() {
        return reportXml;
    }

    public void setReportXml(String reportXml) {
        this.reportXml = reportXml;
    }

    public String getInvestigationDate() {
        return investigationDate;
    }

    public void setInvestigationDate(String investigationDate) {
        this.investigationDate = investigationDate;
    }

    public String getTextReport() {
        return textReport;
    }

    public void setTextReport(String textReport) {
        this.textReport = textReport;
    }

    /**
     * Returns the stored list reference, which is null until setJackrabbitIdList is called.
     */
    public List<MultiMediaVO> getJackrabbitIdList() {
        return jackrabbitIdList;
    }

    public void setJackrabbitIdList(List<MultiMediaVO> jackrabbitIdList) {
        this.jackrabbitIdList = jackrabbitIdList;
    }
}
