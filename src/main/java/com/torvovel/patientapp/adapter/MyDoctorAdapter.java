/*
 * Binds a list of ChatEntity doctors into RecyclerView rows that show the name, validity date and
 * status, optional speciality, city and clinic lines, and an avatar decoded off the main thread.
 * Subclasses supply the notification-count lookups, the next-appointment lookup and navigation
 * through the abstract methods, which onBindViewHolder calls with each row's doctor id and the
 * view to fill. Row taps call goToNextScreen with a type code, while the appointment and drop-down
 * buttons open a consultation dialog placed next to the tapped view. Confirming a removal deletes
 * the entry through RadarPatientEntity, drops it from the list and starts RemoveDoctorSyncService.
 */
package com.torvovel.patientapp.adapter;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.service.RemoveDoctorSyncService;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.RoundedImageView;
import com.torvovel.patientapp.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public abstract class MyDoctorAdapter extends RecyclerView.Adapter<MyDoctorAdapter.MyViewHolder> {

    /**
     * Used for inflation, resources, dialogs and toasts; showPopUp casts it to Activity, so that
     * path needs an Activity context.
     */
    private Context context;

    /**
     * Held by reference to the caller's list, not copied, so removeItem and restoreItem change the
     * caller's list as well.
     */
    private List<ChatEntity> doctorList;

    SessionManager session;

    /**
     * Read once in the constructor; its "PtID" entry is parsed with Integer.parseInt by
     * removeItem, restoreItem and syncResponseData, so it must hold a numeric string.
     */
    private HashMap<String, String> user;

    private AccountManager mAccountManager;

    /**
     * Checked only by the remote and clinic consultation options before they navigate.
     */
    ConnectionDetector connectionDetector;

    /**
     * Each lookup receives the row's doctor id from chatEntity.getId() and the view to fill;
     * removeItem and restoreItem call getNotificationBatchForAppointment with a null view and 0,
     * so implementations must accept a null view.
     */
    public abstract void getNotificationBatchForChat(int clinicIds, View temp, int type);

    public abstract void getNotificationBatchForAppointment(int doctorId, View view, int pos);

    public abstract void getNotificationBatchForPrescription(int doctorId, View view, int pos);

    public abstract void getTotalNotification(int doctorIds, View view, int position);

    public abstract void getNextAppointmentData(int doctorId, View view, int pos);

    // type selects the screen to open for the given doctor
    public abstract void goToNextScreen(ChatEntity bo, int type);

    /**
     * Session details are copied into user here, so later session changes are not seen by this
     * adapter.
     */
    public MyDoctorAdapter(Context context, List<ChatEntity> validityDataList) {
        this.context = context;
        doctorList = validityDataList;
        session = new SessionManager(context.getApplicationContext());
        user = session.getUserDetails();
        connectionDetector = new ConnectionDetector(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alert_my_doctor, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        final ChatEntity chatEntity = doctorList.get(position);

        // getRadarEndDate must be a numeric string, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text; the converted value drives both the
        // date text and the status block below.
        long endDateMiliSec = Helper.convertToCurrentTimeZone((Long.parseLong(chatEntity.getRadarEndDate())));

        // The pattern prints a two-digit day, a short month name in the default locale and a
        // four-digit year, joined by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MMM.yyyy");

        long now = System.currentTimeMillis();

        String date = "";

        date = sdf.format(endDateMiliSec);

        myViewHolder.my_doctor_textView_id.setText(chatEntity.getName());

        myViewHolder.tv_validity_date.setText(date);

        // Hidden on every bind; getNextAppointmentData receives this view below and decides
        // whether to show it.
        myViewHolder.tv_appointment.setVisibility(View.GONE);

        // TextUtils.isEmpty treats null and "" alike, so a missing speciality hides the line
        // instead of showing blank text.
        if (!TextUtils.isEmpty(chatEntity.getSpecialityName())) {
            myViewHolder.text_speciality_id.setText(chatEntity.getSpecialityName());
            myViewHolder.text_speciality_id.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.text_speciality_id.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(chatEntity.getCityName())) {
            myViewHolder.text_city_name.setText(chatEntity.getCityName());
            myViewHolder.text_city_name.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.text_city_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(chatEntity.getRadarClinicOrgName())) {
            myViewHolder.text_hospital_name.setText(chatEntity.getRadarClinicOrgName());
            myViewHolder.text_hospital_name.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.text_hospital_name.setVisibility(View.GONE);
        }

        // After navigating with type 20, the row's listener is cleared and this navigating
        // listener is put back 3000 ms later.
        myViewHolder.rl_data_containor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextScreen(chatEntity, 20);

                lockThenRestore(view, this, 3000);
            }
        });

        myViewHolder.iv_my_doctor_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextScreen(chatEntity, 0);

                lockThenRestore(view, this, 3000);

            }
        });

        myViewHolder.iv_doctor_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextScreen(chatEntity, 1);

                lockThenRestore(view, this, 3000);
            }
        });

        // Opens the consultation dialog anchored to this button, and passes the row container so
        // each dialog option can lock it.
        myViewHolder.iv_my_doctor_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayConsultationAlert(position, myViewHolder.iv_my_doctor_appointment, myViewHolder.rl_data_containor);
            }
        });


        // A positive end date picks a status: a future date shows "Activated" when paid and
        // "Activate" when not, and a past date shows "Expired". For example, a date one hour ahead
        // with paymentDone 0 shows "Activate", leaves tv_extend enabled and shows the arrow. A
        // value exactly equal to now matches neither inner branch and changes nothing.
        if (endDateMiliSec > 0) {
            if (endDateMiliSec > now) {
                String actDeactTxt = "";

                if (chatEntity.getPaymentDone() == 1) {
                    actDeactTxt = "Activated";
                } else {
                    actDeactTxt = "Activate";
                }

                myViewHolder.tv_extend.setText(actDeactTxt);
                myViewHolder.validity_date_visible.setVisibility(View.VISIBLE);
                // Only an unpaid row with a future date keeps tv_extend clickable and enabled.
                myViewHolder.tv_extend.setClickable(!(chatEntity.getPaymentDone() == 1));
                myViewHolder.tv_extend.setEnabled(!(chatEntity.getPaymentDone() == 1));
                myViewHolder.ivArrow.setVisibility(chatEntity.getPaymentDone() == 1 ? View.GONE : View.VISIBLE);
            } else if (endDateMiliSec < now) {

                myViewHolder.tv_extend.setText("Expired");

                myViewHolder.validity_date_visible.setVisibility(View.VISIBLE);
                myViewHolder.tv_extend.setClickable(false);
                myViewHolder.tv_extend.setEnabled(false);
                myViewHolder.ivArrow.setVisibility(View.GONE);

            }
        } else {
            // INVISIBLE, not GONE, so the validity area still takes up its layout space.
            myViewHolder.validity_date_visible.setVisibility(View.INVISIBLE);

            myViewHolder.tv_extend.setClickable(false);
            myViewHolder.tv_extend.setEnabled(false);
        }

        // setOnClickListener makes the view clickable again, so it is the earlier
        // setEnabled(false) that stops taps from reaching this type-4 navigation for paid, expired
        // or undated rows.
        myViewHolder.tv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(chatEntity, 4);
            }
        });

        myViewHolder.iv_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the row container to a MyClickListner before the dialog opens, so a tap on
                // the row itself no longer navigates.
                myViewHolder.rl_data_containor.setOnClickListener(new MyClickListner(chatEntity));
                displayConsultationAlert(position, myViewHolder.iv_drop_down, myViewHolder.rl_data_containor);
            }
        });

        // SRC_ATOP keeps the arrow's shape and alpha and replaces its colour with dark grey.
        Drawable myIcon = context.getResources().getDrawable( R.drawable.arrow_right );
        myIcon.setColorFilter(context.getResources().getColor(R.color.dark_grey), PorterDuff.Mode.SRC_ATOP);
        myViewHolder.iv_drop_down.setImageDrawable(myIcon);

        // These five subclass lookups run again on every bind, including rebinds of recycled rows.
        getTotalNotification(chatEntity.getId(), myViewHolder.tv_notification_count, position);

        getNotificationBatchForChat(chatEntity.getId(), myViewHolder.tv_chat_count, position);

        getNotificationBatchForAppointment(chatEntity.getId(), myViewHolder.tv_appointment_count, position);

        getNotificationBatchForPrescription(chatEntity.getId(), myViewHolder.tv_visit_count, position);

        getNextAppointmentData(chatEntity.getId(), myViewHolder.tv_appointment, position);

        Bitmap imgBitmap = null;

        // decodeByteArray returns null for bytes it cannot decode, and that falls through to the
        // placeholder below.
        if (chatEntity.getImageBmpFormat() != null) {
            imgBitmap = BitmapFactory.decodeByteArray(chatEntity.getImageBmpFormat(), 0, chatEntity.getImageBmpFormat().length);
        }

        // With no usable stored image, the person drawable is encoded as PNG and stored on the
        // entity, so later binds and the worker task decode these bytes. PNG is lossless, so the
        // quality value 100 has no effect.
        if(imgBitmap == null){
            imgBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.person);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            chatEntity.setImageBmpFormat(stream.toByteArray());
        }

        // The bitmap passed here is the value cancelPotentialWork compares against the running
        // task's result.
        loadBitmap(imgBitmap, myViewHolder.iv_profile_image, 75, 75, chatEntity);
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the list mutations in removeItem and restoreItem, or
        // RecyclerView's positions go stale.
        return doctorList.size();
    }

    private void lockThenRestore(final View view, final View.OnClickListener listener, long delayMillis) {
        view.setOnClickListener(null);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setOnClickListener(listener);
            }
        }, delayMillis);
    }

    /**
     * Clears the row container's listener at once and attaches a MyClickListner 2000 ms later,
     * through a Handler on the calling thread's looper. The container therefore ignores taps for
     * two seconds after any consultation option is used.
     */
    private void enablingDisablingButton(final View rl_data_containor, final ChatEntity chatEntity) {
        lockThenRestore(rl_data_containor, new MyClickListner(chatEntity), 2000);
    }

    /**
     * Caches the view lookups once per inflated row, so binding never calls findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView my_doctor_textView_id, tv_last_review_date, tv_validity_date, tv_extend, tv_notification_count, tv_chat_count, tv_visit_count, tv_appointment_count, tv_appointment, text_speciality_id, text_hospital_name, text_city_name;
        public RoundedImageView iv_profile_image;
        public LinearLayout iv_my_doctor_chat, iv_doctor_records, iv_my_doctor_appointment, rl_data_containor;
        public ImageView ivArrow, iv_drop_down;
        public RelativeLayout view_background, viewBackground, validity_date_visible;

        public MyViewHolder(View view) {
            super(view);
            my_doctor_textView_id = (TextView) view.findViewById(R.id.my_doctor_textView_id);
            tv_last_review_date = (TextView) view.findViewById(R.id.tv_last_review_date);
            tv_validity_date = (TextView) view.findViewById(R.id.tv_validity_date);
            tv_extend = (TextView) view.findViewById(R.id.tv_extend);
            tv_notification_count = (TextView) view.findViewById(R.id.tv_notification_count);
            tv_chat_count = (TextView) view.findViewById(R.id.tv_chat_count);
            tv_visit_count = (TextView) view.findViewById(R.id.tv_visit_count);
            tv_appointment_count = (TextView) view.findViewById(R.id.tv_appointment_count);
            tv_appointment = (TextView) view.findViewById(R.id.tv_appointment);
            text_speciality_id = (TextView) view.findViewById(R.id.text_speciality_id);
            text_hospital_name = (TextView) view.findViewById(R.id.text_hospital_name);
            text_city_name = (TextView) view.findViewById(R.id.text_city_name);
            iv_my_doctor_chat = (LinearLayout) view.findViewById(R.id.iv_my_doctor_chat);
            iv_doctor_records = (LinearLayout) view.findViewById(R.id.iv_doctor_records);
            iv_my_doctor_appointment = (LinearLayout) view.findViewById(R.id.iv_my_doctor_appointment);
            rl_data_containor = (LinearLayout) view.findViewById(R.id.rl_data_containor);
            validity_date_visible = (RelativeLayout) view.findViewById(R.id.validity_date_visible);
            viewBackground = (RelativeLayout) view.findViewById(R.id.view_background);
            ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
            iv_drop_down = (ImageView) view.findViewById(R.id.iv_drop_down);
            iv_profile_image = (RoundedImageView) view.findViewById(R.id.iv_profile_image);

        }
    }

    /**
     * The entity is read before it leaves the list so its ids are still available for the database
     * call. An out-of-range position throws from doctorList.get before the database is touched.
     */
    public void removeItem(int position) {
        ChatEntity chatEntity = doctorList.get(position);

        // The patient id comes from the session, and the doctor and clinic ids from the entity;
        // the last two arguments are 1 and 1.
        RadarPatientEntity.removeDoctorsOnRadarFromDb(Integer.parseInt(user.get("PtID")), chatEntity.getId(), chatEntity.getClinicId(), 1, 1, DbHelper.getInstance(context).getWritableDatabase());

        // The adapter is not notified here; afterwards getNotificationBatchForAppointment runs
        // with a null view, which leaves any refresh to the subclass.
        doctorList.remove(position);

        getNotificationBatchForAppointment(chatEntity.getId(), null, 0);
    }

    /**
     * Calls the same database routine as removeItem but with the last argument 0. At position 0
     * the entity is not put back in the list and only the subclass callback runs; at any other
     * position it is inserted and RecyclerView is told about that one slot.
     */
    public void restoreItem(ChatEntity chatEntity, int position) {
        RadarPatientEntity.removeDoctorsOnRadarFromDb(Integer.parseInt(user.get("PtID")), chatEntity.getId(), chatEntity.getClinicId(), 1, 0, DbHelper.getInstance(context).getWritableDatabase());

        if (position == 0) {
            getNotificationBatchForAppointment(chatEntity.getId(), null, 0);
        } else {
            doctorList.add(position, chatEntity);
            notifyItemInserted(position);
        }
    }

    /**
     * Returns the view's bounds in screen pixels. For example, a view at (40, 300) that is 100
     * wide and 50 high gives left 40, top 300, right 140 and bottom 350. It returns null for a
     * null view or when getLocationOnScreen throws; showPopUp and displayConsultationAlert use the
     * result directly.
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Shows the row menu with only the remove-doctor entry visible. It sits just below the anchor
     * and shifted left by the _75sdp dimension.
     */
    private void showPopUp(final int position, View view) {
        PopupWindow popupWindaow;

        // inflate the custom popup layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.landing_page_popup_menu_adapter, null, false);

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();

        int height = display.getHeight();  // deprecated
        int width = display.getWidth();  // deprecated

        popupWindaow = new PopupWindow(inflatedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindaow.setOutsideTouchable(true);
        popupWindaow.setFocusable(true);

        // Focusable, outside-touchable and given a background, the popup closes when the user taps
        // outside it.
        popupWindaow.setBackgroundDrawable(new BitmapDrawable());

        Rect rect = locateView(view);

        popupWindaow.showAtLocation(inflatedView, Gravity.TOP | Gravity.LEFT, rect.left - (int) context.getResources().getDimension(R.dimen._75sdp), rect.bottom);

        final LinearLayout mainContainer = (LinearLayout) inflatedView.findViewById(R.id.lv_main_container);

        RelativeLayout rlRecord = (RelativeLayout) inflatedView.findViewById(R.id.rl_records);
        RelativeLayout rlAppointment = (RelativeLayout) inflatedView.findViewById(R.id.rl_appointment);
        RelativeLayout rlPayment = (RelativeLayout) inflatedView.findViewById(R.id.rl_payment);
        RelativeLayout rlRemoveDoctor = (RelativeLayout) inflatedView.findViewById(R.id.rl_doctor_remove);

        rlRecord.setVisibility(View.GONE);
        rlAppointment.setVisibility(View.GONE);
        rlPayment.setVisibility(View.GONE);

        // The focus listener and the remove entry both dismiss the popup, the latter after opening
        // the confirmation.
        mainContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    popupWindaow.dismiss();
                }
            }
        });

        rlRemoveDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemoveAlert(position);

                popupWindaow.dismiss();
            }
        });
    }

    /**
     * The clinic option shows only when getInPersonAppointment is 1 and the remote option only
     * when getRemoteConsultationFlag is 1; view-existing and remove are always shown. Every option
     * first locks the row container for two seconds through enablingDisablingButton, and every
     * option dismisses the dialog.
     */
    private void displayConsultationAlert(final int position, View view, final LinearLayout rl_data_containor ) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_popup_consultation);

        RelativeLayout rlNewRemote = (RelativeLayout) dialog.findViewById(R.id.rl_new_remote);
        RelativeLayout rlNewAllClinic = (RelativeLayout) dialog.findViewById(R.id.rl_new_all_clinic);
        RelativeLayout rlViewExisting = (RelativeLayout) dialog.findViewById(R.id.rl_view_existing);
        RelativeLayout rlRemoveExisting = (RelativeLayout) dialog.findViewById(R.id.rl_remove_existing);

        // The entity is looked up by the position captured when the row was bound.
        final ChatEntity bo = doctorList.get(position);

        if (bo.getInPersonAppointment() == 1) {
            rlNewAllClinic.setVisibility(View.VISIBLE);
        } else {
            rlNewAllClinic.setVisibility(View.GONE);
        }

        if (bo.getRemoteConsultationFlag() == 1) {
            rlNewRemote.setVisibility(View.VISIBLE);
        } else {
            rlNewRemote.setVisibility(View.GONE);
        }

        rlNewRemote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enablingDisablingButton(rl_data_containor, bo);

                // With no connection the option shows a toast and closes without calling
                // goToNextScreen; only the two new-consultation options check this.
                if(!connectionDetector.isConnectingToInternet()) {
                    Toast.makeText(context, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }

                goToNextScreen(bo, 7);

                dialog.dismiss();
            }
        });

        rlNewAllClinic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enablingDisablingButton(rl_data_containor, bo);

                if(!connectionDetector.isConnectingToInternet()) {
                    Toast.makeText(context, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }

                goToNextScreen(bo, 8);

                dialog.dismiss();
            }
        });

        rlViewExisting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enablingDisablingButton(rl_data_containor, bo);

                goToNextScreen(bo, 20);

                dialog.dismiss();
            }
        });

        rlRemoveExisting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enablingDisablingButton(rl_data_containor, bo);

                showRemoveAlert(position);

                dialog.dismiss();
            }
        });

        // With TOP|LEFT gravity, x and y are offsets from the top-left corner. The dialog sits at
        // the anchor's right edge minus _75sdp and at its top minus _15sdp, and wlp, the window's
        // own attributes object, is edited before show().
        Rect rect = locateView(view);

        int xcoordinates = rect.right - (int) context.getResources().getDimension(R.dimen._75sdp);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        wlp.x = xcoordinates;
        wlp.y = rect.top - (int) context.getResources().getDimension(R.dimen._15sdp);

        dialog.show();
    }

    /**
     * Yes removes the doctor locally first and then starts the sync service; No only closes the
     * dialog.
     */
    private void showRemoveAlert(final int position) {
        new AlertDialog.Builder(context)
                .setTitle("Remove doctor")
                .setMessage("Are you sure you want to delete the doctor from the list?")
                .setIcon(R.drawable.icon_info)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        removeItem(position);

                        syncResponseData();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The AsyncDrawable placeholder carries a weak link to the new task. Later binds of the same
     * ImageView can then find that task and cancel it, and the task can tell whether its view has
     * since been rebound.
     */
    private void loadBitmap(Bitmap bitmap, ImageView imageView, int height, int width, ChatEntity chatEntity) {
        if (cancelPotentialWork(bitmap, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView, height, width, chatEntity);

            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(context.getResources(), task);

            imageView.setImageDrawable(asyncDrawable);

            task.execute(bitmap);
        }
    }

    /**
     * Returns false only when the ImageView's current task has already produced an equal bitmap,
     * so no new task starts. A task that has not finished has url still null and is cancelled, and
     * true is returned. True is also returned when no task is attached.
     */
    private static boolean cancelPotentialWork(Bitmap data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Bitmap bitmapData = bitmapWorkerTask.url;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || !bitmapData.equals(data)) {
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
     * Returns null for a null view, for a drawable that is not an AsyncDrawable (for example once
     * onPostExecute has set the real bitmap), or when the task has been collected.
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
     * An empty BitmapDrawable used as a placeholder. Its weak reference means the drawable does
     * not keep a finished or cancelled task alive.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, BitmapWorkerTask bitmapWorkerTask) {
            super(res);
            bitmapWorkerTaskReference =
                    new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Holds the ImageView only weakly, so a pending task does not keep a detached row view in
     * memory.
     */
    class BitmapWorkerTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private Integer requiredHeight, requiredWidth;
        /**
         * Set from the background thread in doInBackground and read on the main thread by
         * cancelPotentialWork.
         */
        public Bitmap url;
        private ChatEntity patient;

        public BitmapWorkerTask(ImageView imageView, int height, int width,
                                ChatEntity patient) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.requiredHeight = height;
            this.requiredWidth = width;
            this.patient = patient;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... paramVarArgs) {
            // Decodes the entity's stored bytes rather than the bitmap passed to execute. Only
            // when no bytes are stored does it fall back to one of two drawables chosen by clinic
            // id.
            Bitmap imgBitmap = null;
            if (patient.getImageBmpFormat() != null) {
                imgBitmap = BitmapFactory.decodeByteArray(patient.getImageBmpFormat(), 0,
                        patient.getImageBmpFormat().length);
            }else{
                if(patient.getClinicId() == 2010) {
                    imgBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.self_care_profile);
                }else{
                    imgBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.add_doctor);
                }
            }

            url = imgBitmap;

            return imgBitmap;
        }

        /**
         * A cancelled AsyncTask gets onCancelled instead of this call. The bitmap is applied only
         * if the view still holds this task's placeholder, so a recycled row now showing another
         * doctor is not overwritten.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {

            if (imageViewReference != null) {
                final ImageView imageView = imageViewReference.get();
                final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    // Disables the clicked view and re-attaches a listener after a short delay
    class MyClickListner implements View.OnClickListener {

        int position;

        ChatEntity chatEntity;

        public MyClickListner(int position, ChatEntity chatEntity) {
            this.position = position;
            this.chatEntity = chatEntity;
        }

        public MyClickListner(ChatEntity chatEntity) {
            this.chatEntity = chatEntity;
        }

        @Override
        public void onClick(final View view) {

            // The listener put back after 3000 ms is another MyClickListner, so each tap starts
            // the same lockout again.
            lockThenRestore(view, new MyClickListner(chatEntity), 3000);
        }
    }

    /**
     * Reads the device registration id stored for the session's patient and passes it, with the
     * module name and manual, non-expedited, retry-allowed flags, to RemoveDoctorSyncService
     * through startService.
     */
    private void syncResponseData() {
        String regId = DbHelper.getInstance(context).getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));

        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        settingsBundle.putString("module", "drRemoveFromRadar");
        settingsBundle.putString("regId", regId);

        Bundle mAppExtras = settingsBundle;

        Intent mServiceIntent = new Intent(context, RemoveDoctorSyncService.class);
        mServiceIntent.putExtras(mAppExtras);
        context.startService(mServiceIntent);
    }
}
