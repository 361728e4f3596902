/*
 * One parameter chosen for HealthRADAR monitoring (its item name and question id), carried to the
 * enrolment and written into the visit JSON's self-monitoring list.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;

public class MonitoringItem implements Serializable {

    private String itemName;
    private int questionId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
