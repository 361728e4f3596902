/*
 * Renders the options of one CategoryItemName as rows, showing a radio button for single choice or
 * a check image when multiselectFlag is set, with labels in the language given by
 * monitoring_language. A selected option with sub-options gets the localized labels of its
 * selected sub-options appended in small HTML. A selected option without sub-options gets its own
 * non-blank value appended, with an edit icon. Selection then drives the radio check, background,
 * text colors and check image. The subclass's separateHelpTextAndItemNames is called first with
 * only the option, then with the row's text views.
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
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public abstract class PopupRadioOptRecyclerViewAdapter  extends RecyclerView.Adapter<PopupRadioOptRecyclerViewAdapter.GroupRadioOptViewHolder> {

    ArrayList<CategoryItemName.OptionValue>  optionValues;
    Context context;
    /**
     * Fixed at construction: true shows the check image and false the radio button on every row.
     */
    private boolean multiselectFlag;

    String monitoring_language;

    public PopupRadioOptRecyclerViewAdapter(Context context, ArrayList<CategoryItemName.OptionValue> optionValues,String monitoring_language,boolean multiselectFlag){
        this.context=context;
        this.optionValues=optionValues;
        this.monitoring_language=monitoring_language;
        this.multiselectFlag=multiselectFlag;
    }

    @Override
    public GroupRadioOptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_popup_bottom, parent, false);
        return new GroupRadioOptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupRadioOptViewHolder holder, final int position) {
        final CategoryItemName.OptionValue optionValue=optionValues.get(position);
        // Defaults are set first, then the flag branch sets both views explicitly, so the final
        // visibility depends only on multiselectFlag.
        holder.txtHelpText.setVisibility(View.GONE);
        holder.imgCheckBox.setVisibility(View.VISIBLE);
        holder.mRadioButton.setVisibility(View.GONE);
        if(multiselectFlag){
            holder.mRadioButton.setVisibility(View.GONE);
            holder.imgCheckBox.setVisibility(View.VISIBLE);
        }else{
            holder.mRadioButton.setVisibility(View.VISIBLE);
            holder.imgCheckBox.setVisibility(View.GONE);
        }
        String options=Helper.getItemOfLanguage(optionValue.getRegionalOptionLanguage(), monitoring_language, optionValue.getDisplayLabel());
        String helpText=optionValue.getHelpText();
        // The first call passes only the option model and the untranslated label; the second
        // passes the localized label and the row's views. The second call's label text is what the
        // selected-with-value branch below reads back and extends.
        separateHelpTextAndItemNames(optionValue.getDisplayLabel(),helpText, null,null, null,optionValue);
        separateHelpTextAndItemNames(options,helpText, holder.txtHelpText,holder.txtDisplayLabel, null,null);

        boolean selectFlag=false;
        // Clears the edit icon and click that a recycled holder may carry from an option with a
        // typed value, so only the branches below can add them back.
        holder.txtDisplayLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.txtDisplayLabel.setOnClickListener(null);
        holder.txtDisplayLabel.setClickable(false);
        // Needs a non-null, non-empty sub-option list and the option selected. A selected option
        // without sub-options goes to the next branch; an unselected option skips both and leaves
        // selectFlag false.
        if(optionValue.getSubOptionValue() != null && optionValue.getSubOptionValue().size()>0 && optionValue.isOptionSelected()){
            String value="";
            // Joins the selected sub-option labels with ", ". For example, selected "X" and "Y"
            // give "X, Y"; with none selected the value stays empty and the label ends in an empty
            // small tag.
            if(optionValue.isMultiselect()) {
                for (CategoryItemName.OptionValue optionValue1 : optionValue.getSubOptionValue()) {
                    if (optionValue1.isOptionSelected()) {
                        if (StringUtils.isNotBlank(value)) {
                            value = value + ", ";
                        }
                        value += Helper.getItemOfLanguage(optionValue1.getRegionalOptionLanguage(), monitoring_language, optionValue1.getDisplayLabel());
                    }
                }
            }else{
                // Single choice shows the option's stored value, localized with its selected
                // regional text.
                value=Helper.getItemOfLanguage(optionValue.getSelectedRegionalOptionLanguage(), monitoring_language, optionValue.getValue());
            }
            options += ": <small>" + value + "</small>";
            holder.txtDisplayLabel.setText(Html.fromHtml(options, Html.FROM_HTML_MODE_LEGACY));
            selectFlag=true;
        }else if(optionValue.isOptionSelected()){
            if(StringUtils.isNotBlank(optionValue.getValue())){
                holder.txtDisplayLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.edit_blue_new), null);
                holder.txtDisplayLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Builds on the label text left by separateHelpTextAndItemNames, then adds the
                // value with '<' turned into "&lt;", so a typed value such as "a<b" shows
                // literally instead of opening a tag.
                String baseVal=holder.txtDisplayLabel.getText().toString();
                baseVal +=  ": <small>" + optionValue.getValue().replaceAll("<","&lt;") + "   </small>";
                holder.txtDisplayLabel.setText(Html.fromHtml(baseVal));
            }
            selectFlag=true;
        }

        // Both branches set the radio check, background, colors and check image, so a recycled
        // holder never keeps another option's look. The unselected branch also removes any click
        // on the label and uses the theme color as its background.
        if(selectFlag){
            holder.mRadioButton.setChecked(true);
            holder.rl_parent.setBackground(context.getResources().getDrawable(R.color.white));
            holder.txtDisplayLabel.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            holder.txtHelpText.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            holder.imgCheckBox.setBackground(context.getResources().getDrawable(R.drawable.checked_blue));
        }else{
            holder.txtDisplayLabel.setOnClickListener(null);
            holder.txtDisplayLabel.setClickable(false);
            holder.mRadioButton.setChecked(false);
            holder.rl_parent.setBackground(context.getResources().getDrawable(R.color.app_theme_color));
            holder.txtDisplayLabel.setTextColor(context.getResources().getColor(R.color.white));
            holder.txtHelpText.setTextColor(context.getResources().getColor(R.color.white));
            holder.imgCheckBox.setBackground(context.getResources().getDrawable(R.drawable.un_check));
        }

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Views of option_popup_bottom, looked up by the same ids the group adapter uses.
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
     * Called with either the views or the model objects set to null, as the two calls in
     * onBindViewHolder show; the second call's label text is later extended by the selected-value
     * branch.
     */
    public abstract void  separateHelpTextAndItemNames(String  actualItemname, String actualHelpText, TextView helpTextView, TextView itemNameTextView, CategoryItemName categoryItemName, CategoryItemName.OptionValue optionValue);

}
