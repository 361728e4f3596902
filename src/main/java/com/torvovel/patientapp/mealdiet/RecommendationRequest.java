/*
 * The recommendation part of the diet combo request: 1 asks the server for recommended combos, 0
 * for the plain list.
 */
package com.torvovel.patientapp.mealdiet;

import java.io.Serializable;

public class RecommendationRequest implements Serializable {

    private int recommendation;

    public void setRecommendation(int recommendation) {
        this.recommendation = recommendation;
    }
}
