/*
 * Binds a patient's timeline into RecyclerView rows. Each row is either a full card or a loading
 * row, chosen by the entity's registered_by value. onBindViewHolder decides what a card shows by
 * its remark text. A "profile" remark gets a registration tile. Other remarks get a message card
 * whose sections are first hidden and then shown one branch at a time. Nested lists for case
 * summaries, lab investigations, PDFs and HealthRADAR readings are handed to their own adapters.
 * Clicks are passed to abstract callbacks, so a concrete subclass supplies all navigation,
 * downloads and scrolling.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.media.ThumbnailUtils
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.BlankPDFViewActivity
import com.torvovel.patientapp.activity.LabReportGraphTabLayout
import com.torvovel.patientapp.adapter.InvestigationAdapter
import com.torvovel.patientapp.adapter.LabDataViewAdapter
import com.torvovel.patientapp.commonuiforall.ChatGridAdapter
import com.torvovel.patientapp.commonuiforall.HealthRADAROneViewAdapter
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic
import com.torvovel.patientapp.databinding.RowItemLoadingBinding
import com.torvovel.patientapp.databinding.RowOneViewAdapterBinding
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.utils.ConnectionDetector
import com.torvovel.patientapp.utils.ConstantDef
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.vo.IndependentInvestigationVO

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.stream.Collectors

/**
 * The adapter reads patientEntities directly for counts, view types and binding. A caller that
 * changes the list must notify the adapter itself. The six constructor values are kept as public
 * vars and used during binding; doctorName is used as the footer and sub-adapter name, and
 * isSecureChat hides the dropdown arrow.
 */
