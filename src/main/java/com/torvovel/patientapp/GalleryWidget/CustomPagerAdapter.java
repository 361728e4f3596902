/*
 * Builds one swipeable questionnaire card per CategoryItemName for a ViewPager. Each card's
 * widgets are chosen from the item's uiControl, its name and its input type, and every edit is
 * written straight back into that item. Because getItemPosition returns POSITION_NONE, each
 * notifyDataSetChanged rebuilds every page from the items, so anything a page shows must live in
 * the model. After each change the code calls changedNextButtonLabel. Navigation, saving,
 * Bluetooth, image picking and follow-up questions are left to abstract methods a subclass
 * supplies. Some fields (spinner, frameView, txtImageData, the first-time flags) are overwritten
 * on every page build and so belong to the page built last.
 */
package com.torvovel.patientapp.GalleryWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ShowFullImageActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.adapter.GalleryImageAdapter;
import com.torvovel.patientapp.cards.BloodSugarCard;
import com.torvovel.patientapp.cards.ECGCards;
import com.torvovel.patientapp.cards.ImageSelectionCard;
import com.torvovel.patientapp.cards.MedicineTakenChartCard;
import com.torvovel.patientapp.cards.MinusPlusCards;
import com.torvovel.patientapp.cards.NewDateCard;
import com.torvovel.patientapp.cards.RatingCards;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.landingpage.RoundedImageView;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.validator.Validation;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.widget.CreateDateCard;
import com.torvovel.patientapp.widget.CreateViewClass;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import me.biubiubiu.justifytext.library.JustifyTextView;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the host actions through the abstract methods below. selectedDoctorObj must be
 * set before a Button item is built while forTriaging is true. setDoctorId, setClinicId and the
 * image methods are called from outside after construction.
 */
public abstract class CustomPagerAdapter extends PagerAdapter {
    /**
     * Next id handed to a dynamic amount field in addView. It starts at 1000 and is incremented
     * once per row. The row's dropdown label gets this value plus 1000, so the first row uses ids
     * 2000 for the label and 1000 for the field, and the second row uses 2001 and 1001.
     */
    int id2 = 1000;

    /**
     * Doctor shown on the triage end page. It is read only when a Button item is built with
     * forTriaging set, so it must be non-null by then.
     */
    public PtMobAppointmentVO selectedDoctorObj;
    /**
     * Row counter for addView. Each row's view id is the counter plus one and its tag is the tag
     * prefix plus the counter. It only grows, so ids stay distinct for the adapter's lifetime.
     */
    int postion = 0;
    private ArrayList<CategoryItemName> categoryItem;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * showSoftKey makes typed-input pages request focus on their numeric field during the second
     * input-type pass. forTriaging switches a Button item between the triage end layout and the
     * plain done page.
     */
    public boolean showSoftKey = false, forTriaging = false;
    String patientDob;
    int patientAge;
    String monitoring_language;
    CreateViewClass createViewClass;
    CreateDateCard createDateCard;
    /**
     * Index of the last tapped gallery thumbnail, passed to the full-image screen by setPic.
     */
    private int clickPosition = 0;
    private GalleryImageAdapter galleryImageAdapter;
    private boolean defaultBooleanvalue;
    /**
     * These flags swallow the first onItemSelected callback of the height and weight spinners,
     * which a Spinner delivers when it is first laid out with its adapter. That way only real user
     * picks convert units. Both flags are reset to false on each build of a height or weight page.
     */
    boolean firstTime;
    boolean firstTimeWeight;
    GridView mGridView;
    private int doctorId;
    private int clinicId;
    ImageLoader imageLoader;
    private boolean isCreateHeightView = false;
    /**
     * Page index last reported by setPrimaryItem. Text watchers and most card callbacks report
     * changes against this page rather than the page they were built for.
     */
    private int currentPosition = 0;
    /**
     * Photo count shown as "Attached photo(n)". It is set from the list passed to
     * showPatientImagesIntoList and is read when an imageview page is rebuilt.
     */
    private int selectedImageCount = 0;
    /**
     * When true, rebuilt pages append a red "*(Required)" marker to the labels of mandatory items.
     * It is set through notifyDataSetChanged(boolean).
     */
    boolean isNextClicked = false;
    NewDateCard newDateCard;
    MedicineTakenChartCard medicineTakenChartCard;
    ECGCards ecgCards;
    BloodSugarCard mBloodSugarCard;
    /**
     * multiMediaVOList is what the full-image screen receives. multiMediaVOResultList holds newly
     * uploaded results, is appended to multiMediaVOList, and is replaced with an empty list on
     * every page build.
     */
    ArrayList<MultiMediaVO> multiMediaVOList = new ArrayList<>(), multiMediaVOResultList;
    String tag = "Tag_";
    /**
     * The spinner, its frame and the photo-count label all belong to the page most recently built.
     * createHeightCardView reads spinner, so it must run during that same build.
     */
    Spinner spinner;
    FrameLayout frameView;

    TextView txtImageData;
    Button btnConnectBluetooth;

    /**
     * Stores the item list by reference, so card callbacks that replace entries write into the
     * caller's list. The two view builders are anonymous subclasses. CreateViewClass forwards its
     * callbacks to this adapter's abstract methods and to notifyDataSetChanged, always using the
     * adapter's currentPosition for page-related calls.
     */
    public CustomPagerAdapter(Context context, ArrayList<CategoryItemName> categoryItem, String language, String patientDob, int patientAge) {
        mContext = context;
        this.categoryItem = categoryItem;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.monitoring_language = language;
        this.patientDob = patientDob;
        this.patientAge = patientAge;

        Log.d("CustomAdapter_0=","==CoutryName=="+ CommanStoredPreferences.getSentenceStringPref(context,"profilePtCountryName"));

        // The monitoring language and date of birth are fixed when this builder is created. A
        // language later read from preferences in instantiateItem is instead passed to its methods
        // call by call.
        createViewClass = new CreateViewClass(context, this.monitoring_language, this.patientDob) {
            @Override
            public void setCurrentQuestionResponseFromView(String questionId) {
                setCurrentQuestionResponse(questionId);
            }
            @Override
            public void addOtherOptionFromView(int position, Object object, ListView listView, Integer count) {
                addOtherOption(position, object, listView, count);
            }
            @Override
            public void refreshParentAdapter() {
                notifyDataSetChanged();
            }
            @Override
            public void changeNextButtonLevel(int currentPosition, CategoryItemName categoryItemName) {
                // Reports against the adapter's currentPosition, not the position argument the
                // builder passes in.
                changedNextButtonLabel(CustomPagerAdapter.this.currentPosition, categoryItemName);
            }
            @Override
            public void addAndRemoveNextQuestion(String nextQuestion, boolean isnextor, String questionId) {
                getNextQuestion(nextQuestion, CustomPagerAdapter.this.currentPosition, isnextor, questionId);
            }
        };

        // Overrides getDateView only by delegating to the parent implementation.
        createDateCard = new CreateDateCard(context, monitoring_language) {
            @Override
            public View getDateView(CategoryItemName categoryItemName, String date) {
                return super.getDateView(categoryItemName, date);

            }
        };

        // Image loader with a blank doctor avatar as placeholder, used for the doctor photo on the
        // triage end page.
        imageLoader = new ImageLoader(context, R.drawable.blank_avatar_doctor, "doctor");
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and re-instantiate every page on
     * notifyDataSetChanged. This is how unit switches, image counts and the Required markers reach
     * pages that are already built.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return categoryItem.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object viewpager) {
        container.removeView((View) viewpager);
    }

