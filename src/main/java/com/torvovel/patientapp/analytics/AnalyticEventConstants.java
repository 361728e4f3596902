/*
 * Holds analytics event names as public compile-time string constants, grouped by screen: startup,
 * licence, mobile verification, registration, app lock, navigation, self-monitoring, appointments,
 * chat, uploads, multimedia, notifications and settings. Callers use these constants instead of
 * repeating the text. Because static final String constants are inlined into the classes that read
 * them, changing a value takes effect in a caller only after that caller is recompiled. A changed
 * value is also logged under a different name from earlier events.
 */
package com.torvovel.patientapp.analytics;

public class AnalyticEventConstants
{
    /**
     * Startup walkthrough events: the swipe in each direction, the next button and the final
     * continue.
     */
    public static final String PT_STARTUP_SWIPE_LEFT_TO_RIGHT_EVENT = "PT_STARTUP_SWIPE_LEFT_TO_RIGHT_EVENT";
    public static final String PT_STARTUP_SWIPE_RIGHT_TO_LEFT_EVENT = "PT_STARTUP_SWIPE_RIGHT_TO_LEFT_EVENT";
    public static final String PT_STARTUP_NEXT_EVENT = "PT_STARTUP_NEXT_EVENT";
    public static final String PT_STARTUP_CONTINUE_EVENT = "PT_STARTUP_CONTINUE_EVENT";
    /**
     * Accept and decline are separate events, so each choice on the licence agreement is logged on
     * its own.
     */
    public static final String PT_ACCEPT_LICENSE_AGREEMENT_EVENT = "PT_ACCEPT_LICENSE_AGREEMENT_EVENT";
    public static final String PT_DECLINE_LICENSE_AGREEMENT_EVENT = "PT_DECLINE_LICENSE_AGREEMENT_EVENT";
    /**
     * Mobile-number events cover entering the number, cancelling verification, confirming the
     * number and entering it during registration.
     */
    public static final String PT_MOBILE_NUMBER000_ENTRY_EVENT = "PT_MOBILE_NUMBER000_ENTRY_EVENT";
    public static final String PT_MOBILE_NUMBER_ENTRY_EVENT = "PT_MOBILE_NUMBER_ENTRY_EVENT";
    public static final String PT_MOBILE_VERIFICATION_CANCEL_EVENT = "PT_MOBILE_VERIFICATION_CANCEL_EVENT";
    public static final String PT_MOBILE_NUMBER_CONFIRMATION_ENTRY_EVENT = "PT_MOBILE_NUMBER_CONFIRMATION_ENTRY_EVENT";
    public static final String PT_PATIENT_REGISTRATION_MOBILE_NUMBER_ENTRY_EVENT = "PT_PATIENT_REGISTRATION_MOBILE_NUMBER_ENTRY_EVENT";
    /**
     * One event for each field of patient registration, plus one for cancelling it.
     */
    public static final String PT_PATIENT_NAME_ENTRY_EVENT = "PT_PATIENT_NAME_ENTRY_EVENT";
    public static final String PT_PATIENT_EMAIL_ENTRY_EVENT = "PT_PATIENT_EMAIL_ENTRY_EVENT";
    public static final String PT_PATIENT_DOB_ENTRY_EVENT = "PT_PATIENT_DOB_ENTRY_EVENT";
    public static final String PT_PATIENT_REGISTRATION_CANCEL_EVENT = "PT_PATIENT_REGISTRATION_CANCEL_EVENT";
    public static final String PT_DISEASE_SELECTION_EVENT = "PT_DISEASE_SELECTION_EVENT";
    /**
     * App-lock events: setting the lock, cancelling it and the forgot path.
     */
    public static final String PT_APP_LOCK_EVENT = "PT_APP_LOCK_EVENT";
    public static final String PT_APP_LOCK_CANCEL_EVENT = "PT_APP_LOCK_CANCEL_EVENT";
    public static final String PT_APP_LOCK_FORGOT_EVENT = "PT_APP_LOCK_FORGOT_EVENT";
    /**
     * Events fired when the user picks a destination from the navigation menu.
     */
    public static final String PT_NAVIGATION_APPOINTMENT_EVENT = "PT_NAVIGATION_APPOINTMENT_EVENT";
    public static final String PT_NAVIGATION_MY_RECORDS_EVENT = "PT_NAVIGATION_MY_RECORDS_EVENT";
    public static final String PT_NAVIGATION_SELF_MONITORING_EVENT = "PT_NAVIGATION_SELF_MONITORING_EVENT";
    public static final String PT_NAVIGATION_MESSAGES_EVENT = "PT_NAVIGATION_MESSAGES_EVENT";
    public static final String PT_NAVIGATION_APP_LOCK_EVENT = "PT_NAVIGATION_APP_LOCK_EVENT";
    public static final String PT_NAVIGATION_PAYMENT_EVENT = "PT_NAVIGATION_PAYMENT_EVENT";
    public static final String PT_NAVIGATION_SETTING_EVENT = "PT_NAVIGATION_SETTING_EVENT";
    public static final String PT_NAVIGATION_SELF_UPLOAD_EVENT = "PT_NAVIGATION_SELF_UPLOAD_EVENT";
    /**
     * Self-monitoring events. Saving with data and saving without data are logged as different
     * events.
     */
    public static final String PT_SELF_MONITORING_DOCTOR_SELECTION_EVENT = "PT_SELF_MONITORING_DOCTOR_SELECTION_EVENT";
    public static final String PT_SELF_MONITORING_MOVE_TO_GRAPH_EVENT = "PT_SELF_MONITORING_MOVE_TO_GRAPH_EVENT";
    public static final String PT_SELF_MONITORING_SAVE_EVENT = "PT_SELF_MONITORING_SAVE_EVENT";
    public static final String PT_SELF_MONITORING_SAVE_WITHOUT_DATA_EVENT = "PT_SELF_MONITORING_SAVE_WITHOUT_DATA_EVENT";
    /**
     * Appointment-request events follow the booking steps: picking a physio, a date and a time,
     * searching, and cancelling.
     */
    public static final String PT_REQUEST_APPOINTMENT_PHYSIO_SELECTION_EVENT = "PT_REQUEST_APPOINTMENT_PHYSIO_SELECTION_EVENT";
    public static final String PT_REQUEST_APPOINTMENT_DATE_SELECTION_EVENT = "PT_REQUEST_APPOINTMENT_DATE_SELECTION_EVENT";
    public static final String PT_REQUEST_APPOINTMENT_TIME_SELECTION_EVENT = "PT_REQUEST_APPOINTMENT_TIME_SELECTION_EVENT";
    public static final String PT_SEARCH_PHYSIO_EVENT = "PT_SEARCH_PHYSIO_EVENT";
    public static final String PT_SEARCH_PHYSIO_CANCEL_EVENT = "PT_SEARCH_PHYSIO_CANCEL_EVENT";
    public static final String PT_REQUEST_APPOINTMENT_CANCEL_EVENT = "PT_REQUEST_APPOINTMENT_CANCEL_EVENT";
    /**
     * Chat events for a payment request and for choosing a doctor.
     */
    public static final String PT_CHAT_PAYMENT_REQUEST_EVENT = "PT_CHAT_PAYMENT_REQUEST_EVENT";
    public static final String PT_CHAT_DOCTOR_SELECTION_EVENT = "PT_CHAT_DOCTOR_SELECTION_EVENT";
    /**
     * Self-upload events come in camera and gallery sets, each with a pick, save and cancel event.
     */
    public static final String PT_SELF_UPLOAD_CAMERA_EVENT = "PT_SELF_UPLOAD_CAMERA_EVENT";
    public static final String PT_SELF_UPLOAD_CAMERA_IMAGE_SAVE_EVENT = "PT_SELF_UPLOAD_CAMERA_IMAGE_SAVE_EVENT";
    public static final String PT_SELF_UPLOAD_CAMERA_IMAGE_CANCEL_EVENT = "PT_SELF_UPLOAD_CAMERA_IMAGE_CANCEL_EVENT";
    public static final String PT_SELF_UPLOAD_GALLERY_EVENT = "PT_SELF_UPLOAD_GALLERY_EVENT";
    public static final String PT_SELF_UPLOAD_GALLERY_IMAGE_SAVE_EVENT = "PT_SELF_UPLOAD_GALLERY_IMAGE_SAVE_EVENT";
    public static final String PT_SELF_UPLOAD_GALLERY_IMAGE_CANCEL_EVENT = "PT_SELF_UPLOAD_GALLERY_IMAGE_CANCEL_EVENT";
    /**
     * Multimedia download events, with a separate name for downloads started from the pager.
     */
    public static final String PT_MULTIMEDIA_IMAGE_DOWNLOAD_EVENT = "PT_MULTIMEDIA_IMAGE_DOWNLOAD_EVENT";
    public static final String PT_MULTIMEDIA_DOWNLOADED_IMAGE_EVENT = "PT_MULTIMEDIA_DOWNLOADED_IMAGE_EVENT";
    public static final String PT_SEARCH_DOCTOR_DONE_EVENT = "PT_SEARCH_DOCTOR_DONE_EVENT";
    public static final String PT_MULTIMEDIA_PAGER_IMAGE_DOWNLOAD_EVENT = "PT_MULTIMEDIA_PAGER_IMAGE_DOWNLOAD_EVENT";
    /**
     * Notification settings: the general switch, sound and vibration each have their own event.
     */
    public static final String PT_APP_NOTIFICATION_SETTING_EVENT = "PT_APP_NOTIFICATION_SETTING_EVENT";
    public static final String PT_APP_NOTIFICATION_SOUND_SETTING_EVENT = "PT_APP_NOTIFICATION_SOUND_SETTING_EVENT";
    public static final String PT_APP_NOTIFICATION_VIBRATE_SETTING_EVENT = "PT_APP_NOTIFICATION_VIBRATE_SETTING_EVENT";
    /**
     * Events for opening each entry of the settings screen.
     */
    public static final String PT_SETTING_ACCOUNT_EVENT = "PT_SETTING_ACCOUNT_EVENT";
    public static final String PT_SETTING_CLINICAL_SETTING_EVENT = "PT_SETTING_CLINICAL_SETTING_EVENT";
    public static final String PT_SETTING_PATIENT_POFILE_EVENT = "PT_SETTING_PATIENT_POFILE_EVENT";
    public static final String PT_SETTING_ABOUT_EVENT = "PT_SETTING_ABOUT_EVENT";
    public static final String PT_SETTING_HELP_EVENT = "PT_SETTING_HELP_EVENT";
    public static final String PT_SETTING_CONTACT_US_EVENT = "PT_SETTING_CONTACT_US_EVENT";
    /**
     * Acknowledgement events for the all-appointments view and for today's appointments.
     */
    public static final String PT_ALL_APPOINTMENT_GOTIT_EVENT = "PT_ALL_APPOINTMENT_GOTIT_EVENT";
    public static final String PT_TODAY_APPOINTMENT_GOTIT_EVENT = "PT_TODAY_APPOINTMENT_GOTIT_EVENT";
    public static final String PT_NAVIGATION_MULTIMEDIA_EVENT = "PT_NAVIGATION_MULTIMEDIA_EVENT";
    /**
     * Lab report events: downloading the PDF and fetching its name are logged separately.
     */
    public static final String PT_APP_DOWNLOAD_LAB_PDF_EVENT = "PT_APP_DOWNLOAD_LAB_PDF_EVENT";
    public static final String PT_APP_GET_LAB_PDF_NAME_EVENT = "PT_APP_GET_LAB_PDF_NAME_EVENT";
}
