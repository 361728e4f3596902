/*
 * Builds the patient dashboard list. Position 0 of the monitoring list becomes a doctors panel,
 * and every later entry becomes a monitoring card. One extra trailing slot always follows the
 * list. When a card is bound, its title, value, unit, date, notes, nested sub-items, target text
 * and ECG thumbnail are worked out from the entity, from stored unit preferences and from Helper
 * conversions. Clicks, navigation, payment, care-plan, target and averaging work go to abstract
 * hooks that the host must implement. Shared state covers a palette cursor that advances across
 * binds, a one-shot flag for the physical-activity average, and the mandatoryCardFilled flag,
 * which both binding and clicking read.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.HealthRadarDoctorsAdapter;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.validator.Validation;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Abstract so that the hosting screen supplies every navigation, payment and data hook, while the
 * adapter itself only decides what each row shows.
 */
public abstract class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder> {

    /**
     * Palette cursor holding the index of the last colour handed out; it starts at -1 so the first
     * pre-increment yields 0. With a three-colour palette, successive new cards get indexes 0, 1,
     * 2, 0, and so on.
     */
    int colorIndex = -1;
    Context context;

    /**
     * Formats dates on cards as an abbreviated month and day, while simpleDateFormat1 gives the
     * 12-hour clock time shown for ECG records; both use the default locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd");
    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a");

    /**
     * Title colours loaded once from resources in the constructor and handed out in turn to cards
     * that have no colour yet.
     */
    int[] color;
    /**
     * Backing list held by reference; entry 0 drives the doctors panel and the remaining entries
     * drive monitoring cards.
     */
    ArrayList<MonitoringEntity> drPtSelfMonitorings;
    /**
     * Passed to Helper.getConvertedResult whenever a numeric value is converted for display.
     */
    int patientAge;
    /**
     * When false, the titles of ordinary cards use a fixed colour and clicks on them are ignored;
     * Health Baseline and COVID Vaccination cards stay clickable either way.
     */
    boolean mandatoryCardFilled;
    /**
     * One-shot flag. After the nested sub-adapter has once triggered setAvgPhysical, it stays
     * false for the adapter's lifetime, because nothing shown sets it back to true.
     */
    private boolean setAvgValue = true;
    /**
     * Language key passed to Helper.getItemOfLanguage to choose between the regional and the
     * default item name.
     */
    String monitoring_language="";

