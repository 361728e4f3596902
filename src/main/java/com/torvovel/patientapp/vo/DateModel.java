/*
 * One lab report date in the report list: the lab order it belongs to, the result's creation time
 * in epoch milliseconds, its date text and whether it is the checked entry.
 */
package com.torvovel.patientapp.vo;

import java.io.Serializable;

public class DateModel implements Serializable {

    private int ptLabOrderId;
    private long resultCreationDatetimeUTC;
    private String date;
    private boolean checked;

    public int getPtLabOrderId() {
        return ptLabOrderId;
    }

    public void setPtLabOrderId(int ptLabOrderId) {
        this.ptLabOrderId = ptLabOrderId;
    }

    public long getResultCreationDatetimeUTC() {
        return resultCreationDatetimeUTC;
    }

    public void setResultCreationDatetimeUTC(long resultCreationDatetimeUTC) {
        this.resultCreationDatetimeUTC = resultCreationDatetimeUTC;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
