/*
 * Renders the patient's doctor list in a RecyclerView, where each appointment record becomes one
 * of three cards: a nested static list, an "add doctor" card, or a doctor detail card with photo,
 * qualifications and last date. onBindViewHolder picks the card from the record's physio name, its
 * position and the selected country and secure-chat flag. Clicks, long clicks, notification counts
 * and navigation are handed to abstract hooks that the host subclass implements. A second path
 * uses AsyncTask workers tied to ImageViews through AsyncDrawable to decode avatars off the main
 * thread, dropping results whose view has since been given another task.
 */
package com.torvovel.patientapp.newlandingpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.DoctorScreenStaticDataAdapter;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Abstract so the screen that creates it supplies the navigation, removal and notification
 * callbacks as an anonymous subclass.
 */
public abstract class FragmentMyDoctorsAdapter extends RecyclerView.Adapter<FragmentMyDoctorsAdapter.MyViewHolder> {
    /**
     * Index of the last palette colour handed out; it is shared by all binds and starts at -1 so
     * the first assignment uses entry 0.
     */
    private int colorIndex = -1;
    List<PtMobAppointmentVO> ptMobAppointmentVOS;
    /**
     * Palette read from R.array.title_color_array; records with no colour take the next entry in
     * turn.
     */
    int[] color;
    Context context;
    ImageLoader imageLoader;


    /**
     * Together with selectedCountry, this decides whether the last row becomes the add-doctor
     * card.
     */
    boolean isSecureChat=false;
    private String selectedCountry="";
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_parent, add_doctor;
        TextView tv_doctor_name, tv_hospital_name, physio_city_name,physio_specialty_name,physio_degree;
        CircleImageView iv_doctor_image;
        RelativeLayout rl_doc_detail;
        TextView text_frees;
        TextView tv_add_doctor, tv_notification_count;
        CardView cv_add_doc,cv_radar, staticConCv;
        private RecyclerView staticConRv;

