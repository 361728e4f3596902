/*
 * Lets the user pick a country from a searchable list and returns the choice to the calling
 * activity. On create it binds the layout to a Koin-provided MobileVerificationViewModel,
 * registers itself as that view model's search interface, and observes its country-list LiveData.
 * Each emission builds a new adapter. Typed text arrives through onEditTextListner and goes to the
 * adapter's filter, and listCount then toggles the "no records" text. Picking a country finishes
 * with RESULT_OK and the model under "COUNTRY_DATA", while back or up finishes with
 * RESULT_CANCELED.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.countrylist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotActivitySearchCountryDarkBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.CountryListClickListner
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.SearchCountryInterface
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.CountryListAdapterKot
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort

import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchCountryActivityKot : AppCompatActivity(), SearchCountryInterface, CountryListClickListner, CountryListAdapterKot.CountryListCountListener {

    private lateinit var mBinding: KotActivitySearchCountryDarkBinding
    private var context: Context = this
    /**
     * Koin creates this lazily on first access and passes the activity context as its parameter.
     */
    private val viewModel: MobileVerificationViewModel by viewModel { parametersOf(context) }
    var countryLists: ArrayList<CountryListModel>?=null
    private var adapter: CountryListAdapterKot? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.kot_activity_search_country_dark)

        initWidgets()
    }

    private fun initWidgets() {
        mBinding.viewmodel = viewModel
        viewModel.searchCountryInterface = this

        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        // The title is made white with an HTML font tag; API 24 and above use the flags overload
        // of fromHtml, and older versions use the single-argument form.
        val title = "<font color='#FFFFFF'>" + context.resources.getString(R.string.selectcountry_cap_small) + "</font>"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            supportActionBar!!.setTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT))
        } else {
            supportActionBar!!.title = Html.fromHtml(title)
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_left_back_arrow)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)

        mBinding.lvCountryList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        // Lifting a finger on the list hides the keyboard; returning false leaves the touch
        // unconsumed, so scrolling and row clicks still work.
        mBinding.lvCountryList.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                //Hide the keyboard
                ViewUtils.hideKeyBoard(this)
            }
            false
        }
        setImeOptionsDone()
        setUpObserver()

    }

    private fun setUpObserver() {
        // Each emission replaces the stored list and builds a fresh adapter, so a filter applied
        // to the previous adapter is not carried over.
        viewModel.countryListLiveData.observe(this, Observer {
            getCountryListData(it)
        })
    }

    private fun getCountryListData(mCountryLists: ArrayList<CountryListModel>){

        countryLists=mCountryLists
        setupAdapter()

    }


    private fun setImeOptionsDone() {
        // The Done key only hides the keyboard and, when the query trims to nothing (spaces and
        // control characters are dropped), shows a toast. Returning true consumes the action;
        // every other action returns false.
        mBinding.searchCountry.setOnEditorActionListener { textView, id, keyEvent ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hidekeyboard(context, mBinding.searchCountry)
                val inputString = mBinding.searchCountry.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(inputString)) {
                    val text = context.resources.getString(R.string.entertexttosearch)
                    context.showToastShort(text)
                }
                return@setOnEditorActionListener true
            }
            false
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up and back both finish with RESULT_CANCELED and an empty Intent, so the caller can
            // tell a cancel from a pick.
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
        super.onBackPressed()
    }

    override fun onEditTextListner(text: String) {
        // Until the first list arrives there is no adapter, and the text is ignored.
        adapter?.filter?.filter(text)
    }

    private fun setupAdapter() {
        adapter = CountryListAdapterKot(context, countryLists!!)
        mBinding.lvCountryList.setAdapter(adapter)
        // A non-empty list shows the list and hides textNoRecords; an empty list does the reverse.
        if (countryLists!=null){
            if (countryLists!!.size>0){
                mBinding.lvCountryList.setVisibility(View.VISIBLE)
                mBinding.textNoRecords.setVisibility(View.GONE)
            }else{
                mBinding.lvCountryList.setVisibility(View.GONE)
                mBinding.textNoRecords.setVisibility(View.VISIBLE)
            }
        }else{
            mBinding.lvCountryList.setVisibility(View.GONE)
            mBinding.textNoRecords.setVisibility(View.VISIBLE)
        }
    }


    override fun onCountrySelected(position: Int, countryListModel: CountryListModel) {
        val bundle = Bundle()
        // The chosen CountryListModel is put in as a Serializable under "COUNTRY_DATA", the key
        // the caller reads from the result.
        bundle.putSerializable("COUNTRY_DATA", countryListModel)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun listCount(countList: Int) {
        // Receives the count left after filtering. Zero shows the no-records text and any other
        // count hides it, while the list's own visibility is left unchanged.
        if (countList==0){
            mBinding.textNoRecords.setVisibility(View.VISIBLE)
        }else{
            mBinding.textNoRecords.setVisibility(View.GONE)
        }
    }

}
