/*
 * Fetches a PDF from the server and hands its local path to the subclass through onPdfDownload.
 * The visit-based constructors first look for a cached file in the prescription folder under the
 * app's external files directory. On a hit they report that file at once; otherwise they start an
 * AsyncTask, as the patient-based constructor always does, which sends a JSON body built from the
 * ids, file name and remark. The background step returns the response bytes. onPostExecute then
 * runs on the UI thread, writes the bytes to disk, reports the path and dismisses any progress
 * dialog on every outcome. The flags set at construction decide both the JSON keys and the target
 * folder.
 */
package com.torvovel.patientapp.activity.selfTriaging;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.HttpConnectionClass;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.lang.StringUtils;

public abstract class DownloadRecordPDF {

    /**
     * Receives the absolute path of the cached or newly written file. On a cache hit it is called
     * from inside this class's constructor, before the subclass's own field initialisers have run.
     */
    public abstract void onPdfDownload(String pdfLocation);
    public abstract void onPdfDownload(BroadcastReceiver registerReceiver);


    private Context _context;

    private ProgressDialog ringProgressDialog;
    private String pdfName;

    /**
     * Starts as an empty string so the remark slot passed to the task holds a value even when the
     * remark constructor is not used. Blank remarks are left out of the JSON.
     */
    private String remark="";

    /**
     * Sent as multiVisitPrint only on visit-based requests, never on patient-based ones.
     */
    private boolean _multiVisitPrint = false;

    /**
     * When true, the id is sent as patientID instead of torvovel_visit_id, and the file is written
     * to the vaccination folder instead of the prescription folder.
     */
    private boolean _vaccinationPrint = false;

