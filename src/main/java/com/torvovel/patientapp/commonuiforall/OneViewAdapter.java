/*
 * Builds the scrollable patient timeline, turning each PatientEntity into one card. The remark
 * string on the entity picks the card style: a registration tile, a case summary, an appointment
 * that is due, imaging, lab results, HealthRADAR or baseline data, a chat alert, a triage card, a
 * discharge summary, or a plain record. Every binding first hides all optional views and then
 * shows only what the chosen branch needs, because the same holder is reused for many rows. Nested
 * RecyclerViews get their own sub-adapters for case fields, lab values, PDFs and monitoring data.
 * Navigation, printing, zoom and PDF handling go through abstract callbacks, so the concrete
 * subclass decides what each tap does.
 */
package com.torvovel.patientapp.commonuiforall;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.BlankPDFViewActivity;
import com.torvovel.patientapp.activity.LabReportGraphTabLayout;
import com.torvovel.patientapp.adapter.InvestigationAdapter;
import com.torvovel.patientapp.adapter.LabDataViewAdapter;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ScalingUtilities;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Abstract adapter. A subclass must supply the navigation and scroll callbacks declared at the
 * bottom, and it owns the list passed in. Rows are read from that list by index on every bind.
 */
public abstract class OneViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared database helper. Its readable database is only used for the clinic-registration check
     * on "Health Baseline" cards.
     */
    DbHelper dbHelper;
    private Context context;
    /**
     * Rows that back the adapter. The list is kept by reference, so changes the caller makes show
     * up after a notify call. The BMI reordering in onBindViewHolder also writes into these
     * entities.
     */
    private List<PatientEntity> patientEntities;
    /**
     * Pixel size of one image tile, fixed once in the constructor from the screen width. Image
     * thumbnails use itemWidth for both sides.
     */
    private final int itemWidth,itemHeight;
    ScalingUtilities scalingUtilities;
    /**
     * Shown as the updater of doctor-side case summaries and after the "TMO:" label on TMO Triage
     * cards.
     */
    private String doctorName;
    String defaultDocId="";
    /**
     * When true, the drop-down arrow that opens print options is hidden on every card.
     */
    private boolean isSecureChat=false;
    /**
     * Passed unchanged to the case-summary and HealthRADAR sub-adapters.
     */
    private int patientAge=0;
    /**
     * Card timestamp format. "hh" with "a" gives 12-hour time with an AM/PM marker. These
     * formatter instances are shared by all binds, which run on the UI thread.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy hh:mm a");
    SimpleDateFormat simpleDateFormatRADAR = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * The two formats below split one appointment instant into a long date line (weekday name,
     * day, short month, year) and a separate 12-hour time line for the due-appointment table.
     */
    SimpleDateFormat appointmentDateFormat = new SimpleDateFormat("EEEE dd-MMM-yyyy");
    SimpleDateFormat appointmentTimeFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Used with dbHelper to decide whether a "Health Baseline" card is shown at all.
     */
    int patientId = 0;

    /**
     * View types returned by getItemViewType. 0 inflates a full card and 1 inflates the loading
     * spinner row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Language key passed to HealthRADAROneViewAdapter.
     */
    private String monitoring_language;

    /**
     * Captures the rendering settings and works out the tile size once, so that binding never has
     * to query the window again.
     */
    public OneViewAdapter(Context context, List<PatientEntity> patientEntities,String doctorName,String defaultDocId,boolean isSecureChat,
                          int patientAge,int patientId,String monitoring_language) {
       this.context = context;
        dbHelper = DbHelper.getInstance(context);
        this.patientEntities = patientEntities;
        // Reads the full display width in pixels through the default display of the window
        // service.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Both sides equal the screen width minus the _22sdp dimension. For example, a 1080 px
        // wide screen with a 44 px dimension gives 1036 px. That makes the tile square and close
        // to the card's width.
        itemHeight = width - (int) context.getResources().getDimension(R.dimen._22sdp);
        itemWidth = width - (int) context.getResources().getDimension(R.dimen._22sdp);
        scalingUtilities = new ScalingUtilities();
        this.doctorName = doctorName;
        this.defaultDocId = defaultDocId;
        this.isSecureChat = isSecureChat;
        this.patientAge = patientAge;
        this.patientId=patientId;
        this.monitoring_language=monitoring_language;
    }


    /**
     * Picks the layout by view type. Anything other than VIEW_TYPE_ITEM gets the loading layout,
     * and its holder is never filled in by onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_view_adapter, parent, false);
            return new MyViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Loading holders fail this check, so nothing is bound for spinner rows.
        if(viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
        PatientEntity patientEntity = patientEntities.get(position);
        Log.d("Callback==OneViewAdapter==", "=position=" + position);

        // Because && binds tighter than ||, the last two clauses alone are enough: any row whose
        // remark equals "profile", ignoring case, takes the registration tile whatever its doctor
        // ID. The first clause adds no other case.
        if (patientEntity != null
                && patientEntity.getDoctorID() != 1
                && !TextUtils.isEmpty(patientEntity.getRemark())
                && patientEntity.getRemark().equalsIgnoreCase("profile")
                || !TextUtils.isEmpty(patientEntity.getRemark())
                && patientEntity.getRemark().equalsIgnoreCase("profile")) {
            //register user

            holder.ll_msg_view.setVisibility(View.GONE);
            // The registration tile replaces the message view entirely. Only name, date of birth,
            // gender and registration time are shown.
            holder.ll_register_tile.setVisibility(View.VISIBLE);
            holder.tv_name.setText(patientEntity.getFirstName());
            String strDate = "";
            // A date of birth containing "-" is read as yyyy-MM-dd. Any other non-empty value is
            // read as dd/MM/yyyy. Both are reformatted to day.short-month.year, and an empty value
            // leaves the label blank.
            if (patientEntity.getDateofBirth() != null && patientEntity.getDateofBirth().contains("-")){
                strDate = Helper.getFormattedDate(patientEntity.getDateofBirth(), "yyyy-MM-dd", "dd.MMM.yyyy");
                }
            else if (!TextUtils.isEmpty(patientEntity.getDateofBirth())){
                strDate = Helper.getFormattedDate(patientEntity.getDateofBirth(), "dd/MM/yyyy", "dd.MMM.yyyy");}

                holder.tv_dob.setText(strDate);
            String patientGender = patientEntity.getGender();
            // Gender codes F and M, in either case, map to localized labels. Any other non-empty
            // value is shown as stored, and an empty value leaves the previous text.
            if (!TextUtils.isEmpty(patientGender)){
                if (patientGender.equalsIgnoreCase("F")){
                    holder.tv_gender.setText(context.getString(R.string.lbl_female));
                }else if (patientGender.equalsIgnoreCase("M")){
                    holder.tv_gender.setText(context.getString(R.string.lbl_male));
                }else {
                    holder.tv_gender.setText(patientGender);
                }

            }
            long createdOn = patientEntity.getRegisteredOn();
            // The registration time goes through Helper.convertToCurrentTimeZone before
            // formatting. Lower-casing the result turns the AM/PM marker into "am" or "pm".
            Date date = new Date(Helper.convertToCurrentTimeZone(createdOn));
            String oneViewDate = simpleDateFormat.format(date);
            holder.tv_registered_date.setText(oneViewDate.toLowerCase());

        } else {
            //other case

            holder.ll_msg_view.setVisibility(View.VISIBLE);
            holder.ll_register_tile.setVisibility(View.GONE);

            holder.tv_title.setVisibility(View.GONE);
            holder.tv_sub_title.setVisibility(View.GONE);

            holder.reason_text.setVisibility(View.GONE);
            holder.tv_download.setVisibility(View.GONE);
            holder.rv_data_containor.setVisibility(View.GONE);
            holder.rv_lab_pdf_containor.setVisibility(View.GONE);

            holder.due_table_layout.setVisibility(View.GONE);
            holder.fees_row.setVisibility(View.GONE);
            holder.rv_image_containor.setVisibility(View.GONE);

            holder.unsync.setVisibility(View.GONE);
            holder.imageDownloadrogressBar.setVisibility(View.GONE);
            holder.tv_footer.setVisibility(View.GONE);

            holder.iv_drop_down.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.GONE);
            holder.remote_cam.setVisibility(View.GONE);
            holder.radarUpdatedIv.setVisibility(View.GONE);
            holder.tv_doctor_signature.setVisibility(View.GONE);
            holder.iv_signature.setVisibility(View.GONE);
            holder.ll_ecg_view.setVisibility(View.GONE);
            holder.lv_parent_container.setOnClickListener(null);

            // Any card whose entity has attachments gets a 4-column grid of them. The LAB branch
            // later swaps this same RecyclerView to a horizontal PDF list with its own adapter.
            if (patientEntity.getMultiMediaVOArrayList() != null && patientEntity.getMultiMediaVOArrayList().size() > 0) {

                holder.rv_lab_pdf_containor.setVisibility(View.VISIBLE);
                holder.rv_lab_pdf_containor.setLayoutManager(new GridLayoutManager(context, 4));
                holder.rv_lab_pdf_containor.setAdapter(new ChatGridAdapter(context, patientEntity.getMultiMediaVOArrayList()));

            }
            long createdOn = patientEntity.getCreated_on();
            Date date2 = new Date(createdOn);
            // The creation time is passed through Helper.convertToCurrentTimeZone before it is
            // formatted into the card date.
            Date date = new Date(Helper.convertToCurrentTimeZone(createdOn));
            String oneViewDate = simpleDateFormat.format(date);
            holder.tv_date.setText(oneViewDate);

            if (patientEntity.getCaseSummaryAdapterStatics() != null && patientEntity.getCaseSummaryAdapterStatics().size() > 0) {


                // Status 4 is shown as a deleted record. Its case data is not rendered and only
                // the deleted footer appears.
                if (patientEntity.getStatus() != 4) {

                    holder.rv_data_containor.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    String updatedBy = "";

                    // When the remark is empty or does not contain "patient", the record counts as
                    // doctor-entered and doctorName is passed to the sub-adapter as its updater.
                    // The footer text is set but stays hidden. Patient-side remarks pass an empty
                    // updater.
                    if (TextUtils.isEmpty(patientEntity.getRemark()) ||
                            (!TextUtils.isEmpty(patientEntity.getRemark()) && !patientEntity.getRemark().toLowerCase().contains("patient"))) {
                        holder.tv_footer.setText(context.getString(R.string.updated_by_doctor_oneview));
                        updatedBy = doctorName;
                        holder.tv_footer.setVisibility(View.GONE);
                    }

                    // Remarks containing the registry constant get a title made of the remark plus
                    // " Report".
                    if (!TextUtils.isEmpty(patientEntity.getRemark()) && patientEntity.getRemark().contains(ConstantDef.REGISTRY)) {

                        holder.tv_title.setText(patientEntity.getRemark() + " Report");
                        holder.tv_title.setVisibility(View.VISIBLE);
                        holder.tv_title.setTextColor(context.getColor(R.color.new_filter_icon_color));
                    }

                    // Collects group names so the "Baseline" group can be found by position.
                    // indexOf returns the first match, or -1 when there is none.
                    List<String> caseSummaryAdapterStatics = patientEntity.getCaseSummaryAdapterStatics().stream()
                            .map(csas -> csas.getName())
                            .collect(Collectors.toList());

                    int indexOfBaseLine = caseSummaryAdapterStatics.indexOf("Baseline");

                    if (indexOfBaseLine >= 0) {
                        List<CaseSummaryAdapterStatic> groupedDetails = patientEntity.getCaseSummaryAdapterStatics().get(indexOfBaseLine).getGroupedDetails();

                        List<String> listOfFieldName = groupedDetails.stream()
                                .map(csas -> csas.getName())
                                .collect(Collectors.toList());
                        // Moves BMI to sit right after Weight, using indexes taken before the
                        // removal. For example, with Weight, Height, BMI, Weight is at 0 and BMI
                        // at 2. Removing index 2 and inserting at 1 gives Weight, BMI, Height. A
                        // later bind finds BMI at 1 and Weight at 0, removes and re-adds at 1, and
                        // leaves the order as it is.
                        int indexOfBMI = listOfFieldName.indexOf("BMI");
                        int indexOfWeight = listOfFieldName.indexOf("Weight");
                        if (indexOfBMI >= 0 && indexOfWeight >= 0) {
                            CaseSummaryAdapterStatic caseSummaryBMI = groupedDetails.get(indexOfBMI);
                            groupedDetails.remove(indexOfBMI);
                            groupedDetails.add(indexOfBMI < indexOfWeight ? indexOfWeight : indexOfWeight+1, caseSummaryBMI);

                        }

                        // The list is changed in place and then stored back on the same group, so
                        // the reorder stays on the entity across rebinds.
                        patientEntity.getCaseSummaryAdapterStatics().get(indexOfBaseLine).setGroupedDetails(groupedDetails);
                    }


                    // The nested list renders every case-summary group, with the remark, the
                    // updater and the patient age for its own formatting.
                    PatientRecordsSubItemAdapter oneViewAdapter = new PatientRecordsSubItemAdapter(context, patientEntity.getCaseSummaryAdapterStatics(), patientEntity.getRemark(), updatedBy,patientAge);
                    holder.rv_data_containor.setAdapter(oneViewAdapter);
                    holder.rv_data_containor.setHasFixedSize(true);
                    holder.rv_data_containor.setLayoutManager(layoutManager);
                    holder.iv_drop_down.setVisibility(View.VISIBLE);


                    // The arrow is tinted with SRC_ATOP so its shape keeps its outline and takes
                    // the filter color.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
                    drawable.setColorFilter(context.getResources().getColor(R.color.new_filter_icon_color), PorterDuff.Mode.SRC_ATOP);
                    holder.iv_drop_down.setImageDrawable(drawable);
                } else {
                    holder.tv_footer.setText(context.getString(R.string.this_record_is_deleted_oneview));
                    holder.tv_footer.setVisibility(View.VISIBLE);
                }


            } else {
                holder.rv_data_containor.setVisibility(View.GONE);

            }

            // Patient-originated cards. Any remark containing "patient" in lower case lands here,
            // so the listed exact names besides Web Check-In are already covered by that clause.
            // Only Web Check-In and Patient Remote Consult get a title. Other remarks keep the
            // title hidden unless the registry rule above showed it.
            if (!TextUtils.isEmpty(patientEntity.getRemark())
                    && ("Patient Remote Consult".equalsIgnoreCase(patientEntity.getRemark())
                    || "Web Check-In".equalsIgnoreCase(patientEntity.getRemark())
                    || "HealthRADAR Patient".equalsIgnoreCase(patientEntity.getRemark())
                    || "COVID Vaccination".equalsIgnoreCase(patientEntity.getRemark())
                    || patientEntity.getRemark().toLowerCase().contains("patient"))) {
                //PATIENT REMOTE CONSULT

                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.radar_menu_bg));
                holder.tv_title.setTextColor(context.getColor(R.color.white));
                holder.tv_date.setTextColor(context.getColor(R.color.black));
                holder.iv_drop_down.setVisibility(View.VISIBLE);
                // Replaces the title layout params with wrap-content and small side margins, in
                // pixels, for the colored header.
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleParams.setMargins(4, 0, 6, 0);
                holder.tv_title.setLayoutParams(titleParams);

                if ("Web Check-In".equalsIgnoreCase(patientEntity.getRemark())) {
                    // Joins the triaged label, a space, the in-clinic consult label and a closing
                    // parenthesis into one title.
                    holder.tv_title.setText(context.getString(R.string.patient_triaged_oneview) + " " + context.getResources().getString(R.string.incliniconsult) + ")");
                    holder.tv_title.setVisibility(View.VISIBLE);
                }else if ("Patient Remote Consult".equalsIgnoreCase(patientEntity.getRemark())) {
                    holder.tv_title.setText(context.getString(R.string.patient_triaged_remote_consultation_oneview));
                    holder.tv_title.setVisibility(View.VISIBLE);
                }


                Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
                drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.iv_drop_down.setImageDrawable(drawable);
                holder.tv_footer.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(patientEntity.getRemark()) && "ANC".equalsIgnoreCase(patientEntity.getRemark())) {
                //ANC
                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.anc_menu_bg));
                holder.iv_drop_down.setVisibility(View.VISIBLE);

            } else if (!TextUtils.isEmpty(patientEntity.getRemark()) && "Due".equalsIgnoreCase(patientEntity.getRemark())) {
                //  CASE DUE
                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.dashboard_block_bg));
                // A due appointment reads its notes. "Web Check-In" shows the in-clinic title.
                // Anything else is treated as a remote consultation and also shows the camera
                // icon.
                if (patientEntity.getAppointmentVO().getNotes().equalsIgnoreCase("Web Check-In")) {
                    holder.tv_title.setText(R.string.incliniconsult);
                } else {
                    holder.tv_title.setText(context.getString(R.string.remote_consultation_label));
                    holder.remote_cam.setVisibility(View.VISIBLE);
                }
                holder.tv_title.setTextColor(context.getColor(R.color.new_filter_icon_color));
                holder.tv_title.setVisibility(View.VISIBLE);

                holder.tv_date.setTextColor(context.getColor(R.color.txt_disable_color));

                holder.due_table_layout.setVisibility(View.VISIBLE);


                // The fee row appears only for remote consults. A blank amount stays 0. A value of
                // 499.6 rounds to 500 and reads as the rupee sign, then 500, then the localized
                // paid label.
                if (patientEntity.getAppointmentVO().getNotes().equalsIgnoreCase("Patient Remote Consult")) {
                    float amount = 0;
                    if (!TextUtils.isEmpty(patientEntity.getAppointmentVO().getAmount())) {
                        amount = Float.parseFloat(patientEntity.getAppointmentVO().getAmount());
                    }
                    holder.fees_text.setText("\u20B9 " + String.valueOf(Math.round(amount)));
                    holder.fees_text.append(" " + context.getString(R.string.paid_oneview) + " ");
                    holder.fees_row.setVisibility(View.VISIBLE);
                }

                // One timezone-converted instant feeds both the date line and the time line.
                Date date1 = new Date(Helper.convertToCurrentTimeZone(patientEntity.getAppointmentVO().getDate()));
                String appointmentDate = appointmentDateFormat.format(date1);
                String appointmentTime = appointmentTimeFormat.format(date1);


                holder.date_text.setText(appointmentDate);
                // With the 12-hour pattern, midnight is formatted as "12:00 AM", which shows as
                // "Anytime" since no time was set.
                if (appointmentTime.trim().equalsIgnoreCase("12:00 AM") || appointmentTime.trim().equalsIgnoreCase("00:00")) {
                    appointmentTime = "Anytime";
                }
                holder.time_text.setText(appointmentTime);
                holder.reason_text.setText(patientEntity.getAppointmentVO().getComplaintName());
                holder.reason_text.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(patientEntity.getRemark()) && "Imaging".equalsIgnoreCase(patientEntity.getRemark())) {

                //  image audio video pdf
                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.dashboard_block_bg));
                holder.tv_date.setTextColor(context.getColor(R.color.dark_grey));
                holder.rv_image_containor.setVisibility(View.VISIBLE);
                // Imaging entries tagged ECG, ignoring case, get the ECG layout instead of the
                // thumbnail container.
                if (patientEntity != null && patientEntity.getMultiMediaVO() != null && patientEntity.getMultiMediaVO().getTagName() != null && patientEntity.getMultiMediaVO().getTagName().equalsIgnoreCase("ECG")) {
                    holder.rv_image_containor.setVisibility(View.GONE);
                    holder.ll_ecg_view.setVisibility(View.VISIBLE);
                    setEcgView(holder.imageDownloadrogressBar,holder.tv_ecg_download,patientEntity.getMultiMediaVO(),position,holder.ll_ecg_view);
                } else {
                    System.out.println("22222 patientEntity.getStatus() image status========" + patientEntity.getStatus());

                    // Status 9 marks a deleted attachment. The footer names the kind by
                    // investigation ID: none or 86 for image, 85 for video, 1000 for PDF. Any
                    // other ID keeps whatever footer text the holder already had.
                    if (patientEntity.getStatus() == 9) {
                        holder.rv_image_containor.setVisibility(View.GONE);
                        MultiMediaVO multiMediaVO = patientEntity.getMultiMediaVO();
                        if (multiMediaVO.getInvestigationID() == null || multiMediaVO.getInvestigationID() == 86) {
                            holder.tv_footer.setText(context.getString(R.string.this_image_is_deleted_oneview));
                        } else if (multiMediaVO.getInvestigationID() == 85) {
                            holder.tv_footer.setText(context.getString(R.string.this_video_is_deleted_oneview));
                        } else if (multiMediaVO.getInvestigationID() == 1000) {
                            holder.tv_footer.setText(context.getString(R.string.this_pdf_is_deleted_oneview));
                        }

                        holder.tv_footer.setVisibility(View.VISIBLE);
                        holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.dashboard_block_bg));
                        holder.tv_date.setTextColor(context.getColor(R.color.dark_grey));
                        holder.tv_footer.setTextColor(context.getColor(R.color.dark_grey));
                    } else {
                        // Live attachments get a grey arrow and a thumbnail. The thumbnail and
                        // download-label bindings are done in setImageOnView.
                        holder.iv_drop_down.setVisibility(View.VISIBLE);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
                        drawable.setColorFilter(context.getResources().getColor(R.color.dark_grey), PorterDuff.Mode.SRC_ATOP);
                        holder.iv_drop_down.setImageDrawable(drawable);
                        setImageOnView(holder.iv_thumbnail, holder.imageDownloadrogressBar, holder.tv_download, patientEntity.getMultiMediaVO(), position);
                    }

                }

            } else if ("LAB".equals(patientEntity.getRemark())) {
                //  LAB view
                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.dashboard_block_bg));


                holder.tv_title.setText(patientEntity.getClinicName());
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.rv_data_containor.setVisibility(View.VISIBLE);
                holder.tv_date.setTextColor(context.getColor(R.color.dark_grey));

                // Tapping the chart area of an investigation opens the graph screen, with the test
                // name passed as the "testName" extra.
                InvestigationAdapter labReportsAdapter = new InvestigationAdapter(context, patientEntity.getIndependent_investigation()) {
                    @Override
                    public void openChartListner(View v, IndependentInvestigationVO data) {
                        int id = v.getId();

                        if (id == R.id.rl_chart) {

                            Intent intent = new Intent(OneViewAdapter.this.context, LabReportGraphTabLayout.class);
                            intent.putExtra("testName", data.getTest_name());
                            OneViewAdapter.this.context.startActivity(intent);

                        } else if (id == R.id.iv_info) {


                            float x = v.getX();
                            float y = v.getY();
                        }
                    }
                };
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);

                // The investigation adapter is attached only when there is at least one
                // investigation. An empty or null list hides the container.
                if (patientEntity.getIndependent_investigation() != null && patientEntity.getIndependent_investigation().size() > 0) {
                    holder.rv_data_containor.setAdapter(labReportsAdapter);
                    holder.rv_data_containor.setVisibility(View.VISIBLE);
                } else {
                    holder.rv_data_containor.setVisibility(View.GONE);
                }

                holder.rv_data_containor.setLayoutManager(layoutManager);
                // Lab PDFs replace the 4-column grid set earlier with a horizontal list that
                // routes taps through downloadOrViewPdf.
                if (patientEntity.getMultiMediaVOArrayList() != null && patientEntity.getMultiMediaVOArrayList().size() > 0) {
                    showPDFIntoList(holder.rv_lab_pdf_containor, patientEntity.getMultiMediaVOArrayList(), position);

                } else {
                    holder.rv_lab_pdf_containor.setVisibility(View.GONE);
                }

            } else if ("HealthRADAR".equalsIgnoreCase(patientEntity.getRemark()) ||
                    "Health Baseline".equalsIgnoreCase(patientEntity.getRemark())) {
                //RADAR view
                holder.iv_drop_down.setVisibility(View.GONE);

                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.radar_menu_bg));

                // A Health Baseline card hides its whole message view when the patient is not
                // clinic registered. That leaves only the outer container for the row.
                if(patientEntity.getRemark().equalsIgnoreCase("Health Baseline")){

                    boolean defaultClinic = Helper.checkIfPatientIsClinicRegistered(context,patientId, dbHelper.getReadableDatabase());
                    if (!defaultClinic){
                        holder.ll_msg_view.setVisibility(View.GONE);
                    }else {
                        holder.ll_msg_view.setVisibility(View.VISIBLE);
                    }

                    holder.tv_title.setText(context.getString(R.string.baseline_label));
                }else {
                    holder.tv_title.setText(context.getString(R.string.healthradar_label));
                    holder.ll_msg_view.setVisibility(View.VISIBLE);
                }
                holder.tv_title.setTextColor(context.getColor(R.color.white));
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.radarUpdatedIv.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
                drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.radarUpdatedIv.setImageDrawable(drawable);
                holder.tv_date.setTextColor(context.getColor(R.color.black));


                holder.rv_data_containor.setVisibility(View.VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

                // Monitoring readings are drawn by their own adapter, using the patient age and
                // the monitoring language.
                HealthRADAROneViewAdapter oneViewAdapter = new HealthRADAROneViewAdapter(context, patientEntity.getDrPtSelfMonitorings(), patientAge,monitoring_language);
                holder.rv_data_containor.setAdapter(oneViewAdapter);
                holder.rv_data_containor.setHasFixedSize(true);
                holder.rv_data_containor.setLayoutManager(layoutManager);
                /*Below code is used for open healthRadar Page*/
                holder.lv_parent_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        healthRADAR(position, patientEntity);
                    }
                });

            } else if ("CHAT_ALERT".equalsIgnoreCase(patientEntity.getRemark())) {

                // Chat alerts show only the message text, in white. Tapping it is sent to
                // goToImmunizationScreen.
                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.dashboard_block_bg));
                holder.tv_alert.setText(patientEntity.getMessage());
                holder.tv_alert.setTextColor(context.getColor(R.color.white));
                holder.tv_alert.setVisibility(View.VISIBLE);

                holder.tv_date.setTextColor(context.getColor(R.color.dark_grey));
                holder.tv_alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToImmunizationScreen(position, patientEntity);
                    }
                });

            } else if (!TextUtils.isEmpty(patientEntity.getRemark()) && ("Robotic Triage".equalsIgnoreCase(patientEntity.getRemark()) || "TMO Triage".equalsIgnoreCase(patientEntity.getRemark()))) {

                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.tmo_menu_bg));
                holder.tv_date.setTextColor(context.getColor(R.color.datetime));

                // TMO Triage shows no title. Its bold white footer reads the TMO label followed by
                // doctorName. Robotic Triage shows a white title instead and hides the footer.
                if("TMO Triage".equalsIgnoreCase(patientEntity.getRemark())) {
                    holder.tv_footer.setVisibility(View.VISIBLE);
                    holder.tv_title.setVisibility(View.GONE);
                    holder.tv_footer.setText(context.getString(R.string.tmo_colon_label) + " ");
                    holder.tv_footer.append(doctorName);
                    holder.tv_footer.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tv_footer.setTextColor(context.getColor(R.color.white));
                }else{
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText("Robotic Traiged");
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_footer.setVisibility(View.GONE);
                }

                Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
                drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.iv_drop_down.setImageDrawable(drawable);

            }  else if (!TextUtils.isEmpty(patientEntity.getRemark())
                    && "Discharge Summary".equalsIgnoreCase(patientEntity.getRemark())
                    && patientEntity.getStatus() != 4) {

                holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.discharge_summary_bg));
                holder.tv_title.setText("Discharge Summary");
                holder.tv_title.setTextColor(context.getColor(R.color.by_patient_record));
                holder.tv_title.setVisibility(View.VISIBLE);

                // The doctor signature is fetched only while a connection is reported. The image
                // URL is built from the doctor ID, and Glide loads it resized to 100 by 100 and
                // center-cropped.
                ConnectionDetector connectionDetector = new ConnectionDetector(context);
                if (connectionDetector.isConnectingToInternet()) {
                    holder.tv_doctor_signature.setVisibility(View.VISIBLE);
                    holder.iv_signature.setVisibility(View.VISIBLE);
                    String imageURL = "https://signatures.example/flex/images/signatures/" + patientEntity.getDoctorID()+".jpg";
                    Glide.with(context).load(imageURL).override(100, 100).centerCrop().into(holder.iv_signature);
                }

            } else {
                // Fallback for every other remark. Live records get the prescription background
                // and accent date color, and status 4 records are greyed out.
                if (patientEntity.getStatus() != 4) {
                    holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.rx_menu_bg));
                    holder.tv_date.setTextColor(context.getColor(R.color.new_filter_icon_color));
                } else {
                    holder.lv_parent_container.setBackground(context.getDrawable(R.drawable.dashboard_block_bg));
                    holder.tv_date.setTextColor(context.getColor(R.color.dark_grey));
                    holder.tv_footer.setTextColor(context.getColor(R.color.dark_grey));
                }
            }

            // Runs after all branches, so it overrides any arrow they showed. HealthRADAR cards,
            // cards whose first case group displays HealthRADAR, and every card in secure chat
            // never offer print options.
            if ("HealthRADAR Patient".equalsIgnoreCase(patientEntity.getRemark())
                    || "HealthRADAR".equalsIgnoreCase(patientEntity.getRemark())
                    || (patientEntity.getCaseSummaryAdapterStatics() != null
                    && patientEntity.getCaseSummaryAdapterStatics().size() > 0
                    && !TextUtils.isEmpty(patientEntity.getCaseSummaryAdapterStatics().get(0).getDisplayText())
                    && patientEntity.getCaseSummaryAdapterStatics().get(0).getDisplayText().equalsIgnoreCase("HealthRADAR"))
                    ||isSecureChat) {
                holder.iv_drop_down.setVisibility(View.GONE);
            }


            // The arrow view itself is passed as the anchor, so the subclass can place a popup
            // next to it.
            holder.iv_drop_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPrintOption(position, patientEntity, holder.iv_drop_down);
                }
            });
            // Binding the final row asks the subclass to scroll. This fires every time that row is
            // bound, not only the first time.
            if(position ==  patientEntities.size() -1){
                scrollToLastPosition(position);
            }
        }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return patientEntities == null ? 0 : patientEntities.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Rows registered by -1 or 1 become loading spinners, and every other value becomes a
        // card. For example, registered_by 5 gives VIEW_TYPE_ITEM and -1 gives VIEW_TYPE_LOADING.
        return (patientEntities != null && patientEntities.get(position).getRegistered_by() != -1 && patientEntities.get(position).getRegistered_by() != 1) ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }


    /**
     * Called from onBindViewHolder with the last index whenever the final row is bound.
     */
    public abstract void scrollToLastPosition(int pos);


    /**
     * Caches every view of one_view_adapter, so binding never looks views up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_title, tv_sub_title, date_text, time_text, fees_text, reason_text, tv_download, tv_footer, tv_alert, tv_doctor_signature;
        RecyclerView rv_data_containor, rv_lab_pdf_containor;
        LinearLayout lv_parent_container, ll_msg_view,ll_ecg_view,ll_register_tile;
        TextView tv_name,tv_gender,tv_dob,tv_registered_date,tv_ecg_download;
        TableLayout due_table_layout;
        TableRow fees_row;
        RelativeLayout rv_image_containor;
        ImageView iv_thumbnail, unsync, iv_drop_down, iv_signature, remote_cam,iv_ecg_unsync,radarUpdatedIv;
        ProgressBar imageDownloadrogressBar;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            date_text = itemView.findViewById(R.id.date_text);
            time_text = itemView.findViewById(R.id.time_text);
            fees_text = itemView.findViewById(R.id.fees_text);
            reason_text = itemView.findViewById(R.id.reason_text);
            tv_download = itemView.findViewById(R.id.tv_download);
            tv_footer = itemView.findViewById(R.id.tv_footer);
            tv_alert = itemView.findViewById(R.id.tv_alert);
            tv_doctor_signature = itemView.findViewById(R.id.tv_doctor_signature);
            rv_data_containor = itemView.findViewById(R.id.rv_data_containor);
            rv_lab_pdf_containor = itemView.findViewById(R.id.rv_lab_pdf_containor);
            lv_parent_container = itemView.findViewById(R.id.lv_parent_container);
            due_table_layout = itemView.findViewById(R.id.due_table_layout);
            fees_row = itemView.findViewById(R.id.fees_row);
            rv_image_containor = itemView.findViewById(R.id.rv_image_containor);
            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            unsync = itemView.findViewById(R.id.unsync);
            iv_drop_down = itemView.findViewById(R.id.iv_drop_down);
            iv_signature = itemView.findViewById(R.id.iv_signature);
            remote_cam = itemView.findViewById(R.id.remote_cam);
            radarUpdatedIv=itemView.findViewById(R.id.radarUpdatedIv);
            ll_msg_view = (LinearLayout)itemView.findViewById( R.id.ll_msg_view );
            ll_register_tile=(LinearLayout) itemView.findViewById(R.id.ll_register_tile);
            tv_name = (TextView)itemView.findViewById( R.id.tv_name);
            tv_gender = (TextView)itemView.findViewById(R.id.tv_gender);
            tv_dob = (TextView)itemView.findViewById(R.id.tv_dob);
            tv_registered_date =(TextView) itemView.findViewById(R.id.tv_registered_date);
            ll_ecg_view=(LinearLayout) itemView.findViewById( R.id.ll_ecg_view);
            tv_ecg_download=(TextView) itemView.findViewById(R.id.tv_ecg_download);
            iv_ecg_unsync=(ImageView) itemView.findViewById(R.id.iv_ecg_unsync);
            imageDownloadrogressBar = (ProgressBar) itemView.findViewById(R.id.imageDownloadrogressBar);

        }


    }

    /**
     * Shows a square thumbnail for one attachment and wires tap-to-zoom. A missing local original
     * is reported to navigateZoomImage as needing a download. Returns early for a null attachment.
     */
    private void setImageOnView(ImageView imageOnView, ProgressBar imageDownloadrogressBar, TextView tv_download, MultiMediaVO multiMediaVO, int position) {

        if (multiMediaVO == null) {
            return;
        }
        String thumbNailImagePath = null;
        File file = null;

        ContextWrapper cw = new ContextWrapper(context);

        try {
            if (position == patientEntities.size() - 1) {
                System.out.println("last");
            }
            // A null investigation ID is written back as 86 on the attachment itself. Later binds
            // and the status 9 footer then see 86 rather than null.
            if (multiMediaVO.getInvestigationID() == null) {
                multiMediaVO.setInvestigationID(86);
            }
            // The investigation ID picks the type code passed to Helper.getPath: 85 uses 1, 1000
            // uses 2, anything else uses 0.
            if (multiMediaVO.getInvestigationID() == 85) {
                file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1, cw);
            } else if (multiMediaVO.getInvestigationID() == 1000) {
                file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2, cw);
            } else {
                file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0, cw);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isDownload = true;

        // When the original is not stored locally, the download label is shown. If the thumbnail
        // path is set but no file exists there, the thumbnail bytes held in the attachment are
        // first written to that path so it can be decoded below.
        if (!file.exists()) {
            tv_download.setVisibility(View.VISIBLE);
            thumbNailImagePath = multiMediaVO.getThumbNailImagePath();

            imageOnView.setClickable(false);
            if (!TextUtils.isEmpty(thumbNailImagePath)) {
                File thumbNailFile = new File(thumbNailImagePath);
                if (!thumbNailFile.exists()) {
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(thumbNailFile);
                        out.write(multiMediaVO.getThumbNailImageInByteFormat());
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // A local original is decoded directly as the thumbnail source, and no download is
            // needed.
            isDownload = false;
            tv_download.setVisibility(View.GONE);
            thumbNailImagePath = file.getAbsolutePath();


            imageOnView.setClickable(true);
        }

        // The progress bar stays up while the attachment has no thumbnail data ID.
        if (multiMediaVO.getThumbnailDataId() == null || multiMediaVO.getThumbnailDataId().length() == 0) {
            imageDownloadrogressBar.setVisibility(View.VISIBLE);

        } else {
            imageDownloadrogressBar.setVisibility(View.GONE);
        }

        // The tile is full width and itemWidth pixels tall, centered in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        imageOnView.setLayoutParams(layoutParams);


        imageOnView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // PDFs always show the fixed icon. Videos, ID 85, always decode the stored thumbnail path,
        // even when the original exists. Other images decode thumbNailImagePath as chosen above.
        // extractThumbnail center-crops the image to an itemWidth square.
        if (multiMediaVO.getInvestigationID() == 1000) {//pdf not required to manipulate just simply set pdf icon
            imageOnView.setImageResource(R.drawable.pdf_icon);
        } else if (multiMediaVO.getInvestigationID() == 85) {
            Size size = new Size(itemWidth, itemHeight);
            Bitmap bm = BitmapFactory.decodeFile(multiMediaVO.getThumbNailImagePath());
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(bm, itemWidth, itemWidth);
            imageOnView.setImageBitmap(ThumbImage);
        } else {
            Bitmap bm = BitmapFactory.decodeFile(thumbNailImagePath);
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(bm, itemWidth, itemWidth);
            imageOnView.setImageBitmap(ThumbImage);
        }

        // Copied into an effectively final local so the click listener can capture it.
        boolean finalIsDownlaod = isDownload;

        imageOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateZoomImage(multiMediaVO.getThumbNailImagePath(), multiMediaVO, finalIsDownlaod, position);
            }
        });

        // The download label just forwards its tap to the thumbnail, so both go through the same
        // zoom callback.
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageOnView.performClick();
            }
        });

    }
    /**
     * ECG version of setImageOnView. The tap target is the whole ECG layout and no thumbnail is
     * drawn. Only investigation ID 1000 resolves a local path, here through the two-argument
     * Helper.getPath.
     */
    private void setEcgView(ProgressBar imageDownloadrogressBar, TextView tv_download, MultiMediaVO multiMediaVO, int position, LinearLayout ecgView) {

        if (multiMediaVO == null) {
            return;
        }
        String thumbNailImagePath = null;
        File file = null;


        try {
            if (position == patientEntities.size() - 1) {
                System.out.println("last");
            }

            if (multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() == 1000) {
                file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isDownload = true;

        // The download label is hidden in both branches. Any missing thumbnail bytes are still
        // written to the thumbnail path.
        if (file == null || !file.exists()) {
            tv_download.setVisibility(View.GONE);
            thumbNailImagePath = multiMediaVO.getThumbNailImagePath();

            if (!TextUtils.isEmpty(thumbNailImagePath)) {
                File thumbNailFile = new File(thumbNailImagePath);
                if (!thumbNailFile.exists()) {
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(thumbNailFile);
                        out.write(multiMediaVO.getThumbNailImageInByteFormat());
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            isDownload = false;
            tv_download.setVisibility(View.GONE);
            thumbNailImagePath = file.getAbsolutePath();
        }

        // Same rule as for images: an empty thumbnail data ID keeps the shared progress bar
        // visible.
        if (multiMediaVO.getThumbnailDataId() == null || multiMediaVO.getThumbnailDataId().length() == 0) {
            imageDownloadrogressBar.setVisibility(View.VISIBLE);

        } else {
            imageDownloadrogressBar.setVisibility(View.GONE);
        }


        boolean finalIsDownlaod = isDownload;

        // A tap on the ECG area reports the thumbnail path and whether the original still has to
        // be downloaded.
        ecgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateZoomImage(multiMediaVO.getThumbNailImagePath(), multiMediaVO, finalIsDownlaod, position);
            }
        });

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ecgView.performClick();
            }
        });

    }


    /**
     * Fills a horizontal strip of lab report attachments. parentPosition is the card index and is
     * passed back with the child index on tap.
     */
    private void showPDFIntoList(RecyclerView recyclerView, final List<MultiMediaVO> pdf_report_list, final int parentPosition) {

        LabDataViewAdapter labReportImageAdapter = new LabDataViewAdapter(context, R.layout.image_adapter_for_lab_report, pdf_report_list, true, true) {
            @Override
            public void onItemClick(ImageView view, ProgressBar progressBar, int position) {

                final MultiMediaVO multiMediaVO = pdf_report_list.get(position);
                // An original ID that parses to 0 opens the blank PDF screen. Any other value
                // hands the card index, the item index, the attachment and the item's progress bar
                // to downloadOrViewPdf.
                int value = Integer.parseInt(multiMediaVO.getOrignalVideoId());
                if (value == 0) {
                    Intent intent = new Intent(OneViewAdapter.this.context, BlankPDFViewActivity.class);
                    OneViewAdapter.this.context.startActivity(intent);

                } else {
                    downloadOrViewPdf(parentPosition, position, multiMediaVO, progressBar);
                }
            }


        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        if (pdf_report_list.size() > 0 & recyclerView != null) {
            recyclerView.setAdapter(labReportImageAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(layoutManager);


    }

    /**
     * Called when a lab PDF with a non-zero original ID is tapped. The progress bar belongs to the
     * tapped item and can be used to show download progress.
     */
    public abstract void downloadOrViewPdf(int parentPostion, int chilPostion, MultiMediaVO multiMediaVO, ProgressBar progressBar);

    private void setPic(String path, MultiMediaVO multiMediaVO, boolean isDownload, int position) {
    }

    /**
     * Receives the thumbnail path and whether the original is missing locally, which is true when
     * it still has to be downloaded. It is called from both image and ECG taps.
     */
    public abstract void navigateZoomImage(String imagePath, MultiMediaVO multiMediaVO, boolean isDownload, int position);

    /**
     * Called from the drop-down arrow, with the arrow view as the anchor for the print menu.
     */
    public abstract void showPrintOption(int position, PatientEntity patientEntity, View view);

    /**
     * Called when the alert text of a CHAT_ALERT card is tapped.
     */
    public abstract void goToImmunizationScreen(int position, PatientEntity patientEntity);

    /**
     * Called when a HealthRADAR or Health Baseline card is tapped.
     */
    public abstract void healthRADAR(int position, PatientEntity patientEntity);

    /**
     * Holder for rows whose registered_by is -1 or 1. It only finds the spinner and is never
     * bound.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }

    }

}
