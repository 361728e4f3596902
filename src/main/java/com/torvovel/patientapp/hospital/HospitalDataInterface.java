/*
 * Local store of consultation hospitals, consultation payments and doctor specialities.
 */
package com.torvovel.patientapp.hospital;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public interface HospitalDataInterface {
    /**
     * Returns one long for the whole list, not one per hospital.
     */
    long insertDataUsingUri(List<ConsultationHospital> hospitalModelList);

    long insertSingleDataForHospital(ConsultationHospital hospitalModel);

    /**
     * Turns rows of a Cursor supplied by the caller into hospital objects, and does not run a
     * query of its own.
     */
    List<ConsultationHospital> getDataFromCursorForHospital(Cursor cursor);

    long insertDataForConsultaionPayment(PaymentRequestModel paymentRequestModel);

    long insertSpecialityData(SpecialityListModel specialityListModel);

    ArrayList<SpecialityListModel> fetchSpecialityNamesData();
}