    public DownloadRecordPDF(Context context,ProgressDialog ringProgressDialog,String pdfName, Integer torvovelVisitId,Integer clinicId,Integer doctorId){

        this._context = context;

        this.ringProgressDialog = ringProgressDialog;

        this.pdfName = pdfName;

        // A null visit id makes the object do nothing: no cache lookup, no request and no
        // callback.
        if(torvovelVisitId!=null) {
            File pdfFile = new File(context.getExternalFilesDir(null),
                    ConstantDef.RX_PDF_LOCATION + File.separator + pdfName);

            // Cache hit: the callback fires synchronously and no request is made, so an existing
            // file with the same name is reused as is.
            if (pdfFile.exists()) {
                this.onPdfDownload(pdfFile.getAbsolutePath());

            } else {
                callHttpsRequest(torvovelVisitId,clinicId,doctorId);
                // With no dialog supplied, this toast is the only sign that the request started.
                if (ringProgressDialog == null) {
                    Toast.makeText(_context, "Generating PDF Please Wait", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public DownloadRecordPDF(Context context,ProgressDialog ringProgressDialog,String pdfName, Integer torvovelVisitId,Integer clinicId,Integer doctorId,String remark){

        this._context = context;

        this.ringProgressDialog = ringProgressDialog;

        this.pdfName = pdfName;

        // Otherwise the same flow as the constructor above; the remark is sent to the server only
        // when it is not blank.
        this.remark=remark;

        if(torvovelVisitId!=null) {
            File pdfFile = new File(context.getExternalFilesDir(null),
                    ConstantDef.RX_PDF_LOCATION + File.separator + pdfName);

            if (pdfFile.exists()) {
                this.onPdfDownload(pdfFile.getAbsolutePath());

            } else {
                callHttpsRequest(torvovelVisitId,clinicId,doctorId);
                if (ringProgressDialog == null) {
                    Toast.makeText(_context, "Generating PDF Please Wait", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Patient-based constructor: it always sends a request and skips the cache check, and request
     * switches on vaccination mode.
     */
    public DownloadRecordPDF(Context context,ProgressDialog ringProgressDialog,String pdfName, Integer patientId,Integer clinicId,Integer doctorId,boolean request){
        this._context = context;

        this.ringProgressDialog = ringProgressDialog;

        this.pdfName = pdfName;
        this._vaccinationPrint = request;

        // There is no null check here, so patientId, clinicId and doctorId must all be non-null,
        // because callHttpsRequest calls toString on each.
        callHttpsRequest(patientId,clinicId,doctorId);

    }


    private void callHttpsRequest(Integer torvovelVisitId,Integer clinicId,Integer doctorId){
        // The argument order is fixed by doInBackground: index 0 is the URL, 1 the visit or
        // patient id, 2 the clinic, 3 the doctor, 4 the file name and 5 the remark. The ids travel
        // as strings and are parsed back to ints there.
        new HttpAsyncTaskForGeneratingPrint().execute("https://ht8.clinic.example/RestEasy/multimediaServices/downLoadPrescription",torvovelVisitId.toString(),clinicId.toString(),doctorId.toString(),pdfName,remark);
    }

    private class HttpAsyncTaskForGeneratingPrint extends AsyncTask<String, Void, ByteArrayOutputStream> {
        @Override
        protected ByteArrayOutputStream doInBackground(String... data) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("clinic_id",Integer.parseInt(data[2]));
            jsonObject.addProperty("doctor_id",Integer.parseInt(data[3]));
            jsonObject.addProperty("PDFName",data[4]);
            jsonObject.addProperty("source",1);
            // isNotBlank treats null, empty and whitespace-only text as absent, so the Remark key
            // is then omitted.
            if(StringUtils.isNotBlank(data[5]))
                jsonObject.addProperty("Remark",data[5]);
            if(_vaccinationPrint){
                jsonObject.addProperty("patientID",Integer.parseInt(data[1]));
            }else{
                jsonObject.addProperty("torvovel_visit_id",Integer.parseInt(data[1]));
                jsonObject.addProperty("multiVisitPrint",_multiVisitPrint);
            }
            ByteArrayOutputStream result= null;
            try {
                // Any exception leaves result null, which onPostExecute treats the same as an
                // empty response.
                result = HttpConnectionClass.serverResponseInByteArray(jsonObject.toString(), data[0],_context, "com.torvovel.EvMob.FetchPatientImageProgressBar.Progress", "com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");
            }catch(Exception e){
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void  onPostExecute(ByteArrayOutputStream byteArrayOutputStream) {

            try {

                // A null or zero-length body goes to the else branch and shows the
                // generating-error toast.
                if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {

                    if (ringProgressDialog == null) {
                        Toast.makeText(_context, "Downloading PDF Please Wait", Toast.LENGTH_SHORT).show();
                    }

                    File folder = null;
                    // Vaccination mode passes the existing folder to Helper.delete before writing.
                    // Prescription mode keeps earlier files, which is what the constructors' cache
                    // check relies on.
                    if(_vaccinationPrint){
                        String path = ConstantDef.VACCINATION_PDF_LOCATION;
                        folder = new File(_context.getExternalFilesDir(null),path);
                        if(folder.exists()){
                            Helper.delete(folder.getAbsolutePath(),_context);
                        }
                    }else {
                        String path = ConstantDef.RX_PDF_LOCATION;
                        folder = new File(_context.getExternalFilesDir(null), path);
                    }
                    // If the folder cannot be created, the failure surfaces as an exception from
                    // FileOutputStream and is handled by the outer catch.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // Uses the same name as the constructors' cache lookup, so a later visit-based
                    // instance with this pdfName finds the file.
                    File file = new File(folder, pdfName);

                    OutputStream output = new FileOutputStream(file);
                    // finally closes the stream even if write throws; the exception still reaches
                    // the outer catch.
                    try {
                        output.write(byteArrayOutputStream.toByteArray());
                    } finally {
                        output.close();
                    }

                    // The callback fires before the dialog is dismissed, so the dialog is still
                    // showing while it runs.
                    onPdfDownload(file.getAbsolutePath());



                    if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                        ringProgressDialog.dismiss();
                    }

                }else{
                    if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                        ringProgressDialog.dismiss();
                    }

                    Toast.makeText(_context, "Some problem in generating PDF", Toast.LENGTH_SHORT).show();
                }

            }catch(Exception e){
                // Any exception from writing the file or from onPdfDownload lands here; the dialog
                // is still dismissed and the download-error toast is shown.
                e.printStackTrace();
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }
                Toast.makeText(_context, "Some problem in Downloading PDF", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
