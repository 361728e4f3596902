/*
 * Supplies list rows showing a doctor's name, qualification, clinic, optional specialty and a
 * new-doctor marker, one row per appointment object in the backing list. getView fills each
 * recycled row's text right away, then passes the photo to loadBitmap. loadBitmap places an
 * AsyncDrawable, which weakly links to a BitmapWorkerTask, into the image view and starts that
 * task. The task decodes the appointment's stored image bytes off the main thread and sets the
 * result only if the view still points at that same task. cancelPotentialWork decides whether an
 * earlier task on the same view is cancelled or kept.
 */
package com.torvovel.patientapp.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.RoundedImageView;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DoctorSearchAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference as given; getCount and getItem read it directly on every call.
     */
    ArrayList<PtMobAppointmentVO> addedList;
    private LayoutInflater mInflater;
    private File storageDir;

    /**
     * Placeholder drawable that carries a weak reference to the task loading the real bitmap, so
     * getBitmapWorkerTask can find a view's pending task from its drawable alone.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<DoctorSearchAdapter.BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, DoctorSearchAdapter.BitmapWorkerTask bitmapWorkerTask) {
            super(res);
            this.bitmapWorkerTaskReference = new WeakReference(bitmapWorkerTask);
        }

        /**
         * Returns null once the task has been garbage collected, which cancelPotentialWork treats
         * the same as having no pending task.
         */
        public DoctorSearchAdapter.BitmapWorkerTask getBitmapWorkerTask() {
            return this.bitmapWorkerTaskReference.get();
        }
    }

    public int getCount() {
        return this.addedList.size();
    }

    public Object getItem(int position) {
        return this.addedList.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The inflater is fetched from the context at once, so the context must be non-null here.
     */
    public DoctorSearchAdapter(Context context2, ArrayList<PtMobAppointmentVO> addedList2) {
        this.context = context2;
        this.addedList = addedList2;
        this.storageDir = Helper.getFolder(0);
        this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Decodes one appointment's image on a background thread; doInBackground reads the
     * appointment's byte array, not the bitmap passed to execute.
     */
    class BitmapWorkerTask extends AsyncTask<Bitmap, Void, Bitmap> {
        /**
         * Null until doInBackground finishes; cancelPotentialWork compares it with a new request's
         * bitmap.
         */
        public Bitmap url;
        private final WeakReference<ImageView> imageViewReference;
        private Integer requiredHeight;
        private Integer requiredWidth;
        private PtMobAppointmentVO patient;

        public BitmapWorkerTask(ImageView imageView, int height, int width, PtMobAppointmentVO appointmentVO) {
            this.imageViewReference = new WeakReference(imageView);
            this.requiredHeight = height;
            this.requiredWidth = width;
            this.patient = appointmentVO;
        }

        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap bitmap;
            // getView has already replaced null or undecodable bytes with a PNG of the
            // placeholder, so the resource branch runs only if the bytes are cleared after the row
            // is bound.
            if (this.patient.getImageBmpFormat() != null) {
                bitmap = BitmapFactory.decodeByteArray(this.patient.getImageBmpFormat(), 0, this.patient.getImageBmpFormat().length);
            } else {
                bitmap = BitmapFactory.decodeResource(DoctorSearchAdapter.this.context.getResources(), R.drawable.no_images);
            }
            this.url = bitmap;
            return bitmap;
        }

        /**
         * The identity check drops results from tasks whose view has since been given a newer
         * task; a null view means it was collected. A cancelled task does not reach this method.
         */
        protected void onPostExecute(Bitmap bitmap) {
            if (this.imageViewReference != null) {
                ImageView imageView = this.imageViewReference.get();
                if (this == DoctorSearchAdapter.getBitmapWorkerTask(imageView) && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Reuses convertView when given and looks up all child views on every call. A null list entry
     * returns the row unchanged, still showing whatever it held before.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        PtMobAppointmentVO patient;
        LinearLayout layoutBase;
        TextView txtDoctorName;
        TextView txtQualification;
        TextView txtSpeciality;
        TextView txtClinicAddress;
        TextView txtNewDoctor;
        RoundedImageView flagChat;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.doctor_clinic_spinner_renderer_new, parent, false);
        }
        layoutBase = (LinearLayout) convertView.findViewById(R.id.layout_base);
        txtDoctorName = (TextView) convertView.findViewById(R.id.txt_dr_name);
        txtQualification = (TextView) convertView.findViewById(R.id.txt_qualification);
        txtSpeciality = (TextView) convertView.findViewById(R.id.txt_speciality);
        txtClinicAddress = (TextView) convertView.findViewById(R.id.txt_clinic_address);
        txtNewDoctor = (TextView) convertView.findViewById(R.id.txt_new_doctor);
        flagChat = (RoundedImageView) convertView.findViewById(R.id.flagChat);
        patient = this.addedList.get(position);
        if(patient != null){
           txtDoctorName.setText(patient.getApptPhysio());
            txtQualification.setText(patient.getDrQualification());
            txtClinicAddress.setText(patient.getApptClinic());

            // A null or empty specialty hides the field with GONE, so the layout closes up the
            // space it took.
            if(patient.getDrSpecialty() != null && !TextUtils.isEmpty(patient.getDrSpecialty())){
                txtSpeciality.setText(patient.getDrSpecialty());
                txtSpeciality.setVisibility(View.VISIBLE);
            }else {
                txtSpeciality.setVisibility(View.GONE);
            }

            if(patient.getNewDoctor()){
                txtNewDoctor.setVisibility(View.VISIBLE);
            }else {
                txtNewDoctor.setVisibility(View.GONE);
            }

            Bitmap bm = null;
            try {
                if(patient.getImageBmpFormat() != null){
                    // A failed decode returns null instead of throwing, so corrupt bytes also fall
                    // through to the placeholder below.
                    bm = BitmapFactory.decodeByteArray(patient.getImageBmpFormat(), 0, patient.getImageBmpFormat().length);
                }
                if(bm == null){
                    // Fall back to the placeholder image and cache it on the appointment
                    bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_images);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG ignores the quality value and is lossless, so the stored bytes decode
                    // back to the same placeholder and later binds take the byte-array path.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    patient.setImageBmpFormat(bos.toByteArray());
                }
                // bm is only the comparison key for cancelPotentialWork; the worker decodes the
                // bytes again to fill the view. Because bm is a fresh object on every call and
                // Bitmap equality is identity, it never matches a running task's url, so each bind
                // cancels any earlier task.
                loadBitmap(bm, flagChat, 75, 75, patient);
            }catch (Exception e){
                e.printStackTrace();
            }

            Log.e("","patient.getDrName():"+patient.getApptPhysio()+" patient.getDrSpecialty():"+patient.getDrSpecialty()+" "+"patient.getDrClinicName():"+patient.getApptClinic() + "patient.getDrQualification():" + patient.getDrQualification());
        }
        return convertView;
    }

    /**
     * Returns the pending task only while the view's drawable is an AsyncDrawable; once
     * onPostExecute sets a real bitmap, this returns null.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * The AsyncDrawable is installed before execute, so the identity check in onPostExecute can
     * find this task on the view.
     */
    private void loadBitmap(Bitmap object, ImageView iconImageView, int height, int width, PtMobAppointmentVO appointmentVO) {
        if (cancelPotentialWork(object, iconImageView)) {
            BitmapWorkerTask task = new BitmapWorkerTask(iconImageView, height, width, appointmentVO);
            AsyncDrawable asyncDrawable = new AsyncDrawable(this.context.getResources(), task);
            iconImageView.setImageDrawable(asyncDrawable);
            task.execute(new Bitmap[]{object});
        }
    }

    /**
     * Returns true when a new task should start. That covers no pending task, and a pending task
     * whose url is still null or is another object; such a task is cancelled with interruption
     * allowed. It returns false only when the pending task already produced this exact bitmap
     * object.
     */
    private static boolean cancelPotentialWork(Bitmap object, ImageView imageView) {
        BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            Bitmap bitmap = bitmapWorkerTask.url;
            if (bitmap == null || !bitmap.equals(object)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites any file at the path with the bytes unchanged; failures are printed, not thrown,
     * so callers cannot tell whether the write happened.
     */
    private void writeByteArrayToImage(byte[] fileContents, String filename) {
        File f = new File(filename);
        try {
            FileOutputStream fileOuputStream = new FileOutputStream(f);
            BufferedOutputStream bs = new BufferedOutputStream(fileOuputStream);
            bs.write(fileContents);
            bs.flush();
            bs.close();
            fileOuputStream.flush();
            fileOuputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 30, which is lossy and drops transparency, and
     * overwrites the target file; errors are printed, not rethrown.
     */
    private void writeImageFromResource(Bitmap fileContents, String filename) {
        File f = new File(filename);
        try {
            FileOutputStream fileOuputStream = new FileOutputStream(f);
            fileContents.compress(Bitmap.CompressFormat.JPEG, 30, fileOuputStream);
            fileOuputStream.flush();
            fileOuputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}
