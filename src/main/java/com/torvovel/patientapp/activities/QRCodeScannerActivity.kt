/*
 * Scans QR and CODE_39 codes continuously and treats any scanned text containing "http" as a link.
 * From that link it reads the doctorId, clinicId and orgId query parameters and saves them as one
 * JSON string in the session preference "linkClickOrPlayStoreData". Every later step reads that
 * preference back instead of the URI. When clinicId is present, a docId of 0 opens ClinicDoctors
 * for a result. Any other docId starts MapDoctorWithPatientService, unless
 * RadarPatientEntity.isDoctorExists reports true, and then closes the activity. Non-link text, a
 * missing clinicId or ids that cannot be read show a blocking dialog that also closes the
 * activity.
 */
package com.torvovel.patientapp.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.ClinicDoctors
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.entity.RadarPatientEntity
import com.torvovel.patientapp.service.MapDoctorWithPatientService
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import com.torvovel.patientapp.vo.PtMobAppointmentVO
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

import org.json.JSONException
import org.json.JSONObject

class QRCodeScannerActivity : AppCompatActivity() {
    private var barcodeView: DecoratedBarcodeView? = null
    private var beepManager: BeepManager? = null
    lateinit var mActivity: Activity
    var session: SessionManager? = null
    /**
     * Text of the last handled scan. It is never cleared, so the same code decoded again during
     * this activity's life is ignored, not only repeated frames.
     */
    private var lastText: String? = null
    /**
     * Request code for ClinicDoctors, matched again in onActivityResult.
     */
    private val CLINIC_DOCTORS_REQ = 100

    private val callback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Continuous decoding fires on every frame that decodes, so this check stops one code
            // from being processed over and over.
            if (result.text == null || result.text == lastText) {
                return
            }
            lastText = result.text
            barcodeView!!.setStatusText("")
            beepManager!!.playBeepSoundAndVibrate()

            // The dialogs and activity navigation below run on the UI thread.
            runOnUiThread {
                // The match is a plain substring test, so "http" anywhere in the text counts. For
                // example, "abc123" goes to retryAlert, while "xhttp" is parsed as a URI.
                if (!TextUtils.isEmpty(lastText) && lastText!!.contains("http")) {
                    // Deep Link
                    val myCustomIntent = Intent()
                    myCustomIntent.data = Uri.parse(lastText)
                    println("myCustomIntent===" + myCustomIntent.dataString)
                    val data: Uri = Uri.parse(lastText)
                    getDataFromUri(data)
                } else {
                    retryAlert()
                }
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_scanner)

        mActivity = this

