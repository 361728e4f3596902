/*
 * A doctor's one-view record and chat for one patient: the visits, uploaded images and documents,
 * chat alerts and (for the self-monitoring doctor) HealthRADAR and baseline records that the
 * local database holds for that pair, oldest first. Earlier chat messages come from the server
 * (getEarlierChatMsgs) when the list is pulled past its top or refreshed, and are stored the way
 * the chat sync stores them. The bottom menu attaches pictures and PDFs, records an ECG and opens
 * the records, triage and payment screens with this screen's extras; the floating buttons start
 * COVID triage and HealthRADAR monitoring. OneViewRecordActivity, the class every caller starts,
 * supplies the token request for the ECG kit, the two observers that end a load of earlier
 * messages, the COVID complaint task and the handling of a document picked from the gallery.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdabex.api.EvdaBexDevice
import com.evdabex.api.EvdaBexKitLite
import com.evdabex.ecg.record.EvdaBexPdfHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.ActivityPaymentHistory
import com.torvovel.patientapp.activity.GrowthChartActivity
import com.torvovel.patientapp.activity.LabReportActivity
import com.torvovel.patientapp.activity.RxSearchForCurrentMedication
import com.torvovel.patientapp.activity.ShowFullImagePagerActivity
import com.torvovel.patientapp.activity.immunization.ImmunizationNewActivity
import com.torvovel.patientapp.activity.selfTriaging.DownloadRecordPDF
import com.torvovel.patientapp.activity.selfTriaging.TriageComplaintSearchActivity
import com.torvovel.patientapp.async.GetActivateHealthRADARAsynTask
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.BottomMenuDetailOneViewScreenBinding
import com.torvovel.patientapp.databinding.KotActivityOneViewRecordBinding
import com.torvovel.patientapp.entity.ChatMessages
import com.torvovel.patientapp.entity.ChatScreenEntity
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.entity.PtVisit
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.EarlierChatMessageRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.GetLabPDFNameRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.HidePtVisitRowRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.EarlierChatMessageResponseModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import com.torvovel.patientapp.service.MultimediaIntentService
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.ConstantDef
import com.torvovel.patientapp.utils.GlobalConfig
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import com.torvovel.patientapp.vo.PtMobAppointmentVO
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

abstract class OneViewRecordKotlinActivity : AppCompatActivity(), EvdaBexPdfHelper.PdfListener {

    lateinit var binding: KotActivityOneViewRecordBinding
    lateinit var mActivityRef: Activity
    lateinit var context: Context

    /** This screen's extras; they travel on to every screen it opens. */
    var bundle: Bundle? = null
    var dbHelper: DbHelper? = null
    var patientEntity: PatientEntity? = null
    var patientId: Int = 0
    var doctorId: Int = 0
    var doctorName: String = ""

    @JvmField
    var ptMobAppointmentVO: PtMobAppointmentVO? = null
    @JvmField
    var loaderDialog: ProgressDialog? = null
    /** The picked or generated file (imagePath, imageFileName, documentFlag) to insert next. */
    @JvmField
    var stringHashMap: HashMap<String, String>? = null

    var patientEntities = ArrayList<PatientEntity>()
    var oneViewAdapter: OneViewRecordAdapter? = null

    /** True while earlier messages load or a new attachment is being listed. */
    var isLoading = false
    var imageClicked = false
    var mPopupWindaow: PopupWindow? = null
    private var isSecureChat = false
    private var locationTracker: InitializationLocationTracker? = null

    val attachmentTypeImage = 0
    val attachmentTypePDF = 1
    val attachmentTypeECG = 2
    var attachmentType = attachmentTypeImage

    var progressBar1: ProgressBar? = null
    var labPdfParentPos = 0
    var labPdfChildPos = 0
    var selectedPDFitem: MultiMediaVO? = null
    private var deleteEntity: PatientEntity? = null

    val REQUEST_HEALTHRADAR = 101
    private val REQUEST_CAMERA = 102
    private val REQUEST_GALLERY = 103
    private val REQUEST_PDF = 104
    private val REQUEST_RECORD_EKG = 105
    /** The COVID triage cards (CovidComplaintTask in commonuiforall starts them with this code). */
    private val REQUEST_COVID_TRIAGE = 46

    val viewModel: OneViewRecordViewModel by lazy(OneViewRecordViewModelProvider(this, null, null))

    /**
     * Reloads the list when the chat sync or a visit sync stores something for this pair, or an
     * upload gives a picture its server ids.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            loadRecords()
        }
    }

    /** Asks the ECG kit's token service and initialises the kit; onInit runs once it is ready. */
    abstract fun prepareToRecord(onInit: Runnable)

    /** Stores the earlier messages and lets a new load start two seconds later. */
    abstract fun earlierMessagesObserver(): Observer<EarlierChatMessageResponseModel>

    /** Shows a failed request and lets a new load start two seconds later. */
    abstract fun errorObserver(): Observer<String>

    /** Checks the COVID complaint for this patient and opens the vaccination triage cards. */
    abstract fun startCovidTriage(covidRequest: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.kot_activity_one_view_record)
        mActivityRef = this
        context = this
        dbHelper = DbHelper.getInstance(this)
        setSupportActionBar(binding.toolbar2)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        loaderDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.loading_pls_wait))
            setCancelable(false)
        }
        readExtras()
        setListeners()
        viewModel.fetchEarlierChatMsgListLiveData.observe(this, earlierMessagesObserver())
        viewModel.showError.observe(this, errorObserver())
        viewModel.hidePtVisitRowIDLiveData.observe(this, Observer { response ->
            val entity = deleteEntity
            if (response.updateStatus > 0 && entity != null) {
                // The list may have been reloaded since the request, so the record is found again
                // by its server id.
                val position = patientEntities.indexOfFirst { it.multiMediaVO?.ptInvestigationId == entity.multiMediaVO.ptInvestigationId }
                if (position >= 0) deleteRecord(patientEntities[position], position, true)
            }
            deleteEntity = null
        })
        viewModel.getLabPDFNameLiveData.observe(this, Observer { response -> downloadLabPdf(response.pdfFileName) })
        locationTracker = InitializationLocationTracker(this)
        loadRecords()
    }

    /** SINGLE_TOP callers deliver a new doctor or patient here. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readExtras()
        loadRecords()
    }

    override fun onResume() {
        super.onResume()
        imageClicked = false
        val filter = IntentFilter("com.torvovel.PtVisit.CUSTOM_INTENT")
        filter.addAction("chat_alert_broadcast")
        filter.addAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT")
        registerReceiver(refreshReceiver, filter)
    }

    override fun onPause() {
        unregisterReceiver(refreshReceiver)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The doctor comes as doctorDetail JSON (doctor lists), as remote_consultation_doc (all
     * callers but the reminder) or as SelectedDoctors* values (the HealthRADAR reminder); the
     * patient as stored, that of family_patient, else the signed-in patient, and it travels on so.
     */
    private fun readExtras() {
        bundle = intent.extras ?: Bundle()
        val extras = bundle!!
        ptMobAppointmentVO = extras.getSerializable("remote_consultation_doc") as PtMobAppointmentVO?
        val doctor = Gson().fromJson(extras.getString("doctorDetail"), ChatScreenEntity::class.java)
        doctorId = extras.getInt("doctor_id", doctor?.id ?: ptMobAppointmentVO?.apptDocId ?: 0)
        doctorName = doctor?.name ?: ptMobAppointmentVO?.apptPhysio ?: extras.getString("SelectedDoctorsName", "")
        // the doctor lists build theirs from the doctor's row, without the gender the growth chart reads
        val passed = extras.getSerializable("family_patient") as PatientEntity?
        patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
            passed?.patientID?.toString() ?: SessionManager(this).userDetails["PtID"], dbHelper!!.readableDatabase))
        if (patientEntity!!.patientID == null && passed != null) patientEntity = passed
        extras.putSerializable("family_patient", patientEntity)
        patientId = patientEntity!!.patientID ?: 0
        isSecureChat = "landingScreen".equals(extras.getString("fromScreen"), ignoreCase = true)
        binding.toolbarTitle.text = doctorName
    }

    private fun setListeners() {
        binding.ivAddMore.setOnClickListener { showBottomMenu() }
        binding.ivCamera.setOnClickListener { openCamera() }
        binding.refreshLl.setOnClickListener { loadEarlierMessages() }
        binding.imvRefresh.setOnClickListener { loadEarlierMessages() }
        binding.cameraFloatingBtn.setOnClickListener { openCamera() }
        binding.galleryFloatingBtn.setOnClickListener { openGallery(attachmentTypeImage) }
        binding.pdfFloatingBtn.setOnClickListener { openGallery(attachmentTypePDF) }
        binding.covidFab.setOnClickListener {
            val covidRequest = JSONObject()
            covidRequest.put("Complaint", "COVID Vaccination")
            covidRequest.put("complaint_id", 10515)
            startCovidTriage(covidRequest.toString())
        }
        binding.healthRADARFab.setOnClickListener { activateHealthRadar() }
        // Pulling the list down past its first row asks the server for the messages before it.
        binding.rvDataContainor.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) loadEarlierMessages()
            }
        })
    }

    /** Everything stored for this patient and doctor, ordered by creation time. */
    fun loadRecords() {
        val db = dbHelper!!.readableDatabase
        val records = ArrayList<PatientEntity>()
        val visits = if (isSecureChat) PtVisit.getSecureChatVisitData(patientId, doctorId, db)
        else PtVisit.getVisitData(patientId, doctorId, db, false, false)
        records.addAll(PtVisit.parseCursor(visits, patientId, this, false))
        records.addAll(MultiMediaVO.getUploadedImages(patientId, doctorId, db, this))
        records.addAll(ChatMessages.getChatAlert(patientId, doctorId, db))
        // Self-monitoring is kept under the default doctor, id 1.
        if (doctorId == 1) {
            val monitoring = DrPtSelfMonitoringInterfaceImpl(this, patientId)
            records.addAll(monitoring.getHealthRadarRecordForOneRecord(monitoring.monitoringDateForOneRecordView))
            records.addAll(monitoring.getBaselineDataForOneRecord(patientId))
        }
        records.sortWith(PatientEntityCreatedComparator())
        patientEntities = records
        setRecyclerViewAdapter(patientEntities)
    }

    fun setRecyclerViewAdapter(records: ArrayList<PatientEntity>) {
        oneViewAdapter = OneViewRecordAdapter(this, this, records, doctorName, "1", isSecureChat, patientAge())
        binding.rvDataContainor.layoutManager = LinearLayoutManager(this)
        binding.rvDataContainor.adapter = oneViewAdapter
        binding.rlNoRecords.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        if (records.isNotEmpty()) binding.rvDataContainor.scrollToPosition(records.size - 1)
    }

    /** The leading number of the stored age ("45 Y" gives 45), 0 when there is none. */
    private fun patientAge(): Int {
        val age = patientEntity?.age ?: return 0
        return age.replace(" ", "").split("Y", "M")[0].toIntOrNull() ?: 0
    }

    /** Asks for the messages before the oldest stored one; isLoading holds off a second request. */
    fun loadEarlierMessages() {
        if (isLoading || !Helper.isNetAvail(this)) return
        isLoading = true
        val request = EarlierChatMessageRequestModel()
        request.to = patientEntity!!.torvovelID.toString()
        request.from = doctorId.toString()
        request.stanzaId = ChatMessages.getLastStanzaId(patientId, doctorId, dbHelper!!.readableDatabase) ?: ""
        request.msgCount = ConstantDef.limitToLoadChatMessagesFromServer
        request.domain = GlobalConfig.CHAT_SERVER_SHORT
        viewModel.fetchEarlierChatMsgResponse(request)
    }

    /**
     * Stores, as read, the messages not stored yet, read as the chat sync reads them: a separated
     * text carries the message in its fourth part; a JSON message its chattext, its type (kinds
     * that are never shown are skipped), its own stanza id and whether it is deleted (else it is
     * not). Then the list is reloaded.
     */
    fun storeEarlierMessages(response: EarlierChatMessageResponseModel) {
        for (chat in response.chatArrayList) {
            val parts = (chat.messgageText ?: "").split(":#@#:")
            val json = chat.messgageJson
            if (parts.size > 3) {
                chat.messgageText = Html.fromHtml(parts[3]).toString()
                chat.messageType = ""
            } else if (json != null && json.has("chattext")) {
                val kind = json.get("isFromServer").asString
                if (ConstantDef.noShowAlertIndex.contains(kind.toInt())) continue
                chat.messgageText = Html.fromHtml(json.get("chattext").asString).toString()
                chat.messageType = Helper.messageTypeOf(kind)
                chat.selfGeneratedStanzaId = json.get("selfGeneratedStanzaId").asString
            }
            if (dbHelper!!.checkForStanzaId(chat.stanzaId)) continue
            chat.deleted = if (json != null && json.has("deleted")) json.get("deleted").asInt else 0
            chat.read = 1
            chat.senderReceiverId = doctorId
            chat.message_date_time_utc = chat.receivedDateTimeUTC
            chat.sentDateTimeUTC = chat.receivedDateTimeUTC
            ChatMessages.addChatsinDBViaURI(chat, patientId, contentResolver, this)
        }
        loadRecords()
    }

    private fun showBottomMenu() {
        val dialog = BottomSheetDialog(this)
        val menu = BottomMenuDetailOneViewScreenBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(menu.root)
        val open = { target: Class<*> ->
            dialog.dismiss()
            startActivity(Intent(this, target).putExtras(bundle!!))
        }
        menu.lvCamera.setOnClickListener { dialog.dismiss(); openCamera() }
        menu.lvGallery.setOnClickListener { dialog.dismiss(); openGallery(attachmentTypeImage) }
        menu.lvPdf.setOnClickListener { dialog.dismiss(); openGallery(attachmentTypePDF) }
        menu.llECG.setOnClickListener {
            dialog.dismiss()
            attachmentType = attachmentTypeECG
            prepareToRecord(Runnable {
                startActivityForResult(EvdaBexKitLite.get().getRecordIntent(EvdaBexDevice.TRIANGLE), REQUEST_RECORD_EKG)
            })
        }
        menu.lvLabTest.setOnClickListener { open(LabReportActivity::class.java) }
        menu.lvGrowthChart.setOnClickListener { open(GrowthChartActivity::class.java) }
        menu.lvImmunization.setOnClickListener { open(ImmunizationNewActivity::class.java) }
        // the screen reads its card as the profile card hands it on; here a plain optional one
        menu.lvMedicine.setOnClickListener { bundle!!.putString("categoryItemName", Gson().toJson(CategoryItemName())); open(RxSearchForCurrentMedication::class.java) }
        menu.llPaymentHistory.setOnClickListener { open(ActivityPaymentHistory::class.java) }
        // the complaint search triages to this doctor; nothing was paid here (its back press reads the amount)
        // and no slot was booked: its visit is saved for today at no set time, as an anytime booking hands it on
        val triage = { followUp: String ->
            bundle!!.apply {
                putString("SelectedReferToDoctor", Gson().toJson(ptMobAppointmentVO)); putString("amount", "0"); putString("follow_up", followUp)
                putString("transaction_id", ""); putString("payment_id", ""); putString("coupon", "")
                putInt(ConstantDef.AVAILABLE_SLOT, 10); putString("startTime", "Anytime"); putString("endTime", "Anytime")
                putLong("apptDateUTC", System.currentTimeMillis()); putString("apptDate", SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(getLong("apptDateUTC")))
            }
            open(TriageComplaintSearchActivity::class.java)
        }
        menu.lvRemoteConsultation.setOnClickListener { bundle!!.putBoolean("remoteConsult", true); triage("") }
        menu.lvInHospital.setOnClickListener { bundle!!.putBoolean("remoteConsult", false); triage("") }
        menu.lvFollowup.setOnClickListener { triage("1") }
        menu.lvCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun openCamera() {
        attachmentType = attachmentTypeImage
        startActivityForResult(Intent(this, CustomCameraActivityKot::class.java).putExtras(bundle!!), REQUEST_CAMERA)
    }

    private fun openGallery(type: Int) {
        attachmentType = type
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = if (type == attachmentTypeImage) "image/*" else "application/pdf"
        startActivityForResult(intent, if (type == attachmentTypeImage) REQUEST_GALLERY else REQUEST_PDF)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageClicked = false
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> {
                isLoading = true
                Coroutines.io {
                    val id = ImageFromCameraAsynchronous(data, this).invoke()
                    runOnUiThread { afterAttachmentInserted(id) }
                }
            }
            REQUEST_GALLERY -> {
                isLoading = true
                val sqliteId = Ref.LongRef()
                Coroutines.io {
                    val picked = ImageFromGalleryAsynchronous(data!!, this, sqliteId).invoke()
                    runOnUiThread {
                        if (picked == null) showToastShort(getString(R.string.plstryagain))
                        afterAttachmentInserted(sqliteId.element)
                    }
                }
            }
            REQUEST_PDF -> {
                isLoading = true
                loaderDialog!!.show()
                savePickedDocument(data!!)
            }
            REQUEST_RECORD_EKG -> {
                val ecg = EvdaBexKitLite.get().getRecordActivityResult(data)?.successfulResult ?: return
                loaderDialog!!.show()
                EvdaBexKitLite.get().pdfHelper.createPdfWithEncryptionPrompt(
                    this, ecg, EvdaBexPdfHelper.Size.LETTER, File(ecg.filesDirectory, ecg.uuid + ".pdf"),
                    "images/evdabex_logo.png", EvdaBexPdfHelper.PatientInfo(patientEntity!!.firstName, null, null, null),
                    null, null, this, false, false
                )
            }
            REQUEST_HEALTHRADAR, REQUEST_COVID_TRIAGE -> loadRecords()
        }
    }

    /** Stores the document picked from the gallery and lists it, off the UI thread. */
    open fun savePickedDocument(data: Intent) {
        SavePdfThread(data, this).start()
    }

    /** Lists the newly inserted attachment of this patient and doctor. */
    private fun afterAttachmentInserted(sqliteId: Long) {
        if (sqliteId > 0) loadRecords()
        android.os.Handler().postDelayed({ isLoading = false }, 2000)
    }

    override fun onShowPdf(file: File) {
        SaveEcgPdfThread(file, this).start()
    }

    override fun onEncryptPdf(file: File, path: String) {
        SaveEcgPdfThread(file, this).start()
    }

    override fun onError() {
        loaderDialog!!.dismiss()
        showToastShort(getString(R.string.plstryagain))
    }

    /** Inserts the tagged camera picture for this doctor and starts its upload. */
    fun insertPatientSelfImageIntoLocalDB(multiMediaVO: MultiMediaVO): Long {
        // stored as PatientSelfUploadImageFragment stores a camera picture: no server ids yet (an
        // empty data id, so the original is uploaded once the server knows it), named by its file
        val name = multiMediaVO.fileName
        val record = MultiMediaVO(0, 0, "", "", "", multiMediaVO.tagName, "Picture", patientId,
            "thumb_$name", "original_$name", name, "jpg", multiMediaVO.originalImagePath, 0)
        record.doctorID = doctorId
        record.investigationID = 86
        return persistAttachment(record)
    }

    /**
     * Inserts the file in stringHashMap: investigation 86 for a picture, 1000 (shown as a PDF) for a
     * document or a generated ECG (documentFlag 2, both), the ECG tagged as one (its card).
     */
    fun insertPatientSelfImageIntoLocalDB(): Long {
        val details = stringHashMap ?: return 0
        val imageFileName = details["imageFileName"] ?: File(details["imagePath"] ?: "").name
        val isDocument = details["documentFlag"] == "2" || attachmentType == attachmentTypePDF
        val multiMediaVO = MultiMediaVO(
            0, 0, "", "", "", if (attachmentType == attachmentTypeECG) "ECG" else "", "Picture", patientId,
            "thumb_$imageFileName", "original_$imageFileName", imageFileName, "jpg", details["imagePath"], 0
        )
        multiMediaVO.doctorID = doctorId
        multiMediaVO.investigationID = if (isDocument) 1000 else 86
        if (isDocument) {
            val icon = (resources.getDrawable(R.drawable.pdf_icon) as BitmapDrawable).bitmap
            val stream = ByteArrayOutputStream()
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream)
            multiMediaVO.thumbNailImageInByteFormat = stream.toByteArray()
        }
        return persistAttachment(multiMediaVO)
    }

    private fun persistAttachment(multiMediaVO: MultiMediaVO): Long {
        // not on the server yet (a camera tag's own id is no server id), so the upload sends it
        multiMediaVO.ptInvestigationId = 0
        multiMediaVO.patientSqlLiteVisitID = 0
        multiMediaVO.imageUploadBy = ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG
        multiMediaVO.selfFlag = 0
        multiMediaVO.dateCreatedOn = Date().time
        multiMediaVO.clinicID = ptMobAppointmentVO?.apptClinicId ?: bundle!!.getInt("clinic_id")
        val id = MultiMediaVO.persisitPtInvestigationResultContentResolver(
            multiMediaVO, dbHelper!!.writableDatabase, false, contentResolver
        ) ?: 0
        if (id > 0) {
            OneviewInterfaceImpl(this, patientId).insertMultimediaIntoOneViewTable(multiMediaVO, false)
            CommanStoredPreferences.setSentenceBooleanPref(this, "self_image_upload", true)
            val sync = Bundle()
            sync.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            sync.putString("syncType", "SyncRequested")
            sync.putString("module", "self_image_upload")
            sync.putInt("ptid", patientId)
            startService(Intent(this, MultimediaIntentService::class.java).putExtras(sync))
        }
        return id
    }

    /** Stores where the patient is, for the triage and booking screens opened from here. */
    fun setValues() {
        val session = SessionManager(this)
        session.saveToPref("latitude", locationTracker!!.latitude.toString())
        session.saveToPref("longitude", locationTracker!!.longitude.toString())
    }

    /**
     * PDFs open in the viewer when the file is here (an ECG in the documents folder, any other in
     * the app's own, as the pager looks for them); pictures and the rest in the pager.
     */
    fun navigateToZoomView(imagePath: String, multiMediaVO: MultiMediaVO, isPDF: Boolean, pos: Int) {
        if (multiMediaVO.investigationID == 1000) {
            val path = if (multiMediaVO.tagName.equals("ecg", true)) Helper.getPath(multiMediaVO.originalPathFileName, 2)
            else Helper.getPath(multiMediaVO.originalPathFileName, 2, this)
            if (path.exists()) {
                Helper.viewPDF(this, path.absolutePath)
                imageClicked = false
                return
            }
        }
        multiMediaVO.thumbNailImageInByteFormat = null
        // the pager's download is filed under the patient
        multiMediaVO.patientID = patientId
        val intent = Intent(this, ShowFullImagePagerActivity::class.java)
        intent.putExtra("imagePath", imagePath)
        intent.putExtra("imageArray", arrayListOf(multiMediaVO))
        intent.putExtra("imageArrayIndex", 0)
        intent.putExtra("startFullImage", ConstantDef.TRUE_CONSTANT)
        intent.putExtra("downLoadFlag", isPDF)
        intent.putExtra("parentPosition", pos.toString())
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivityForResult(intent, 5)
    }

    /** Opens the lab PDF when it is downloaded, else asks the server for its file name. */
    fun getPDF(multiMediaVO: MultiMediaVO?) {
        val item = multiMediaVO ?: return
        if (!TextUtils.isEmpty(item.fileName)) {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), item.fileName)
            if (file.exists()) {
                progressBar1?.visibility = View.GONE
                Helper.viewPDF(this, file.absolutePath)
                return
            }
        }
        val request = GetLabPDFNameRequestModel()
        request.originalVideoID = item.orignalVideoId
        viewModel.getLabPDFNameViewModelResponse(request)
    }

    private fun downloadLabPdf(pdfFileName: String) {
        progressBar1?.visibility = View.GONE
        val item = selectedPDFitem ?: return
        if (TextUtils.isEmpty(pdfFileName)) {
            showToastShort(getString(R.string.someproblemindownloadingpdf))
            return
        }
        item.fileName = pdfFileName
        OneviewInterfaceImpl(this, patientId).updatePDFFileNameLabReportOneViewTable(item)
        val request = DownloadManager.Request(Uri.parse("https://host.example/flex/images/$pdfFileName"))
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfFileName)
        (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        showToastShort(getString(R.string.downloading_pdf_please_wait))
    }

    /** The record's menu: delete for pictures and documents, else print to PDF. */
    fun showPopUp(pos: Int, v: View, patientEntity: PatientEntity) {
        mPopupWindaow?.dismiss()
        val item = TextView(this)
        item.text = if ("Imaging".equals(patientEntity.remark, ignoreCase = true)) "Delete" else "Download PDF"
        item.setPadding(30, 20, 30, 20)
        item.setBackgroundColor(getColor(R.color.white))
        val popupWindow = PopupWindow(item, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        item.setOnClickListener(PopupItemClickListener(patientEntity, this, pos, popupWindow))
        item.onFocusChangeListener = PopupFocusChangeListener(popupWindow, this)
        mPopupWindaow = popupWindow
        popupWindow.showAsDropDown(v, 0, 0, Gravity.END)
    }

    /**
     * Removes the record from the list when it is gone locally (localOnly, or once the server
     * answered); otherwise asks the server to hide it first.
     */
    fun deleteRecord(patientEntity: PatientEntity, position: Int, localOnly: Boolean) {
        if (localOnly) {
            if (position < patientEntities.size && patientEntities[position] === patientEntity) {
                patientEntities.removeAt(position)
                oneViewAdapter?.notifyItemRemoved(position)
            }
            binding.rlNoRecords.visibility = if (patientEntities.isEmpty()) View.VISIBLE else View.GONE
            return
        }
        deleteEntity = patientEntity
        val multiMediaVO = patientEntity.multiMediaVO
        val request = HidePtVisitRowRequestModel()
        request.doctorID = doctorId
        request.patientId = patientId
        request.ptInvestigationID = multiMediaVO.ptInvestigationId ?: 0
        request.pt_investigation_result_id = multiMediaVO.ptInvestigationResultID ?: 0
        request.status = 9
        request.updatedById = patientId
        request.reason = "Deleted by patient"
        OneviewInterfaceImpl(this, patientId).updateDeleteStatusOneViewTable(9, multiMediaVO.ptInvestigationId, "")
        viewModel.hidePtVisitRowIDResponse(request)
    }

    /** The server's print of the visit (DownloadRecordPDF: the cached file, else fetched into it), opened once there. */
    fun generateAndDownloadPdf(patientEntity: PatientEntity) {
        object : DownloadRecordPDF(this, null, "Visit_${patientEntity.torvovelVisitId}.pdf", patientEntity.torvovelVisitId,
            patientEntity.clinicID, patientEntity.doctorID, patientEntity.remark) {
            override fun onPdfDownload(pdfLocation: String) = Helper.viewPdf(this@OneViewRecordKotlinActivity, pdfLocation)

            override fun onPdfDownload(registerReceiver: BroadcastReceiver) {}
        }
    }

    /** Activates HealthRADAR monitoring with this doctor, going to payment when a fee is due. */
    private fun activateHealthRadar() {
        if (!Helper.isNetAvail(this)) return
        val vo = ptMobAppointmentVO ?: return
        val request = JSONObject()
        request.put("doctor_id", vo.apptDocId.toString())
        request.put("patient_id", patientId.toString())
        request.put("clinic_id", vo.apptClinicId)
        request.put("pt_radar_id", vo.patientOnRadarServerId)
        request.put("get_radar_fee", 1)
        bundle!!.putSerializable("remote_consultation_doc", vo)
        ActivateHealthRadarAsynTask(request, this, this).execute()
    }

    fun showAlertForActivation(msg: String) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.alert_excla))
            .setMessage(msg)
            .setPositiveButton(android.R.string.yes) { dialog, _ -> dialog.dismiss() }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    fun showPaymentDoneAlert(activity: Activity, msg: String, isGoToNextScreen: Boolean) {
        val message = TextView(activity)
        message.text = msg
        message.gravity = Gravity.CENTER_HORIZONTAL
        message.setPadding(10, 10, 10, 10)
        message.textSize = 16f
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setView(message)
            .setNeutralButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
