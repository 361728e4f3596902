/*
 * Lists removed doctors. Each row shows the doctor name, the patient name in a colour handed out
 * in turn, an optional date and an avatar, plus a restore button whose tap goes to the abstract
 * restoreDoctor that subclasses implement. Avatars load through an AsyncTask. loadBitmap attaches
 * an AsyncDrawable holding a weak reference to its task to the ImageView, so a recycled view can
 * find and cancel a stale task, and onPostExecute draws only if its task is still the one
 * attached. The chosen colour and the placeholder image bytes are written back onto each
 * PtMobAppointmentVO, so a row keeps them when it is bound again.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class ManageDoctorSettingAdapter extends RecyclerView.Adapter<ManageDoctorSettingAdapter.MyViewHolder> {
    List<PtMobAppointmentVO> ptMobAppointmentVOS;
    Context context;
    /**
     * Index of the last colour handed out; -1 means none yet, so the first uncoloured row gets
     * color[0].
     */
    private int colorIndex = -1;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    public ManageDoctorSettingAdapter(Context context, List<PtMobAppointmentVO> ptMobAppointmentVOS) {
        this.context = context;
        this.ptMobAppointmentVOS = ptMobAppointmentVOS;
        color = context.getResources().getIntArray(R.array.title_color_array);
    }
    int[] color;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_removed_doctor_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PtMobAppointmentVO ptMobAppointmentVO = ptMobAppointmentVOS.get(position);
        holder.tv_doctor_name.setText(ptMobAppointmentVO.getApptPhysio());
        holder.tv_doctor_name.setTextColor(context.getColor(R.color.white));
        // A colour of -1 marks an object with no colour yet. With a three-colour array, colorIndex
        // goes 0, 1, 2; at 2 (length - 1) it resets to -1, and the next row gets 0 again. Because
        // the index persists across binds, colours follow the order in which rows are first bound,
        // not their positions.
        if(ptMobAppointmentVO.getColor() == -1) {
            if (colorIndex == color.length - 1)
                colorIndex = -1;
            colorIndex = colorIndex + 1;
            ptMobAppointmentVO.setColor(color[colorIndex]);
        }

        holder.famlyMemNameTv.setText(ptMobAppointmentVO.getPatientName());

        // colours are taken in turn from the title colour array
        holder.famlyMemNameTv.setTextColor(ptMobAppointmentVO.getColor());

        // A null or non-positive date hides the date view, so a recycled row never shows an
        // earlier row's date.
        if(ptMobAppointmentVO.getDate()!=null && ptMobAppointmentVO.getDate() > 0) {
            Date date = new Date(ptMobAppointmentVO.getDate());
            holder.text_frees.setText(simpleDateFormat.format(date));
            holder.text_frees.setVisibility(View.VISIBLE);
        }else{
            holder.text_frees.setVisibility(View.GONE);
        }
        Bitmap imgBmp = null;
        // decodeByteArray returns null for bytes it cannot decode, so unreadable image data also
        // falls through to the placeholder below.
        if(ptMobAppointmentVO.getImageBmpFormat()!=null){
            imgBmp = BitmapFactory.decodeByteArray(ptMobAppointmentVO.getImageBmpFormat(), 0, ptMobAppointmentVO.getImageBmpFormat().length);
        }
        if (imgBmp == null) {
            // The placeholder is encoded as lossless PNG and stored on the object, so later binds
            // and the background task decode those bytes instead of needing the resource.
            Bitmap placeholderImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank_avatar_doctor);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            placeholderImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            ptMobAppointmentVO.setImageBmpFormat(stream.toByteArray());
            imgBmp = placeholderImage;
        }
        // The bitmap decoded here serves only as the comparison key for cancelPotentialWork. The
        // task decodes the object's bytes again on its own.
        loadBitmap(imgBmp, holder.iv_doctor_image, 75, 75,
                ptMobAppointmentVO);
        holder.restoreBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, so restoreDoctor gets the index the row had
                // when last bound.
                restoreDoctor(ptMobAppointmentVO,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ptMobAppointmentVOS.size();
    }

    /**
     * The AsyncDrawable must be on the view before execute, so that a later bind or onPostExecute
     * can find this task through getBitmapWorkerTask.
     */
    private void loadBitmap(Bitmap url, ImageView imageView, int reqHeight, int reqWidth, PtMobAppointmentVO ptMobAppointmentVO) {
        if (cancelPotentialWork(url, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView, reqHeight, reqWidth, ptMobAppointmentVO);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(url);
        }
    }
    /**
     * Returns true when a new task should be started. The task's url field is filled only inside
     * doInBackground, so a task that has not yet run always compares as different and is
     * cancelled.
     */
    private static boolean cancelPotentialWork(Bitmap url, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Bitmap bitmapData = bitmapWorkerTask.url;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || !bitmapData.equals(url)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * Returns null for a null view, for a drawable that is not an AsyncDrawable (such as the final
     * bitmap set by onPostExecute), or when the weakly held task has been collected.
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
     * A non-static inner class, because doInBackground reads the adapter's context to load
     * resources.
     */
    class BitmapWorkerTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private Integer reqHeight;
        private Integer reqWidth;
        public Bitmap url;
        private PtMobAppointmentVO patient;

        public BitmapWorkerTask(ImageView imageView, int reqHeight, int reqWidth, PtMobAppointmentVO patient) {
            // Use a WeakReference to ensure the ImageView can be garbage
            // collected
            imageViewReference = new WeakReference<>(imageView);
            this.reqHeight = reqHeight;
            this.reqWidth = reqWidth;
            this.patient = patient;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap phyImg = null;
            // onBindViewHolder always fills these bytes before starting the task, so the resource
            // branches run only if the bytes are null when the task runs.
            if (patient.getImageBmpFormat() != null) {
                phyImg = BitmapFactory.decodeByteArray(patient.getImageBmpFormat(), 0, patient.getImageBmpFormat().length);
            } else if(patient.getApptClinicId() == 2010){
                phyImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.self_care_profile);
            }else {
                phyImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_doctor);
            }
            // Recorded so cancelPotentialWork can tell whether a later request is for the same
            // bitmap already being loaded.
            url = phyImg;
            return phyImg;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewReference != null) {
                ImageView imageView = imageViewReference.get();
                // If the view was collected, getBitmapWorkerTask(null) returns null and the test
                // fails, so nothing is drawn. If the row was rebound to a newer task, this stale
                // result is dropped.
                if (this == getBitmapWorkerTask(imageView)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * An empty drawable whose only job is to link an ImageView to its loading task; the weak
     * reference keeps it from holding the task alive.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, BitmapWorkerTask bitmapWorkerTask) {
            super(res);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    public abstract void restoreDoctor(PtMobAppointmentVO ptMobAppointmentVO, int position);

    /**
     * Finds the row's child views once per inflated layout, so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_parent,add_doctor;
        CircleImageView iv_doctor_image;
        Button restoreBt;
        TextView tv_doctor_name,tv_add_doctor,famlyMemNameTv,text_frees;

        public MyViewHolder(View view) {
            super(view);
            lv_parent = view.findViewById(R.id.lv_parent);
            add_doctor = view.findViewById(R.id.add_doctor);
            iv_doctor_image = view.findViewById(R.id.flagChat);
            tv_doctor_name = view.findViewById(R.id.physioNameTxt);
            famlyMemNameTv = view.findViewById(R.id.famlyMemNameTv);
            text_frees = view.findViewById(R.id.text_frees);
            tv_add_doctor = view.findViewById(R.id.tv_add_doctor);
            restoreBt = view.findViewById(R.id.restoreBt);
        }
    }
}
