/*
 * A time slot of an appointment day: its label times, its bounds in epoch milliseconds, whether
 * the doctor has it free ("Yes"/"No") and whether the patient picked it.
 */
package com.torvovel.patientapp.entity;

public class TimeBounder {

    private String start_time;
    private String end_time;
    private long startTime;
    private long endTime;
    private String available;
    private boolean selected;

    public TimeBounder(String start_time, String end_time, long startTime, long endTime, String available) {
        this.start_time = start_time;
        this.end_time = end_time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.available = available;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAvailable() {
        return available;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
