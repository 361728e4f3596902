/*
 * Saves ECG image details for this.parent.this$1.this$0 and reports the outcome. With a map, it
 * tags the map with documentFlag "2", stores it in stringHashMap and calls
 * insertPatientSelfImageIntoLocalDB, showing "ECG data saved." only for a positive row id. Without
 * a map, it asks the user to try again. The loader dialog is dismissed in every case.
 */
package com.torvovel.patientapp.newdashboardui;

import android.widget.Toast;

import java.util.HashMap;

class DashboardFragment$10$1$1 implements Runnable {

    final DashboardFragment$10$1 parent;
    final HashMap imageDetails;

    DashboardFragment$10$1$1(DashboardFragment$10$1 parent, HashMap imageDetails) {
        this.parent = parent;
        this.imageDetails = imageDetails;
    }

    @Override
    public void run() {
        if(imageDetails != null) {
            imageDetails.put("documentFlag", "2");
            this.parent.this$1.this$0.stringHashMap = new HashMap();
            this.parent.this$1.this$0.stringHashMap = imageDetails;
            long sqliteId1 = this.parent.this$1.this$0.insertPatientSelfImageIntoLocalDB();
            System.out.println("sqliteId1===" + sqliteId1);

            if(sqliteId1 > 0){
                Toast.makeText(this.parent.this$1.this$0.getActivity(), "ECG data saved.", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this.parent.this$1.this$0.getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
        }


        if (this.parent.this$1.this$0.loaderDialog.isShowing())
            this.parent.this$1.this$0.loaderDialog.dismiss();
    }
}
