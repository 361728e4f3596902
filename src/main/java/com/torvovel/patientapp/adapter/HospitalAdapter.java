/*
 * Lists hospitals with a name, an "address, country" line and a picture loaded from the app's
 * assets, and passes the tapped hospital to the subclass's itemClick. Pictures are looked up by
 * clinic id, and a bundled default image is used when that lookup fails. The adapter keeps no
 * cache, so the picture file is opened and decoded again each time a row is bound.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.HospitalModelClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.MyViewHolder> {
     Context context;
     /**
      * Kept by reference; binding and getItemCount read it directly.
      */
     ArrayList<HospitalModelClass> hospitalModelClasses;

    public HospitalAdapter(Context context, ArrayList<HospitalModelClass> hospitalModelClasses) {
        this.context = context;
        this.hospitalModelClasses = hospitalModelClasses;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        HospitalModelClass hospitalModelClass = hospitalModelClasses.get(position);
        holder.tv_hospital_name.setText(hospitalModelClass.getClinic_name());
        // Joined with a comma and a space, so address "12 Main St" and country "Pune" give "12
        // Main St, Pune".
        holder.tv_hospital_address.setText(hospitalModelClass.getClinic_address()+", "+hospitalModelClass.getClinic_country());

        InputStream inputStream=null;
        Drawable d=null;
        try {
            // The path comes from the clinic id, so id 7 opens "hospital_images/7.jpg"; any
            // IOException, including a missing file, leads to the default image.
            inputStream =context.getAssets().open("hospital_images/"+hospitalModelClass.getClinic_id()+".jpg");
            d= Drawable.createFromStream(inputStream,null);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                // The default image is opened only after the clinic's own image has failed.
                inputStream =context.getAssets().open("hospital_images/torvovel_hospital.png");
            } catch (IOException el) {
                el.printStackTrace();
            }
            // Decodes whichever stream the fallback opened.
            d= Drawable.createFromStream(inputStream,null);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ec) {
                    ec.printStackTrace();
                }
            }
        }

        // Set on every bind so a recycled row never shows the previous hospital's picture.
        holder.iv_hospital_image.setImageDrawable(d);


        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the model captured at bind time, not a position, so the callback gets the
                // hospital this row was bound to.
                itemClick(hospitalModelClass);
            }
        });

    }

    @Override
    public int getItemCount() {
        return hospitalModelClasses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_parent;
        ImageView iv_hospital_image;
        TextView tv_hospital_name,tv_hospital_address;
        ImageView iv_next;

        public MyViewHolder(View view) {
            super(view);
            rl_parent = view.findViewById(R.id.rl_parent);
            iv_hospital_image = view.findViewById(R.id.iv_hospital_image);
            tv_hospital_name = view.findViewById(R.id.tv_hospital_name);
            tv_hospital_address = view.findViewById(R.id.tv_hospital_address);
            iv_next = view.findViewById(R.id.iv_next);
        }
    }

    /**
     * Implemented by the owner to act on the tapped hospital.
     */
    public abstract void itemClick(HospitalModelClass hospitalModelClass);
}
