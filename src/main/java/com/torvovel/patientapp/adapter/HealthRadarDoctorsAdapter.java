/*
 * Lists a patient's appointments, one row per doctor, and works out each row's status label,
 * action label and expiry line from the appointment's expiry time, approval status and type.
 * Binding also writes "Extend" or "Renew" into the appointment's first slot entity, and the action
 * label's click later reads that value back to decide whether to call onHealthRadarClick. The
 * status label calls the same callback only when the status worked out is "Activate". The
 * care-plan label calls onCarePlanClick or shows a toast, depending on isModify. Subclasses supply
 * both callbacks.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract  class HealthRadarDoctorsAdapter extends RecyclerView.Adapter<HealthRadarDoctorsAdapter.MyViewHolder> {
    /**
     * Kept by reference; binding reads it directly, and the last index decides which row hides its
     * separator.
     */
    ArrayList<PtMobAppointmentVO> radarEntityList;
    Context context;
    SimpleDateFormat simpleDateFormat= new SimpleDateFormat("dd-MMM");

    public HealthRadarDoctorsAdapter(Context context,ArrayList<PtMobAppointmentVO> radarEntityList1) {
        this.context=context;
        this.radarEntityList=radarEntityList1;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_doc_health_rdrrsrow, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PtMobAppointmentVO appointmentVO = radarEntityList.get(position);
        // Holders are reused, so these views are reset before the branches below show only what
        // the current appointment needs.
        holder.addDocTv.setVisibility(View.GONE);
        holder.reviewTimeTv.setVisibility(View.GONE);
        holder.reviewTimeTv.setBackground(holder.defaultReviewTimeBg);
        holder.containerLl.setVisibility(View.VISIBLE);
        holder.txtCarePlan.setVisibility(View.GONE);
        holder.ivTickIcon.setVisibility(View.GONE);
        holder.tvExpiryDate.setVisibility(View.VISIBLE);
        holder.tvActivatedType.setVisibility(View.VISIBLE);

        String doctorNameStr= appointmentVO.getApptPhysio();
        holder.tvDoctorName.setText(doctorNameStr);
        // getDate is read as the expiry time in epoch milliseconds: zero or below means none is
        // set, later than now means active, and earlier means expired.
        long expirationDate = appointmentVO.getDate();
        long currentTimeMillis=System.currentTimeMillis();
        // Stays empty unless a branch sets it; the status label's click listener compares it
        // against "Activate".
        String statusStr="";
        int approvalStatus=appointmentVO.getApptStatus();
        if(expirationDate <=0){
            // With no expiry time, only statuses 3 and 11 change the row, and both hide the expiry
            // and action labels; 11 shows "Expired" but leaves statusStr empty, so its status
            // label click does nothing.
            if(approvalStatus==3){
                holder.reviewTimeTv.setVisibility(View.VISIBLE);
                holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.new_grey));
                holder.reviewTimeTv.setText("Rejected");
                holder.tvExpiryDate.setVisibility(View.GONE);
                holder.tvActivatedType.setVisibility(View.GONE);
                statusStr="Rejected";

            }else if(approvalStatus==11){
                holder.reviewTimeTv.setVisibility(View.VISIBLE);
                holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.new_grey));
                holder.reviewTimeTv.setText("Expired");
                holder.tvExpiryDate.setVisibility(View.GONE);
                holder.tvActivatedType.setVisibility(View.GONE);
            }
        }else{
            if(expirationDate>currentTimeMillis){
                // True only for type id 1, which sends the row through the radar branches below.
                boolean isRadar = appointmentVO.getApptTypeId() == 1;
                if(isRadar){
                    getDateDifference(appointmentVO.getReferralUpdatedOnUTC());
                }

                // Maps approval status to a label: 1 on a radar appointment uses Helper's text
                // built from the referral update time, 2 gives Requested, 3 Rejected and 11
                // Unenrolled, and anything else gives Activate. For example, status 1 on type 2
                // becomes "Activate".
                if(approvalStatus==1 && isRadar){
                    statusStr=Helper.getDateDifference(appointmentVO.getReferralUpdatedOnUTC(),"Activated");
                }else if(approvalStatus==2){
                    statusStr="Requested";
                }else if(approvalStatus==3){
                    statusStr="Rejected";
                } else if(approvalStatus == 11){
                    statusStr="Unenrolled";
                }else {
                    statusStr="Activate";
                }

                // Unenrolled is checked first, so it wins over every radar and non-radar branch
                // and hides the expiry and action labels.
                if (approvalStatus == 11) {
                    holder.reviewTimeTv.setVisibility(View.VISIBLE);
                    holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.new_grey));
                    holder.reviewTimeTv.setText("Unenrolled");
                    holder.tvExpiryDate.setVisibility(View.GONE);
                    holder.tvActivatedType.setVisibility(View.GONE);
                }
                else  if(isRadar && statusStr.equalsIgnoreCase("Activated")){
                    // The care-plan label stays hidden on every path here; only its background
                    // follows isModify, extendbg when true and extenddatetime otherwise.
                    if(appointmentVO.isModify()){
                        holder.txtCarePlan.setVisibility(View.GONE);
                        holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extendbg));
                    }else {
                        holder.txtCarePlan.setVisibility(View.GONE);
                        holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extenddatetime));
                    }

                    holder.reviewTimeTv.setVisibility(View.VISIBLE);
                    holder.tvActivatedType.setText(context.getString(R.string.extend));
                    holder.tvActivatedType.setTextColor(ContextCompat.getColor(context,R.color.blue));
                    // Marks the first slot entity as Extend so a tap on the action label reaches
                    // onHealthRadarClick; this needs at least one slot entity.
                    appointmentVO.getHealthRADARSlotEntities().get(0).setType("Extend");
                    holder.tvExpiryDate.setText(context.getString(R.string.valid_till)+ " "+ Helper.getExpiryDate(appointmentVO.getDate()));
                }else if(isRadar && !statusStr.equalsIgnoreCase("Activated")){
                    // Both timestamps must be positive before they are compared; otherwise only
                    // the fixed-label block below can show the status label.
                    if(appointmentVO.getReferralUpdatedOnUTC() > 0 && appointmentVO.getLastUpdatedOnUTC()>0){
                        holder.reviewTimeTv.setVisibility(View.VISIBLE);
                        // A referral update newer than the last update shows the tick and the
                        // status in the faded colour; the three fixed labels are left to the block
                        // below.
                        if(appointmentVO.getReferralUpdatedOnUTC() > appointmentVO.getLastUpdatedOnUTC()){
                            if(!statusStr.equalsIgnoreCase("Requested") &&
                                    !statusStr.equalsIgnoreCase("Rejected")
                                    && !statusStr.equalsIgnoreCase("Activate")) {
                                holder.ivTickIcon.setVisibility(View.VISIBLE);

                                if(appointmentVO.isModify()){
                                    holder.txtCarePlan.setVisibility(View.GONE);
                                    holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extendbg));
                                }else {
                                    holder.txtCarePlan.setVisibility(View.GONE);
                                    holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extenddatetime));
                                }
                                holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.covidfade_color));
                                holder.reviewTimeTv.setText(statusStr);

                            }
                        }else {
                            // Equal or older referral time: the status is shown in grey and the
                            // tick and care plan are hidden.
                            holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.new_grey));
                            holder.reviewTimeTv.setText(statusStr);
                            holder.ivTickIcon.setVisibility(View.GONE);
                            holder.txtCarePlan.setVisibility(View.GONE);
                        }

                    }
                    // The three fixed labels are always made visible here: Requested and Rejected
                    // in grey, and Activate in white on the blue rounded background, the only
                    // label whose own click calls onHealthRadarClick.
                    if(statusStr.equalsIgnoreCase("Requested") || statusStr.equalsIgnoreCase("Rejected") || statusStr.equalsIgnoreCase("Activate")) {
                        holder.reviewTimeTv.setVisibility(View.VISIBLE);
                        holder.reviewTimeTv.setText(statusStr);
                        if(statusStr.equalsIgnoreCase("Requested") || statusStr.equalsIgnoreCase("Rejected")) {
                            holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.new_grey));
                        } else if(statusStr.equalsIgnoreCase("Activate")){
                            holder.reviewTimeTv.setBackground(context.getDrawable(R.drawable.rounded_border_blue_solid));
                            holder.reviewTimeTv.setTextColor(Color.WHITE);
                        }
                    }else {
                        // Any other radar status gets the Extend action, and its slot entity is
                        // marked so the action label click goes through.
                        holder.tvActivatedType.setText(context.getString(R.string.extend));
                        appointmentVO.getHealthRADARSlotEntities().get(0).setType("Extend");
                        if(appointmentVO.isModify()){
                            holder.txtCarePlan.setVisibility(View.GONE);
                            holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extendbg));
                        }else {
                            holder.txtCarePlan.setVisibility(View.GONE);
                            holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extenddatetime));
                        }
                    }
                    holder.tvActivatedType.setTextColor(ContextCompat.getColor(context,R.color.blue));
                    holder.tvExpiryDate.setText(context.getString(R.string.valid_till)+ " "+Helper.getExpiryDate(appointmentVO.getDate()));
                }else {
                    // Non-radar rows use the same label rules, but the slot type is not written
                    // here, so the Extend action label only calls back if the type already reads
                    // Extend or Renew.
                    if(statusStr.equalsIgnoreCase("Requested") || statusStr.equalsIgnoreCase("Rejected") || statusStr.equalsIgnoreCase("Activate")) {
                        holder.reviewTimeTv.setVisibility(View.VISIBLE);
                        holder.reviewTimeTv.setText(statusStr);
                        if(statusStr.equalsIgnoreCase("Requested") || statusStr.equalsIgnoreCase("Rejected")) {
                            holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.new_grey));
                        }
                        else if(statusStr.equalsIgnoreCase("Activate")){
                            holder.reviewTimeTv.setBackground(context.getDrawable(R.drawable.rounded_border_blue_solid));
                            holder.reviewTimeTv.setTextColor(Color.WHITE);
                        }
                    }else {
                        holder.tvActivatedType.setText(context.getString(R.string.extend));
                        if(appointmentVO.isModify()){
                            holder.txtCarePlan.setVisibility(View.GONE);
                            holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extendbg));
                        }else {
                            holder.txtCarePlan.setVisibility(View.GONE);
                            holder.txtCarePlan.setBackground(context.getDrawable(R.drawable.extenddatetime));
                        }
                    }
                    holder.tvActivatedType.setTextColor(ContextCompat.getColor(context,R.color.blue));
                    holder.tvExpiryDate.setText(context.getString(R.string.valid_till)+ " "+Helper.getExpiryDate(appointmentVO.getDate()));

                }

            }
            else if(expirationDate<currentTimeMillis){
                //Renew
                holder.reviewTimeTv.setVisibility(View.VISIBLE);
                // Past expiry: shows "-", the Renew action and the expiry with the exp prefix, and
                // marks the slot as Renew so the action label calls back. An expiry exactly equal
                // to now matches neither branch and keeps the reset state.
                holder.reviewTimeTv.setTextColor(ContextCompat.getColor(context,R.color.covidfade_color));
                holder.reviewTimeTv.setText("-");
                holder.tvActivatedType.setText(context.getString(R.string.renew));
                holder.tvActivatedType.setTextColor(ContextCompat.getColor(context,R.color.blue));

                holder.tvExpiryDate.setText(context.getString(R.string.exp)+ " "+ Helper.getExpiryDate(appointmentVO.getDate()));
                appointmentVO.getHealthRADARSlotEntities().get(0).setType("Renew");


            }
        }



        // Copied into a final local so the lambda can capture it.
        String finalStatusStr = statusStr;
        holder.reviewTimeTv.setOnClickListener(view -> {
            if(finalStatusStr.equalsIgnoreCase("Activate")){
                onHealthRadarClick(appointmentVO,position);
            }


        });

        holder.txtCarePlan.setOnClickListener(view -> {
            // Appointments without isModify get a toast instead of the care-plan callback.
            if(appointmentVO.isModify()){
                onCarePlanClick(appointmentVO,position);
            }else{
                Toast.makeText(context,context.getString(R.string.please_ask_your_doctor_to_create_care_plan),Toast.LENGTH_SHORT).show();
            }

        });

        holder.tvActivatedType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks that the list is not null and that the type is not empty before
                // comparing; the type is whatever an earlier bind wrote into the appointment.
                if(appointmentVO.getHealthRADARSlotEntities()!=null && !TextUtils.isEmpty(appointmentVO.getHealthRADARSlotEntities().
                        get(0).getType())  &&  (appointmentVO.getHealthRADARSlotEntities().get(0).getType().equalsIgnoreCase("Extend") ||
                        appointmentVO.getHealthRADARSlotEntities().get(0).getType().equalsIgnoreCase("Renew")) ){
                    onHealthRadarClick(appointmentVO,position);
                }
            }
        });
        // Only the last row hides its separator.
        if(position==radarEntityList.size()-1){
            holder.viewSeparator.setVisibility(View.GONE);
        }else {
            holder.viewSeparator.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return radarEntityList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView docNameTv;
        TextView tvDoctorName;
        TextView tvActivatedType;
        TextView timeTv,tvExpiryDate;
        TextView addDocTv;
        LinearLayout containerLl,llParent;
        View viewSeparator;
        TextView reviewTimeTv;
        Drawable defaultReviewTimeBg;
        ImageView ivTickIcon;
        TextView txtCarePlan;

        public MyViewHolder(View view) {
            super(view);
            docNameTv = view.findViewById(R.id.docNameTv);
            timeTv=view.findViewById(R.id.timeTv);
            containerLl=view.findViewById(R.id.containerLl);
            addDocTv=view.findViewById(R.id.addDocTv);
            tvDoctorName=view.findViewById(R.id.tvDoctorName);
            tvActivatedType=view.findViewById(R.id.tvActivatedType);
            tvExpiryDate=view.findViewById(R.id.tvExpiryDate);
            viewSeparator=view.findViewById(R.id.viewSeparator);
            reviewTimeTv=view.findViewById(R.id.reviewTimeTv);
            defaultReviewTimeBg = reviewTimeTv.getBackground();
            ivTickIcon=view.findViewById(R.id.ivTickIcon);
            llParent = view.findViewById(R.id.llParent);
            txtCarePlan = view.findViewById(R.id.txtCarePlan);


        }
    }

    /**
     * Formats how long ago a time was, picking the format by elapsed time. For example, 5 hours
     * ago gives "hh:mm aa", 30 hours (1 day) gives "dd MMM", and 400 days gives "dd MMM yyyy".
     */
    private String getDateDifference(long radarTimeInMilliSeconds){
        SimpleDateFormat hourdateFormat = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat onlyDayWithMonth = new SimpleDateFormat("dd MMM");
        SimpleDateFormat onlyDayWithYear = new SimpleDateFormat("dd MMM yyyy");
        String returnType="";
        if (radarTimeInMilliSeconds > 0) {
            long seconds, minutes, hours, days;
            // Negative for future times; those give negative hours, which are under 24, so they
            // take the hour format.
            long differenceFromCurrent = new Date().getTime() - radarTimeInMilliSeconds;
            seconds = TimeUnit.MILLISECONDS.toSeconds(differenceFromCurrent);
            minutes = TimeUnit.MILLISECONDS.toMinutes(differenceFromCurrent);
            hours= TimeUnit.MILLISECONDS.toHours(differenceFromCurrent);
            days= TimeUnit.MILLISECONDS.toDays(differenceFromCurrent);
            Date requestedDate = new Date(radarTimeInMilliSeconds);

            if(hours<24){
                returnType=  hourdateFormat.format(requestedDate);
            }else if(hours>=24 && days<366){
                returnType= onlyDayWithMonth.format(requestedDate);
            }else {
                returnType= onlyDayWithYear.format(requestedDate);
            }

        } else {
            // A time of zero or below returns the literal "Activated".
            returnType="Activated";

        }
        return returnType;
    }


    /**
     * Called from the status label when the status is Activate, and from the action label when the
     * slot type is Extend or Renew.
     */
    public abstract void onHealthRadarClick(PtMobAppointmentVO appointmentVO,int position);
    public abstract void onCarePlanClick(PtMobAppointmentVO appointmentVO,int position);
}
