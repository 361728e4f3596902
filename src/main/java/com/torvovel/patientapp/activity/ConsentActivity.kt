/*
 * Shows a chronic care management consent screen for one appointment and reports the patient's
 * choice back to the calling activity. onCreate reads the appointment from the intent, then binds
 * the views and fills five HTML-formatted consent lines from the clinic name, a phone value and an
 * emergency number. When the network is up, it asks the server for a consent form; a non-empty
 * HTML reply replaces the static layout with a WebView, and otherwise the static text stays.
 * Accepting returns "OK" as the result and posts the acceptance; a reply with status "1" then
 * marks consent in the local database.
 */
package com.torvovel.patientapp.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torvovel.patientapp.R
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.networkrequest.ConnectToServer
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.vo.PtMobAppointmentVO
import org.json.JSONException
import org.json.JSONObject

class ConsentActivity : AppCompatActivity(), View.OnClickListener,
    ConnectToServer.retrofitcallbackListner {

    private lateinit var mActivity: Activity
    private lateinit var icon_back: ImageView
    private lateinit var text_ok: TextView
    private lateinit var txt_cancel: TextView
    private lateinit var text_okStatic: TextView
    private lateinit var txt_cancelStatic: TextView
    private lateinit var llConsentDynamic: LinearLayout
    private lateinit var llConsentStatic: LinearLayout
    private lateinit var tvConsent: TextView
    private lateinit var tvConsent2: TextView
    private lateinit var tvConsent3: TextView
    private lateinit var tvConsent4: TextView
    private lateinit var tvConsent5: TextView
    var doctorID = 0
    var clinicID = 0
    var patientID = 0
    var isHealthRADAR = false
    /**
     * Shown in the first consent line. It is filled from the appointment's ptCellPhone and stays
     * empty when that value is null or empty.
     */
    var doctorPhone = ""
    var doctorName = ""
    var doctorClinicName = ""
    /**
     * Only checked for containing "United States", which picks the number stored in
     * doctorCountryName.
     */
    var doctorCountry = ""
    /**
     * Holds the emergency number shown in the fifth consent line, not a country name;
     * clickListeners sets it.
     */
    var doctorCountryName = ""
    private lateinit var dbHelper: DbHelper
    private lateinit var appointmentVO: PtMobAppointmentVO

    /**
     * Action tags passed to ConnectToServer and handed back to onRetrofitCallBack, which uses them
     * to route each reply to its handler.
     */
    private val CONSENTACTION = "consentAction"
    private val CONSENTACCEPTEDACTION = "consentAcceptedAction"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent)
        mActivity = this
        Helper.changeNotificatonBarColor(mActivity, Color.BLACK)
        // getData must run before clickListeners, because the consent texts built there read
        // doctorPhone, doctorClinicName and doctorCountry, which getData fills.
        getData()
        clickListeners()
    }

    /**
     * Besides setting listeners, this binds every view and dbHelper and builds all five consent
     * texts, so later handlers depend on it having run.
     */
    private fun clickListeners() {
        dbHelper = DbHelper.getInstance(mActivity)
        text_ok = findViewById(R.id.text_ok)
        txt_cancel = findViewById(R.id.txt_cancel)
        text_okStatic = findViewById(R.id.text_okStatic)
        txt_cancelStatic = findViewById(R.id.txt_cancelStatic)
        icon_back = findViewById(R.id.icon_back)
        tvConsent = findViewById(R.id.tvConsent)
        tvConsent2 = findViewById(R.id.tvConsent2)
        tvConsent3 = findViewById(R.id.tvConsent3)
        tvConsent4 = findViewById(R.id.tvConsent4)
        tvConsent5 = findViewById(R.id.tvConsent5)
        llConsentStatic = findViewById(R.id.llConsentStatic)
        llConsentDynamic = findViewById(R.id.llConsentDynamic)
        // For example, "United States of America" yields "911", while "India" or an empty country
        // yields "112".
        doctorCountryName = if (doctorCountry.contains("United States")) {
            "911"
        } else {
            "112"
        }
        // Each line joins localized strings with an inline value wrapped in font and big tags, so
        // the value shows larger and in light blue once parsed as HTML.
        var consent = (mActivity.getString(R.string.your_right_as_part_of_the_chronic_care_management_services) + " <font color='#03A9F4'><big>" + doctorPhone + "</big></font> " +
                mActivity.getString(R.string.to_stop_your_consent))
        var consent2 = (mActivity.getString(R.string.you_consent_to) + " <font color='#03A9F4'><big>" + doctorClinicName + "</big></font> " +
                mActivity.getString(R.string.providing_cchronic_care_management))
        var consent3 = (mActivity.getString(R.string.you_agree_to_allow) + " <font color='#03A9F4'><big>" + doctorClinicName + "</big></font> " +
                mActivity.getString(R.string.to_bill_your_insurance_for_these_services_during_any_month))
        var consent4 = (mActivity.getString(R.string.you_agree_to_allow) + " <font color='#03A9F4'><big>" + doctorClinicName + "</big></font> " +
                mActivity.getString(R.string.to_share_your_care_information_electronically_with_other))
        // Only the middle sentence is enlarged, and the emergency number is also coloured and
        // followed by a full stop.
        var consent5 = (mActivity.getString(R.string.you_agree_that) + " <big>" +
                mActivity.getString(R.string.this_is_not_an_emergency_service_if_you_have_any) + "</big>  " +
                mActivity.getString(R.string.call_label) + " <font color='#03A9F4'><big>" + doctorCountryName + "</big></font>.")
        // From API 24 (N), the two-argument fromHtml with legacy mode is used; older devices fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvConsent.setText(Html.fromHtml(consent, Html.FROM_HTML_MODE_LEGACY))
            tvConsent2.setText(Html.fromHtml(consent2, Html.FROM_HTML_MODE_LEGACY))
            tvConsent3.setText(Html.fromHtml(consent3, Html.FROM_HTML_MODE_LEGACY))
            tvConsent4.setText(Html.fromHtml(consent4, Html.FROM_HTML_MODE_LEGACY))
            tvConsent5.setText(Html.fromHtml(consent5, Html.FROM_HTML_MODE_LEGACY))
        } else {
            tvConsent.setText(Html.fromHtml(consent))
            tvConsent2.setText(Html.fromHtml(consent2))
            tvConsent3.setText(Html.fromHtml(consent3))
            tvConsent4.setText(Html.fromHtml(consent4))
            tvConsent5.setText(Html.fromHtml(consent5))
        }
        // Both the dynamic and the static buttons share this single listener and are told apart by
        // view id in onClick.
        text_ok.setOnClickListener(this)
        txt_cancel.setOnClickListener(this)
        text_okStatic.setOnClickListener(this)
        txt_cancelStatic.setOnClickListener(this)
        icon_back.setOnClickListener(this)
    }

    /**
     * Returns the value under the "data" extra with RESULT_OK, so the caller learns the choice
     * ("OK", "Cancel" or "BackIcon") from the extra, not from the result code.
     */
    private fun popBackScreen(value: String) {
        val data = Intent()
        data.putExtra("data", value)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onClick(view: View) {
        when (view.id) {

            // The static-layout buttons forward to their dynamic twins through performClick, so
            // each action is handled in one branch only.
            R.id.text_okStatic -> text_ok.performClick()

            // Without a network connection, pressing OK does nothing: no result is set and the
            // screen stays open.
            R.id.text_ok -> if (Helper.isNetAvail(mActivity)) {
                popBackScreen("OK")
                consentAcceptedByPtApi()
            }

            R.id.txt_cancelStatic -> txt_cancel.performClick()

            R.id.txt_cancel -> {
                popBackScreen("Cancel")
                finish()
            }

            R.id.icon_back -> {
                popBackScreen("BackIcon")
                finish()
            }
        }
    }

    /**
     * All fields are filled only when the extras hold a "consent" entry; patientId defaults to 0
     * and isHealthRADAR to false when absent.
     */
    private fun getData() {
        if (intent.extras != null) {
            if (intent.extras != null) {
                if (intent.extras!!.containsKey("consent")) {
                    appointmentVO =
                        intent.extras!!.getSerializable("consent") as PtMobAppointmentVO
                    doctorID = appointmentVO.apptDocId
                    clinicID = appointmentVO.apptClinicId
                    patientID = intent.getIntExtra("patientId", 0)
                    isHealthRADAR = intent.getBooleanExtra("isHealthRADAR", false)
                    doctorName = appointmentVO.apptPhysio
                    doctorClinicName = appointmentVO.radarClinicOrgName
                    if (appointmentVO.doctorCountry != null) {
                        if (!TextUtils.isEmpty(appointmentVO.doctorCountry)) {
                            doctorCountry = appointmentVO.doctorCountry
                        }
                    }
                    if (appointmentVO.ptCellPhone != null) {
                        if (!TextUtils.isEmpty(appointmentVO.ptCellPhone)) {
                            doctorPhone = appointmentVO.ptCellPhone
                        }
                    }
                    // The form request starts only when the network is available; otherwise the
                    // static layout is shown at once, and no request is made.
                    if (Helper.isNetAvailNew(mActivity)) {
                        fetchConsentFormApi()
                    } else {
                        // Layouts are bound later in clickListeners(), so look them up here
                        llConsentDynamic = findViewById(R.id.llConsentDynamic)
                        llConsentStatic = findViewById(R.id.llConsentStatic)
                        llConsentDynamic.visibility = View.GONE
                        llConsentStatic.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        popBackScreen("BackIcon")
        finish()
    }

    /**
     * Sends doctorId, patientId and clinicId as a JSON string; the reply comes back through
     * onRetrofitCallBack tagged with CONSENTACTION.
     */
    private fun fetchConsentFormApi() {
        val json_data = JSONObject()
        // accumulate on a fresh object simply stores each key once; a failure here is printed and
        // the request is still sent with whatever keys were added.
        try {
            json_data.accumulate("doctorId", doctorID)
            json_data.accumulate("patientId", patientID)
            json_data.accumulate("clinicId", clinicID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val call = ConnectToServer.getRetrofitAPI("https://server.example/RestEasy/PatientRadarWebService/").getConsentForm(
            json_data.toString()
        )
        val server = ConnectToServer()
        server.getDataFromServer(
            mActivity,
            call,
            CONSENTACTION,
            this
            , ""
            , true
        )
    }

    /**
     * Posts the acceptance with snake_case keys, unlike the camelCase keys of the form request,
     * plus the appointment's patientOnRadarServerId as pt_radar_id.
     */
    private fun consentAcceptedByPtApi() {
        val json_data = JSONObject()
        try {
            json_data.accumulate("doctor_id", doctorID)
            json_data.accumulate("patient_id", patientID)
            json_data.accumulate("clinic_id", clinicID)
            json_data.accumulate("pt_radar_id", appointmentVO.patientOnRadarServerId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val call = ConnectToServer.getRetrofitAPI("https://server.example/RestEasy/PatientRadarWebService/").updateConsentForm(
            json_data.toString()
        )
        val server = ConnectToServer()
        server.getDataFromServer(
            mActivity,
            call,
            CONSENTACCEPTEDACTION,
            this
            , ""
            , true
        )
    }

    @Throws(JSONException::class)
    override fun onRetrofitCallBack(result: String, action: String, isSuccess: Boolean) {
        // Replies with isSuccess false are ignored, and the action tag is matched ignoring case.
        if (isSuccess) {
            if (action.equals(CONSENTACTION, true)) {
                onConsentFormResponse(result)
            }
            if (action.equals(CONSENTACCEPTEDACTION, true)) {
                onConsentAcceptedByPtResponse(result)
            }
        }
    }

    /**
     * Expects a JSON object with "status" and "response"; a missing key raises JSONException,
     * which is only printed and leaves the layouts unchanged.
     */
    private fun onConsentFormResponse(result: String) {
        try {
            if (!TextUtils.isEmpty(result)) {
                val jsonObject = JSONObject(result)
                val status = jsonObject.getString("status")
                // Status "1" with non-empty HTML loads it into the WebView with JavaScript enabled
                // and no base URL; status "1" with empty HTML, or status "0", shows the static
                // text; any other status changes nothing.
                if (status == "1") {
                    val consent = jsonObject.getString("response")
                    if (!TextUtils.isEmpty(consent)) {
                        llConsentDynamic.visibility = View.VISIBLE
                        llConsentStatic.visibility = View.GONE
                        val webViewConsent = findViewById<WebView>(R.id.webViewConsent)
                        webViewConsent.settings.javaScriptEnabled = true
                        webViewConsent.isVerticalScrollBarEnabled = true
                        webViewConsent.isHorizontalScrollBarEnabled = true
                        webViewConsent.loadDataWithBaseURL(
                            null,
                            consent,
                            "text/html",
                            "UTF-8",
                            null
                        )
                    } else {
                        llConsentDynamic.visibility = View.GONE
                        llConsentStatic.visibility = View.VISIBLE
                    }
                } else if (status == "0") {
                    llConsentDynamic.visibility = View.GONE
                    llConsentStatic.visibility = View.VISIBLE
                }
            } else {
                // An empty reply body leaves the layouts as they are and only shows a retry toast.
                Helper.showToast(mActivity, resources.getString(R.string.try_again))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * On status "1", it records consent locally for this doctor and patient through the content
     * resolver, then finishes; other statuses do nothing.
     */
    private fun onConsentAcceptedByPtResponse(result: String) {
        try {
            if (!TextUtils.isEmpty(result)) {
                val jsonObject = JSONObject(result)
                val status = jsonObject.getString("status")
                if (status == "1") {
                    dbHelper.updateConsentStatus(
                        doctorID,
                        patientID,
                        mActivity.contentResolver
                    )
                    finish()
                }
            } else {
                Helper.showToast(mActivity, resources.getString(R.string.try_again))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