        Helper.changeNotificatonBarColor(mActivity, getColor(R.color.black))
        barcodeView = findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)
        // Limits the decoder to these two formats, so other barcode types never reach the
        // callback.
        val formats: Collection<BarcodeFormat> =
            listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        barcodeView!!.getBarcodeView().setDecoderFactory(DefaultDecoderFactory(formats))
        barcodeView!!.initializeFromIntent(intent)
        // Keeps calling callback for each decoded result until the view is paused.
        barcodeView!!.decodeContinuous(callback)

        beepManager = BeepManager(this)

        barcodeView!!.setStatusText("")
    }

    override fun onResume() {
        super.onResume()
        // The camera preview follows the activity lifecycle: it resumes here and is paused in
        // onPause.
        barcodeView!!.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView!!.pause()
    }

    fun pause() {
        barcodeView!!.pause()
    }

    fun resume() {
        barcodeView!!.resume()
    }

    fun triggerScan() {
        // Unlike decodeContinuous, this delivers one result and then stops decoding.
        barcodeView!!.decodeSingle(callback)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key events go to the barcode view first, and the default handling runs only if the view
        // does not consume them.
        return barcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    fun getDataFromUri(uriString: Uri) {
        // The session is created here, and checkAndNavigateDoctorsList and mapDoctorWithPatient
        // dereference it with !!. They therefore depend on this method having run first.
        session = SessionManager(mActivity)

        val doctorId = uriString.getQueryParameter("doctorId")
        val clinicId = uriString.getQueryParameter("clinicId")
        val orgId = uriString.getQueryParameter("orgId")
        println("clinicId============$clinicId")
        println("docId============$doctorId")
        println("orgId============$orgId")

        /*
        QR Code Condition
        1. ClinicID missing = Retry Alert
        2. ClinicID present & DoctorId != 0 = Call map doc service
        3. ClinicID present & DoctorId == 0 = Move on Doctors List Screen
         */

        // Create a JSONObject and add the key-value pairs
         val dataObject = JSONObject()
        // On Android, putting a null value removes the key. A missing docId therefore makes the
        // later getInt("docId") throw, which ends in retryAlert. The values are stored as strings,
        // and getInt converts "7" to 7 but throws for "abc".
        dataObject.put("docId", doctorId)
        dataObject.put("clinicId", clinicId)
        dataObject.put("orgId", orgId)

        println("dataObject============$dataObject")

        session!!.saveToPref("linkClickOrPlayStoreData",dataObject.toString())

        // Only clinicId is checked here; a missing or non-numeric docId is caught later by the
        // JSON handler.
        if(clinicId != null) {
            checkAndNavigateDoctorsList()
        }else{
            retryAlert()
        }

    }

    private fun retryAlert() {
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage("Unable to verify QR code. Please try again later.")
        // Because the dialog cannot be cancelled, the only way out is Close, which ends the
        // activity.
        builder.setCancelable(false)
        builder.setPositiveButton("Close") { dialog: DialogInterface, id: Int ->
            dialog.cancel()
            barcodeView!!.setStatusText("")
            finish()
        }
        val alert = builder.create()
        alert.show()
    }

    private fun checkAndNavigateDoctorsList() {
        if (!TextUtils.isEmpty(session!!.getPreferanceValue("linkClickOrPlayStoreData"))) {
            try {
                val data =session!!.getPreferanceValue("linkClickOrPlayStoreData").toString()
                val jsonObject = JSONObject(data)
                val doctorID = jsonObject.getInt("docId"); // Get the doctor value
                val clinicID = jsonObject.getInt("clinicId"); // Get the clinic value
                // A docId of 0 means no specific doctor was given. The clinic id is passed to
                // ClinicDoctors under the key "orgId", not the URI's orgId value.
                if (doctorID == 0) {
                    startActivityForResult(
                        Intent(mActivity, ClinicDoctors::class.java)
                            .putExtra("orgId", (clinicID)), CLINIC_DOCTORS_REQ
                    )
                } else {
                    navigateScreen()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                retryAlert()
            }
        } else {
            // With an empty preference, mapDoctorWithPatient does nothing, so this path only
            // finishes the activity.
            navigateScreen()
        }
    }

    private fun navigateScreen() {
        mapDoctorWithPatient()
        // The activity finishes right after starting the service, and the mapping carries on in
        // that service.
        finish()
    }

    private fun mapDoctorWithPatient() {
        if (!TextUtils.isEmpty(session!!.getPreferanceValue("linkClickOrPlayStoreData"))) {
            try {
                val data =session!!.getPreferanceValue("linkClickOrPlayStoreData").toString()
                val jsonObject = JSONObject(data)
                val doctorID = jsonObject.getInt("docId"); // Get the doctor value
                val clinicID = jsonObject.getInt("clinicId"); // Get the clinic value
                // The "PtID" and PT_EVOLKOID values are converted with toInt. A non-numeric value
                // throws NumberFormatException, which the JSONException handler below does not
                // catch.
                val selectedPTServer_ID = session!!.getPreferanceValue("PtID")
                if (!RadarPatientEntity.isDoctorExists(
                        doctorID,
                        clinicID,
                        selectedPTServer_ID.toInt(),
                        DbHelper.getInstance(baseContext).readableDatabase
                    )) {
                    val patient = PatientEntity() // Build Selected Patient Object
                    patient.patientID = selectedPTServer_ID.toInt()
                    patient.firstName = session!!.getPreferanceValue("PtName")
                    patient.torvovelID = session!!.getPreferanceValue(SessionManager.PT_EVOLKOID).toInt()
                    val ptMobAppointmentVO = PtMobAppointmentVO()
                    ptMobAppointmentVO.apptDocId = (doctorID)// Build Selected Doctor Object and setup on VO
                    ptMobAppointmentVO.setApptClinicId(clinicID)// Build Selected Doctor Object and setup on VO
                    // The doctor is sent as a Gson JSON string of the VO, while the patient is
                    // sent as the serializable entity itself.
                    val selectedDoc = Gson().toJson(ptMobAppointmentVO)
                    val bundle = Bundle()
                    bundle.putSerializable("selectedDoc", selectedDoc)
                    // The patient object is built only from session values: the selected patient's
                    // id, name and torvovelID.
                    bundle.putSerializable("family_patient", patient)
                    val serviceIntent = Intent(mActivity, MapDoctorWithPatientService::class.java)
                    serviceIntent.putExtras(bundle)
                    startService(serviceIntent) // Map the doctor with the patient in the background
                    Helper.showToast(
                        mActivity,
                        mActivity.getString(R.string.doctorissuccessfullyadded)
                    )
                } else { // Show Toast here to concerning user that doc mapped with this.
                    Helper.showToast(
                        this@QRCodeScannerActivity,
                        RadarPatientEntity.getDoctorNameById(
                            doctorID,DbHelper.getInstance(this@QRCodeScannerActivity).readableDatabase
                        ) + " is already enrolled."
                    )
                }
            } catch (e: JSONException) {
                // A JSON failure here is only logged. The caller, navigateScreen, still finishes
                // the activity.
                e.printStackTrace()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK with non-null data for CLINIC_DOCTORS_REQ re-runs the check. That check
        // reads the stored preference again, so if docId is still 0 there, ClinicDoctors opens
        // again.
        if (resultCode == RESULT_OK) {
            if (requestCode == CLINIC_DOCTORS_REQ) {
                if (data != null) {
                    checkAndNavigateDoctorsList()
                }
            }
        }
    }
}
