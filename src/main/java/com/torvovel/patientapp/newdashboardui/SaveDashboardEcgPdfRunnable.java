/*
 * Saves ECG image details for this.parent.thread.fragment and reports the outcome. With a map, it
 * tags the map with documentFlag "2", stores it in stringHashMap and calls
 * insertPatientSelfImageIntoLocalDB, showing "ECG data saved." only for a positive row id. Without
 * a map, it asks the user to try again. The loader dialog is dismissed in every case.
 */
package com.torvovel.patientapp.newdashboardui;

import android.widget.Toast;

import java.util.HashMap;

class SaveDashboardEcgPdfRunnable implements Runnable {

    final ProcessDashboardEcgPdfRunnable parent;
    final HashMap imageDetails;

    SaveDashboardEcgPdfRunnable(ProcessDashboardEcgPdfRunnable parent, HashMap imageDetails) {
        this.parent = parent;
        this.imageDetails = imageDetails;
    }

    @Override
    public void run() {
        if(imageDetails != null) {
            imageDetails.put("documentFlag", "2");
            this.parent.thread.fragment.stringHashMap = new HashMap();
            this.parent.thread.fragment.stringHashMap = imageDetails;
            long sqliteId1 = this.parent.thread.fragment.insertPatientSelfImageIntoLocalDB();
            System.out.println("sqliteId1===" + sqliteId1);

            if(sqliteId1 > 0){
                Toast.makeText(this.parent.thread.fragment.getActivity(), "ECG data saved.", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this.parent.thread.fragment.getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
        }


        if (this.parent.thread.fragment.loaderDialog.isShowing())
            this.parent.thread.fragment.loaderDialog.dismiss();
    }
}