    /**
     * ViewPager calls this when the current page is set, possibly many times for the same
     * position. It records the page and refreshes the Next label for that page's item.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentPosition = position;
        System.out.println("currentPosition======="+currentPosition);
        changedNextButtonLabel(position, categoryItem.get(currentPosition));
        System.out.println("changedNext called");
    }

    /**
     * Builds one card. It inflates card_item and hides every optional section, then switches on
     * the sections that the item's uiControl, name and inputType call for. It then prefills them
     * from the item and attaches listeners that write user input back into it. The returned view
     * is added to the container and tagged with its item.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = layoutInflater.inflate(R.layout.card_item, container, false);


        final TextView tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
        final TextView tv_listview_data = (TextView) view.findViewById(R.id.tv_listview_data);
        final TextView tv_listview_help_text = (TextView) view.findViewById(R.id.tv_listview_help_text);
        tv_listview_help_text.setVisibility(View.GONE);
        final TextView txt_card_d_label = (TextView) view.findViewById(R.id.txt_card_d_label);
        final ListView lst_group_card_d = (ListView) view.findViewById(R.id.lst_group_card_d);
        final RelativeLayout rel_listview_parent = (RelativeLayout) view.findViewById(R.id.rel_listview_parent);
        final RelativeLayout rel_image_card_parent = (RelativeLayout) view.findViewById(R.id.rel_image_card_parent);
        final LinearLayout layout_card_d_item = (LinearLayout) view.findViewById(R.id.layout_card_d_item);
        final RelativeLayout rl_edittext = (RelativeLayout) view.findViewById(R.id.rl_edittext);
        final LinearLayout ll_custom_layout = (LinearLayout) view.findViewById(R.id.ll_custom_layout);
        final LinearLayout ll_view_container = (LinearLayout) view.findViewById(R.id.ll_view_container);
        final TextView tv_displayValue = (TextView) view.findViewById(R.id.tv_displayValue);
        final TextView tv_helpText = (TextView) view.findViewById(R.id.tv_helpText);
        final EditText et_editText = (EditText) view.findViewById(R.id.et_editText);
        final TextView tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        final RelativeLayout rll = (RelativeLayout) view.findViewById(R.id.rll);
        final EditText edtInput = (EditText) view.findViewById(R.id.edtInput);
        final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        final TextView tv_diet_some = (TextView) view.findViewById(R.id.tv_diet_some);
        final TextView tv_diet_total = (TextView) view.findViewById(R.id.tv_diet_total);
        final ScrollView sv_vertical = (ScrollView) view.findViewById(R.id.sv_vertical);
        final ListView lv_group_slider = (ListView) view.findViewById(R.id.lv_group_slider);
        final ListView lv_listview = (ListView) view.findViewById(R.id.lv_listview);
        final RelativeLayout rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);

        final RelativeLayout rl_group_parent = (RelativeLayout) view.findViewById(R.id.rl_group_parent);

        final Button btnConnectBluetooth = (Button) view.findViewById(R.id.btnConnectBluetooth);
        final TextView deviceConnectedText = (TextView) view.findViewById(R.id.deviceConnectedText);
        final TextView tvHelpText = (TextView) view.findViewById(R.id.tvHelpText);

        final Switch sw_symptom_exist = (Switch) view.findViewById(R.id.sw_symptom_exist);
        final LinearLayout layout_card_a_item = (LinearLayout) view.findViewById(R.id.layout_card_a_item);
        final ListView lst_card_a_item = (ListView) view.findViewById(R.id.lst_card_a_item);
        final TextView txt_card_a_label = (TextView) view.findViewById(R.id.txt_card_a_label);
        final TextView txt_card_a_label_help_text = (TextView) view.findViewById(R.id.txt_card_a_label_help_text);
        txt_card_a_label_help_text.setVisibility(View.GONE);
        tvHelpText.setVisibility(View.GONE);

        final LinearLayout layout_multiedit_card_item = (LinearLayout) view.findViewById(R.id.layout_multiedit_card_item);
        final TextView txt_multiedit_card_label = (TextView) view.findViewById(R.id.txt_multiedit_card_label);

        final LinearLayout multiEditTextLayout = (LinearLayout) view.findViewById(R.id.multiEditTextLayout);

        final RelativeLayout lastPage = (RelativeLayout) view.findViewById(R.id.lastPage);
        final RelativeLayout remoteConsultEndLayout = (RelativeLayout) view.findViewById(R.id.remoteConsultEndLayout);

        // These assignments replace the shared fields with this page's views and reset the upload
        // result list, so whichever page ViewPager builds last owns them.
        spinner = view.findViewById(R.id.spinner);
        frameView = view.findViewById(R.id.frameView);
        multiMediaVOResultList = new ArrayList<>();
        RecyclerView imageGridView = (RecyclerView) view.findViewById(R.id.image_grid_view);
        // Attached photos are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(imageGridView.getContext(), 3);
        imageGridView.setLayoutManager(gridLayoutManager);

        ImageView imagePhoto = (ImageView) view.findViewById(R.id.img_photo);
        txtImageData = (TextView) view.findViewById(R.id.txt_image_data);

        // Start with every optional section hidden; the branches below only switch on what the
        // item needs.
        edtInput.setVisibility(View.GONE);
        et_editText.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        rll.setVisibility(View.GONE);
        sv_vertical.setVisibility(View.GONE);
        tv_diet_some.setVisibility(View.GONE);
        tv_diet_total.setVisibility(View.GONE);
        lv_group_slider.setVisibility(View.GONE);
        rl_group_parent.setVisibility(View.GONE);
        rl_edittext.setVisibility(View.GONE);
        layout_card_a_item.setVisibility(View.GONE);
        layout_multiedit_card_item.setVisibility(View.GONE);
        rel_image_card_parent.setVisibility(View.GONE);
        lastPage.setVisibility(View.GONE);
        remoteConsultEndLayout.setVisibility(View.GONE);
        ll_view_container.setVisibility(View.GONE);


        final CategoryItemName categoryEntity = categoryItem.get(position);

        Log.d("categoryEntity==OLD==","=min="+categoryEntity.getMinValue()+"==max=="+categoryEntity.getMaxValue()+"==itemName=="+categoryEntity.getItemName());

        // The monitoring language saved in preferences, when present, overrides the one given to
        // the constructor. The field is changed, so it applies to this page and every later one.
        if (CommanStoredPreferences.checkForPreferences(mContext, mContext.getResources().getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(mContext, mContext.getResources().getString(R.string.monitoring_language_key));
        }

        // Regional names are resolved for the current language through Helper.getItemOfLanguage,
        // with the plain item name passed as the fallback.
        if(categoryEntity.getItemRegionalName() != null){
            String str = Helper.getItemOfLanguage(categoryEntity.getItemRegionalName(),monitoring_language, categoryEntity.getItemName());
            tv_item_name.setText(str);
        }else{
            tv_item_name.setText(categoryEntity.getItemName());
        }

        // Color.parseColor throws IllegalArgumentException on a malformed string, so textColor
        // must be a valid color such as "#RRGGBB".
        if (!TextUtils.isEmpty(categoryEntity.getTextColor())) tv_item_name.setTextColor(Color.parseColor(categoryEntity.getTextColor()));

        if(isNextClicked)showRequiredText(categoryEntity,tv_item_name, position) ;

        // int and decimal items use the numeric field with a unit label. Any other inputType, or
        // none, uses the free-text edtInput instead.
        if (!TextUtils.isEmpty(categoryEntity.getInputType())) {
            if (categoryEntity.getInputType().equalsIgnoreCase("int")) {
                et_editText.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
                rll.setVisibility(View.VISIBLE);
                edtInput.setVisibility(View.GONE);
            } else if (categoryEntity.getInputType().equalsIgnoreCase("decimal")) {
                et_editText.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
                rll.setVisibility(View.VISIBLE);
                edtInput.setVisibility(View.GONE);
            } else {
                et_editText.setVisibility(View.GONE);
                tvUnit.setVisibility(View.GONE);
                rll.setVisibility(View.GONE);
                edtInput.setVisibility(View.VISIBLE);
            }
        } else {
            et_editText.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            rll.setVisibility(View.GONE);
            edtInput.setVisibility(View.VISIBLE);
        }

        Log.d("CustomPagerAdapter_Cond=000=","==uiControl=="+categoryEntity.getUiControl());

        // The card kind is decided partly by item name. Blood pressure matches one of three exact
        // names, ignoring case. Height, weight and activity level match any name containing those
        // words case-sensitively, so "Height (cm)" counts as height but "height" does not.
        boolean isBloodPressure = categoryEntity.getItemName().equalsIgnoreCase("रक्त चाप") || categoryEntity.getItemName().equalsIgnoreCase("BP") || categoryEntity.getItemName().equalsIgnoreCase("Blood Pressure");
        boolean isImageView = !TextUtils.isEmpty(categoryEntity.getUiControl()) && categoryEntity.getUiControl().equalsIgnoreCase("imageview");
        boolean isActivityLevel = categoryEntity.getItemName().contains("Activity Level");
        boolean isDiet = categoryEntity.getItemName().equalsIgnoreCase("Diet");
        boolean isHeight = categoryEntity.getItemName().contains("Height");
        boolean isWeight = categoryEntity.getItemName().contains("Weight");
        boolean isCurrentMedication = categoryEntity.getItemName().equalsIgnoreCase("Current Medication");
        boolean isMcomp = categoryEntity.getUiControl().equalsIgnoreCase("mcomp");

        // Only the first matching uiControl in the chain below sets its flag, so an item gets at
        // most one of these kinds. card_k and multiEditText are built inline in their own branches
        // instead of through a flag.
        boolean isMp = false, isOption = false, isDate = false, isListViewOpt = false,isGroupSelection = false,isGroupRadioOpt=false, isGroupPopupsSelection = false, isGroups = false, isEcg = false, isImageSelection = false, isBloodSugar = false;

        if(isMcomp) {
            Log.d("TestCustom==","==UI=="+categoryEntity.getUiControl());
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("mp")) {
            Log.d("TestCustom==","==UI=="+categoryEntity.getUiControl());
            isMp = true;
        } else if (categoryEntity.getUiControl().contains("option")) {
            Log.d("CustomPagerAdapter_Cond=1=","==uiControl=="+categoryEntity.getUiControl());
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            isOption = true;
        } else if (categoryEntity.getUiControl().equalsIgnoreCase("date")) {
            isDate = true;
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("ECG")) {
            isEcg = true;
        } else if (categoryEntity.getUiControl().equalsIgnoreCase("bg")) {
            isBloodSugar = true;
        } else if (categoryEntity.getUiControl().equalsIgnoreCase("Groups")) {
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            isGroups = true;
            // Restores the switch before its listener is attached near the end of this method, so
            // this does not trigger a rebuild of the group list.
            if(categoryEntity.isSelected())sw_symptom_exist.setChecked(true);
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("listview")&&!isCurrentMedication) {
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            isListViewOpt = true;
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("groupSelection")) {
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            isGroupSelection = true;
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("card_k")) {
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            ScrollView cardGScrollView = (ScrollView) view.findViewById(R.id.cardGScrollView);
            cardGScrollView.setVisibility(View.VISIBLE);
            TextView cardKLabel = (TextView) view.findViewById(R.id.txt_multiedit_card_label);
            TextView date_selector = view.findViewById(R.id.date_selector);
            date_selector.setVisibility(View.GONE);
            LinearLayout layout_popup = view.findViewById(R.id.layout_popup);
            layout_popup.setVisibility(View.VISIBLE);

            // A blank stored date shows today's date in ConstantDef's day-month-year format;
            // otherwise the stored date string is shown as is.
            if (StringUtils.isBlank(categoryEntity.getDateStr())) {
                date_selector.setText("Dated: " + ConstantDef.dateFormatddMMMyyyy.format(new Date().getTime()));
            } else {
                date_selector.setText("Dated: " + categoryEntity.getDateStr());
            }

            date_selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before the picker opens, which requires the context
                    // to be an Activity because it is cast here.
                    Helper.hideKeyBoard((Activity) mContext);
                    Date maxDate = new Date();
                    Helper.openDateSelectionPopup(mContext, date_selector, categoryEntity, null, null, GlobalConfig.patientDOB.getTime(), maxDate.getTime(), true, null);
                }
            });
            cardKLabel.setText(Helper.getItemOfLanguage(categoryEntity.getItemRegionalName(),monitoring_language, categoryEntity.getItemName()));
            cardKLabel.setTypeface(Typeface.DEFAULT_BOLD);

            if(isNextClicked)
                showRequiredText(categoryEntity, cardKLabel, position);

            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.VISIBLE);

            createViewClass.getListViewForCardK(multiEditTextLayout, categoryEntity, monitoring_language);
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("multiEditText") && !isBloodSugar) {
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            ScrollView cardGScrollView = (ScrollView) view.findViewById(R.id.cardGScrollView);
            cardGScrollView.setVisibility(View.VISIBLE);
            TextView date_selector = view.findViewById(R.id.date_selector);
            date_selector.setVisibility(View.VISIBLE);

            // Refreshes GlobalConfig.patientDOB from the session's PtDob before the date picker
            // uses it as its earliest date. If parsing fails, the previous value is kept and the
            // stack trace is printed.
            HashMap<String, String> user = new SessionManager(mContext).getUserDetails();
            try {
                GlobalConfig.patientDOB = ConstantDef.dateFormatyyyyMMdd.parse(user.get("PtDob"));
            } catch (ParseException e) {
               System.out.println(e.getStackTrace());
                e.printStackTrace();
            }

            if (StringUtils.isBlank(categoryEntity.getDateStr())) {
                date_selector.setText("Dated: " + ConstantDef.dateFormatddMMMyyyy.format(new Date().getTime()));
            } else {
                date_selector.setText("Dated: " + categoryEntity.getDateStr());
            }

            date_selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.hideKeyBoard((Activity) mContext);
                    Date maxDate = new Date();
                    Helper.openDateSelectionPopup(mContext, date_selector, categoryEntity, null, null, GlobalConfig.patientDOB.getTime(), maxDate.getTime(), true, null);
                }
            });

            txt_multiedit_card_label.setText(Helper.getItemOfLanguage(categoryEntity.getItemRegionalName(),monitoring_language, categoryEntity.getItemName()));
            txt_multiedit_card_label.setTypeface(Typeface.DEFAULT_BOLD);

            if(isNextClicked)
                showRequiredText(categoryEntity, txt_multiedit_card_label, position);

            // Every other content area is hidden so only the multi-edit card shows under the date
            // row.
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.VISIBLE);

            System.out.println("=====CALLED===" + categoryEntity.getItemName());
            // Rows are built by CreateViewClass into multiEditTextLayout. They receive
            // currentPosition, not this page's position.
            createViewClass.getListViewMultiEditText(multiEditTextLayout, categoryEntity, monitoring_language, currentPosition);
        }else if(categoryEntity.getUiControl().equalsIgnoreCase("groupRadioOpt")) {
            isGroupRadioOpt = true;
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("groupPopupSelection")) {
            isGroupPopupsSelection = true;
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (categoryEntity.getUiControl().equalsIgnoreCase("Card_I")) {
            isImageSelection = true;
        }

        // This check runs separately from the chain above. A Button item becomes the final page of
        // the flow, and its usual title is hidden.
        if (categoryEntity.getUiControl().equalsIgnoreCase("Button")) {
            tv_item_name.setVisibility(View.GONE);
            // Triage end page. It shows the selected doctor's name and a photo loaded from a
            // thumbnail URL built from the doctor id. The proceed button, payment row and toolbar
            // of that shared layout are hidden, and the reason-for-appointment row is shown.
            if(forTriaging){
                remoteConsultEndLayout.setVisibility(View.VISIBLE);
                View remoteConsultLastPage = view.findViewById(R.id.triage_end_after_appt_layout);
                Button btnProceed = remoteConsultLastPage.findViewById(R.id.btnProceed);
                LinearLayout llPaymentReceived = remoteConsultLastPage.findViewById(R.id.ll_payment_received);
                RelativeLayout rlToolbar = remoteConsultLastPage.findViewById(R.id.rlToolbar);
                LinearLayout ll_reason_for_appointment = remoteConsultLastPage.findViewById(R.id.ll_reason_for_appointment);

                TextView tv_doctor_name = remoteConsultLastPage.findViewById(R.id.tv_doctor_name);
                RoundedImageView doctor_image = remoteConsultLastPage.findViewById(R.id.doctor_image);
                tv_doctor_name.setText(selectedDoctorObj.getApptPhysio());

                DbHelper.getInstance(mContext);
                String profilePicUrl = "https://host.example/flex/images/doctor/" + selectedDoctorObj.getApptDocId() + "_thumb.jpg";
                imageLoader.DisplayImage(profilePicUrl, doctor_image);

                // The touch listener returns false, so touches are not consumed by this layout and
                // still reach its children.
                remoteConsultLastPage.setOnTouchListener((v, event) -> {
                    return false;
                });

                btnProceed.setVisibility(View.GONE);
                llPaymentReceived.setVisibility(View.GONE);
                rlToolbar.setVisibility(View.GONE);
                ll_reason_for_appointment.setVisibility(View.VISIBLE);
            }else{
                lastPage.setVisibility(View.VISIBLE);
                final JustifyTextView btn = (JustifyTextView) view.findViewById(R.id.triageDoneBtn);
                btn.setVisibility(View.VISIBLE);
                // The item name is the button text, followed by a newline. Tapping it hands this
                // page's position to saveRecord.
                btn.setText(categoryEntity.getItemName() + "\n");

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveRecord(btn, position);
                    }
                });
            }
        }

        // Options captured here feed the alert range used by the numeric field's watcher.
        final ArrayList<CategoryItemName.OptionValue> optionValues = categoryEntity.getOptionValue();

        // A Height item with EditText gets a Feet/Cm spinner. The last chosen unit is kept in the
        // Height preference. "Cm" selects index 1 and shows the plain numeric field; anything else
        // selects Feet, and the feet and inch card is built later. Each build writes the
        // preference back, so the choice carries over to later pages.
        if(categoryEntity.getUiControl().equalsIgnoreCase("EditText") && isHeight){
            firstTime = false;
            String languages[] = {"Feet", "Cm"};
            ArrayList<String> wordList = new ArrayList<String>(Arrays.asList(languages));
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_textview_align, wordList);
            spinner.setVisibility(View.VISIBLE);
            frameView.setVisibility(View.VISIBLE);
            spinner.setAdapter(null);
            spinner.setAdapter(spinnerArrayAdapter);

            // Only an item named exactly "Height" can open in cm. Other names containing Height
            // always open on Feet.
            if (categoryEntity.getItemName().equalsIgnoreCase("Height") && CommanStoredPreferences.getSentenceStringPref(mContext, "Height") != null && CommanStoredPreferences.getSentenceStringPref(mContext, "Height").equalsIgnoreCase(mContext.getResources().getString(R.string.cm))) {
                spinner.setSelection(1);
                rl_edittext.setVisibility(View.VISIBLE);
                frameView.setVisibility(View.VISIBLE);
                et_editText.requestFocus();
                String heightUnit = categoryEntity.getUnit();

                // A stored value of zero is reported with a toast but is still shown in the field.
                if ((StringUtils.isNotBlank(categoryEntity.getValue())) && (Float.parseFloat(categoryEntity.getValue()) == 0)) {
                    Helper.showAlertToast(mContext, mContext.getResources().getString(R.string.zero_is_invalid));
                }

                if (!TextUtils.isEmpty(categoryEntity.getValue())) {
                    et_editText.setText(categoryEntity.getValue());
                }

                setUnit(et_editText, heightUnit, tvUnit);
                categoryEntity.setUnit(heightUnit);
                isCreateHeightView = false;
                CommanStoredPreferences.setSentenceStringPref(mContext, "Height", mContext.getResources().getString(R.string.cm));
                // Clearing isHeight lets the generic EditText block and the second input-type
                // pass, which both exclude height, handle a cm page like any other numeric field.
                isHeight = false;
            }else{
                spinner.setSelection(0);
                isCreateHeightView = true;
                CommanStoredPreferences.setSentenceStringPref(mContext, "Height", mContext.getResources().getString(R.string.feet));
            }

            // The first callback after setAdapter is skipped through firstTime. Later picks
            // convert the stored value and rebuild every page, which redraws this card for the new
            // unit.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    ((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);

                    if (!firstTime) {
                        firstTime = true;
                    } else {
                        // Leaving cm is refused when the rounded value exceeds maxValue. For
                        // example, with maxValue 250 and a value of 260.4, the value rounds to
                        // 260, so a toast is shown and the spinner goes back to Cm. maxValue must
                        // parse as an integer here.
                        if ((mContext.getResources().getString(R.string.cm)).equalsIgnoreCase(categoryEntity.getUnit()) && StringUtils.isNotBlank(categoryEntity.getValue()) && Integer.parseInt(String.valueOf(Math.round(Float.parseFloat(categoryEntity.getValue())))) > Integer.parseInt(categoryEntity.getMaxValue())){
                            Helper.showAlertToast(mContext, mContext.getString(R.string.pls_enter_value_20_300));
                            parentView.setSelection(1);
                            CommanStoredPreferences.setSentenceStringPref(mContext, "Height", mContext.getResources().getString(R.string.cm));
                        }else{
                            String value = categoryEntity.getValue();
                            String unit = categoryEntity.getUnit();

                            // A value that is only a decimal point is treated as empty. When the
                            // item has no notes, it is also unselected.
                            if(EMRcommonCodeUtils.onlyDotEntered(value)){
                                value = "";
                                categoryEntity.setValue("");

                                if(StringUtils.isBlank(categoryEntity.getNotes())){
                                    categoryEntity.setSelected(false);
                                }
                            }

                            // Switching to Feet: a cm value is split with Helper.getFeet and
                            // Helper.getInch, the parts are kept as feet and inches, and the value
                            // is stored as decimal feet through getFeetValue. For example, feet 5
                            // and inches 6 give "5.5".
                            if (position == 0) {
                                isCreateHeightView = true;
                                if ((mContext.getResources().getString(R.string.cm)).equalsIgnoreCase(unit)) {
                                    if (StringUtils.isNotBlank(value)) {
                                        categoryEntity.setFeet(String.valueOf(Helper.getFeet(Float.parseFloat(value))));
                                        categoryEntity.setInches(String.valueOf(Helper.getInch(Float.parseFloat(value))));
                                        categoryEntity.setValue(getFeetValue(categoryEntity.getFeet(), categoryEntity.getInches()));
                                    }
                                }
                                unit = mContext.getResources().getString(R.string.feet);
                            } else if (position == 1) {
                                isCreateHeightView = false;
                                // Switching to Cm converts when feet is set, or when inches and
                                // the value are both set, because && binds tighter than ||.
                                // Missing or non-positive parts count as zero in Helper.feetInchesToCm.
                                if (StringUtils.isNotBlank(categoryEntity.getFeet()) || StringUtils.isNotBlank(categoryEntity.getInches()) && StringUtils.isNotBlank(value)) {
                                    double set_cm = Helper.feetInchesToCm(!TextUtils.isEmpty(categoryEntity.getFeet()) && Float.parseFloat(categoryEntity.getFeet()) > 0 ? Float.parseFloat(categoryEntity.getFeet()) : 0, !TextUtils.isEmpty(categoryEntity.getInches()) && Float.parseFloat(categoryEntity.getInches()) > 0 ? Float.parseFloat(categoryEntity.getInches()) : 0);
                                    categoryEntity.setValue(String.valueOf(set_cm));
                                }
                                unit = mContext.getResources().getString(R.string.cm);
                            }

                            // The new unit is stored on the item and in the preference before the
                            // Next label refresh and the full rebuild.
                            categoryEntity.setUnit(unit);
                            CommanStoredPreferences.setSentenceStringPref(mContext, "Height", unit);
                            changedNextButtonLabel(currentPosition, categoryEntity);
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }else if(categoryEntity.getUiControl().equalsIgnoreCase("EditText") && isWeight){
            rl_edittext.setVisibility(View.VISIBLE);
            et_editText.requestFocus();
            firstTimeWeight = false;
            String languages[] = {"Kg", "lbs"};
            ArrayList<String> wordList = new ArrayList<String>(Arrays.asList(languages));
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_textview_align, wordList);
            spinner.setVisibility(View.VISIBLE);
            frameView.setVisibility(View.VISIBLE);
            spinner.setAdapter(null);
            spinner.setAdapter(spinnerArrayAdapter);

            // For a United States profile with no saved weight unit, the spinner starts on lbs and
            // the item's unit becomes lbs. The value is left as stored in this step.
            if(("United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(mContext, "profilePtCountryName"))) && !CommanStoredPreferences.checkForPreferences(mContext, "Weight") && categoryEntity.getUnit().equalsIgnoreCase("Kg")){
                spinner.setSelection(1);
                categoryEntity.setUnit(mContext.getResources().getString(R.string.lbs));
            }else  if(("United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(mContext, "profilePtCountryName"))) && !CommanStoredPreferences.checkForPreferences(mContext, "Weight") && categoryEntity.getUnit().equalsIgnoreCase("lbs")){
                spinner.setSelection(1);
                categoryEntity.setUnit(mContext.getResources().getString(R.string.lbs));
            }

            // A saved lbs preference wins. A value whose unit is not already lbs is converted with
            // Helper.convertWeightIntoLbs before the unit is set.
            if (CommanStoredPreferences.checkForPreferences(mContext, "Weight") && CommanStoredPreferences.getSentenceStringPref(mContext, "Weight").equalsIgnoreCase("lbs")) {
                if(StringUtils.isNotBlank(categoryEntity.getValue()) && !categoryEntity.getUnit().equalsIgnoreCase("lbs")){
                    categoryEntity.setValue(String.valueOf(Helper.convertWeightIntoLbs(Double.parseDouble(categoryEntity.getValue()))));
                }

                String weightUnit = CommanStoredPreferences.getSentenceStringPref(mContext, "Weight");
                categoryEntity.setUnit(weightUnit);
                spinner.setSelection(1);
            }

            // Whatever unit results is saved, so even the first build records a default.
            CommanStoredPreferences.setSentenceStringPref(mContext, "Weight", categoryEntity.getUnit());

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    ((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);

                    // After the first skipped callback: index 0 converts an lbs value to kg, and
                    // index 1 converts a kg value to lbs. A value already in the target unit is
                    // left alone. The unit is then saved and every page is rebuilt.
                    if (!firstTimeWeight) {
                        firstTimeWeight = true;
                    } else {
                        String value = categoryEntity.getValue();
                        String unit = categoryEntity.getUnit();

                        // A lone decimal point is not converted, because it is treated as an empty
                        // value.
                        if(EMRcommonCodeUtils.onlyDotEntered(value)){
                            value = "";
                        }

                        if (position == 0) {
                            if((mContext.getResources().getString(R.string.lbs)).equalsIgnoreCase(unit)){
                                if(StringUtils.isNotBlank(value)){
                                    categoryEntity.setValue(String.valueOf(Helper.convertWeightIntoKg(Double.parseDouble(value))));
                                }
                            }
                            unit = mContext.getResources().getString(R.string.kg);
                        }else if(position == 1){
                            if((mContext.getResources().getString(R.string.kg)).equalsIgnoreCase(unit)){
                                if(StringUtils.isNotBlank(value)){
                                    categoryEntity.setValue(String.valueOf(Helper.convertWeightIntoLbs(Double.parseDouble(value))));
                                }
                            }
                            unit = mContext.getResources().getString(R.string.lbs);
                        }

                        CommanStoredPreferences.setSentenceStringPref(mContext, "Weight", unit);
                        categoryEntity.setUnit(unit);
                        btnConnectBluetooth.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // A positive stored weight marks the item answered during the build, so the Next label
            // reflects a prefilled weight.
            if (StringUtils.isNotBlank(categoryEntity.getValue()) && !EMRcommonCodeUtils.onlyDotEntered(categoryEntity.getValue()) && Float.parseFloat(categoryEntity.getValue()) > 0) {
                categoryEntity.setSelected(true);
                changedNextButtonLabel(currentPosition, categoryEntity);
            }

            // The Bluetooth button hands the weight item to forBluetooth. The layout chain further
            // down hides this button on weight pages.
            btnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    forBluetooth(categoryEntity);
                }
            });
        }else{
            spinner.setVisibility(View.GONE);
            frameView.setVisibility(View.GONE);
        }

        // Generic numeric entry, used by every EditText item except blood pressure, activity
        // level, diet, groups and feet-based height. Weight and cm height also pass through here.
        if (categoryEntity.getUiControl().equalsIgnoreCase("EditText") && !isBloodPressure && !isActivityLevel && !isDiet && !isGroups && !isHeight) {
            rl_edittext.setVisibility(View.VISIBLE);
            et_editText.requestFocus();
            et_editText.performClick();
            // "decimal" and "integer" set the keyboard here. The second pass further down checks
            // "int" and "decimal" and overrides this for items whose inputType is set.
            if(!TextUtils.isEmpty(categoryEntity.getInputType())){
                if(categoryEntity.getInputType().equalsIgnoreCase("decimal")){
                    et_editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                }else if(categoryEntity.getInputType().equalsIgnoreCase("integer")){
                    et_editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }

            // Help text and its color come from the item. A malformed help text color makes
            // Color.parseColor throw.
            if (!TextUtils.isEmpty(categoryEntity.getHelpText())) {
                tvHelpText.setText(categoryEntity.getHelpText());
                tvHelpText.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(categoryEntity.getHelpTextColor())) {
                    tvHelpText.setTextColor(Color.parseColor(categoryEntity.getHelpTextColor()));
                }
            }

            // Only items with a unit get Bluetooth wiring and a prefilled value here. A unitless
            // EditText item shows an empty numeric field.
            if (!TextUtils.isEmpty(categoryEntity.getUnit())) {
                // Temperature-type names open the rbBT module through openDynamicModule, and SpO2
                // opens rbSPO. Other items hide the button.
                if (categoryEntity.getItemName().equalsIgnoreCase("शारीरिक तापमान") || categoryEntity.getItemName().equalsIgnoreCase("Temperature") || categoryEntity.getItemName().equalsIgnoreCase("Fever")) {
                    et_editText.performClick();
                    btnConnectBluetooth.setVisibility(View.VISIBLE);
                    btnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDynamicModule("rbBT");
                        }
                    });
                } else if (categoryEntity.getItemName().equalsIgnoreCase("SpO2")) {
                    btnConnectBluetooth.setVisibility(View.VISIBLE);
                    btnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDynamicModule("rbSPO");
                        }
                    });
                } else {
                    btnConnectBluetooth.setVisibility(View.GONE);
                    categoryEntity.getUnit();
                }

                et_editText.performClick();
                String value = categoryEntity.getValue();
                String unit = categoryEntity.getUnit();

                // Numeric values other than Temperature are shown rounded to a whole number, so
                // "72.6" shows as "73". The exception is Weight or Height for patients aged 10 or
                // under: a value with a point keeps two decimals in the default locale, so
                // "12.345" shows as "12.35".
                if (!TextUtils.isEmpty(categoryEntity.getValue()) && Validation.isNumeric(value) && !categoryEntity.getItemName().equalsIgnoreCase("Temperature")) {
                    String str;

                    if((!Objects.isNull(categoryEntity.getItemName()) && categoryEntity.getItemName().equalsIgnoreCase("Weight"))|| categoryEntity.getItemName().equalsIgnoreCase("Height")){
                        if(patientAge <= 10){
                            if (!Objects.isNull(categoryEntity.getValue()) && categoryEntity.getValue().contains(".")) {
                                str = String.format("%.2f", Float.parseFloat(categoryEntity.getValue()));
                            }else{
                                str = categoryEntity.getValue();
                            }
                        }else{
                            str = String.valueOf(Math.round(Float.parseFloat(value)));
                        }
                    }else{
                        str = String.valueOf(Math.round(Float.parseFloat(value)));
                    }

                    et_editText.setText(str);
                    // The cursor is placed after the prefilled text so typing continues from the
                    // end.
                    et_editText.setSelection(str.length());
                    et_editText.requestFocus();
                } else if (!TextUtils.isEmpty(categoryEntity.getValue())) {
                    et_editText.setText(categoryEntity.getValue());
                    et_editText.setSelection(categoryEntity.getValue().length());
                    et_editText.performClick();
                }
                et_editText.setFocusable(true);
                setUnit(et_editText, unit, tvUnit);
            }
        } else {
            rl_edittext.setVisibility(View.GONE);
        }

        // These two sections are hidden before the chain, so only the branch that needs one turns
        // it back on.
        rel_listview_parent.setVisibility(View.GONE);
        layout_card_d_item.setVisibility(View.GONE);

        // Exactly one branch below decides which content area is visible, checked in this order.
        // Anything unmatched falls to the last branch, which shows only the header. Feet-based
        // height builds its feet and inch card here.
        if (categoryEntity.getUiControl().equalsIgnoreCase("EditText") && isHeight) {
            rl_header.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            lst_card_a_item.setVisibility(View.GONE);
            createHeightCardView(categoryEntity, view, position);
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("EditText") && isWeight) {
            rl_header.setVisibility(View.VISIBLE);
            btnConnectBluetooth.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            lst_card_a_item.setVisibility(View.GONE);

        }else if (categoryEntity.getUiControl().equalsIgnoreCase("EditText") && isBloodPressure) {
            rl_header.setVisibility(View.VISIBLE);

            // A device name stored on the item replaces the Bluetooth button text and shows the
            // connected label.
            if(StringUtils.isNotBlank(categoryEntity.getDeviceConnected())){
                btnConnectBluetooth.setText(categoryEntity.getDeviceConnected());
                deviceConnectedText.setVisibility(View.VISIBLE);
            }

            btnConnectBluetooth.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            lst_card_a_item.setVisibility(View.GONE);
            createView(categoryEntity, view);
        } else if (isGroups) {
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.VISIBLE);
            rl_group_parent.setVisibility(View.VISIBLE);
            rel_listview_parent.setVisibility(View.GONE);
            addAdapterForGroupSymptoms(lv_group_slider, categoryEntity, sw_symptom_exist);
        } else if (isOption) {
            Log.d("CustomPagerAdapter_Cond==","==uiControl==");
            rl_header.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.VISIBLE);
            sv_vertical.setVisibility(View.VISIBLE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            ll_custom_layout.addView(addRadioView(categoryEntity));
        } else if (isDate) {
            rl_header.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.VISIBLE);
            sv_vertical.setVisibility(View.VISIBLE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            // Callback from the date card. Follow-up questions are added or removed depending on
            // whether the item is selected, always against currentPosition. The updated item then
            // replaces the entry at this page's position in the shared list.
            newDateCard = new NewDateCard(mContext, categoryEntity) {
                @Override
                public void setCategoryItemValue(CategoryItemName categoryItemName) {
                    if (!TextUtils.isEmpty(categoryItemName.getNextQuestion())) {
                        if (categoryItemName.isSelected()) {
                            getNextQuestion(categoryItemName.getNextQuestion(), currentPosition, true, categoryItemName.getQuestionId());
                        } else {
                            getNextQuestion(categoryItemName.getNextQuestion(), currentPosition, false, categoryItemName.getQuestionId());
                        }
                    }
                    categoryItem.set(position, categoryItemName);
                }
            };
            ll_custom_layout.addView(newDateCard.createDurationCards());
        } else if (isMp) {
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.VISIBLE);
            sv_vertical.setVisibility(View.VISIBLE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            ll_custom_layout.addView(new MinusPlusCards(mContext, categoryEntity, monitoring_language).createMinusPlusCards());
        } else if (isMcomp) {
            rl_header.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.VISIBLE);
            sv_vertical.setVisibility(View.VISIBLE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            Log.d("CustomPagerAdapter_1_","=categoryItemName="+categoryEntity);
            // Medication chart changes replace the entry at this page's position in the shared
            // list.
            medicineTakenChartCard = new MedicineTakenChartCard(mContext, categoryEntity) {
                @Override
                public void onClickItem(CategoryItemName categoryItemName) {
                    categoryItem.set(position, categoryItemName);
                }
            };
            ll_custom_layout.addView(medicineTakenChartCard.createDurationCards());
        } else if (categoryEntity.getUiControl().equalsIgnoreCase("imageview") && isImageView) {
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_image_card_parent.setVisibility(View.VISIBLE);

            galleryImageAdapter = new GalleryImageAdapter(mContext, categoryEntity.getMultiMediaVOList()) {
                @Override
                public void onImageGridClick(int position) {
                    // The tapped index is remembered so setPic can tell the full-image screen
                    // where to start.
                    clickPosition = position;
                    MultiMediaVO multiMediaVO = categoryEntity.getMultiMediaVOList().get(position);
                    File file = null;
                    try {
                        // Investigation ids 86, 85 and 1000 select Helper.getPath kinds 0, 1 and
                        // 2. For any other id no file is chosen, and the call ends in the catch
                        // block, which prints the error and passes it to ExceptionHandler, so
                        // nothing opens.
                        if (multiMediaVO.getInvestigationID() == 86) {
                            file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0, new ContextWrapper(mContext));
                        } else if (multiMediaVO.getInvestigationID() == 85) {
                            file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1);
                        } else if (multiMediaVO.getInvestigationID() == 1000) {
                            file = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
                        }
                        setPic(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        new ExceptionHandler(mContext).caughtException(e);
                    }
                }
            };

            // The count shown comes from the last showPatientImagesIntoList call, not from the
            // item's list.
            txtImageData.setText("Attached photo(" + selectedImageCount + ")");
            imageGridView.setAdapter(galleryImageAdapter);
            imageGridView.smoothScrollToPosition(0);

            imagePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // More images can be picked only while the item's list exists and holds at
                    // most four entries. Otherwise a toast is shown.
                    if (categoryEntity.getMultiMediaVOList() != null && categoryEntity.getMultiMediaVOList().size() <= 4) {
                        pickImages();
                    } else {
                        Helper.showAlertToast(mContext, mContext.getString(R.string.you_cannot_upload_more_than_5_image));
                    }
                }
            });

        }else if (isListViewOpt) {

            // List options card. The label and help text sit above a list built by
            // CreateViewClass.getOptionsOpt, and every "#" is removed from the help text. Unlike
            // the other cards, the Required marker is appended here whatever isNextClicked is.
            Log.d("CustomPage==1=","1");

            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.VISIBLE);
            tv_listview_data.setText(Helper.getItemOfLanguage(categoryEntity.getItemRegionalName(),monitoring_language, categoryEntity.getItemName()));
            tv_listview_data.setTypeface(Typeface.DEFAULT_BOLD);

            if (!TextUtils.isEmpty(categoryEntity.getTextColor())) tv_listview_data.setTextColor(Color.parseColor(categoryEntity.getTextColor()));

            if (!TextUtils.isEmpty(categoryEntity.getHelpText())) {
                tv_listview_help_text.setText(categoryEntity.getHelpText().replace("#", ""));
                tv_listview_help_text.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(categoryEntity.getHelpTextColor()))
                    tv_listview_help_text.setTextColor(Color.parseColor(categoryEntity.getHelpTextColor()));
            }

            if(isNextClicked){
                Log.d("CustomPage==2=","2");
            }

            showRequiredText(categoryEntity, tv_listview_data, position);

            Log.d("CustomPage==3=","3==categoryItemName="+categoryEntity.getItemName());
            createViewClass.getOptionsOpt(lv_listview, categoryEntity, monitoring_language);
        } else if (isGroupSelection) {
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.VISIBLE);
            txt_card_d_label.setText(Helper.getItemOfLanguage(categoryEntity.getItemRegionalName(),monitoring_language, categoryEntity.getItemName()));
            txt_card_d_label.setTypeface(Typeface.DEFAULT_BOLD);

            if (!TextUtils.isEmpty(categoryEntity.getTextColor())) txt_card_d_label.setTextColor(Color.parseColor(categoryEntity.getTextColor()));

            if(isNextClicked)
                showRequiredText(categoryEntity,txt_card_d_label, position);

            createViewClass.getHorizontalListView(lst_group_card_d, categoryEntity, monitoring_language);
        }else if (isGroupRadioOpt) {
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.VISIBLE);
            txt_card_a_label.setText(Helper.getItemOfLanguage(categoryEntity.getItemRegionalName(),monitoring_language, categoryEntity.getItemName()));
            txt_card_a_label.setTypeface(Typeface.DEFAULT_BOLD);

            if (!TextUtils.isEmpty(categoryEntity.getTextColor())) txt_card_a_label.setTextColor(Color.parseColor(categoryEntity.getTextColor()));

            if (!TextUtils.isEmpty(categoryEntity.getHelpText())) {
                txt_card_a_label_help_text.setText(categoryEntity.getHelpText().replace("#", ""));
                txt_card_a_label_help_text.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(categoryEntity.getHelpTextColor())) txt_card_a_label_help_text.setTextColor(Color.parseColor(categoryEntity.getHelpTextColor()));
            }
            if(isNextClicked)
                showRequiredText(categoryEntity, txt_card_a_label, position);
            lst_card_a_item.setVisibility(View.VISIBLE);
            createViewClass.getListViewMultiSelection(lst_card_a_item, categoryEntity, monitoring_language, false);
        }else if (isGroupPopupsSelection) {
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.VISIBLE);
            txt_card_a_label.setText(Helper.getItemOfLanguage(categoryEntity.getItemRegionalName(),monitoring_language, categoryEntity.getItemName()));
            txt_card_a_label.setTypeface(Typeface.DEFAULT_BOLD);

            if (!TextUtils.isEmpty(categoryEntity.getTextColor())) txt_card_a_label.setTextColor(Color.parseColor(categoryEntity.getTextColor()));

            if(isNextClicked)
                showRequiredText(categoryEntity,txt_card_a_label, position);
            lst_card_a_item.setVisibility(View.VISIBLE);
            createViewClass.getListViewMultiSelection(lst_card_a_item, categoryEntity, monitoring_language, true);
        }else if (isEcg) {
            Log.d("UI_CONTROL",categoryEntity.getUiControl());
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            ecgCards = new ECGCards(mContext, categoryEntity) {
                @Override
                public void openAliveCoreCardia() {
                    openEvdabexKardia();
                }
            };
            ll_view_container.addView(ecgCards.createEcgCards());
            ll_view_container.setVisibility(View.VISIBLE);
        } else if (isImageSelection) {
            Log.d("UI_CONTROL",categoryEntity.getUiControl());
            rl_header.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            ImageSelectionCard imageSelectionCard = new ImageSelectionCard(mContext, categoryEntity);
            ll_view_container.addView(imageSelectionCard.createImageSelectionCards());
            ll_view_container.setVisibility(View.VISIBLE);
        }else if (categoryEntity.getUiControl().equalsIgnoreCase("RatingBar")) {
            Log.d("UI_CONTROL",categoryEntity.getUiControl());
            rl_header.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            RatingCards ratingCards = new RatingCards(mContext, categoryEntity) {
                @Override
                public void setCategoryItemValue(CategoryItemName categoryItemName) {
                    categoryItem.set(position, categoryItemName);
                    changedNextButtonLabel(position, categoryItemName);
                }
            };
            ll_view_container.addView(ratingCards.getRatingViews());
            ll_view_container.setVisibility(View.VISIBLE);
        }else if (isCurrentMedication) {
            Log.d("UI_CONTROL",categoryEntity.getUiControl());
            currentMedication(categoryEntity);
        }else if (isBloodSugar) {
            Log.d("UI_CONTROL",categoryEntity.getUiControl());
            rl_header.setVisibility(View.GONE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            tv_diet_some.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
            rel_listview_parent.setVisibility(View.GONE);
            layout_card_d_item.setVisibility(View.GONE);
            layout_multiedit_card_item.setVisibility(View.GONE);
            layout_card_a_item.setVisibility(View.GONE);
            // The blood sugar card's save callback refreshes the Next label with this page's own
            // item and position.
            mBloodSugarCard = new BloodSugarCard(mContext, categoryEntity, monitoring_language) {
                @Override
                public void setValuesForSaving(CategoryItemName categoryItemName) {
                    changedNextButtonLabel(position, categoryEntity);
                }
            };
            ll_view_container.addView(mBloodSugarCard.createBloodSugarCard());
            ll_view_container.setVisibility(View.VISIBLE);
        } else {
            Log.d("UI_CONTROL",categoryEntity.getUiControl());
            rl_header.setVisibility(View.VISIBLE);
            ll_custom_layout.setVisibility(View.GONE);
            sv_vertical.setVisibility(View.GONE);
            lv_group_slider.setVisibility(View.GONE);
            rl_group_parent.setVisibility(View.GONE);
        }


        // Second pass on input type for typed fields. It is skipped for feet-based height and
        // blood pressure, and it overrides the input type set above. Whole numbers are limited to
        // 3 characters; decimals, and Height or Weight for patients aged 10 or under, are limited
        // to 5. setFilters replaces the field's whole filter array with that single length filter.
        if (!TextUtils.isEmpty(categoryEntity.getInputType())) {
            if (!isHeight && !isBloodPressure) {
                if (showSoftKey)
                    et_editText.requestFocus();

                if (TextUtils.equals(categoryEntity.getInputType(), "int")) {
                   if((!Objects.isNull(categoryEntity.getItemName()) && categoryEntity.getItemName().equalsIgnoreCase("Height"))||
                           categoryEntity.getItemName().equalsIgnoreCase("Weight")){
                       if(patientAge <= 10){
                           et_editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                           Helper.setNumericInputFilter(et_editText);
                           et_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                       }else{
                           et_editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                           Helper.setNumericInputFilter(et_editText);
                           et_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                       }
                   }else{
                       et_editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                       Helper.setNumericInputFilter(et_editText);
                       et_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                   }
                } else if (TextUtils.equals(categoryEntity.getInputType(), "decimal")) {
                    if((!Objects.isNull(categoryEntity.getItemName()) && categoryEntity.getItemName().equalsIgnoreCase("Height"))||
                            categoryEntity.getItemName().equalsIgnoreCase("Weight")){
                        if(patientAge <= 10){
                            et_editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            et_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        }else{
                            et_editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                            et_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        }
                    }else{
                        et_editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                        et_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }
                } else {
                    // Any other inputType falls back to a visible-password text variation.
                    et_editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        }

        // Watcher that stores the numeric field into the item on every edit and re-evaluates its
        // alert flag.
        et_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable et) {
                // Stripping a leading minus sign re-sets the text, which runs this watcher again
                // with the cleaned text.
                if(!Objects.isNull(et) && !TextUtils.isEmpty(et)){
                    if(et.toString().startsWith("-")){
                        et_editText.setText(et_editText.getText().toString().replace("-", ""));
                    }
                }

                // The alert range comes from the first alert entry of the first option, when the
                // item has options.
                ArrayList<CategoryItemName.AlertOptionValue> alertOptionValue = new ArrayList<>();

                if (optionValues != null && optionValues.size() > 0) {
                    alertOptionValue = optionValues.get(0).getAlertOptionValue();
                }

                if (et.length() > 0) {
                    // A leading point clears the field for patients over 10, while younger
                    // patients may type values such as ".5".
                    if (et.toString().startsWith(".")) {
                        if(patientAge > 10){
                            et_editText.setText("");
                            return;
                        }
                    }

                    if (!TextUtils.isEmpty(et.toString())) {
                        // Text that still contains a minus sign is not stored by this call. After
                        // the strip above, the nested call triggered by setText has already
                        // handled the cleaned text.
                        if (et.toString().trim().contains("-")) {
                            EditText editText = et_editText;
                            String s = editText.getText().toString().trim().replace("-", "");
                            return;
                        }
                    }

                    categoryEntity.setValue(et.toString());
                    categoryEntity.setSelected(true);

                    categoryEntity.setRecordedVia("Manual");

                    // Numeric input also fills inputValue. It is an Integer for int items when the
                    // patient is over 10, and a Float for decimal items or any patient aged 10 or
                    // under. Otherwise the text goes to inputDisplayLabel.
                    if(Validation.isNumeric(et.toString())){
                        if (TextUtils.equals(categoryEntity.getInputType(), "int") && (patientAge > 10)) {
                            categoryEntity.setInputValue(Integer.parseInt(et.toString()));
                        }else if(TextUtils.equals(categoryEntity.getInputType(), "decimal") || patientAge <= 10){
                            categoryEntity.setInputValue(Float.parseFloat(et.toString()));
                        } else {
                            categoryEntity.setInputDisplayLabel(et.toString());
                        }

                        // Height entered in cm must stay within the item's min and max
                        if(et.length() > 0 && categoryEntity.getUnit().equalsIgnoreCase(mContext.getResources().getString(R.string.cm)) && (Double.parseDouble(String.valueOf(et)) > Double.parseDouble(categoryEntity.getMaxValue()) || Double.parseDouble(String.valueOf(et)) < Double.parseDouble(categoryEntity.getMinValue()))){
                            Helper.showAlertToast(mContext, mContext.getString(R.string.pls_enter_value_20_300));
                            // Returning here leaves the out-of-range value stored but skips the
                            // alert check and the Next label refresh.
                            return;
                        }
                    }

                    // A value outside the alert range flags the item. With lower 97 and higher 99,
                    // typing 101 sets alertFlag to true and 98 clears it. Both bounds are parsed
                    // on every keystroke, so they must be numeric.
                    if (alertOptionValue != null && alertOptionValue.size() > 0 && !EMRcommonCodeUtils.onlyDotEntered(et.toString())) {
                        if ((Float.parseFloat(alertOptionValue.get(0).getLowerValue()) > Float.parseFloat(et.toString())) || (Float.parseFloat(alertOptionValue.get(0).getHigherValue()) < Float.parseFloat(et.toString()))) {
                            categoryEntity.setAlertFlag(true);
                        } else {
                            categoryEntity.setAlertFlag(false);
                        }
                    }
                } else {
                    // Clearing the field empties the value and unselects the item.
                    categoryEntity.setValue("");
                    categoryEntity.setSelected(false);
                    categoryEntity.setRecordedVia("Manual");
                }

                changedNextButtonLabel(currentPosition, categoryEntity);
            }
        });

        // Prefills the free-text field. This is skipped for feet-based height and blood pressure,
        // whose values are shown by their own cards.
        if (StringUtils.isNotBlank(categoryEntity.getValue())) {
            if(!isHeight && !isBloodPressure){
                edtInput.setText(categoryEntity.getValue());
                edtInput.setSelection(categoryEntity.getValue().length());
                edtInput.requestFocus();
            }
        }

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable et) {
                if(!Objects.isNull(et) && !TextUtils.isEmpty(et)){
                    if(et.toString().startsWith("-")){
                        edtInput.setText(edtInput.getText().toString().replace("-", ""));
                    }
                }

                if (et.toString().trim().length() > 0) {
                    // Inner runs of whitespace collapse to one space, so "  mild   pain " is
                    // stored as "mild pain".
                    String s = StringUtils.normalizeSpace(et.toString().trim());
                    categoryEntity.setValue(s);
                    categoryEntity.setSelected(true);
                    categoryEntity.setRecordedVia("Manual");
                } else {
                    categoryEntity.setValue("");
                    categoryEntity.setSelected(false);
                    categoryEntity.setRecordedVia("Manual");
                }
                changedNextButtonLabel(currentPosition, categoryEntity);
            }
        });

        // The close icon hands this page's position to saveRecord.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRecord(iv_close, position);
            }
        });

        // Toggling the switch marks the group answered or not and rebuilds its list. Turning it
        // off resets every symptom to its first option.
        sw_symptom_exist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                categoryEntity.setSelected(b);
                addAdapterForGroupSymptoms(lv_group_slider, categoryEntity, sw_symptom_exist);
                changedNextButtonLabel(currentPosition, categoryEntity);
            }
        });
        // The item is kept as the view tag so code holding the page view can reach its model.
        view.setTag(categoryEntity);
        container.addView(view);
        return view;
    }

    /**
     * Blood pressure card. Option 0 is systolic and option 1 diastolic, so the item needs at least
     * two options. Stored readings are prefilled and passed to bpEditTextChange before the
     * watchers are attached. The prefill does not fire the watchers, yet the value and alert flags
     * are still derived again.
     */
    private void createView(final CategoryItemName categoryEntity, View view) {
        RelativeLayout bpCardBox = (RelativeLayout) view.findViewById(R.id.bpCardBox);
        View cardView = view.findViewById(R.id.bp_card);
        TextView sysLabel = (TextView) cardView.findViewById(R.id.text1);
        TextView diaLabel = (TextView) cardView.findViewById(R.id.text2);
        TextView unitTxt = (TextView) cardView.findViewById(R.id.unitTxt);
        EditText sysEdt = (EditText) cardView.findViewById(R.id.editText1);
        EditText dyaEdt = (EditText) cardView.findViewById(R.id.editText2);
        bpCardBox.setVisibility(View.VISIBLE);
        Button btnConnectBluetooth = (Button) view.findViewById(R.id.btnConnectBluetooth);
        sysEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        dyaEdt.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The Bluetooth button casts the context to SwipeCardLayout to hide the keyboard before
        // calling getBloodPressureOptions, so this card only works inside that screen.
        btnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideSoftKeyBoard((SwipeCardLayout) mContext);
                getBloodPressureOptions(categoryEntity);
            }
        });

        final CategoryItemName.OptionValue sysOption = categoryEntity.getOptionValue().get(0);
        final CategoryItemName.OptionValue dysOption = categoryEntity.getOptionValue().get(1);

        sysLabel.setText(Helper.getItemOfLanguage(sysOption.getRegionalOptionLanguage(), monitoring_language, sysOption.getDisplayLabel()));
        diaLabel.setText(Helper.getItemOfLanguage(dysOption.getRegionalOptionLanguage(), monitoring_language, dysOption.getDisplayLabel()));

        if (!TextUtils.isEmpty(categoryEntity.getUnit())) {
            unitTxt.setText(categoryEntity.getUnit());
        }

        sysEdt.performClick();
        sysEdt.setInputType(InputType.TYPE_CLASS_NUMBER);

        if(!TextUtils.isEmpty(categoryEntity.getSystolic())) {
            sysEdt.setText(categoryEntity.getSystolic());
            bpEditTextChange(sysEdt.getText(),categoryEntity,sysOption);
            sysEdt.setSelection(categoryEntity.getSystolic().length());
        } else{
            sysEdt.setSelection(0);
        }

        if(!TextUtils.isEmpty(categoryEntity.getDiastolic())) {
            // Only the integer part of the diastolic value is shown
            String[] decimalValueArr = categoryEntity.getDiastolic().split("\\.");
            // For example, a stored "80.0" shows as "80", and that integer text is what
            // bpEditTextChange then stores.
            String decimalValue = decimalValueArr[0];

            dyaEdt.setText(decimalValue);
            bpEditTextChange(dyaEdt.getText(),categoryEntity,dysOption);
        }

        sysEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(!Objects.isNull(s) && !TextUtils.isEmpty(s)){
                    if(s.toString().startsWith("-")){
                        sysEdt.setText(sysEdt.getText().toString().replace("-", ""));
                    }
                }
                bpEditTextChange(s, categoryEntity, sysOption);
            }
        });

        dyaEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!Objects.isNull(s) && !TextUtils.isEmpty(s)){
                    if(s.toString().startsWith("-")){
                        dyaEdt.setText(dyaEdt.getText().toString().replace("-", ""));
                    }
                }
                bpEditTextChange(s, categoryEntity, dysOption);
            }
        });
    }

    /**
     * Appends a red "*(Required)" to the label of an item whose mandatory flag is "1". The
     * asterisk is superscript (span 0 to 1), and "(Required)" is shrunk to 65 percent (span 1 to
     * 11, the string's full length). Each call appends again, so it should run once per freshly
     * set label.
     */
    private void showRequiredText(CategoryItemName categoryEntity, final TextView txt_item_name,  int position) {
        if(!TextUtils.isEmpty(categoryEntity.getMandatory())){
            if(categoryEntity.getMandatory().equalsIgnoreCase("1")){
                final SpannableString spannableString = new SpannableString("*(Required)");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                spannableString.setSpan(new RelativeSizeSpan(0.65f), 1, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new SuperscriptSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(colorSpan, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_item_name.append(spannableString);
            }
        }
    }

    /**
     * Variant that appends only a white superscript asterisk for mandatory items.
     */
    private void showRequiredAsterisk(CategoryItemName categoryEntity, TextView txt_item_name,  int position) {

        if(!TextUtils.isEmpty(categoryEntity.getMandatory())){
            if(categoryEntity.getMandatory().equalsIgnoreCase("1")){
                final SpannableString spannableString = new SpannableString("*");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
                spannableString.setSpan(new SuperscriptSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(colorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_item_name.append(spannableString);
            }
        }
    }

    /**
     * Handles one blood pressure field. Non-empty text is stored on the option and as the item's
     * systolic or diastolic, chosen by whether the option label is "Diastolic". Once both readings
     * are present, the item value becomes for example "120/80". inputValue and inputDisplayLabel
     * reflect the field edited last. Text that is not a number makes Float.parseFloat throw.
     */
    private void bpEditTextChange(Editable s, CategoryItemName categoryItemName, CategoryItemName.OptionValue optionValue){
        if(s.length() > 0 && StringUtils.isNotBlank(s.toString())){
            float bpreading = Float.parseFloat(s.toString());

            optionValue.setOptionValue(s.toString());
            optionValue.setOptionSelected(true);
            categoryItemName.setSelected(true);
            categoryItemName.setRecordedVia("Manual");

            if(optionValue.getDisplayLabel().equalsIgnoreCase("Diastolic")){
                categoryItemName.setDiastolic(s.toString());
            }else{
                categoryItemName.setSystolic(s.toString());
            }

            if(StringUtils.isNotBlank(categoryItemName.getSystolic()) && StringUtils.isNotBlank(categoryItemName.getDiastolic())){
                categoryItemName.setValue(categoryItemName.getSystolic()+"/"+categoryItemName.getDiastolic());
            }

            categoryItemName.setInputValue(bpreading);
            categoryItemName.setInputDisplayLabel(optionValue.getDisplayLabel());

            ArrayList<CategoryItemName.AlertOptionValue> alertOptionValue = optionValue.getAlertOptionValue();
            // The option's alert flag is only re-evaluated when the reading lies strictly between
            // the option's min and max; outside that range the previous flag stays. For example,
            // with an alert range of 90 to 140, a systolic of 150 sets the flag and 120 clears it.
            if(bpreading > Float.parseFloat(optionValue.getMinValue()) && bpreading < Float.parseFloat(optionValue.getMaxValue())){
                if ((bpreading < Float.parseFloat(alertOptionValue.get(0).getLowerValue())) || (bpreading > Float.parseFloat(alertOptionValue.get(0).getHigherValue()))) {
                    optionValue.setAlertFlag(true);
                } else {
                    if ((bpreading > Float.parseFloat(alertOptionValue.get(0).getLowerValue())) || (bpreading < Float.parseFloat(alertOptionValue.get(0).getHigherValue()))) {
                        optionValue.setAlertFlag(false);
                    }
                }
            }

            CategoryItemName.OptionValue systolicOption = categoryItemName.getOptionValue().get(0);
            CategoryItemName.OptionValue dysOption = categoryItemName.getOptionValue().get(1);

            // The item is in alert when either reading is.
            if (systolicOption.isAlertFlag() || dysOption.isAlertFlag()) {
                categoryItemName.setAlertFlag(true);
            } else {
                categoryItemName.setAlertFlag(false);
            }

        }else{
            // An emptied field keeps whichever reading remains: systolic alone gives "120/", and
            // diastolic alone gives "80". The item stays selected while either reading is present.
            if(optionValue.getDisplayLabel().equalsIgnoreCase("Diastolic")){
                categoryItemName.setDiastolic(s.toString());
            }else{
                categoryItemName.setSystolic(s.toString());
            }

            String bpValue = "";

            optionValue.setOptionValue("");
            optionValue.setOptionSelected(false);

            categoryItemName.setSelected(false);

            if(StringUtils.isNotBlank(categoryItemName.getSystolic())){
                categoryItemName.setSelected(true);
                bpValue += categoryItemName.getSystolic()+"/";
            }

            if(StringUtils.isNotBlank(categoryItemName.getDiastolic())){
                categoryItemName.setSelected(true);
                bpValue += categoryItemName.getDiastolic();
            }

            categoryItemName.setRecordedVia("Manual");
            categoryItemName.setValue(bpValue);
        }

        if(categoryItemName.isSelected()){

        }

        // The Next label is refreshed against currentPosition after every blood pressure edit,
        // filled or emptied.
        changedNextButtonLabel(currentPosition, categoryItemName);
    }

    /**
     * Builds one diet row: a dropdown label, a numeric amount field of up to 6 characters, and a
     * remove icon. Amounts feed a calorie total that is written into et_editText. Row order in the
     * parent must match the order of optionValue, because removal uses the same index for both.
     */
    private LinearLayout addView(final ArrayList<CategoryItemName.OptionValue> optionValue, final CategoryItemName.OptionValue optionValueParent, final EditText et_editText) {
        final LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setId(postion + 1);
        ll.setTag(tag + postion);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.4f;

        final TextView tv_name = new TextView(mContext);
        final EditText et_editText_dynamic = new EditText(mContext);

        tv_name.setText("Please Select");
        tv_name.setLayoutParams(layoutParams);
        tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.edittext_rounded));
        tv_name.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
        tv_name.setTextSize(18);
        tv_name.setId(id2 + 1000);
        tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.drop_down_arrow_blue), null);
        tv_name.setPadding(10, 10, 10, 10);

        tv_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!Objects.isNull(editable) && !TextUtils.isEmpty(editable)){
                    if(editable.toString().startsWith("-")){
                        tv_name.setText(tv_name.getText().toString().replace("-", ""));
                    }
                }
            }
        });

        LinearLayout.LayoutParams layoutmage = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutmage.weight = 0.6f;
        layoutmage.setMargins(10, 0, 5, 0);
        et_editText_dynamic.setBackground(mContext.getResources().getDrawable(R.drawable.edittext_oval));
        et_editText_dynamic.setTextSize(18);
        et_editText_dynamic.setSingleLine();
        et_editText_dynamic.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_editText_dynamic.setLayoutParams(layoutmage);
        et_editText_dynamic.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        et_editText_dynamic.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        et_editText_dynamic.setId(id2);
        id2++;

        et_editText_dynamic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!Objects.isNull(editable) && !TextUtils.isEmpty(editable)){
                    if(editable.toString().startsWith("-")){
                        et_editText_dynamic.setText(et_editText_dynamic.getText().toString().replace("-", ""));
                    }
                }

                int total = 0;
                // The total starts as the sum over every option that has an amount, computed with
                // calculateCalory.
                if (optionValue.size() > 0) {
                    for (int i = 0; i < optionValue.size(); i++) {
                        CategoryItemName.OptionValue categoryItemName = optionValue.get(i);
                        if (!TextUtils.isEmpty(categoryItemName.getOptionValue())) {
                            int calory = calculateCalory(Integer.parseInt(categoryItemName.getOptionValue()), categoryItemName);
                            total += calory;
                        }
                    }
                }

                // For the option whose label matches this row, its old calories are swapped for
                // the new ones. For example, two rows worth 200 and 50 give 250; if the first
                // amount changes to one worth 300, the total becomes 250 - 200 + 300 = 350, which
                // is written to et_editText.
                if (editable.length() > 0) {
                    int calory = 0;
                    for (int i = 0; i < optionValue.size(); i++) {
                        CategoryItemName.OptionValue categoryItemName = optionValue.get(i);
                        if (TextUtils.equals(categoryItemName.getDisplayLabel(), tv_name.getText().toString())) {
                            if (!TextUtils.isEmpty(categoryItemName.getOptionValue())) {
                                if (total > 0) {
                                    calory = calculateCalory(Integer.parseInt(categoryItemName.getOptionValue()), categoryItemName);
                                    total -= calory;
                                }
                            }
                            calory = calculateCalory(Integer.parseInt(editable.toString()), categoryItemName);
                            total += calory;
                            categoryItemName.setOptionValue(editable.toString());
                            et_editText.setText(String.valueOf(total));
                            categoryItemName.setOptionSelected(true);
                        }
                    }
                } else {
                    // An emptied amount removes that option's calories from the total, clears its
                    // value and unselects it.
                    int calory = 0;
                    for (int i = 0; i < optionValue.size(); i++) {
                        CategoryItemName.OptionValue categoryItemName = optionValue.get(i);
                        if (TextUtils.equals(categoryItemName.getDisplayLabel(), tv_name.getText().toString())) {
                            if (!TextUtils.isEmpty(categoryItemName.getOptionValue())) {
                                if (total > 0) {
                                    calory = calculateCalory(Integer.parseInt(categoryItemName.getOptionValue()), categoryItemName);
                                    total -= calory;
                                }
                            }
                            categoryItemName.setOptionValue("");
                            et_editText.setText(String.valueOf(total));
                            categoryItemName.setOptionSelected(false);
                        }
                    }
                }
            }
        });

        // A row built for an existing option shows its label and amount. Setting the amount here
        // runs the watcher above, so the total is recomputed.
        if (optionValueParent != null && !TextUtils.isEmpty(optionValueParent.getDisplayLabel())) {
            tv_name.setText(optionValueParent.getDisplayLabel());
            et_editText_dynamic.setText(optionValueParent.getOptionValue());
        }

        // Tapping the label opens the food list to pick or change this row's option.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogList(optionValue, optionValueParent, tv_name);
            }
        });

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams image_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        image_layoutParams.setMargins(5, 0, 5, 0);
        image_layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(image_layoutParams);
        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remove));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is found by its id among its siblings. The option at the same index is
                // dropped and the total is recomputed from the options that remain.
                LinearLayout vg = (LinearLayout) ll.getParent();
                for (int i = 0; i < vg.getChildCount(); i++) {
                    LinearLayout childAt = (LinearLayout) vg.getChildAt(i);
                    if (childAt.getId() == ll.getId()) {
                        vg.removeViewAt(i);
                        optionValue.remove(i);
                        break;
                    }
                }

                int total = 0;
                if (optionValue.size() > 0) {
                    for (int i = 0; i < optionValue.size(); i++) {
                        CategoryItemName.OptionValue categoryItemName = optionValue.get(i);
                        if (!TextUtils.isEmpty(categoryItemName.getOptionValue())) {
                            int calory = calculateCalory(Integer.parseInt(categoryItemName.getOptionValue()), categoryItemName);
                            total += calory;
                        }
                    }
                }
                et_editText.setText(String.valueOf(total));
            }
        });

        ll.addView(tv_name);
        ll.addView(et_editText_dynamic);
        ll.addView(imageView);
        LinearLayout.LayoutParams layoutParams_linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_linear.setMargins(0, 10, 0, 0);
        ll.setLayoutParams(layoutParams_linear);
        // Advanced after each row so the next row gets a distinct id and tag.
        postion++;
        return ll;
    }

    /**
     * Radio buttons get ids of 2000 plus their index, and the button whose label equals the stored
     * value starts checked. Choosing one stores its label as the item value and marks the item
     * selected. Labels should be unique, because the first match wins.
     */
    private RadioGroup addRadioView(CategoryItemName categoryEntity) {
        RadioGroup radioGroup = new RadioGroup(mContext);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        for (int i = 0; i < categoryEntity.getOptionValue().size(); i++) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 10, 0, 10);
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setId(i + 2000);
            radioButton.setText(categoryEntity.getOptionValue().get(i).getDisplayLabel());
            radioButton.setTextSize(12);

            if (!TextUtils.isEmpty(categoryEntity.getValue())) {
                if (TextUtils.equals(categoryEntity.getValue(), categoryEntity.getOptionValue().get(i).getDisplayLabel())) {
                    radioButton.setChecked(true);
                }
            }
            radioGroup.addView(radioButton);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                RadioButton rb = (RadioButton) group.findViewById(i);
                String rbValue = rb.getText().toString();

                System.out.println(rbValue);
                for (int j = 0; j < categoryEntity.getOptionValue().size(); j++) {
                    if (categoryEntity.getOptionValue().get(j).getDisplayLabel().equals(rbValue)) {
                        categoryEntity.setSelected(true);
                        categoryEntity.setValue(categoryEntity.getOptionValue().get(j).getDisplayLabel());
                        break;
                    }
                }

                changedNextButtonLabel(currentPosition, categoryEntity);
            }
        });

        return radioGroup;
    }

    /**
     * Called after every change to an item's answer so the subclass can update its Next button for
     * that page.
     */
    public abstract void changedNextButtonLabel(int position, CategoryItemName categoryEntity);

    /**
     * Only the unit label is set; the field passed in is left as it is.
     */
    private void setUnit(EditText et_editText, String unit, TextView tv_unit) {
        Log.d("UnitTest==","=unit="+unit);
        tv_unit.setText(unit);
    }

    /**
     * Shows the foods from diet_sub_item.txt. When the pick differs from the current label, the
     * row's option takes the new label, calories, unit and count with an empty amount. It replaces
     * the list entry that had the old label, or is appended when none had it. Nothing changes when
     * optionValueParent is null or the same food is picked.
     */
    private void openDialogList(ArrayList<CategoryItemName.OptionValue> optionValue, final CategoryItemName.OptionValue optionValueParent, final TextView tv_diet_name) {
        String preVal = tv_diet_name.getText().toString();
        final ArrayList<CategoryItemName.OptionValue> listItems = parseJson();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setAdapter(new OptionAdapter(listItems), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionValueParent != null) {
                    if (!TextUtils.equals(preVal, listItems.get(which).getDisplayLabel())) {
                        optionValueParent.setDisplayLabel(listItems.get(which).getDisplayLabel());
                        optionValueParent.setCalaorie(listItems.get(which).getCalaorie());
                        optionValueParent.setUnit(listItems.get(which).getUnit());
                        optionValueParent.setCount(listItems.get(which).getCount());
                        optionValueParent.setOptionSelected(true);
                        optionValueParent.setOptionValue("");

                        boolean isAdded = false;
                        if (optionValue.size() > 0) {
                            for (int i = 0; i < optionValue.size(); i++) {
                                if (TextUtils.equals(optionValue.get(i).getDisplayLabel(), preVal)) {
                                    optionValue.remove(i);
                                    optionValue.add(i, optionValueParent);
                                    isAdded = true;
                                    break;
                                }
                            }

                            if (!isAdded)
                                optionValue.add(optionValueParent);
                        } else {
                            optionValue.add(optionValueParent);
                        }

                        tv_diet_name.setText(listItems.get(which).getDisplayLabel());
                        // Child 1 of the row is the amount field added by addView. It is cleared
                        // because the old amount belonged to the previous food.
                        EditText et_editText = (EditText) ((LinearLayout) (tv_diet_name.getParent())).getChildAt(1);
                        et_editText.setText("");
                    }
                }
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Sets whether Required markers are shown, then rebuilds every page so the markers appear or
     * disappear.
     */
    public void notifyDataSetChanged(boolean isNextClicked) {
        this.isNextClicked = isNextClicked;
        this.notifyDataSetChanged();
    }

    /**
     * Calories for an amount: the value times the option's calorie figure, divided by its count,
     * in integer arithmetic. For example, 50 at 130 per 100 gives 6500 / 100 = 65, and 1 at 130
     * per 100 gives 1. A count of 0 throws ArithmeticException, and non-numeric fields throw
     * NumberFormatException.
     */
    private int calculateCalory(int value, CategoryItemName.OptionValue categoryItemName) {
        return (value * Integer.parseInt(categoryItemName.getCalaorie())) / Integer.parseInt(categoryItemName.getCount());
    }

    /**
     * Reads diet_sub_item.txt through Helper.ReadFromfile on every call and turns each JSON object
     * into an OptionValue with Gson. On malformed JSON, the entries parsed so far are returned.
     */
    private ArrayList<CategoryItemName.OptionValue> parseJson() {
        String json = Helper.ReadFromfile("diet_sub_item.txt", mContext);
        ArrayList<CategoryItemName.OptionValue> categoryItemNameArrayList = new ArrayList<CategoryItemName.OptionValue>();
        Gson gson = new Gson();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                categoryItemNameArrayList.add(gson.fromJson(jsonObject.toString(), CategoryItemName.OptionValue.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryItemNameArrayList;
    }

    /**
     * Sums getTop up the parent chain until the parent is the root view. For example, a view 20
     * pixels into a parent that sits 100 pixels below the root gives 120.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Invoked by CreateViewClass when an "other" option needs extra input, with the list view and
     * count it supplies.
     */
    public abstract void addOtherOption(int id, Object editText, ListView listView, Integer seletedPositions);

    /**
     * Adds or removes a follow-up question; isnextor is true when the answering item is selected.
     */
    public abstract void getNextQuestion(String nextQuestionId, int position, boolean isnextor, String questionId);

    /**
     * Called from the ECG card.
     */
    public abstract void openEvdabexKardia();

    /**
     * Called from the blood pressure Bluetooth button after the keyboard is hidden.
     */
    public abstract void getBloodPressureOptions(CategoryItemName categoryEntity);

    /**
     * Receives "rbBT" for temperature items and "rbSPO" for SpO2.
     */
    public abstract void openDynamicModule(String moduleName);

    /**
     * Forwarded from CreateViewClass with a question id.
     */
    public abstract void setCurrentQuestionResponse(String categoryEntity);

    /**
     * Receives the tapped view and the page position from the final Button page and from the close
     * icon.
     */
    public abstract void saveRecord(View iv_close, int position);

    /**
     * Called from the weight page's Bluetooth button with the weight item.
     */
    public abstract void forBluetooth(CategoryItemName categoryEntity);

    /**
     * When the group is not selected, every symptom is reset to its first option so the list shows
     * the default. The list is then rebound to a new adapter over the same subitem objects, so the
     * steppers edit the model directly.
     */
    private void addAdapterForGroupSymptoms(ListView listView, final CategoryItemName categoryItemName, Switch sw_symptom_exist) {
        ArrayList<CategoryItemName> subitems = categoryItemName.getSubitems();

        if (!categoryItemName.isSelected()) {
            for (int i = 0; i < subitems.size(); i++) {
                CategoryItemName categoryItemName1 = subitems.get(i);
                ArrayList<CategoryItemName.OptionValue> optionValue = categoryItemName1.getOptionValue();
                for (int j = 0; j < optionValue.size(); j++) {
                    if (j == 0)
                        optionValue.get(j).setOptionSelected(true);
                    else
                        optionValue.get(j).setOptionSelected(false);
                }
            }
        }
        GroupSymptomsAdapter groupSymptomsAdapter = new GroupSymptomsAdapter(subitems, sw_symptom_exist);
        listView.setAdapter(groupSymptomsAdapter);
    }

    /**
     * Row adapter for group symptoms. Each row shows a symptom name and its selected option label,
     * with left and right arrows that step through the options.
     */
    private class GroupSymptomsAdapter extends BaseAdapter {
        Switch sw_symptom_exist;
        ArrayList<CategoryItemName> subitems;

        public GroupSymptomsAdapter(ArrayList<CategoryItemName> optionValue, Switch sw_symptom_exist) {
            this.subitems = optionValue;
            this.sw_symptom_exist = sw_symptom_exist;
        }

        @Override
        public int getCount() {
            return subitems.size();
        }

        @Override
        public Object getItem(int position) {
            return subitems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing the recycled view.
            view = layoutInflater.inflate(R.layout.group_symtoms_items, null);
            TextView tv_des_name = (TextView) view.findViewById(R.id.tv_des_name);
            TextView tv_displayValue = (TextView) view.findViewById(R.id.tv_displayValue);
            TextView tv_left_arrow = (TextView) view.findViewById(R.id.tv_left_arrow);
            TextView tv_right_arrow = (TextView) view.findViewById(R.id.tv_right_arrow);

            final CategoryItemName categoryItemName = subitems.get(position);
            tv_des_name.setText(categoryItemName.getItemName());


            final ArrayList<CategoryItemName.OptionValue> optionValue = categoryItemName.getOptionValue();

            // If several options are selected the last one is shown; with none selected, the value
            // text stays as inflated.
            for (int i = 0; i < optionValue.size(); i++) {
                if (optionValue.get(i).isOptionSelected()) {
                    tv_displayValue.setText(optionValue.get(i).getDisplayLabel());
                }
            }

            tv_left_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the selection one option back. At the first option, or when none is
                    // selected (index then stays 0), nothing happens.
                    int index = 0;
                    for (int i = 0; i < optionValue.size(); i++) {
                        if (optionValue.get(i).isOptionSelected()) {
                            index = i;
                        }
                    }
                    if (index != 0) {
                        optionValue.get(index).setOptionSelected(false);
                        optionValue.get(index - 1).setOptionSelected(true);
                        tv_displayValue.setText(optionValue.get(index - 1).getDisplayLabel());
                    }
                }
            });

            tv_right_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the selection one option forward and turns the group switch on. With
                    // no option selected it selects option 1; at the last option nothing happens.
                    int index = 0;
                    for (int i = 0; i < optionValue.size(); i++) {
                        if (optionValue.get(i).isOptionSelected()) {
                            index = i;
                        }
                    }
                    if (index != optionValue.size() - 1) {
                        optionValue.get(index).setOptionSelected(false);
                        optionValue.get(index + 1).setOptionSelected(true);
                        tv_displayValue.setText(optionValue.get(index + 1).getDisplayLabel());
                        sw_symptom_exist.setChecked(true);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Rows of the food picker dialog, one per entry parsed from diet_sub_item.txt.
     */
    private class OptionAdapter extends BaseAdapter {


        ArrayList<CategoryItemName.OptionValue> optionValue;

        public OptionAdapter(ArrayList<CategoryItemName.OptionValue> optionValue) {
            this.optionValue = optionValue;
        }

        @Override
        public int getCount() {
            return optionValue.size();
        }

        @Override
        public Object getItem(int position) {
            return optionValue.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.diet_sub_row_item, null);
            TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
            // For example, label "X" with calorie 130, count 100 and unit "g" shows as "X(130
            // cal/100 g)".
            tv_item.setText(optionValue.get(position).getDisplayLabel() + "(" + optionValue.get(position).getCalaorie() + " cal/" + optionValue.get(position).getCount() + " " + optionValue.get(position).getUnit() + ")");
            return view;
        }
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    /**
     * Rebuilds multiMediaVOList from the patient's stored images for
     * GlobalConfig.patientSqlLiteID, then appends the upload results. An image is kept if its
     * thumbnail file exists, or if it has a non-empty result data id. Otherwise it is skipped and
     * logged.
     */
    public void fetchPatientCaseSheetImages(CategoryItemName categoryItemName) {
        multiMediaVOList.clear();

        DbHelper db = DbHelper.getInstance(mContext);
        ArrayList<MultiMediaVO> patientLabImages = db.getPatientAllImages(GlobalConfig.patientSqlLiteID, 0);

        for (MultiMediaVO multiMediaVO : patientLabImages) {
            String imagePath = multiMediaVO.getThumbNailImagePath();
            File f = new File(imagePath);
            if (f.exists()) {
                multiMediaVOList.add(multiMediaVO);
            } else {
                if (multiMediaVO.getInestigationResultDataId().length() > 0) {
                    multiMediaVOList.add(multiMediaVO);
                } else {
                    Log.e("deleted before sync", "image deleted before sync");
                }
            }
        }

        for (MultiMediaVO multiMediaVO : multiMediaVOResultList) {
            multiMediaVOList.add(multiMediaVO);
        }
    }

    /**
     * Updates the photo count and the gallery grid, then rebuilds every page. galleryImageAdapter
     * exists only after an imageview page has been built.
     */
    public void showPatientImagesIntoList(int requestCode, ArrayList<MultiMediaVO> imageList) {
        selectedImageCount = imageList.size();
        galleryImageAdapter.updateData(imageList);
        notifyDataSetChanged();
    }

    public abstract void pickImages();

    public abstract void openUploadOptions();

    /**
     * Opens the full-image screen with the whole media list, the tapped index, the file path and
     * the module name.
     */
    private void setPic(String path) {
        Intent intent = new Intent(mContext, ShowFullImageActivity.class);
        intent.putExtra("ptdata", multiMediaVOList);
        intent.putExtra("position", clickPosition);
        intent.putExtra("imagePath", path);
        intent.putExtra("module", "swipeCardLayout");
        mContext.startActivity(intent);
    }

    /**
     * Keeps the given list as the upload results and appends its entries to multiMediaVOList. Both
     * lists then share the same objects.
     */
    public void refreshUploadImageList(ArrayList<MultiMediaVO> resultList) {
        multiMediaVOResultList = new ArrayList<>();
        multiMediaVOResultList = resultList;
        for (MultiMediaVO multiMediaVO : multiMediaVOResultList) {
            multiMediaVOList.add(multiMediaVO);
        }
    }

    /**
     * Feet and inch card for height. It prefills both fields from the stored parts or from the
     * value, converts a cm value to decimal feet, and attaches watchers. The watchers keep feet,
     * inches, value, unit and inputValue consistent on every keystroke.
     */
    private void createHeightCardView(final CategoryItemName categoryEntity, View view, int position) {
        System.out.println("createHeightCardView=======");

        RelativeLayout layout_height_card = (RelativeLayout) view.findViewById(R.id.layout_height_card);
        View cardView = view.findViewById(R.id.height_card);

        EditText edtF = (EditText) cardView.findViewById(R.id.edt_feet);
        EditText edtI = (EditText) cardView.findViewById(R.id.edt_inch);

        String hUnit = "";

        layout_height_card.setVisibility(View.VISIBLE);

        // Puts the page's spinner on Feet when it is showing.
        if(spinner.getVisibility() == View.VISIBLE){
            spinner.setSelection(0);
        }

        edtF.performClick();
        edtF.setSelection(0);

        // Stored feet are shown rounded. Otherwise feet are derived from a positive value with
        // Helper.getFeet, and the unit becomes feet when that gives at least one.
        if (!TextUtils.isEmpty(categoryEntity.getFeet()) && Float.parseFloat(categoryEntity.getFeet()) > 0) {
            edtF.setText("" + Math.round(Float.parseFloat(categoryEntity.getFeet())));
            edtF.setSelection((edtF.getText().toString()).length());
        }else if(!TextUtils.isEmpty(categoryEntity.getValue()) && Float.parseFloat(categoryEntity.getValue()) > 0){
            edtF.setText("" + Helper.getFeet(Float.parseFloat(categoryEntity.getValue())));
            edtF.setSelection((edtF.getText().toString()).length());
            if(Integer.parseInt(edtF.getText().toString()) > 0) {
                categoryEntity.setFeet(edtF.getText().toString());
                hUnit = mContext.getResources().getString(R.string.feet);
            }
        }

        if (!TextUtils.isEmpty(categoryEntity.getInches()) && Float.parseFloat(categoryEntity.getInches()) > 0) {
            edtI.setText("" + Math.round(Float.parseFloat(categoryEntity.getInches())));
        }else if(!TextUtils.isEmpty(categoryEntity.getValue()) && Float.parseFloat(categoryEntity.getValue()) > 0 && categoryEntity.getUnit().equalsIgnoreCase("cm")){
            if(Helper.getInch(Float.parseFloat(categoryEntity.getValue())) > 0){
                edtI.setText("" + Math.round(Helper.getInch(Float.parseFloat(categoryEntity.getValue()))));
            }

            if(!TextUtils.isEmpty(edtI.getText().toString()) && Integer.parseInt(edtI.getText().toString()) > 0) {
                categoryEntity.setInches(edtI.getText().toString());

                if(StringUtils.isBlank(hUnit)){
                    hUnit = mContext.getResources().getString(R.string.inch);
                }
            }
        }

        // A value still in cm is replaced by decimal feet. The unit becomes feet or inch, or an
        // empty string if neither part is positive.
        if(categoryEntity.getUnit().equalsIgnoreCase("cm")){
            categoryEntity.setUnit(hUnit);
            categoryEntity.setValue(getFeetValue(categoryEntity.getFeet(), categoryEntity.getInches()));
        }

        // Only the current page takes focus, so building neighbouring pages does not move the
        // keyboard.
        if (position == currentPosition) {
            edtF.requestFocus();
            edtF.setFocusable(true);
        }

        edtF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable edittext) {
                if (!Objects.isNull(edittext) && !TextUtils.isEmpty(edittext)) {
                    if (edittext.toString().startsWith("-")) {
                        edtF.setText(edtF.getText().toString().replace("-", ""));
                    }
                }

                // A positive whole number of feet is stored. With inches present the value becomes
                // decimal feet; otherwise the value is just the feet and the unit is feet.
                if((StringUtils.isNotBlank(edittext.toString()) && edittext.length() > 0 && Integer.parseInt(edittext.toString()) > 0)){
                    categoryEntity.setFeet(edittext.toString());
                    categoryEntity.setSelected(true);

                    if(StringUtils.isNotBlank(categoryEntity.getInches()) && !EMRcommonCodeUtils.onlyDotEntered(categoryEntity.getInches())) {
                        categoryEntity.setValue(getFeetValue(categoryEntity.getFeet(), categoryEntity.getInches()));
                        if(Integer.parseInt(categoryEntity.getFeet()) > 0) {
                            categoryEntity.setUnit(mContext.getResources().getString(R.string.feet));
                        }else{
                            categoryEntity.setUnit(mContext.getResources().getString(R.string.inch));
                        }
                    }else{
                        categoryEntity.setUnit(mContext.getResources().getString(R.string.feet));
                        categoryEntity.setValue(categoryEntity.getFeet());
                    }
                }else{
                    // Empty or zero feet leave only inches. The value is rebuilt from zero feet,
                    // so 6 inches gives "0.5".
                    categoryEntity.setFeet("");

                    float inch = 0;
                    if(!TextUtils.isEmpty(categoryEntity.getInches()) && Float.parseFloat(categoryEntity.getInches()) > 0){
                        inch = Float.parseFloat(categoryEntity.getInches());
                    }else{
                        inch = 0;
                    }

                    categoryEntity.setValue(getFeetValue(String.valueOf(0.0f), String.valueOf(inch)));

                    if(StringUtils.isNotBlank(categoryEntity.getInches()) && !EMRcommonCodeUtils.onlyDotEntered(categoryEntity.getInches()) && Float.parseFloat(categoryEntity.getInches()) > 0) {
                        categoryEntity.setUnit(mContext.getResources().getString(R.string.inch));
                    }else if(StringUtils.isBlank(categoryEntity.getNotes())){
                        categoryEntity.setSelected(false);
                        categoryEntity.setValue("");
                    }

                    // A non-positive entry such as "0" is cleared, which runs this watcher again
                    // with empty text.
                    if(edittext.length() > 0){
                        edtF.setText("");
                    }
                }

                // Both branches end by setting inputValue from
                // EMRcommonCodeUtils.convertHeightIntoCms on the value and unit just set.
                categoryEntity.setInputValue((float) EMRcommonCodeUtils.convertHeightIntoCms(categoryEntity.getValue(), categoryEntity.getUnit(), mContext));
                changedNextButtonLabel(currentPosition, categoryEntity);
            }
        });

        edtI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editText) {
                if (!Objects.isNull(editText) && !TextUtils.isEmpty(editText)) {
                    if (editText.toString().startsWith("-")) {
                        edtI.setText(edtI.getText().toString().replace("-", ""));
                    }
                }

                // Only whole inches from 1 to 11 are accepted. For example, 5 feet and 7 inches
                // give 5 + 7/12, about 5.583, with unit feet. An entry of 12 or more shows a toast
                // and clears the field.
                if (!TextUtils.isEmpty(editText) && editText.length() > 0 && Integer.parseInt(editText.toString()) > 0 && StringUtils.isNotBlank(editText.toString()) && Integer.parseInt(editText.toString()) <= 11) {
                    categoryEntity.setInches(editText.toString());
                    categoryEntity.setSelected(true);

                    if (StringUtils.isNotBlank(categoryEntity.getFeet()) && Integer.parseInt(categoryEntity.getFeet()) > 0) {
                        categoryEntity.setValue(getFeetValue(categoryEntity.getFeet(), categoryEntity.getInches()));
                        categoryEntity.setUnit(mContext.getResources().getString(R.string.feet));
                    } else if(Integer.parseInt(categoryEntity.getInches()) > 0) {
                        categoryEntity.setUnit(mContext.getResources().getString(R.string.inch));
                        categoryEntity.setValue(getFeetValue(categoryEntity.getFeet(), categoryEntity.getInches()));
                    }
                } else {
                    // Rejected or emptied inches drop out of the value. The item keeps feet if
                    // any; otherwise it is unselected when it has no notes.
                    categoryEntity.setInches("");

                    categoryEntity.setValue(getFeetValue(categoryEntity.getFeet(), categoryEntity.getInches()));

                    if (StringUtils.isBlank(categoryEntity.getValue()) && categoryEntity.getUnit().equalsIgnoreCase(mContext.getResources().getString(R.string.inch))) {
                        categoryEntity.setUnit("");
                    }

                    if (StringUtils.isNotBlank(categoryEntity.getFeet()) && Integer.parseInt(categoryEntity.getFeet()) > 0) {
                        categoryEntity.setUnit(mContext.getResources().getString(R.string.feet));
                    }else if(StringUtils.isBlank(categoryEntity.getNotes())){
                        categoryEntity.setSelected(false);
                        categoryEntity.setValue("");
                    }

                    if (editText.length() > 0) {
                        if ((StringUtils.isNotBlank(editText.toString()) && Integer.parseInt(editText.toString()) > 11)) {
                            Helper.showAlertToast(mContext, mContext.getString(R.string.pls_enter_between_one_eleven_inch_for_height));
                        }
                        edtI.setText("");
                    }
                }

                categoryEntity.setInputValue((float) EMRcommonCodeUtils.convertHeightIntoCms(categoryEntity.getValue(), categoryEntity.getUnit(), mContext));
                changedNextButtonLabel(currentPosition, categoryEntity);
            }
        });

        // A positive height value marks the item as selected, even if only inches were entered
        if(!TextUtils.isEmpty(categoryEntity.getValue()) && !EMRcommonCodeUtils.onlyDotEntered(categoryEntity.getValue()) && Float.parseFloat(categoryEntity.getValue()) > 0){
            categoryEntity.setSelected(true);
        }
    }

    /**
     * Whole inches left over after whole feet in a centimetre value. For example, 170 % 30.48 =
     * 17.6, and 17.6 / 2.54 floored is 6.
     */
    private int getInch(float value) {
        float fract = value % 30.48f;
        return (int) Math.floor(fract / 2.54f);
    }

    /**
     * Counts 30 per foot and 2.5 per inch, rounded up. For example, 5 feet 7 inches gives 150 +
     * 17.5 = 167.5, stored as "168". Zero or empty fields store "0" and unselect the item.
     */
    private void setCM(final EditText edtF, final EditText edtI, final CategoryItemName categoryEntity) {
        float feet = 0;
        float inches = 0;

        if(edtF.getText().toString().trim().length() > 0 && StringUtils.isNotBlank(edtF.getText().toString().trim())) {
            feet = Float.parseFloat(edtF.getText().toString().trim());
            categoryEntity.setFeet(edtF.getText().toString().trim());
            feet = feet * 30;
        }

        if(edtI.getText().toString().trim().length() > 0 && StringUtils.isNotBlank(edtI.getText().toString().trim())) {
            inches = Float.parseFloat(edtI.getText().toString().trim());
            categoryEntity.setInches(edtI.getText().toString().trim());
            inches = (float) (inches * 2.5);
        }

        int calCM = (int) Math.ceil(feet + inches);

        if (calCM > 0) {
            categoryEntity.setValue(String.valueOf(calCM));
            categoryEntity.setSelected(true);
        } else {
            categoryEntity.setValue("0");
            categoryEntity.setSelected(false);
        }
    }

    /**
     * Decimal feet from feet and inches. Non-positive or blank parts count as zero, and a zero
     * total returns an empty string. For example, "5" and "6" give "5.5". Non-numeric text makes
     * Float.parseFloat throw.
     */
    private String getFeetValue(String feet, String inches) {
        float feetIn = StringUtils.isNotBlank(feet) && Float.parseFloat(feet) > 0 ? Float.parseFloat(feet) : 0;
        float inchIn = StringUtils.isNotBlank(inches) && Float.parseFloat(inches) > 0 ? Float.parseFloat(inches) / 12 : 0;
        float totalHeight = feetIn + inchIn;

        if(totalHeight == 0){
            return "";
        }

        return String.valueOf(feetIn + inchIn);
    }

    /**
     * Refreshes the most recently built ECG card, if any.
     */
    public void notifyEcgAdapter(){
        if(ecgCards != null){
            ecgCards.notifyingAdapter();
        }
    }

    public abstract void currentMedication(CategoryItemName categoryItemName);

    /**
     * Whole feet in a centimetre value, truncated. For example, 170 / 30.48 = 5.58 gives 5.
     */
    private int getFeet(float value) {
        return (int) (value / 30.48f);
    }
}
