/*
 * Lists the care plan revisions of one patient, loaded from the patient-visit content provider by
 * a CursorLoader and shown newest first in a RecyclerView. onCreate must run initView,
 * clickListeners and parseBundle before starting the loader, because the query is built from
 * patientID and the adapter needs the RecyclerView. Each delivered cursor rebuilds ptVisitList,
 * then creates or refreshes the adapter. Choosing a row returns that row's visit id to the caller
 * as the "visit_id" extra with RESULT_OK and closes the screen.
 */
package com.torvovel.patientapp.newdashboardui

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvovel.patientapp.R
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider
import com.torvovel.patientapp.entity.PtVisit
import com.torvovel.patientapp.utils.Helper

class CarePlanRevisionsActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<Cursor?> {
    private lateinit var mActivity: Activity
    private lateinit var dbHelper: DbHelper
    private lateinit var loadermanager: LoaderManager
    private var doctorName: String = ""
    /**
     * Stays 0 when the extra is absent, because Bundle.getInt defaults to 0, and the query then
     * matches patient_id = 0.
     */
    private var patientID = 0
    private var doctorID = 0
    var rvCarePlanRevision: RecyclerView? = null
    var ivBack: ImageView? = null
    var mCarePlanRevisionsAdapter: CarePlanRevisionsAdapter? = null
    var ptVisitList = ArrayList<PtVisit>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_care_plan_revisions)
        Helper.changeNotificatonBarColor(this, Color.BLACK)//status bar colour
        mActivity = this@CarePlanRevisionsActivity
        dbHelper = DbHelper.getInstance(mActivity)
        initView()
        clickListeners()
        parseBundle()

        loadermanager = (mActivity as AppCompatActivity).supportLoaderManager
        // restartLoader with id 1 drops any existing loader with that id and builds a new one
        // through onCreateLoader, so the query runs again on each onCreate.
        loadermanager.restartLoader(1, null, this)

    }


    private fun initView() {
        rvCarePlanRevision = findViewById(R.id.rvCarePlanRevision)
        ivBack = findViewById(R.id.ivBack)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvCarePlanRevision!!.layoutManager = layoutManager
    }

    private fun clickListeners() {
        ivBack!!.setOnClickListener {
            finish()
        }
    }

    private fun parseBundle() {
        // Throws if the activity is started without extras.
        patientID = intent!!.extras!!.getInt("patientId")
        doctorID = intent!!.extras!!.getInt("doctor_id")
        // The string template turns a missing name into the text "null" rather than an empty
        // string.
        doctorName = "${intent!!.extras!!.getString("doctor_name")}"
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {

        val projection = arrayOf<String?>("display_record_json",
            "date_updated",
            "doctor_name",
            "torvovel_visit_id")

        // Only rows whose remark is exactly 'Care Plan' for this patient are selected; the Int is
        // written straight into the SQL text instead of going through selection arguments.
        val selection = "remark = 'Care Plan' and patient_id = $patientID"

        // Sorting by date_created DESC puts the newest revision at index 0, which the adapter
        // highlights.
        return CursorLoader(mActivity,
            PatientEntityContentProvider.PT_VISIT_CONTENT_URI,
            projection,
            selection,
            null,
            "date_created DESC")
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        // A null cursor leaves the current list and adapter as they are.
        if (data != null) {
            setData(data)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor?>) {}

    private fun setData(data: Cursor) {
        // The list is refilled in place, so the adapter keeps working on the same object it was
        // given.
        ptVisitList.clear()
        ptVisitList.addAll(PtVisit.getCarePlanDataList(data))
        setAdapter()
    }


    private fun setAdapter() {
        // Only a non-empty result makes the list visible and creates the adapter; an existing
        // adapter is refreshed either way.
        if (ptVisitList.size > 0) {
            rvCarePlanRevision!!.visibility = View.VISIBLE
            if (mCarePlanRevisionsAdapter == null) {
                // The anonymous subclass supplies navigateCarePlan, the adapter's only abstract
                // member, and ties row clicks to this activity's result.
                mCarePlanRevisionsAdapter = object : CarePlanRevisionsAdapter(mActivity,
                    ptVisitList) {
                    override fun navigateCarePlan(data: PtVisit) {
                        val intent = Intent()
                        intent.putExtra("visit_id", "${data.torvovelVisitId}")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                rvCarePlanRevision!!.adapter = mCarePlanRevisionsAdapter
            } else {
                // Passes the same list object the adapter already holds, so this triggers a full
                // redraw of every row.
                mCarePlanRevisionsAdapter!!.notifyDataSetChanged(ptVisitList)
            }
        } else if (mCarePlanRevisionsAdapter != null) {
            mCarePlanRevisionsAdapter!!.notifyDataSetChanged(ptVisitList)
        }
    }


}
