/*
 * Shows a swipeable set of startup pages and reports each page change to StartUpAtLoginViewModel.
 * It takes that view model's NextScreenListner callback to either advance one page or open the
 * license agreement screen. onCreate's order matters: initWidgets must set mActivity and the view
 * model before the page list is built with mActivity!! and before databaseSetup runs.
 * databaseSetup reads the patient's country from the local database, falling back to "India", and
 * the monitoring-language preference, falling back to "english".
 */
package com.torvovel.patientapp.kotlinmvvm.ui.startuplogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.torvovel.patientapp.R
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.KotStartupScreenSlideDarkBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.NextScreenListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.StartUpPageEntityUpdate
import com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.SessionManager

class StartUpAtLoginKot : AppCompatActivity() , NextScreenListner {

    var session : SessionManager? = null
    var user : HashMap<String, String>? = null
    lateinit var startUpAtLoginViewModel : StartUpAtLoginViewModel
    private lateinit var mBinding : KotStartupScreenSlideDarkBinding
    var mActivity: Activity? = null
    private lateinit var startUpPagerAdapter : StartUpPagerAdapter
    var startUpEntityListData: ArrayList<StartUpPageEntityUpdate> = ArrayList()
    /**
     * Updated by checkConditions on every page selection.
     */
    private var currentPagePos = 0
    private var monitoringLanguage = ""
    /**
     * True only while the page at index 4 is selected.
     */
    private var navigateToAccept = false
    var country = "India"
    var dot: Array<TextView?> = arrayOfNulls(5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initWidgets assigns its viewModel.
        mBinding = DataBindingUtil.setContentView(this,R.layout.kot_startup_screen_slide_dark)
        initWidgets()
        setUpObserver()

        var startUpPageEntity = StartUpPageEntityUpdate()
        // Depends on mActivity, which initWidgets has already set.
        startUpEntityListData = startUpPageEntity.getValueForOtherLocation(mActivity!!)
        setViewPagerAdapter(startUpEntityListData)
        databaseSetup()
    }

    private fun initWidgets(){
        mActivity = this
        startUpAtLoginViewModel = ViewModelProvider(this).get(StartUpAtLoginViewModel::class.java)
        mBinding.viewModel = startUpAtLoginViewModel
        startUpAtLoginViewModel.nextScreenListener = this
    }

    private fun setUpObserver(){

    }

    private fun databaseSetup(){
        ViewUtils.changeNotificatonBarColor(mActivity!!,getColor(R.color.black))
        session = SessionManager(applicationContext)
        user=session?.userDetails

        val cursor = DbHelper.getInstance(this).patientFromDb
        // Only the first row is read, and a null or empty cursor keeps the current default.
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            country = cursor.getString(cursor.getColumnIndex("country")) ?: "India"
        }
        cursor?.close()
        // An empty country stored in the database is also reset to the default.
        if (TextUtils.isEmpty(country)) {
            country = "India"
        }
        // The elvis operator covers a null preference value.
        monitoringLanguage = CommanStoredPreferences.getSentenceStringPref(this, "monitoring_language")?: "english"
    }

    private fun setViewPagerAdapter(adapterStartPageEntities: ArrayList<StartUpPageEntityUpdate>){
        mBinding.viewpager.setEnabledSwipe(true)
        mBinding.viewpager.setOffscreenPageLimit(0)

        // The anonymous subclass sends the adapter's status-bar colour requests to ViewUtils for
        // this activity.
        startUpPagerAdapter = object : StartUpPagerAdapter(this@StartUpAtLoginKot,adapterStartPageEntities){
            override fun changeStatusBarColor(color: Int) {
                ViewUtils.changeNotificatonBarColor(mActivity!!,color)
            }
        }

        //Set adapter to the View pager
        mBinding.viewpager.setAdapter(startUpPagerAdapter)

        //Set Page change Listener
        mBinding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Page state and view-model updates run before the status-bar colour is set for
                // the new page.
                checkConditions(position)
                when(position){
                    0 ->{
                        ViewUtils.changeNotificatonBarColor(mActivity!!,getColor(R.color.black))
                    }
                    1 -> {
                        ViewUtils.changeNotificatonBarColor(mActivity!!,getColor(R.color.black))
                    }
                    2 -> {
                        ViewUtils.changeNotificatonBarColor(mActivity!!,getColor(R.color.black))
                    }
                    3 -> {
                        ViewUtils.changeNotificatonBarColor(mActivity!!,getColor(R.color.black))
                    }
                    4 -> {
                        ViewUtils.changeNotificatonBarColor(mActivity!!,getColor(R.color.black))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun checkConditions(position: Int){
        currentPagePos = position
        // With pages 0 to 4, only selecting the fifth page sets this to true.
        navigateToAccept = (position == 4)

        // The view model gets both the page index and the flag, and it later passes them back
        // through onClickListner.
        startUpAtLoginViewModel.countPage(position)
        startUpAtLoginViewModel.navigationScreen(navigateToAccept)

    }

    private fun checkAndNavigateUser(){
        val intent = Intent(mActivity, AcceptLicenseAgreementActivityKot::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // finish removes this screen from the back stack, so pressing back on the license screen
        // does not return here.
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly and exit is left to
        // doubleTapExit.
        ViewUtils.doubleTapExit(mActivity!!)
    }

    /**
     * With navigationBoolean false and pageCount 2, the pager smooth-scrolls to page 3. With true,
     * it opens the license agreement screen instead.
     */
    override fun onClickListner(pageCount: Int , navigationBoolean : Boolean) {
        if(navigationBoolean){
            checkAndNavigateUser()
        }else{
            mBinding.viewpager.setCurrentItem(pageCount+1,true)
        }
    }
}
