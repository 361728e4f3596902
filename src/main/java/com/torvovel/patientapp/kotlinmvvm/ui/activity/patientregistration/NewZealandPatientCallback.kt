/*
 * Retrofit callback for the patient details request made during registration. A successful reply
 * copies name, phone, birth date and address into the login model passed in. It then publishes the
 * IDs and name through GlobalConfig, saves the model to shared preferences and calls RegisterId
 * with the activity's location. It adds an Android account for the patient and returns the account
 * result to the activity. Last, it either calls the licence agreement API or moves on to the
 * loading screen. Failures only show a toast and leave the user on the registration screen.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import com.torvovel.patientapp.R
import com.torvovel.patientapp.firebase.RegisterId
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientResponseAwsServer
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.GlobalConfig
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.utils.Helper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewZealandPatientCallback (val patientLoginResponseModel: PatientLoginResponseModel, val activity: RegistrationActivityKot):Callback<PatientResponseAwsServer> {

    override fun onFailure(call: Call<PatientResponseAwsServer>, t: Throwable) {
        Helper.showToast(activity.context, activity.resources.getString(R.string.try_again))
    }

    override fun onResponse(call: Call<PatientResponseAwsServer>, response: Response<PatientResponseAwsServer>) {
        if (response.isSuccessful) {
            // A successful status with an empty body makes !! throw here.
            val patient = response.body()!!

            patientLoginResponseModel.patientName = patient.name
            patientLoginResponseModel.ptPhone = patient.phone
            patientLoginResponseModel.ptDob = patient.dob
            patientLoginResponseModel.ptAddress = patient.address

            // toInt() throws NumberFormatException if either ID string is not numeric, and this
            // happens before anything is saved.
            GlobalConfig.currentPatientID = patientLoginResponseModel.patientId.toInt()
            GlobalConfig.torvovelID = patientLoginResponseModel.torvovelId.toInt()
            GlobalConfig.patientName = patientLoginResponseModel.patientName

            Helper.setPatientDetailsInSharedPreferenceFromModel(activity.context, activity.session, patientLoginResponseModel)
            val regGCM = RegisterId(activity.context)
            regGCM.registerGCM(activity.getlatitude, activity.getlongitude, activity.cityAndCountryName)

            //for account
            val accountType: String? = activity.intent.getStringExtra("Account_Type")
            val accountManager: AccountManager = AccountManager.get(activity.context)
            val account = Account(patientLoginResponseModel.torvovelId, "com.torvovel.patientapp.services.sync")
            val userData = null
            // The torvovelId serves as both the account name and its password.
            accountManager.addAccountExplicitly(account, patientLoginResponseModel.torvovelId, userData)
            val result = Intent()
            result.putExtra(AccountManager.KEY_ACCOUNT_NAME, patientLoginResponseModel.torvovelId)
            result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            result.putExtra(AccountManager.KEY_AUTHTOKEN, accountType)
            // The same extras go both to the authenticator result and to setResult, so the caller
            // receives the account name and type either way.
            activity.setAccountAuthenticatorResult(result.extras)
            activity.setResult(Activity.RESULT_OK, result)
            activity.session.setPtIdSession("PtID", patientLoginResponseModel.patientId)
            // An empty appTcStatus routes the user through licenseAgreementAPI instead of the
            // loading screen. Without a connection, only a toast is shown and the activity stays
            // open.
            if (patientLoginResponseModel.appTcStatus == "") {
                if(NetworkUtils.isNetworkConnected(activity.context))//check internet
                    activity.licenseAgreementAPI()
                else
                {
                    showToastShort(activity.context, activity.context.resources.getString(R.string.internet_not_available))
                }
            } else {
                activity.session.showETMO(true)
                activity.appLockNavigateScreen()
                activity.session.createLoginSession("IsRegistrationPage", 0)
                val mainIntent = Intent(activity.applicationContext, LoadingScreenActivityKot::class.java)
                mainIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(mainIntent)
                activity.finish()
            }
        } else {
            showToastShort(activity.context, activity.context.resources.getString(R.string.retry))
        }
    }
}
