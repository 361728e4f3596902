/*
 * Lists monitoring readings, one row per MonitoringEntity. A row shows a date, an optional note,
 * and one of three bodies: a value with unit, a nested list of category sub-items, or a tappable
 * ECG thumbnail. The display of Height values depends on the stored "Height" unit preference,
 * which picks either conversion through Helper or a feet-and-inches string. Physical Activity
 * values are rebuilt into styled spans. The class is abstract: subclasses implement
 * navigateZoomImage, and setEcgView's click listener calls it.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.validator.Validation;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Pattern;

public abstract class DashboardItemDetailDataAdapter extends RecyclerView.Adapter<DashboardItemDetailDataAdapter.ItemHolder> {
    private Context context;
    private ArrayList<MonitoringEntity> monitoringEntities;
    private int patientAge;
    /**
     * Date with time of day for most items; Nutrition and Diet rows use the date-only format
     * below.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM, hh:mm a");
    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
    private Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");
    Gson gson;

    public DashboardItemDetailDataAdapter(Context context, ArrayList<MonitoringEntity> monitoringEntities, int patientAge) {
        this.context = context;
        this.monitoringEntities = monitoringEntities;
        this.patientAge = patientAge;
        this.gson = new Gson();
        Log.d("OpenAdapter_1_", "==DashboardItemDetailDataAdapter=");
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_detail, parent, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {

        MonitoringEntity monitoringEntity = monitoringEntities.get(position);
        // Hidden on every bind so a recycled row does not keep an ECG view; only the empty-value
        // ECG branch shows it again.
        holder.ll_ecg_view.setVisibility(View.GONE);
        // A created time of 0 counts as no date, and the date view is hidden.
        if (monitoringEntity.getCreatedDateTimeUTC() != 0) {
            Date d = new Date(monitoringEntity.getCreatedDateTimeUTC());
            String dateSatrtDate;
            if (monitoringEntity.getItemName().equalsIgnoreCase("Nutrition")||monitoringEntity.getItemName().equalsIgnoreCase("Diet")) {
                dateSatrtDate = simpleDateFormat1.format(d);
            } else {
                dateSatrtDate = simpleDateFormat.format(d);
            }
            holder.tv_value_date.setText(dateSatrtDate);
            holder.tv_value_date.setVisibility(View.VISIBLE);
        } else {
            holder.tv_value_date.setVisibility(View.GONE);
        }
        // Cleared first because the branches below build the value with append.
        holder.tv_value.setText("");
        if (monitoringEntity.getNotes() != null && monitoringEntity.getNotes().length() > 0) {
            holder.tv_value_note.setText(monitoringEntity.getNotes());
            holder.r1_note.setVisibility(View.VISIBLE);
        } else {
            holder.r1_note.setVisibility(View.GONE);
        }

        // When category item names exist, the single value is replaced by a nested vertical list
        // filled by a DashboardSubItemAdapter whose callbacks do nothing.
        if (monitoringEntity.getCategoryItemNames() != null && monitoringEntity.getCategoryItemNames().size() > 0) {
            holder.rl_value_container.setVisibility(View.GONE);
            holder.rv_sub_item.setVisibility(View.VISIBLE);
            DashboardSubItemAdapter dashboardSubItemAdapter = new DashboardSubItemAdapter(context, monitoringEntity.getCategoryItemNames()) {
                @Override
                protected void setSubAvgPhysical(TextView tvAvgValue) {

                }

                @Override
                public void onClickSet(View view) {

                }
            };
            holder.rv_sub_item.setAdapter(dashboardSubItemAdapter);
            dashboardSubItemAdapter.setItemName(monitoringEntity.getItemName());
            holder.rv_sub_item.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            holder.rv_sub_item.setLayoutManager(layoutManager);

            // Item names containing "Insulin" show the target value followed by " Units" at 60%
            // size in the datetime color; both spans cover 0 to 6, the full length of " Units".
            if(monitoringEntity.getItemName().contains("Insulin")){
                holder.tv_total.setText(monitoringEntity.getTarget_value());
                holder.r1_total.setVisibility(View.VISIBLE);
                SpannableString str = new SpannableString(" Units");
                str.setSpan(new RelativeSizeSpan(0.6f), 0,6, 0); // set size
                str.setSpan(new ForegroundColorSpan(context.getColor(R.color.datetime)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color
                holder.tv_total.append(str);

            }else {
                holder.r1_total.setVisibility(View.GONE);
            }
        } else {
            // Single-value rows never show the total line.
            holder.r1_total.setVisibility(View.GONE);
            holder.rv_sub_item.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(monitoringEntity.getValue())) {
                if (Validation.isNumeric(monitoringEntity.getValue())) {
                    // With the Height preference equal to the cm string and a Height item, the
                    // value goes through Helper.getConvertedResult (round-off flag and patient
                    // age) and then getFormattedValues.
                    if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Height")) && CommanStoredPreferences.getSentenceStringPref(context, "Height") != null && CommanStoredPreferences.getSentenceStringPref(context, "Height").equalsIgnoreCase(context.getResources().getString(R.string.cm)) && monitoringEntity.getItemName().equalsIgnoreCase("Height")) {
                        String formatedCMValue = Helper.getFormattedValues(Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getValue(), patientAge));
                        holder.tv_value.append(formatedCMValue);

                    }else if(!monitoringEntity.getItemName().equalsIgnoreCase("BMI")){
                        // Temperature is converted only when its round-off flag is set; BMI and
                        // all other numeric items are shown as stored.
                        if(monitoringEntity.getItemName().equalsIgnoreCase("Temperature")){
                            if(monitoringEntity.isRoundOff()){
                                String formatedCMValue = Helper.getFormattedValues(Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getValue(), patientAge));
                                holder.tv_value.append(formatedCMValue);
                            }else {
                                holder.tv_value.append(monitoringEntity.getValue());
                            }

                        }else {
                            holder.tv_value.append(monitoringEntity.getValue());
                        }
                    }

                    else {
                        holder.tv_value.append(monitoringEntity.getValue());
                    }

                    // In feet mode setText replaces whatever was appended above with
                    // Helper.getFeetInch of the parsed value.
                    if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Height")) && CommanStoredPreferences.getSentenceStringPref(context, "Height") != null && CommanStoredPreferences.getSentenceStringPref(context, "Height").equalsIgnoreCase(context.getResources().getString(R.string.feet)) && monitoringEntity.getItemName().equalsIgnoreCase("Height")) {
                        String value = Helper.getFeetInch(Float.parseFloat(monitoringEntity.getValue()));
                        holder.tv_value.setText(value);
                    }
                } else {
                    // Non-numeric values are cut at the first '#': "Normal#abc" shows "Normal",
                    // and a value without '#' is shown whole.
                    if (!TextUtils.isEmpty(monitoringEntity.getValue())) {
                        if (monitoringEntity.getValue().contains("#")) {
                            int charIndexofHash = monitoringEntity.getValue().indexOf("#");
                            String result = monitoringEntity.getValue().substring(0, charIndexofHash);
                            holder.tv_value.append(result);
                        } else {
                            holder.tv_value.append(monitoringEntity.getValue());
                        }

                    } else {
                        holder.tv_value.append(monitoringEntity.getValue());
                    }
                }
                // The value container is shown only when there is a value; the ECG branch below
                // leaves it as it was.
                holder.rl_value_container.setVisibility(View.VISIBLE);
            } else {
                // An empty value with remark "ECG" (any case) shows the ECG view in place of a
                // number.
                if (!TextUtils.isEmpty(monitoringEntity.getRemark()) && monitoringEntity.getRemark().equalsIgnoreCase("ECG")) {
                    holder.ll_ecg_view.setVisibility(View.VISIBLE);
                    setEcgView(monitoringEntity.getMultiMediaVO(), position, holder.ll_ecg_view);
                }
            }
        }
        // Cleared on every bind; a unit is set only when both unit and value are non-empty.
        holder.tv_value_unit.setText("");
        holder.tv_value_unit.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(monitoringEntity.getUnit()) && !TextUtils.isEmpty(monitoringEntity.getValue())) {
            String unitvalue;
            // The unit is parsed as HTML, so markup or entities in it are rendered; "kcal" in any
            // case is shown as "Cal".
            if (!Objects.isNull(String.valueOf(Html.fromHtml(monitoringEntity.getUnit()))) && String.valueOf(Html.fromHtml(monitoringEntity.getUnit())).equalsIgnoreCase("kcal")) {
                unitvalue = "Cal";
            } else {
                unitvalue = String.valueOf(Html.fromHtml(monitoringEntity.getUnit()));
            }

            holder.tv_value_unit.setText(unitvalue);
            if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Height")) && CommanStoredPreferences.getSentenceStringPref(context, "Height") != null && CommanStoredPreferences.getSentenceStringPref(context, "Height").equalsIgnoreCase(context.getResources().getString(R.string.feet)) && monitoringEntity.getItemName().equalsIgnoreCase("Height")) {
                holder.tv_value_unit.setText("");
            }
        }
        // Example: "30 min,Steps 1200 step(s)" becomes "30 " and "Steps 1200 " after the
        // replacements and split. They are shown as "30" with a small "mins", then ", ", then
        // "Steps 1,200" with a small "steps". The unit view is hidden because the suffixes carry
        // the units.
        if (monitoringEntity.getItemName().equalsIgnoreCase("Physical Activity") && monitoringEntity.getValue() != null) {
            holder.tv_value_unit.setVisibility(View.GONE);
            String[] arr = monitoringEntity.getValue().replace("min","").replace("step(s)","").split(",");
            holder.tv_value.setText("");
            for(int i=0;i<arr.length;i++){
                SpannableString str = new SpannableString(arr[i].trim());
                String withoutSpace="";
                str.setSpan(new RelativeSizeSpan(1f),0,arr[i].trim().length(), 0); // set size
                if(arr[i].trim().contains("Steps")){

                    // The step count must be an integer once "Steps", "steps" and spaces are
                    // removed, or parseInt throws NumberFormatException; the formatter then groups
                    // digits with the locale's separator.
                    int withoutspece = Integer.parseInt(arr[i].trim().replace("Steps","").replace(" ","").replace("steps",""));
                    DecimalFormat myFormatter = new DecimalFormat("#,###,###");
                     withoutSpace = myFormatter.format(withoutspece);
                    SpannableString str1 = new SpannableString("Steps "+withoutSpace);
                    str1.setSpan(new RelativeSizeSpan(1f),0,withoutSpace.length(), 0);
                    holder.tv_value.append(str1);
                }else
                {
                    holder.tv_value.append(str);
                }
                SpannableString spValue;
                if(arr[i].trim().contains("Steps")){
                     spValue = new SpannableString("steps");
                }else {
                     spValue = new SpannableString("mins");
                }

                // Suffix at half size in the unit view's current color, so it reads like the unit
                // label.
                spValue.setSpan(new RelativeSizeSpan(0.5f), 0,spValue.length(), 0);
                spValue.setSpan(new ForegroundColorSpan(holder.tv_value_unit.getCurrentTextColor()), 0, spValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color
                holder.tv_value.append(spValue);
                // Adds a comma between parts but not after the last one.
                if(i!=arr.length-1)
                holder.tv_value.append(", ");
            }

        }
    }

    @Override
    public int getItemCount() {
        return monitoringEntities.size();
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_value;
        private TextView tv_value_unit;
        private TextView tv_value_date;
        private TextView tv_value_note;
        TextView r1_total_name;
        TextView tv_total;
        private RelativeLayout rl_value_container;
        private RelativeLayout r1_note;
        RelativeLayout r1_total;
        private RecyclerView rv_sub_item;
        private LinearLayout ll_ecg_view;
        private ImageView iv_ecg_thumbnail;



        public ItemHolder(View view) {
            super(view);

            tv_value = view.findViewById(R.id.tv_value);
            tv_value_unit = view.findViewById(R.id.tv_value_unit);
            tv_value_date = view.findViewById(R.id.tv_value_date);
            tv_value_note = view.findViewById(R.id.tv_value_note);
            r1_total_name = view.findViewById(R.id.r1_total_name);
            tv_total = view.findViewById(R.id.tv_total);
            rl_value_container = view.findViewById(R.id.value_container);
            r1_note = view.findViewById(R.id.r1_note);
            r1_total = view.findViewById(R.id.r1_total);
            rv_sub_item = view.findViewById(R.id.rv_sub_item);
            ll_ecg_view = view.findViewById(R.id.ll_ecg_view);
            iv_ecg_thumbnail = view.findViewById(R.id.iv_ecg_thumbnail);

        }
    }

    /**
     * Prefers the file from Helper.getPath, tried only when investigationID is 1000; an
     * IOException there is logged and treated as no file. If there is no such file, it falls back
     * to the thumbnail path, marks the item as a download, and writes the thumbnail bytes there
     * when no file exists. A null multiMediaVO leaves the view with no click listener.
     */
    public void setEcgView(MultiMediaVO multiMediaVO, int position, LinearLayout iv_ecg_view) {
        if (multiMediaVO == null) {
            return;
        }

        boolean isDownload = false;
        File file = null;
        try {
            if (multiMediaVO.getInvestigationID() == 1000) {
                file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        String path = null;
        if (file == null || !file.exists()) {
            path = multiMediaVO.getThumbNailImagePath();
            isDownload = true;
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);

                if (!file.exists()) {
                    FileOutputStream out = null;

                    try {

                        // Write errors are only logged; the listener is still attached below.
                        out = new FileOutputStream(file);
                        out.write(multiMediaVO.getThumbNailImageInByteFormat());
                        out.close();
                        out = null;

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            path = file.getAbsolutePath();
        }
        // isDownload is reassigned above, so this final copy is needed for the anonymous listener
        // to capture it.
        final boolean finalIsDownlaod = isDownload;

        iv_ecg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener always passes the thumbnail path and the flag computed when this
                // row was bound.
                navigateZoomImage(multiMediaVO.getThumbNailImagePath(), multiMediaVO, finalIsDownlaod, position);
            }
        });


    }

    /**
     * Subclasses decide what tapping an ECG thumbnail does; the path, flag and row position come
     * from setEcgView.
     */
    public abstract void navigateZoomImage(String path, MultiMediaVO multiMediaVO, boolean isDownload, int position);

}