    public DashboardAdapter(Context context, ArrayList<MonitoringEntity> ptSelfMonitorings, int patientAge, String monitoring_language) {
        this.context = context;
        this.drPtSelfMonitorings = ptSelfMonitorings;
        this.patientAge = patientAge;

        this.monitoring_language = monitoring_language;
        // The palette must not be empty, because card colouring indexes color[0] on the first card
        // without a colour.
        color = context.getResources().getIntArray(R.array.title_color_array);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row inflates the same layout, and onBindViewHolder decides which of its sections
        // are visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_view_item, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Holders are recycled, so the main sections are hidden first and each branch below
        // shows only the ones it needs.
        holder.doctrsRl.setVisibility(View.GONE);//for doctors view
        holder.dashItemRl.setVisibility(View.GONE);
        holder.dashIteml.setVisibility(View.GONE);

        holder.rl_baseline_covid_containor.setVisibility(View.GONE);
        // When position equals the list size, the row is the extra slot added by getItemCount, and
        // it falls through to the final else branch.
        if (position < drPtSelfMonitorings.size()) {
            final MonitoringEntity drPtSelfMonitoring = drPtSelfMonitorings.get(position);
            // The first entry is a carrier for the doctors panel, not a monitoring card; only its
            // doctor count and nested list are read.
            if (position == 0) {//for doctors view
                holder.doctrsRl.setVisibility(View.VISIBLE);
                //if no doc is added to pat self monitored then show enroll doc option
                if (drPtSelfMonitoring.getDoctorCount() == 0) {
                    holder.addDocLl.setVisibility(View.VISIBLE);
                } else {
                    //display doc dashboard
                    holder.doctorsRv.setVisibility(View.VISIBLE);
                    // Collects doctor entries only when there are more than one. With exactly one
                    // doctor the list stays empty, so the panel shows the message text and the
                    // add-doctor text instead.
                    ArrayList doctorsArrayList = new ArrayList<>();
                    if (drPtSelfMonitoring.getDoctorCount() == 1) {
                        holder.tvAddDoc.setVisibility(View.VISIBLE);
                        holder.msgTV.setText(R.string.no_doctor_added_healthradar);
                        holder.msgTV.setTextColor(ContextCompat.getColor(holder.msgTV.getContext(),R.color.unit));

                    } else if (drPtSelfMonitoring.getDoctorCount() > 1) {
                        // Copies the entity's nested list into the doctors list, and that list
                        // feeds HealthRadarDoctorsAdapter.
                        doctorsArrayList.addAll(drPtSelfMonitoring.getMonitoringEntityArrayList());
                    }
                    // The add-doctor icon listener is attached whatever the doctor count.
                    holder.ivAddDoc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigateAddDoctor();

                        }
                    });

                    // Once doctors are listed, the message and add-doctor text give way to the add
                    // icon and the separator.
                    if (doctorsArrayList.size() > 0) {
                        holder.msgTV.setVisibility(View.GONE);
                        holder.tvAddDoc.setVisibility(View.GONE);
                        holder.ivAddDoc.setVisibility(View.VISIBLE);
                        holder.viewSeparator.setVisibility(View.VISIBLE);
                    }
                    //onclick on radar / care plan
                    holder.doctorsRv.setAdapter(new HealthRadarDoctorsAdapter(holder.doctorsRv.getContext(), doctorsArrayList) {
                        @Override
                        public void onHealthRadarClick(PtMobAppointmentVO ptMobAppointmentVO, int isFreeTvisitTaken) {
                            DashboardAdapter.this.makePayment(isFreeTvisitTaken, ptMobAppointmentVO);
                        }

                        @Override
                        public void onCarePlanClick(PtMobAppointmentVO ptMobAppointmentVO, int position) {
                            DashboardAdapter.this.onCarePlan(position, ptMobAppointmentVO);
                        }
                    });
                }
                //onclick on enroll doc / open doctor search
                holder.addDocLl.setOnClickListener(v -> navigateToDoctorSearch());
            } else {
                // A colour of -1 marks an entity that has none yet. The chosen colour is stored on
                // the entity, so the card keeps the same colour on every rebind and only consumes
                // one palette slot.
                if (drPtSelfMonitoring.getColor() == -1) {
                    // Wraps the cursor: when it sits on the last index, it is reset to -1 so the
                    // pre-increment below gives 0.
                    if (colorIndex == color.length - 1)
                        colorIndex = -1;
                    drPtSelfMonitoring.setColor(color[++colorIndex]);
                }

                // A BMI card is shown only when it has a value other than "0"; an empty value also
                // keeps it hidden.
                if(drPtSelfMonitoring.getItemName().equalsIgnoreCase("BMI")){

                    if(!TextUtils.isEmpty(drPtSelfMonitoring.getValue()) && !drPtSelfMonitoring.getValue().equalsIgnoreCase("0"))
                        holder.dashItemRl.setVisibility(View.VISIBLE);
                    else
                        holder.dashItemRl.setVisibility(View.GONE);
                }
                else if(drPtSelfMonitoring.getItemName().equalsIgnoreCase("Health Baseline") || drPtSelfMonitoring.getItemName().equalsIgnoreCase("COVID Vaccination")){

                    holder.rl_baseline_covid_containor.setVisibility(View.VISIBLE);

                    if(drPtSelfMonitoring.getItemName().equalsIgnoreCase("Health Baseline")){
                        holder.tv_covid_title.setText(drPtSelfMonitoring.getItemName());
                        holder.tv_covid_title.setTextColor(context.getColor(R.color.profile_builder_clr));
                        holder.iv_icon.setImageDrawable(context.getDrawable(R.drawable.profile_builder));

                        // textValue is expected to look like "85%". It is shown as the subtitle,
                        // then the percent sign is stripped so the number can be compared.
                        if(!TextUtils.isEmpty(drPtSelfMonitoring.getTextValue())){
                            holder.tv_covid_sub_title.setText(drPtSelfMonitoring.getTextValue());
                            String number_val = drPtSelfMonitoring.getTextValue().replace("%","");
                            try {
                                int numVal = Integer.valueOf(number_val);
                                // Example: "85%" gives 85, which is at least 77, so the alert icon
                                // is hidden; "60%" gives 60, so it is shown. A value such as
                                // "85.5" fails to parse and is handled by the catch below.
                                if(numVal >= 77){
                                    holder.iv_alert_health.setVisibility(View.GONE);
                                }
                                else{
                                    holder.iv_alert_health.setVisibility(View.VISIBLE);
                                }
                            } catch (NumberFormatException e) {
                                // non-numeric percentage: leave the alert as it is
                            }

                            holder.tv_covid_sub_title.setVisibility(View.VISIBLE);
                        }
                        else{
                            // With no text value, the subtitle shows the completion prompt
                            // instead; its visibility is left as it was.
                            holder.tv_covid_sub_title.setText(context.getString(R.string.kindly_complete));
                        }
                    }
                    else{
                        holder.tv_covid_title.setText(context.getResources().getString(R.string.title_covid));
                        holder.tv_covid_title.setTextColor(context.getColor(R.color.covid_color));
                        // The COVID subtitle is hidden once a text value exists and shown while it
                        // is empty.
                        if(!TextUtils.isEmpty(drPtSelfMonitoring.getTextValue()))
                            holder.tv_covid_sub_title.setVisibility(View.GONE);
                        else
                            holder.tv_covid_sub_title.setVisibility(View.VISIBLE);
                        holder.iv_icon.setImageDrawable(context.getDrawable(R.drawable.covid));
                    }
                }
                else
                    holder.dashItemRl.setVisibility(View.VISIBLE);

                if(position == drPtSelfMonitorings.size()-1)
                    holder.card_view2.setVisibility(View.VISIBLE);

                System.out.println("drPtSelfMonitoring.getItemRegionalName()============="+drPtSelfMonitoring.getItemRegionalName());
                System.out.println("monitoring_language============="+monitoring_language);
                System.out.println("drPtSelfMonitoring.getItemName()============="+drPtSelfMonitoring.getItemName());
                // The title falls back between the regional name and the item name according to
                // monitoring_language.
                holder.tv_title.setText(Helper.getItemOfLanguage(drPtSelfMonitoring.getItemRegionalName(),monitoring_language,drPtSelfMonitoring.getItemName()));
                holder.iv_trends.setVisibility(View.GONE);
                if (drPtSelfMonitoring.getNotes() != null && drPtSelfMonitoring.getNotes().length() > 0) {
                    holder.notesText.setText(drPtSelfMonitoring.getNotes());
                    holder.r1_note.setVisibility(View.VISIBLE);
                } else
                    holder.r1_note.setVisibility(View.GONE);

                // This is the same test that itemClicked applies to ordinary cards, so a title in
                // its palette colour marks a card that responds to clicks.
                if (isMandatoryCardFilled() && drPtSelfMonitoring.isClickEnable())
                    holder.tv_title.setTextColor(drPtSelfMonitoring.getColor());
                else
                    holder.tv_title.setTextColor(context.getColor(R.color.patient_name_color));

                // The date is hidden by default and shown again below only when the card has a
                // value or notes to date.
                holder.tv_date.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(drPtSelfMonitoring.getValue())) {

                    String val = drPtSelfMonitoring.getValue();

                    // Items outside "Vitals" that have option values display the first option's
                    // label instead of the raw value. A label such as "Good#2" displays as "Good".
                    // A label without '#' (or an empty one) is also written back into the entity's
                    // value, so later reads of getValue on this entity see the label.
                    if (!drPtSelfMonitoring.getXmlLocation().equalsIgnoreCase("Vitals") && drPtSelfMonitoring.getOptionValues() != null && drPtSelfMonitoring.getOptionValues().size() > 0) {
                        val = drPtSelfMonitoring.getOptionValues().get(0).getDisplayLabel();
                        if (TextUtils.isEmpty(val) || !val.contains("#"))
                            drPtSelfMonitoring.setValue(val);
                        else
                            val = val.substring(0, val.indexOf("#"));

                    } else {
                        // For Vitals, or items without options, numeric values other than Blood
                        // Pressure and BMI go through Helper conversion and formatting using
                        // patientAge. The exception is Temperature without round-off, which is
                        // shown raw. Non-numeric values are shown unchanged.
                        if (!drPtSelfMonitoring.getItemName().equalsIgnoreCase("Blood Pressure")) {
                            if (Validation.isNumeric(val)) {
                                if (!drPtSelfMonitoring.getItemName().equalsIgnoreCase("BMI")) {
                                    if (drPtSelfMonitoring.getItemName().equalsIgnoreCase("Temperature")
                                            && !drPtSelfMonitoring.isRoundOff()) {
                                        val = drPtSelfMonitoring.getValue();
                                    } else {
                                        val = Helper.getFormattedValues(
                                                Helper.getConvertedResult(drPtSelfMonitoring.isRoundOff(),
                                                        drPtSelfMonitoring.getValue(), patientAge));
                                    }
                                }

                            }
                        }
                    }

                    holder.tv_value.setText(val);
                    holder.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._7sdp));
                    // The update time is stored in UTC; Helper converts it to local time before it
                    // is formatted as month and day.
                    Date date = new Date(Helper.convertToCurrentTimeZone(drPtSelfMonitoring.getUpdatedDateTimeUTC()));
                    String formattedDate = simpleDateFormat.format(date);

                    // The date appears when either the displayed value or the notes are non-empty.
                    if (TextUtils.isEmpty(val) && TextUtils.isEmpty(drPtSelfMonitoring.getNotes()))
                        holder.tv_date.setVisibility(View.GONE);
                    else
                        holder.tv_date.setVisibility(View.VISIBLE);

                    holder.tv_date.setText(formattedDate);
                    if (!TextUtils.isEmpty(drPtSelfMonitoring.getUnit())) {
                        // The unit is run through Html.fromHtml so that markup and entities render
                        // as plain text; a unit of "kcal" is displayed as "Cal".
                        String unit = Objects.isNull(String.valueOf(Html.fromHtml(drPtSelfMonitoring.getUnit()))) ? String.valueOf(Html.fromHtml(drPtSelfMonitoring.getUnit())) : String.valueOf(Html.fromHtml(drPtSelfMonitoring.getUnit()));
                        if (!Objects.isNull(String.valueOf(Html.fromHtml(drPtSelfMonitoring.getUnit()))) && String.valueOf(Html.fromHtml(drPtSelfMonitoring.getUnit())).equalsIgnoreCase("kcal")) {
                            unit = "Cal";
                        }
                        holder.tv_unit.setText(unit);
                        // For Height, a stored "Height" preference equal to the feet string shows
                        // startValue with no unit. After that, a raw unit of "Feet" or "inch"
                        // converts the value to centimetres through Helper and clears the unit.
                        // Because the second check runs last, it overrides the first.
                        if (drPtSelfMonitoring.getItemName().equalsIgnoreCase("Height")) {
                            holder.tv_value.setText(val);
                            if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Height")) && (CommanStoredPreferences.getSentenceStringPref(context, "Height")) != null) {
                                if (CommanStoredPreferences.getSentenceStringPref(context, "Height").equalsIgnoreCase(context.getResources().getString(R.string.feet)) && !TextUtils.isEmpty(drPtSelfMonitoring.getStartValue())) {
                                    holder.tv_value.setText(drPtSelfMonitoring.getStartValue());
                                    holder.tv_unit.setText("");
                                }
                            }
                            if (TextUtils.equals("Feet", drPtSelfMonitoring.getUnit())
                                    || TextUtils.equals("inch", drPtSelfMonitoring.getUnit())) {
                                String result = Helper.convertHeightIntoCms(drPtSelfMonitoring.getValue());
                                holder.tv_value.setText(String.valueOf(result));
                                holder.tv_unit.setText("");
                            }

                        }

                        // For Weight, a stored "Weight" preference of lbs shows the converted
                        // startValue in lbs. With no stored preference, the same happens when the
                        // stored profile country is "United States". Otherwise the value computed
                        // earlier is kept.
                        if (drPtSelfMonitoring.getItemName().equalsIgnoreCase("Weight")) {
                            holder.tv_value.setText(val);
                            if (drPtSelfMonitoring.getItemName().equalsIgnoreCase("Weight") && !TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Weight")) && (CommanStoredPreferences.getSentenceStringPref(context, "Weight")) != null) {
                                if (CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase(context.getResources().getString(R.string.lbs)) && !TextUtils.isEmpty(drPtSelfMonitoring.getStartValue())) {
                                    val = Helper.getFormattedValues(Helper.getConvertedResult(drPtSelfMonitoring.isRoundOff(), drPtSelfMonitoring.getStartValue(), patientAge));
                                    holder.tv_value.setText(val);
                                    holder.tv_unit.setText("lbs");

                                }
                            } else {
                                if (drPtSelfMonitoring.getItemName().equalsIgnoreCase("Weight") && TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Weight")) && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "profilePtCountryName"))) {
                                    if (!TextUtils.isEmpty(drPtSelfMonitoring.getStartValue())) {
                                        val = Helper.getFormattedValues(Helper.getConvertedResult(drPtSelfMonitoring.isRoundOff(), drPtSelfMonitoring.getStartValue(), patientAge));
                                        holder.tv_value.setText(val);
                                        holder.tv_unit.setText("lbs");

                                    }

                                }

                            }
                        }
                    } else {
                        // Clears the unit so that a recycled holder does not keep a unit from a
                        // previous card.
                        holder.tv_unit.setText("");
                    }
                }
                // Entities with category sub-items get a nested list, unless their uiControl is
                // "ex". getUiControl is read without a null check here.
                if (drPtSelfMonitoring.getCategoryItemNames() != null && drPtSelfMonitoring.getCategoryItemNames().size() > 0 && !drPtSelfMonitoring.getUiControl().equalsIgnoreCase("ex")) {
                    holder.rv_sub_item.setVisibility(View.VISIBLE);
                    // Sub-row clicks go through itemClicked with the nested RecyclerView as the
                    // view, so they obey the same click gating. setSubAvgPhysical forwards to
                    // setAvgPhysical at most once per adapter, and only when the sub-adapter's
                    // uiControl is "ex".
                    DashboardSubItemAdapter dashboardChildItemAdapter = new DashboardSubItemAdapter(context, drPtSelfMonitoring.getCategoryItemNames()) {
                        @Override
                        protected void setSubAvgPhysical(TextView valueTextView) {
                            if (uiControl.equalsIgnoreCase("ex")) {
                                if (DashboardAdapter.this.setAvgValue) {
                                    DashboardAdapter.this.setAvgValue = false;
                                    DashboardAdapter.this.setAvgPhysical(valueTextView);
                                }
                            }
                        }

                        @Override
                        public void onClickSet(View view) {
                            DashboardAdapter.this.itemClicked(drPtSelfMonitoring, position, holder.rv_sub_item);
                        }
                    };
                    // uiControl and item name are set on the sub-adapter before it is attached,
                    // because its callbacks read uiControl while its rows bind.
                    dashboardChildItemAdapter.setUiControl(drPtSelfMonitoring.getUiControl());
                    dashboardChildItemAdapter.setItemName(drPtSelfMonitoring.getItemName());
                    holder.rv_sub_item.setAdapter(dashboardChildItemAdapter);
                    holder.rv_sub_item.setHasFixedSize(true);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    holder.rv_sub_item.setLayoutManager(linearLayoutManager);
                    // The nested list replaces the single value row.
                    holder.rl_data.setVisibility(View.GONE);

                    // Insulin items also show a total row. The setTargetData hook fills the total
                    // views here, and it is called again further down for the target views.
                    if (drPtSelfMonitoring.getItemName().contains("Insulin")) {
                        holder.r1_total.setVisibility(View.VISIBLE);
                        setTargetData(drPtSelfMonitoring, position, holder.tv_total, holder.r1_total_name);
                    } else
                        holder.r1_total.setVisibility(View.GONE);

                    // Both branches reset the parent's layout params to full width and wrapped
                    // height, so a recycled holder does not keep other params.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.rl_parent_view.setLayoutParams(params);

                } else {
                    holder.rv_sub_item.setVisibility(View.GONE);

                    holder.rl_data.setVisibility(View.VISIBLE);
                    holder.r1_total.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.rl_parent_view.setLayoutParams(params);
                    holder.rl_data.setVerticalGravity(15);


                    // Because && binds tighter than ||, this means: the name is "Physical
                    // Activity", or uiControl is non-empty and equals "ex". Those cards hide the
                    // unit, enlarge the value and let setAvgPhysical overwrite the value text set
                    // earlier.
                    if (drPtSelfMonitoring.getItemName().equalsIgnoreCase("Physical Activity") || !TextUtils.isEmpty(drPtSelfMonitoring.getUiControl()) && drPtSelfMonitoring.getUiControl().equalsIgnoreCase("ex")) {
                        holder.tv_unit.setVisibility(View.GONE);
                        holder.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._9sdp));
                        setAvgPhysical(holder.tv_value);
                    } else
                        holder.tv_unit.setVisibility(View.VISIBLE);
                }

                // ECG cards take their date and time from the linked patient entity's creation
                // time, replacing the date shown above. A null patient entity leaves the ECG
                // section as it was.
                if (!TextUtils.isEmpty(drPtSelfMonitoring.getRemark()) && drPtSelfMonitoring.getRemark().equalsIgnoreCase("ECG")) {
                    PatientEntity patientEntity = drPtSelfMonitoring.getPatientEntityMonitoring();
                    if (patientEntity != null) {
                        Date date = new Date(Helper.convertToCurrentTimeZone(patientEntity.getCreated_on()));
                        String formattedDate = simpleDateFormat.format(date);
                        String timeDate = simpleDateFormat1.format(date);
                        holder.tv_date.setVisibility(View.VISIBLE);
                        holder.ll_ecg_view.setVisibility(View.VISIBLE);
                        holder.tv_date.setText(formattedDate);
                        holder.tvECGRecordTime.setText(timeDate);
                        setEcgView(patientEntity.getMultiMediaVO(), position, holder.iv_ecg_thumbnail);
                    }
                } else { // for ecg
                    holder.ll_ecg_view.setVisibility(View.GONE);
                }

                // The parent layout, the value row and the card all route clicks through
                // itemClicked, which applies the gating.
                holder.rl_parent_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClicked(drPtSelfMonitoring, position, view);
                    }
                });
                holder.rl_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClicked(drPtSelfMonitoring, position, view);
                    }
                });

                // Every card asks the host to fill its target value and label, including Insulin
                // cards, which were already asked for their total.
                setTargetData(drPtSelfMonitoring, position, holder.tv_target_value, holder.tv_target_lbl);
                holder.iv_alert.setVisibility(View.GONE);

                if(drPtSelfMonitoring.isAlertFlag()){
                    holder.iv_alert.setVisibility(View.GONE);
                }
                holder.card_view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClicked(drPtSelfMonitoring, position, view);
                    }
                });
            }
        } else {
            // The extra trailing slot shows the dashIteml section instead of a card.
            holder.dashIteml.setVisibility(View.VISIBLE);
            holder.dashItemRl.setVisibility(View.GONE);
        }


    }


    /**
     * Health Baseline and COVID Vaccination always reach onClickItem. Other cards reach it only
     * when mandatoryCardFilled is set and the entity is click-enabled; otherwise the click is
     * dropped without feedback.
     */
    private void itemClicked(MonitoringEntity monitoringEntity, int position, View view) {

        if (monitoringEntity.getItemName().equalsIgnoreCase("COVID Vaccination") || monitoringEntity.getItemName().equalsIgnoreCase("Health Baseline"))
            onClickItem(monitoringEntity, position, view);
        else {
            if (!mandatoryCardFilled || !monitoringEntity.isClickEnable()) {
                return;
            }

            onClickItem(monitoringEntity, position, view);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the trailing slot. An empty list therefore still
        // produces one row, which is that slot.
        return drPtSelfMonitorings.size()+1;
    }

    /**
     * Caches every view lookup once per holder, so binding only toggles and fills the cached
     * views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent_view, rl_data, r1_note,r1_total, rl_child_1, rl_taget,rl_baseline_covid_containor;
        LinearLayout ll_ecg_view;
        TextView tv_title, tv_date, tv_value, tv_unit, tv_target_value, tv_target_lbl, notesText, tv_total, r1_total_name,tv_covid_title,tv_covid_sub_title;
        ImageView iv_trends, iv_alert, iv_ecg_thumbnail, iv_next,iv_icon,iv_alert_health;
        RecyclerView rv_sub_item;
        CardView card_view2;
        RelativeLayout dashItemRl,dashIteml;
        RelativeLayout doctrsRl;
        LinearLayout addDocLl;
        TextView enrollDocTv, msgTV, tvECGRecordTime,tvAddDoc;
        RecyclerView doctorsRv;
        ImageView ivAddDoc;
        TextView tvDoctorReview;
        View viewSeparator;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent_view = itemView.findViewById(R.id.rl_parent_view);
            rl_data = itemView.findViewById(R.id.rl_data);
            r1_total = itemView.findViewById(R.id.r1_total);
            rl_child_1 = itemView.findViewById(R.id.rl_child_1);
            rl_taget = itemView.findViewById(R.id.rl_taget);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_next = itemView.findViewById(R.id.iv_next);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_target_value = itemView.findViewById(R.id.tv_target_value);
            tv_target_lbl = itemView.findViewById(R.id.tv_target_lbl);
            notesText = itemView.findViewById(R.id.notesText);
            tv_covid_title = itemView.findViewById(R.id.tv_covid_title);
            tv_covid_sub_title = itemView.findViewById(R.id.tv_covid_sub_title);
            r1_total_name = itemView.findViewById(R.id.r1_total_name);
            tv_total = itemView.findViewById(R.id.tv_total);
            iv_trends = itemView.findViewById(R.id.iv_trends);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            rv_sub_item = itemView.findViewById(R.id.rv_sub_item);
            r1_note = itemView.findViewById(R.id.r1_note);
            iv_alert = itemView.findViewById(R.id.iv_alert);
            iv_ecg_thumbnail = itemView.findViewById(R.id.iv_ecg_thumbnail);
            card_view2 = itemView.findViewById(R.id.card_view2);
            dashItemRl = itemView.findViewById(R.id.dashItemRl);
            doctrsRl = itemView.findViewById(R.id.doctrsRl);
            addDocLl = itemView.findViewById(R.id.addDocLl);
            enrollDocTv = itemView.findViewById(R.id.enrollDocTv);
            msgTV = itemView.findViewById(R.id.msgTV);
            doctorsRv = itemView.findViewById(R.id.doctorsRv);
            doctorsRv = itemView.findViewById(R.id.doctorsRv);
            dashIteml = itemView.findViewById(R.id.dashIteml);
            ll_ecg_view = itemView.findViewById(R.id.ll_ecg_view);
            rl_baseline_covid_containor = itemView.findViewById(R.id.rl_baseline_covid_containor);
            tvECGRecordTime = itemView.findViewById(R.id.tvECGRecordTime);
            ivAddDoc = itemView.findViewById(R.id.ivAddDoc);
            tvDoctorReview = itemView.findViewById(R.id.tvDoctorReview);
            viewSeparator=itemView.findViewById(R.id.viewSeparator);
            tvAddDoc = itemView.findViewById(R.id.tvAddDoc);
            // The doctors list gets its layout manager once here, so each bind only has to swap in
            // a new adapter.
            doctorsRv.setLayoutManager(new LinearLayoutManager(DashboardAdapter.this.context));

            iv_alert_health = itemView.findViewById(R.id.iv_alert_health);

        }


    }

    /**
     * Click debouncer: a click removes the listener, and after 3000 ms a new one is installed. The
     * replacement is built with the single-argument constructor, so its position stays 0.
     */
    class MyClickListner implements View.OnClickListener {
        MonitoringEntity monitoringEntity;
        int position;
        public MyClickListner(int position, MonitoringEntity monitoringEntity) {
            this.position = position;
            this.monitoringEntity = monitoringEntity;
        }
        public MyClickListner(MonitoringEntity monitoringEntity){
            this.monitoringEntity = monitoringEntity;
        }
        @Override
        public void onClick(View view) {
            // disable the view for 3 seconds to ignore repeated clicks
            view.setOnClickListener(null);
            view.getId();
            // A Handler created without arguments posts to the looper of the calling thread, which
            // is the UI thread for click callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setOnClickListener(new MyClickListner(monitoringEntity));
                }
            }, 3000);
        }
    }

    /**
     * Called by itemClicked only after its gating check has passed.
     */
    public abstract void onClickItem(MonitoringEntity monitoringEntity, int position, View view);
    /**
     * Writes target text into the given pair of views; it is used both for the target row and for
     * the Insulin total row.
     */
    public abstract void setTargetData(MonitoringEntity monitoringEntity, int position, TextView tvTargetValue, TextView tvTargetLable);
    public abstract void navigateAddDoctor();
    public abstract void navigateToDoctorSearch();

    //HealthRadar
    public abstract void makePayment(int ispaid, PtMobAppointmentVO ptMobAppointmentVO);

    //CarePlan
    public abstract void onCarePlan(int position, PtMobAppointmentVO ptMobAppointmentVO);

    /**
     * Receives the thumbnail path, the media object, whether the original file is missing locally,
     * and the row position.
     */
    public abstract void navigateZoomImage(String originalPathFileName, MultiMediaVO multiMediaVO, boolean isDownlaod, int position);

    /**
     * Writes an averaged physical-activity value into the given TextView. It is called on binding
     * Physical Activity or "ex" cards, and at most once from a sub-adapter.
     */
    public abstract void setAvgPhysical(TextView ivValue);

    /**
     * With no media object it returns without touching the thumbnail or its listener.
     */
    public void setEcgView(final MultiMediaVO multiMediaVO, int position, ImageView ivECGThumbnail){

        if(multiMediaVO == null)
            return;

        File file = null;
        try {
            // A local original file is looked up only for investigation ID 1000. Any other ID
            // leaves file null, which counts as needing a download.
            if(multiMediaVO.getInvestigationID()==1000) {
                file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Download is needed when there is no file or the file does not exist on disk.
        boolean isDownlaod = file == null || !file.exists();

        if(isDownlaod){
            // no local file: write the thumbnail from its bytes if missing
            String path = multiMediaVO.getThumbNailImagePath();
            if(!TextUtils.isEmpty(path)){
                File temp_file = new File(path);
                if(!temp_file.exists()) {
                    try {
                        FileOutputStream fout = new FileOutputStream(temp_file);
                        fout.write(multiMediaVO.getThumbNailImageInByteFormat());
                        fout.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }else {
            file.getAbsolutePath();
        }

        // A final copy is needed so the anonymous listener can capture the flag.
        final boolean finalIsDownlaod = isDownlaod;
        ivECGThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zoom hook always gets the thumbnail path, even when the original file exists
                // locally.
                navigateZoomImage(multiMediaVO.getThumbNailImagePath(), multiMediaVO, finalIsDownlaod, position);
            }
        });

    }

    /**
     * Read during binding for title colour and during clicks for gating.
     */
    public boolean isMandatoryCardFilled() {
        return mandatoryCardFilled;
    }

    /**
     * Changing it affects clicks at once, because itemClicked reads the field, but cards already
     * bound keep their title colour until they are bound again.
     */
    public void setMandatoryCardFilled(boolean mandatoryCardFilled) {
        this.mandatoryCardFilled = mandatoryCardFilled;
    }
}
