/*
 * Lets the user pick workout activities from a grid and hands the chosen entries back to the
 * screen that started it. Ids arriving in the "work_list" extra are gathered into idCollection,
 * which is the one record of the selection. initView uses it to flag rows of the database list
 * workOutEntitiesMain, grid taps add or remove ids, and Done rebuilds the result from
 * workOutEntitiesMain filtered by those ids. Tab clicks slide an underline under the tapped tab
 * and rebuild workOutEntities through setDataForAdapter. onCreate must fill idCollection before
 * initView runs, because initView reads it to set the starting flags.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.workout

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activities.WorkOutEntities
import com.torvovel.patientapp.databinding.ActivityWorkOutListKotBinding
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.WorkOutMainListKotlinAdapter
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager

class WorkOutListActivityKot : AppCompatActivity(),View.OnClickListener {
    /**
     * Id of the tab view the underline last moved to. Starting at 0, it differs from any resource
     * id, so the first tab click always animates.
     */
    private var selectedTabViewId = 0
    var workOutEntities:ArrayList<WorkOutEntities>?=null
    var intArray:ArrayList<Int> = ArrayList<Int>()
    var workOutEntitiesSelected:ArrayList<WorkOutEntities>?=null
    var workOutEntitiesMain:ArrayList<WorkOutEntities>?=null
    var workOutEntitiesSuggested:ArrayList<WorkOutEntities>?=null
    private var dbWorkOutInterface:DBWorkOutInterfaceImpl?=null
     val DEFAULT_CATEGORY = "General"
     /**
      * 1 is the suggested tab, 2 the selected tab and 3 the category tab. Starting at 1 means a
      * click on the suggested tab does nothing until another tab has been chosen.
      */
     private var selectedTab = 1
    var width:Int = 0
    /**
     * Set by the tab clicks and read in the category branch of onClick to decide whether the
     * menuItem panel opens.
     */
    private var tabSelection = false
    var session:SessionManager?=null
    /**
     * The JVM getter for this property is named getUser_2 instead of getUser.
     */
    @get:JvmName("getUser_2")
    var user :HashMap<String,String>?=null
    /**
     * Ids of the chosen workouts. Every add checks contains first, so the list never holds
     * duplicates.
     */
    var idCollection:ArrayList<Int>?=null
    var workOutMainListKotlinAdapter: WorkOutMainListKotlinAdapter?=null
    private var shownEntities: ArrayList<WorkOutEntities>? = null
    lateinit var binding:ActivityWorkOutListKotBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=
            DataBindingUtil.setContentView(

                this,
                R.layout.activity_work_out_list_kot
            )
        Helper.changeNotificatonBarColor(this,Color.BLACK)

        session= SessionManager(applicationContext)
        user = session!!.userDetails
        dbWorkOutInterface = DBWorkOutInterfaceImpl(this)
        workOutEntities= arrayListOf()
        workOutEntitiesSelected= arrayListOf()
        workOutEntitiesMain= arrayListOf()
        workOutEntitiesSuggested= arrayListOf()
        idCollection = arrayListOf()
        val extras = intent.extras
        if(extras!=null && extras!!.containsKey("work_list")){
            var tempList = extras!!.getSerializable("work_list") as ArrayList<WorkOutEntities>?
            if(tempList!!.size>0){
                for(i in tempList){
                    // Only entries with a non-empty exercise name count, and repeats are skipped.
                    // For example, incoming ids 4, 4, 7 give idCollection [4, 7].
                    if(!TextUtils.isEmpty(i!!.excercise_name)){
                        if(!idCollection!!.contains(i!!.id))
                            idCollection!!.add(i!!.id)
                    }

                }

            }

        }
        // initView has to run after the loop above, since it marks rows from idCollection.
        initView()
        setHeader()
    }


     private fun initView() {

        var count = 0
        var ii=0
        // Counts the visible tabs so the underline spans one tab. For example, a width of 1080 px
        // with 3 visible tabs gives a 360 px by 4 px line.
        while (ii<binding!!.rlTab.childCount){
            val child = binding!!.rlTab.getChildAt(ii)
            if(child!!.visibility==View.VISIBLE){
                count++
            }
            ii++
        }
        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        width = metrics.widthPixels
        val line_width = width/count
        val params = RelativeLayout.LayoutParams(line_width, 4)
        // Anchors the underline directly below the tab row.
        params.addRule(RelativeLayout.BELOW, binding!!.rlTab.getId())
        binding!!.ivLine.setLayoutParams(params)
        binding!!.rlSuggested.setOnClickListener(this)
        binding!!.rlSelected.setOnClickListener(this)
        binding!!.rlCategory.setOnClickListener(this)
        binding!!.menuItem.setOnClickListener(this)
        binding!!.ivClose.setOnClickListener(this)
        binding!!.tvDone.setOnClickListener(this)

        workOutEntitiesMain = dbWorkOutInterface!!.fetchWorkoutData()
        // Counts matches so the scan can stop once every collected id has been found. With ids [4,
        // 7] matched at positions 0 and 5, the loop ends at 5.
        var break_flag = 0
        var i=0
        while (i<workOutEntitiesMain!!.size){
            if(idCollection!!.contains(workOutEntitiesMain!!.get(i).id)){
                break_flag++
                workOutEntitiesMain!!.get(i).isSelected = true
                if(idCollection!!.size==break_flag)
                    break
            }
            i++
        }
        // The category label starts as "General", and tab 3 uses this text as its database query.
        binding!!.tvCategory.text = DEFAULT_CATEGORY
         workOutMainListKotlinAdapter = WorkOutMainListKotlinAdapter(this@WorkOutListActivityKot, workOutEntitiesMain!!)
        binding!!.gvDietView.adapter = workOutMainListKotlinAdapter
        shownEntities = workOutEntitiesMain
        // A tap flips the row's isSelected flag and adds or removes its id so idCollection stays
        // in step. notifyDataSetChanged then redraws the grid.
        binding!!.gvDietView.setOnItemClickListener { parent, view, position, id ->
            // These entries cannot be toggled
            if(shownEntities!!.get(position).id==66 || shownEntities!!.get(position).id==19|| shownEntities!!.get(position).id==20 ){
                return@setOnItemClickListener
            }

            if(shownEntities!!.get(position).isSelected){
                shownEntities!!.get(position).isSelected =false
                if (idCollection!!.contains(shownEntities!!.get(position).id)){
                    // Looks up the position first, then removes by index, so the Int id is never
                    // mistaken for a position.
                    val index= idCollection!!.indexOf(shownEntities!!.get(position)!!.id)
                    idCollection!!.removeAt(index)
                }
            }else{
                shownEntities!!.get(position).isSelected =true
                if (!idCollection!!.contains(shownEntities!!.get(position).id)){
                    idCollection!!.add(shownEntities!!.get(position).id)
                }
            }
            workOutMainListKotlinAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Installs the toolbar with an Up arrow, which onOptionsItemSelected handles.
     */
    private fun setHeader() {
        setSupportActionBar(binding!!.toolbar)
        supportActionBar!!.setTitle("Add Activities")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }


     /**
      * Rebuilds workOutEntities for the current selectedTab. Tab 1 makes five fixed "General"
      * entries, tab 2 keeps the main-list entries whose ids are in idCollection, and tab 3 queries
      * the database by the category label. Each branch marks entries whose ids are collected.
      */
     private fun setDataForAdapter() {

        if(selectedTab==1){
            workOutEntities!!.clear()
            workOutEntitiesSelected!!.clear()
            tabSelection = true
            val workOutEntity = WorkOutEntities(
                1,
                "Walking",
                "General",1,""
            )
            val workOutEntity1 = WorkOutEntities(
                2,
                "Walking - Brisk",
                "General",1,""
            )
            val workOutEntity2 = WorkOutEntities(
                3,
                "Running",
                "General",1,""
            )
            val workOutEntity3 = WorkOutEntities(
                4,
                "Cycling",
                "General",1,""
            )
            val workOutEntity4 = WorkOutEntities(
                5,
                "Jogging",
                "General",1,""
            )

            workOutEntities!!.add(workOutEntity)
            workOutEntities!!.add(workOutEntity1)
            workOutEntities!!.add(workOutEntity2)
            workOutEntities!!.add(workOutEntity3)
            workOutEntities!!.add(workOutEntity4)

            if(idCollection!!.size>0){
                for(i in 0 until workOutEntities!!.size){
                    if(idCollection!!.contains((workOutEntities!!.get(i).id))){
                        workOutEntities!!.get(i).isSelected = true
                    }
                }
            }

        }
        else if(selectedTab==2){

            workOutEntitiesSelected!!.clear()
                        workOutEntities!!.clear()
            tabSelection = true
                        // Copies references, so setting isSelected below also changes the same
                        // objects in workOutEntitiesMain.
                        workOutEntities!!.addAll(workOutEntitiesMain!!)

            for(i in 0 until workOutEntities!!.size){
                if(idCollection!!.contains((workOutEntities!!.get(i).id))){
                    workOutEntities!!.get(i).isSelected = true
                    workOutEntitiesSelected!!.add(workOutEntities!!.get(i))
                }
            }

                        // After this swap, workOutEntities holds just the selected entries, in
                        // main-list order.
                        workOutEntities!!.clear()
                        workOutEntities!!.addAll(workOutEntitiesSelected!!)
        }
        else if(selectedTab==3){
            workOutEntities!!.clear()
            workOutEntitiesSelected!!.clear()
            // Assigns the list returned by the query, replacing the old object instead of
            // refilling it.
            workOutEntities = dbWorkOutInterface!!.fetchWorkoutDataOnCategory(binding!!.tvCategory.text.toString())

            if(idCollection!!.size>0){
                for(i in 0 until workOutEntities!!.size){
                    if(idCollection!!.contains((workOutEntities!!.get(i).id))){
                        workOutEntities!!.get(i).isSelected = true
                    }
                }
            }

        }
        shownEntities = workOutEntities
        workOutMainListKotlinAdapter = WorkOutMainListKotlinAdapter(this@WorkOutListActivityKot, workOutEntities!!)
        binding!!.gvDietView.adapter = workOutMainListKotlinAdapter
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.tv_done ->{
                val bundle = Bundle()
                // Builds the result in workOutEntitiesMain order, not idCollection order. An id
                // with no matching row in the database list is left out of the result.
                workOutEntitiesSelected!!.clear()
                if(idCollection!!.size>0){
                    for(i in 0 until workOutEntitiesMain!!.size){
                        if(idCollection!!.contains((workOutEntitiesMain!!.get(i).id))){
                            workOutEntitiesSelected!!.add(workOutEntitiesMain!!.get(i))
                        }
                    }

                }

                // DATA_EXIST lets the caller tell an empty pick apart from a filled CATEGORY_LIST.
                if(workOutEntitiesSelected!!.size>0){
                    bundle.putBoolean("DATA_EXIST",true)
                    bundle.putSerializable("CATEGORY_LIST", workOutEntitiesSelected)
                }
                else{
                    bundle.putBoolean("DATA_EXIST",false)
                }
                val intent = Intent()
                intent.putExtras(bundle)
                setResult(RESULT_OK, intent)
                finish()
            }

            R.id.rl_suggested ->{
                // Tapping the tab that is already active does nothing.
                if(selectedTab==1){
                    return
                }
                selectedTab = 1
                tabSelection = true
                animLeftToRight(binding!!.ivLine,v)
                setDataForAdapter()
            }
            R.id.rl_selected ->{

                if(selectedTab==2){
                    return
                }
                selectedTab = 2
                tabSelection = true
                animLeftToRight(binding!!.ivLine,v)
                setDataForAdapter()
            }
            // Unlike the other tabs, this branch also runs on repeat taps and toggles the menuItem
            // panel. Arriving from another tab (tabSelection true) leaves the panel hidden and
            // resets the flag. The next tap shows it, and the tap after that hides it.
            R.id.rl_category ->{
                if (selectedTab != 3)
                    selectedTab = 3
                if (binding!!.menuItem.visibility == View.VISIBLE) {
                    binding!!.menuItem.visibility = View.GONE
                    tabSelection = true
                }
                if (!tabSelection){
                    binding!!.menuItem.visibility = View.VISIBLE
                }
                if (tabSelection)
                    tabSelection = false
                animLeftToRight(binding!!.ivLine,v)
                setDataForAdapter()

            }
            // The close icon and a tap on the panel itself both only hide the panel.
            R.id.iv_close ->{
                if(binding!!.menuItem.visibility == View.VISIBLE){
                    binding!!.menuItem.visibility = View.GONE
                }
            }
            R.id.menu_item ->{
                if(binding!!.menuItem.visibility == View.VISIBLE){
                    binding!!.menuItem.visibility = View.GONE
                }
            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing here never calls setResult, so the caller receives RESULT_CANCELED.
            android.R.id.home -> finish()
        }// Respond to the action bar's Up/Home button
        return super.onOptionsItemSelected(item)
    }


    /**
     * Moves the underline by setting translationX to the tab's left edge on screen. For example, a
     * tab at x = 360 slides the line there over 500 ms. A repeat call for the same tab is ignored.
     */
    fun animLeftToRight(line: View?, tabView: View) {
        if (selectedTabViewId == tabView.id) return
        selectedTabViewId = tabView.id
        val menuRect = locateView(tabView)
        ObjectAnimator.ofFloat(line, "translationX", menuRect!!.left.toFloat())
            .setDuration(500).start()
    }

    /**
     * Returns the view's on-screen bounds as a Rect built from getLocationOnScreen plus the view's
     * width and height. It returns null for a null view or when the lookup throws
     * NullPointerException.
     */
    fun locateView(v: View?): Rect? {
        val loc_int = IntArray(2)
        if (v == null) { return null }
        try {
            v.getLocationOnScreen(loc_int)
        } catch (npe: NullPointerException) {
            return null
        }
        val location = Rect()
        location.left = loc_int[0]
        location.top = loc_int[1]
        location.right = location.left + v.width
        location.bottom = location.top + v.height
        return location
    }

}
