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

    public String getDrptName() {
        return drptName;
    }
}
