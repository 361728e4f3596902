/*
 * Lets a patient log physical activity for one chosen day and shows the calories burned. The grid
 * holds three fixed tiles (Steps, Stretching, Yoga), any activities the user picked, and a
 * trailing add-more tile. Burned calories are the sum of what is already stored for the date in
 * tvDate plus what the tiles now hold. The screen either saves the tiles as CategoryItemName
 * records and starts a sync, or, when opened from a swipe card, hands them back to the caller as
 * an activity result. The required order is onCreate → initWidgets (session, parseBundle, weight,
 * header) → initWidgetListener → load the stored data → setAdapter. The methods share workoutList,
 * totaleBurnedCalorie, cal and the tvDate text.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activities.WorkOutEntities
import com.torvovel.patientapp.adapter.AdapterForWorkOutDetail
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.CalendarViewLayoutBinding
import com.torvovel.patientapp.databinding.CardPopupViewLayoutBinding
import com.torvovel.patientapp.databinding.UiControlDailyPhysicalWorkOutBinding
import com.torvovel.patientapp.entity.LocalModelClass
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.entity.YourTargetMealEntity
import com.torvovel.patientapp.interfaces.DBServiceSelfMonitoringInterfaceImp
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl
import com.torvovel.patientapp.kotlinmvvm.ui.activity.workout.WorkOutListActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.CalendarGridAdapter
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.WorkOutGridViewAdapter
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.newdashboardui.DashboardColorDetail
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import com.torvovel.patientapp.newdashboardui.MonitoringEntity
import com.torvovel.patientapp.service.MonitoringDataSyncService
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import com.torvovel.patientapp.vo.PtMonitorVO
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.stream.Collectors

/**
 * A single View.OnClickListener implementation routes every button in onClick, so adding a
 * clickable view means registering it in initWidgetListener and adding a branch there.
 */
