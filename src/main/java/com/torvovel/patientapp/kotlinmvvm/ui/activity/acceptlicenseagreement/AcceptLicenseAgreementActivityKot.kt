/*
 * The licence screen after the start-up pages: it shows the terms and privacy prompt of
 * AcceptLicenseAgreementViewModel (the India links, or the others for any other chosen country).
 * Accept stores the acceptance flag in the session, which registration later sends to the server
 * with updateLicenseAgreementStatus, and opens the mobile number screen. Cancel and back ask
 * through the view model's alert, whose cancel returns to the start-up pages.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotAcceptLicenseAgreementActivityDarkBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.AcceptLicenseAgreementListner
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.SessionManager

class AcceptLicenseAgreementActivityKot : AppCompatActivity(), AcceptLicenseAgreementListner {

    private lateinit var mBinding: KotAcceptLicenseAgreementActivityDarkBinding
    private lateinit var viewModel: AcceptLicenseAgreementViewModel
    private lateinit var session: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.kot_accept_license_agreement_activity_dark)
        viewModel = ViewModelProvider(this).get(AcceptLicenseAgreementViewModel::class.java)
        mBinding.viewmodel = viewModel
        viewModel.acceptLicenseAgreementListner = this
        session = SessionManager(applicationContext)
        ViewUtils.changeNotificatonBarColor(this, Color.BLACK)

        val country = CommanStoredPreferences.getSentenceStringPref(this, "selected_country")
        val text = if (TextUtils.isEmpty(country) || country.equals("India", ignoreCase = true)) viewModel.text else viewModel.textUSA
        mBinding.tvLicenceAgreement.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(text)
        mBinding.tvLicenceAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onAcceptClick() {
        session.getAcceptLicenseFlag(SessionManager.ACCEPT_LICENSE_AGREEMENT_FLAG, 1)
        startActivity(Intent(this, MobileVerificationActivityKot::class.java))
        finish()
    }

    override fun onCancelClick() {
        viewModel.showAlert(this, this)
    }

    override fun onBackPressed() {
        onCancelClick()
    }
}
