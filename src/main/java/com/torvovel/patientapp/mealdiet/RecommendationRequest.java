/*
 * The recommendation part of the combo-meal request: which recommendation set the server should
 * apply (0 for the default).
 */
package com.torvovel.patientapp.mealdiet;

public class RecommendationRequest {

    private int recommendation;

    public int getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(int recommendation) {
        this.recommendation = recommendation;
    }
}
