/*
 * Renders a list of CategoryItemName questions as tappable rows with a check image. Each row's
 * label shows the item name in the chosen language, followed by its current answer in small HTML
 * text. For every bind, the subclass's separateHelpTextAndItemNames runs twice, first with only
 * the model item and then with the holder's text views, before the answer is appended and the
 * colors are set from isSelected. Taps on the row are sent to the abstract listItemClickListner
 * with the position and the item. So are taps on the label of an "other" item that has a value.
 * monitoring_language picks the regional text for names and option labels through
 * Helper.getItemOfLanguage.
 */
package com.torvovel.patientapp.profile_builder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public abstract class GroupRadioOptRecyclerViewAdapter extends RecyclerView.Adapter<GroupRadioOptRecyclerViewAdapter.GroupRadioOptViewHolder> {

    ArrayList<CategoryItemName> categoryItemNames;
    Context context;

    String monitoring_language;

    public GroupRadioOptRecyclerViewAdapter(Context context, ArrayList<CategoryItemName> categoryItemNames,String monitoring_language){
        this.context=context;
        this.categoryItemNames=categoryItemNames;
        this.monitoring_language=monitoring_language;
    }

    @Override
    public GroupRadioOptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_radio_opt_item, parent, false);
        return new GroupRadioOptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupRadioOptViewHolder holder, final int position) {
        final CategoryItemName categoryItemName=categoryItemNames.get(position);
        holder.txtHelpText.setVisibility(View.GONE);
        holder.imgCheckBox.setVisibility(View.VISIBLE);
        holder.mRadioButton.setVisibility(View.GONE);
        holder.txtDisplayLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.txtDisplayLabel.setOnClickListener(null);
        holder.txtDisplayLabel.setClickable(false);
        // Label text for the row, taken from the regional name for monitoring_language, with the
        // plain item name passed as the other candidate.
        String itemName=Helper.getItemOfLanguage(categoryItemName.getItemRegionalName(),monitoring_language, categoryItemName.getItemName());
        String helpText=categoryItemName.getHelpText();
        // The first call passes the untranslated name and the model item with no views; the second
        // passes the localized name and the views to fill. Whatever the second call writes into
        // txtDisplayLabel is replaced by the setText further down, while txtHelpText keeps its
        // result.
        separateHelpTextAndItemNames(categoryItemName.getItemName(),helpText, null,null, categoryItemName,null);
        separateHelpTextAndItemNames(itemName,helpText, holder.txtHelpText,holder.txtDisplayLabel, null,null);
        // An answer is appended only when the value is non-blank and is not "yes" or "no" in any
        // letter case; a plain yes/no answer leaves the label as the name alone.
        if(StringUtils.isNotBlank(categoryItemName.getValue()) && !categoryItemName.getValue().equalsIgnoreCase("yes") && !categoryItemName.getValue().equalsIgnoreCase("no")) {
            String value;
            // For an item matched by the other-option check, the typed value is shown as it is.
            // The label gets an edit icon and a click that reports the item through
            // listItemClickListner.
            if (EMRcommonCodeUtils.checkForOtherOption(categoryItemName.getItemName())) {
                value = categoryItemName.getValue();
                holder.txtDisplayLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.edit_blue_new), null);
                holder.txtDisplayLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listItemClickListner(position, categoryItemName);
                    }
                });
            } else {
                // Multiselect items join the selected options' localized labels with ", ", using
                // the typed value for an "other" option; for example, selected options A and B
                // give "A, B". The separator is added only once value is non-blank, so no leading
                // comma appears.
                if (categoryItemName.isMultiselect()) {
                    value = "";
                    for (CategoryItemName.OptionValue optionValue : categoryItemName.getOptionValue()) {
                        if (optionValue.isOptionSelected()) {
                            if (StringUtils.isNotBlank(value)) {
                                value = value + ", ";
                            }
                            if(EMRcommonCodeUtils.checkForOtherOption(optionValue.getDisplayLabel())){
                                value+=optionValue.getValue();
                            }else{
                                value += Helper.getItemOfLanguage(optionValue.getRegionalOptionLanguage(), monitoring_language, optionValue.getDisplayLabel());
                            }
                        }
                    }
                } else {
                    value = Helper.getItemOfLanguage(categoryItemName.getRegionalOptionLanguage(), monitoring_language, categoryItemName.getValue());
                }
                // Only the text before the first '#' is kept, trimmed; for example, "Fever # 2
                // days" becomes "Fever". A value of only "#" splits to an empty array, so the
                // length check leaves it unchanged.
                if(value.contains("#")){
                    String valSplit[] =  value.split("#");
                    if(valSplit.length>0) {
                        value = valSplit[0].trim();
                    }
                }
            }
            // The value goes into the HTML string as it is, so Html.fromHtml below renders it
            // smaller after a colon, for example "Pain: <small>Mild   </small>".
            itemName += ": <small>" + value + "   </small>";
        }

        holder.txtDisplayLabel.setText(Html.fromHtml(itemName, Html.FROM_HTML_MODE_LEGACY));
        // Selected rows get a white background, theme-colored text and the checked image; others
        // get black with white text and the unchecked image. Both branches set every one of these
        // properties, so a recycled holder never keeps the previous row's look.
        if(categoryItemName.isSelected()){
            holder.rl_parent.setBackground(context.getResources().getDrawable(R.color.white));
            holder.txtDisplayLabel.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            holder.txtHelpText.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            holder.imgCheckBox.setBackground(context.getResources().getDrawable(R.drawable.checked_blue));
        }else{
            holder.rl_parent.setBackground(context.getResources().getDrawable(R.color.black));
            holder.txtDisplayLabel.setTextColor(context.getResources().getColor(R.color.white));
            holder.txtHelpText.setTextColor(context.getResources().getColor(R.color.white));
            holder.imgCheckBox.setBackground(context.getResources().getDrawable(R.drawable.un_check));
        }

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listItemClickListner(position, categoryItemName);
            }
        });
    }


    @Override
    public int getItemCount() {
        return categoryItemNames.size();
    }

    /**
     * Views of group_radio_opt_item; mRadioButton is looked up, but binding always hides it and
     * shows imgCheckBox.
     */
    class GroupRadioOptViewHolder extends RecyclerView.ViewHolder {
        TextView txtDisplayLabel,txtHelpText;
        RadioButton mRadioButton;
        RelativeLayout rl_parent;
        ImageView imgCheckBox;


        public GroupRadioOptViewHolder(View view) {
            super(view);
            txtDisplayLabel =(TextView) view.findViewById(R.id.txt_display_label);
            txtHelpText     =(TextView) view.findViewById(R.id.txt_help_text);
            mRadioButton    =(RadioButton) view.findViewById(R.id.radioOption);
            rl_parent       =(RelativeLayout) view.findViewById(R.id.rl_parent);
            imgCheckBox     =(ImageView) view.findViewById(R.id.img_check_box);
        }
    }


    /**
     * Receives the bound position and item for row taps and for taps on the edit label of an
     * "other" item.
     */
    public abstract void listItemClickListner(int position,CategoryItemName categoryItemName);
    /**
     * Called with either the views or the model objects set to null, as the two calls in
     * onBindViewHolder show.
     */
    public abstract void separateHelpTextAndItemNames(String actualItemname,String actualHelpText, TextView helpTextView,TextView itemNameTextView, CategoryItemName categoryItemName, CategoryItemName.OptionValue optionValue);

}
