/*
 * Renders medicines as checkable rows, each with a drug or note line and an optional dosage line
 * carrying an edit icon. Binding follows the same rules as RxSearchCurrentMedicationAdapter. The
 * host's callbacks receive only the position, so the host must look the item up in its own copy of
 * the list. Selection is read from each KnTreatmentRxContract through getSelected, and each bind
 * styles the row from it. The list is fixed at construction because this class has no method to
 * replace it.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class RxSelectForCurrentMedicationAdapter extends RecyclerView.Adapter<RxSelectForCurrentMedicationAdapter.ViewHolder> {

    private List<KnTreatmentRxContract> ptList ;
    private Context context;
    private Boolean comingDirectlyFromEMR=false;

    public RxSelectForCurrentMedicationAdapter(Context context,List<KnTreatmentRxContract> ptList) {
        this.context = context;
        this.ptList = ptList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rx_search_for_current_medication_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        KnTreatmentRxContract knTreatmentRxContract = ptList.get(position);



        // A null package code is replaced with an empty string on the item itself, so the caller's
        // list keeps the change.
        if(knTreatmentRxContract.getPkgCode()==null){
            knTreatmentRxContract.setPkgCode("");
        }
        SpannableString content=null;
        // An item with no brand, generic name or quantity is shown as a note: the group name if it
        // has text, otherwise the Rx notes. A null note leaves content null and the row empty.
        if (StringUtils.isBlank(knTreatmentRxContract.getBrandDrugName()) && StringUtils.isBlank(knTreatmentRxContract.getGenericName()) && StringUtils.isBlank(knTreatmentRxContract.getGenericQtyUOM())) {
            String rxNote="";
            if(StringUtils.isNotBlank(knTreatmentRxContract.getGroupName()))
                rxNote =  knTreatmentRxContract.getGroupName();
            else
                rxNote = knTreatmentRxContract.getRxNotes();
            if(rxNote!=null)
                content = new SpannableString(rxNote);
        }else{
            String rxNameInDiffSize="";

            rxNameInDiffSize = (!TextUtils.isEmpty(knTreatmentRxContract.getPkgCode())?knTreatmentRxContract.getPkgCode()+" ":"")+knTreatmentRxContract.getBrandDrugName();
            // rxNameLength marks the end of the first line, so only the quantity line is shrunk.
            // Package code "TAB", brand "X" and quantity "10 mg" give "TAB X\n10 mg", with
            // characters 5 to 11 at 80 percent size. With no quantity the span is empty.
            int rxNameLength = rxNameInDiffSize.length();
            if(!StringUtils.isBlank(knTreatmentRxContract.getGenericQtyUOM())){
                rxNameInDiffSize+="\n"+ knTreatmentRxContract.getGenericQtyUOM();
            }
            content = new SpannableString(rxNameInDiffSize);
            // Shrink the quantity line shown below the drug name
            content.setSpan(new RelativeSizeSpan(0.8f), rxNameLength, rxNameInDiffSize.length(), 0);

        }
        holder.rxNameID.setText(content);

        if(!StringUtils.isBlank(knTreatmentRxContract.getMedicineDisplayStr()) && !"None".equalsIgnoreCase(knTreatmentRxContract.getBrandDrugName())){
            String dosage = EMRcommonCodeUtils.getMedicineFrequency(knTreatmentRxContract, false, 0,true).toString();
            // A blank frequency falls back to ConstantDef.DOSAGE_STRING, so the row is hidden only
            // if that constant is blank too.
            if(StringUtils.isBlank(dosage)){
                dosage+= ConstantDef.DOSAGE_STRING;
            }
            if(!StringUtils.isBlank(dosage)){
                holder.rxGenericNameID.setVisibility(View.VISIBLE);
                holder.rxGenericNameID.setText(dosage);
                holder.rxGenericNameID.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.edit_blue_new,0);
                // The 20-pixel gap before the edit icon is set only when the frequency names
                // Morning or Evening.
                if(dosage.contains("Morning") || dosage.contains("Evening"))
                    holder.rxGenericNameID.setCompoundDrawablePadding(20);
            }else{
                holder.rxGenericNameID.setVisibility(View.GONE);
                holder.rxGenericNameID.setText(" ");
            }
        }else{
            holder.rxGenericNameID.setVisibility(View.GONE);
            holder.rxGenericNameID.setText(" ");
        }
        if(knTreatmentRxContract.getSelected()){
            holder.rl_parent.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.rxNameID.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            holder.img_check_box.setBackground(context.getResources().getDrawable(R.drawable.checked_blue));
            // Selected group entries and "None" drugs hide the dosage line. For every other
            // selected item the line is shown in theme colour only when it has text, so a line
            // hidden above stays hidden.
            if(StringUtils.isNotBlank(knTreatmentRxContract.getGroupName()) || "None".equalsIgnoreCase(knTreatmentRxContract.getBrandDrugName()))
                holder.rxGenericNameID.setVisibility(View.GONE);
            else if(StringUtils.isNotBlank(holder.rxGenericNameID.getText().toString())){
                holder.rxGenericNameID.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                holder.rxGenericNameID.setVisibility(View.VISIBLE);
            }
        }else{
            // An unselected row always hides the dosage line, so onEditMedicine can fire only from
            // selected rows.
            holder.rl_parent.setBackgroundColor(context.getResources().getColor(R.color.black));
            holder.rxNameID.setTextColor(context.getResources().getColor(R.color.white));
            holder.rxGenericNameID.setTextColor(context.getResources().getColor(R.color.white));
            holder.rxGenericNameID.setVisibility(View.GONE);
            holder.img_check_box.setBackground(context.getResources().getDrawable(R.drawable.un_check));
        }

        // The listeners are set again on each bind and capture this bind's position, which the
        // host uses as the index into its list.
        holder.rxGenericNameID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditMedicine(position, view);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickItem(position);

            }
        });

    }

    /**
     * Receives the tapped dosage view as well as the position, so the host can anchor a popup or
     * editor to it.
     */
    public abstract void onEditMedicine(int position,View view);

    @Override
    public int getItemCount() {
        return ptList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView rxNameID;
        private TextView rxGenericNameID;
        private RelativeLayout rl_parent;
        private ImageView img_check_box;


        public ViewHolder(View itemView) {
            super(itemView);
            rl_parent           = itemView.findViewById(R.id.rl_parent);
            rxNameID            = itemView.findViewById(R.id.rxSearchViewAdapter);
            rxGenericNameID     = itemView.findViewById(R.id.rxSearchGenericViewAdapter);
            img_check_box       = itemView.findViewById(R.id.img_check_box);
        }
    }

    /**
     * Receives only the position. The host must change the item's selection flag itself and then
     * notify this adapter to restyle the row.
     */
    public abstract void onClickItem(int position);
}