        /**
         * The views are looked up once per holder and reused across every bind of that holder.
         */
        public MyViewHolder(View view) {
            super(view);
            lv_parent = view.findViewById(R.id.lv_parent);
            add_doctor = view.findViewById(R.id.add_doctor);
            rl_doc_detail = view.findViewById(R.id.rl_doc_detail);
            cv_add_doc = view.findViewById(R.id.cv_add_doc);
            cv_radar= view.findViewById(R.id.cv_radar);
            staticConCv = view.findViewById(R.id.staticConCv);
            staticConRv = view.findViewById(R.id.staticConRv);
            // The nested list needs a layout manager before any adapter is set on it in
            // onBindViewHolder.
            staticConRv.setLayoutManager(new LinearLayoutManager(staticConRv.getContext()));
            iv_doctor_image = view.findViewById(R.id.flagChat);
            tv_doctor_name = view.findViewById(R.id.physioNameTxt);
            tv_hospital_name = view.findViewById(R.id.physio_clinic_name);
            physio_specialty_name = view.findViewById(R.id.physio_specialty_name);
            physio_degree = view.findViewById(R.id.physio_degree);
            physio_city_name = view.findViewById(R.id.physio_city_name);
            text_frees = view.findViewById(R.id.text_frees);
            tv_add_doctor = view.findViewById(R.id.tv_add_doctor);
            tv_notification_count = view.findViewById(R.id.tv_notification_count);
        }
    }

    /**
     * Dates come out as two-digit day, abbreviated month name and four-digit year in the default
     * locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    public FragmentMyDoctorsAdapter(Context parentClass, List<PtMobAppointmentVO> ptMobAppointmentVOS,boolean isSecureChat,String selectedCountry) {
        this.context = parentClass;
        this.ptMobAppointmentVOS = ptMobAppointmentVOS;
        // The context must be able to resolve resources here, so it cannot be null when the
        // adapter is built.
        this.color = context.getResources().getIntArray(R.array.title_color_array);
        imageLoader = new ImageLoader(context,R.drawable.blank_avatar_doctor,"doctor");
        this.isSecureChat=isSecureChat;
        this.selectedCountry=selectedCountry;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.doctor_list_item_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final PtMobAppointmentVO ptMobAppointmentVO = ptMobAppointmentVOS.get(position);
         // All three cards are hidden first because holders are recycled, and a view left visible
         // by an earlier row would otherwise stay on screen.
         holder.cv_radar.setVisibility(View.GONE);
        holder.cv_add_doc.setVisibility(View.GONE);
        holder.staticConCv.setVisibility(View.GONE);

        // A record whose physio name is "StaticList", in any case, holds no doctor of its own; its
        // getDoctorListStaticData() entries fill a nested adapter whose taps are sent to
        // onStaticListClick.
        if(ptMobAppointmentVO.getApptPhysio() != null && ptMobAppointmentVO.getApptPhysio().equalsIgnoreCase("StaticList")) {
            holder.cv_radar.setVisibility(View.GONE);
            holder.cv_add_doc.setVisibility(View.GONE);
            holder.staticConCv.setVisibility(View.VISIBLE);
            DoctorScreenStaticDataAdapter staticDataAdapter = new DoctorScreenStaticDataAdapter(ptMobAppointmentVO.getDoctorListStaticData(),context) {
                @Override
                public void navigateClickDetails(PtMobAppointmentVO ptMobAppointmentVO) {
                    onStaticListClick(ptMobAppointmentVO);
                }
            };
            holder.staticConRv.setAdapter(staticDataAdapter);
        }else {

        // An empty or null physio name leaves the add-doctor label with whatever text it last had.
        if (!TextUtils.isEmpty(ptMobAppointmentVO.getApptPhysio())) {
            holder.tv_add_doctor.setText(ptMobAppointmentVO.getApptPhysio());
            holder.tv_add_doctor.setTextColor(context.getColor(R.color.blue));

        }
            // The last row outside "United States" becomes the add-doctor card, but only when
            // secure chat is off; with secure chat on, no add-doctor row is listed and the last
            // row is a doctor's card.
            if (position == ptMobAppointmentVOS.size() - 1 && !isSecureChat && !selectedCountry.equalsIgnoreCase("United States")) {
                holder.cv_add_doc.setVisibility(View.VISIBLE);

            }
             else {
            holder.cv_radar.setVisibility(View.VISIBLE);

            holder.tv_doctor_name.setText(ptMobAppointmentVO.getApptPhysio());
            holder.tv_doctor_name.setTextColor(context.getColor(R.color.white));

            // A colour of -1 means none is set yet; the chosen colour is stored on the record, so
            // later binds of the same record keep it. With a three-entry palette, uncoloured
            // records get entries 0, 1, 2, 0 and so on in bind order.
            if (ptMobAppointmentVO.getColor() == -1) {
                if (colorIndex == color.length - 1) {
                    colorIndex = -1;
                }
                colorIndex++;
                ptMobAppointmentVO.setColor(color[colorIndex]);

            }
            // Both lines are made visible again before the empty checks, since an earlier bind may
            // have hidden them.
            holder.physio_degree.setVisibility(View.VISIBLE);
            holder.physio_specialty_name.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(ptMobAppointmentVO.getDrQualification())) {
                holder.physio_degree.setText(ptMobAppointmentVO.getDrQualification());
            }
            else {
                holder.physio_degree.setVisibility(View.GONE);

            }
            if(!TextUtils.isEmpty(ptMobAppointmentVO.getDrSpecialty())){
                holder.physio_specialty_name.setText(ptMobAppointmentVO.getDrSpecialty());
            }else {
                holder.physio_specialty_name.setVisibility(View.GONE);

            }

            // The date is read as epoch milliseconds; null or a value of zero or below hides the
            // date line.
            if (ptMobAppointmentVO.getDate() != null && ptMobAppointmentVO.getDate() > 0) {
                Date date = new Date(ptMobAppointmentVO.getDate());
                holder.text_frees.setText(simpleDateFormat.format(date));
                holder.text_frees.setVisibility(View.VISIBLE);

            } else {
                holder.text_frees.setVisibility(View.GONE);

            }
            // The avatar address is built from the appointment doctor id plus "_thumb.jpg", so
            // doctor 42 maps to "42_thumb.jpg"; ImageLoader shows the blank doctor avatar given in
            // the constructor when it has no image.
            String profilePic = "https://media.example/flex/images/doctor/"+ptMobAppointmentVO.getApptDocId()+"_thumb.jpg";
            imageLoader.DisplayImage(profilePic,holder.iv_doctor_image);
            holder.rl_doc_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToOneViewRecordScreen(ptMobAppointmentVO, position);
                }
            });
            // The count view is handed over so the host can fill it, perhaps after the bind has
            // returned.
            getTotalNotification(ptMobAppointmentVO, holder.tv_notification_count, position);

        }
        // Long press removes the doctor and the add_doctor tap both apply only outside the
        // StaticList branch; a StaticList row keeps the listeners from its holder's earlier bind.
        holder.rl_doc_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeDoctor(ptMobAppointmentVO, position);
                return true;
            }
        });
        holder.add_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAddDoctorForFamily();
            }
        });
    }
    }

    @Override
    public int getItemCount() {
        return ptMobAppointmentVOS.size();
    }

    /**
     * Called when the add_doctor layout inside a row is tapped.
     */
    public abstract void goToAddDoctorForFamily();

    public abstract void goToOneViewRecordScreen(PtMobAppointmentVO ptMobAppointmentVO, int position);
    public abstract void onStaticListClick(PtMobAppointmentVO ptMobAppointmentVO);
    /**
     * Receives the row's notification-count TextView as a plain View; the implementer sets its
     * text and visibility.
     */
    public abstract void getTotalNotification(PtMobAppointmentVO ptMobAppointmentVO, View view, int position);

    /**
     * Receives the row position as it was at bind time, which may be stale after items are
     * inserted or removed.
     */
    public abstract void removeDoctor(PtMobAppointmentVO ptMobAppointmentVO, int pos);


    /**
     * Any worker already on the view is checked first; a new task is started only if none is
     * running for this bitmap, and it is attached through an AsyncDrawable before execution so
     * later checks can find it.
     */
    private void loadBitmap(Bitmap bitmap, ImageView imageView, int height, int width, PtMobAppointmentVO patient) {
        if (cancelPotentialWork(bitmap, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView, height, width, patient);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), task);
            imageView.setImageDrawable(asyncDrawable);
            // Execute task
            task.execute(bitmap);
        }
    }

    /**
     * Returns false only when the view's current task has already produced a bitmap equal to the
     * requested one; a still-running task (url null) or one for different data is cancelled, and
     * true is returned.
     */
    private static boolean cancelPotentialWork(Bitmap bitmap, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final Bitmap bitmapData = bitmapWorkerTask.url;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || !bitmapData.equals(bitmap)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was canceled
        return true;
    }

    /**
     * A view whose drawable is not an AsyncDrawable has no pending task, and null is returned.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }


    /**
     * Keeps the ImageView only weakly, so a pending decode does not keep a dismissed screen in
     * memory.
     */
    class BitmapWorkerTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private Integer requiredHeight;
        private Integer requiredWidth;
        private PtMobAppointmentVO patient;
        /**
         * Set to the decoded result at the end of doInBackground and compared by
         * cancelPotentialWork.
         */
        public Bitmap url;

        public BitmapWorkerTask(ImageView imageView, int height, int width, PtMobAppointmentVO patient) {
            imageViewReference = new WeakReference<>(imageView);
            requiredHeight = height;
            requiredWidth = width;
            this.patient = patient;
        }

        /**
         * The passed bitmap is ignored; stored image bytes on the record are decoded if present,
         * otherwise a bundled drawable is chosen by clinic id.
         */
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap bitmap = null;
            if (patient.getImageBmpFormat() != null) {
                bitmap = BitmapFactory.decodeByteArray(patient.getImageBmpFormat(),0, patient.getImageBmpFormat().length);
            } else {
                // Clinic id 2010, the same id FragmentSettings gives its self-monitoring
                // appointment, gets the self-care picture; every other clinic gets the add-doctor
                // picture.
                if (patient.getApptClinicId() == 2010) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.self_care_profile);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_doctor);
                }
            }

            url = bitmap;
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewReference != null) {
                final ImageView imageView = imageViewReference.get();
                // The bitmap is set only if the view still carries this task; a recycled view that
                // was given a newer task keeps that task's result instead.
                final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                if (this == bitmapWorkerTask) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }


    /**
     * Serves as the ImageView's drawable while loading, so the view itself records which task owns
     * it.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, BitmapWorkerTask bitmapWorkerTask) {
            super(res);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }


}
