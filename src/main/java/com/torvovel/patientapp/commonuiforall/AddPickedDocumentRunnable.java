/*
 * Runs on the UI thread with the image details read from the gallery and adds the newest uploaded
 * document to the activity's photo list. It tags the details with documentFlag 2 and stores them
 * on the activity. If the count from insertPatientSelfImageIntoLocalDB is positive, it fetches the
 * uploaded images and appends the first one unless its id is already listed. It then either
 * notifies and scrolls the existing list view, or builds the list through setRecyclerViewAdapter
 * when no adapter exists yet.
 */
package com.torvovel.patientapp.commonuiforall;

import android.os.Handler;
import android.widget.Toast;

import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

class AddPickedDocumentRunnable implements Runnable {

    final ReadPickedDocumentRunnable  reader;
    /**
     * Null when the gallery lookup returned nothing; run checks this before any other step.
     */
    final HashMap imageDetails;

    AddPickedDocumentRunnable( ReadPickedDocumentRunnable reader, HashMap details) {
        this.reader = reader;
        imageDetails = details;
    }

    public void run() {
        if (imageDetails != null) {
            imageDetails.put("documentFlag", "2");
            reader.task.activity.stringHashMap = new HashMap();
            reader.task.activity.stringHashMap = imageDetails;
            if (reader.task.activity.insertPatientSelfImageIntoLocalDB() > 0) {
                List<PatientEntity> uploadedImagesNew1 = MultiMediaVO.getUploadedImagesNew1(reader.task.activity.getPatientId(), reader.task.activity.ptMobAppointmentVO.getApptDocId(), reader.task.activity.getDbHelper().getReadableDatabase(), reader.task.activity);
                // The fetched list is expected to hold at least one entry, and its first element
                // is taken as the new document.
                long sqliteId = uploadedImagesNew1.get(0).getSqlLiteID();
                PatientEntity entity = uploadedImagesNew1.get(0);
                // Only add the photo if no listed photo has the same id
                if (reader.task.activity.getPatientEntities().stream().map(photo -> photo.getSqlLiteID()).collect(Collectors.toList()).indexOf(Long.valueOf(sqliteId)) == -1) {
                    reader.task.activity.getPatientEntities().add(entity);
                    if (reader.task.activity.getOneViewAdapter() != null) {
                        if (reader.task.activity.getPatientEntities().size() > 0) {
                            // The new item sits at size minus one, so a list of 4 after the add
                            // notifies and scrolls to index 3.
                            reader.task.activity.getOneViewAdapter().notifyItemInserted(reader.task.activity.getPatientEntities().size() - 1);
                            reader.task.activity.getBinding().rvDataContainor.smoothScrollToPosition(reader.task.activity.getPatientEntities().size() - 1);
                        }
                    } else {
                        // With no adapter yet, the whole list is handed over so the view can be
                        // set up from it.
                        reader.task.activity.setRecyclerViewAdapter(reader.task.activity.getPatientEntities());
                    }
                }
                if (reader.task.activity.loaderDialog.isShowing()) {
                    reader.task.activity.loaderDialog.dismiss();
                }
                // Two seconds later, a separate runnable sets the activity's loading flag back to false.
                new Handler().postDelayed(new PickedDocumentClearLoadingRunnable(this), 2000);
            } else {
                Toast.makeText(reader.task.activity, "Failed to load", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(reader.task.activity, "Please try again.", Toast.LENGTH_SHORT).show();
        }
        // Repeated here so the dialog also closes on the null-details and failed-load branches.
        if (reader.task.activity.loaderDialog.isShowing()) {
            reader.task.activity.loaderDialog.dismiss();
        }
    }
}