class UIControlWorkOut : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before initWidgets, because setHeader and every later method read views
     * through it.
     */
    lateinit var binding: UiControlDailyPhysicalWorkOutBinding
    val mContext: Context = this
    private var workOutAdapter: WorkOutGridViewAdapter? = null
    /**
     * Entries the user is editing now, shown in the grid; onActivityResult can replace the list
     * object, so keep no long-lived reference to it.
     */
    var workoutList: ArrayList<WorkOutEntities>? = null
    /**
     * Activities already stored for the date in tvDate; parseJsonForAllActivity refills it and may
     * swap in a new list object.
     */
    var workoutListForAllActivity: ArrayList<WorkOutEntities>? = null
    var dbHelper: DbHelper? = null
    var drPtSelfMonitoringInterface: DrPtSelfMonitoringInterfaceImpl? = null
    var dbWorkOutInterface: DBWorkOutInterfaceImpl? = null
    var foodPreferenceInterfaceImpl: FoodPreferenceInterfaceImpl? = null
    /**
     * Holds the patient weight that every reduceCalorie call receives.
     */
    var yourTargetMeal: YourTargetMealEntity? = null
    private var patientId = 0
    private var patientEntity: PatientEntity? = null
    private var patientName: String? = null
    /**
     * Calories from stored records of the selected day; calculatedBurnCalorie adds the new tiles
     * to it, and setTextChange compares the shown total against it.
     */
    private var totaleBurnedCalorie: Int = 0
    var ptMonitorVOS: ArrayList<PtMonitorVO>? = null
    var ptMonitorVOS1: ArrayList<PtMonitorVO>? = null
    var user: HashMap<String, String>? = null
    var session: SessionManager? = null
    var doctorDetail: ArrayList<LocalModelClass>? = null
    var patientEntities: ArrayList<PatientEntity>? = null
    var mActivity: Activity? = null
    /**
     * Set by parseBundle only when the extras contain the key fromSwipeCard, whatever its value;
     * it switches the header, the visible buttons, the save path and back handling.
     */
    private var isFromSwipeCard = false
    /**
     * Pattern of tvDate and tvDate1; the text is parsed back with it and, with a time appended,
     * with format1 in saveActivityData, so the patterns must stay in step.
     */
    var titleSdf = SimpleDateFormat("dd MMM, yyyy")
    private var calenderAdapter: CalendarGridAdapter? = null
    private val formatter = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
    /**
     * Month shown in the calendar popup; it starts at now, the month buttons move it and a date
     * pick sets it.
     */
    private val cal = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Dates that have stored activity, handed to CalendarGridAdapter; mEventDate holds the same
     * dates as strings to skip duplicates.
     */
    var mEvents: MutableList<Date>? = null
    var mEventDate: ArrayList<String>? = null
    /**
     * The calendar always shows 42 cells, six rows of seven days, starting on the week row that
     * contains the 1st.
     */
    private val MAX_CALENDAR_COLUMN = 42
    /**
     * Stored activities grouped under their creation time text hh:mm a, used by the detail list.
     */
    var workOutData: MutableMap<String, MutableList<WorkOutEntities>>? = null
    /**
     * Becomes true once the add-more tile is tapped; after that, createWorkoutData stops appending
     * the swipe-card entries on each setAdapter call.
     */
    private var isAddMoreActivityCalled: Boolean = false
    /**
     * Entries passed in through the workoutData extra; parseBundle always leaves a non-null list
     * here.
     */
    var mWorkoutEntities: ArrayList<WorkOutEntities>? = null
    /**
     * Number of swipe cards from the caller; a value of 1 changes the buttons and can bring up the
     * no-input popup.
     */
    var cards_list_size: Int = 0

    /**
     * Must run before initWidgetListener. It reads the session patient, lets parseBundle replace
     * it with a family member, then builds the DB helpers with the resulting id.
     */
    private fun initWidgets() {
        mActivity = this
        Helper.changeNotificatonBarColor(mActivity, Color.BLACK)
        session = SessionManager(applicationContext)
        user = session!!.userDetails
        // Throws if the session has no PtID or the value is not an integer.
        patientId = user!!["PtID"]!!.toInt()
        patientName = user!!["PtName"]
        dbHelper = DbHelper.getInstance(mContext)
        // Runs before DrPtSelfMonitoringInterfaceImpl is built so that a family_patient id, not
        // the session id, is used for lookups.
        parseBundle()
        dbWorkOutInterface = DBWorkOutInterfaceImpl(mContext)
        foodPreferenceInterfaceImpl = FoodPreferenceInterfaceImpl(mContext)
        drPtSelfMonitoringInterface = DrPtSelfMonitoringInterfaceImpl(mContext, patientId)
        yourTargetMeal = YourTargetMealEntity()
        // On first use the workout table is filled with the default rows returned by addData, so
        // that mets lookups such as getMetsOnId have data.
        if (!dbWorkOutInterface!!.isDataExist) {
            for (entity in dbWorkOutInterface!!.addData()) {
                dbWorkOutInterface!!.addDefultData(entity)
            }
        }
        // The second assignment replaces the first, so the weight used in every calorie sum is the
        // one from getPatientWeight.
        yourTargetMeal = drPtSelfMonitoringInterface!!.profileData
        yourTargetMeal = drPtSelfMonitoringInterface!!.getPatientWeight(patientId)
        // Called after parseBundle, since the title depends on isFromSwipeCard.
        setHeader()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ui_control_daily_physical_work_out)
        Log.d("ActivityUIControl==1=", "==UIControlWorkOut")
        initWidgets()
        initWidgetListener()
    }

    /**
     * Registers clicks and sets up the swipe-card button bar. It creates the working collections
     * and only then loads data, because parseJsonForAllActivity clears workoutListForAllActivity
     * and workOutData and would fail on nulls.
     */
    private fun initWidgetListener() {
        binding.rlCardConatinerConatiner.setOnClickListener(this)
        binding.rlBoomButton.setOnClickListener(this)
        binding.rlDetailConatiner.setOnClickListener(this)
        binding.rlActivityContainer.visibility = View.GONE
        binding.rlBurnContainer.visibility = View.GONE
        binding.rlBurnContainer.setOnClickListener(this)
        binding.rlDate.setOnClickListener(this)
        binding.cardView1.setOnClickListener(this)
        binding.txtEnd.setOnClickListener(this)
        binding.txtPrevious.setOnClickListener(this)
        binding.txtNext.setOnClickListener(this)

        // Swipe-card mode shows the Previous/Next bar and hides End and the date drop-down. With a
        // single card, Previous is hidden and Next reads Done.
        if (isFromSwipeCard) {
            binding.llButtonView.visibility = View.VISIBLE
            binding.txtEnd.visibility = View.GONE
            binding.ivDropDown.visibility = View.GONE

            if (cards_list_size == 1) {
                binding.txtPrevious.visibility = View.GONE
                binding.txtNext.text = mActivity!!.resources.getString(R.string.done)
            }

        } else {
            binding.txtNext.visibility = View.VISIBLE
            binding.ivDropDown.visibility = View.VISIBLE
        }
        // Greys out End while no total activity time has been written yet.
        if (TextUtils.isEmpty(binding.tvTotalActivity.text.toString())) {
            binding.txtEnd.setTextColor(resources.getColor(R.color.gray_light))
        } else {
            binding.txtEnd.setTextColor(resources.getColor(R.color.white))
        }
        // Tapping any row of the detail list toggles the detail card container, like the
        // rl_detail_conatiner branch in onClick.
        binding.lvDetail.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
            if (binding.rlCardConatinerConatiner.visibility == View.VISIBLE) {
                binding.rlCardConatinerConatiner.visibility = View.GONE
                binding.toolbar.visibility = View.VISIBLE
                binding.txtEnd.visibility = View.VISIBLE
            } else {
                binding.rlCardConatinerConatiner.visibility = View.VISIBLE
                binding.txtEnd.visibility = View.GONE
            }
        }

        mEvents = ArrayList()
        mEventDate = ArrayList()
        // tvDate starts at today; its text is what later selects whose stored activity is loaded
        // and which day a save is dated.
        val dateText = titleSdf.format(cal.time)
        binding.tvDate.text = dateText
        binding.tvDate1.text = dateText
        ptMonitorVOS = ArrayList()
        ptMonitorVOS1 = ArrayList()
        workoutList = ArrayList()
        doctorDetail = ArrayList()
        patientEntities = ArrayList()
        workoutListForAllActivity = ArrayList()
        workOutData = HashMap()
        // A failure while loading is only printed, so the screen still opens, possibly without a
        // grid.
        try {
            addPullToRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun addPullToRefresh() {
        onRefreshStarted()
    }

    /**
     * Order matters: the stored list must be loaded before its calories are summed, and
     * totaleBurnedCalorie must be set before setAdapter, because the adapter callbacks add to it
     * and compare against it.
     */
    private fun onRefreshStarted() {
        parseJsonForAllActivity()
        totaleBurnedCalorie = calculatedTotalBurnCalorie()
        setAdapter()
    }

    /**
     * In swipe-card mode the title comes from the header extra; the extras are non-null there,
     * because isFromSwipeCard is only set from them.
     */
    private fun setHeader() {
        setSupportActionBar(binding.toolbar)
        if (isFromSwipeCard) {
            supportActionBar!!.title = intent.extras!!.getString("header")
        } else {
            val actionBar = supportActionBar!!
            actionBar.title = patientName
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Merges any swipe-card entries, then normalises the list (fixed tiles first, add tile last),
     * then builds a new adapter on it. The adapter calls back into this activity for totals,
     * deletion and label changes.
     */
    fun setAdapter() {
        createWorkoutData()
        setListData()
        // The patient weight is passed as an Int, the same value the calorie sums use.
        workOutAdapter = object : WorkOutGridViewAdapter(mContext, workoutList, yourTargetMeal!!.weight.toInt()) {
            override fun workoutTime() {
                calculateWorkOutTime()
            }

            // After removal setListData runs again, so the fixed tiles return to the front and the
            // add tile is re-added before the grid refreshes.
            override fun workoutDeleteItem(position: Int) {
                workoutList!!.removeAt(position)
                setListData()
                workOutAdapter!!.notifyDataSetChanged()
            }

            override fun burnedClorie() {
                calculatedBurnCalorie()
            }

            // Only for multi-card swipe mode: if the shown total differs from the stored total the
            // button reads Next, otherwise Skip. For example, stored 120 with shown 150 gives
            // Next, and shown 120 gives Skip.
            override fun setTextChange(value: Int, workOutEntities: WorkOutEntities) {
                if (isFromSwipeCard && cards_list_size > 1) {
                    if (totaleBurnedCalorie != binding.tvBurnActivity1.text.toString().toInt()) {
                        binding.txtNext.text = "Next >"
                    } else {
                        binding.txtNext.text = "Skip >"
                    }
                }
            }
        }
        binding.gvDietView.adapter = workOutAdapter

        // One listener class serves both tap and long-press; each handler disables itself briefly
        // to absorb repeated touches.
        binding.gvDietView.onItemLongClickListener = CustomOnItemClickListner()
        binding.gvDietView.onItemClickListener = CustomOnItemClickListner()


    }

    /**
     * An empty list gets the three fixed tiles (ids 66, 19, 20) plus the add tile (10001). A
     * non-empty list is reordered by setStepCounter instead.
     */
    private fun setListData() {

        if (workoutList!!.size == 0) {
            // These three ids are the ones setStepCounter pins to positions 0–2 and the long-press
            // handler refuses to delete.
            var stepsModel = WorkOutEntities(66, "Steps", "General", 1, "", "0.04")
            var layModel = WorkOutEntities(19,"Stretching","Yoga",1,"","2.3")
            var yogaModel = WorkOutEntities(20,"Yoga","Yoga",1,"","3")

            workoutList!!.add(stepsModel)
            workoutList!!.add(layModel)
            workoutList!!.add(yogaModel)

            // entry with id 10001 is the "add more activity" tile
            val model = WorkOutEntities(10001, "", "", 1, "", "")
            if (!workoutList!!.stream().anyMatch { t -> t.id == 10001 }){
                workoutList!!.add(model)
            }
        } else {
            setStepCounter()
        }
    }

    /**
     * Sums workOutTime over every tile and shows the total. For example, 30 and 15 minutes give
     * "45"; untouched tiles add their stored time.
     */
    private fun calculateWorkOutTime() {
        var workoutTime = 0
        if (workoutList!!.size > 0) {
            for (workOutEntities in workoutList!!) {
                workoutTime += workOutEntities.workOutTime
            }
        }
        binding.rlActivityContainer.visibility = View.GONE
        binding.tvTotalActivity.text = workoutTime.toString() + ""
    }

    /**
     * Runs on every setAdapter call; the caller's entries are appended only while
     * isAddMoreActivityCalled is false, and the button label becomes Next.
     */
    private fun createWorkoutData() {
        if (mWorkoutEntities != null) {
            if (mWorkoutEntities!!.size > 0 && !isAddMoreActivityCalled) {
                binding.txtNext.text = "Next >"
                workoutList!!.addAll(mWorkoutEntities!!)
            }
        }
    }


    /**
     * Adds reduceCalorie(mets, weight, minutes) for each named stored activity, shows the burn
     * container only for a positive sum, and writes the sum to both labels. An empty or
     * non-numeric mets string makes toFloat throw.
     */
    private fun calculatedTotalBurnCalorie(): Int {
        var burnCalorie = 0
        if (workoutListForAllActivity!!.size > 0) {
            for (workOutEntities in workoutListForAllActivity!!) {
                if (!TextUtils.isEmpty(workOutEntities.excercise_name)) {
                    burnCalorie += dbWorkOutInterface!!.reduceCalorie(workOutEntities.mets.toFloat(), yourTargetMeal!!.weight.toInt(), workOutEntities.workOutTime.toInt()).toInt()
                }
            }
        }

        if (burnCalorie > 0) {
            binding.rlBurnContainer.visibility = View.VISIBLE
        } else {
            binding.rlBurnContainer.visibility = View.GONE
        }
        binding.tvBurnActivity.text = burnCalorie.toString() + ""
        binding.tvBurnActivity1.text = burnCalorie.toString() + ""
        return burnCalorie
    }

    /**
     * Parses tvDate back to midnight of that day in the default time zone and asks the DB for that
     * day's activity. If parsing fails, both collections stay cleared.
     */
    private fun parseJsonForAllActivity() {
        workoutListForAllActivity!!.clear()
        workOutData!!.clear()
        try {
            val formatedDate = titleSdf.parse(binding.tvDate.text.toString())
            workoutListForAllActivity = drPtSelfMonitoringInterface!!.getWorkOutActivityData(formatedDate.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // group the activities by their creation time
        if (workoutListForAllActivity != null) {
            if (workoutListForAllActivity!!.size > 0) {
                // groupingBy keys each record by getTimeFromUTC, so two records created in the
                // same minute fall into one group. 9:05 AM and 9:05 PM stay apart through the
                // AM/PM marker, but the same minute on another day would merge.
                workOutData = workoutListForAllActivity!!.stream().collect(Collectors.groupingBy({ getTimeFromUTC(it.createdDateTimeUTC) }, Collectors.toList()))
            }
        }
        // The burn container reacts to taps only when there are stored groups to list.
        binding.rlBurnContainer.isClickable = workOutData!!.size > 0
    }

    /**
     * Formats epoch milliseconds as 12-hour local time; for example, a record created at 13:30
     * local becomes "01:30 PM".
     */
    private fun getTimeFromUTC(time: Long): String {
        val outputFmt = SimpleDateFormat("hh:mm a")
        val date = Date(time)
        return outputFmt.format(date)
    }

    /**
     * Reads the launch extras. A family_patient extra replaces the patient id and name, loading
     * the patient from the DB with the session id when the extra is null. fromSwipeCard brings the
     * entries and the card count with it.
     */
    private fun parseBundle() {
        val extras = intent.extras
        mWorkoutEntities = ArrayList()
        if (extras != null) {
            if (extras.containsKey("family_patient")) {
                patientEntity = extras.getSerializable("family_patient") as PatientEntity?
                if (patientEntity == null) {
                    patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(patientId.toString(), dbHelper!!.readableDatabase))
                }
                patientId = patientEntity!!.patientID
                patientName = patientEntity!!.firstName
            }
            if (extras.containsKey("fromSwipeCard")) {
                isFromSwipeCard = true
                if (extras.getSerializable("workoutData") != null) {
                    // Unchecked cast; the extra is expected to hold an ArrayList of
                    // WorkOutEntities.
                    mWorkoutEntities = extras.getSerializable("workoutData") as ArrayList<WorkOutEntities>
                    if (mWorkoutEntities == null) {
                        mWorkoutEntities = ArrayList()
                    }
                }
                if (extras.containsKey("cards_list_size")) {
                    cards_list_size = extras.getInt("cards_list_size")
                }
            }

        }
    }

    /**
     * Sums the calories of the named tiles and shows stored plus new. For example, stored 120 and
     * tiles 40 show 160. A tile with empty mets gets it filled from the DB, which changes the
     * entity itself so later saves carry it.
     */
    private fun calculatedBurnCalorie() {

        var burnCalorie = 0
        if (workoutList!!.size > 0){
            for (workOutEntities in workoutList!!) {
                if (!TextUtils.isEmpty(workOutEntities.excercise_name)) {
                    if (TextUtils.isEmpty(workOutEntities.mets)) {
                        workOutEntities.mets = dbWorkOutInterface!!.getMetsOnId(workOutEntities.id)
                    }
                    burnCalorie += dbWorkOutInterface!!.reduceCalorie(workOutEntities.mets.toFloat(), yourTargetMeal!!.weight.toInt(), workOutEntities.workOutTime.toInt()).toInt()
                }
            }
        }

        // Both labels are updated together; setTextChange reads tvBurnActivity1 and navigateBack
        // returns it as totalCal.
        if (totaleBurnedCalorie > 0 || burnCalorie > 0) {
            val grandCalc = totaleBurnedCalorie + burnCalorie
            binding.rlBurnContainer.visibility = View.VISIBLE
            binding.tvBurnActivity.text = grandCalc.toString() + ""
            binding.tvBurnActivity1.text = grandCalc.toString() + ""

        } else {
            binding.rlBurnContainer.visibility = View.GONE
        }


    }

    /**
     * Pulls the Steps, Stretching and Yoga entries out wherever they are and reinserts them at
     * positions 0, 1 and 2, then appends a new add tile. A fixed id that is absent is replaced by
     * an empty WorkOutEntities.
     */
    private fun setStepCounter() {
        var stepsModel = WorkOutEntities()
        var layModel = WorkOutEntities()
        var yogaModel = WorkOutEntities()
        val model = WorkOutEntities(10001, "", "", 1, "", "")

        // Maps the list to ids so that indexOf gives the first position of id 66, or -1 when
        // absent; the search is redone after each removal because positions shift.
        var itemIndex =workoutList!!.stream().map { t -> t.id }.collect(Collectors.toList()).indexOf(66)
        if (itemIndex != -1) {
            if (workoutList!!.size >= itemIndex){
                stepsModel = workoutList!![itemIndex]
                workoutList!!.removeAt(itemIndex)
            }
        }

        itemIndex =workoutList!!.stream().map { t -> t.id }.collect(Collectors.toList()).indexOf(19)
        if (itemIndex != -1) {
            if (workoutList!!.size >= itemIndex){
                layModel = workoutList!![itemIndex]
                workoutList!!.removeAt(itemIndex)
            }
        }

        itemIndex =workoutList!!.stream().map { t -> t.id }.collect(Collectors.toList()).indexOf(20)
        if (itemIndex != -1) {
            if (workoutList!!.size >= itemIndex){
                yogaModel = workoutList!![itemIndex]
                workoutList!!.removeAt(itemIndex)
            }
        }

        workoutList!!.add(0,stepsModel)
        workoutList!!.add(1,layModel)
        workoutList!!.add(2,yogaModel)

        workoutList!!.removeAll { t -> t.id == 10001 }
        workoutList!!.add(model)
        println("workoutList================"+Gson().toJson(workoutList))
    }

    /**
     * Asks for confirmation before deleting. position is the grid index captured at the
     * long-press, and the list is normalised again after removal.
     */
    private fun removeItem(position: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(workoutList!![position].excercise_name)
                .setMessage("Are you sure you want to remove this activity!...")
                .setPositiveButton(android.R.string.yes) { dialog, which ->
                    workoutList!!.removeAt(position)
                    setListData()
                    workOutAdapter!!.notifyDataSetChanged()
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.dismiss() }
                .show()
    }

    /**
     * In normal mode all three buttons save straight to the DB; the isPrevious and isNext flags
     * only matter in swipe mode, where navigateBack reports them as buttonClick.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_next -> saveActivityData(false, true)
            R.id.txt_previous -> saveActivityData(true, false)
            R.id.txt_end -> saveActivityData(false, false)
            // When the detail container is already hidden, only End is hidden; the container is
            // opened through rl_burn_container.
            R.id.rl_detail_conatiner -> {
                if (binding.rlCardConatinerConatiner.visibility == View.VISIBLE) {
                    binding.rlCardConatinerConatiner.visibility = View.GONE
                    binding.txtEnd.visibility = View.VISIBLE
                    binding.toolbar.visibility = View.VISIBLE
                } else {
                    binding.txtEnd.visibility = View.GONE
                }
            }
            // Outside swipe mode this rebuilds the detail list from unsaved and stored entries
            // before showing it.
            R.id.rl_burn_container -> {
                if (!isFromSwipeCard) {
                    setAdapterForDetail()
                    if (binding.rlCardConatinerConatiner.visibility == View.GONE) {
                        binding.rlCardConatinerConatiner.visibility = View.VISIBLE
                        binding.txtEnd.visibility = View.GONE
                        binding.toolbar.visibility = View.VISIBLE
                    } else {
                        binding.txtEnd.visibility = View.VISIBLE
                    }
                }
            }
            R.id.rl_date -> {
                if (!isFromSwipeCard) showSortPopup(mActivity)
            }
            // Opens the activity picker with the current list under request code 101, handled in
            // onActivityResult; unlike the add tile, this path leaves isAddMoreActivityCalled
            // unchanged.
            R.id.rl_boom_button -> {
                val bundle = Bundle()
                bundle.putSerializable("work_list", workoutList)
                val intent = Intent(mActivity, WorkOutListActivityKot::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 101)
            }

        }
    }

    /**
     * Marks the days with Physical Activity records and opens a month calendar. The dialog cannot
     * be cancelled and is dismissed only by picking a day that is not in the future.
     */
    private fun showSortPopup(context: Activity?) {

        val mList = DBServiceSelfMonitoringInterfaceImp(mContext).createdDate(patientId.toString(), "Physical Activity")
        for (time in mList) {
            val date = Date(time.time)
            val dateByUser = titleSdf.format(date)
            println(dateByUser)
            // Dates are compared as dd MMM, yyyy text, so several records on one day add one
            // entry.
            if (!mEventDate!!.contains(dateByUser)) {
                mEventDate!!.add(dateByUser)
            }
        }
        try {
            for (mDate in mEventDate!!) {
                mEvents!!.add(titleSdf.parse(mDate))
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val dialogBinding = DataBindingUtil.inflate<CalendarViewLayoutBinding>(LayoutInflater.from(mContext), R.layout.calendar_view_layout, null, false)
        val alertDialog = AlertDialog.Builder(mContext, 0).create()
        alertDialog.setView(dialogBinding?.root)
        alertDialog.setCancelable(false)
        alertDialog.show()
        val dateView = dialogBinding!!.displayCurrentDate
        val grid = dialogBinding.calendarGrid
        setUpCalendarAdapter(dateView, grid)
        // Calendar.MONTH is zero-based, so 1 is added to compare with the human month values
        // below.
        val month = cal[Calendar.MONTH] + 1
        val year = cal[Calendar.YEAR]
        val instance = Calendar.getInstance()
        val todayMonth = instance[Calendar.MONTH] + 1
        val todayYear = instance[Calendar.YEAR]

        // Sets the initial state of the next-month arrow: shown in an earlier year, hidden on the
        // current month or in a later year.
        if (year < todayYear) {
            val dateView = dialogBinding.displayCurrentDate
            val grid = dialogBinding.calendarGrid
            setUpCalendarAdapter(dateView, grid)
            dialogBinding.nextMonth.visibility = View.VISIBLE
        } else if (year == todayYear) {
            if (month == todayMonth) {
                val dateView = dialogBinding.displayCurrentDate
                val grid = dialogBinding.calendarGrid
                setUpCalendarAdapter(dateView, grid)
                dialogBinding.nextMonth.visibility = View.INVISIBLE
            }
        } else {
            dialogBinding.nextMonth.visibility = View.INVISIBLE
        }

        // Steps cal back one month whenever it is not after today's month, and always re-enables
        // the next arrow.
        dialogBinding.previousMonth.setOnClickListener {
            val month = cal[Calendar.MONTH] + 1
            val year = cal[Calendar.YEAR]
            val instance = Calendar.getInstance()
            val todayMonth = instance[Calendar.MONTH] + 1
            val todayYear = instance[Calendar.YEAR]
            if (year < todayYear) {
                cal.add(Calendar.MONTH, -1)
                val dateView = dialogBinding.displayCurrentDate
                val grid = dialogBinding.calendarGrid
                setUpCalendarAdapter(dateView, grid)
                dialogBinding.nextMonth.visibility = View.VISIBLE
            } else if (year == todayYear) {
                if (month < todayMonth) {
                    cal.add(Calendar.MONTH, -1)
                    val dateView = dialogBinding.displayCurrentDate
                    val grid = dialogBinding.calendarGrid
                    setUpCalendarAdapter(dateView, grid)
                    dialogBinding.nextMonth.visibility = View.VISIBLE
                } else if (month == todayMonth) {
                    cal.add(Calendar.MONTH, -1)
                    val dateView = dialogBinding.displayCurrentDate
                    val grid = dialogBinding.calendarGrid
                    setUpCalendarAdapter(dateView, grid)
                    dialogBinding.nextMonth.visibility = View.VISIBLE
                }
            }

        }

        // move the calendar to the next month
        dialogBinding.nextMonth.setOnClickListener {
            // These values are read on each tap, so they describe the month shown before this
            // step.
            val month = cal[Calendar.MONTH] + 1
            val year = cal[Calendar.YEAR]
            val instance = Calendar.getInstance()
            val todayMonth = instance[Calendar.MONTH] + 1
            val todayYear = instance[Calendar.YEAR]
            if (year < todayYear) {
                cal.add(Calendar.MONTH, 1)
                val dateView = dialogBinding.displayCurrentDate
                val grid = dialogBinding.calendarGrid
                setUpCalendarAdapter(dateView, grid)
                if (cal[Calendar.YEAR] == todayYear && cal[Calendar.MONTH] + 1 == todayMonth) {
                    dialogBinding.nextMonth.visibility = View.INVISIBLE
                } else {
                    dialogBinding.nextMonth.visibility = View.VISIBLE
                }
            } else if (year == todayYear) {
                // For example, with today in month 3 and the view on 1, the gap is 2: it moves to
                // 2 and the arrow stays. From 2 the gap is 1: it moves to 3 and the arrow hides. A
                // December in a past year simply moves on to January.
                if (month < todayMonth) {
                    cal.add(Calendar.MONTH, 1)
                    val dateView = dialogBinding.displayCurrentDate
                    val grid = dialogBinding.calendarGrid
                    setUpCalendarAdapter(dateView, grid)
                    if (todayMonth - month == 1) {
                        dialogBinding.nextMonth.visibility = View.INVISIBLE
                    } else {
                        dialogBinding.nextMonth.visibility = View.VISIBLE
                    }
                } else {
                    dialogBinding.nextMonth.visibility = View.INVISIBLE
                }
            } else {
                dialogBinding.nextMonth.visibility = View.INVISIBLE
            }
        }

        val grid1 = dialogBinding.calendarGrid
        // Each cell holds a Date. A day up to now updates both date labels, reloads that day's
        // data through setData, closes the dialog and moves cal to that day; a later day only
        // shows a toast.
        grid1.setOnItemClickListener { parent, view, position, id ->
            val dateObject = parent.getItemAtPosition(position) as Date
            val calendar = Calendar.getInstance()
            calendar.time = dateObject
            val millis = dateObject.time
            var isValidDate = false
            if (millis <= System.currentTimeMillis()) {
                isValidDate = true
                binding.apply {
                    tvDate.text = titleSdf.format(dateObject)
                    tvDate1.text = titleSdf.format(dateObject)
                }
                setData()
                alertDialog.dismiss()
            } else {
                Toast.makeText(context, "Please choose correct date.", Toast.LENGTH_SHORT).show()
            }
            if (isValidDate) {
                cal.time = dateObject
                val displayDate = dialogBinding.displayCurrentDate
                val grid = dialogBinding.calendarGrid
                setUpCalendarAdapter(displayDate, grid)
            }
        }

    }

    /**
     * Reloads the stored data for the new tvDate. workoutList is not cleared, so unsaved tiles
     * carry over to the newly chosen day.
     */
    private fun setData() {
        totaleBurnedCalorie = 0
        workoutListForAllActivity!!.clear()
        parseJsonForAllActivity()
        totaleBurnedCalorie = calculatedTotalBurnCalorie()
        setAdapter()
    }

    /**
     * Works on a clone so that cal keeps its month. It goes to the 1st, then back DAY_OF_WEEK - 1
     * days to the Sunday that starts that row, then adds 42 consecutive days. For example, a month
     * starting on Wednesday (4) begins three days earlier.
     */
    private fun setUpCalendarAdapter(currentDate: TextView, gridView: GridView) {
        val dayValueInCells = ArrayList<Date>()
        val monthCalendar = cal.clone() as Calendar
        // determine the cell for current month's beginning
        monthCalendar[Calendar.DAY_OF_MONTH] = 1
        monthCalendar.add(Calendar.DAY_OF_MONTH, -(monthCalendar[Calendar.DAY_OF_WEEK] - 1))
        while (dayValueInCells.size < MAX_CALENDAR_COLUMN) {
            val addDate = monthCalendar.time
            dayValueInCells.add(addDate)
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        Log.d("AddMealActivity", "Number of date " + dayValueInCells.size)
        val sDate = formatter.format(cal.time)
        // The header uses the English MMMM yyyy formatter, independent of the device locale.
        currentDate.text = sDate
        calenderAdapter = CalendarGridAdapter(mContext, dayValueInCells, cal, mEvents)
        gridView.adapter = calenderAdapter
    }

    /**
     * Unsaved tiles appear under the current time as hh:mm a, but only if they burn calories. The
     * stored groups are added afterwards, so a stored group with the same time text replaces the
     * unsaved one. HashMap gives the keys no set order.
     */
    private fun setAdapterForDetail() {
        val millis = System.currentTimeMillis()
        val date1 = Date(millis)
        val outputFmt = SimpleDateFormat("hh:mm a")
        val dateString = outputFmt.format(date1)

        val dataList: MutableMap<String, MutableList<WorkOutEntities>> = HashMap()
        if (workoutList!!.size > 0) {
            val calburnCalorie = calculatedBurnCalorie(workoutList as java.util.ArrayList<WorkOutEntities>)
            if (calburnCalorie > 0) {
                dataList[dateString] = workoutList!!
            }
        }
        dataList.putAll(workOutData!!)
        val detail = AdapterForWorkOutDetail(mActivity, dataList, yourTargetMeal!!.weight.toInt())
        binding.lvDetail.adapter = detail
    }

    /**
     * Pure sum over the given list; unlike the no-argument version it does not fill missing mets
     * or touch any view.
     */
    private fun calculatedBurnCalorie(work: java.util.ArrayList<WorkOutEntities>): Int {
        var burnCalorie = 0
        if (work.size > 0) {
            for (workOutEntities in work) {
                if (!TextUtils.isEmpty(workOutEntities.excercise_name)) {
                    burnCalorie += dbWorkOutInterface!!.reduceCalorie(workOutEntities.mets.toFloat(), yourTargetMeal!!.weight.toInt(), workOutEntities.workOutTime.toInt()).toInt()
                }
            }
        }
        return burnCalorie
    }

    /**
     * Turns each tile that has a name and non-zero time into a CategoryItemName stamped with the
     * chosen day plus the current clock time. Outside swipe mode these are written to the DB; in
     * swipe mode they are passed back through navigateBack.
     */
    private fun saveActivityData(isPrevious: Boolean, isNext: Boolean) {
        val gson = Gson()
        val categoryItemNames: ArrayList<CategoryItemName> = ArrayList()
        val millis = System.currentTimeMillis()
        val date1 = Date(millis)
        val outputFmt = SimpleDateFormat("hh:mm a")
        val dateString = outputFmt.format(date1)
        // For example, the tvDate text with " 07:45 PM" appended; if parsing fails, formatedDate
        // keeps the current moment.
        val sDate = binding.tvDate.text.toString() + " " + dateString
        var format1 = SimpleDateFormat("dd MMM, yyyy hh:mm a")
        var formatedDate = Date()
        try {
            formatedDate = format1.parse(sDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val type = object : TypeToken<ArrayList<DashboardColorDetail>>() {}.type
        for (workOutEntities in workoutList!!) {
            // Fixed tiles left at zero and the nameless add tile are skipped, so only activities
            // the user filled in are saved.
            if (!TextUtils.isEmpty(workOutEntities.excercise_name) && workOutEntities.workOutTime != 0) {
                val categoryItemName = CategoryItemName()
                categoryItemName.categoryName = workOutEntities.excercise_name
                categoryItemName.value = workOutEntities.workOutTime.toString() + ""
                categoryItemName.last_value = workOutEntities.burnCalorie.toString() + ""
                categoryItemName.targetValue = workOutEntities.mets
                categoryItemName.avgValue = workOutEntities.mets
                categoryItemName.remainingValue = workOutEntities.workout_category
                categoryItemName.questionId = "1"
                categoryItemName.xmlLocation = "Vitals"
                categoryItemName.preferenceLanguage = "english"
                categoryItemName.remark = "Physical Activity"
                categoryItemName.itemName = "Physical Activity"
                categoryItemName.frequency = "0"
                categoryItemName.isSelected = true
                categoryItemName.displayChart = true
                categoryItemName.displayBlockPattern = true
                categoryItemName.displayBlockPatternType = "percentage"
                categoryItemName.cardSavingFlag = 1
                // The Steps tile stores a step count in workOutTime, so it gets the step(s) unit;
                // every other activity is in minutes.
                if (workOutEntities.excercise_name.equals("Steps", ignoreCase = true)) {
                    categoryItemName.unit = "step(s)"
                } else {
                    categoryItemName.unit = "min"
                }
                categoryItemName.timemilliseconds = formatedDate.time
                //======set default range ==========

                val rangeList = setDefaultRangeForActivity()
                val rangeString = gson.toJson(rangeList, type)
                val rangesArray = JsonParser().parse(rangeString).asJsonArray
                categoryItemName.range = rangesArray
                categoryItemName.dashboardColorDetails = rangeList
                //=============
                categoryItemNames.add(categoryItemName)
            }
        }
        // Outside swipe mode an empty save stops here with a toast; in swipe mode it carries on so
        // the caller learns that nothing was entered.
        if (categoryItemNames.size == 0 && !isFromSwipeCard) {
            Toast.makeText(mActivity, "Please update something", Toast.LENGTH_SHORT).show()
            return
        }
        // The fixed self-monitoring entry goes first, followed by the patient's doctors from the
        // DB.
        doctorDetail!!.clear()
        doctorDetail!!.add(LocalModelClass(1, 2010, "Self monitoring", patientId, "Self monitoring"))
        patientEntities = dbHelper!!.fetchDoctorNameList(patientId.toString())
        if (patientEntities!!.size > 0) {
            val doctorIds: ArrayList<String> = ArrayList()
            for (entity in patientEntities!!) {
                // Duplicates are detected by doctorName, so two rows with the same name keep only
                // the first doctor and clinic ids.
                if (!doctorIds.contains(entity.doctorName)) {
                    val classModel = LocalModelClass(entity.doctorID,
                            entity.clinicID, entity.doctorName, patientId, entity.doctorName)
                    doctorIds.add(entity.doctorName)
                    doctorDetail!!.add(classModel)
                }
            }
        }
        val type1 = object : TypeToken<ArrayList<LocalModelClass>>() {}.type
        val docDetail = gson.toJson(doctorDetail, type1)

        val impl = DrPtSelfMonitoringInterfaceImpl(mContext)
        if (!isFromSwipeCard) {
            // The return value decides success below: only a positive value shows the toast, syncs
            // and closes the screen.
            val value = impl.addMonitoringRsponseUsingCategoryItem(categoryItemNames, patientId.toString(), docDetail, 1, "self_monitor")
            // Counts existing Physical Activity rows for this patient in dr_pt_selfMonitor; the
            // count stays 0 when the cursor is null or empty.
            val queryData = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'Physical Activity' AND patientId = $patientId Limit 1"
            val c: Cursor? = dbHelper!!.readableDatabase.rawQuery(queryData, null)
            var rowCount = 0
            if (c != null) {
                if (c.count > 0) {
                    c.moveToFirst()
                    rowCount = c.getInt(0)
                }
            }
            c?.close()
            // On the first save for this patient, a Physical Activity monitoring row is also
            // created.
            if (rowCount == 0 && categoryItemNames.size > 0) {
                val drPtSelfMonitoring = MonitoringEntity()
                drPtSelfMonitoring.patientId = patientId
                drPtSelfMonitoring.doctorId = 1
                drPtSelfMonitoring.frequency = "0"
                drPtSelfMonitoring.visitId = 0
                drPtSelfMonitoring.radarStartDateUtc = 0
                drPtSelfMonitoring.radarEndDateUtc = 0
                drPtSelfMonitoring.radarDuration = 0
                drPtSelfMonitoring.radarDurationMode = ""
                drPtSelfMonitoring.complaintId = 0
                drPtSelfMonitoring.questionId = 1
                drPtSelfMonitoring.categoryName = "Vitals"
                drPtSelfMonitoring.itemName = "Physical Activity"
                drPtSelfMonitoring.uiControl = ""
                drPtSelfMonitoring.xmlLocation = "Vitals"
                drPtSelfMonitoring.remark = "self_monitring"
                impl.addData(drPtSelfMonitoring)
            }
            if (value > 0) {
                Toast.makeText(mActivity, "Record added successfully", Toast.LENGTH_SHORT).show()
                syncResponseData()
                finish()
            }
        } else {
            // Swipe mode writes nothing to the DB; the records and doctor JSON go back to the
            // caller with no MonitoringEntity.
            navigateBack(categoryItemNames, docDetail, isPrevious, isNext, null)
        }
    }

    /**
     * Builds a new list on each call with four contiguous minute bands: 0–29, 30–40, 41–60 and
     * 61–1000.
     */
    private fun setDefaultRangeForActivity(): ArrayList<DashboardColorDetail> {

        val rangeList: ArrayList<DashboardColorDetail> = ArrayList()

        val dashboardColorDetail = DashboardColorDetail()
        dashboardColorDetail.label = "0-29 mins"
        dashboardColorDetail.min = "0"
        dashboardColorDetail.max = "29"
        dashboardColorDetail.color = "#C00301"

        val dashboardColorDetail1 = DashboardColorDetail()
        dashboardColorDetail1.label = "30-40 mins"
        dashboardColorDetail1.min = "30"
        dashboardColorDetail1.max = "40"
        dashboardColorDetail1.color = "#70AD46"

        val dashboardColorDetail2 = DashboardColorDetail()
        dashboardColorDetail2.label = "41-60 mins"
        dashboardColorDetail2.min = "41"
        dashboardColorDetail2.max = "60"
        dashboardColorDetail2.color = "#FDC201"

        val dashboardColorDetail3 = DashboardColorDetail()
        dashboardColorDetail3.label = ">60 mins"
        dashboardColorDetail3.min = "61"
        dashboardColorDetail3.max = "1000"
        dashboardColorDetail3.color = "#FE5B10"

        rangeList.add(dashboardColorDetail)
        rangeList.add(dashboardColorDetail1)
        rangeList.add(dashboardColorDetail2)
        rangeList.add(dashboardColorDetail3)
        return rangeList
    }

    /**
     * In swipe mode it returns a summary such as "Steps 3000 step(s), Yoga 20 min", the entries
     * without the add tile, the doctor JSON, the pressed button and the shown calorie total. The
     * result is always RESULT_OK.
     */
    private fun navigateBack(categoryItemNames: ArrayList<CategoryItemName>?, docListArr: String, isPrevious: Boolean, isNext: Boolean, drPtSelfMonitoring: MonitoringEntity?) {
        var isDataExist = false
        if (isFromSwipeCard) {
            var sb = StringBuilder("")
            val bundle = Bundle()
            if (categoryItemNames != null && categoryItemNames.size > 0) {
                for (i in categoryItemNames.indices) {
                    sb.append(categoryItemNames[i].categoryName).append(" ").append(categoryItemNames[i].value).append(" ")
                            .append(categoryItemNames[i].unit).append(", ")
                }
                var blankMsg = sb.toString()
                if (blankMsg.length > 0) {
                    // Drops the trailing ", " left by the loop.
                    blankMsg = blankMsg.substring(0, blankMsg.length - 2)
                }
                bundle.apply {
                    isDataExist = true
                    putBoolean("isDataExist", true)
                    // Removes the add tile from the screen's own workoutList before serialising,
                    // so the list stays changed if the screen remains open.
                    var removeIndex = workoutList!!.stream().map { t -> t.id }.collect(Collectors.toList()).indexOf(10001)
                    if (removeIndex != -1) {
                        workoutList!!.removeAt(removeIndex)
                    }
                    putSerializable("workoutData", workoutList)
                    putSerializable("workoutDocData", drPtSelfMonitoring)
                    putString("workoutDocString", docListArr)
                    putString("workoutValues", blankMsg)
                }
            } else {
                isDataExist = false
                bundle.putBoolean("isDataExist", false)
            }

            // End sends neither flag, so no buttonClick key is added.
            if (isPrevious) {
                bundle.putString("buttonClick", "previous")
            } else if (isNext) {
                bundle.putString("buttonClick", "next")
            }
            bundle.putString("totalCal", binding.tvBurnActivity1.text.toString())
            val intent = Intent()
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_OK)
        }

        // A single card with no data shows the no-input popup instead of closing; the result has
        // already been set either way.
        if (!isDataExist && cards_list_size == 1) {
            showNoInputReceivedPopUp()
        } else {
            finish()
        }
    }

    /**
     * Sets the ptMonitoringResponse preference and starts MonitoringDataSyncService with a forced,
     * non-expedited request for this patient's monitoring responses.
     */
    private fun syncResponseData() {
        val regId = dbHelper!!.getDeviceRegistrationID(patientId)
        CommanStoredPreferences.setSentenceBooleanPref(mActivity, "ptMonitoringResponse", true)
        val bundle = Bundle()
        bundle.putString("regId", regId)
        bundle.putInt("selfMonitorDocId", 1)
        bundle.putInt("selfMonitorClinicId", 2010)
        bundle.putInt("ptid", patientId)
        bundle.putBoolean("expedited", false)
        bundle.putBoolean("do_not_retry", false)
        bundle.putBoolean("force", true)
        bundle.putString("module", "ptMonitoringResponse")
        val intent = Intent(mActivity, MonitoringDataSyncService::class.java)
        intent.putExtras(bundle)
        startService(intent)
    }

    /**
     * Continue closes only the popup so the user can enter data; Discard closes the popup and the
     * screen with the result already set.
     */
    private fun showNoInputReceivedPopUp() {
        val dialogBinding = DataBindingUtil.inflate<CardPopupViewLayoutBinding>(
                LayoutInflater.from(mContext), R.layout.card_popup_view_layout, null, false)
        val alertDialog = AlertDialog.Builder(mContext, 0).create()
        alertDialog.setView(dialogBinding?.root)
        alertDialog.setCancelable(false)
        alertDialog.show()
        dialogBinding!!.apply {
            txtTitle.text = "No Input"
            txtMsg.text = mActivity!!.resources.getString(R.string.no_input_received_msg)
            txtRestart.text = "Continue"
            txtEnd.text = "Discard"
            txtRestart.setOnClickListener {
                alertDialog.dismiss()
            }
            txtEnd.setOnClickListener {
                alertDialog.dismiss()
                finish()
            }
        }
    }

    /**
     * In swipe mode Back behaves exactly like the Previous button, saving through navigateBack.
     * Otherwise an open detail container is closed first.
     */
    override fun onBackPressed() {
        if (isFromSwipeCard) {
            binding.txtPrevious.performClick()
        } else if (binding.rlCardConatinerConatiner.visibility == View.VISIBLE) {
            binding.rlCardConatinerConatiner.visibility = View.GONE
            binding.toolbar.visibility = View.VISIBLE
            binding.txtEnd.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The superclass result is always returned, even after this code has handled home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (isFromSwipeCard) {
                binding.toolbar.visibility = View.GONE
                binding.txtEnd.visibility = View.GONE
            } else if (binding.rlCardConatinerConatiner.visibility == View.VISIBLE) {
                binding.rlCardConatinerConatiner.visibility = View.GONE
                binding.toolbar.visibility = View.VISIBLE
                binding.txtEnd.visibility = View.VISIBLE
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Merges the picker's result while keeping entered values. For example, if Yoga (id 20) had 15
     * minutes and the picker returns ids 20 and 5, the old Yoga object with 15 minutes is kept and
     * the new id 5 object is added. The returned list is sorted with WorkOutEntities' natural
     * order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply without data would throw here.
                var bundle: Bundle? = data!!.extras
                if (bundle != null) {
                    val isDataExist = bundle.getBoolean("DATA_EXIST")
                    if (isDataExist) {
                        val tempList: ArrayList<WorkOutEntities> = ArrayList()
                        val order: ArrayList<WorkOutEntities> = ArrayList()
                        // Fixed tiles always have names, so they are normally among the kept
                        // entries; only the nameless add tile is dropped.
                        for (workOut_model in workoutList!!) {
                            if (!TextUtils.isEmpty(workOut_model.excercise_name))
                                tempList.add(workOut_model)
                        }
                        val indexSelectedItems: ArrayList<Int> = ArrayList()
                        val indexOtherItem: ArrayList<WorkOutEntities> = ArrayList()
                        for (e in tempList) {
                            if (!TextUtils.isEmpty(e.excercise_name))
                                indexSelectedItems.add(e.id)
                        }
                        workoutList!!.clear()
                        workoutList = bundle.getSerializable("CATEGORY_LIST") as ArrayList<WorkOutEntities>?
                        Collections.sort(workoutList)
                        if (indexSelectedItems.size > 0) {
                            var o = 0
                            while (o < workoutList!!.size) {
                                if (indexSelectedItems.contains(workoutList!!.get(o).id)) {
                                    // indexSelectedItems and tempList are filled in the same
                                    // order, so the index of an id in one gives its entity in the
                                    // other.
                                    order.add(tempList[indexSelectedItems.indexOf(workoutList!!.get(o).id)])
                                } else {
                                    order.add(workoutList!!.get(o))
                                }
                                o++
                            }
                        }
                        workoutList!!.clear()
                        workoutList!!.addAll(order)
                        // setAdapter then normalises the merged list, putting the fixed tiles
                        // first and appending the add tile.
                        setAdapter()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Debounces touches: each handler removes itself from the grid and a Handler on the main
     * looper installs a new instance after 2000 ms. Only the add tile opens the picker; other
     * tiles are edited by the adapter.
     */
    private inner class CustomOnItemClickListner : AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            binding.gvDietView.onItemClickListener = null
            val handler = Handler()
            if (workoutList!!.get(position).id != 10001) {
                handler.postDelayed({ binding.gvDietView.onItemClickListener = CustomOnItemClickListner() }, 2000)

                return
            }
            // Set before opening the picker so the swipe-card entries are not appended again when
            // setAdapter runs after the result.
            isAddMoreActivityCalled = true
            val bundle = Bundle()
            bundle.putSerializable("work_list", workoutList)
            val intent = Intent(mActivity, WorkOutListActivityKot::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 101)
            handler.postDelayed({ binding.gvDietView.onItemClickListener = CustomOnItemClickListner() }, 2000)
        }

        /**
         * Long-press deletes only user-added activities: the fixed ids 66, 19 and 20 and the
         * nameless add tile are refused. It returns false either way.
         */
        override fun onItemLongClick(parent: AdapterView<*>?, view: View, position: Int, id: Long): Boolean {
            binding.gvDietView.onItemLongClickListener = null
            val handler = Handler()
            if (workoutList!!.get(position).id != 66 && workoutList!!.get(position).id != 19 && workoutList!!.get(position).id != 20 && !TextUtils.isEmpty(workoutList!![position].excercise_name)) {
                removeItem(position)
                handler.postDelayed({ binding.gvDietView.onItemLongClickListener = CustomOnItemClickListner() }, 2000)
                return false
            }
            handler.postDelayed({ binding.gvDietView.onItemLongClickListener = CustomOnItemClickListner() }, 2000)
            return false
        }

    }

}
