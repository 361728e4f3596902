/*
 * Abstract RecyclerView adapter that shows each hospital's name, an address built from city, state
 * and country, and a picture from the app's assets. The list given to the constructor is kept by
 * reference and its size is the item count. Tapping a row calls itemClick, which the subclass
 * supplies. The row's listener is then swapped, so selection fires once per binding, and rebinding
 * the row installs a fresh selecting listener.
 */
package com.torvovel.patientapp.hospital;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class HospitalSearchAdapter extends RecyclerView.Adapter<HospitalSearchAdapter.MyViewHolder> {
    List<ConsultationHospital> hospitalModelClasses;
    Context context;

    public HospitalSearchAdapter(Context context, List<ConsultationHospital> hospitalModelClasses) {
        this.context = context;
        this.hospitalModelClasses = hospitalModelClasses;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_item, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * to add Value inside UI Component
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The address joins the non-empty parts with commas. City "Pune", state "MH" and country
        // "India" give "Pune, MH, India"; an empty city gives "MH, India". When the combined text
        // is empty, the address view is hidden.
        final ConsultationHospital hospitalModelClass = hospitalModelClasses.get(position);
        holder.tv_hospital_name.setText(hospitalModelClass.getName());
        String hospitalAddress = hospitalModelClass.getCity_name();
        String tempAddress = null;
        if (!TextUtils.isEmpty(hospitalAddress) && !TextUtils.isEmpty(hospitalModelClass.getState_name())) {
            tempAddress = hospitalAddress + ", " + hospitalModelClass.getState_name();
        } else {
            tempAddress = TextUtils.isEmpty(hospitalAddress) ? hospitalModelClass.getState_name() : hospitalAddress;
        }
        if (!TextUtils.isEmpty(tempAddress) && !TextUtils.isEmpty(hospitalModelClass.getCountry_name())) {
            tempAddress = tempAddress + ", " + hospitalModelClass.getCountry_name();
        } else {
            tempAddress = TextUtils.isEmpty(tempAddress) ? hospitalModelClass.getCountry_name() : tempAddress;
        }
        if (!TextUtils.isEmpty(tempAddress)) {
            holder.tv_hospital_address.setText(tempAddress);
            holder.tv_hospital_address.setVisibility(View.VISIBLE);
        } else {
            holder.tv_hospital_address.setVisibility(View.GONE);
        }


        InputStream ims = null;
        Drawable d = null;
        // Looks for an asset named after the org id, so org 42 maps to hospital_images/42.jpg. If
        // opening or reading throws IOException, the bundled default picture is used instead.
        try {
            /**
             * Try and find an image matching the org id and use it.
             */
            ims = context.getAssets().open("hospital_images/" + hospitalModelClass.getOrg_id() + ".jpg");
            // Load d as a Drawable
            d = Drawable.createFromStream(ims, null);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();

            /**
             * default image when the pic is not there or fetch error
             */
            try {
                ims = context.getAssets().open("hospital_images/torvovel_hospital.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            d = Drawable.createFromStream(ims, null);
            if (ims != null) {
                try {
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        holder.iv_hospital_image.setImageDrawable(d);

        /**
         * Set Selected Hospital Model class and go
         */

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the bound model to the subclass, which in HospitalSearch saves it and
                // navigates.
                itemClick(hospitalModelClass);
                /**
                 * Replaces this listener so further clicks no longer select the hospital
                 */
                v.setOnClickListener(new MyClickListner(hospitalModelClass));
            }
        });


    }

    @Override
    public int getItemCount() {
        return hospitalModelClasses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_hospital_image, iv_next;
        TextView tv_hospital_name, tv_hospital_address;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_hospital_image = (ImageView) itemView.findViewById(R.id.iv_hospital_image);
            tv_hospital_name = (TextView) itemView.findViewById(R.id.tv_hospital_name);
            tv_hospital_address = (TextView) itemView.findViewById(R.id.tv_hospital_address);
            iv_next = (ImageView) itemView.findViewById(R.id.iv_next);
        }

    }

    public abstract void itemClick(ConsultationHospital hospitalModel);

    /**
     * Installed after a selection. Each tap detaches it and reinstalls another MyClickListner 3000
     * ms later. Its only case, tv_skip, does nothing, so no tap through it reaches itemClick.
     */
    class MyClickListner implements View.OnClickListener {
        ConsultationHospital consultationHospital;

        public MyClickListner(ConsultationHospital consultationHospital) {
            this.consultationHospital = consultationHospital;
        }

        @Override
        public void onClick(@NonNull final View v) {
            v.setOnClickListener(null);
            switch (v.getId()) {
                case R.id.tv_skip:
                    break;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setOnClickListener(new MyClickListner(consultationHospital));
                }
            }, 3000);
        }
    }
}
