/*
 * Shows the newest care plan visit of the session's patient. A cursor loader queries the visit
 * content provider, and setData fills the header views and decodes the visit's JSON case summary
 * list into the recycler adapter. Loader id 1 is restarted after the views are built, on
 * pull-to-refresh (which also starts the sync service), and when the revisions screen returns a
 * visit id that narrows the query. The host activity must implement CarePlanDetailInterface.
 * ptVisit is only assigned once a load finishes, so the revision and share clicks depend on data
 * having loaded.
 */
package com.torvovel.patientapp.newlandingpage

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.selfTriaging.DownloadRecordPDF
import com.torvovel.patientapp.adapter.CarePlanVisitAdapter
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider
import com.torvovel.patientapp.entity.PtVisit
import com.torvovel.patientapp.newdashboardui.CarePlanRevisionsActivity
import com.torvovel.patientapp.service.VisitSyncService
import com.torvovel.patientapp.utils.ConstantDef
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.text.SimpleDateFormat

class CarePlanVisitDetail:Fragment(), LoaderManager.LoaderCallbacks<Cursor>,
    View.OnClickListener {

    private lateinit var session: SessionManager
    /**
     * Lets the host activity receive a reference to this fragment as soon as it attaches.
     */
    interface CarePlanDetailInterface{
        fun carePlanDetailCallback(carePlanVisitDetail: Fragment)
    }
    /**
     * Filled from the host context in onAttach; if it was already set before attaching, the cast
     * and the callback are skipped.
     */
    var carePlanDetailInterface: CarePlanDetailInterface? = null

    private lateinit var imgBackIcon:ImageView
    private lateinit var ptVisit: PtVisit
    private lateinit var tvDoctorName:TextView
    private lateinit var tvDate:TextView
    private lateinit var tvExpired:TextView
    private lateinit var rvDataList:RecyclerView
    private var carePlanVisitAdapter: CarePlanVisitAdapter? = null
    private val caseSummaryList = ArrayList<CaseSummaryAdapterStatic>()
    private lateinit var llRevisionView:LinearLayout
    private lateinit var llShareView:LinearLayout
    private lateinit var mPullToRefreshLayout: SwipeRefreshLayout
    private var mLoaderManager: LoaderManager? = null
    /**
     * Pattern gives day, short month name and four-digit year in the default locale.
     */
    val sdf = SimpleDateFormat("dd-MMM-yyyy")
    lateinit var mActivity: Activity
    /**
     * Empty means the query returns every care plan visit of the patient; a value returned by the
     * revisions screen adds an exact visit id filter.
     */
    private var visit_id = ""
    private var patientID = 0

    /**
     * Lets onActivityResult tell results from CarePlanRevisionsActivity apart.
     */
    private val REQUEST_CODE_REVISION = 10001


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned again here, as well as in onAttach, before initViews uses it for the layout
        // manager and the session.
        mActivity = requireActivity()
        val view = inflater.inflate(R.layout.care_plan_visit_detail, container, false)

        initViews(view)
        clickListeners()

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity

        if (carePlanDetailInterface == null){
            // The cast throws ClassCastException if the host does not implement the interface.
            carePlanDetailInterface = context as CarePlanDetailInterface
            carePlanDetailInterface!!.carePlanDetailCallback(this)
        }
    }

    fun initViews(layout:View){
        imgBackIcon = layout.findViewById(R.id.imgBackIcon)
        tvDoctorName = layout.findViewById(R.id.tvDoctorName)
        tvDate = layout.findViewById(R.id.tvDate)
        tvExpired = layout.findViewById(R.id.tvExpired)
        rvDataList = layout.findViewById(R.id.rvDataList)
        llRevisionView = layout.findViewById(R.id.llRevisionView)
        llShareView = layout.findViewById(R.id.llShareView)
        rvDataList.layoutManager = LinearLayoutManager(mActivity)
        session = SessionManager(mActivity!!)
        // Must be set before the loader restart below, because onCreateLoader builds its where
        // clause from patientID.
        patientID = session!!.newPatientId.toInt()
        // The loader manager belongs to the activity, so id 1 is shared at activity scope;
        // restartLoader drops any loader with that id and calls onCreateLoader again.
        mLoaderManager = activity?.supportLoaderManager
        mLoaderManager!!.restartLoader(1, null, this)

        mPullToRefreshLayout = layout.findViewById(R.id.swipe_refresh_layout)
        mPullToRefreshLayout.setOnRefreshListener { pullToRefresh() }

    }

    /**
     * When online, the spinner is shown, sync starts and the query reruns; the spinner is hidden
     * after a fixed 5000 ms, since nothing here waits for the sync to finish. When offline, the
     * spinner is hidden and a toast is shown.
     */
    private fun pullToRefresh() {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Helper.isConnected(cm)) {
            setPullToRefreshValue(true)
            refreshData()
            Handler().postDelayed({ setPullToRefreshValue(false) }, 5000)
        } else {
            setPullToRefreshValue(false)
            Toast.makeText(activity, resources.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The service gets the patient id under the key "ptid"; the loader restart re-queries at once,
     * without waiting for the service.
     */
    private fun refreshData() {
        val bundle = Bundle()
        bundle.putInt("ptid", patientID)
        val intent = Intent(context, VisitSyncService::class.java)
        intent.putExtras(bundle)
        requireContext().startService(intent)
        mLoaderManager!!.restartLoader(1, null, this)
    }

    fun setPullToRefreshValue(refreshFlag:Boolean?){
        mPullToRefreshLayout.isRefreshing = refreshFlag!!
    }

    private fun clickListeners(){
        imgBackIcon.setOnClickListener(this)
        llRevisionView.setOnClickListener(this)
        llShareView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id){
            // Sends patient id, doctor id and doctor name; doctoID must be non-null and ptVisit
            // loaded, or this throws. The chosen visit comes back through onActivityResult.
            R.id.llRevisionView->{
                val intent = Intent()
                val bundle = Bundle()
                bundle.putInt("patientId", patientID)
                bundle.putInt("doctor_id", ptVisit.doctoID!!)
                bundle.putString("doctor_name", ptVisit.doctorName)
                intent.putExtras(bundle)
                intent.setClass(mActivity, CarePlanRevisionsActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_REVISION)
            }
            R.id.llShareView->{
                onShareClick()
            }
        }
    }

    private fun onShareClick(){
        // Small visit ids mean the visit has not been synchronized with the server yet
        if (ptVisit!!.torvovelVisitId!! < 10){
            Toast.makeText(mActivity, "Please wait while data is Synchronized.", Toast.LENGTH_SHORT).show()
            return
        }
        // For example, with torvovelId 7 and visit id 1234 the name is "CP_7_1234.pdf".
        val filename = "CP_${ptVisit!!.torvovelId}_${ptVisit!!.torvovelVisitId}.pdf"
        val modified_filePath = mActivity.getExternalFilesDir(null)
        val filePath = ConstantDef.RX_PDF_LOCATION + File.separator + filename
        // Open the local copy if present, otherwise download it when online
        val file = File(modified_filePath, filePath)
        if (file.exists()) {
            Helper.viewPdf(mActivity, file.absolutePath)
        } else {
            if (Helper.isNetAvail(mActivity)) {
                // Only the path overload opens the PDF viewer; the receiver overload does nothing.
                // When the file is missing and there is no network, the click does nothing.
                val downloadRecordPDF = object : DownloadRecordPDF(mActivity, null, filename, ptVisit!!.torvovelVisitId, ptVisit!!.clinicID, ptVisit!!.doctoID, ptVisit!!.remark){
                    override fun onPdfDownload(filePath: String) {
                        Helper.viewPdf(mActivity, filePath)
                    }

                    override fun onPdfDownload(downloadReceiver: BroadcastReceiver) {

                    }

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_REVISION) {
                visit_id = data.getStringExtra("visit_id").toString()
                // The restart rebuilds the query with the returned visit id as an extra filter.
                mLoaderManager!!.restartLoader(1, null, this)
            }
        }
    }
    /**
     * The adapter is created once; later loads pass the same refreshed list to its
     * notifyDataSetChanged overload. An empty list changes nothing, so visibility and the old
     * adapter state stay as they were.
     */
    private fun setAdapter() {
        if (caseSummaryList!!.size > 0) {
            rvDataList!!.visibility = View.VISIBLE
            if (carePlanVisitAdapter == null) {
                carePlanVisitAdapter = CarePlanVisitAdapter(
                    mActivity,
                    caseSummaryList
                )
                rvDataList.adapter =
                    carePlanVisitAdapter
            } else {
                carePlanVisitAdapter!!.notifyDataSetChanged(
                    caseSummaryList
                )
            }
        }
    }

    private fun setData(data:Cursor){
        ptVisit = PtVisit.getCarePlanData(data)!!
        if (!TextUtils.isEmpty(ptVisit.doctorName)) {
            tvDoctorName.text = ptVisit.doctorName
        }
        if (!TextUtils.isEmpty(ptVisit.dateUpdated)) {
            // dateUpdated must be numeric text, which is parsed as epoch milliseconds;
            // SimpleDateFormat formats a Number as milliseconds.
            val date = java.lang.Long.valueOf(ptVisit.dateUpdated!!)
            tvDate.text = sdf.format(date)
        }
        // Status 11 marks the care plan as expired
        if (ptVisit.status == 11){
            tvExpired.visibility = View.VISIBLE
        } else{
            tvExpired.visibility = View.GONE
        }
        // Cleared first so each load replaces the list rather than appending; this same list
        // instance is held by the adapter.
        caseSummaryList!!.clear()
        if (!TextUtils.isEmpty(ptVisit.visitDatajsonFormat)) {
            val gson = Gson()
            val listType =
                object : TypeToken<List<CaseSummaryAdapterStatic>>() {}.type
            caseSummaryList!!.addAll(gson.fromJson(ptVisit.visitDatajsonFormat, listType))
        }
        setAdapter()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {

        val projection = arrayOf(
            "display_record_json",
            "date_updated",
            "doctor_name",
            "doctor_id",
            "torvovel_visit_id",
            "torvovel_id",
            "clinic_id",
            "remark",
            "status")


        // Built by concatenating numbers only: patientID 42 with visit_id "1234" gives the care
        // plan remark filter, patient_id = 42 and the visit id column = 1234. A non-numeric
        // visit_id makes toInt throw.
        var where = "remark = 'Care Plan' and patient_id = " + patientID
        if (!TextUtils.isEmpty(visit_id)) {
            where += " and torvovel_visit_id = " + visit_id.toInt()
        }
        // Newest update first, so the first row is the latest care plan.
        val sortOrder = "date_updated DESC"

        return CursorLoader(
            mActivity, PatientEntityContentProvider.PT_VISIT_CONTENT_URI,
            projection,
            where,
            null,
            sortOrder)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A null cursor is ignored and the views keep their previous content.
        if (data != null){
            setData(data)
        }
    }

    /**
     * This fragment keeps no cursor field, so there is nothing to release here.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
}
