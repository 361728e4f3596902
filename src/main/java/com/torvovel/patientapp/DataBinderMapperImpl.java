/*
 * Maps the app's layout resources to their binding classes for androidx data binding, so that an
 * inflated root view can be turned into the right ViewDataBinding. A layout resource id from
 * R.layout is first translated through a static table into a small local number from 1 to 82. That
 * number picks one of two switch methods, each covering up to 50 numbers, and the matching case
 * checks the root view's tag string before it constructs the binding. Two lazily loaded nested
 * tables answer the reverse questions: tag string to layout id, and variable id to variable name.
 * All tables are static, filled once at class initialization and only read afterwards.
 */
package com.torvovel.patientapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.databinding.ActivityApplockTimerBindingImpl;
import com.torvovel.patientapp.databinding.ActivityPatientRegistrationBindingImpl;
import com.torvovel.patientapp.databinding.ActivityWorkOutListKotBindingImpl;
import com.torvovel.patientapp.databinding.BottomMenuDetailOneViewScreenBindingImpl;
import com.torvovel.patientapp.databinding.CalendarViewLayoutBindingImpl;
import com.torvovel.patientapp.databinding.CardGItemUpdateBindingImpl;
import com.torvovel.patientapp.databinding.CardPopupViewLayoutBindingImpl;
import com.torvovel.patientapp.databinding.CarePlanVisitDetailBindingImpl;
import com.torvovel.patientapp.databinding.CustomPagerAdapterBindingImpl;
import com.torvovel.patientapp.databinding.FragmentDynamicMessageBindingImpl;
import com.torvovel.patientapp.databinding.KotAcceptLicenseAgreementActivityBindingImpl;
import com.torvovel.patientapp.databinding.KotAcceptLicenseAgreementActivityDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotActivityOneViewRecordBindingImpl;
import com.torvovel.patientapp.databinding.KotActivityRegistrationBindingImpl;
import com.torvovel.patientapp.databinding.KotActivityRegistrationDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotActivitySearchCountryBindingImpl;
import com.torvovel.patientapp.databinding.KotActivitySearchCountryDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotActivitySwipecardlayoutBindingImpl;
import com.torvovel.patientapp.databinding.KotBottomViewImageUploadBindingImpl;
import com.torvovel.patientapp.databinding.KotBottomViewImageUploadNewBindingImpl;
import com.torvovel.patientapp.databinding.KotCameraLayoutBindingImpl;
import com.torvovel.patientapp.databinding.KotCountryListItemBindingImpl;
import com.torvovel.patientapp.databinding.KotCountryListItemDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotCustomizeCameraActivityBindingImpl;
import com.torvovel.patientapp.databinding.KotDateViewItemBindingImpl;
import com.torvovel.patientapp.databinding.KotDefaultDocBottomViewBindingImpl;
import com.torvovel.patientapp.databinding.KotDeleteRecordLayoutBindingImpl;
import com.torvovel.patientapp.databinding.KotDobDataBindingImpl;
import com.torvovel.patientapp.databinding.KotDobItemBindingImpl;
import com.torvovel.patientapp.databinding.KotLoadingScreenBindingImpl;
import com.torvovel.patientapp.databinding.KotLoadingScreenDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotLoadingScreenNewBindingImpl;
import com.torvovel.patientapp.databinding.KotMainblackBindingImpl;
import com.torvovel.patientapp.databinding.KotMainblackDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotMobileNumberValidationScreenBindingImpl;
import com.torvovel.patientapp.databinding.KotMobileNumberValidationScreenDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotNewDurationCardBindingImpl;
import com.torvovel.patientapp.databinding.KotPatientVerificationActivityBindingImpl;
import com.torvovel.patientapp.databinding.KotPatientVerificationActivityDarkBindingImpl;
import com.torvovel.patientapp.databinding.KotSelectedTagAdapterViewBindingImpl;
import com.torvovel.patientapp.databinding.KotStartupScreenSlideBindingImpl;
import com.torvovel.patientapp.databinding.KotStartupScreenSlideDarkBindingImpl;
import com.torvovel.patientapp.databinding.LandingPagePopupMenuLayoutBindingImpl;
import com.torvovel.patientapp.databinding.LprogressBindingImpl;
import com.torvovel.patientapp.databinding.LprogressDarkBindingImpl;
import com.torvovel.patientapp.databinding.OneViewCustomMenuPopupBindingImpl;
import com.torvovel.patientapp.databinding.RowAdapterBloodSugarLevelBindingImpl;
import com.torvovel.patientapp.databinding.RowCalenderGridAdapterBindingImpl;
import com.torvovel.patientapp.databinding.RowDynamicAdapterBindingImpl;
import com.torvovel.patientapp.databinding.RowEcgItemBindingImpl;
import com.torvovel.patientapp.databinding.RowGroupSystemsItemBindingImpl;
import com.torvovel.patientapp.databinding.RowItemBottomSheetBindingImpl;
import com.torvovel.patientapp.databinding.RowItemLoadingBindingImpl;
import com.torvovel.patientapp.databinding.RowMedicineTakenDayBindingImpl;
import com.torvovel.patientapp.databinding.RowMedicineTakenTimeBindingImpl;
import com.torvovel.patientapp.databinding.RowMinusPlusCardItemBindingImpl;
import com.torvovel.patientapp.databinding.RowOneViewAdapterBindingImpl;
import com.torvovel.patientapp.databinding.RowOptionoptListItemBindingImpl;
import com.torvovel.patientapp.databinding.RowPatientRecordSubitemLayoutBindingImpl;
import com.torvovel.patientapp.databinding.RowSelectItemBindingImpl;
import com.torvovel.patientapp.databinding.RowStartupViewPagerBindingImpl;
import com.torvovel.patientapp.databinding.RowStartupViewPagerDarkBindingImpl;
import com.torvovel.patientapp.databinding.RowStartupViewPagerDarkNewBindingImpl;
import com.torvovel.patientapp.databinding.RowWorkOutGridViewBindingImpl;
import com.torvovel.patientapp.databinding.RowWorkoutMainlistKotlinAdapterBindingImpl;
import com.torvovel.patientapp.databinding.UiControlBloodPressureBindingImpl;
import com.torvovel.patientapp.databinding.UiControlBloodSugarLevelBindingImpl;
import com.torvovel.patientapp.databinding.UiControlButtonBindingImpl;
import com.torvovel.patientapp.databinding.UiControlCardGBindingImpl;
import com.torvovel.patientapp.databinding.UiControlDailyPhysicalWorkOutBindingImpl;
import com.torvovel.patientapp.databinding.UiControlEcgBindingImpl;
import com.torvovel.patientapp.databinding.UiControlEdittextBindingImpl;
import com.torvovel.patientapp.databinding.UiControlGroupSelectionBindingImpl;
import com.torvovel.patientapp.databinding.UiControlGroupSelectionListBindingImpl;
import com.torvovel.patientapp.databinding.UiControlGroupradiooptBindingImpl;
import com.torvovel.patientapp.databinding.UiControlGroupsCardBindingImpl;
import com.torvovel.patientapp.databinding.UiControlHeightBindingImpl;
import com.torvovel.patientapp.databinding.UiControlImageSelectionCardBindingImpl;
import com.torvovel.patientapp.databinding.UiControlMcompBindingImpl;
import com.torvovel.patientapp.databinding.UiControlMinusPlusBindingImpl;
import com.torvovel.patientapp.databinding.UiControlRatingCardBindingImpl;
import com.torvovel.patientapp.databinding.UiGroupradiooptItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields; every lookup reads static tables that are not written after class
 * initialization, so all instances behave the same. Adding a layout means changing four places
 * together: a new LAYOUT_ constant with the next number, a put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * case in the switch method chosen by (number - 1) / 50, and a tag entry in InnerLayoutIdLookup.
 * If any one of these is missing, that layout resolves to null, to 0, or to an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats any value not above 0 as an unknown layout. The numbers run without gaps
   * up to 82 and follow the alphabetical order of the layout names. Only their values matter to
   * the code, since getDataBinder splits them into blocks of 50.
   */
  private static final int LAYOUT_ACTIVITYAPPLOCKTIMER = 1;

  private static final int LAYOUT_ACTIVITYPATIENTREGISTRATION = 2;

  private static final int LAYOUT_ACTIVITYWORKOUTLISTKOT = 3;

  private static final int LAYOUT_BOTTOMMENUDETAILONEVIEWSCREEN = 4;

  private static final int LAYOUT_CALENDARVIEWLAYOUT = 5;

  private static final int LAYOUT_CARDGITEMUPDATE = 6;

  private static final int LAYOUT_CARDPOPUPVIEWLAYOUT = 7;

  private static final int LAYOUT_CAREPLANVISITDETAIL = 8;

  private static final int LAYOUT_CUSTOMPAGERADAPTER = 9;

  private static final int LAYOUT_FRAGMENTDYNAMICMESSAGE = 10;

  private static final int LAYOUT_KOTACCEPTLICENSEAGREEMENTACTIVITY = 11;

  /**
   * Light and dark variants of a screen are separate layout resources, with separate numbers, tags
   * and binding classes. Nothing in this class chooses one over the other; the caller's layout id
   * decides.
   */
  private static final int LAYOUT_KOTACCEPTLICENSEAGREEMENTACTIVITYDARK = 12;

  private static final int LAYOUT_KOTACTIVITYONEVIEWRECORD = 13;

  private static final int LAYOUT_KOTACTIVITYREGISTRATION = 14;

  private static final int LAYOUT_KOTACTIVITYREGISTRATIONDARK = 15;

  private static final int LAYOUT_KOTACTIVITYSEARCHCOUNTRY = 16;

  private static final int LAYOUT_KOTACTIVITYSEARCHCOUNTRYDARK = 17;

  private static final int LAYOUT_KOTACTIVITYSWIPECARDLAYOUT = 18;

  private static final int LAYOUT_KOTBOTTOMVIEWIMAGEUPLOAD = 19;

  private static final int LAYOUT_KOTBOTTOMVIEWIMAGEUPLOADNEW = 20;

  private static final int LAYOUT_KOTCAMERALAYOUT = 21;

  private static final int LAYOUT_KOTCOUNTRYLISTITEM = 22;

  private static final int LAYOUT_KOTCOUNTRYLISTITEMDARK = 23;

  private static final int LAYOUT_KOTCUSTOMIZECAMERAACTIVITY = 24;

  private static final int LAYOUT_KOTDATEVIEWITEM = 25;

  private static final int LAYOUT_KOTDEFAULTDOCBOTTOMVIEW = 26;

  private static final int LAYOUT_KOTDELETERECORDLAYOUT = 27;

  private static final int LAYOUT_KOTDOBDATA = 28;

  private static final int LAYOUT_KOTDOBITEM = 29;

  /**
   * The three loading screen layouts take consecutive numbers 30, 31 and 32. All three fall in
   * block 0, because (32 - 1) / 50 = 0.
   */
  private static final int LAYOUT_KOTLOADINGSCREEN = 30;

  private static final int LAYOUT_KOTLOADINGSCREENDARK = 31;

  private static final int LAYOUT_KOTLOADINGSCREENNEW = 32;

  private static final int LAYOUT_KOTMAINBLACK = 33;

  private static final int LAYOUT_KOTMAINBLACKDARK = 34;

  private static final int LAYOUT_KOTMOBILENUMBERVALIDATIONSCREEN = 35;

  private static final int LAYOUT_KOTMOBILENUMBERVALIDATIONSCREENDARK = 36;

  private static final int LAYOUT_KOTNEWDURATIONCARD = 37;

  private static final int LAYOUT_KOTPATIENTVERIFICATIONACTIVITY = 38;

  private static final int LAYOUT_KOTPATIENTVERIFICATIONACTIVITYDARK = 39;

  private static final int LAYOUT_KOTSELECTEDTAGADAPTERVIEW = 40;

  private static final int LAYOUT_KOTSTARTUPSCREENSLIDE = 41;

  private static final int LAYOUT_KOTSTARTUPSCREENSLIDEDARK = 42;

  private static final int LAYOUT_LANDINGPAGEPOPUPMENULAYOUT = 43;

  private static final int LAYOUT_LPROGRESS = 44;

  private static final int LAYOUT_LPROGRESSDARK = 45;

  private static final int LAYOUT_ONEVIEWCUSTOMMENUPOPUP = 46;

  private static final int LAYOUT_ROWADAPTERBLOODSUGARLEVEL = 47;

  private static final int LAYOUT_ROWCALENDERGRIDADAPTER = 48;

  private static final int LAYOUT_ROWDYNAMICADAPTER = 49;

  /**
   * 50 is the last number handled by internalGetViewDataBinding0: (50 - 1) / 50 = 0, while the
   * next constant gives (51 - 1) / 50 = 1. Renumbering a constant across this boundary means
   * moving its case to the other switch method as well.
   */
  private static final int LAYOUT_ROWECGITEM = 50;

  /**
   * First number of the second block. Every constant from 51 to 82 must have its case in
   * internalGetViewDataBinding1, not in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ROWGROUPSYSTEMSITEM = 51;

  private static final int LAYOUT_ROWITEMBOTTOMSHEET = 52;

  private static final int LAYOUT_ROWITEMLOADING = 53;

  private static final int LAYOUT_ROWMEDICINETAKENDAY = 54;

  private static final int LAYOUT_ROWMEDICINETAKENTIME = 55;

  private static final int LAYOUT_ROWMINUSPLUSCARDITEM = 56;

  private static final int LAYOUT_ROWONEVIEWADAPTER = 57;

  private static final int LAYOUT_ROWOPTIONOPTLISTITEM = 58;

  private static final int LAYOUT_ROWPATIENTRECORDSUBITEMLAYOUT = 59;

  private static final int LAYOUT_ROWSELECTITEM = 60;

  private static final int LAYOUT_ROWSTARTUPVIEWPAGER = 61;

  private static final int LAYOUT_ROWSTARTUPVIEWPAGERDARK = 62;

  private static final int LAYOUT_ROWSTARTUPVIEWPAGERDARKNEW = 63;

  private static final int LAYOUT_ROWWORKOUTGRIDVIEW = 64;

  private static final int LAYOUT_ROWWORKOUTMAINLISTKOTLINADAPTER = 65;

  /**
   * Numbers 66 to 82 belong to the ui_control and ui_groupradioopt layouts, and all of them
   * dispatch to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_UICONTROLBLOODPRESSURE = 66;

  private static final int LAYOUT_UICONTROLBLOODSUGARLEVEL = 67;

  private static final int LAYOUT_UICONTROLBUTTON = 68;

  private static final int LAYOUT_UICONTROLCARDG = 69;

  private static final int LAYOUT_UICONTROLDAILYPHYSICALWORKOUT = 70;

  private static final int LAYOUT_UICONTROLECG = 71;

  private static final int LAYOUT_UICONTROLEDITTEXT = 72;

  private static final int LAYOUT_UICONTROLGROUPSELECTION = 73;

  private static final int LAYOUT_UICONTROLGROUPSELECTIONLIST = 74;

  private static final int LAYOUT_UICONTROLGROUPRADIOOPT = 75;

  private static final int LAYOUT_UICONTROLGROUPSCARD = 76;

  private static final int LAYOUT_UICONTROLHEIGHT = 77;

  private static final int LAYOUT_UICONTROLIMAGESELECTIONCARD = 78;

  private static final int LAYOUT_UICONTROLMCOMP = 79;

  private static final int LAYOUT_UICONTROLMINUSPLUS = 80;

  private static final int LAYOUT_UICONTROLRATINGCARD = 81;

  /**
   * Highest local number. It equals the entry count of both INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup, and both are created with capacity 82.
   */
  private static final int LAYOUT_UIGROUPRADIOOPTITEM = 82;

  /**
   * Translates a real R.layout id, which is a large resource number, into the small local number
   * used by the switches. SparseIntArray keeps its int keys sorted and finds them by binary
   * search, without boxing them. The initial capacity of 82 matches the number of put calls, so
   * the backing arrays do not need to grow during the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(82);

  static {
    // The static block runs once, when the class is initialized, so the table is complete before
    // getDataBinder can first read it. Insertion order does not matter because SparseIntArray
    // sorts keys on insert. Putting the same key twice would keep only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_applock_timer, LAYOUT_ACTIVITYAPPLOCKTIMER);
    // The keys are R.layout values whose numbers are assigned outside this class. The table keeps
    // the switch statements independent of those numbers and tied only to the fixed local
    // constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_registration, LAYOUT_ACTIVITYPATIENTREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work_out_list_kot, LAYOUT_ACTIVITYWORKOUTLISTKOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_menu_detail_one_view_screen, LAYOUT_BOTTOMMENUDETAILONEVIEWSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_view_layout, LAYOUT_CALENDARVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_g_item_update, LAYOUT_CARDGITEMUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_popup_view_layout, LAYOUT_CARDPOPUPVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.care_plan_visit_detail, LAYOUT_CAREPLANVISITDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_pager_adapter, LAYOUT_CUSTOMPAGERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_message, LAYOUT_FRAGMENTDYNAMICMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_accept_license_agreement_activity, LAYOUT_KOTACCEPTLICENSEAGREEMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_accept_license_agreement_activity_dark, LAYOUT_KOTACCEPTLICENSEAGREEMENTACTIVITYDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_activity_one_view_record, LAYOUT_KOTACTIVITYONEVIEWRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_activity_registration, LAYOUT_KOTACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_activity_registration_dark, LAYOUT_KOTACTIVITYREGISTRATIONDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_activity_search_country, LAYOUT_KOTACTIVITYSEARCHCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_activity_search_country_dark, LAYOUT_KOTACTIVITYSEARCHCOUNTRYDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_activity_swipecardlayout, LAYOUT_KOTACTIVITYSWIPECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_bottom_view_image_upload, LAYOUT_KOTBOTTOMVIEWIMAGEUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_bottom_view_image_upload_new, LAYOUT_KOTBOTTOMVIEWIMAGEUPLOADNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_camera_layout, LAYOUT_KOTCAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_country_list_item, LAYOUT_KOTCOUNTRYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_country_list_item_dark, LAYOUT_KOTCOUNTRYLISTITEMDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_customize_camera_activity, LAYOUT_KOTCUSTOMIZECAMERAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_date_view_item, LAYOUT_KOTDATEVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_default_doc_bottom_view, LAYOUT_KOTDEFAULTDOCBOTTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_delete_record_layout, LAYOUT_KOTDELETERECORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_dob_data, LAYOUT_KOTDOBDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_dob_item, LAYOUT_KOTDOBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_loading_screen, LAYOUT_KOTLOADINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_loading_screen_dark, LAYOUT_KOTLOADINGSCREENDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_loading_screen_new, LAYOUT_KOTLOADINGSCREENNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_mainblack, LAYOUT_KOTMAINBLACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_mainblack_dark, LAYOUT_KOTMAINBLACKDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_mobile_number_validation_screen, LAYOUT_KOTMOBILENUMBERVALIDATIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_mobile_number_validation_screen_dark, LAYOUT_KOTMOBILENUMBERVALIDATIONSCREENDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_new_duration_card, LAYOUT_KOTNEWDURATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_patient_verification_activity, LAYOUT_KOTPATIENTVERIFICATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_patient_verification_activity_dark, LAYOUT_KOTPATIENTVERIFICATIONACTIVITYDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_selected_tag_adapter_view, LAYOUT_KOTSELECTEDTAGADAPTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_startup_screen_slide, LAYOUT_KOTSTARTUPSCREENSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kot_startup_screen_slide_dark, LAYOUT_KOTSTARTUPSCREENSLIDEDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_page_popup_menu_layout, LAYOUT_LANDINGPAGEPOPUPMENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lprogress, LAYOUT_LPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lprogress_dark, LAYOUT_LPROGRESSDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_view_custom_menu_popup, LAYOUT_ONEVIEWCUSTOMMENUPOPUP);
    // From here on, the row_ layouts take numbers 47 to 65. This range crosses the block boundary
    // between 50 and 51, so these layouts are split across the two switch methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_adapter_blood_sugar_level, LAYOUT_ROWADAPTERBLOODSUGARLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_calender_grid_adapter, LAYOUT_ROWCALENDERGRIDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dynamic_adapter, LAYOUT_ROWDYNAMICADAPTER);
    // row_ecg_item gets 50, the last number in block 0. row_group_systems_item on the next line
    // gets 51, the first number in block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_ecg_item, LAYOUT_ROWECGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_group_systems_item, LAYOUT_ROWGROUPSYSTEMSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_bottom_sheet, LAYOUT_ROWITEMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_loading, LAYOUT_ROWITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_medicine_taken_day, LAYOUT_ROWMEDICINETAKENDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_medicine_taken_time, LAYOUT_ROWMEDICINETAKENTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_minus_plus_card_item, LAYOUT_ROWMINUSPLUSCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_one_view_adapter, LAYOUT_ROWONEVIEWADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_optionopt_list_item, LAYOUT_ROWOPTIONOPTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_patient_record_subitem_layout, LAYOUT_ROWPATIENTRECORDSUBITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_select_item, LAYOUT_ROWSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_startup_view_pager, LAYOUT_ROWSTARTUPVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_startup_view_pager_dark, LAYOUT_ROWSTARTUPVIEWPAGERDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_startup_view_pager_dark_new, LAYOUT_ROWSTARTUPVIEWPAGERDARKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_work_out_grid_view, LAYOUT_ROWWORKOUTGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_workout_mainlist_kotlin_adapter, LAYOUT_ROWWORKOUTMAINLISTKOTLINADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_blood_pressure, LAYOUT_UICONTROLBLOODPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_blood_sugar_level, LAYOUT_UICONTROLBLOODSUGARLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_button, LAYOUT_UICONTROLBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_card_g, LAYOUT_UICONTROLCARDG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_daily_physical_work_out, LAYOUT_UICONTROLDAILYPHYSICALWORKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_ecg, LAYOUT_UICONTROLECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_edittext, LAYOUT_UICONTROLEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_group_selection, LAYOUT_UICONTROLGROUPSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_group_selection_list, LAYOUT_UICONTROLGROUPSELECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_groupradioopt, LAYOUT_UICONTROLGROUPRADIOOPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_groups_card, LAYOUT_UICONTROLGROUPSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_height, LAYOUT_UICONTROLHEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_image_selection_card, LAYOUT_UICONTROLIMAGESELECTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_mcomp, LAYOUT_UICONTROLMCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_minus_plus, LAYOUT_UICONTROLMINUSPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_control_rating_card, LAYOUT_UICONTROLRATINGCARD);
    // Last of 82 puts, one per LAYOUT_ constant. A layout missing from this table yields 0 in
    // getDataBinder and therefore null, even if a matching switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_groupradioopt_item, LAYOUT_UIGROUPRADIOOPTITEM);
  }

  /**
   * Handles local numbers 1 to 50. Each case compares the view's tag with the one literal string
   * for that layout and, on a match, builds the binding from the component and the root view. A
   * mismatched tag throws IllegalArgumentException instead of returning null, so a view inflated
   * from a different layout than the id claims fails at once. A number with no case here falls out
   * of the switch and returns null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the local number, not the R.layout id. Passing the resource id directly would
    // match no case, because resource ids are far larger than 82.
    switch(internalId) {
      // The case labels are the LAYOUT_ constants, so renumbering a constant changes the label
      // automatically. A constant moved above 50, however, still needs its case moved to
      // internalGetViewDataBinding1.
      case  LAYOUT_ACTIVITYAPPLOCKTIMER: {
        // The string literal is the receiver of equals. A null tag therefore gives false rather
        // than a NullPointerException, and a tag of another type, such as an Integer, also gives
        // false. Both cases reach the throw below; getDataBinder already rejects null tags before
        // calling here.
        if ("layout/activity_applock_timer_0".equals(tag)) {
          // Reached only when the tag is exactly the expected string. The binding constructor
          // receives the root view and the component as they were passed in, and the component may
          // be null.
          return new ActivityApplockTimerBindingImpl(component, view);
        }
        // String concatenation prints the received tag, or the word null, so the message shows
        // what the view actually carried. Every other case in both switch methods follows this
        // same match-or-throw pattern.
        throw new IllegalArgumentException("The tag for activity_applock_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPATIENTREGISTRATION: {
        if ("layout/activity_patient_registration_0".equals(tag)) {
          return new ActivityPatientRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_patient_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKOUTLISTKOT: {
        if ("layout/activity_work_out_list_kot_0".equals(tag)) {
          return new ActivityWorkOutListKotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_work_out_list_kot is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMMENUDETAILONEVIEWSCREEN: {
        if ("layout/bottom_menu_detail_one_view_screen_0".equals(tag)) {
          return new BottomMenuDetailOneViewScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_menu_detail_one_view_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARVIEWLAYOUT: {
        if ("layout/calendar_view_layout_0".equals(tag)) {
          return new CalendarViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDGITEMUPDATE: {
        if ("layout/card_g_item_update_0".equals(tag)) {
          return new CardGItemUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_g_item_update is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPOPUPVIEWLAYOUT: {
        if ("layout/card_popup_view_layout_0".equals(tag)) {
          return new CardPopupViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_popup_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CAREPLANVISITDETAIL: {
        if ("layout/care_plan_visit_detail_0".equals(tag)) {
          return new CarePlanVisitDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for care_plan_visit_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMPAGERADAPTER: {
        if ("layout/custom_pager_adapter_0".equals(tag)) {
          return new CustomPagerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_pager_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDYNAMICMESSAGE: {
        if ("layout/fragment_dynamic_message_0".equals(tag)) {
          return new FragmentDynamicMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_message is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTACCEPTLICENSEAGREEMENTACTIVITY: {
        if ("layout/kot_accept_license_agreement_activity_0".equals(tag)) {
          return new KotAcceptLicenseAgreementActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_accept_license_agreement_activity is invalid. Received: " + tag);
      }
      // The dark variant's tag differs from the light one only by the _dark part. A view inflated
      // from the light layout but looked up with the dark layout id fails this check and throws.
      case  LAYOUT_KOTACCEPTLICENSEAGREEMENTACTIVITYDARK: {
        if ("layout/kot_accept_license_agreement_activity_dark_0".equals(tag)) {
          return new KotAcceptLicenseAgreementActivityDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_accept_license_agreement_activity_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTACTIVITYONEVIEWRECORD: {
        if ("layout/kot_activity_one_view_record_0".equals(tag)) {
          return new KotActivityOneViewRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_activity_one_view_record is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTACTIVITYREGISTRATION: {
        if ("layout/kot_activity_registration_0".equals(tag)) {
          return new KotActivityRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_activity_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTACTIVITYREGISTRATIONDARK: {
        if ("layout/kot_activity_registration_dark_0".equals(tag)) {
          return new KotActivityRegistrationDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_activity_registration_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTACTIVITYSEARCHCOUNTRY: {
        if ("layout/kot_activity_search_country_0".equals(tag)) {
          return new KotActivitySearchCountryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_activity_search_country is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTACTIVITYSEARCHCOUNTRYDARK: {
        if ("layout/kot_activity_search_country_dark_0".equals(tag)) {
          return new KotActivitySearchCountryDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_activity_search_country_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTACTIVITYSWIPECARDLAYOUT: {
        if ("layout/kot_activity_swipecardlayout_0".equals(tag)) {
          return new KotActivitySwipecardlayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_activity_swipecardlayout is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTBOTTOMVIEWIMAGEUPLOAD: {
        if ("layout/kot_bottom_view_image_upload_0".equals(tag)) {
          return new KotBottomViewImageUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_bottom_view_image_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTBOTTOMVIEWIMAGEUPLOADNEW: {
        if ("layout/kot_bottom_view_image_upload_new_0".equals(tag)) {
          return new KotBottomViewImageUploadNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_bottom_view_image_upload_new is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTCAMERALAYOUT: {
        if ("layout/kot_camera_layout_0".equals(tag)) {
          return new KotCameraLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_camera_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTCOUNTRYLISTITEM: {
        if ("layout/kot_country_list_item_0".equals(tag)) {
          return new KotCountryListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_country_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTCOUNTRYLISTITEMDARK: {
        if ("layout/kot_country_list_item_dark_0".equals(tag)) {
          return new KotCountryListItemDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_country_list_item_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTCUSTOMIZECAMERAACTIVITY: {
        if ("layout/kot_customize_camera_activity_0".equals(tag)) {
          return new KotCustomizeCameraActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_customize_camera_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTDATEVIEWITEM: {
        if ("layout/kot_date_view_item_0".equals(tag)) {
          return new KotDateViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_date_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTDEFAULTDOCBOTTOMVIEW: {
        if ("layout/kot_default_doc_bottom_view_0".equals(tag)) {
          return new KotDefaultDocBottomViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_default_doc_bottom_view is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTDELETERECORDLAYOUT: {
        if ("layout/kot_delete_record_layout_0".equals(tag)) {
          return new KotDeleteRecordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_delete_record_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTDOBDATA: {
        if ("layout/kot_dob_data_0".equals(tag)) {
          return new KotDobDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_dob_data is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTDOBITEM: {
        if ("layout/kot_dob_item_0".equals(tag)) {
          return new KotDobItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_dob_item is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTLOADINGSCREEN: {
        if ("layout/kot_loading_screen_0".equals(tag)) {
          return new KotLoadingScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_loading_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTLOADINGSCREENDARK: {
        if ("layout/kot_loading_screen_dark_0".equals(tag)) {
          return new KotLoadingScreenDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_loading_screen_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTLOADINGSCREENNEW: {
        if ("layout/kot_loading_screen_new_0".equals(tag)) {
          return new KotLoadingScreenNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_loading_screen_new is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTMAINBLACK: {
        if ("layout/kot_mainblack_0".equals(tag)) {
          return new KotMainblackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_mainblack is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTMAINBLACKDARK: {
        if ("layout/kot_mainblack_dark_0".equals(tag)) {
          return new KotMainblackDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_mainblack_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTMOBILENUMBERVALIDATIONSCREEN: {
        if ("layout/kot_mobile_number_validation_screen_0".equals(tag)) {
          return new KotMobileNumberValidationScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_mobile_number_validation_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTMOBILENUMBERVALIDATIONSCREENDARK: {
        if ("layout/kot_mobile_number_validation_screen_dark_0".equals(tag)) {
          return new KotMobileNumberValidationScreenDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_mobile_number_validation_screen_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTNEWDURATIONCARD: {
        if ("layout/kot_new_duration_card_0".equals(tag)) {
          return new KotNewDurationCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_new_duration_card is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTPATIENTVERIFICATIONACTIVITY: {
        if ("layout/kot_patient_verification_activity_0".equals(tag)) {
          return new KotPatientVerificationActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_patient_verification_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTPATIENTVERIFICATIONACTIVITYDARK: {
        if ("layout/kot_patient_verification_activity_dark_0".equals(tag)) {
          return new KotPatientVerificationActivityDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_patient_verification_activity_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTSELECTEDTAGADAPTERVIEW: {
        if ("layout/kot_selected_tag_adapter_view_0".equals(tag)) {
          return new KotSelectedTagAdapterViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_selected_tag_adapter_view is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTSTARTUPSCREENSLIDE: {
        if ("layout/kot_startup_screen_slide_0".equals(tag)) {
          return new KotStartupScreenSlideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_startup_screen_slide is invalid. Received: " + tag);
      }
      case  LAYOUT_KOTSTARTUPSCREENSLIDEDARK: {
        if ("layout/kot_startup_screen_slide_dark_0".equals(tag)) {
          return new KotStartupScreenSlideDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kot_startup_screen_slide_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_LANDINGPAGEPOPUPMENULAYOUT: {
        if ("layout/landing_page_popup_menu_layout_0".equals(tag)) {
          return new LandingPagePopupMenuLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for landing_page_popup_menu_layout is invalid. Received: " + tag);
      }
      // Short layout names use the same tag form. The tag here is layout/lprogress_0, and its dark
      // counterpart's is layout/lprogress_dark_0.
      case  LAYOUT_LPROGRESS: {
        if ("layout/lprogress_0".equals(tag)) {
          return new LprogressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lprogress is invalid. Received: " + tag);
      }
      case  LAYOUT_LPROGRESSDARK: {
        if ("layout/lprogress_dark_0".equals(tag)) {
          return new LprogressDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lprogress_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEVIEWCUSTOMMENUPOPUP: {
        if ("layout/one_view_custom_menu_popup_0".equals(tag)) {
          return new OneViewCustomMenuPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for one_view_custom_menu_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWADAPTERBLOODSUGARLEVEL: {
        if ("layout/row_adapter_blood_sugar_level_0".equals(tag)) {
          return new RowAdapterBloodSugarLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_adapter_blood_sugar_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCALENDERGRIDADAPTER: {
        if ("layout/row_calender_grid_adapter_0".equals(tag)) {
          return new RowCalenderGridAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_calender_grid_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWDYNAMICADAPTER: {
        if ("layout/row_dynamic_adapter_0".equals(tag)) {
          return new RowDynamicAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_dynamic_adapter is invalid. Received: " + tag);
      }
      // Case 50 is the highest number this method can receive, because getDataBinder sends only
      // numbers 1 to 50 here. A case for 51 or above placed in this switch would never be reached.
      case  LAYOUT_ROWECGITEM: {
        if ("layout/row_ecg_item_0".equals(tag)) {
          return new RowEcgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_ecg_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in this switch. With the current constants, every
    // number from 1 to 50 has a case, so this null is never returned for a known layout.
    return null;
  }

  /**
   * Handles local numbers 51 to 82 with the same tag check as internalGetViewDataBinding0.
   * Splitting the cases over two methods keeps each switch to at most 50 cases; this one currently
   * holds 32. Number 82, for example, arrives here because (82 - 1) / 50 = 1.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only numbers from 51 upward have cases here. A number from the first block passed in by
    // mistake returns null rather than throwing.
    switch(internalId) {
      // Case 51 opens this block. Its tag literal has the same layout/..._0 form as in the first
      // method, and getLayoutId maps the same literal back to R.layout.row_group_systems_item.
      case  LAYOUT_ROWGROUPSYSTEMSITEM: {
        if ("layout/row_group_systems_item_0".equals(tag)) {
          return new RowGroupSystemsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_group_systems_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWITEMBOTTOMSHEET: {
        if ("layout/row_item_bottom_sheet_0".equals(tag)) {
          return new RowItemBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWITEMLOADING: {
        if ("layout/row_item_loading_0".equals(tag)) {
          return new RowItemLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWMEDICINETAKENDAY: {
        if ("layout/row_medicine_taken_day_0".equals(tag)) {
          return new RowMedicineTakenDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_medicine_taken_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWMEDICINETAKENTIME: {
        if ("layout/row_medicine_taken_time_0".equals(tag)) {
          return new RowMedicineTakenTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_medicine_taken_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWMINUSPLUSCARDITEM: {
        if ("layout/row_minus_plus_card_item_0".equals(tag)) {
          return new RowMinusPlusCardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_minus_plus_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWONEVIEWADAPTER: {
        if ("layout/row_one_view_adapter_0".equals(tag)) {
          return new RowOneViewAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_one_view_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWOPTIONOPTLISTITEM: {
        if ("layout/row_optionopt_list_item_0".equals(tag)) {
          return new RowOptionoptListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_optionopt_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPATIENTRECORDSUBITEMLAYOUT: {
        if ("layout/row_patient_record_subitem_layout_0".equals(tag)) {
          return new RowPatientRecordSubitemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_patient_record_subitem_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSELECTITEM: {
        if ("layout/row_select_item_0".equals(tag)) {
          return new RowSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_select_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSTARTUPVIEWPAGER: {
        if ("layout/row_startup_view_pager_0".equals(tag)) {
          return new RowStartupViewPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_startup_view_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSTARTUPVIEWPAGERDARK: {
        if ("layout/row_startup_view_pager_dark_0".equals(tag)) {
          return new RowStartupViewPagerDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_startup_view_pager_dark is invalid. Received: " + tag);
      }
      // Three startup pager layouts share a prefix: the plain one, _dark and _dark_new. Because
      // equals compares the full string, a tag for one never matches another's case.
      case  LAYOUT_ROWSTARTUPVIEWPAGERDARKNEW: {
        if ("layout/row_startup_view_pager_dark_new_0".equals(tag)) {
          return new RowStartupViewPagerDarkNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_startup_view_pager_dark_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWORKOUTGRIDVIEW: {
        if ("layout/row_work_out_grid_view_0".equals(tag)) {
          return new RowWorkOutGridViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_work_out_grid_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWORKOUTMAINLISTKOTLINADAPTER: {
        if ("layout/row_workout_mainlist_kotlin_adapter_0".equals(tag)) {
          return new RowWorkoutMainlistKotlinAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_workout_mainlist_kotlin_adapter is invalid. Received: " + tag);
      }
      // First of the ui_control cases. From here to the end of the method, each case uses the
      // identical check; only the literal, the binding class and the message change.
      case  LAYOUT_UICONTROLBLOODPRESSURE: {
        if ("layout/ui_control_blood_pressure_0".equals(tag)) {
          return new UiControlBloodPressureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_blood_pressure is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLBLOODSUGARLEVEL: {
        if ("layout/ui_control_blood_sugar_level_0".equals(tag)) {
          return new UiControlBloodSugarLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_blood_sugar_level is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLBUTTON: {
        if ("layout/ui_control_button_0".equals(tag)) {
          return new UiControlButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_button is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLCARDG: {
        if ("layout/ui_control_card_g_0".equals(tag)) {
          return new UiControlCardGBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_card_g is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLDAILYPHYSICALWORKOUT: {
        if ("layout/ui_control_daily_physical_work_out_0".equals(tag)) {
          return new UiControlDailyPhysicalWorkOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_daily_physical_work_out is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLECG: {
        if ("layout/ui_control_ecg_0".equals(tag)) {
          return new UiControlEcgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_ecg is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLEDITTEXT: {
        if ("layout/ui_control_edittext_0".equals(tag)) {
          return new UiControlEdittextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_edittext is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLGROUPSELECTION: {
        if ("layout/ui_control_group_selection_0".equals(tag)) {
          return new UiControlGroupSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_group_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLGROUPSELECTIONLIST: {
        if ("layout/ui_control_group_selection_list_0".equals(tag)) {
          return new UiControlGroupSelectionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_group_selection_list is invalid. Received: " + tag);
      }
      // ui_control_groupradioopt (75) and ui_groupradioopt_item (82) are separate layouts, with
      // separate tags and binding classes, even though their names share a word.
      case  LAYOUT_UICONTROLGROUPRADIOOPT: {
        if ("layout/ui_control_groupradioopt_0".equals(tag)) {
          return new UiControlGroupradiooptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_groupradioopt is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLGROUPSCARD: {
        if ("layout/ui_control_groups_card_0".equals(tag)) {
          return new UiControlGroupsCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_groups_card is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLHEIGHT: {
        if ("layout/ui_control_height_0".equals(tag)) {
          return new UiControlHeightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_height is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLIMAGESELECTIONCARD: {
        if ("layout/ui_control_image_selection_card_0".equals(tag)) {
          return new UiControlImageSelectionCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_image_selection_card is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLMCOMP: {
        if ("layout/ui_control_mcomp_0".equals(tag)) {
          return new UiControlMcompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_mcomp is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLMINUSPLUS: {
        if ("layout/ui_control_minus_plus_0".equals(tag)) {
          return new UiControlMinusPlusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_minus_plus is invalid. Received: " + tag);
      }
      case  LAYOUT_UICONTROLRATINGCARD: {
        if ("layout/ui_control_rating_card_0".equals(tag)) {
          return new UiControlRatingCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_control_rating_card is invalid. Received: " + tag);
      }
      // Case 82 is the highest number. Any local number above 82 would fall through to the null
      // return below.
      case  LAYOUT_UIGROUPRADIOOPTITEM: {
        if ("layout/ui_groupradioopt_item_0".equals(tag)) {
          return new UiGroupradiooptItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_groupradioopt_item is invalid. Received: " + tag);
      }
    }
    // Null here means the number had no case. For numbers 51 to 82, that cannot happen with the
    // constants as they stand.
    return null;
  }

  /**
   * Entry point for a single root view. For example, R.layout.row_ecg_item looks up to 50, (50 -
   * 1) / 50 = 0 selects internalGetViewDataBinding0, and the tag must equal layout/row_ecg_item_0.
   * R.layout.ui_control_height looks up to 77, and (77 - 1) / 50 = 1 selects
   * internalGetViewDataBinding1. A layout id not in the table returns null without touching the
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not a key in the table, such as one from another module or a layout
    // without data binding, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for known layouts, so an unknown id returns null even when the view has
    // no tag.
    if(localizedLayoutId > 0) {
      // A null view fails here with a NullPointerException from getTag, because there is no
      // earlier null check on the view.
      final Object tag = view.getTag();
      // A missing tag is reported as a plain RuntimeException before dispatch, whereas a present
      // but wrong tag produces IllegalArgumentException inside the switch methods. A caller
      // catching only IllegalArgumentException will not catch this one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division maps numbers 1 to 50 to 0 and 51 to 100 to 1. Subtracting 1 first keeps
      // 50 in block 0 (49 / 50 = 0) instead of pushing it into block 1 (50 / 50 = 1). Numbers
      // above 100 would give 2 or more, match no case and return null.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers local numbers 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers local numbers 51 to 100, of which 51 to 82 are in use.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, for a block index with no case, or when a switch method
    // finds no case for the number.
    return null;
  }

  /**
   * Overload for a root given as an array of views. It resolves the local number and checks the
   * first view's tag in the same way as the single-view overload, but no branch constructs a
   * binding. It returns null for every input unless it throws for a missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; an unknown layout id gives 0 and skips the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same positive test as in the single-view overload; unknown ids go straight to the null
    // return.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other array elements are never read. A null
      // first element throws NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned whether or not the tag check ran, because no layout in this mapper has a case in
    // this overload.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id, using InnerLayoutIdLookup. For
   * example, the tag layout/kot_dob_item_0 returns R.layout.kot_dob_item, which getDataBinder
   * would then translate to local number 29. Any string not in the table, including one with the
   * right form for a layout this mapper does not know, returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once and does not trigger initialization of InnerLayoutIdLookup. A
    // HashMap lookup of null would also have found nothing and led to 0.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class and fills its 82
    // entries; later calls only read the map. The key match is exact and case-sensitive.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing: returning tmpVal directly for an absent key would
    // throw a NullPointerException when converting to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable variable id into its name using InnerBrLookup. Ids 0 to 3 are known. Any
   * other id returns null, because SparseArray.get yields null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup; later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Returned as is, so callers receive null for ids outside 0 to 3.
    return tmpVal;
  }

  /**
   * Lists other mappers that cover layouts and ids this one does not. The single dependency here
   * is the base adapters mapper from androidx.databinding. A new list and a new mapper instance
   * are built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this one, in a different package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Lazy holder for the variable id to name table used by convertBrIdToString. As a static nested
   * class, it is initialized only when sKeys is first read.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four entries below. The keys are the ids 0 to 3 and the values are
     * the variable names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is named _all, the id the data binding library uses to mean that every property
      // changed, rather than naming one variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "categoryItemName");
      // viewModel and viewmodel differ only in letter case and are distinct names with distinct
      // ids, 2 and 3. A lookup of one id never returns the other name.
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * Lazy holder for the tag to layout id table used by getLayoutId. Its keys are exactly the tag
   * literals the switch methods compare against, so a tag accepted there is also found here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, a requested capacity of 82 gives a table of 128
     * buckets with a resize threshold of 96. The 82 puts below therefore fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(82);

    static {
      // The values use the fully qualified R class. Each key must stay identical to the literal in
      // the matching switch case, or getLayoutId and getDataBinder will disagree about the layout.
      sKeys.put("layout/activity_applock_timer_0", com.torvovel.patientapp.R.layout.activity_applock_timer);
      sKeys.put("layout/activity_patient_registration_0", com.torvovel.patientapp.R.layout.activity_patient_registration);
      sKeys.put("layout/activity_work_out_list_kot_0", com.torvovel.patientapp.R.layout.activity_work_out_list_kot);
      sKeys.put("layout/bottom_menu_detail_one_view_screen_0", com.torvovel.patientapp.R.layout.bottom_menu_detail_one_view_screen);
      sKeys.put("layout/calendar_view_layout_0", com.torvovel.patientapp.R.layout.calendar_view_layout);
      sKeys.put("layout/card_g_item_update_0", com.torvovel.patientapp.R.layout.card_g_item_update);
      sKeys.put("layout/card_popup_view_layout_0", com.torvovel.patientapp.R.layout.card_popup_view_layout);
      sKeys.put("layout/care_plan_visit_detail_0", com.torvovel.patientapp.R.layout.care_plan_visit_detail);
      sKeys.put("layout/custom_pager_adapter_0", com.torvovel.patientapp.R.layout.custom_pager_adapter);
      sKeys.put("layout/fragment_dynamic_message_0", com.torvovel.patientapp.R.layout.fragment_dynamic_message);
      sKeys.put("layout/kot_accept_license_agreement_activity_0", com.torvovel.patientapp.R.layout.kot_accept_license_agreement_activity);
      // The light and dark variants are separate keys, each mapping to its own resource id.
      sKeys.put("layout/kot_accept_license_agreement_activity_dark_0", com.torvovel.patientapp.R.layout.kot_accept_license_agreement_activity_dark);
      sKeys.put("layout/kot_activity_one_view_record_0", com.torvovel.patientapp.R.layout.kot_activity_one_view_record);
      sKeys.put("layout/kot_activity_registration_0", com.torvovel.patientapp.R.layout.kot_activity_registration);
      sKeys.put("layout/kot_activity_registration_dark_0", com.torvovel.patientapp.R.layout.kot_activity_registration_dark);
      sKeys.put("layout/kot_activity_search_country_0", com.torvovel.patientapp.R.layout.kot_activity_search_country);
      sKeys.put("layout/kot_activity_search_country_dark_0", com.torvovel.patientapp.R.layout.kot_activity_search_country_dark);
      sKeys.put("layout/kot_activity_swipecardlayout_0", com.torvovel.patientapp.R.layout.kot_activity_swipecardlayout);
      sKeys.put("layout/kot_bottom_view_image_upload_0", com.torvovel.patientapp.R.layout.kot_bottom_view_image_upload);
      sKeys.put("layout/kot_bottom_view_image_upload_new_0", com.torvovel.patientapp.R.layout.kot_bottom_view_image_upload_new);
      sKeys.put("layout/kot_camera_layout_0", com.torvovel.patientapp.R.layout.kot_camera_layout);
      sKeys.put("layout/kot_country_list_item_0", com.torvovel.patientapp.R.layout.kot_country_list_item);
      sKeys.put("layout/kot_country_list_item_dark_0", com.torvovel.patientapp.R.layout.kot_country_list_item_dark);
      sKeys.put("layout/kot_customize_camera_activity_0", com.torvovel.patientapp.R.layout.kot_customize_camera_activity);
      sKeys.put("layout/kot_date_view_item_0", com.torvovel.patientapp.R.layout.kot_date_view_item);
      sKeys.put("layout/kot_default_doc_bottom_view_0", com.torvovel.patientapp.R.layout.kot_default_doc_bottom_view);
      sKeys.put("layout/kot_delete_record_layout_0", com.torvovel.patientapp.R.layout.kot_delete_record_layout);
      sKeys.put("layout/kot_dob_data_0", com.torvovel.patientapp.R.layout.kot_dob_data);
      sKeys.put("layout/kot_dob_item_0", com.torvovel.patientapp.R.layout.kot_dob_item);
      sKeys.put("layout/kot_loading_screen_0", com.torvovel.patientapp.R.layout.kot_loading_screen);
      sKeys.put("layout/kot_loading_screen_dark_0", com.torvovel.patientapp.R.layout.kot_loading_screen_dark);
      sKeys.put("layout/kot_loading_screen_new_0", com.torvovel.patientapp.R.layout.kot_loading_screen_new);
      sKeys.put("layout/kot_mainblack_0", com.torvovel.patientapp.R.layout.kot_mainblack);
      sKeys.put("layout/kot_mainblack_dark_0", com.torvovel.patientapp.R.layout.kot_mainblack_dark);
      sKeys.put("layout/kot_mobile_number_validation_screen_0", com.torvovel.patientapp.R.layout.kot_mobile_number_validation_screen);
      sKeys.put("layout/kot_mobile_number_validation_screen_dark_0", com.torvovel.patientapp.R.layout.kot_mobile_number_validation_screen_dark);
      sKeys.put("layout/kot_new_duration_card_0", com.torvovel.patientapp.R.layout.kot_new_duration_card);
      sKeys.put("layout/kot_patient_verification_activity_0", com.torvovel.patientapp.R.layout.kot_patient_verification_activity);
      sKeys.put("layout/kot_patient_verification_activity_dark_0", com.torvovel.patientapp.R.layout.kot_patient_verification_activity_dark);
      sKeys.put("layout/kot_selected_tag_adapter_view_0", com.torvovel.patientapp.R.layout.kot_selected_tag_adapter_view);
      sKeys.put("layout/kot_startup_screen_slide_0", com.torvovel.patientapp.R.layout.kot_startup_screen_slide);
      sKeys.put("layout/kot_startup_screen_slide_dark_0", com.torvovel.patientapp.R.layout.kot_startup_screen_slide_dark);
      sKeys.put("layout/landing_page_popup_menu_layout_0", com.torvovel.patientapp.R.layout.landing_page_popup_menu_layout);
      sKeys.put("layout/lprogress_0", com.torvovel.patientapp.R.layout.lprogress);
      sKeys.put("layout/lprogress_dark_0", com.torvovel.patientapp.R.layout.lprogress_dark);
      sKeys.put("layout/one_view_custom_menu_popup_0", com.torvovel.patientapp.R.layout.one_view_custom_menu_popup);
      sKeys.put("layout/row_adapter_blood_sugar_level_0", com.torvovel.patientapp.R.layout.row_adapter_blood_sugar_level);
      sKeys.put("layout/row_calender_grid_adapter_0", com.torvovel.patientapp.R.layout.row_calender_grid_adapter);
      sKeys.put("layout/row_dynamic_adapter_0", com.torvovel.patientapp.R.layout.row_dynamic_adapter);
      sKeys.put("layout/row_ecg_item_0", com.torvovel.patientapp.R.layout.row_ecg_item);
      sKeys.put("layout/row_group_systems_item_0", com.torvovel.patientapp.R.layout.row_group_systems_item);
      sKeys.put("layout/row_item_bottom_sheet_0", com.torvovel.patientapp.R.layout.row_item_bottom_sheet);
      sKeys.put("layout/row_item_loading_0", com.torvovel.patientapp.R.layout.row_item_loading);
      sKeys.put("layout/row_medicine_taken_day_0", com.torvovel.patientapp.R.layout.row_medicine_taken_day);
      sKeys.put("layout/row_medicine_taken_time_0", com.torvovel.patientapp.R.layout.row_medicine_taken_time);
      sKeys.put("layout/row_minus_plus_card_item_0", com.torvovel.patientapp.R.layout.row_minus_plus_card_item);
      sKeys.put("layout/row_one_view_adapter_0", com.torvovel.patientapp.R.layout.row_one_view_adapter);
      sKeys.put("layout/row_optionopt_list_item_0", com.torvovel.patientapp.R.layout.row_optionopt_list_item);
      sKeys.put("layout/row_patient_record_subitem_layout_0", com.torvovel.patientapp.R.layout.row_patient_record_subitem_layout);
      sKeys.put("layout/row_select_item_0", com.torvovel.patientapp.R.layout.row_select_item);
      // The startup pager keys differ only by suffix. HashMap matches whole strings, so each key
      // returns its own resource id.
      sKeys.put("layout/row_startup_view_pager_0", com.torvovel.patientapp.R.layout.row_startup_view_pager);
      sKeys.put("layout/row_startup_view_pager_dark_0", com.torvovel.patientapp.R.layout.row_startup_view_pager_dark);
      sKeys.put("layout/row_startup_view_pager_dark_new_0", com.torvovel.patientapp.R.layout.row_startup_view_pager_dark_new);
      sKeys.put("layout/row_work_out_grid_view_0", com.torvovel.patientapp.R.layout.row_work_out_grid_view);
      sKeys.put("layout/row_workout_mainlist_kotlin_adapter_0", com.torvovel.patientapp.R.layout.row_workout_mainlist_kotlin_adapter);
      sKeys.put("layout/ui_control_blood_pressure_0", com.torvovel.patientapp.R.layout.ui_control_blood_pressure);
      sKeys.put("layout/ui_control_blood_sugar_level_0", com.torvovel.patientapp.R.layout.ui_control_blood_sugar_level);
      sKeys.put("layout/ui_control_button_0", com.torvovel.patientapp.R.layout.ui_control_button);
      sKeys.put("layout/ui_control_card_g_0", com.torvovel.patientapp.R.layout.ui_control_card_g);
      sKeys.put("layout/ui_control_daily_physical_work_out_0", com.torvovel.patientapp.R.layout.ui_control_daily_physical_work_out);
      sKeys.put("layout/ui_control_ecg_0", com.torvovel.patientapp.R.layout.ui_control_ecg);
      sKeys.put("layout/ui_control_edittext_0", com.torvovel.patientapp.R.layout.ui_control_edittext);
      sKeys.put("layout/ui_control_group_selection_0", com.torvovel.patientapp.R.layout.ui_control_group_selection);
      sKeys.put("layout/ui_control_group_selection_list_0", com.torvovel.patientapp.R.layout.ui_control_group_selection_list);
      sKeys.put("layout/ui_control_groupradioopt_0", com.torvovel.patientapp.R.layout.ui_control_groupradioopt);
      sKeys.put("layout/ui_control_groups_card_0", com.torvovel.patientapp.R.layout.ui_control_groups_card);
      sKeys.put("layout/ui_control_height_0", com.torvovel.patientapp.R.layout.ui_control_height);
      sKeys.put("layout/ui_control_image_selection_card_0", com.torvovel.patientapp.R.layout.ui_control_image_selection_card);
      sKeys.put("layout/ui_control_mcomp_0", com.torvovel.patientapp.R.layout.ui_control_mcomp);
      sKeys.put("layout/ui_control_minus_plus_0", com.torvovel.patientapp.R.layout.ui_control_minus_plus);
      sKeys.put("layout/ui_control_rating_card_0", com.torvovel.patientapp.R.layout.ui_control_rating_card);
      // Last of 82 entries. It corresponds to the last put into INTERNAL_LAYOUT_ID_LOOKUP and to
      // case 82 in internalGetViewDataBinding1.
      sKeys.put("layout/ui_groupradioopt_item_0", com.torvovel.patientapp.R.layout.ui_groupradioopt_item);
    }
  }
}
