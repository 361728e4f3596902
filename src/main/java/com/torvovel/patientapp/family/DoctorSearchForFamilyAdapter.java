/*
 * Binds a list of DoctorSearchModelClass entries into RecyclerView rows. Each row takes one of
 * several branches, chosen by flags on its entry: an e-health camp card, an any-doctor card, a
 * special-doctor card, an alt-doctor branch, or a full doctor card with a section label, fee,
 * remote and radar indicators and a thumbnail. Subclasses decide what happens on selection
 * (itemClick), on clearing search results (clearSearchResult) and on city handling (setCityName);
 * the adapter only calls them. The labelsShown map lives as long as the adapter and is shared by
 * all rows, so each section label becomes a header once. Tapping the info icon or the photo opens
 * a popup placed beside the tapped view, and AsyncDrawable with BitmapWorkerTask tie an ImageView
 * to its latest background decode.
 */
package com.torvovel.patientapp.family;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.hospital.DoctorSearchModelClass;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public abstract class DoctorSearchForFamilyAdapter extends RecyclerView.Adapter<DoctorSearchForFamilyAdapter.MyViewHolder> {

    /**
     * Used for resources, strings, colors and drawables, and as the owner of the info dialog built
     * in openDialogInfo.
     */
    Context context;

    /**
     * Read while binding a full doctor card; the fee line appears only when this is true and the
     * fee is above zero.
     */
    public boolean isToShowDocFee() {
        return isToShowDocFee;
    }

    /**
     * Changing this does not redraw rows already bound; it takes effect the next time a row is
     * bound.
     */
    public void setToShowDocFee(boolean toShowDocFee) {
        isToShowDocFee = toShowDocFee;
    }

    /**
     * Defaults to true, so fees are shown unless a caller turns them off.
     */
    public boolean isToShowDocFee = true;

    /**
     * Created once per adapter with a doctor avatar drawable, and shared by every row that loads a
     * thumbnail.
     */
    ImageLoader imageLoader;
    /**
     * Held by reference, not copied, so changes the caller makes to the list are what getItemCount
     * and the position lookups see.
     */
    List<DoctorSearchModelClass> doctorSearchModelClasses;
    /**
     * Maps each label string already given a header to true. It is never cleared in this class, so
     * the set of claimed labels grows for the adapter's whole life.
     */
    HashMap<String, Boolean> labelsShown;

    public DoctorSearchForFamilyAdapter(Context context, List<DoctorSearchModelClass> doctorSearchModelClasses) {
        this.context = context;
        this.doctorSearchModelClasses = doctorSearchModelClasses;
        this.labelsShown = new HashMap<String, Boolean>();
        this.imageLoader = new ImageLoader(context, R.drawable.blank_avatar_doctor, "doctor");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_doctor_search_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The position is also captured by the info and photo listeners below, so a later tap
        // reads whichever entry sits at that index when the tap happens.
        final DoctorSearchModelClass doctorSearchModelClass = doctorSearchModelClasses.get(position);

        // Every optional section starts hidden because holders are recycled: a holder may still
        // show the layout of the entry it held before, and each branch below turns on only its own
        // section.
        holder.cv_any_doctor.setVisibility(View.GONE);
        holder.cv_spl_doctor.setVisibility(View.GONE);
        holder.cv_alt_doctor.setVisibility(View.GONE);
        holder.cv_radar.setVisibility(View.GONE);
        holder.tv_label.setVisibility(View.GONE);
        holder.rl_label_containor.setVisibility(View.GONE);
        holder.iv_close.setVisibility(View.GONE);
        holder.ehealthCampLl.setVisibility(View.GONE);

        // The flag checks are ordered, so an entry that is both an e-health camp and an any-doctor
        // is shown only as a camp.
        if (doctorSearchModelClass.isEhealthCamp()) {
            holder.ehealthCampLl.setVisibility(View.VISIBLE);
            holder.ehealthNameTv.setText(doctorSearchModelClass.geteCampName());
            holder.ehealthShortNameTv.setText(doctorSearchModelClass.geteCampShortName());
            // Shows the fee range as min and max joined by a dash; for example 200 and 500 give
            // "200 - 500".
            holder.ehealthPriceTv.setText(doctorSearchModelClass.getMinFee() + " - " + doctorSearchModelClass.getMaxFee());
            holder.ehealthTimeTv.setText(doctorSearchModelClass.getWaitTime());

            holder.ehealthCampLl.setOnClickListener(view -> {
                itemClick(doctorSearchModelClass);
            });
        } else if (doctorSearchModelClass.isAnyDoctor()) {
            holder.cv_any_doctor.setVisibility(View.VISIBLE);
            holder.rl_any_doctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick(doctorSearchModelClass);
                }
            });
        } else if (doctorSearchModelClass.isSplDoctor()) {
            holder.cv_spl_doctor.setVisibility(View.VISIBLE);
            // CustomGesture is used instead of a plain listener, so repeated taps within one
            // second call itemClick only once.
            holder.rv_spl_doc.setOnClickListener(new CustomGesture(doctorSearchModelClass));
        } else if (doctorSearchModelClass.isAltDoctor()) {
            holder.cv_alt_doctor.setVisibility(View.VISIBLE);
            holder.lv_alt_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick(doctorSearchModelClass);
                }
            });
        } else {

            // The close icon is tinted below with the entry's name color before it is set on
            // iv_close.
            Drawable drawable = context.getResources().getDrawable(R.drawable.close_dark);
            // The first entry bound with a given label becomes its section header. It shows the
            // label, records the label in labelsShown and sets its own isLabelDisplay flag. If
            // that entry is bound again after scrolling back, the else branch still shows its
            // header, while other entries with the same label do not. Example: entries A and B
            // both labelled "Recently Used" and bound in that order give a header on A only.
            if (!labelsShown.containsKey(doctorSearchModelClass.getLabel())) {
                // "Recently Used" is matched without regard to case and replaced by a localized
                // string; other labels are shown as they are. The isEmpty check keeps a null label
                // away from equalsIgnoreCase.
                if (!TextUtils.isEmpty(doctorSearchModelClass.getLabel()) && doctorSearchModelClass.getLabel().equalsIgnoreCase("Recently Used")) {
                    holder.tv_label.setText(context.getString(R.string.recent_label));
                } else {
                    holder.tv_label.setText(doctorSearchModelClass.getLabel());
                }
                holder.tv_label.setVisibility(View.VISIBLE);
                holder.rl_label_containor.setVisibility(View.VISIBLE);
                holder.tv_label.setTextColor(doctorSearchModelClass.getDoctorNameColor());
                labelsShown.put(doctorSearchModelClass.getLabel(), true);
                doctorSearchModelClass.setLabelDisplay(true);
                // Only a label that contains "Search" (case-sensitive) gets the close icon, tinted
                // to the entry's name color; tapping the icon calls clearSearchResult.
                if (!TextUtils.isEmpty(doctorSearchModelClass.getLabel()) && doctorSearchModelClass.getLabel().contains("Search")) {
                    holder.iv_close.setVisibility(View.VISIBLE);
                    drawable.setColorFilter(doctorSearchModelClass.getDoctorNameColor(), PorterDuff.Mode.SRC_ATOP);
                    holder.iv_close.setImageDrawable(drawable);
                } else {
                    holder.iv_close.setVisibility(View.GONE);
                }
            } else {
                // The label is already claimed, so the header appears here only for the entry that
                // claimed it, identified by its own isLabelDisplay flag.
                if (doctorSearchModelClass.isLabelDisplay()) {
                    if (!TextUtils.isEmpty(doctorSearchModelClass.getLabel()) && doctorSearchModelClass.getLabel().equalsIgnoreCase("Recently Used")) {
                        holder.tv_label.setText(context.getString(R.string.recent_label));
                    } else {
                        holder.tv_label.setText(doctorSearchModelClass.getLabel());
                    }
                    holder.tv_label.setVisibility(View.VISIBLE);
                    holder.rl_label_containor.setVisibility(View.VISIBLE);
                    holder.tv_label.setTextColor(doctorSearchModelClass.getDoctorNameColor());
                    if (!TextUtils.isEmpty(doctorSearchModelClass.getLabel()) && doctorSearchModelClass.getLabel().contains("Search")) {
                        holder.iv_close.setVisibility(View.VISIBLE);
                        drawable.setColorFilter(doctorSearchModelClass.getDoctorNameColor(), PorterDuff.Mode.SRC_ATOP);
                        holder.iv_close.setImageDrawable(drawable);
                    } else {
                        holder.iv_close.setVisibility(View.GONE);
                    }

                } else {
                    holder.tv_label.setVisibility(View.GONE);
                    holder.rl_label_containor.setVisibility(View.GONE);
                    holder.iv_close.setVisibility(View.GONE);
                    // Resets the flag to false, so this entry stays header-less on later binds as
                    // well.
                    doctorSearchModelClass.setLabelDisplay(false);
                }
            }

            // From here on the full doctor card is filled in.
            holder.cv_radar.setVisibility(View.VISIBLE);
            holder.tv_doctor_name.setVisibility(View.VISIBLE);
            holder.iv_doctor_image.setVisibility(View.VISIBLE);
            holder.tv_doctor_name.setText(doctorSearchModelClass.getDr());
            holder.tv_doctor_name.setTextColor(doctorSearchModelClass.getDoctorNameColor());

            holder.tv_hospital_name.setText(doctorSearchModelClass.getName());
            // Uses the doctor's own specialist text, and falls back to the specialty name when
            // that text is null or empty.
            holder.physio_specialty_name.setText(!TextUtils.isEmpty(doctorSearchModelClass.getDr_specialist()) ? doctorSearchModelClass.getDr_specialist() : doctorSearchModelClass.getSpecialty_name());
            holder.physio_specialty_name.setTextColor(context.getColor(R.color.new_sub_title_grey));
            if (TextUtils.isEmpty(doctorSearchModelClass.getDegree())) {
                holder.physio_degree.setVisibility(View.GONE);
            } else {
                holder.physio_degree.setVisibility(View.VISIBLE);
            }
            holder.physio_degree.setText(doctorSearchModelClass.getDegree());
            holder.physio_degree.setVisibility(View.GONE);
            // A remote consultation flag of exactly 1 shows a white check; any other value,
            // including 0, shows a red cancel icon. MULTIPLY with white leaves the icon's colors
            // unchanged, while MULTIPLY with red turns it red.
            if (doctorSearchModelClass.getRemoteConsultationFlag() == 1) {

                holder.iv_remote.setImageDrawable(context.getDrawable(R.drawable.check_white));
                holder.iv_remote.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

            } else {
                holder.iv_remote.setImageDrawable(context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
                holder.iv_remote.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            }
            // The same exactly-1 rule applies to radar activation. The radar info card and the
            // radar icon stay hidden in both cases.
            if (doctorSearchModelClass.getAllowRadarActivation() == 1) {

                holder.cv_radar_info.setVisibility(View.GONE);
                holder.iv_radar_icon.setVisibility(View.GONE);
                holder.iv_health_radar.setImageDrawable(context.getDrawable(R.drawable.check_white));
                holder.iv_health_radar.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

            } else {
                holder.cv_radar_info.setVisibility(View.GONE);
                holder.iv_radar_icon.setVisibility(View.GONE);
                holder.iv_health_radar.setImageDrawable(context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
                holder.iv_health_radar.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            }
            // An empty or null city hides the city line instead of leaving the text from a
            // recycled row.
            if (!TextUtils.isEmpty(doctorSearchModelClass.getCity_name())) {
                holder.physio_city_name.setVisibility(View.VISIBLE);
                holder.physio_city_name.setText(doctorSearchModelClass.getCity_name());
            } else {
                holder.physio_city_name.setVisibility(View.GONE);
            }

            // The fee is shown only when it is positive and fee display is on. It is prefixed by
            // the entry's currency, or by a fixed symbol when the currency is empty; for example
            // currency "USD" and fee 300 give "USD 300".
            if (doctorSearchModelClass.getDoctorFees() > 0 && isToShowDocFee()) {
                if (!TextUtils.isEmpty(doctorSearchModelClass.getCurrency())) {
                    holder.text_frees.setText(doctorSearchModelClass.getCurrency() + " " + doctorSearchModelClass.getDoctorFees());
                } else {
                    holder.text_frees.setText("\u20B9" + " " + doctorSearchModelClass.getDoctorFees());
                }
                holder.text_frees.setVisibility(View.VISIBLE);
            } else {
                holder.text_frees.setVisibility(View.GONE);
            }

            // The entry whose specialist text is "No Records found" (in any case) is shown as a
            // bare message: the specialty line carries that text, and the name, fee, photo and
            // city are hidden.
            if (doctorSearchModelClass.getDr_specialist() != null && doctorSearchModelClass.getDr_specialist().equalsIgnoreCase("No Records found")) {
                holder.physio_specialty_name.setText(doctorSearchModelClass.getDr_specialist());
                holder.physio_specialty_name.setTextColor(context.getColor(R.color.new_sub_title_grey));
                holder.tv_doctor_name.setVisibility(View.GONE);
                holder.text_frees.setVisibility(View.GONE);
                holder.iv_doctor_image.setVisibility(View.GONE);
                holder.physio_city_name.setVisibility(View.GONE);
            }


            // A tap selects the entry only when the specialist text is non-null and is not the "No
            // Records found" message, so neither the message row nor an entry with a null
            // specialist text calls itemClick.
            holder.lv_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (doctorSearchModelClass.getDr_specialist() != null && !doctorSearchModelClass.getDr_specialist().equalsIgnoreCase("No Records found")) {
                        itemClick(doctorSearchModelClass);
                    }


                }
            });
            // Hides the soft keyboard on any touch of the row; returning false lets the touch go
            // on to the click listener.
            holder.lv_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Helper.hidekeyboard(context, view);
                    return false;
                }
            });

            // Hands the entry to the subclass after the city line above has been set; what happens
            // next is up to the subclass.
            setCityName(doctorSearchModelClass);


            // The info icon and the photo tap are enabled only when at least one of special
            // interest, about notes or registration number is present. Those are the fields the
            // popup shows besides the name.
            if (TextUtils.isEmpty(doctorSearchModelClass.getArea_of_special_interest()) && TextUtils.isEmpty(doctorSearchModelClass.getAboutNotes()) && TextUtils.isEmpty(doctorSearchModelClass.getMedicalRegistrationNumber())) {
                holder.iv_info.setVisibility(View.GONE);
                holder.iv_doctor_image.setClickable(false);
                holder.iv_doctor_image.setEnabled(false);
            } else {
                holder.iv_info.setVisibility(View.VISIBLE);
                holder.iv_doctor_image.setClickable(true);
                holder.iv_doctor_image.setEnabled(true);
            }

            holder.iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Anchors the popup to the info icon itself, so the dialog opens next to the
                    // icon that was tapped.
                    openDialogInfo(position, holder.iv_info);
                }
            });

            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchResult();
                }
            });
            holder.iv_doctor_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDialogInfo(position, holder.iv_doctor_image);
                }
            });

            // The thumbnail address is built from getDid() with a fixed suffix and handed, with
            // the target view, to the shared ImageLoader.
            String imageUrl = "https://images.example/flex/images/doctor/" + doctorSearchModelClass.getDid() + "_thumb.jpg";
            imageLoader.DisplayImage(imageUrl, holder.iv_doctor_image);
        }

    }


    /**
     * Called once for each bind of a full doctor card. Implementors receive only the model, not
     * the holder.
     */
    public abstract void setCityName(DoctorSearchModelClass doctorSearchModelClass);

    @Override
    public int getItemCount() {
        // Reads the live list size, so the caller must notify the adapter after changing the list.
        return doctorSearchModelClasses.size();
    }


    /**
     * Looks up every view of the row layout once, so later binds only toggle visibility and set
     * content. All card variants live in one layout, which is why onBindViewHolder hides and shows
     * whole sections.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lv_parent, lv_alt_doc;
        RelativeLayout rv_spl_doc, rl_any_doctor, rl_label_containor;
        RoundedImageView iv_doctor_image;
        TextView tv_doctor_name, tv_hospital_name, physio_specialty_name, physio_degree, physio_city_name, text_frees, tv_label;
        ImageView iv_remote, iv_health_radar, iv_info, iv_radar_icon, iv_close;
        CardView cv_any_doctor, cv_spl_doctor, cv_alt_doctor, cv_radar, cv_radar_info;
        LinearLayout ehealthCampLl;
        TextView ehealthNameTv, ehealthShortNameTv, ehealthPriceTv, ehealthTimeTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lv_parent = (LinearLayout) itemView.findViewById(R.id.lv_parent);
            lv_alt_doc = (LinearLayout) itemView.findViewById(R.id.lv_alt_doc);
            rv_spl_doc = (RelativeLayout) itemView.findViewById(R.id.rv_spl_doc);
            rl_any_doctor = (RelativeLayout) itemView.findViewById(R.id.rl_any_doctor);
            rl_label_containor = (RelativeLayout) itemView.findViewById(R.id.rl_label_containor);
            // The photo view is looked up under the id flagChat.
            iv_doctor_image = (RoundedImageView) itemView.findViewById(R.id.flagChat);
            tv_doctor_name = (TextView) itemView.findViewById(R.id.physioNameTxt);
            tv_hospital_name = (TextView) itemView.findViewById(R.id.physio_clinic_name);
            physio_specialty_name = (TextView) itemView.findViewById(R.id.physio_specialty_name);
            physio_degree = (TextView) itemView.findViewById(R.id.physio_degree);
            physio_city_name = (TextView) itemView.findViewById(R.id.physio_city_name);
            text_frees = (TextView) itemView.findViewById(R.id.text_frees);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            iv_remote = (ImageView) itemView.findViewById(R.id.iv_remote);
            iv_health_radar = (ImageView) itemView.findViewById(R.id.iv_health_radar);
            iv_info = (ImageView) itemView.findViewById(R.id.iv_info);
            iv_radar_icon = (ImageView) itemView.findViewById(R.id.iv_radar_icon);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
            cv_any_doctor = (CardView) itemView.findViewById(R.id.cv_any_doctor);
            cv_spl_doctor = (CardView) itemView.findViewById(R.id.cv_spl_doctor);
            cv_alt_doctor = (CardView) itemView.findViewById(R.id.cv_alt_doctor);
            cv_radar = (CardView) itemView.findViewById(R.id.cv_radar);
            cv_radar_info = (CardView) itemView.findViewById(R.id.cv_radar_info);
            ehealthCampLl = (LinearLayout) itemView.findViewById(R.id.ehealthCampLl);
            ehealthNameTv = (TextView) itemView.findViewById(R.id.ehealthNameTv);
            ehealthShortNameTv = (TextView) itemView.findViewById(R.id.ehealthShortNameTv);
            ehealthPriceTv = (TextView) itemView.findViewById(R.id.ehealthPriceTv);
            ehealthTimeTv = (TextView) itemView.findViewById(R.id.ehealthTimeTv);
        }
    }



    /*
    Returns the on-screen bounds of a view, or null if it can't be located
     */
    public Rect locateView(View v) {
        // Returns null for a null view or when getLocationOnScreen throws. Otherwise left and top
        // come from the screen position, and right and bottom add the view's width and height; for
        // example a 100x40 view at (20, 300) gives Rect(20, 300, 120, 340).
        int location[] = new int[2];
        if (v == null)
            return null;
        Rect rect = null;
        try {
            v.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            //Happens when the view doesn't exist on screen anymore.
            return null;
        }

        rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + v.getWidth();
        rect.bottom = rect.top + v.getHeight();
        return rect;
    }

    /*
    Opens a popup with the doctor's details, placed next to the given view
     */

    private void openDialogInfo(int patPos, View v) {
        // Builds a dialog without a title, hides the empty detail fields, and places the window's
        // top-left corner near the tapped view.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_popup_info_specialilty);

        TextView text_name = (TextView) dialog.findViewById(R.id.text_doctor_name),
                text_special_interest = (TextView) dialog.findViewById(R.id.text_special_interest),
                text_about_notes = (TextView) dialog.findViewById(R.id.text_about_notes),
                text_medical_registration_number = (TextView) dialog.findViewById(R.id.text_medical_registration_number),
                text_ok = (TextView) dialog.findViewById(R.id.text_ok);

        // Reads the entry again by position from the live list instead of using the object that
        // was bound.
        DoctorSearchModelClass dsmc = doctorSearchModelClasses.get(patPos);
        // An empty name leaves the layout's default text in place, while the other empty fields
        // are hidden.
        if (!TextUtils.isEmpty(dsmc.getDr())) {
            text_name.setText(dsmc.getDr());
        }
        if (!TextUtils.isEmpty(dsmc.getArea_of_special_interest())) {
            text_special_interest.setText(dsmc.getArea_of_special_interest());
        } else {
            text_special_interest.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dsmc.getAboutNotes())) {
            text_about_notes.setText(dsmc.getAboutNotes());
        } else {
            text_about_notes.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dsmc.getMedicalRegistrationNumber())) {
            text_medical_registration_number.setText(dsmc.getMedicalRegistrationNumber());
        } else {
            text_medical_registration_number.setVisibility(View.GONE);
        }
        // Tapping OK only dismisses the dialog; nothing is written back to the model.
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        Rect locator_main = locateView(v);
        // The popup starts one _75sdp width to the left of the view's right edge and level with
        // the view's top. For example, a right edge of 600 px and a dimension of 200 px give x =
        // 400.
        int left_axis = locator_main.right - (int) context.getResources().getDimension(R.dimen._75sdp);
        // The attributes are changed in place before show(), so they are set before the window is
        // first shown.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // With TOP and LEFT gravity, x and y act as offsets from the top-left corner of the
        // screen.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = left_axis;
        params.y = locator_main.top;
        dialog.show();
    }


    /**
     * Starts a decode for imageView unless equal work is already attached. The AsyncDrawable
     * placed in the view lets later calls, and the task itself, find which task currently owns the
     * view.
     */
    private void loadBitmap(final Bitmap resId, final ImageView imageView, final int requiredHeight, final int requiredWidth, final DoctorSearchModelClass patientModelClass) {
        if (cancelPotentialWork(resId, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView, requiredHeight, requiredWidth, patientModelClass);
            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(context.getResources(), task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(resId);
        }
    }

    /**
     * Returns false only when the view's current task has a url equal to resId. A task whose url
     * differs or has not been set yet is cancelled and true is returned, as it is when the view
     * has no task.
     */
    private static boolean cancelPotentialWork(Bitmap resId, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Bitmap currentResId = bitmapWorkerTask.url;
            if (currentResId == null || !currentResId.equals(resId)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress.
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled.
        return true;
    }

    /**
     * Returns null for a null view, or when its drawable is not an AsyncDrawable, for example
     * after the final bitmap has replaced it.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(final ImageView imageView) {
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
     * A placeholder drawable with no bitmap that holds a weak link back to its decode task. The
     * view can be matched to its task without the drawable keeping the task alive.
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
     * Called for taps on camp, any-doctor, alt-doctor and special-doctor cards, and on full doctor
     * cards other than the "No Records found" message.
     */
    public abstract void itemClick(DoctorSearchModelClass doctorSearchModelClass);

    /**
     * Called from the close icon, which appears only on labels containing "Search".
     */
    public abstract void clearSearchResult();

    /**
     * Decodes a bitmap off the main thread. The Bitmap passed to execute is not read; the image
     * comes from the model's byte array or from a bundled resource.
     */
    class BitmapWorkerTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private Integer requiredHeight, requiredWidth;
        private DoctorSearchModelClass patient;
        /**
         * Assigned the decoded bitmap on the background thread; cancelPotentialWork compares
         * against this field.
         */
        public Bitmap url;

        public BitmapWorkerTask(ImageView imageView, int requiredHeight, int requiredWidth, DoctorSearchModelClass patient) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.requiredHeight = requiredHeight;
            this.requiredWidth = requiredWidth;
            this.patient = patient;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // Decodes the model's stored image bytes when they are present, and otherwise the
            // bundled add-doctor image.
            if (patient.getImageBmpFormat() != null) {
                Bitmap myImage = BitmapFactory.decodeByteArray(patient.getImageBmpFormat(), 0, patient.getImageBmpFormat().length);
                url = myImage;
                return myImage;
            } else {
                Bitmap myImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_doctor);
                url = myImage;
                return myImage;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Sets the bitmap only if the view still holds this task's AsyncDrawable, so a view
            // that was reused for another decode is not overwritten by a stale result.
            if (imageViewReference != null) {
                final ImageView imageView = imageViewReference.get();
                final BitmapWorkerTask bitmapWorkerTask =
                        getBitmapWorkerTask(imageView);
                // Change bitmap only if this process is still associated with it
                if (this == bitmapWorkerTask) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * A click listener that removes itself on the first tap and installs a fresh instance one
     * second later, so a double tap calls itemClick only once.
     */
    private class CustomGesture implements View.OnClickListener {
        DoctorSearchModelClass doctorSearchModelClass;

        public CustomGesture(DoctorSearchModelClass doctorSearchModelClass) {
            this.doctorSearchModelClass = doctorSearchModelClass;
        }

        @Override
        public void onClick(View view) {
            // Ignore further clicks for a second to avoid double taps
            view.setOnClickListener(null);
            itemClick(doctorSearchModelClass);
            // new Handler() binds to the current thread's looper, which is the main thread inside
            // a click callback; the listener returns after a delay of 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setOnClickListener(new CustomGesture(doctorSearchModelClass));
                }
            }, 1000L);

        }
    }

}