abstract class OneViewKotlinAdapter(
    var context: Context,
    var patientEntities: ArrayList<PatientEntity>,
    var doctorName: String,
    var defaultDocId: String,
    var isSecureChat: Boolean,
    var patientAgeInt: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns this value for normal cards. onCreateViewHolder treats every other
     * value as a loading row.
     */
    private val VIEW_TYPE_ITEM = 0

    /**
     * Taken from the context's system service once and reused to inflate both row layouts.
     */
    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val VIEW_TYPE_LOADING = 1
    /**
     * Prints day.month.year followed by 12-hour time with an AM/PM marker, so a time of 14:30
     * prints as 02:30 PM. Used for the registration date and each card's created_on date.
     */
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy hh:mm a")
    /**
     * Used only for "Due" appointment cards. It prints the full weekday name, the day, the short
     * month name and the year.
     */
    var appointmentDateFormat: SimpleDateFormat = SimpleDateFormat("EEEE dd-MMM-yyyy")
    /**
     * Formats the appointment time. A midnight appointment comes out as "12:00 AM", which bindView
     * then replaces with "Anytime".
     */
    var appointmentTimeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    /**
     * Copied from patientAgeInt in init. Passed to the case-summary and HealthRADAR sub-adapters.
     */
    private val patientAge: Int

    /**
     * Both sizes are computed once in init from the display width. itemWidth is used as the
     * thumbnail height and as the square size for extracted thumbnail bitmaps.
     */
    private var itemHeight = 0
    private var itemWidth = 0


    /**
     * phone and tab both read size.x, so itemHeight and itemWidth end up equal: display width
     * minus the _22sdp dimension. For example, a 1080 px wide display with a 66 px dimension gives
     * 1014 for both. The display is measured only at construction, so a later size change does not
     * update these values.
     */
    init {
        patientAge = patientAgeInt
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val phone: Int = size.x
        val tab: Int = size.x
        itemHeight =
            phone - context.getResources().getDimension(R.dimen._22sdp).toInt()
        itemWidth = tab - context.getResources().getDimension(R.dimen._22sdp).toInt()
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root's layout_* attributes are
     * not resolved against the RecyclerView. The context is passed to both holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val row1 = DataBindingUtil.inflate<RowOneViewAdapterBinding>(
                layoutInflater, R.layout.row_one_view_adapter, null, false
            )
            return OneViewHolder(row1, context)
        } else {
            val row =
                DataBindingUtil.inflate<RowItemLoadingBinding>(layoutInflater, R.layout.row_item_loading, null, false)
            return ItemLoadViewHolder(row, context)
        }

    }

    /**
     * Only OneViewHolder rows are bound; loading rows keep their inflated layout unchanged.
     * Everything below is driven by the entity at this position, mostly by its remark string.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OneViewHolder) {
            val model = patientEntities.get(position)
            // The second alternative alone is enough to pass. So this branch is taken whenever
            // remark equals "profile" (case ignored), whatever getDoctorID returns.
            if ((!TextUtils.isEmpty(model.remark) && (model.remark.equals("profile", true)) && (model.getDoctorID() != 1))
                || (!TextUtils.isEmpty(model.remark) && (model.remark.equals(
                    "profile",
                    true
                )))
            ) {
                // The profile tile swaps the message area for the registration tile. It shows
                // name, date of birth, gender and registration time.
                holder._binding.llMsgView.setVisibility(View.GONE)
                holder._binding.llRegisterTile.setVisibility(View.VISIBLE)
                holder._binding.tvName.setText(model.firstName)
                var dobDate = ""
                // A date of birth containing "-" is parsed as yyyy-MM-dd; any other non-empty
                // value is parsed as dd/MM/yyyy. Both are printed as dd.MMM.yyyy. A null or empty
                // value sets an empty string.
                if (model.dateofBirth != null && model.dateofBirth.contains("-")) {
                    dobDate = Helper.getFormattedDate(model.dateofBirth, "yyyy-MM-dd", "dd.MMM.yyyy")
                } else if (!TextUtils.isEmpty(model.dateofBirth)) {
                    dobDate = Helper.getFormattedDate(model.dateofBirth, "dd/MM/yyyy", "dd.MMM.yyyy")
                }
                holder._binding.tvDob.setText(dobDate)
                // "F" and "M" are matched case-insensitively and spelled out. Any other non-empty
                // code is shown as it is.
                if (!TextUtils.isEmpty(model.gender)) {
                    if ("F".equals(model.gender, true)) {
                        holder._binding.tvGender.setText("Female")
                    } else if ("M".equals(model.gender, true)) {
                        holder._binding.tvGender.setText("Male")
                    } else {
                        holder._binding.tvGender.setText(model.gender)
                    }
                }
                // registeredOn is shifted to the current time zone by Helper and then formatted.
                // The result is lowercased, so the AM/PM marker shows as am/pm.
                val timeZoneRegisterDate: Long = Helper.convertToCurrentTimeZone(model.registeredOn)
                val today = Date(timeZoneRegisterDate)
                val report_date_str = simpleDateFormat.format(today)
                holder._binding.tvRegisteredDate.setText(report_date_str.lowercase(Locale.getDefault()))
            } else {
                // Holders are recycled, so every optional section is hidden first. Each remark
                // branch below then turns on only what its card needs. Without this reset, a
                // reused row would keep sections from whatever it showed before.
                holder._binding.llMsgView.setVisibility(View.VISIBLE)
                holder._binding.llRegisterTile.setVisibility(View.GONE)
                holder._binding.tvTitle.setVisibility(View.GONE)
                holder._binding.tvSubTitle.setVisibility(View.GONE)
                holder._binding.reasonText.setVisibility(View.GONE)
                holder._binding.tvDownload.setVisibility(View.GONE)
                holder._binding.rvDataContainor.setVisibility(View.GONE)
                holder._binding.rvLabPdfContainor.setVisibility(View.GONE)
                holder._binding.dueTableLayout.setVisibility(View.GONE)
                holder._binding.feesRow.setVisibility(View.GONE)
                holder._binding.rvImageContainor.setVisibility(View.GONE)
                holder._binding.unsync.setVisibility(View.GONE)
                holder._binding.imageDownloadProgressBar.setVisibility(View.GONE)
                holder._binding.tvFooter.setVisibility(View.GONE)
                holder._binding.ivDropDown.setVisibility(View.GONE)
                holder._binding.tvAlert.setVisibility(View.GONE)
                holder._binding.remoteCam.setVisibility(View.GONE)
                holder._binding.radarUpdatedIv.setVisibility(View.GONE)
                holder._binding.tvDoctorSignature.setVisibility(View.GONE)
                holder._binding.ivSignature.setVisibility(View.GONE)
                holder._binding.llEcgView.setVisibility(View.GONE)
                holder._binding.lvParentContainer.setOnClickListener(null)
                // Any card that has a multimedia list gets a 4-column ChatGridAdapter grid. The
                // LAB branch later replaces this adapter and layout manager with a horizontal PDF
                // list built from the same list.
                if (model.multiMediaVOArrayList != null && model.multiMediaVOArrayList.size > 0) {
                    holder._binding.rvLabPdfContainor.setVisibility(View.VISIBLE)
                    holder._binding.rvLabPdfContainor.setLayoutManager(GridLayoutManager(context, 4))
                    holder._binding.rvLabPdfContainor.setAdapter(
                        ChatGridAdapter(
                            context,
                            model.multiMediaVOArrayList
                        )
                    )
                }
                val timestamp = model.created_on
                val date = Date(timestamp)
                // The card date is always created_on, converted to the current time zone and
                // printed with simpleDateFormat.
                val timeZoneRegisterDate: Long = Helper.convertToCurrentTimeZone(model.created_on)
                val today = Date(timeZoneRegisterDate)
                val report_date_str = simpleDateFormat.format(today)
                holder._binding.tvDate.setText(report_date_str)
                // Case summaries are shown only for a non-empty list. Status 4 replaces them with
                // the deleted footer, and rvDataContainor stays hidden from the reset above.
                if (model.caseSummaryAdapterStatics != null && model.caseSummaryAdapterStatics.size > 0) {
                    if (model.status != 4) {
                        holder._binding.rvDataContainor.setVisibility(View.VISIBLE)
                        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        var temDoctorName = ""
                        // temDoctorName gets doctorName when the remark is empty or does not
                        // contain "patient" in lower case. Otherwise it stays "", and that is what
                        // the sub-adapter receives. The footer text is set here but kept hidden.
                        if (TextUtils.isEmpty(model.remark)) {
                            holder._binding.tvFooter.setText("Updated by Doctor")
                            temDoctorName = doctorName
                            holder._binding.tvFooter.setVisibility(View.GONE)
                        } else if (!TextUtils.isEmpty(model.remark)) {
                            if (!model.remark.lowercase(Locale.getDefault()).contains("patient")) {
                                holder._binding.tvFooter.setText("Updated by Doctor")
                                temDoctorName = doctorName
                                holder._binding.tvFooter.setVisibility(View.GONE)
                            }
                        }
                        // A remark containing ConstantDef.REGISTRY gets a title made of the remark
                        // plus " Report".
                        if (!TextUtils.isEmpty(model.remark) && model.remark.contains(ConstantDef.REGISTRY)) {
                            val tmpTitle = model.remark + " Report"
                            holder._binding.tvTitle.setText(tmpTitle)
                            holder._binding.tvTitle.setVisibility(View.VISIBLE)
                            holder._binding.tvTitle.setTextColor(context.getColor(R.color.new_filter_icon_color))
                        }

                        // in the Baseline section, move BMI right after Weight
                        val baselineIndex: Int =
                            model.caseSummaryAdapterStatics.stream().map { csas -> csas.name }
                                .collect(Collectors.toList()).indexOf("Baseline")
                        // Example: names [Height, Weight, Temp, BMI] give bmiIndex 3 and
                        // weightIndex 1. Removing index 3 and inserting at 2 yields [Height,
                        // Weight, BMI, Temp]. Binding again finds BMI at 2 and Weight at 1,
                        // removes and reinserts at 2, and leaves the order unchanged. indexOf
                        // matches only the first entry with each name.
                        if (baselineIndex >= 0) {
                            var groupedDetailsObj: CaseSummaryAdapterStatic =
                                model.caseSummaryAdapterStatics.get(baselineIndex)
                            val groupedDetailsList: ArrayList<CaseSummaryAdapterStatic> =
                                groupedDetailsObj.getGroupedDetails()
                            val bmiIndex: Int =
                                groupedDetailsList.stream().map { csas -> csas.name }
                                    .collect(Collectors.toList()).indexOf("BMI")
                            val weightIndex: Int =
                                groupedDetailsList.stream().map { csas -> csas.name }
                                    .collect(Collectors.toList()).indexOf("Weight")
                            if (bmiIndex >= 0 && weightIndex >= 0) {
                                val bmiData: CaseSummaryAdapterStatic = groupedDetailsList.get(bmiIndex)
                                groupedDetailsList.removeAt(bmiIndex)
                                groupedDetailsList.add(if (bmiIndex < weightIndex) weightIndex else weightIndex + 1, bmiData)
                            }
                            // The reordered list is written back through setGroupedDetails. The
                            // sub-adapter below therefore receives the entries in their reordered
                            // positions.
                            groupedDetailsObj.setGroupedDetails(groupedDetailsList)
                        }

                        // The sub-adapter gets the whole case-summary list, the raw remark, the
                        // name chosen above (possibly empty) and the patient age.
                        val pdfReportDisplay = PatientRecordsSubItemKotlinAdapter(
                            context,
                            model.caseSummaryAdapterStatics,
                            model.remark,
                            temDoctorName,
                            patientAge
                        )
                        holder._binding.rvDataContainor.setAdapter(pdfReportDisplay)
                        holder._binding.rvDataContainor.setHasFixedSize(true)
                        holder._binding.rvDataContainor.setLayoutManager(layoutManager)
                        holder._binding.ivDropDown.setVisibility(View.VISIBLE)

                        // View Report Option for all Booked Reports (start)
                        val drawable =
                            context.getResources().getDrawable(R.drawable.arrow_right)
                        drawable.setColorFilter(
                            context.getResources()
                                .getColor(R.color.new_filter_icon_color), PorterDuff.Mode.SRC_ATOP
                        )
                        holder._binding.ivDropDown.setImageDrawable(drawable)

                        // View Report Option for all Booked Reports (end)
                    } else {
                        // Status 4 cards show only this footer instead of their case summaries.
                        holder._binding.tvFooter.setText("This record is deleted")
                        holder._binding.tvFooter.setVisibility(View.VISIBLE)
                    }
                } else {
                    holder._binding.rvDataContainor.setVisibility(View.GONE)
                }
                // Assigned only in the Discharge Summary branch, where it holds the signature
                // image address.
                var bURL: String? = ""

                // A card is styled this way on an exact match of one of the four remarks, or when
                // the lowercased remark contains "patient". For example, "HealthRADAR Patient"
                // matches exactly, while "By Patient Self" matches through contains.
                var isRedCase = false
                if (!TextUtils.isEmpty(model.remark)) {
                    isRedCase = "Patient Remote Consult".equals(model.remark, true) || "Web Check-In".equals(model.remark, true) || "HealthRADAR Patient"
                        .equals(model.remark, true) || "COVID Vaccination".equals(model.remark, true)
                    if (!isRedCase) {
                        isRedCase = model.remark.lowercase(Locale.getDefault()).contains("patient")
                    }
                }
                // The branches form one chain where the first match wins. Because this check comes
                // first, any remark containing "patient" never reaches the ANC, Due, Imaging or
                // other branches below.
                if (isRedCase) {
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.radar_menu_bg))
                    holder._binding.tvTitle.setTextColor(context.getColor(R.color.white))
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.black))
                    holder._binding.ivDropDown.setVisibility(View.VISIBLE)

                    // setMargins takes pixels, so the title's left and right margins are not
                    // scaled by screen density.
                    val lparams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lparams.setMargins(4, 0, 6, 0)
                    holder._binding.tvTitle.setLayoutParams(lparams)

                    // Only the two triage remarks get a title here. The other patient remarks keep
                    // the title hidden from the reset.
                    if ("Web Check-In".equals(
                            model.remark,
                            true
                        )
                    ) {
                        holder._binding.tvTitle.setText(
                            "Patient Triaged (" + context.getResources().getString(R.string.incliniconsult) + ")"
                        )
                        holder._binding.tvTitle.setVisibility(
                            View.VISIBLE
                        )
                    } else if ("Patient Remote Consult".equals(model.remark, true)) {
                        holder._binding.tvTitle.setText("Patient Triaged (Remote Consultation)")
                        holder._binding.tvTitle.setVisibility(
                            View.VISIBLE
                        )
                    }
                    val drawable = context.getResources().getDrawable(R.drawable.arrow_right)
                    drawable.setColorFilter(
                        context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP
                    )
                    holder._binding.ivDropDown.setImageDrawable(drawable)
                    holder._binding.tvFooter.setVisibility(View.GONE)
                } else if ("ANC".equals(model.remark, true) && !TextUtils.isEmpty(model.remark)) {
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.anc_menu_bg))
                    holder._binding.tvTitle.setText("Patient Triaged")
                    holder._binding.tvTitle.setTextColor(context.getColor(R.color.white))
                    holder._binding.tvTitle.setVisibility(View.VISIBLE)
                    holder._binding.ivDropDown.setVisibility(View.VISIBLE)
                } else if (!TextUtils.isEmpty(model.remark) && "Due".equals(model.remark, true)) {
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.dashboard_block_bg))
                    // "Web Check-In" notes use the in-clinic string resource. Every other value is
                    // labelled Remote Consultation and shows the remote camera icon.
                    if ("Web Check-In".equals(model.appointmentVO.notes, true)) {
                        holder._binding.tvTitle.setText(R.string.incliniconsult)
                    } else {
                        holder._binding.tvTitle.setText("Remote Consultation")
                        holder._binding.remoteCam.setVisibility(View.VISIBLE)
                    }
                    holder._binding.tvTitle.setTextColor(context.getColor(R.color.new_filter_icon_color))
                    holder._binding.tvTitle.setVisibility(View.VISIBLE)
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.txt_disable_color))
                    holder._binding.dueTableLayout.setVisibility(View.VISIBLE)
                    // The fee row appears only for remote-consult appointments. amount must parse
                    // as a float; for example, "499.5" rounds to 500. An empty amount shows 0.
                    if ("Patient Remote Consult".equals(model.appointmentVO.notes, true)) {
                        var fees = 0f
                        if (!TextUtils.isEmpty(model.appointmentVO.amount)) {
                            fees = model.appointmentVO.amount.toFloat()
                        }
                        // The rupee sign and the rounded fee are set first; " (Paid)" is then
                        // appended to the same text.
                        holder._binding.feesText.setText("\u20B9 " + Math.round(fees))
                        holder._binding.feesText.append(" (Paid)")
                        holder._binding.feesRow.setVisibility(View.VISIBLE)
                    }
                    // The date and time labels both come from the one time-zone-adjusted
                    // appointment instant.
                    val timeZoneRegisterDate: Long = Helper.convertToCurrentTimeZone(model.appointmentVO.date)
                    val today = Date(timeZoneRegisterDate)
                    val dateFormatted = appointmentDateFormat.format(today)
                    var timeMeridian = appointmentTimeFormat.format(today)
                    holder._binding.dateText.setText(dateFormatted)
                    val appointmentTime = timeMeridian
                    // trim with the predicate it <= ' ' strips spaces and control characters from
                    // both ends before comparing. A result of "12:00 AM" or "00:00" is displayed
                    // as "Anytime".
                    val appointmentStatus = appointmentTime
                        .trim { it <= ' ' }
                    if ("12:00 AM".equals(appointmentStatus, ignoreCase = true)) {
                        timeMeridian = "Anytime"
                    } else if ("00:00".equals(appointmentStatus, ignoreCase = true)) {
                        timeMeridian = "Anytime"
                    }
                    holder._binding.timeText.setText(timeMeridian)
                    holder._binding.reasonText.setText(model.appointmentVO.complaintName)
                    holder._binding.reasonText.setVisibility(View.VISIBLE)
                } else if (!TextUtils.isEmpty(model.remark) && "Imaging".equals(model.remark, true)) {
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.dashboard_block_bg))
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.dark_grey))
                    // Imaging cards take one of three routes: an ECG tag shows the ECG block,
                    // status 9 shows a deleted footer, and anything else loads a thumbnail.
                    holder._binding.rvImageContainor.setVisibility(View.VISIBLE)
                    //here show ecg view only
                    if (model.multiMediaVO != null && model.multiMediaVO.tagName != null && model.multiMediaVO.tagName
                            .equals("ECG", ignoreCase = true)
                    ) {
                        holder._binding.rvImageContainor.setVisibility(View.GONE)
                        holder._binding.llEcgView.setVisibility(View.VISIBLE)
                        setEcgView(
                            holder._binding.imageDownloadProgressBar,
                            holder._binding.tvEcgDownload,
                            model.multiMediaVO,
                            position,
                            holder._binding.llEcgView
                        )
                    } else if (model.status == 9) {
                        // The deleted footer depends on investigationID: null or 86 gives the
                        // image text, 85 the video text, and 1000 the pdf text. Any other ID sets
                        // no new footer text.
                        holder._binding.rvImageContainor.setVisibility(View.GONE)
                        val investigationID = model.multiMediaVO.investigationID
                        if (investigationID == null || investigationID == 86) {
                            holder._binding.tvFooter.setText("This image is deleted")
                        } else if (investigationID == 85) {
                            holder._binding.tvFooter.setText("This video is deleted")
                        } else if (investigationID == 1000) {
                            holder._binding.tvFooter.setText("This pdf is deleted")
                        }
                        holder._binding.tvFooter.setVisibility(View.VISIBLE)
                        holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.dashboard_block_bg))
                        holder._binding.tvDate.setTextColor(context.getColor(R.color.dark_grey))
                        holder._binding.tvFooter.setTextColor(
                            context.getColor(R.color.dark_grey)
                        )
                    } else {
                        // Undeleted non-ECG images show a dark-grey arrow. setImageOnView then
                        // fills ivThumbnail and wires its clicks.
                        holder._binding.ivDropDown.setVisibility(View.VISIBLE)
                        val drawable = context.getResources().getDrawable(R.drawable.arrow_right)
                        drawable.setColorFilter(
                            context.getResources().getColor(R.color.dark_grey),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        holder._binding.ivDropDown.setImageDrawable(drawable)


                        setImageOnView(
                            holder._binding.ivThumbnail,
                            holder._binding.imageDownloadProgressBar,
                            holder._binding.tvDownload,
                            model.multiMediaVO,
                            position
                        )
                    }
                } else if (model.remark == "LAB") {
                    // Unlike the other remark tests, LAB is compared with == and is
                    // case-sensitive, so "lab" falls through to the generic branches. The clinic
                    // name becomes the title.
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.dashboard_block_bg))
                    holder._binding.tvTitle.setText(model.clinicName)
                    holder._binding.tvTitle.setVisibility(View.VISIBLE)
                    holder._binding.rvDataContainor.setVisibility(View.VISIBLE)
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.dark_grey))

                    // Clicks on an investigation row arrive here. rl_chart opens
                    // LabReportGraphTabLayout with the test name as the "testName" extra. The
                    // iv_info case only reads the view's coordinates.
                    val investigationAdapter1: InvestigationAdapter = object : InvestigationAdapter(context, model.independent_investigation) {
                        override fun openChartListner(mView: View, item: IndependentInvestigationVO) {
                            when (mView.getId()) {
                                R.id.iv_info -> {
                                    val viewX = mView.getX()
                                    val viewY = mView.getY()
                                }

                                R.id.rl_chart -> {
                                    val i = Intent(this@OneViewKotlinAdapter.context, LabReportGraphTabLayout::class.java)
                                    i.putExtra("testName", item.test_name)
                                    this@OneViewKotlinAdapter.context.startActivity(i)
                                }
                            }
                        }
                    }

                    // The vertical layout manager is attached whether or not there are
                    // investigations, so the RecyclerView always has one.
                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.setOrientation(RecyclerView.VERTICAL)
                    if (model.independent_investigation != null && model.independent_investigation
                            .size > 0
                    ) {
                        holder._binding.rvDataContainor.setAdapter(investigationAdapter1)
                        holder._binding.rvDataContainor.setVisibility(View.VISIBLE)
                    } else {
                        holder._binding.rvDataContainor.setVisibility(View.GONE)
                    }
                    holder._binding.rvDataContainor.setLayoutManager(layoutManager)
                    // The PDF list reuses rvLabPdfContainor. It replaces the grid adapter set at
                    // the top of the message card with a horizontal LabDataViewAdapter.
                    if (model.multiMediaVOArrayList != null && model.multiMediaVOArrayList.size > 0) {
                        showPDFIntoList(holder._binding.rvLabPdfContainor, model.multiMediaVOArrayList, position)
                    } else {
                        holder._binding.rvLabPdfContainor.setVisibility(View.GONE)
                    }
                } else if ("HealthRADAR".equals(model.remark, true) || "Health Baseline".equals(
                        model.remark,
                        true
                    )
                ) {
                    // HealthRADAR and Health Baseline cards differ only in title text. Both list
                    // drPtSelfMonitorings through HealthRADAROneViewAdapter.
                    holder._binding.ivDropDown.setVisibility(View.GONE)
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.radar_menu_bg))
                    if ("Health Baseline".equals(model.remark, true)) {
                        holder._binding.tvTitle.setText("BASELINE")
                    } else {
                        holder._binding.tvTitle.setText("HealthRADAR")
                    }
                    holder._binding.tvTitle.setTextColor(context.getColor(R.color.white))
                    holder._binding.tvTitle.setVisibility(View.VISIBLE)
                    holder._binding.radarUpdatedIv.setVisibility(View.VISIBLE)

                    // View Report Option radar Reports (start)
                    val drawable = context.getResources().getDrawable(R.drawable.arrow_right)
                    drawable.setColorFilter(
                        context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP
                    )
                    holder._binding.radarUpdatedIv.setImageDrawable(drawable)
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.black))
                    holder._binding.rvDataContainor.setVisibility(View.VISIBLE)
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    val adapter =
                        HealthRADAROneViewAdapter(context, model.drPtSelfMonitorings, patientAge, "")
                    holder._binding.rvDataContainor.setAdapter(adapter)
                    holder._binding.rvDataContainor.setHasFixedSize(true)
                    holder._binding.rvDataContainor.setLayoutManager(layoutManager)
                    // The whole card forwards to healthRADAR with the position captured at bind
                    // time.
                    holder._binding.lvParentContainer.setOnClickListener(View.OnClickListener { healthRADAR(position, model) })
                } else if ("CHAT_ALERT".equals(model.remark, true)) {
                    // Chat alerts show the entity's message in white. Tapping the text calls
                    // goToImmunizationScreen with the bind-time position.
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.dashboard_block_bg))
                    holder._binding.tvAlert.setText(model.message)
                    holder._binding.tvAlert.setTextColor(context.getColor(R.color.white))
                    holder._binding.tvAlert.setVisibility(View.VISIBLE)
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.dark_grey))
                    holder._binding.tvAlert.setOnClickListener(View.OnClickListener { goToImmunizationScreen(position, model) })
                } else if (!TextUtils.isEmpty(model.remark) && ("TMO Triage".equals(
                        model.remark,
                        true
                    ) || "Robotic Triage".equals(
                        model.remark,
                        true
                    ))
                ) {
                    // TMO triage shows "TMO : " followed by doctorName as a bold white footer with
                    // no title. Robotic triage shows a white title and no footer.
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.tmo_menu_bg))
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.datetime))
                    if ("TMO Triage".equals(model.remark, true)) {
                        holder._binding.tvFooter.setVisibility(View.VISIBLE)
                        holder._binding.tvTitle.setVisibility(View.GONE)
                        holder._binding.tvFooter.setText("TMO : ")
                        holder._binding.tvFooter.append(doctorName)
                        holder._binding.tvFooter.setTypeface(Typeface.DEFAULT_BOLD)
                        holder._binding.tvFooter.setTextColor(context.getColor(R.color.white))
                    } else {
                        holder._binding.tvTitle.setVisibility(View.VISIBLE)
                        holder._binding.tvTitle.setText("Robotic Traiged")
                        holder._binding.tvTitle.setTextColor(context.getResources().getColor(R.color.white))
                        holder._binding.tvFooter.setVisibility(View.GONE)
                    }
                    val drawable = context.getResources().getDrawable(R.drawable.arrow_right)
                    drawable.setColorFilter(
                        context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP
                    )
                    holder._binding.ivDropDown.setImageDrawable(drawable)
                } else if (!TextUtils.isEmpty(model.remark) && "Discharge Summary".equals(
                        model.remark,
                        true
                    ) && model.status != 4
                ) {
                    // Status 4 Discharge Summary cards skip this branch and reach the greyed
                    // fallback at the end of the chain.
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.discharge_summary_bg))
                    holder._binding.tvTitle.setText("Discharge Summary")
                    holder._binding.tvTitle.setTextColor(context.getColor(R.color.by_patient_record))
                    holder._binding.tvTitle.setVisibility(View.VISIBLE)
                    val detector = ConnectionDetector(context)
                    // The signature is shown only when ConnectionDetector reports a connection.
                    // Its address is built from getDoctorID plus ".jpg", and Glide loads it
                    // resized to 100x100 and center-cropped.
                    if (detector.isConnectingToInternet()) {
                        holder._binding.tvDoctorSignature.setVisibility(View.VISIBLE)
                        holder._binding.ivSignature.setVisibility(View.VISIBLE)
                        bURL =
                            "https://media.example/flex/images/signatures/" + model.getDoctorID() + ".jpg"
                        Glide.with(context)
                            .load(bURL)
                            .override(100, 100)
                            .centerCrop()
                            .into(holder._binding.ivSignature)
                    }
                } else if (model.status != 4) {
                    // Any other remark that is not status 4 gets the prescription-style background
                    // and a blue-grey date.
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.rx_menu_bg))
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.new_filter_icon_color))
                } else {
                    // Status 4 cards that no earlier branch claimed are drawn in dark grey,
                    // including the deleted footer set earlier.
                    holder._binding.lvParentContainer.setBackground(context.getDrawable(R.drawable.dashboard_block_bg))
                    holder._binding.tvDate.setTextColor(context.getColor(R.color.dark_grey))
                    holder._binding.tvFooter.setTextColor(context.getColor(R.color.dark_grey))
                }
                // Runs after every branch, so it overrides any earlier VISIBLE on the arrow. The
                // arrow is hidden for HealthRADAR remarks, for a first case-summary entry whose
                // display text is HealthRADAR, and for every card in secure chat.
                if ("HealthRADAR Patient".equals(model.remark, true) || "HealthRADAR"
                        .equals(model.remark, true) || (model.caseSummaryAdapterStatics != null && model.caseSummaryAdapterStatics.size > 0 && !TextUtils.isEmpty(
                        model.caseSummaryAdapterStatics[0].getDisplayText()
                    ) && model.caseSummaryAdapterStatics[0].getDisplayText()
                        .equals(
                            "HealthRADAR",
                            true
                        )) || isSecureChat
                ) {
                    holder._binding.ivDropDown.setVisibility(View.GONE)
                }
                // The dropdown listener is attached on every card, even when the arrow is hidden.
                // It passes the arrow view itself to showPrintOption.
                holder._binding.ivDropDown.setOnClickListener(View.OnClickListener { showPrintOption(position, model, holder._binding.ivDropDown) })
                // Fires on every bind of the final row, not just the first one, so the subclass
                // may be asked to scroll several times.
                if (position == patientEntities.size - 1) {
                    scrollToLastPosition(position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as no rows.
        return if (patientEntities == null)  0 else patientEntities.size
    }

    /// whe we found patientEntity = registered_by = 1 then this will be assigned as loading view
    override fun getItemViewType(position: Int): Int {
        // A registered_by of -1 or 1 makes a loading row; any other value makes a card. For
        // example, 5 gives VIEW_TYPE_ITEM. All positions are loading rows when the list is null.
        return if (patientEntities != null) {
            if (patientEntities.get(position).getRegistered_by() != -1) {
                if (patientEntities.get(position).getRegistered_by() == 1) {
                    VIEW_TYPE_LOADING
                } else {
                    VIEW_TYPE_ITEM
                }
            } else {
                VIEW_TYPE_LOADING
            }
        } else VIEW_TYPE_LOADING
    }

    // View Holders Classes (start)
    class OneViewHolder(binding: RowOneViewAdapterBinding, mContext: Context) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * binding and _binding hold the same binding object. Only the public _binding is read by
         * onBindViewHolder.
         */
        private val binding: RowOneViewAdapterBinding
        val mContext: Context
        var _binding: RowOneViewAdapterBinding

        /**
         * Stores the constructor arguments. Kotlin's primary-constructor parameters are otherwise
         * not properties.
         */
        init {
            this.binding = binding
            this.mContext = mContext
            _binding = binding
        }
    }

    // last pagination Holder
    class ItemLoadViewHolder(binding: RowItemLoadingBinding, mContext: Context) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * The loading row's binding is stored but never touched by onBindViewHolder.
         */
        private val binding: RowItemLoadingBinding
        val mContext: Context
        var _binding2: RowItemLoadingBinding

        init {
            this.binding = binding
            this.mContext = mContext
            _binding2 = binding
        }
    }

    /**
     * Called from a CHAT_ALERT card's alert text with the card's bind-time position.
     */
    abstract fun goToImmunizationScreen(parentPosition: Int, patientEntity: PatientEntity)

    /**
     * Called from the dropdown arrow on any message card. The arrow view is passed in.
     */
    abstract fun showPrintOption(parentPosition: Int, patientEntity: PatientEntity, view: View)

    /**
     * Called from a LAB card's PDF list when the item's orignalVideoId parses to a non-zero value.
     * parentPosition is the card; childPosition is the item's index in its PDF list.
     */
    abstract fun downloadOrViewPdf(
        parentPosition: Int,
        childPosition: Int,
        multiMediaVO: MultiMediaVO,
        progressBar: ProgressBar
    )

    /**
     * Called from a thumbnail or ECG block click. downloadFlag is true when the local original
     * file was missing at bind time.
     */
    abstract fun navigateZoomImage(
        imagePath: String,
        multiMediaVO1: MultiMediaVO,
        downloadFlag: Boolean,
        parentPosition: Int
    )

    /**
     * Called whenever the last list position is bound.
     */
    abstract fun scrollToLastPosition(position: Int)
    /**
     * Called when a HealthRADAR or Health Baseline card is tapped.
     */
    abstract fun healthRADAR(parentPosition: Int, patientEntity: PatientEntity)

    /**
     * Resolves the local file for an imaging attachment. It shows that file, or falls back to the
     * stored thumbnail, and sets download, progress and click state to match.
     */
    private fun setImageOnView(
        iv_thumbnail: ImageView,
        imageDownloadrogressBar: ProgressBar,
        tv_download: TextView,
        multiMediaVO: MultiMediaVO?,
        position: Int
    ) {
        // A null attachment leaves the thumbnail views exactly as the recycled holder had them.
        if (multiMediaVO == null) {
            return
        }
        var imagePath: String? = ""
        val cw = ContextWrapper(context)
        var _Path: File? = null
        try {
            // Only prints to stdout; it has no effect on the binding.
            if (position == patientEntities.size - 1) {
                println("last")
            }
            // investigationID selects the Helper.getPath kind: 85 gives 1, 1000 gives 2, and null
            // or anything else gives 0. A null ID is overwritten with 86 on the shared
            // MultiMediaVO, so later binds and callbacks see 86.
            _Path = if (multiMediaVO.investigationID == null) {
                multiMediaVO.investigationID = 86
                Helper.getPath(multiMediaVO.originalPathFileName, 0, cw)
            } else if (multiMediaVO.investigationID == 85) {
                Helper.getPath(multiMediaVO.originalPathFileName, 1, cw)
            } else if (multiMediaVO.investigationID == 1000) {
                Helper.getPath(multiMediaVO.originalPathFileName, 2, cw)
            } else {
                Helper.getPath(multiMediaVO.originalPathFileName, 0, cw)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // When the original exists, the download label is hidden and the image is clickable.
        // Otherwise the thumbnail path is shown, the download label appears, and the image is not
        // clickable.
        if (_Path!!.exists()) {
            tv_download.setVisibility(View.GONE)
            imagePath = _Path.absolutePath
            iv_thumbnail.setClickable(true)
        } else {
            tv_download.setVisibility(View.VISIBLE)
            imagePath = multiMediaVO.thumbNailImagePath
            iv_thumbnail.setClickable(false)

            // generate thumbnail
            if (!TextUtils.isEmpty(imagePath)) {
                // The embedded thumbnail bytes are written to thumbNailImagePath only when no file
                // is there yet, so later binds reuse the file. Write errors are printed and
                // ignored.
                val tempThumbNailFile = File(imagePath)
                if (!tempThumbNailFile.exists()) {
                    try {
                        var stream: FileOutputStream? = null
                        stream = FileOutputStream(tempThumbNailFile)
                        stream.write(multiMediaVO.thumbNailImageInByteFormat)
                        stream.close()
                    } catch (fe: FileNotFoundException) {
                        fe.printStackTrace()
                    } catch (io: IOException) {
                        io.printStackTrace()
                    }
                }
            }
        }
        // Captured once per bind and handed to navigateZoomImage as downloadFlag.
        val isFileNotExists = !_Path.exists()

        // The progress bar stays visible while thumbnailDataId is null or empty.
        if (multiMediaVO.thumbnailDataId == null || multiMediaVO.thumbnailDataId.length == 0) {
            imageDownloadrogressBar.setVisibility(View.VISIBLE)
        } else {
            imageDownloadrogressBar.setVisibility(View.GONE)
        }

        // generate thumbnail bitmap
        var _container: RelativeLayout.LayoutParams?
        _container = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            itemWidth
        )
        // The thumbnail fills the row width, with a height of itemWidth, and is centred and
        // center-cropped.
        _container.addRule(RelativeLayout.CENTER_IN_PARENT)
        iv_thumbnail.setLayoutParams(_container)
        iv_thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // Non-85, non-1000 attachments decode imagePath, which is the original when present and
        // the thumbnail otherwise. An 85 attachment always decodes the thumbnail file. A 1000
        // attachment shows a PDF icon. extractThumbnail center-crops to an itemWidth square.
        if (multiMediaVO.investigationID == null || multiMediaVO.investigationID != 1000) {
            if (multiMediaVO.investigationID == null || multiMediaVO.investigationID != 85) {
                val _bitMapImage = BitmapFactory.decodeFile(imagePath)
                var _bmpThumbnail: Bitmap? = null
                _bmpThumbnail = ThumbnailUtils.extractThumbnail(
                    _bitMapImage, itemWidth,
                    itemWidth
                )
                iv_thumbnail.setImageBitmap(_bmpThumbnail)
            } else {
                val thumbnailSize =
                    Size(itemWidth, itemHeight)
                val _bitMapImage = BitmapFactory.decodeFile(multiMediaVO.thumbNailImagePath)
                var _bmpThumbnail: Bitmap? = null
                _bmpThumbnail = ThumbnailUtils.extractThumbnail(
                    _bitMapImage, itemWidth,
                    itemWidth
                )
                iv_thumbnail.setImageBitmap(_bmpThumbnail)
            }
        } else {
            iv_thumbnail.setImageResource(R.drawable.pdf_icon)
        }
        // The zoom callback always receives the thumbnail path. Tapping the download label replays
        // the image click.
        iv_thumbnail.setOnClickListener(View.OnClickListener {
            navigateZoomImage(
                multiMediaVO.thumbNailImagePath,
                multiMediaVO,
                isFileNotExists,
                position
            )
        })
        tv_download.setOnClickListener(View.OnClickListener { iv_thumbnail.performClick() })
    }

    /**
     * ECG variant of setImageOnView. It resolves a path only when investigationID is 1000, using
     * the Helper.getPath overload without a ContextWrapper; for every other ID _Path stays null.
     */
    private fun setEcgView(
        imageDownloadrogressBar: ProgressBar, tv_download: TextView,
        multiMediaVO: MultiMediaVO?, position: Int, ll_ecg_view: LinearLayout
    ) {
        if (multiMediaVO == null) {
            return
        }
        var _Path: File? = null
        var imagePath: String? = null
        try {
            if (position == patientEntities.size - 1) {
                println("last")
            }
            _Path = if (multiMediaVO.investigationID != null && multiMediaVO.investigationID == 1000)
                Helper.getPath(multiMediaVO.originalPathFileName, 2)
            else
                null
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (_Path != null && _Path.exists()) {
            tv_download.setVisibility(View.GONE)
            imagePath = _Path.absolutePath
        } else {
            // The download label is hidden in both branches. An ECG card therefore reaches
            // navigateZoomImage only through a tap on ll_ecg_view.
            tv_download.setVisibility(View.GONE)
            imagePath = multiMediaVO.thumbNailImagePath
            // generate thumbnail
            if (!TextUtils.isEmpty(imagePath)) {
                // As in setImageOnView, the thumbnail bytes are written only if the thumbnail file
                // does not yet exist.
                val tempThumbNailFile = File(imagePath)
                if (!tempThumbNailFile.exists()) {
                    try {
                        var stream: FileOutputStream? = null
                        stream = FileOutputStream(tempThumbNailFile)
                        stream.write(multiMediaVO.thumbNailImageInByteFormat)
                        stream.close()
                    } catch (fe: FileNotFoundException) {
                        fe.printStackTrace()
                    } catch (io: IOException) {
                        io.printStackTrace()
                    }
                }
            }
        }
        // Recorded at bind time and passed as downloadFlag when the ECG block is tapped.
        val isFileNotExists = _Path == null || !_Path.exists()
        if (multiMediaVO.thumbnailDataId == null || multiMediaVO.thumbnailDataId.length == 0) {
            imageDownloadrogressBar.setVisibility(View.VISIBLE)
        } else {
            imageDownloadrogressBar.setVisibility(View.GONE)
        }
        ll_ecg_view.setOnClickListener(View.OnClickListener {
            navigateZoomImage(
                multiMediaVO.thumbNailImagePath,
                multiMediaVO,
                isFileNotExists,
                position
            )
        })
        tv_download.setOnClickListener(View.OnClickListener { ll_ecg_view.performClick() })
    }

    /**
     * Shows a LAB card's multimedia items as a horizontal LabDataViewAdapter list. i is the card
     * position and is reported back as parentPosition.
     */
    private fun showPDFIntoList(
        rvLabPdfContainor: RecyclerView,
        pdf_report_list: List<MultiMediaVO>,
        i: Int
    ) {
        val adapter: LabDataViewAdapter = object : LabDataViewAdapter(
            context,
            R.layout.image_adapter_for_lab_report,
            pdf_report_list,
            true,
            true
        ) {
            override fun onItemClick(iv_lab_report: ImageView?, report_download_progress: ProgressBar, position: Int) {
                // orignalVideoId must hold an integer string. Non-zero values go to
                // downloadOrViewPdf with the card and item positions; zero opens
                // BlankPDFViewActivity.
                val mltObj = pdf_report_list.get(position)
                val orignalVideoId = mltObj.orignalVideoId
                var videoIdInt = 0
                videoIdInt = orignalVideoId.toInt()
                if (videoIdInt != 0) {
                    downloadOrViewPdf(
                        i,
                        position,
                        mltObj,
                        report_download_progress
                    )
                } else {
                    val mIntent = Intent(this@OneViewKotlinAdapter.context, BlankPDFViewActivity::class.java)
                    this@OneViewKotlinAdapter.context.startActivity(mIntent)
                }
            }
        }
        val linearLayoutManager =
            LinearLayoutManager(context)
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        // An empty list hides the container and leaves its previous adapter in place.
        if (pdf_report_list.size > 0 && rvLabPdfContainor != null) {
            rvLabPdfContainor.setAdapter(adapter)
            rvLabPdfContainor.setVisibility(View.VISIBLE)
        } else {
            rvLabPdfContainor.setVisibility(View.GONE)
        }

        // The horizontal layout manager is attached in both cases, after the adapter; RecyclerView
        // accepts them in either order.
        rvLabPdfContainor.setLayoutManager(linearLayoutManager)
    }
}
