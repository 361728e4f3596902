/*
 * The body of a combo meal request (fecthDietCombo): the meal filter, the patient's targets and
 * the recommendation flag.
 */
package com.torvovel.patientapp.entity;

import com.torvovel.patientapp.mealdiet.RecommendationRequest;
import com.torvovel.patientapp.mealdiet.RequestEntityForDietCombo;

public class NewRequestJsonForComboMeal {

    private RequestEntityForDietCombo requestEntityForDietCombo;
    private PtTargetEntity ptTargetEntity;
    private RecommendationRequest recommendationRequest;

    public NewRequestJsonForComboMeal(RequestEntityForDietCombo requestEntityForDietCombo, PtTargetEntity ptTargetEntity,
                                      RecommendationRequest recommendationRequest) {
        this.requestEntityForDietCombo = requestEntityForDietCombo;
        this.ptTargetEntity = ptTargetEntity;
        this.recommendationRequest = recommendationRequest;
    }
}
