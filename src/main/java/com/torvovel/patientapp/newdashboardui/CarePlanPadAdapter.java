/*
 * Binds a list of CaseSummaryAdapterStatic records into dashboard cards, each with a colored
 * title, a description and, for tabular records, a table of label/value rows. onBindViewHolder
 * picks a title color once per record and stores it on the record. When isTabularViewItem holds,
 * it fills tl_group with one drawTabularData row per grouped detail, preceded by a header row when
 * the record has a second value column. drawTabularData formats each value by its name, its units
 * and the patient age given to the constructor. Subclasses supply navigateCarePlan, which runs
 * when the "Monitoring Parameters" card is tapped.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public abstract class CarePlanPadAdapter extends RecyclerView.Adapter<CarePlanPadAdapter.MyViewHolder> {
    Context context;
    ArrayList<CaseSummaryAdapterStatic> mCaseSummaryAdapterStatic;
    /**
     * Index of the last color handed out from color; -1 means none yet, so the first record gets
     * color[0]. It is shared across all binds, so the rotation carries on from card to card.
     */
    int colorIndex = -1;
    /**
     * Title colors, read once from the title_color_array resource in the constructor.
     */
    int[] color;

    public CarePlanPadAdapter(Context context, ArrayList<CaseSummaryAdapterStatic> mCaseSummaryAdapterStatic,int age) {
        this.context = context;
        this.mCaseSummaryAdapterStatic = mCaseSummaryAdapterStatic ;
        this.patientAge = age;

        color = context.getResources().getIntArray(R.array.title_color_array);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.care_plan_pad_view_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Positions at or beyond the list size bind nothing.
        if (position < mCaseSummaryAdapterStatic.size()) {

            if (mCaseSummaryAdapterStatic.size() > 0) {

                holder.dashItemRl.setVisibility(View.VISIBLE);

                // bind data to view from array list
                CaseSummaryAdapterStatic complaintsList = mCaseSummaryAdapterStatic.get(position);
                boolean tabularForm = this.isTabularViewItem(complaintsList);
                // assign title colors in rotation from the color array
                if(complaintsList.getColor() == -1){
                    if (colorIndex == color.length-1)
                        colorIndex = -1;
                    colorIndex = colorIndex + 1;
                    complaintsList.setColor(color[colorIndex]);
                }

                if (tabularForm) {

                    // Notes fill tvDescription here only until the title is set below, where
                    // get_description replaces this text.
                    if (StringUtils.isNotBlank(complaintsList.getNotes())) {
                        holder.tvDescription.setVisibility(View.VISIBLE);
                        String desc = complaintsList.getNotes();
                        holder.tvDescription.setText(desc);
                    }

                    holder.tl_group.setVisibility(View.VISIBLE);
                    List<CaseSummaryAdapterStatic> details = complaintsList.getGroupedDetails();
                    // Clears rows left over from an earlier bind, since holders are recycled.
                    holder.tl_group.removeAllViews();

                    // header row for two-column data
                    if (complaintsList.isDescription1Exist()) {
                        CaseSummaryAdapterStatic item = new CaseSummaryAdapterStatic();
                        item.setName("");
                        if(StringUtils.isNotBlank(complaintsList.getHeading())){
                            item.set_description(complaintsList.getHeading());
                            item.set_description1(complaintsList.getHeading1());
                        }else{
                            item.set_description("OD");
                            item.set_description1("OS");
                        }
                        item.setUnits("");
                        item.setNotes("");
                        item.setTabularForm(true);
                        item.setDescription1Exist(true);

                        holder.tl_group.addView(drawTabularData(holder.tl_group, item,complaintsList,patientAge));
                    }

                    // Each grouped detail becomes one row; the parent record is passed so
                    // drawTabularData knows whether to show the second column.
                    for (int i = 0; i < details.size(); i++) {
                        CaseSummaryAdapterStatic item = details.get(i);
                        holder.tl_group.addView(drawTabularData(holder.tl_group, item,complaintsList,patientAge));
                    }

                } else {
                    holder.tl_group.removeAllViews();
                    holder.tl_group.setVisibility(View.GONE);
                }

                holder.tv_title.setText(complaintsList.getDisplayText());
                holder.tvDescription.setText(complaintsList.get_description());
                holder.tv_title.setTextColor(complaintsList.getColor());

                // Only the card titled "Monitoring Parameters" (case ignored) is made clickable
                // and shows the care plan icon.
                if(complaintsList.getDisplayText().equalsIgnoreCase("Monitoring Parameters")){
                    holder.rlCarePlan.setClickable(true);
                    holder.iconCarePlan.setVisibility(View.VISIBLE);
                    holder.rlCarePlan.setOnClickListener(view -> {
                        navigateCarePlan();
                    });
                } else {
                    holder.rlCarePlan.setOnClickListener(null);
                    holder.rlCarePlan.setClickable(false);
                    holder.iconCarePlan.setVisibility(View.GONE);
                }
            } else {
                holder.dashItemRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Guards against a null isTabularForm, so null counts as not tabular, as does a missing or
     * empty detail list.
     */
    private boolean isTabularViewItem(CaseSummaryAdapterStatic cs) {
        return cs.isTabularForm() != null &&
                cs.isTabularForm() &&
                cs.getGroupedDetails() != null &&
                cs.getGroupedDetails().size() > 0;
    }

    /**
     * Gives the label and value columns the datetime color; textValue1 is skipped when null.
     */
    private void setTextColors(TextView textLabel, TextView textValue, TextView textValue1) {
        textLabel.setTextColor(context.getResources().getColor(R.color.datetime,null));
        textValue.setTextColor(context.getResources().getColor(R.color.datetime,null));
        if (textValue1 != null)
            textValue1.setTextColor(context.getResources().getColor(R.color.datetime,null));

    }

    @Override
    public int getItemCount() {
        // Counts one position per record in the list.
        return mCaseSummaryAdapterStatic.size();
    }

    /**
     * Age given to the constructor; it is passed to drawTabularData as its index argument, where
     * it chooses how weights are formatted.
     */
    private int patientAge=0;

    /**
     * Holds the card views, looked up once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent_view, dashItemRl;
        TextView tv_title,tvDescription;
        LinearLayout rlCarePlan;
        ImageView iconCarePlan;
        TableLayout tl_group;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_parent_view = itemView.findViewById(R.id.rl_parent_view);
            tv_title = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            dashItemRl = itemView.findViewById(R.id.dashItemRl);
            rlCarePlan = itemView.findViewById(R.id.rlCarePlan);
            iconCarePlan = itemView.findViewById(R.id.iconCarePlan);
            tl_group = itemView.findViewById(R.id.tl_group);
        }
    }

    /**
     * Inflates one tabular_record row and fills its label and one or two value columns. The label
     * is the item name, with "Blood Pressure" shortened to "B.P.", run through addSymbolsForVitals
     * and given a trailing colon when not blank. index carries the patient age.
     */
    private TableRow drawTabularData(LinearLayout l, CaseSummaryAdapterStatic item, CaseSummaryAdapterStatic parent, int index) {
        TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.tabular_record, l, false);
        TextView textLabel = tableRow.findViewById(R.id.itemTxt);
        TextView textValue = tableRow.findViewById(R.id.valueTxt);
        TextView textValue1 = tableRow.findViewById(R.id.value1Txt);

        setTextColors(textLabel, textValue, textValue1);

        String name = item.getName();
        if (item.getName().equalsIgnoreCase("Blood Pressure")) {
            name = "B.P.";
        }
        String labelText = EMRcommonCodeUtils.addSymbolsForVitals(name);
        if(StringUtils.isNotBlank(labelText)){
            labelText = labelText + ":";
        }

        textLabel.setText(Html.fromHtml(labelText.trim()));

        // Notes-only items: when both descriptions are blank, the notes show as plain text and the
        // second column is hidden, even if the parent has one.
        if (StringUtils.isBlank(item.get_description()) &&
                StringUtils.isBlank(item.get_description1()) &&
                StringUtils.isNotBlank(item.getNotes())) {

            textValue.setText(item.getNotes());
            textValue1.setVisibility(View.GONE);

        } else {
            String valueText = "";
            if (StringUtils.isNotBlank(item.get_description())) {
                String displayValue = "";

                // BMI is rounded to a whole number: "22.7" becomes "23". A non-numeric value makes
                // parseFloat throw here.
                if (item.getName().equalsIgnoreCase("BMI")) {
                    displayValue = String.valueOf(Math.round(Float.parseFloat(item.get_description())));
                } else if (item.getName().equalsIgnoreCase("Height") &&
                        item.getUnits().equalsIgnoreCase(context.getResources().getString(R.string.cm))) {
                    // Height in cm: digit-only text such as "170" goes through float and back to
                    // "170"; text with a decimal point such as "170.5" fails isDigitsOnly and is
                    // kept as is.
                    if (TextUtils.isDigitsOnly(item.get_description())) {
                        displayValue = String.valueOf(Math.round(Float.parseFloat(item.get_description())));
                    } else {
                        displayValue = item.get_description();
                    }
                } else if (item.getName().equalsIgnoreCase("Weight") &&
                        item.getUnits().equalsIgnoreCase(context.getResources().getString(R.string.kg))) {
                    // younger patients keep the formatted weight, older ones get it rounded
                    if (index <= 10) {
                        displayValue = Helper.getFormattedValues(item.get_description());
                    } else {
                        displayValue = String.valueOf(Math.round(Float.parseFloat(item.get_description())));
                    }
                } else {
                    // Other values are HTML-escaped because the result is later parsed by
                    // Html.fromHtml.
                    displayValue = StringEscapeUtils.escapeHtml(item.get_description());
                }

                // Units containing "degree" are replaced by "°" on the item itself, so later uses
                // of the item see the symbol. Units are appended in a small tag, so "70" and "kg"
                // give "70 <small>kg</small>".
                if (StringUtils.isNotBlank(item.getUnits())) {
                    if (item.getUnits().contains("degree")) {
                        item.setUnits("°");
                    }
                    displayValue = displayValue + " <small>" + item.getUnits() + "</small>";
                }

                valueText = EMRcommonCodeUtils.addSymbolsForVitals(displayValue);
            }

            // Notes follow the value after ", ", or stand alone when there is no value; "120" plus
            // "after meal" gives "120, after meal".
            if (StringUtils.isNotBlank(item.getNotes())) {
                valueText = valueText + (StringUtils.isEmpty(valueText) ? "" : ", ") + StringEscapeUtils.escapeHtml(item.getNotes());
            }

            // The HTML is rendered to plain text only to compare against the plural forms below.
            // "1 Days" becomes "1 Day", while other counts such as "2 Days" fall through to the
            // HTML display.
            String finalValueText = String.valueOf(Html.fromHtml(valueText.trim()));
            if (finalValueText.equalsIgnoreCase("1 Days")) {
                textValue.setText("1 Day");
            } else if (finalValueText.equalsIgnoreCase("1 Weeks")) {
                textValue.setText("1 Week");
            } else if (finalValueText.equalsIgnoreCase("1 Hours")) {
                textValue.setText("1 Hour");
            } else if (finalValueText.equalsIgnoreCase("1 Months")) {
                textValue.setText("1 Month");
            } else if (finalValueText.equalsIgnoreCase("1 Years")) {
                textValue.setText("1 Year");
            } else {
                // Current Medication text is split on "-" and rebuilt. Each piece removes the last
                // comma found in the buffer so far, the first two pieces share a line, and each
                // later piece starts a new line. Tracing "A,-B,-C" gives "A", then "A-B", then
                // "A-B\n-C".
                if (StringUtils.isNotBlank(item.get_description()) && item.getName().equalsIgnoreCase("Current Medication")) {
                    // put each medication on its own line
                    String[] textsplits = item.get_description().split("-");
                    StringBuilder displaytext = new StringBuilder("");
                    for (int i = 0; i < textsplits.length; i++) {
                        if (i > 1) {
                            displaytext.append("\n");
                            displaytext.append("-");
                            displaytext.append(textsplits[i]);
                            if (displaytext.toString().lastIndexOf(",") > -1)
                                displaytext.deleteCharAt(displaytext.toString().lastIndexOf(","));
                        } else if (i > 0) {
                            displaytext.append("-");
                            displaytext.append(textsplits[i]);
                            if (displaytext.toString().lastIndexOf(",") > -1)
                                displaytext.deleteCharAt(displaytext.toString().lastIndexOf(","));
                        } else {
                            displaytext.append(textsplits[i]);
                            if (displaytext.toString().lastIndexOf(",") > -1)
                                displaytext.deleteCharAt(displaytext.toString().lastIndexOf(","));
                        }
                        // Before every piece but the last, a comma directly after a line break is
                        // removed and a newline is appended.
                        if (textsplits.length - 1 != i) {
                            int index1 = displaytext.toString().indexOf("\n,");
                            if (index1 > -1) {
                                displaytext.deleteCharAt(index1);
                                displaytext.append("\n");
                            }
                        }
                    }
                    textValue.setText(displaytext);
                } else
                    textValue.setText(Html.fromHtml(valueText.trim()));
            }

            // The second column is shown whenever the parent record has one; it stays empty when
            // this item's description1 is blank.
            if (parent.isDescription1Exist()) {
                String displayValue = "";
                if (StringUtils.isNotBlank(item.get_description1())) {
                    displayValue = StringEscapeUtils.escapeHtml(item.get_description1());

                    if (StringUtils.isNotBlank(item.getUnits())) {
                        if (item.getUnits().contains("degree")) {
                            item.setUnits("°");
                        }
                        displayValue = displayValue + " <small>" + item.getUnits() + "</small>";
                    }
                    displayValue = EMRcommonCodeUtils.addSymbolsForVitals(displayValue);
                }

                textValue1.setText(Html.fromHtml(displayValue.trim()));
                textValue1.setVisibility(View.VISIBLE);
            } else
                textValue1.setVisibility(View.GONE);
        }

        return tableRow;
    }

    /**
     * Called when the "Monitoring Parameters" card is tapped; the subclass decides where to go.
     */
    public abstract void navigateCarePlan();

}
