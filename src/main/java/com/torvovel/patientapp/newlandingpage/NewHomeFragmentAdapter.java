/*
 * Binds a list of PatientEntity records to cards in a RecyclerView, each showing the patient's
 * image loaded from a URL built from the patient ID. onBindViewHolder picks one of two card
 * layouts per row from getCheckedState. A checked row shows the alternate image, which opens
 * PatientProfileActivity with the entity under "profileData". Other rows show the main image with
 * a notification badge. Taps go back through the two abstract callbacks, so a subclass must
 * implement itemClick and itemClickWithItem to react to them.
 */
package com.torvovel.patientapp.newlandingpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.utils.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public abstract class NewHomeFragmentAdapter  extends RecyclerView.Adapter<NewHomeFragmentAdapter.MyViewHolder>  {
    private Context context;

    ArrayList<PatientEntity> patientEntityArrayList;
    private ImageLoader imageLoader;
    /**
     * Passed unchanged as the first argument of itemClick; nothing in this class assigns it after
     * the initial -1.
     */
    private int oldPosition=-1;

    public NewHomeFragmentAdapter(Context context, ArrayList<PatientEntity> patientEntityArrayList){
        this.context=context;
        this.patientEntityArrayList=patientEntityArrayList;
        // One loader is created per adapter, with a placeholder avatar drawable and the "patient"
        // argument, and every row bind shares it.
        imageLoader=new ImageLoader(context, R.drawable.blank_avatar_family_member, "patient");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_item_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PatientEntity patientEntity = patientEntityArrayList.get(position);
        // Every visibility is reset at the start of a bind because a recycled holder keeps the
        // state of the row it showed before; the branch below then turns on only the card this row
        // needs.
        holder.rl_image_containor.setVisibility(View.VISIBLE);
        holder.cv_image1.setVisibility(View.GONE);
        holder.tv_family_name.setVisibility(View.GONE);
        holder.cv_image.setVisibility(View.GONE);
        imageLoader.clearCache();
        // Checked rows use roundedimage1 inside cv_image1 and never show the badge; unchecked rows
        // use roundedimage inside cv_image.
        if(patientEntity.getCheckedState()) {
            imageLoader.DisplayImage(Helper.getPatientImgUrl(patientEntity.getPatientID().toString()),  holder.roundedimage1);
            holder.tv_notification_count.setVisibility(View.GONE);
            holder.cv_image1.setVisibility(View.VISIBLE);
            holder.cv_image.setVisibility(View.GONE);
            // A new listener replaces the one left by the holder's previous row, so the closure
            // always refers to this row's entity.
            holder.roundedimage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("profileData", patientEntity);
                    Intent intent = new Intent(context, PatientProfileActivity.class);
                    intent.putExtras(bundle);
                              // CLEAR_TOP with SINGLE_TOP reuses a PatientProfileActivity already
                              // in the task, closing activities above it, instead of starting
                              // another copy on the stack.
                              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                             Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    context.startActivity(intent);
                }
            });
        }else{
            imageLoader.DisplayImage(Helper.getPatientImgUrl(patientEntity.getPatientID().toString()),  holder.roundedimage);
            holder.cv_image1.setVisibility(View.GONE);
            holder.cv_image.setVisibility(View.VISIBLE);

            // A count of 0 hides the badge; any other count, for example 3, is shown as the text
            // "3".
            if(patientEntity.getNotificationCount() == 0){
                holder.tv_notification_count.setVisibility(View.GONE);
            }else{
                holder.tv_notification_count.setText(String.valueOf(patientEntity.getNotificationCount()));
                holder.tv_notification_count.setVisibility(View.VISIBLE);
            }

        }
        // Set for every row, but it only forwards taps when the entity is unchecked; on a checked
        // row this image's card is hidden anyway.
        holder.roundedimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!patientEntity.getCheckedState()){
                    itemClickWithItem(position,patientEntity);
                }
            }
        });

        // The whole item forwards the stored oldPosition, this row's position and the patient ID,
        // whatever the checked state.
        holder.rl_item_containor.setOnClickListener(v -> {
            itemClick(oldPosition,position,patientEntity.getPatientID());
        });
    }

    @Override
    public int getItemCount() {
        return patientEntityArrayList.size();
    }

    /**
     * Holds the views of home_fragment_item_new, looked up once per inflated item so that binding
     * only changes their state.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_family_name,tv_notification_count;
        CircleImageView roundedimage,roundedimage1;
        FrameLayout rl_item_containor;
        RelativeLayout rl_image_containor;
        CardView cv_image,cv_image1;

        public MyViewHolder(View view) {
            super(view);
            tv_family_name    = (TextView)  view.findViewById(R.id.tv_family_name);
            roundedimage      = (CircleImageView)  view.findViewById(R.id.roundedimage);
            roundedimage1     = (CircleImageView)  view.findViewById(R.id.roundedimage1);
            rl_item_containor =(FrameLayout) view.findViewById(R.id.rl_item_containor);
            rl_image_containor =(RelativeLayout) view.findViewById(R.id.rl_image_containor);
            cv_image          =(CardView) view.findViewById(R.id.cv_image);
            cv_image1         =(CardView) view.findViewById(R.id.cv_image1);
            tv_notification_count = (TextView) view.findViewById(R.id.tv_notification_count);
        }
    }

    public abstract void itemClick(int oldPosition, int position, int patientID);
    public abstract void itemClickWithItem(int position,PatientEntity patientEntity);

}
