/*
 * One department of a hospital (id and name), as the department choice lists them.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

public class Department implements Serializable {

    private int drptId;
    private String drptName;

    public Department(int drptId, String drptName) {
        this.drptId = drptId;
        this.drptName = drptName;
    }

    public int getDrptId() {
        return drptId;
    }

    public void setDrptId(int drptId) {
        this.drptId = drptId;
    }

    public String getDrptName() {
        return drptName;
    }

    public void setDrptName(String drptName) {
        this.drptName = drptName;
    }
}
