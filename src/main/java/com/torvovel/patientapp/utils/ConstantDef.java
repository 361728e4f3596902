/*
 * Holds the app's shared constants: keys for intents, bundles, preferences and JSON, broadcast
 * action strings, web service endpoints, UI text and units, numeric status and request codes,
 * shared date and decimal formatters, lookup maps, a few mutable static fields that serve as
 * process-wide chat and login state, and one random-code helper. Most endpoints are a context root
 * with a trailing slash plus a method name. Roots made only of literals are compile-time
 * constants, so the compiler inlines them and declaration order does not matter for them. The
 * boxed Integer fields, formatters, maps and storage paths are built in textual order during class
 * initialization, and the static blocks fill the maps once at that time. The mutable statics are
 * shared by every caller in the process with no locking.
 */
package com.torvovel.patientapp.utils;

import android.os.Environment;

import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.ChatSearchResultsEntity;

import java.io.File;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and callers read values as ConstantDef.NAME. Class initialization runs
 * field initializers and static blocks top to bottom, which only matters for fields whose value is
 * not a compile-time constant.
 */
public class ConstantDef {
	public static final String FROM_NOTIFICATION = "from_notification";

	public static final String CHAT_SERVICE_THREAD = "StartChatServiceThread";
	
	public static final String DR_PT_SELFMONITORING_SERVICE_THREAD = "StartDrPtSelfMonitoringThread";
	
	public static final String GROUP_DEFAULT_CATEGORY = "Profile";
	public static final String MAP_OFFLINE_RADAR_PATIENTS = "mapOfflineRadarPatients";

	/**
	 * The sender and every receiver must use these exact strings, because Android matches intent
	 * actions by exact, case-sensitive text. This pair spells the package segment as patientApp,
	 * while the action on the next lines spells it patientapp, so the two are distinct actions and
	 * a filter for one never catches the other.
	 */
	public static final String PATIENT_ALERT_BADGING = "com.torvovel.patientApp.LoadAlert.CUSTOM_INTENT";
	public static final String ALERT_NOTIFICATION_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.patientApp.LoadAlertProgress.Progress";
	public static final String INTERNET_STATUS_RECEIVER_INTENT_ACTION = "com.torvovel.patientapp.internet_status";
	public static final String INTERNET_STATUS = "internet_status";

	/**
	 * Each broadcast comes as an ACTION/NAME pair. A receiver registers for the ACTION string, so
	 * a broadcast sent with a mistyped or different ACTION is silently missed.
	 */
	public static final String DOCTOR_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadDoctorProgress.CUSTOM_INTENT";
	public static final String DOCTOR_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadDoctorProgress.Progress";

	public static final String PATIENT_DOCTOR_REFRESH_ACTION = "com.torvovel.patientApp.RefreshDoctor.CUSTOM_INTENT";
	public static final String PATIENT_DOCTOR_REFRESH_RECEIVER_INTENT_NAME = "com.torvovel.patientApp.RefreshDoctor.Progress";

	public static final String DOCTOR_REFRESH_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadRadarDoctor.CUSTOM_INTENT";
	public static final String DOCTOR_REFRESH_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadRadarDoctor.Refresh";

	public static final String MONITORING_PARAMETERS = "Monitoring Parameters";
	public static final String DATE_OF_FIRST_PRESENTATION = "Date of First Presentation";
	/**
	 * The full address is written out instead of being built from APPLICATION_CONTEXT_ROOT,
	 * although its text equals that root plus the method name. Editing the host in the root
	 * therefore leaves this endpoint unchanged, and the same holds for every other fully
	 * spelled-out URL below.
	 */
	public static final String FETCH_ALL_DOCTORS = "https://app.medora.example/RestEasy/PatientRadarWebService/getDoctorListForPatient";

	public static final String FILE_TYPE_FLAG = "file_type_flag";
	public static final String CURRENT_DATE = "currentDate";
	/**
	 * A fixed timestamp in the yyyy-MM-dd HH:mm:ss layout. Every field in that layout is
	 * zero-padded and fixed-width, so a plain string comparison against another value in the same
	 * layout orders them the same way as the times themselves.
	 */
	public static final String OLD_DATE_TIME = "2000-05-13 15:54:12";
	public static final String CHAT_SOUND_STATUS = "SOUND_STATUS";
	public static final String OPERATOR_NAME = "operatorName";
	public static final String APP_NAME = "appName";
	public static final String APP_VERSION = "appVersion";
	public static final String ORG_ID = "orgId";
	public static final String PRIMARY_LOGIN = "primary_login";
	public static final String PATIENT_RADAR_ENTITY = "patient_on_radar";
	public static final String CHAT_VIBRATE_STATUS = "VIBRATE_STATUS";
	public static final String APPT_DATE = "apptDate";
	public static final String APPT_DATE_UTC = "apptDateUTC";
	public static final String LAST_SYNC_TIME_FROM_SERVER = "lastSynchronizedTimeFromServer";
	public static final String CLIENT_TIME_ZONE = "clientTimeZone";
	public static final String PATIENT_NAME = "patientName";
	public static final String OPERATOR_ID = "operatorId";
	public static final String AVAILABLE_SLOT = "availableSlot";
	public static final String BACK_STATUS = "backStatus";
	public static final String CHECKIN_TYPE = "checkInType";
	public static final String CURRENT_TIME_CONSTANT = "todayVisitedDateTime";
	public static final String ALERT_BLANK_TEXT = "Please enter some value before you save";
	public static final String BLANK_TEXT = "";
	public static final String ANDROID_VERSION = "androidVersion";
	public static final String NAME_PARAM = "name";
	public static final String SPECILITY_ID_TEXT = "specialityId";
	public static final String ORIGINAL_IMAGE_PATH_PARAM = "originalImagePath";
	public static final String SQLLITE_VISIT_ID_CONSTANT = "sqlLiteVisitID";
	/**
	 * The root is declared much further down. The ConstantDef. qualifier is what makes this
	 * forward reference legal in a field initializer. Because the root is a literal, the compiler
	 * inlines it, and this field holds the full text, not null.
	 */
	public static final String APPOINTMENT_CLINIC_SEARCH_FROM_ES = ConstantDef.ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT
			+ "findClinicByNameES";
	public static final String CLINIC_ID_CONSTANT = "clinicID";
	public static final String DEFAULT_FLAG = "defaultFlag";
	/**
	 * The same text as DEFAULT_DOCTOR_NAME_BUNDLE_SHARING. The two are separate fields, so
	 * changing one leaves the other as it was.
	 */
	public static final String DEFAULT_CLINIC_NAME_BUNDLE_SHARING = "Medora Ortho";
	/**
	 * A string, not an int, so any id it is checked against must also be compared as text with
	 * equals.
	 */
	public static final String SPECIALITYIDTMO = "41";
	public static final String DOCTOR_ID_CONSTANT = "doctorID";
	/**
	 * PATIENT_ID_CONSTANT and PATIENT_ID_CONSTANT_NEW hold different text. A value put under one
	 * key cannot be read back under the other, so a writer and its reader must pick the same
	 * constant.
	 */
	public static final String PATIENT_ID_CONSTANT = "ptid";
	public static final String PATIENT_ID_CONSTANT_NEW = "patientID";
	public static final String POSITION = "position";
	public static final String TMO_CHECKIN_TYPE = "TMO Triage";
	public static final String REFRESH_PTVISIT_LIST_ACTION = "com.torvovel.PtVisit.CUSTOM_INTENT";
	public static final String REFRESH_PTVISIT_LIST_NAME = "com.torvovel.PtVisit.ToRefresh";
	/**
	 * A forward, qualified reference to APPLICATION_CONTEXT_ROOT. Because that root is built only
	 * from literals, it is inlined at compile time and the result is the root followed by the
	 * method name.
	 */
	public static final String CHECK_EARLIER_CHAT_MESSAGES = ConstantDef.APPLICATION_CONTEXT_ROOT + "hasMoreMessages";
	public static final String SET_INNER_TAB_VISIT = "set_inner_tab_visit";
	public static final String DEFAULT_SYNC = "all";
	public static final int ZOOMIMAGE = 5;
	/**
	 * These are not final and start empty. Any code may reassign them, every reader in the process
	 * sees the latest assignment, and the values exist only in memory until the process ends.
	 */
	public static String APP_LOGIN_USERNAME = "";
	public static String APP_LOGIN_PASSWORD = "";

	// Chat Screen contants defined here
	public static final String MESSAGESTATUS = "message_status";
	public static final String USER_ID = "userID";

	public static final String TIME = "time";

	/**
	 * A single process-wide list that every screen touching chat shares. It is created once at
	 * class initialization and never replaced here, so clearing or refilling it affects every
	 * holder of a reference, and it is only rebuilt empty when the process restarts.
	 */
	public static ArrayList<ChatEntity> chatList = new ArrayList<ChatEntity>();
	/**
	 * A mutable position paired with chatList. Code that inserts at this index must keep it within
	 * 0..chatList.size() or ArrayList.add(index, e) throws IndexOutOfBoundsException.
	 */
	public static int indexOfListToAddedForChat = 0;
	/**
	 * A shared search-result list with its own insertion index on the next line, and the same
	 * ownership and range rules as chatList.
	 */
	public static ArrayList<ChatSearchResultsEntity> chatSearchResultList = new ArrayList<ChatSearchResultsEntity>();
	public static int indexOfListToAddedForChatMessages = 0;

	// chat calling parameter constants declaired here
	public static final String MSG_TO_UPDATE_CHAT_LIST = "msg-to-update-chatlist";
	public static final String MSG_TO_UPDATE_CHAT_COUNT = "msg-to-update-count";
	public static final String MSG_TO_UPDATE_CHAT_STATUS = "msg-to-update-chat-status";
	public static final String MSG_TO_UPDATE_CHAT_BTTON = "msg-to-update-send-button";

	/**
	 * A mutable shared index that starts at 0. It is not reset in the shown code, so it keeps its
	 * last value until the process restarts.
	 */
	public static int indexOfchatDetailArray = 0;

	/**
	 * A flag that starts false and is shared by the whole process. Its value lasts until some code
	 * flips it or the process restarts.
	 */
	public static boolean isServerResponded = false;

	public static final String PATIENT_APP1 = "PatientApp";
	public static final String PATIENT_APP = "patientApp";
	public static final int SCROLL_STATUS = 1;

	/**
	 * The batch size for local chat paging. limitToLoadChatMessagesFromServer, declared later, is
	 * 200, so one server fetch may return four local pages of 50. Both are mutable statics.
	 */
	public static int limitToLoadChatMessages = 50;

	public static final String SINGLE_BLANK_TEXT = " ";

	/**
	 * These tags compose with text into HTML. For example, BOLD_OPEN_TAG + "Note" +
	 * BOLD_CLOSING_TAG + BREAK gives "<b>Note</b><br>", and the markup only takes effect when
	 * shown through an HTML-aware renderer.
	 */
	public static final String BOLD_CLOSING_TAG = "</b>";
	public static final String BOLD_OPEN_TAG = "<b>";

	public static final String HTML_BIG_OPEN_TAG = "<big>";
	public static final String HTML_BIG_CLOSE_TAG = "</big>";

	public static final String HTML_SMALL_OPEN_TAG = "<small>";
	public static final String HTML_SMALL_CLOSE_TAG = "</small>";
	public static final String BREAK = "<br>";

	/**
	 * BRACKET_CODE is the HTML entity for the character in BRACKET. Replacing BRACKET with
	 * BRACKET_CODE in user text before HTML rendering keeps a literal < from being read as the
	 * start of a tag.
	 */
	public static final String BRACKET_CODE = "&lt;";
	public static final String BRACKET = "<";

	/**
	 * HTML for a small superscript asterisk, to be appended to a label such as "Name". It needs
	 * HTML rendering like the tags above.
	 */
	public static final String SUPER_SCRIPT_MANDATORY_MARK = "<sup><small>*</small></sup>";

	public static final String OPEN_BRACKET = "(";
	public static final String CLOSE_BRACKET = ")";

	public static final String COMMA = ",";
	/**
	 * SPLIT_TOKEN is a multi-character delimiter. ':', '#' and '@' are not regex metacharacters,
	 * so String.split(SPLIT_TOKEN) splits on the literal text. For example, "a:#@#:b" splits into
	 * "a" and "b".
	 */
	public static final String DOUBLE_HASH_SYMBOL = "##";
	public static final String SPLIT_TOKEN = ":#@#:";
	public static final String COLON_SYMBOL = ": ";

	public static final String USERID_PARAM = "userId";

	/**
	 * These are digit strings, not numbers, so comparisons against them must use equals and not
	 * ==.
	 */
	public static final String ZERO_STR = "0";
	public static final String ONE_STR = "1";

	public static final String EQUAL_SYMBOL = "=";

	public static final String SELECT_STRING = "Select";
	public static final String NOT_CONNECTED_STRING = "you are not connected to internet!!!";
	public static final String CONNECTED_STRING = "you are now connected!!!";
	public static final String PROVIDER_NOT_FOUND_ALERT = "No Provider Found";
	public static final String TO_INFORM_NET_CONNECTIVITY = "You must be connected to internet in order to proceed";

	public static final String EXIST = "exist";
	/**
	 * INVALID_MOBILE_NO is ten zeros and DFAULT_MOBILE_NUMBER_FOR_VALIDATION is three zeros. A
	 * comparison has to be against the exact full string, since a partial match against one does
	 * not match the other.
	 */
	public static final String INVALID_MOBILE_NO = "0000000000";
	public static final String DFAULT_MOBILE_NUMBER_FOR_VALIDATION = "000";
	public static final String ONLINE_CONNECTION = "Online";
	public static final String RADAR_DURATION = "radar_duration";
	public static final String PATIENT_ADDRESS_STRING = "ptAddress";
	/**
	 * The surrounding spaces let it sit between two SQL identifiers without extra separators. See
	 * ALTER_TABLE_STRING and TEXT_STRING further down.
	 */
	public static final String ADD_STRING = " ADD ";

	public static final String ACTIVATE_CARD_FLOW = "activate_card_flow";
	public static final String DRAFT_VISIT_TYPE = "draft";
	public static final String PAST_MEDICAL_HISTORY = "Past Medical History";
	/**
	 * Not final, and it ends with a space so a group value can follow directly. For example,
	 * appending "O+" gives "Blood Group O+".
	 */
	public static String BLOOD_VALUE = "Blood Group ";

	public static final String CAL = "Cal";

	public static final String HASH_SYMBOL = "#";

	public static final String DOT_CONSTANT = ".";
	public static final String DOCTOR_ENTITY = "doctor_entity";

	/**
	 * A forward, qualified reference to APPLICATION_CONTEXT_ROOT1, inlined at compile time like
	 * the other endpoints built from literal roots.
	 */
	public static final String GET_SPECIALITY_LIST_NAME = ConstantDef.APPLICATION_CONTEXT_ROOT1 + "getspecialityList";
	/**
	 * Prefixes for locally stored media names. A prefix followed by an id separates image, video
	 * and, through PREFIX_FOR_PDF_SECTION, PDF entries that share one id space.
	 */
	public static final String IMAGE_PREFIX_FOR_MULTIMEDIA_SECTION = "androidSqlLiteImages_";
	public static final String IMAGE_PREFIX_FOR_VIDEO_SECTION = "androidSqlLiteVideos_";
	public static final String ITEM = "item";
	public static final String DOCTOR_DOT_STR = "dr.";
	public static final String DATE_CREATED_ON = "todayDate";
	public static final String DCOTOR_NAME = "doctorName";
	public static final String CLINIC_NAME = "clinicName";
	public static final String CHECKEDIN_APPOINTMENT = "Checked In";
	public static final String MY_RECORD_TITLE = "My Records";

	public static final String DATE = "Date";
	/**
	 * Pattern text only, not a formatter. Passing it to new SimpleDateFormat gives day-month-year
	 * with a 24-hour time, where each field except the year is two digits wide.
	 */
	public static final String TIMESTAMP_FORMAT = "dd-MM-yyyy HH:mm";

	public static final String FOR_STR = "for";

	public static final String REGISTRATION_ID = "registrationID";
	/**
	 * Scheme prefixes with the "://" already included, so a bare host is appended directly to
	 * them.
	 */
	public static final String HTTP = "http://";
	public static final String HTTPS = "https://";
	public static final String DOMIAN = "domain";

	/**
	 * Kept as strings, so they can be concatenated into version text without conversion.
	 */
	public static final String APP_VERSION_MINOR = "0";
	public static final String DATABASE_VERSION_MINOR = "0";
	public static final String NOTES = "Notes:";
	public static final String EXAMINATION = "Examination :";
	public static final String ADDITIONAL_NOTES = "Additional Notes:";

	public static final String OFFLINE_CONNECTION = "Offline";

	public static final String PATIENT_ID = "patientId";
	public static final String RESET_PATIENT_ID = "resetPatientId";
	public static final String DOCTOR_ID = "doctor_id";
	public static final String DOCTOR_NAME = "doctor_name";
	public static final String REGISTRATION_DATE = "registration_date";
	public static final String PATIENT__ID = "patient_id";
	public static final String PATIENT__NAME = "patient_name";
	public static final String MESSAGE_TYPE = "message_type";
	public static final String TRANSACTION_ID = "transactionID";
	public static final String ORDER_ID = "order_id";
	public static final String AMOUNT = "amount";
	public static final String CURRENCY = "currency";
	public static final String COUNTRY_NAME = "countryName";
	public static final String REGISTERED_APPOINTMENT = "Registered";

	public static final String BROADCAST_ACTION_FOR_FAMILY_MEMBER_REMOVE = "remove_family_member";
	public static final String REG_ID = "regId";
	public static final String CARD_JSON = "cards_json";

	public static final String DR_COUNTRY_NAME = "country_name";
	/**
	 * Age-group codes stored as one-character strings "1" to "9". They need equals for comparison.
	 * Because each is a single digit, their lexical order matches numeric order from NEONATE up to
	 * SENIOR_ADULT.
	 */
	public static final String NEONATE = "1";
	public static final String INFANT = "2";
	public static final String TODDLER = "3";
	public static final String CHILD = "4";
	public static final String ADOLESCENT = "5";
	public static final String YOUNG_ADULT = "6";
	public static final String ADULT = "7";
	public static final String MATURE_ADULT = "8";
	public static final String SENIOR_ADULT = "9";
	public static final String YOUNG = "Young";
	public static final String ROOM_STRING = "Room";
	public static final String TEAM_STRING = "Team";
	public static final String MRN_STRING = "MRN";
	public static final String MATURE = "Mature";

	public static final String USER_ROLE_ID = "userRoleID";
	public static final String CHAT_TEXT = "chattext";

	public static final String STATUS_STRING = "status";
	public static final String DOCTOR_ID_PARAM = "doctorID";

	/**
	 * Ends with a slash, so an image file name is appended directly to form the full address.
	 * PATIENT_PROFILE_IMAGE_URL and DOCTOR_PROFILE_IMAGE_URL follow the same rule.
	 */
	public static final String SPLASH_IMAGE_URL = "https://app.medora.example/flex/images/clinic/";
	/**
	 * Contains Urls
	 * 
	 */
	public static final String TRANSFER_PROTOCOL = "https://";
	public static final String HEALTH_RADAR_REMINDER = "HEALTH_RADAR_REMINDER";
	public static final String MONITORING_REMINDER = "MONITORING_REMINDER";

	/**
	 * The concatenation of literals is folded at compile time into one constant. The trailing
	 * slash lets method names be appended with no separator, as in APPLICATION_CONTEXT_ROOT +
	 * "doPatientLogin", which ends in PatientRadarWebService/doPatientLogin.
	 */
	public static final String APPLICATION_CONTEXT_ROOT = "https://" + "app.medora.example/RestEasy/"
			+ "PatientRadarWebService/";
	/*
	 * Constants for FrontOffice are declared below
	 */
	public static final String FRONTOFFICE_APPLICATION_CONTEXT_ROOT = "https://app.medora.example/RestEasy/frontofficeappservice/";

	public static final String UPLOAD_IMAGE_URL_FOR_MULTIMEDIA = FRONTOFFICE_APPLICATION_CONTEXT_ROOT
			+ "uploadOriginalImageForChat";

	/**
	 * A second service path beside APPLICATION_CONTEXT_ROOT. Each endpoint belongs to exactly one
	 * of the two roots, and joining a method name to the other root addresses a different service.
	 */
	public static final String APPLICATION_CONTEXT_ROOT1 = "https://" + "app.medora.example/RestEasy/"
			+ "PatientWebService/";
	public static final String SHARE_BUNDLE_STATUS = "true";
	public static final String DEFAULT_DOCTOR_NAME_BUNDLE_SHARING = "Medora Ortho";
	public static final String REMARK = "Remark";
	public static final String FETCH_HEALTHRADAR_CONDITION_PARAMETERS = APPLICATION_CONTEXT_ROOT1
			+ "fetchHealthRADARConditionParameter";
	/**
	 * Qualified forward references to APPLICATION_CONTEXT_ROOT_MULTIMEDIA. That root is
	 * TRANSFER_PROTOCOL plus literals, so it is a constant expression and is inlined here.
	 */
	public static final String FETCH_PATIENT_IMAGES_URL = ConstantDef.APPLICATION_CONTEXT_ROOT_MULTIMEDIA
			+ "patientDocumentThumbnails";

	public static final String FETCH_PATIENT_EMR_IMAGES_AGAINST_VISIT_URL = ConstantDef.APPLICATION_CONTEXT_ROOT_MULTIMEDIA
			+ "patientVisitThumbnails";

	public static final String FETCH_JACKRABBIT_IDS_AFTER_GENERATING_THUMBNAILS = ConstantDef.APPLICATION_CONTEXT_ROOT_MULTIMEDIA
			+ "fetchjackRabbitsIdAfterGeneratingTheThumbnails";

	/**
	 * MSG_IMAGE holds the same text as MESSAGE_TYPE_IMAGE. Message-type checks using either
	 * constant behave identically.
	 */
	public static final String MSG_IMAGE = "Image";
	public static final String MSG_VIDEO = "Video";
	public static final String MSG_NUDGE_IMAGE = "Nudge and Image";
	public static final String MSG_NUDGE_VIDEO = "Nudge and Video";
	public static final String NUGE = "Nudge";

	public static final String MEDIA_TYPE_THUMBNAIL_PDF = "thumbnailPDF";
	public static final String MEDIA_TYPE_THUMBNAIL_IMAGE = "thumbnailImage";

	/**
	 * PATIENT_LABREPORT_LOADING_BROADCAST_RECEIVER_INTENT_ACTION holds the same text as
	 * PATIENT_VISIT_LOADING_BROADCAST_RECEIVER_INTENT_ACTION. A receiver registered for either one
	 * receives broadcasts sent with the other. The separately named PATIENT_LAB_REPORT pair has
	 * distinct text.
	 */
	public static final String PATIENT_LABREPORT_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadPatientLabReportProgress.Progress";
	public static final String PATIENT_LABREPORT_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT";
	public static final String PATIENT_LAB_REPORT_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.PatientLabReport.progress";
	public static final String PATIENT_LAB_REPORT_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.PatientLabReport.CUSTOM_INTENT";
	public static final String PATIENT_VISIT_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT";
	public static final String PATIENT_VISIT_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadPatientVisitProgress.Progress";
	public static final String REFRESH_APPOINTMENT_LIST_ACTION = "com.torvovel.Appointment.CUSTOM_INTENT";
	public static final String REFRESH_APPOINTMENT_LIST_NAME = "com.torvovel.Appointment.ToRefresh";
	/**
	 * The method name is appended to APPLICATION_CONTEXT_ROOT, so this endpoint moves together
	 * with that root.
	 */
	public static final String EXTEND_PATIENT_RADAR_ENROLLMENT_URL = APPLICATION_CONTEXT_ROOT
			+ "extendHealthRADARDetails";
	public static final String AT_CLINIC = "At Clinic";
	public static final String BMI = "BMI";
	public static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";

	public static final String NOTIFICATION = "Notification";
	public static final String APPLOCK = "appLock";
	public static final String LANDING_PAGE = "LandingPage";

	public final static int HEALTH_RADAR_CODE = 2;
	public final static String HEALTHRADARSLOTENTITY = "HealthRADARSlotEntity";
	public final static String SELECTED_HEALTHRADAR_COMPLAINT = "health_radar_complaint";

	/**
	 * Declared short. It widens to int when compared with the int status codes, and it has the
	 * same value, 4, as VISIT_DELETED_STATUS.
	 */
	public static final short NO_APPOINTMENT_SCHEDULED = 4;
	/**
	 * MAXLOCKCOUNT (5), UPPERLOCKCOUNT (10) and UNLOCK_SECURITY_CODE_LIMIT (3) are separate
	 * thresholds. Changing one leaves the others as they are.
	 */
	public static final int MAXLOCKCOUNT = 5;
	/**
	 * A single Unicode character for degree Fahrenheit. DEGREE_SYMBOL_ONLY, further down, is the
	 * plain degree sign, meant to be followed by a separate unit letter.
	 */
	public static final String DEGREE_SYMBOL = "\u2109";
	public static final String TEXT_TEMPERATURE = "Temperature";
	public static final String DEG_F = "deg F";
	public static final String TEXT_HEIGHT = "Height";
	public static final String PLAN = "Plan";
	public static final String ONE_WEEKS = "1 Weeks";
	public static final String FULL_WEEK_STRING = "weeks";
	public static final String COLON_STRING = ":";
	public static final String STAT = "Stat";
	public static final String SOS = "SOS";
	/**
	 * Dosage-form words and their short forms, with mixed capitalization (for example "ointment"
	 * and "Cream"). Case-sensitive matching only works on text in the same case, so callers that
	 * match user text may need equalsIgnoreCase.
	 */
	public static final String CREAM = "Cream";
	public static final String OINTMENT = "ointment";
	public static final String OINT = "oint";
	public static final String LOTION = "Lotion";
	public static final String INJECTION = "Injection";
	public static final String INJ = "Inj";
	public static final String SYRUP = "Syrup";
	public static final String SYR = "Syr";
	public static final String INHALER = "inhaler";
	public static final String SPO2 = "SpO2";
	public static final String SPO2_UNIT = "%";
	public static final String BSA = "BSA";
	public static final String M2 = "m2";
	/**
	 * HTML markup for m with a superscript 2 and for O with a subscript 2. M2 and O2 are the
	 * plain-text forms for places without HTML rendering.
	 */
	public static final String M2_SUPER_SCRIPT = "m<sup><small>2</small></sup>";
	public static final String O2_SUB_SCRIPT = "<small>O<sub><small>2</small></sub></small>";
	public static final String O2 = "O2";
	public static final String MG_PER_KG_UNIT = "mg/Kg";
	public static final String MG_UNIT = "mg";
	public static final String KG_PER_WEEK = "kg/week";
	public static final String BMI_UNIT = "kg/m2";
	public static final String TEXT_BP = "BP";

	public static final String PATIENT_PROFILE_IMAGE_URL = "https://app.medora.example/flex/images/patient/";

	/**
	 * Endpoints from here on concatenate the method name onto one of the two roots, which keeps
	 * the host in one place for each root.
	 */
	public static final String SYNC_PATIENT_REMOVED_DOCTOR_URL = APPLICATION_CONTEXT_ROOT
			+ "insertDoctorsHiddenByPatient";

	/**
	 * Instamojo URL
	 *
	 */

	public static final String INSTAMOJO_PRODUCTION_URL = "https://api.instamojo.com/";

	/**
	 * The method name is part of the request path, so its exact spelling must match the server
	 * route and cannot be changed on the client alone.
	 */
	public static final String REGISTERED_ID_SHARED_URL = APPLICATION_CONTEXT_ROOT1 + "SaveGCMRegistartionID";

	/**
	 * Equal to the bare root, with no method name. Callers must append the method path themselves,
	 * and the same applies to the other fields below that are set directly to a root.
	 */
	public static final String SYNCMONITORINGDATA_URL = APPLICATION_CONTEXT_ROOT;

	public static final String CHECK_PATIENT_PHONE_NUMBER_URL = APPLICATION_CONTEXT_ROOT
			+ "checkCellPhoneRegistration";
	public static final String SEND_ACTIVATION_CODE_URL = APPLICATION_CONTEXT_ROOT
			+ "radarSubscriptionActivationByHealthCard";

	public static final String COUPON_AVAILABLE_URL = APPLICATION_CONTEXT_ROOT1
			+ "isCouponAvailable";

	public static final String CHECK_COUPON_VALIDITY_URL = APPLICATION_CONTEXT_ROOT1
			+ "isCouponValid";

	/**
	 * ALTER_TABLE_STRING, ADD_STRING and TEXT_STRING carry their own spaces. "ALTER TABLE " +
	 * "visits" + " ADD " + "notes" + " TEXT" yields "ALTER TABLE visits ADD notes TEXT".
	 */
	public final static String ALTER_TABLE_STRING = "ALTER TABLE ";
	public final static String TEXT_STRING = " TEXT";
	/** Network web services URLs */
	public static final String APPLICATION_CONTEXT_ROOT_MULTIMEDIA = TRANSFER_PROTOCOL + "app.medora.example/RestEasy/"
			+ "multimediaServices/";

	public static final String SAVE_PATIENT_MULTIMEDIA_SYNC_ADAPTER_FRAMEWORK_URL = APPLICATION_CONTEXT_ROOT_MULTIMEDIA
			+ "saveMultiMediathroughSynFramework";

	/**
	 * Fields in an interface are implicitly public static final, so these are read as
	 * ConstantDef.VideoCallACTION.CALL_CONDITION and so on. Each value is a distinct action
	 * string, and a receiver must register for the exact text.
	 */
	public interface VideoCallACTION {
		String CALL_CONDITION = "evcom.torvovel.patientapp.torvovel.com.opentokcallAction";
		String CALL_ACCEPT_CONDITION = "evcom.torvovel.patientapp.torvovel.com.opentokcallAcceptAction";
		String USER_ACTION_CALL_DROP_CONDITION = "evcom.torvovel.patientapp.torvovel.com.openTokbUserCallDropAction";
		String NOTIFICATION_CONDITION = "evcom.torvovel.patientapp.torvovel.com.opentokNotificationAction";
		String REMOVE_NOTIFICATION_CONDITION = "evcom.torvovel.patientapp.torvovel.com.opentokRemoveNotificationAction";

		/**
		 * These two use a different prefix from the rest of the group. Only the complete string
		 * matters for intent matching, so the difference in prefix has no effect on delivery.
		 */
		String RENAME_USER = "evmob.torvovel.com.renameUser";
		String USER_LEAVE = "evmob.torvovel.com.userLeave";

		String CALL_DROP_CONDITION = "evcom.torvovel.patientapp.torvovel.com.opentokcallDropAction";

		String DOCTOR_TO_PATIENT_CALL = "evcom.torvovel.patientapp.torvovel.com.doctorToPatientCall";

		String BUSY_VIDEO_CALL_NOTIFICATION = "evcom.torvovel.patientapp.torvovel.com.openTokbBusyCallAction";

		String ACCEPT_CALL_FROM_NOTIFICATION = "evcom.torvovel.patientapp.torvovel.com.opentokAcceptCallFromNotificationAction";
		String REMOVE_HANDLER_AFTER_ACCEPT_CALL = "evmob.torvovel.com.removehandlerafteracceptCall";
		String COMING_FROM_NOTIFICATION = "evcom.torvovel.patientapp.torvovel.com.opentokComingFromNotificationAction";
	}

	/**
	 * Built on APPLICATION_CONTEXT_ROOT, while the video-call endpoints just below are spelled out
	 * in full with a different service path.
	 */
	public static final String SEND_NONPAYMENT_MESSAGE = APPLICATION_CONTEXT_ROOT + "sendNotification";

	public static final String GET_EARLIER_CHAT_MESSAGES = APPLICATION_CONTEXT_ROOT + "getEarlierChatMsgs";

	public static final String ZOOM_CALL_ENDED_BY_PATIENT = "https://app.medora.example/RestEasy/openTokWebService/zoomCallEndedByPatient";

	public static final String GENERATE_TOKEN_WITH_SESSION_ID = "https://app.medora.example/RestEasy/openTokWebService/generateSessionID";

	public static final String SEND_NOTIFICATION_FOR_VIDEO_CALLING = "https://app.medora.example/RestEasy/openTokWebService/sendNotification";

	public static final String SOME_PROBLEM_OCCURED = "Chat is not sent as some problem occured.";
	public static final String INTERNET_NOT_CONNECTED_STRING = "You must be connected with Internet to check Payment Details";
	public static final String INTERNET_NOT_CONNECTED_STRING_CHAT_LIST = "You must be connected with Internet to perform this task.";

	public static final String INTERNET_NOT_CONNECTED_STRING_MSG = "You must be connected with Internet to send chat.";

	public static final String GET_USER_IDLE_TIME = APPLICATION_CONTEXT_ROOT + "getUserIdleTime";

	public static final String UPDATE_LICENSE_AGREEMENT_STATUS = APPLICATION_CONTEXT_ROOT
			+ "updateLicenseAgreementStatus";
	/**
	 * Two payment roots with different paths, PaymentGateWayWebService/ and v1/paymentGateway/.
	 * GET_PAYMENT_STATUS_ORDER_ID and the token endpoints use the v1 root, so an endpoint moved
	 * between them changes the service it reaches.
	 */
	public final static String APPLICATION_CONTEXT_ROOT_PAYMENT_GATEWAY_NEW = TRANSFER_PROTOCOL + "app.medora.example/RestEasy/"
			+ "PaymentGateWayWebService/";
	public final static String APPLICATION_CONTEXT_ROOT_PAYMENT_GATEWAY = TRANSFER_PROTOCOL + "app.medora.example/RestEasy/"
			+ "v1/paymentGateway/";
	/**
	 * PAYMENT_ID and KEY_PAYMENT_ID have identical text, as do KEY_AMOUNT and AMOUNT, and
	 * KEY_DOCTOR_ID and DOCTOR_ID. Writing through one of these keys and reading through its twin
	 * reaches the same entry in a Bundle or Map.
	 */
	public static final String PAYMENT_DATE = "payment_date";
	public static final String LAST_DATE_CREATED = "LastDateCreated";
	public static final String PAYMENT_ID = "payment_id";
	public static final String SERVICE_ID = "service_id";
	public static final String KEY_PAYMENT_ID = "payment_id";
	public static final String KEY_CLINIC_ID = "clinic_id";
	public static final String KEY_CITY_NAME = "city_name";
	public static final String KEY_DOCTOR_ID = "doctor_id";
	public static final String KEY_TRANSACTION_ID = "transaction_id";
	public static final String KEY_CURRENCY_SYMBOL = "currency_symbol";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_ERROR_MESSAGE = "ERR_MSG";
	public static final String KEY_FOLLOW_UP = "follow_up";
	public static final String KEY_COUPON = "coupon";
	public static final String GET_PAYMENT_STATUS_ORDER_ID = APPLICATION_CONTEXT_ROOT_PAYMENT_GATEWAY
			+ "getCCavenuePaymentStatus";

	public static final String GET_PATIENT_PAYMENT_DETAILS_LIST = APPLICATION_CONTEXT_ROOT
			+ "getPatientPaymentDetailsList";

	public static final String TEXT = "text";
	public static final String APP_TC_STATUS = "read";

	public static final String TMO_MODULE = "tmoModule";
	/**
	 * An ACTION/NAME pair like the others. The sender and the registered receiver must agree on
	 * the ACTION text.
	 */
	public static final String PATIENT_HEALTHRADAR_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.HealthRADAR.CUSTOM_INTENT";
	public static final String PATIENT_HEALTHRADAR_BROADCAST_RECEIVER_NAME = "com.torvovel.EvMob.HealthRADAR.Progress";
	/**
	 * The int 300 here and the long SYNC_FREQUENCY declared later hold the same number in
	 * different types. Code needing a long should use the latter to avoid widening at the call
	 * site.
	 */
	public static final int SYNC_FREQUESNCY = 300;
	public static final int SEARCH_DEFAULT_TIMER = 400;

	/**
	 * REQUEST_TAKE_PHOTO and CAMERA_PICTURE are both 1. A result handler that switches on the
	 * request code cannot tell them apart, and Java rejects two case labels with the same value in
	 * one switch.
	 */
	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int CAMERA_PICTURE = 1;
	public static final int GALLERY_PICTURE = 2;
	public static final int DELETE_PICTURE = 3;
	/**
	 * The numeric role of a patient user, compared with the role id sent alongside
	 * PATIENT_ROLE_NAME.
	 */
	public static final int PATIENT_ROLE_ID = 10;
	public static final String ALERT = "Alert";
	public static final String BROADCAST = "Broadcast";

	public static final String PATIENT_ROLE_NAME = "patient";

	public static final int PULL_TO_REFRESH_STATUS = 2;
	public static final int ZERO_CONSTANT = 0;
	/**
	 * The Java literal "\\\n" is two characters: a backslash followed by a real newline.
	 * NEW_LINE_SYMBOL on the next line is the newline alone.
	 */
	public static final String NEW_LINE = "\\\n";
	public static final String NEW_LINE_SYMBOL = "\n";
	/**
	 * The opening of an XML closing tag. Appending a node name and ">" completes it, for example
	 * "</" + "Vitals" + ">".
	 */
	public static final String XML_CLOSE_TAG = "</";
	public static final String PATIENT_ID_PARAM = "patientID";
	public static final String SQL_LITE_ID_PARAM = "sqlLiteID";

	public static final String UPDATE_SYNC_FLAG_PARAMETER = "updateSyncFlag";

	public static final String SYNC_TYPE_PARAM = "syncType";
	public static final String DEVICE_ID_PARAM = "deviceId";
	public static final String SYNC_TYPE_VALUE = "SyncRequested";
	public static final String DEVICE_REGISTRATION_ID = "registrationId";
	public static final String STRING_VALUE = "stringValue";
	public static final String CUISINE_NAME = "cuisineName";
	public static final String CUSTOM_MEAL = "custom_meal";
	public static final String WEEK_TOTARGET_BMI = "Weeks to Target BMI";
	public static final String TARGET_BMI = "Target BMI";
	public static final String CURRENT_BMI = "Current BMI";
	public static final String CURRENT_WEIGHT_TXT = "Current Weight";
	public static final String TARGET_WEIGHT = "Target Weight";
	public static final String WEEK_STRING = "wks";
	public static final String WEIGHT_CONTROL_GOAL = "Weight Control Goal";
	public static final String DONT_LOSE_WT = "No need to lose weight";
	public static final String LOSE_WEIGHT = "Lose Weight";
	public static final String RISK_FACTOR = "Risk Factors";

	/**
	 * Identifiers for card UI types. CARD_G has the same text as MULTI_EDIT_UI. CARD_I starts with
	 * an upper-case C and CARD_K with a lower-case c, so comparisons must keep each exact case.
	 */
	public static final String CARD_A = "groupRadioOpt";
	public static final String CARD_C = "listview";
	public static final String CARD_D = "groupSelection";
	public static final String CARD_F = "groupPopupSelection";
	public static final String CARD_G = "multiEditText";
	public static final String CARD_K = "card_k";
	public static final String CARD_I = "Card_I";
	public static final String RATING_CARD = "RatingBar";

	// String Constants Declaration here
	public static final String ALLERGIES = "Allergies";
	public static final String ALLERGIC_TO = "Allergic to ";

	// doctor remove webService
	public static final String DOCTOR_REMOVE_SERVICE = "drRemoveFromRadar";
	/**
	 * Each appointment type label is paired with its numeric status: No Show is 5, Blocked is 6
	 * and Leave is 7. The label and number must be changed together.
	 */
	public static final String APPOINTMENT_LIST_PARAMETER = "patientAppointmentList";
	public static final String NO_SHOW_APPOINTMENT_TYPES = "No Show";
	public static final int NO_SHOW_APPOINTMENT_TYPES_STATUS = 5;
	public static final String BLOCK_APPOINTMENT_TYPES = "Blocked";
	public static final int BLOCK_APPOINTMENT_TYPES_STATUS = 6;
	public static final String LEAVE_APPOINTMENT_TYPES = "Leave";
	public static final int LEAVE_APPOINTMENT_TYPES_STATUS = 7;

	public static final String APPT_DELETED = "Deleted";
	public static final String RESPIRATION_RATE = "RR";
	public static final String PULSE = "Pulse";
	public static final String TEXT_PULSE = "Pulse";
	public static final String BLOOD_PRESSURE = "BP";
	public static final String TEXT_BP_FULL = "Blood Pressure";
	public static final String TEXT_FEVER = "Fever";

	public static final String STANZA_STRING = "stanzaId";
	/**
	 * Equal to the bare APPLICATION_CONTEXT_ROOT1. FETCH_DOCTOR_RADAR_FEE, further down, has a
	 * nearly identical name but holds the full method address.
	 */
	public static final String FETCHDOCTOR_RADAR_FEE = APPLICATION_CONTEXT_ROOT1;

	// Modules identification constants declared here
	public static final String APPOINTMENT_MODULE = "appointmentModule";

	public static final String LAB_ORDER_MODULE = "LabOrder";

	public static final String MULTI_MEDIA_PASSWORD_RANDOM_GENERATED = "multiMediaPassword";
	/**
	 * Fully qualified class names as plain strings. Renaming or moving those classes does not
	 * update these literals, so lookups by class name stop matching.
	 */
	public static final String FULL_QUALIFIED_NAME_FOR_APP_DOWNLOAD_SERVICE = "com.torvovel.patientapp.service.AppDownloadService";
	public static final String FULL_QUALIFIED_NAME_FOR_FETCH_PATIENT_VISIT_FIRST_TIME_SERVICE = "com.torvovel.patientapp.service.FetchPatientVisitFirstTimeService";
	public static final String FULL_QUALIFIED_NAME_FOR_DOWNLOAD_PATIENT_SELF_UPLOADED_All_THUMBNAIL_SERVICE = "com.torvovel.patientapp.service.DownLoadPatientAllSelfUploadedThumbNailService";
	public static final String FULL_QUALIFIED_NAME_FOR_DOWNLOAD_PATIENT_All_THUMBNAIL_SERVICE = "com.torvovel.patientapp.service.DownLoadPatientAllThumbNailService";

	public static final String ITEM_IN_DIRECTION = "itemInDirection";
	public static final String TOTAL_ITEM_IN_DIRECTION = "totalItemInDirection";
	public static final String TOTAL_NUMBER_OF_DOWNLOADED_ITEM = "totalNumberofDownLoadedItem";
	public static final String PROCEDURE = "Procedure";
	public static final String IMMUNIZATION = "Immunization";
	public static final String LIFESTYLE = "LifeStyle";
	public static final String TRAUMA_ICU = "Trauma ICU";
	public static final String SOCIAL_HISTORY = "Social History";
	public static final String SOCIAL_HISTORY_TABULAR_FORM = "SOCIAL_HISTORY_TABULAR";
	// Key constants declared here
	public static final String MAX_PATIENT_ID_PARAMETER = "maxPatientID";
	public static final String MIN_PATIENT_ID_PARAMETER = "minPatientID";
	public static final String MAX_PATIENT_VISIT_ID_PARAMETER = "maxPatientVisitID";
	public static final String FROM = "from";
	public static final String TO = "to";
	public static final long SYNC_FREQUENCY = 300L;
	public static final String LAB_SHARE_CONTSANT = "labResultAndPDF";
	/**
	 * The SQL operators carry their own spaces, so "age" + " >= " + "?" + " AND " + "age" + " <= "
	 * + "?" gives "age >= ? AND age <= ?", with both values bound as selection arguments.
	 */
	public static final String LESS_THAN_EQUAL_TO_CONDITION_CONSTANT = " <= ";
	public static final String AND_CONDITION_CONSTANT = " AND ";
	public static final String OR_CONDITION_CONSTANT = " OR ";
	public static final String GREATER_THAN_EQUAL_TO_CONDITION_CONSTANT = " >= ";
	public static final String TEST_RESULT = "Test Result";
	public static final String INVESTIGATIVE_FINDINGS = "Investigative Findings";
	public static final String TEST_RESULT_NODE_NAME = "ClinicalTestResult";
	public static final String CHEMOTHERAPY_TAG_NAME = "Chemotherapy";
	public static final String RADIATION_TAG_NAME = "Radiation";
	public static final String PHYSIOTHERAPHY_NOTES_CONSTANT = "physiotheraphyNotes";
	public static final String INVESTIGATION_NAME = "Picture";
	public static final String VITALS_NOTES_CONSTANT = "patientVitals";
	public static final String CONDITION_NOTES_CONSTANT = "patientTriageCondition";
	public static final String SURGERY = "Surgery";
	public static final String SURGERY_NOTES_CONSTANT = "patientAdvisedSurgery";
	public static final String FOLLOW_UP_NOTES_CONSTANT = "followUpNotes";
	public static final String PROGNOSIS_NOTE_CONSTANT = "prognosisNotes";
	public static final String RESULT_NOTES_CONSTANT = "patientTriageResult";

	public static final String MEDICINE_NOTE_CONSTANT = "medicineNotes";
	public static final String TRIAGE_NOTES_CONSTANT = "triageNotes";
	public static final String DIFFERENTIAL_DIAGNOSIS_CONSTANT = "chiefdifferentialDiagnosisNotes";
	public static final String RX_NOTES_CONSTANT = "patientMedicine";
	/**
	 * A column name plus this suffix, such as "patientId = ?", forms a selection whose value is
	 * passed separately as a selection argument instead of being spliced into the SQL text.
	 */
	public static final String QUERY_PARAMETER = " = ?";
	/**
	 * Building blocks for query strings. "a" + "=" + "1" + "&" + "b" + "=" + "2" gives "a=1&b=2".
	 */
	public static final String PARAMETER_EQUALS = "=";
	public static final String PARAMETER_SEP = "&";
	public static final String FAMILY_PATIENT = "family_patient";
	public static final String GET_PATIENT_MAX_VISIT_URL = ConstantDef.APPLICATION_CONTEXT_ROOT1
			+ "getmaxvisitIdsFromPatientRadar";
	public static final String PULSE_UNIT = "pm";

	public static final String UNIT_LBS = "lbs";

	public static final String OTHER = "Other";
	public static final String INVESTIGATION = "Investigation";
	public static final String RATING = "Rating";
	public static final String PATIENT_VISIT_DETAILS_PARAMETER = "patientVisitDetails";
	public static final String PATIENT_CASE_SUMMARY_RETURN_PARAMETER = "patientCaseSummary";
	public static final String MEDICINES = "Medicines";
	public static final String INVESTIGATION_ORDERS = "Investigation Orders";

	/**
	 * The payment-initiation address and the response-handler page are on separate hosts. The
	 * handler address includes its own path and port.
	 */
	public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
	public static final String CCAVENUE_RESPONSE_HANDLER_JSP = "http://pay.medora.example:8080/" + "helloworld/jsp/"
			+ "ccavResponseHandler.jsp";

	public static final String HLT_DASHBOARD_SCREEN = "hltDashboardScreen";

	public static final String MODULE_NAME = "module";
	public static final String MODULE_NAME_TEXT = "moduleName";

	/**
	 * The range appears only inside the message text. No numeric bounds for it are declared here,
	 * so changing the allowed range means editing this text together with the checking code.
	 */
	public static final String FEVER_VALUE = "Please Enter Correct Value";
	public static final String FEVER_VALUE_MSG = "Allowed Range 50.0-120.0";

	public static final String DOCTOR_PROFILE_IMAGE_URL = "https://app.medora.example/flex/images/doctor/";

	// Appointment Management Module Constants
	// Schedule Types String
	public static final String SCHEDULED_APPOINTMENT = "Appointment Scheduled";
	public static final int SCHEDULED_APPOINTMENT_STATUS = 0;
	public static final String UPDATE_APPOINTMENT = "Appointment Updated/Rescheduled";
	public static final String RESCHEDULE = "Appointment Rescheduled";
	public static final String CANCELED_PATIENT = "Patient Cancellation";
	public static final String CANCELED_CLINIC = "Clinic Cancellation";
	public static final String WEB_CHECKIN = "Web Check-In";
	/**
	 * The display label for the stored type WEB_CHECKIN. Its text equals AT_CLINIC, so text shown
	 * on screen cannot be used to tell which constant produced it.
	 */
	public static final String WEB_CHECKIN_DISPLAY_STR = "At Clinic";
	public static final String REMOTE_CONSULT = "Patient Remote Consult";

	public static final String PENDING_APPOINTMENT_STRING = "New Consultation";

	// String Array
	public static final String[] suspensionStr = { "SUSP", "SUS", "SUSPENSION", "SUSCAP", "SUS.", "SUSP.", "SUSP TAB",
			"SUS. 60ML" };
	public static final String[] syrupStr = { "SYR", "SYRUP", "SYR.", "SYRUP 100ML.", "SYRUP 200ML.", "SYRUP 450ML.",
			"SYR.1/2MLB", "SYR.1ML", "SYR.3/10ML", "SYRUP (ELAICHI FLV)", "SYR(NEW FORMULA)" };

	public static final String DEGREE_SYMBOL_ONLY = "\u00b0";

	public static final String RADAR_PAYMENT = "radarpayment";

	public static final String MONITORING_CONDITION = "Monitoring Condition";
	public static final String MONITORING_DURATION = "Monitoring Duration";

	public static final String TEMPERATURE_UNIT = "deg F";

	public static final String ANC = "ANC";
	public static final String CASE_OF_HEADING_STRING = "Case Of";

	public static final String PATIENT_AGE_STRING = "ptAge";
	public static final String PATIENT_SEX_STRING = "ptSex";
	public static final String PATIENT_DOB_STRING = "ptDob";

	// common dialog argument

	public static final String DETAILS = "details";
	public static final String DETAILS1 = "details1";

	public static final String PATIENT_NEAR_BY = "near_by";
	/**
	 * Float bounds for unit input. Feet run from 1 to 9, inches from 8 to 118 (118 in ≈ 9.8 ft)
	 * and pounds from 2 to 661 (661 lb ÷ 2.2046 ≈ 300 kg). The feet and inch ranges overlap, so
	 * the unit chosen decides which range applies.
	 */
	public static final int NUMBER_OF_IMAGES_IN_GALLARY = 3;
	public static final String FEET_UNIT = "Feet";
	public static final float FEET_MIN_UNIT = 1;
	public static final float FEET_MAX_UNIT = 9;

	public static final String INCH_UNIT = "inch";
	public static final float INCH_MIN_UNIT = 8;
	public static final float INCH_MAX_UNIT = 118;

	public static final String UNIT_KG = "kg";

	public static final float LBS_MIN_UNIT = 2;
	public static final float LBS_MAX_UNIT = 661;

	/**
	 * An investigation id in the same number space as INVESTIGATION_ID_PICTURE (86) and
	 * INVESTIGATION_ID_VIDEO (85). All three must stay distinct.
	 */
	public static final int INVESTIGATION_ID_PDF = 1000;

	public static final String QUSETION_NAME = "question_name";

	public static final String DATA_SAVED = "dataSaved";

	public static final String CALLING_FROM = "callFrom";

	public static final String UNIT_ELEMENT = "UNIT";

	public static final String HEIGHT_UNIT = "cm";
	public static final String PATIENT_MONITORING = "PatientMonitoring";
	/**
	 * Chat message kinds, 1 and 2, used as ints and not the string message types.
	 */
	public static final int CHAT_FOR_PRESCRITION_MESSAGE = 1;
	public static final int CHAT_FOR_PAYMENT_MESSAGE = 2;

	// Action name for broadcast receiver in chat screen
	public static final String CHAT_ACTIVITY_NAME = "com.torvovel.patientapp.activity.ChatScreenActivity";
	public static final String RADAR_ACTIVITY_NAME = "com.torvovel.patientapp.activity.PatientLandingTabActivity";
	public static final String PATIENT_NOTIFICATION_BADGING = "com.torvovel.patientApp.LoadNotificationCount.CUSTOM_INTENT";
	public static final String PATIENT_NOTIFICATION_RECEIVER_INTENT_NAME = "com.torvovel.patientApp.LoadNotificationProgress.Progress";
	public static final String PATIENT_PRISCIPTION_BADGING = "com.torvovel.patientApp.LoadPriscriptionCount.CUSTOM_INTENT";
	public static final String PRESCRIPTION_NOTIFICATION_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.patientApp.LoadPrecriptionProgress.Progress";

	public static final String DATE_OF_DISCHARGE_STRING = "Date of Discharge";
	public static final String DATE_OF_ADMISSION_STRING = "Date of Admission";
	public static final String TREATMENT_STRING = "TreatmentNotes";
	public static final String TREATMENT_NOTES_STRING = "Treatment Notes";
	public static final String INVESTIGATIONS = "Investigations";
	public static final String INVESTIGATION_FINDINGS = "Investigation Findings";
	public static final String NOTES_STRING = "Notes";
	public static final String DATE_OF_ADMISSION = "DateOfAdmission";
	public static final String DATE_OF_DISCHARGE = "DateOfDischarge";
	public static final String INVESTIGATION_OBJECT_CONSTANT = "InvestigationObject";
	public static final String COMPLAINT_OBJECT_CONSTANT = "complaintObject";
	public static final String PROGRESS_TEXT_CONSTANT = "progress";
	public static final String VISIT_ID_CONSTANT = "visitID";
	public static final String PROGRESS_NOTES = "Progress Notes";
	public static final String POST_SURGERY_STRING = "Post Surgery Notes";
	public static final String POST_PROCEDURE_STRING = "Post Procedure Notes";
	public static final String POST_SURGERY_NODE_NAME = "PostSurgeryNotes";
	public static final String POST_PROCEDURE_NODE_NAME = "PostProcedureNotes";
	public static final String REFER_TO_CONSTANT = "referToDetails";
	public static final String FOR_TRIAGING = "forTriaging";
	public static final String FOR_COVID = "for_covid";
	public static final String FOR_REMOTE_CONSULT = "remoteConsult";
	public static final String REFER_TO = "Referred To";
	public static final String REFER_TO_NODE_NAME = "referTo";
	public static final String CASE_OF_STRING = "caseOf";
	public static final String PAYMENT = "Payment";
	public static final String PATIENT_SELF_MONITORING_STRING = "patientSelfMonitoring";
	public static final String SELF_MONITORING = "SelfMonitoring";
	public static final String SELF_MONITORING_HEADING = "Self Monitoring";
	public static final String HISTORY_DETAILS = "Details";

	public static final String MEDICATION = "Medication";

	public static final String COMPLAINT = "Complaint";

	public static final String ORTHOTICS = "Orthotics";
	public static final String DIET = "Diet";
	public static final String FINDINGS = "Findings";
	public static final String DIET_EX = "Diet / Exercise";
	public static final String IMAGING = "Imaging";
	public static final String PHYSIOTHERAPY = "Physiotherapy";

	public static final String PDF_DOWNLOADED = "PDF Downloaded";
	public static final String PROBLEM_IN_PDF_DOWMLOAD = "Some problem in Downloading PDF";
	public static final String IMPORTING_DOCTORS = "Importing Doctors.....";

	public static final String INSERTING_PATIENT_FIRST_MSG = "Configuring ";
	public static final String INSERTING_PATIENT_THIRD_MSG = "Device offline, Please Check Connection ";

	public static final String INSERTING_DOCTORS_SECOND_MSG = "Please wait for a moments.....";
	public static final String DATA_NOT_FOUND = "Data not found";

	public static final String PHYSIO_DETAIL_LIST = "physioDetailList";

	public static final String DONE = "Done";

	/**
	 * Folder names. RX_PDF_LOCATION and VACCINATION_PDF_LOCATION repeat the TORVOVEL_SPECIFIC_FOLDER
	 * text as a literal, so changing this constant does not move those paths.
	 */
	public static final String TORVOVEL_LAB_REPORT_SPECIFIC_FOLDER = "LabReport";
	public static final String TORVOVEL_SPECIFIC_FOLDER = "Medora Patient";
	public static final String TORVOVEL_IMAGE_SPECIFIC_FOLDER = "Medora Images";
	public static final String TORVOVEL_VIDEO_SPECIFIC_FOLDER = "Medora Video";
	public static final String INTENT_TYPE_PDF = "application/pdf";
	public static final String NO_APP_TO_VIEW_PDF = "No Application available to view PDF";
	public static final String TORVOVEL_DOCUMENT_SPECIFIC_FOLDER = "MedoraDocuments";
	public static final String NO_INTERNET_CONNECTION_ALERT = "You must be connect with internet to take Print";

	public static final String TOKEN_CONSTANT = "OpenTokToken";
	public static final String PATIENT_ORIGINAL_IMAGE_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.PatientOriginalImages";
	public static final String PATIENT_ORIGINAL_IMAGE_LOADING_BROADCAST_RECEIVER_INTENT_ACTION_SELF = "com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT_SELF";
	public static final String PATIENT_ORIGINAL_IMAGE_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT";
	public static final String RECEIVER_END_PATIENT_ID_FOR_VIDEO_CALL = "receiverEndPatientID";
	public static final String SESSION_ID_CONSTANT = "openTokSessionID";

	/**
	 * Not final, so any code can change the Yes/No text for every later reader in the process.
	 */
	public static String YES = "Yes";
	public static String NO = "No";
	public static final String DGUSERS_STATUS_ACTIVE = "active";

	public static final String IPD_STRING = "IPD";
	public static final String MLC_STRING = "MLC";
	/**
	 * Selection fragments. " != ?" excludes a bound value. The like clause concatenates '%'
	 * wildcards around the bound argument, so the argument "abc" matches any value containing abc.
	 */
	public static final String NOT_EQUAL_QUERY_PARAMETER = " != ?";
	public static final String PATIENT_SEARCH_CONDITION = " like '%' ||?||'%'";
	public static final String PATIENT_ON_RADAR_SQL_SERVER_ID = "PatientOnSqlServerId";

	public static final String IMAGE_PATH = "imagePath";
	public static final String LAB_FINDINGS = "Lab Findings";

	public static final String LAB_INVESTIGATIONS = "Lab Investigations";
	public static final String RADIOLOGY_INVESTIGATIONS = "Radiology Investigations";
	public static final String PRIMARY_USER = "Primary User";
	public static final String IMAGE_TAG_PARAM = "imageTag";
	public static final String IMAGE_NAME = "imageFileName";

	public static final String ORIGINAL_PATH_FILE_NAME_PARAM = "originalPathFileName";

	public static final String ORIGINAL_IMAGE_ID_PARAM = "originalVideoID";

	/**
	 * File name prefixes. "thumb_" + "scan.jpg" and "original_" + "scan.jpg" keep a thumbnail and
	 * its full image side by side under one base name.
	 */
	public static final String PREFIX_FOR_THUMBNAIL_FILE_NAME = "thumb_";
	public static final String PREFIX_FOR_ORIGINAL_FILE_NAME = "original_";
	public static final String ORIGINAL_IMAGE__ID = "original_image_id";

	public static final String THUMBNAIL_NOT_GENERATED = "thumbnail_not_generated";
	public static final String THUMBNAIL_BYTE_ARRAY = "thumb_nail_byte_array";
	public static final String SECTION = "Section";
	public static final String QR = "qr";
	public static final String QR_VALUE = "qrvalue";
	public static final String REMARK_SMALL = "remark";

	public static final String REFRESH_ALERT_LIST_ACTION = "com.torvovel.Alert.CUSTOM_INTENT";
	public static final int REQUEST_RECORD_EKG = 101;
	public static final String SEARCH_DISPLAY_LIST = "search_display_list";
	public static final String REFERRAL = "referral";
	public static final int REFERRAL_MODULE_INDEX = 5;
	public static final String DOCTORSEARCHRESULT = "doctorSearchResult";

	public static final String SHOW_DOCTOR_PRISCRIPTION_FIRST_TIME = "SHOW_DOCTOR_PRISCRIPTION_FIRST_TIME";
	public static final String SYNC_APPOINTMENT_LIST_PARAMETER = "syncApptListParameter";

	public static final String RADAR_STATUS = "radar_status";

	public static final String ONLINE_SAVE_ALERT = "Your request has been saved successfully.";
	public static final String PT_MOBILE_NUMBER = "mobileNumber";
	public static final String MODULE_MULTIMEDIA = "multimedia";

	public static final String SHARING = "sharing";
	public static final String RECORD_DISPLAY_JSON = "recordDisplayJson";

	public static final String IMAGE_SELF_FLAG = "selfFlag";

	public static final String PHONE_MODEL = "phoneModel";

	/**
	 * The minimum of 4 characters exists only in this message. The check enforcing it is elsewhere
	 * and must match if either changes.
	 */
	public static final String SEARCH_CHARACTER_LIMIT = "Search with minimum 4 characters";
	public static final String SEARCH_STRING = "searchString";

	public static final int VITAL_PADDING_BOTTOM = 10;
	public static final int VITAL_PADDING = 5;
	public static final String USERID = "userID";

	public static final String VERIFYING_MOBILE_STRING = "Verifying entered number...";

	public static final String LOGIN_STATUS = "login_status";

	public static final String PATIENT_ID_CONSTANT1 = "patientID";

	public static final String MOBILE_NUMBER_NOT_REGISTERED_ALERT = "Entered mobile number is not registered with us.";

	public static final String LOGIN_IN_PROCESS_STRING = "Please wait, Login in progress....";
	public static final String MOBILE_VALIDATION_FLAG = "mobileValidationFlag";

	public static final String PREFIX_FOR_PDF_SECTION = "androidSqlLitePDF_";

	public static final String USER_EMAIL = "userEmail";
	public static final String AUTO_LOGIN_IN_PROCESS_STRING = "Auto Login in process..";

	public static final String LOADING_LIST_STRING = "Loading list..";

	/**
	 * The login endpoint on APPLICATION_CONTEXT_ROOT. Compare DO_PATIENT_MOBILEVALIDATION and
	 * PATIENT_LOGIN further down, which are set to the bare root text.
	 */
	public static final String DO_PATIENT_LOGIN = APPLICATION_CONTEXT_ROOT + "doPatientLogin";

	public static final String RECOVER_UNLOCK_PASSWORD_ADMIN_ALERT = "Security code has been sent to Medora Admin. Please contact Medora";

	public static final String EMAIL_VALIDATION_STRING = "Please fill valid email id";
	public static final String PATIENT_EMAIL_STRING = "ptEmail";
	public static final String RECOVER_UNLOCK_PASSWORD_USER_ALERT = "Security code sent to your registered email account";
	public static final String REFERRAL_TYPE_SELECTION_ALERT = "Please Select Referral Type";

	/**
	 * Qualified forward references to ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT, declared near the
	 * end of the class and inlined here at compile time.
	 */
	public static final String APPOINTMENT_DOCTOR_SEARCH_FROM_ES = ConstantDef.ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT
			+ "searchAppointmentDoctorFromES";
	public static final String RADAR_DOCTOR_SEARCH_FROM_ES = ConstantDef.ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT
			+ "searchRadarDoctorsFromES";
	public static final String DIET_MEAL_SEARCH_FROM_ES = ConstantDef.ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT
			+ "searchMealsfromES";

	public static final String RADAR_DOCTOR_SEARCH_FROM_NEW_ES = ConstantDef.ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT
			+ "doctorRadarActivationSearch";
	public static final String REFERRAL_DOCTOR_SEARCH_FROM_ELASTIC_SEARCH = ConstantDef.ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT
			+ "searchReferralDoctorfromES";

	public static final String GET_PHYSIO_LIST_IN_CHAT = APPLICATION_CONTEXT_ROOT + "searchPhysioByNameInChat";

	public static final String SELF_IMAGE_UPLOAD_MODULE = "self_image_upload";

	public static final String OK_CONSTANT = "OK";

	/**
	 * Not final, so the enroll-type keys and values can be reassigned at runtime, and every reader
	 * sees the change.
	 */
	public static String ENROLL_TYPE = "enrollType";
	public static String ENROLL_TYPE_PAYNOW = "payNow";
	public static String ENROLL_TYPE_PAYLATER = "payLater";

	/**
	 * These are boxed Boolean values. Passing one where a boolean is expected unboxes it, and they
	 * are never null because they are initialized here.
	 */
	public static final Boolean FALSE_CONSTANT = false;
	public static final Boolean TRUE_CONSTANT = true;
	/**
	 * Mutable int defaults. DEFAULT_CLINIC_ID starts at 2010, the same number as the fixed Integer
	 * and string forms further down. Once code reassigns it, the copies differ.
	 */
	public static int DEFAULT_DOCTOR_ID = 1;
	public static int DEFAULT_CLINIC_ID = 2010;
	public static int DEFAULT_ROOT_CLINIC_ID = 2010;

	/**
	 * Boxed Integer fields are not compile-time constants, so they are initialized in textual
	 * order. This is why the aliases below must stay below their sources. Moved above them, they
	 * would read null.
	 */
	public static final Integer IMAGE_UPLOADED_BY_DOCTOR_FLAG = 1;
	public static final Integer IMAGE_UPLOADED_BY_PATIENT_FLAG = 0;
	public static final Integer DEFAULT_CLINIC_ID_FOR_IMAGE_UPLOAD_BY_PATIENT = 2010;
	/**
	 * Aliases the doctor flag above, so its value is 1.
	 */
	public static final Integer DEFAULT_DOCTOR_ID_FOR_IMAGE_UPLOAD_BY_PATIENT = IMAGE_UPLOADED_BY_DOCTOR_FLAG;

	/**
	 * Following the chain through the alias gives 1. NOTIFICATION_THAT_SIGNAL_FROM_PATIENT below
	 * therefore also ends at 1, and NOTIFICATION_THAT_SIGNAL_FROM_DOCTOR ends at 0.
	 */
	public static final Integer NOTIFICATION_TO_DOCTOR_PATIENT_HAS_CONNECTED_WTIH_SESSION = DEFAULT_DOCTOR_ID_FOR_IMAGE_UPLOAD_BY_PATIENT;
	public static final Integer NOTIFCATION_T0_DOCTOR_PATIENT_HAS_ACCEPPTED_CALL = 2;
	public static final Integer NOTIFICATION_TO_DOCTOR_PATIENT_HAS_DECLINED_CALL = 3;
	public static final Integer NOTIFICATION_TO_DOCTOR_PATIENT_IS_BUSY_IN_OTHER_VIDEO_CALL = 4;
	public static final Integer NOTIFICATION_THAT_SIGNAL_FROM_DOCTOR = IMAGE_UPLOADED_BY_PATIENT_FLAG;
	public static final Integer NOTIFICATION_THAT_SIGNAL_FROM_PATIENT = NOTIFICATION_TO_DOCTOR_PATIENT_HAS_CONNECTED_WTIH_SESSION;

	public static String DOCTOR_SPACE_STR = "dr ";
	public static String DOCTOR_STR = "doctor";
	/**
	 * Not final, unlike most action strings, so a reassignment changes which action later senders
	 * and receivers use.
	 */
	public static String REFRESH_MONITORING_RESPONSE = "com.torvovel.evcom.torvovel.patientapp.RefreshMonitoringResponse";
	public static String IMAGE_LOADING_MSG = "Image is loading, Please wait...";
	public static int IMAGE_ADAPTER_PADDING = 2;

	public static final String SERVER_MAP_KEY="serverMappedKey";

	/**
	 * The batch size for server fetches of chat history, compared with the local batch of 50
	 * above.
	 */
	public static int limitToLoadChatMessagesFromServer = 200;
	/**
	 * Set to the bare root with no method name, like FETCH_PATIENT_RECORD_URL and the VALIDATE_*
	 * fields, so the caller adds the path.
	 */
	public static final String UPDATE_FAMILYMEMBER_STATUS = APPLICATION_CONTEXT_ROOT1;

	public static final String FETCH_COMPLAINT_CATEGORY_FOR_DOCTOR_TRIAGING_URL = ConstantDef.APPLICATION_CONTEXT_ROOT1
			+ "getTriageCategory";

	/**
	 * UPPERLOCKCOUNT (10) sits above MAXLOCKCOUNT (5), and UPPERUNLOCKTIME (3600) is six times
	 * UNLOCKTIME (600). Both time values use the same unit, whatever the caller applies.
	 */
	public static final int UPPERLOCKCOUNT = 10;
	public static final int UPPERUNLOCKTIME = 3600;
	public static final int UNLOCKTIME = 600;
	public static final String SET_INNER_TAB = "set_inner_tab";
	public static final String ONLINE_CONSULT_DOCTOR_URL = ConstantDef.APPLICATION_CONTEXT_ROOT1
			+ "fetchAvailableDoctorForConsultation";
	public static final String UPDATE_TRIAGE_VISIT_CONSTANT = "updateTraigeVisit";

	public static final String DR_PT_SELF_MONITORING_MODULE = "dr_pt_self_monitoring";

	public static final String SELF_MONITORING_NODE_NAME = "selfMonitoring";

	public static final String SELF_MONITORING_STR = "Self Monitoring";

	/**
	 * Account-related bundle keys. Three are not final and can be reassigned, while
	 * ARG_ACCOUNT_NAME and TORVOVEL_ACCOUNT_TYPE are fixed.
	 */
	public static String ARG_AUTH_TYPE = "AUTH_TYPE";
	public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
	public static String ARG_IS_ADDING_NEW_ACCOUNT = "IS_ADDING_ACCOUNT";
	public static String ARG_ACCOUNT_TYPE = "Account_Type";
	public static final String TORVOVEL_ACCOUNT_TYPE = "com.torvovel.patientapp.services.sync";

	public static final String SYNC_VISIT_DATA = "sync_visit_data";

	public static final String GET_LAB_PDF_NAME_URL = APPLICATION_CONTEXT_ROOT + "getLabPDFname";
	public static final String GET_BILLING_LIST = ConstantDef.APPLICATION_CONTEXT_ROOT + "getBillingList";

	public static final String CHAT_ALERT_BROADCAST = "chat_alert_broadcast";

	public static final int COLUMN_SIZE = 2;
	/**
	 * The string forms of the default doctor and clinic ids, 1 and 2010. They are compared as
	 * text, so an int id needs converting first.
	 */
	public static final String DEFAULT_DOCTOR_ID_BUNDLE_SHARING = "1";
	public static final String DEFAULT_CLINIC_ID_BUNDLE_SHARING = "2010";
	public static final String GET_DOC_LIST_AGAINST_ALL_VISIT = APPLICATION_CONTEXT_ROOT + "getPtVisitDocList";
	public static final String FETCH_COMPLAINT_QUESTIONNAIRE = APPLICATION_CONTEXT_ROOT1
			+ "fetchComplaintQuestionnaire";
	public static final String PT_CASE_ID_CONSTANT = "ptCaseID";

	// Health Radar URls
	public static final String VERIFICATION_OF_CODE_URL = APPLICATION_CONTEXT_ROOT + "doVerificationOfCode";
	public static final String VERIFICATION_CODE_URL = APPLICATION_CONTEXT_ROOT;

	public static final String HEALTHRADAR_COMPLAINT_URL = APPLICATION_CONTEXT_ROOT1 + "getConditionsToMonitor";

	public static final String FETCH_COMPLAINT_FOR_DOCTOR_TRIAGING_URL = APPLICATION_CONTEXT_ROOT1
			+ "getComplaintForDoctorTriaging";

	/**
	 * A plain int default with no unit stated here.
	 */
	public static final int DEFAULT_PACKAGE_VALIDITY_FLAG=15;

	/*
	 * Online consultation url
	 */
	public static final String BOOK_NEW_APPOINTMENT = APPLICATION_CONTEXT_ROOT + "bookNewAppointment";

	public static final String BROADCAST_ACTION_FOR_REFRESH_APPT = "com.torvovel.evcom.torvovel.patientapp.A_CUSTOM_INTENT";
	public static final String PATIENT_PROFILE_BUILDER_REFRESH_RECEIVER_INTENT_NAME = "com.torvovel.patientApp.RefreshProfile.Progress";
	public static final String PATIENT_PROFILE_BUILDER_REFRESH_ACTION = "com.torvovel.patientApp.RefreshProfile.CUSTOM_INTENT";

	public static final String IN_PERSON_APPOINTMENT = "in_person";

	/**
	 * DYNAMICMODULECALLREQUEST and DOCTOR_SEARCH_CODE_NEW_INTENT share 100010. A result handler
	 * branching on the request code receives both as one case.
	 */
	public static final int DYNAMICMODULECALLREQUEST = 100010;
	public static final int DOCTOR_SEARCH_CODE_NEW_INTENT = 100010;

	public static final String FETCH_PATIENT_RECORD = APPLICATION_CONTEXT_ROOT1 + "getPatientRecord";
	public static final String PATIENT_CHECKINTYPE = "ESHAR Triage";
	public static final String REMOTE_CONSULTATION_DOC = "remote_consultation_doc";
	public static final String REMOTE_CONSULT_DISPLAY_STR = "Remote Consultation";
	public static final String PHSYIO_SEARCH_STRING = "physioSearchString";

	public static final String IMAGE_URI = "image_uri";
	public static final String CHAT_MESSAGE = "message";
	public static final String CARE_PLAN_MESSAGE = "Care Plan";

	public static final String FETCH_PATIENT_RECORD_URL = APPLICATION_CONTEXT_ROOT1;
	public static final int CUSTOMIZE_TAG_SCREEN = 3;
	public static final String MODULE_PRESCRIPTION = "Prescription";
	public static final String QUSETION = "question";
	public static final String RECORDS = "Records";

	public static final String HELP_REGISTRATION_ID = "device_registeration_id"; 
	public static final String MESSAGE_TYPE_ALERT="Alert";
	public static final String MESSAGE_TYPE_CONSOLE_REPLY="Console reply";
	public static final String MESSAGE_TYPE_PAYMENT_TEXT="PaymentText";
	public static final String MESSAGE_TYPE_PRESCRIPTION_TEXT="prescriptionText";
	public static final String MESSAGE_TYPE_VISIT_SHARING="VisitSharing";
	
	/**
	 * Three consecutive indices, 26, 27 and 28, for low, medium and high risk. 26 is also the
	 * value of MONITORING_PARAMETER_COMMON_EMERGENCY_ALERT_FROM_PT_TO_DOC_INDEX, so a check on the
	 * number alone matches both.
	 */
	public static final int ALERT_LOW_RISK_WEB_INDEX=26;
	public static final int ALERT_MEDIUM_RISK_WEB_INDEX=27;
	public static final int ALERT_HIGH_RISK_WEB_INDEX=28;
	
	public static final String MESSAGE_TYPE_RADAR_PAYMENT="Radar Payment";
	public static final String MESSAGE_TYPE_ALERT_LOW_RISK="Alert_low_risk";
	public static final String MESSAGE_TYPE_ALERT_MEDIUM_RISK="Alert_medium_risk";
	public static final String MESSAGE_TYPE_ALERT_HIGH_RISK="Alert_high_risk";

	public static final String MESSAGE_TYPE_ALERT_RESULT_SAVE="Alert_result_save";
	
	public static final String MESSAGE_TYPE_ALERT_MONITORING_DATA_REVIEW="monitoring_data_review";
	
	public static final String MESSAGE_TYPE_PDF = "pdf";

	public static final String MESSAGE_TYPE_TMO_RECHARGE="TMO Recharge";
	public static final String MESSAGE_TYPE_VACCINATION_ALERT="Vaccination";
	public static final String VACCINATION_DATE_MANDATORY_ALERT="Please select vaccination Date";
	public static final String COPIED="Copied.";
	
	public static final String MESSAGE_TYPE_TEXT = "Text";

	public static final String MESSAGE_TYPE_IMAGE = "Image";
	public static final String MESSAGE_TYPE_IMAGE_ID_ORIGNAL = "message_type_image_id";
	public static final String MESSAGE_TYPE_IMAGE_ID_THUMBNAIL = "message_type_image_id_thumbnail";


	public static final String SUFFIX_PDF = "pdf";

	public static final String IMAGE_SUFFIX = "jpg";

	public static final String VIDEO_SUFFIX = "mp4";

	public static final String CREATED_BY_ID = "created_by_id";

	public static final String UPDATED_BY_ID = "updatedById";

	public static final String CREATED_BY_NAME = "created_by_name";
	public static final String UPDATED_BY_NAME = "updatedByName";

	public static final String SCHEDULE_TYPE = "scheduleType";

	public static final String FROM_SCREEN = "fromScreen";
	
	public static final String CHAT_ALERT_MODULE = "CHAT_ALERT";

	public static final String  SELF_GENERATED_STANZA_ID = "selfGeneratedStanzaId";

	public static final String RX_SNAPSHOT = "rx_snapshot";
	public static final String INCLUDE_BASELINE = "include_baseline";
	public static final String INCLUDE_VITALS = "inlcude_vitals";
	
	public static final String UPDATE_PATIENT_URL = APPLICATION_CONTEXT_ROOT + "updatePatientProfileRequestFromPatientApp";
	public static final String UPDATE_PATIENT_PROFILE_DETAIL = "updatePatientProfile";
	public static final String HEALTH_MONITOR_ALERT = "health_monitor_alerts";

	public static final String HEALTH_MONITOR_APPROVAL = "healthradar_approaval";
	public static final String HEALTH_MONITOR_RENEW = "HealthRADAR Renew";

	public static final String  HEALTH_RADAR_ENROLLMENT= "health_radar_enrollment";

	public static final String  DOCOTR_DETAIL_FOR_SELF_MONITORING = "doctorDetail";
	public static final String  DOCTOR_NOTES = "Doctor Notes";

	/* multimedia parameters */
	public static String PRIVATEFLAG = "1"; 
	public static String PUBLICFLAG = "0"; 

	/**
	 * Appointment status codes share one numeric space with the others in the class: 0 scheduled,
	 * 1 cancelled, 2 and 3 for check-in states, up to 20. A new status must take an unused number.
	 */
	public static final int CHECKEDIN_APPOINTMENT_STATUS = 3; 
	public static final int REGISTERED_AND_CHECKEDIN_STATUS = 2; 
	public static final int CANCELLED_APPOINTMENT = 1; 
	public static final int CANCELED_CLINIC_APPOINTMENT = 8; 
	public static final int CANCELED_PATIENT_APPOINTMENT = 9; 
	public static final int CANCELED_APPOINTMENT_AFTER_CHECKIN = 10; 
	public static final int ITEM_INSERTING_FLAG_IN_SQL_LITE_DB= 101; 

	public static final int CANCELED_PATIENT_APPOINTMENT_MOB= 17; 

	/**
	 * Paired web save-result indices, 32 doctor-to-patient and 33 patient-to-doctor, next to the
	 * lab image upload indices 30 and 31 declared later.
	 */
	public static final int WEB_TO_DOCTOR_TO_PATIENT_LAB_SAVE_RESULT_INDEX= 32; 
	public static final int WEB_TO_PATIENT_TO_DOCTOR_LAB_SAVE_RESULT_INDEX= 33; 	
	
	public static final int HEALTH_MONITOR_SUBSCRIPTION_ALERT_INDEX=116;
	public static final String  CANCELED_PATIENT_APPOINTMENT_MOB_STRING = "Cancel Request"; 
	
	
	public static final String  REJECTED_PATIENT_APPOINTMENT_BY_DOCTOR_MOB_STRING = "Rejected"; 
	public static final String DELETED_SELECTED_RECORD = APPLICATION_CONTEXT_ROOT1 + "hidePtVisitRowId";
	public static final String  TMO_VITAL_DATA = "tmoPatientVitals";

	public static final String  FETCH_SAVED_MONITORING_DATA = "fetchSavedMonitoringData";
	public static final int MONITORING_DATA_REVIEW=97;
	
	
	public static final String  RESPIRATORY_RATE = "Respiratory Rate";

	public static final String  FEVER_STRING = "Fever";

	public static final String  TMO_TABULAR_DATA_XML = "tmoTabularDataXml";
	
	public static final String  PT_VISIT_ID = "ptvisitId";
	public static final String  PT_VISIT = "ptvisit";
	public static final String  PT_VISIT_REMARKS = "remarks";
	public static final String  SEARCH_COMPLAINT_RETURN_PARAMETER ="SelectedComplaint";

	public static final String  GET_OPD_SCHEDULE = APPLICATION_CONTEXT_ROOT+"getOPDSchedule";

	/**
	 * Module and alert indices. They are compared as plain ints, so each must stay unique within
	 * the set of values one handler checks.
	 */
	public static final int APPOINTMENT_MODULE_INDEX=4;
	public static final int PATIENT_REGISTRATION_INDEX=8;
	public static final int SHARE_VISIT_MODULE_INDEX=7;

	public static final int APPOINTMENT_MODULE_FO_TO_DOCTOR_INDEX=13;
	public static final int APPOINTMENT_MODULE_FO_TO_PATIENT_INDEX=14;

	public static final int FILE_UPLOAD_FROM_DOC_APP_INDEX=12;
	public static final int FILE_UPLOAD_FROM_WEB_INDEX=10;
	public static final int FILE_UPLOAD_FROM_WEB_PT_TO_DOC_INDEX=22;
	public static final int FILE_UPLOAD_FROM_FO_TO_DOCTOR_INDEX=11;
	public static final int FILE_UPLOAD_FROM_FO_TO_PATIENT_INDEX=15;

	public static final int PATIENT_REGISTRATION_PT_TO_DOC_INDEX=19;

	public static final int APPOINTMENT_REQUEST_DOC_TO_PT_INDEX=35;
	public static final int APPOINTMENT_REQUEST_PT_TO_DOC_INDEX=36;
	public static final int DOCTOR_PRINT_RX_INDEX=37;
	public static final String TREATMENT_PLAN_DETAILS="Treatment Plan Details";
	public static final String CANCEL_ALL = "All Appointment Cancelled"; 

	public static final int REFERRAL_REQUEST_CODE = 24; 
	public static final String CURRENT_MEDICATION = "Current Medication"; 

	public static final String MULTIMEDIA_REQUEST_PARAM = "patientMultiMediaDetails";

	public static final int MONITORING_PARAMETER_COMMON_EMERGENCY_ALERT_FROM_PT_TO_DOC_INDEX=26;
	
	public static final String LAB_RESULT_URL = APPLICATION_CONTEXT_ROOT;
	public static final String BUDNLE_VISIT_CONSTANT = "shared_bundle";
	public static final String GET_DOC_LIST_AGAINST_ALL_VISIT_PARAMETER = "patientVisitDocList";
 
	public static final String SAVE_VISIT_FROM_TMO = APPLICATION_CONTEXT_ROOT1 + "saveVisitFromTmo";

	/**
	 * The PDF upload endpoint is built on this root, whose service path is videoUploadServices/.
	 */
	public final static String APPLICATION_CONTEXT_ROOT_PDF = TRANSFER_PROTOCOL + "app.medora.example/RestEasy/"
			+ "videoUploadServices/";

	public final static String UPLOAD_PATIENT_IMAGES_URL = APPLICATION_CONTEXT_ROOT_MULTIMEDIA + "uploadOriginalImage";

	public final static String DOWNLOAD_ORIGINAL_IMAGE = APPLICATION_CONTEXT_ROOT_MULTIMEDIA + "downLoadOriginalImage";

	public final static String DOWNLOAD_RX_PDF = APPLICATION_CONTEXT_ROOT_MULTIMEDIA + "downLoadPrescription";

	public final static String DIET_IMAGE_URL = "https://app.medora.example/diet_images/";

	/**
	 * Evaluated once, when ConstantDef is first initialized. The File returned by the platform is
	 * turned into its path text and "/Download/" is appended, so a storage location that changes
	 * later is not picked up.
	 */
	public final static String PATH_PREFIX_FOR_DOWNLOAD = Environment.getExternalStorageDirectory()
			+ "/Download/";

	public final static String UPLOAD_PDF_URL = APPLICATION_CONTEXT_ROOT_PDF + "saveUploadedPDF";

	public static final String UNITED_STATES = "United States";
	public static final int CHAT_MESSAGE_ALERT = 92;

	public static final String PDF_FILE_NAME = "pdfFileName";

	/**
	 * Section labels. LOCATION_CURRENT_MED holds the same text as CURRENT_MEDICATION, and
	 * LOCATION_FINDINGS holds the same text as FINDINGS.
	 */
	public static final String LOCATION_CC = "CC";
	public static final String LOCATION_HPI = "HPI";
	public static final String LOCATION_PMH = "PMH";
	public static final String LOCATION_VITALS = "Vitals";
	public static final String LOCATION_FAMILY_HX = "Family Hx";
	public static final String LOCATION_CURRENT_MED = "Current Medication";
	public static final String LOCATION_INVESTIGATION = "Investigation";
	public static final String LOCATION_FINDINGS = "Findings";
	public static final String LOCATION_DIAGNOSIS = "Diagnosis";
	public static final String LOCATION_PLAN = "Plan";
	public static final String LOCATION_FOLLOW_UP = "Follow-up";
	public static final String LOCATION_DIET_CALCULATION = "Diet & Exercise Recommendations";

	public static final String LOCATION_DIET = "Diet";
	public static final String LOCATION_COMPLIANCE = "Compliance";
	public static final String LOCATION_HIDE = "Hide";
	public static final String LOCATION_COMPLAINT = "Complaint";
	public static final String LOCATION_HISTORY = "History";
	public static final String LOCATION_INVESTIGATIONS="Investigations";
	public static final String LOCATION_SELF_MONITORING="SelfMonitoring";

	public static final String GENERIC_FORMULA="genericformula";
	public static final String UPLOADED_PARAM = "uploaded";
	public static final String MANY_GENERIC="manyGeneric";
	public static final String TORVOVEL_SUPPORT_ACCOUNT = "support@medora.example";

	
	public final static String RADARSUBSCRIPTIONACTIVATIONFORCOPOUN = APPLICATION_CONTEXT_ROOT + "radarSubscriptionActivationForCopoun";

	/**
	 * Both validation fields are set to the bare APPLICATION_CONTEXT_ROOT1, so the two URLs are
	 * identical until a caller appends different paths.
	 */
	public final static String VALIDATE_PATIENT_PASS_CODE = APPLICATION_CONTEXT_ROOT1;
	public final static String VALIDATE_PATIENT_FORGOT_PASSCODE = APPLICATION_CONTEXT_ROOT1;
	public final static String FETCH_PATIENT_PROFILE_DETAIL = "fetchPatientProfile";
	public final static String FETCH_UPDATED_PATIENT_PROFILE_DETAILS = APPLICATION_CONTEXT_ROOT1
			+ "fetchUpdatedPatientProfileDetails";

	public final static String VITALS_BY_PATIENT = "Vitals by patient";
	public final static String FOLLOW_UP = "Follow Up";
	public final static String EXAMINATION_NOTES_CONSTANT = "examination";
	public final static String CALORIES_UNIT = "kcal/day"; 
	public static final String TARGET_CALORIES="Target Calories";
	public static final String HISTORY_OF_PRESENT_ILLNESS = "History of present illness";
	public static final String WORKOUT_DATA="workoutData";
	/**
	 * A key string whose text is the same as the name of the static chatList list, but the two are
	 * unrelated. This field holds only the text "chatList".
	 */
	public static final String chatList1="chatList";
	public static final String WORKOUT_DOC_STRING="workoutDocString";
	public static final String WORKOUT_DOC_DATA="workoutDocData";

	public static final String CALL_SERVER_FOR_DOCTOR="call_server_for_doctor";
	public static final String UPGRADE_FLAG = "upgrade_flag";
	public static final String SECTION_SELECTION_FLAG = "section_selection_flag";
	public static final String COVID_VACCINATION = "COVID Vaccination";
	public static final int DIET_RECOMMENDATION_FLAG = 2;

	public final static String NO_RESULT_FOUND = "No result found";
	public final static String DIET_MONITORING_SETTING = "DIET_MONITORING_SETTING";
	public static final String BUTTON_CLICK = "buttonClick";

	public static final String  BOOK_NEW_APPT_PARAMETER = "bookNewAppointment";
	public static final String  SYNC_APPOINTMENT_LIST = APPLICATION_CONTEXT_ROOT + "syncAppointmentList";

	public static final String OVER_DUE = "Over Due";
	public static final String VIDEO_CALL_GCM_NOTIFICATION_KEY = "VideoCall";

	/**
	 * Each tabular key pairs with the display heading below it. Capitalization is not uniform (for
	 * example "Blood_Glucose_Tabular" versus "Diet_Recommendations_TABULAR"), so exact-case
	 * matches are required. Diet_Recommendations ends with a trailing space that exact comparisons
	 * must include.
	 */
	public static final String Diet_Recommendations_TABULAR="Diet_Recommendations_TABULAR";
	public static final String Blood_Glucose_TABULAR="Blood_Glucose_Tabular";
	public static final String Compliance_TABULAR="Compliance_Tabular";
	public static final String History_Tabular="History_Tabular";
	public static final String Investigation_Tabular="Investigation_Tabular";
	public static final String Instruction_Tabular="Instruction_Tabular";
	public final static String RECORDTYPE = "record_type";
	public static final String  RECORDTYPE_HISTORY = "history";

	public static final String Diet_Recommendations="Diet & Exercise Recommendations ";
	public static final String Blood_Glucose="Blood Glucose";
	public static final String Compliance = "Compliance";
	public static final String History = "History";
	public static final String Investigation = "Investigation";
	public static final String Instruction = "Instruction";
	
	public static final String Thyroid_Tests="Thyroid Tests";
	public static final String Thyroid_Tests_TABULAR="Thyroid_Test_Tabular";

	public static final String Electrolyte_Panel="Electrolyte Panel";
	public static final String Electrolyte_Panel_TABULAR="ElectrolytePanel_TABULAR";
	
	public static final String Kidney_Test="Kidney Test";
	public static final String Kidney_Test_TABULAR="Kidney_Test_Tabular";
	
	public static final String Lipid_Profile="Lipid Profile";
	public static final String Lipid_Profile_TABULAR="Lipid_Profile_Tabular";

	/**
	 * Each formatter is a single shared instance created with the default locale, so MMM month
	 * names follow the device language. SimpleDateFormat keeps working state during format and
	 * parse, so calls from several threads at once must be serialized by the caller.
	 */
	public static final SimpleDateFormat simpleFormatddMMMyyyyHHmm = new SimpleDateFormat("dd.MMM.yyyy HH:mm");

	public static final SimpleDateFormat appt_12hr_formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");

	public static final SimpleDateFormat dateFormatMMMddyyyyHHmmwithDash = new SimpleDateFormat("dd-MMM-yyyy HH:mm");

	/**
	 * Typed as CharSequence. It fits APIs such as String.contains directly, but code needing a
	 * String must call toString().
	 */
	public static final CharSequence REGISTRY = "Registry";

	public static final String PTCA_REGISTRY_REPORT = "PTCA Registry Report";
	public static final String PTCA_REGISTRY = "Registry";
	public static final String SUMMARY = "Summary";
	
	
	public static final String RECEIVER_USER_ID="receiverUserId";
	public static final String RECEIVER_USER_ROLE="receiverUserRole";
	public static final String SENDER_USER_ID="senderUserId";
	public static final String SENDER_USER_ROLE="senderUserRole";
	
	
	public static final String ALL = "ALL";

	/**
	 * Online Consultation status
	 * 
	 */
	public static final int CANCELED_CONFIRMED_APPOINTMENT_BY_DOCTOR_MOB=20;
	public static final int REJECTED_PATIENT_APPOINTMENT_BY_DOCTOR_MOB=18;
	
	public static final String PENDING_STATUS="Requested";
	public static final int CANCELLED_REQUESTED_APPOINTMENT=19;
	

	public static final String ACTIVATE_ONLINE_CONSULT = "activate_online_consult";

	public static final String TORVOVEL_ID = "torvovelId";
	
	public static final String PATIENT_CASE_SHEET_IMAGES_MODULE = "multiMediaModule";
	
	public static final String AVAILABLE_APP_VERSION_URL = "availableAppVersionUrl";
	public static final int PROGRESS_BAR_REMOVEL_FLAG = 105;
	public static final String REMOVE_DOCTOR_LIST_STRING="drPtArray";
	public static final String LATITUDE_CONSTANT="latitude";
	public static final String LONGITUDE_CONSTANT="longitude";

	public static final String COMPLAINT_CATEGORY="complaint_category";
	
	public static final String COMPLAINT_ID = "complaint_id";
	
	public static final String MESSAGE_TYPE_REFREL = "Referral";
	
	public static final String MESSAGE_TYPE_IMAGE_LOC = "Image_loc";

	
	public static final String GET_REFERRAL_DOCTORS_FOR_TRIAGE = "https://app.medora.example/RestEasy/PatientWebService/getReferralDoctorListForTriage";

	public static final String MESSAGE_TYPE_APPOINTMENT ="Appointment";
	public static final String MESSAGE_TYPE_REGISTRATION ="Registration";
	public static final String MESSAGE_TYPE_MONITORING = "Monitoring";
	/**
	 * Boxed Integer array whose entries come from int constants inlined at compile time, so the
	 * forward references are resolved here. Arrays.asList(labAlertIndex).contains(x) works with an
	 * Integer x.
	 */
	public static final Integer[] labAlertIndex = { ConstantDef.DOCTOR_TO_PATIENT_LAB_IMAGE_UPLOAD_INDEX,
			ConstantDef.WEB_TO_DOCTOR_TO_PATIENT_LAB_SAVE_RESULT_INDEX };

	/**
	 * Membership list of alert indices. Entries are boxed ints, and two of them are written as
	 * bare literals rather than named constants.
	 */
	public static final Integer[] noShowAlertIndex = { ConstantDef.FILE_UPLOAD_FROM_FO_TO_DOCTOR_INDEX,
		ConstantDef.PATIENT_REGISTRATION_PT_TO_DOC_INDEX, ConstantDef.MONITORING_PARAMETER_COMMON_EMERGENCY_ALERT_FROM_PT_TO_DOC_INDEX,
		ConstantDef.PATIENT_TO_DOCTOR_LAB_IMAGE_UPLOAD_INDEX, ConstantDef.WEB_TO_PATIENT_TO_DOCTOR_LAB_SAVE_RESULT_INDEX,
		ConstantDef.APPOINTMENT_REQUEST_PT_TO_DOC_INDEX, ConstantDef.DOCTOR_PRINT_RX_INDEX,
		ConstantDef.APPOINTMENT_MODULE_FO_TO_DOCTOR_INDEX, ConstantDef.FILE_UPLOAD_FROM_WEB_PT_TO_DOC_INDEX,
		39, 9, ConstantDef.SEND_PAYMENT_DETAIL_ALERT_TO_DOC_INDEX,
		ConstantDef.HEALTH_MONITOR_SUBSCRIPTION_ALERT_INDEX};

	/**
	 * Activity label to multiplier. The key set differs from physicalActivity further down
	 * ("Bedridden" here, "Bed Ridden" there, and no moderate level), so a key valid in one map
	 * returns null from the other, and unboxing that null to double throws NullPointerException.
	 */
	public static final Map<String, Double> acticityOptionsMap = new HashMap<String, Double>();

	static {
		acticityOptionsMap.put("Bedridden", 1.000);
		acticityOptionsMap.put("Sedentary", 1.200);
		acticityOptionsMap.put("Lightly Active", 1.375);
		acticityOptionsMap.put("Very Active",1.725);
		acticityOptionsMap.put("Extra Active", 1.950);
		Collections.unmodifiableMap(acticityOptionsMap);
	}
	
	/**
	 * "#.#" keeps at most one decimal, drops a trailing zero and rounds half-even. 72.25 becomes
	 * "72.2" and 72.0 becomes "72". The decimal separator follows the default locale.
	 */
	public final static DecimalFormat oneDecimalPlaceFormater = new DecimalFormat("#.#");

	/**
	 * dateFormatMMddyyyy puts the month first, and the next three dd/MM/yyyy formatters put the
	 * day first. "03/04/…" parses to different dates depending on which one is used.
	 */
	public static final SimpleDateFormat dateFormatMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
	public static final SimpleDateFormat dateFormatddMMYYYY = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * dateFormatYearMonthDay, dateFormatyyyyMMdd and globalDateFormat1 use the same pattern but
	 * are separate objects.
	 */
	public static final SimpleDateFormat dateFormatYearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat globalDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
	public static final SimpleDateFormat globalDateFormater = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * hh with the a marker gives 12-hour output with AM/PM, despite the HH in the field name.
	 */
	public static final SimpleDateFormat MMMddyyyyHHmmssaDateFormatter = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss a");
	public static final SimpleDateFormat appt_12hr_formatter_with_dot = new SimpleDateFormat("dd.MMM.yyyy hh:mm a");
	public static final SimpleDateFormat formatter_with_date = new SimpleDateFormat("dd.MMM.yyyy");
	/**
	 * hh gives the 1–12 hour and aaa adds the marker, so a mid-afternoon time prints as
	 * 02:30 PM.
	 */
	public static final SimpleDateFormat simpleFormatddMMMyyyyHHmma = new SimpleDateFormat("dd.MMM.yyyy hh:mm aaa");
	public static final SimpleDateFormat dateFormatddMMyy = new SimpleDateFormat("dd.MM.yy");
	public static final SimpleDateFormat dateFormatddMMMyyyy = new SimpleDateFormat("dd.MMM.yyyy");
	public static final SimpleDateFormat dateFormatMMM = new SimpleDateFormat("MMM");
	public static final SimpleDateFormat dateFormatddMMyyyy = new SimpleDateFormat("dd.MM.yyyy");
	public static final SimpleDateFormat dateFormatyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
	public static final String MODULE_REMOVE_DOCTOR="removeDoctorModule";
	public static final String QUSETION_LIST = "question_list";
	/**
	 * A bare placeholder with spaces on both sides, for splicing between SQL fragments that carry
	 * no spaces of their own.
	 */
	public static final String QUERY_QUESTION_PARAMETER = " ? ";
	
	public static final String INTERNET_CONNECTION_SEND_HELP_REQUEST = "You must be connect with internet to send help request";
	public static final String ETMO_API = APPLICATION_CONTEXT_ROOT + "sendHelpRequestToETMO";

	public static final String MESSAGE_TYPE_UPLOAD = "Upload";
	public static final String PAYMENT_FLAG_MSG = "payment_flag_message";


	public static final String RX = "Rx";
	public static final String SYNC_CALL_APPROVE = "sync_call_approve";
	public static final String EVDABEX_API = "https://app.medora.example";

	/**
	 * Ends with a colon and a space. Testing incoming text with startsWith on this value leaves
	 * the code as the remaining substring.
	 */
	public static final String AUTO_VERIFICATION_MATCHING_MESSAGE = "Your Medora validation code is: ";
	public static final String SEND_RADAR_SUBSCRIPTION = APPLICATION_CONTEXT_ROOT1 + "saveRadarPayment";
	public static final String PAYMENT_RECEIVED_URL = APPLICATION_CONTEXT_ROOT1
			+ "getPaymentStatusforPatient";
	/**
	 * Distinct flag keys for payment status levels two to five. Only the key names are fixed here,
	 * not the values stored under them.
	 */
	public static final String PAYMENT_STATUS_FLAG_THREE = "payment_status_three";
	public static final String PAYMENT_STATUS_FLAG_FOUR = "payment_status_four";
	public static final String PAYMENT_STATUS_FLAG_FIVE = "payment_status_five";
	public static final String PAYMENT_STATUS_FLAG_TWO = "payment_status_two";
	public static final String NO_LEGACY_VISIT_TYPE = "nolegacy";


	public static final String PAYMENT_DONE_FLAG = "paymentdoneFlag";

	public static final String REPORT="Report";
	
	public static final String SELF_MONITOR_CLINIC_ID_PARAM="selfMonitorClinicId";
	public static final String SELF_MONITOR_DOCTOR_ID_PARAM = "selfMonitorDocId";
	public static final String BLOOD_SUGAR_LEVEL = "bg";

	public static final String PATIENT_BASELINE_RESPONSE = "ptBaselineResponse";
	public static final String PATIENT_DIET_RESPONSE = "ptDietResponse";

	public static final String GET_PATIENT_MONITORING_PARAMETER = APPLICATION_CONTEXT_ROOT + "getPatientMonitoringParameter";
	public static final String SYNC_DR_PT_SELF_MONITORING_MODULE = "DrPtSelfMonitoring";
	public static final String GET_PATIENT_MONITORING_RESPONSEURL = APPLICATION_CONTEXT_ROOT;
	public static final String GET_PATIENT_BASELINE_RESPONSE = APPLICATION_CONTEXT_ROOT + "getPtMonitoringBaselineDetail";
	public static final String GET_PATIENT_MONITORING_RESPONSE = APPLICATION_CONTEXT_ROOT + "getPtMonitoringParameterDetail";
	public static final String PATIENT_MONITORING_RESPONSE = "ptMonitoringResponse";
	public static final String SYNC_MONITORING_RESPONSE = "syncPtMonitoringResponse";
	public static final String SAVE_PATIENT_MONITORING_RESPONSE = APPLICATION_CONTEXT_ROOT
			+ "savePtMonitoringResponse";
	public static final String BILLING_LIST_PARAMETER = "patientBillingList";
	public static final String PT_MONITORING_RESPONSE_SQLITE_ID = "ptMonitoringResponseSqliteId";
	public static final String PT_MONITORING_RESPONSE_SERVER_ID = "ptMonitoringResponseServerId";
	/**
	 * WORKOUT_CALL_REQUEST and ONE_VIEW_CODE_INTENT are both 100020, and DIET_CALL_REQUEST is
	 * 100030. A handler using the request code alone cannot separate the first two.
	 */
	public static final int DIET_CALL_REQUEST=100030;
	public static final int WORKOUT_CALL_REQUEST=100020;
	public static final String ONE_VIEW_RECORD="com.torvovel.patientapp.commonuiforall.OneViewRecordActivity";
	public static final int ONE_VIEW_CODE_INTENT=100020;


	public static final String AVAILABLE_APP_VERSION = "availableAppVersion";
	public static final String CURRENT_APPVERSION="currentAppVersion";

	public static final String FETCH_APP_UPDATE_URL = APPLICATION_CONTEXT_ROOT1 + "checkAppVersion";
	public static final String APP_DOWNLOAD_URL = "app_download_url";
	public static final String LATEST_APP_VERSION = "latest_app_version";
	public static final String LATEST_APP_VERSION_N = "latest_app_version_n";

	public static final String APP_APK_PATH = "app_apk_path";

	public final static String MESSAGE = "message";
	public final static String MESSAGE_STRING = "New Messages :";
	/**
	 * -19,800,000 ms is -330 minutes, or -5 h 30 min. Adding it to a millisecond time moves it
	 * back by that amount, so 10:00 becomes 04:30.
	 */
	public static final long ISTMillisecondOffsetFromUTC =  - 19800000;

	public static final String DISCLAIMER_MESSAGE = "disclaimer_msg";

	/**
	 * 5 × 60 × 1000 = 300,000. The product is computed in int and then widened to long, and at
	 * this size it cannot overflow.
	 */
	public static final long FIVE_MINUTE_IN_MILLISECOND = 5 * 60 * 1000;
	public static final int TEXT_SIZE = 17;


	/**
	 * Singular and plural labels are kept side by side ("1 Day" and "1 Days"), so comparisons must
	 * use the exact form the data holds.
	 */
	public static final String ONE_DAY = "1 Day";

	public static final String ONE_DAYS = "1 Days";

	public static final String ONE_HOUR = "1 Hour";

	public static final String ONE_HOURS = "1 Hours";
	public static final String ONE_MONTH = "1 Month";

	public static final String ONE_MONTHS = "1 Months";

	public static final String ONE_WEEK = "1 Week";

	public static final String ONE_YEAR = "1 Year";

	public static final String ONE_YEARS = "1 Years";

	public static final boolean CHECKED_STATE = true;
	public static final boolean UNCHECKED_STATE = false;

	public static final String ONLINE_APPT = "Online Appointment";
	public static final String IN_CLINIC_APPT = "In-Clinic Appointment";
	public static final String IN_HOSPITAL_CONSULTATION = "In Hospital Consultation";

	/**
	 * VISIT_DELETED_STATUS (4) and MULTIMEDIA_DELETED_STATUS (9) belong to different record kinds,
	 * and each is compared only against its own kind.
	 */
	public static final int VISIT_DELETED_STATUS = 4;
	public static final int MULTIMEDIA_DELETED_STATUS = 9;

	/**
	 * Helper.getTodayDate() runs once at class initialization, so the date folder is fixed for the
	 * life of the process. A process that stays alive past midnight keeps writing under the
	 * earlier folder, and the field is not a compile-time constant.
	 */
	public static final String RX_PDF_LOCATION = "Medora Patient" + File.separator + "RxPdf" + File.separator
			+ Helper.getTodayDate();
	public static final String VACCINATION_PDF_LOCATION = "Medora Patient" + File.separator + "Vaccination";
	public static final SimpleDateFormat dateFormatEEEddMMMyyyy = new SimpleDateFormat("EEE dd.MMM.yyyy");
	public static final SimpleDateFormat dateFormatHHmm = new SimpleDateFormat("HH:mm");
	public static final String IS_AUTO_ACTIVE="isAutoActivate";
	/**
	 * Lower-case question texts. The same question appears both with and without a trailing "?",
	 * so an exact match catches either form. Callers must lower-case input before comparing.
	 */
	public static final String[] DATE_CARD_TYPE1_ARRAY = { "date of first presentation", "since when you have this problem","since when you have this problem?" };

	public static final String[] DATE_CARD_TYPE2_ARRAY = { "date of hospitalization", "date of last hospitalization","date of injury","date of echo cardiogram","date of last echocardiogram", "date of vision test", "last eye workup", "date of heart exam" , "last heart workup"};

	public static final String MESSAGE_TO_SEND = "messageToSend";
	
	/**
	 * Token and payment-request endpoints on the v1 payment root, declared final public in that
	 * modifier order, which Java accepts.
	 */
	final public static String GENERATE_ACCESS_TOKEN_AND_RSA_KEY = APPLICATION_CONTEXT_ROOT_PAYMENT_GATEWAY + "generatePaymentRequest";

	final public static String GENERATE_ACCESS_TOKEN = APPLICATION_CONTEXT_ROOT_PAYMENT_GATEWAY + "generateAccessToken";
	public final static String SYN_PAYMENT_THROUGH_SYN_ADAPTER_FRAMEWORK =APPLICATION_CONTEXT_ROOT_PAYMENT_GATEWAY + "synPaymentFromPatientApp";

	/**
	 * Lab image upload indices 30 and 31. labAlertIndex above includes 30, and noShowAlertIndex
	 * includes 31.
	 */
	public static final int DOCTOR_TO_PATIENT_LAB_IMAGE_UPLOAD_INDEX =30;
	public static final int PATIENT_TO_DOCTOR_LAB_IMAGE_UPLOAD_INDEX =31;

	public static final int VITALS_VIA_BLUETOOTH_REQUEST_CODE = 58;
	public static final int VACCINATION_REQUEST_CODE=31;
	public static final int SELECTION_SCREEN_REQUEST_CODE = 35;
	public static final String ON_BACK_VALUE = "onBackValue";
	public final static String  AFTER_CREATE = "afterCreate";

	/**
	 * Both hold the same lower-case text, so a check against either behaves the same.
	 */
	public static final String TEST_CONTAINS_SMALL = "test";
	public static final  String TEST_CONTAINS_CAPS = "test";

	/**
	 * Symptom alert codes run 901 to 908, and blood pressure uses 105 and 106. They are plain ints
	 * and can be compared with ==.
	 */
	public static final int FATIGUE_ALERT_CODE=908;
	public static final int HEADACHE_ALERT_CODE=901;
	public static final int EDEMA_ALERT_CODE=906;
	public static final int URINE_OUTPUT_ALERT_CODE=905;
	public static final int PAIN_UPPER_ABDOMEN_ALERT_CODE=903;
	public static final int MUSCLE_CONTRACTION_ALERT_CODE=904;
	public static final int CLOUDING_VISION_ALERT_CODE=902;
	public static final int LOW_BP_ALERT_CODE=106;
	public static final int HIGH_BP_ALERT_CODE=105;
	
	public static final int CONVULSIONS_ALERT_CODE=907;

	
	//Illustration of key with value responses for MAP
	public static final Map<Integer, String> statusOptionMapLandingPage = new HashMap<Integer, String>();
    static {
        // The message contains a tab character between two words, and it is displayed as that tab.
        statusOptionMapLandingPage.put(1000, "Complete your\tprofile to get accurate diagnosis & suggestions.");
        statusOptionMapLandingPage.put(1001, "Add your doctor");
        statusOptionMapLandingPage.put(1002, "Request your doctor for HealthRADAR Monitoring");
        statusOptionMapLandingPage.put(1003, "Activate with Pre-Paid Card");
        statusOptionMapLandingPage.put(1004, "Your Lab Report is Ready.");
        // Holds a %s placeholder, so it must go through String.format with one argument. Without
        // the argument, String.format throws MissingFormatArgumentException, and the unformatted
        // text would show %s literally.
        statusOptionMapLandingPage.put(1005, "Last monitoring data is %s.");
        statusOptionMapLandingPage.put(1006, "Renew your HealthRADAR Monitoring.");
        statusOptionMapLandingPage.put(1007, "You have chat message from your Doctor.");
        statusOptionMapLandingPage.put(1008, "Start Self Monitoring");
        Collections.unmodifiableMap(statusOptionMapLandingPage);
    }

	public static final String SELF_UPLOAD_FEATURE_CALLING_FLAG="upload_feature_flag";
	
	public static final String VITALS_DEF = "VITAL";

	public static final String GENDER_FEMALE = "F";
	public static final String GENDER_MALE = "M";
	
	// Random lowercase alphanumeric code of the given length
	public static String getAlphaNumbericRandom(int length) {
		String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		String strResult = "";
		// Each appended character is chosen independently, so repeated characters are possible and
		// the result has exactly length characters.
		for (int i = 0; i < length; i++) {
			int x = random.nextInt(36);
			char z = ALPHABET.charAt(x);
			strResult = strResult + z;
		}
		return strResult;
	}

	public static final  String KEY_PHYSIO_CHAT="physioChat";
	public static final String KEY_PHYSIO_CHAT_DATE="physioChatDate";
	public static final String KEY_PT_CHAT="ptChat";
	public static final String KEY_PT_CHAT_DATE="ptChatDate";
	public static final String MESSAGE_TYPE_ALERT_LAB_PDF_UPLOADED="Alert_lab_report_pdf_uploaded";

	public static final String IS_HEALTH_RADAR="isHealthRADAR";
	public static final String PATIENT_VISIT_MODULE = "patientVisitModule";

	public static final String SELF_MONITORING_REMARK = "self_monitor";


	/**
	 * Visit sync and fetch endpoints on APPLICATION_CONTEXT_ROOT1. Their method names are
	 * case-sensitive path segments.
	 */
	public final static String SAVE_PATIENT_VISIT_SYNC_ADAPTER_FRAMEWORK_URL = APPLICATION_CONTEXT_ROOT1
			+ "savePatientVisitOnServer";

	public final static String GET_PATINT_VISIT_URL = APPLICATION_CONTEXT_ROOT1 + "GetPatientVisitsFromPatientRadar";

	public static final String ACCEPT = "Accept";
	public static final String ACCEPT_HEADER_CONSTANT = "Accept";
	public static final int ADD_FAV = 1001;
	public static final String ADMISSION_NOTES = "AdmissionNotes";
	public static final String ADMISSION_NOTES_STRING = "Admission Notes";
	/**
	 * A base without a trailing slash, unlike the other image bases, so callers must add "/"
	 * before a file name.
	 */
	public static final String APPLICATION_CONTEXT_ROOT_PDF_DOWNLOAD = "https://app.medora.example/flex/images";
	public static final String APPLICATION_JSON = "application/json";
	public static final int APPOINTMENT_MODULE_REQUEST_ONLINE_CONSULT = 85;
	public static final String APPUPDATE_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.AppUpdate.CUSTOM_INTENT";
	public static final String APPUPDATE_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.AppUpdate";
	public static final int APP_EXIT_TIME = 3000;
	public static final String BP_UNIT = "mmHg";
	public static final String BSA_UNIT = "m2";
	/**
	 * The same text as the platform's image-capture intent action, so an intent built from it
	 * starts a camera app.
	 */
	public static final String CAMERA_INTENT = "android.media.action.IMAGE_CAPTURE";
	public static final int CAMERA_VIDEO = 10;
	public static final int CARD_REQUEST_CODE = 46;
	public static final int CARE_PLAN_MESSAGE_ALERT = 142;
	/**
	 * Text placed between CDATA_OPEN and CDATA_CLOSE is not parsed as markup by an XML parser, so
	 * < and & inside it stay literal. The text itself must not contain "]]>".
	 */
	public static final String CDATA_CLOSE = "]]>";
	public static final String CDATA_OPEN = "<![CDATA[";
	public static final String CHART_TYPE = "ChartType";
	public static final int CHAT_ALERT_FOR_MONITORING_DATA = 9;
	public static final int CHAT_SENT_FROM_WEB_APP = 6;
	public static final String CHECK_INTERNET_CONNECTIVITY_STRING = "Please check your internet connection.";
	public static final int CLICK_TIME_PALSED = 2000;
	public static final String CLINICAL_EXAM = "Clinical Exam";
	public static final String CLINICAL_HISTORY = "Clinical History";
	public static final String COMPLAINT_HISTORY = "Complaint/History";
	/**
	 * COMPRESS_MAX_HEIGHT and COMPRESS_MAX_WIDTH equal MAX_HEIGHT and MAX_WIDTH below, 1920 and
	 * 1280. Changing one pair leaves the other unchanged.
	 */
	public static final float COMPRESS_MAX_HEIGHT = 1920.0F;
	public static final float COMPRESS_MAX_WIDTH = 1280.0F;
	public static final String CONDITION = "condition";
	public static final String CONSENT_DATA = "consent";
	/**
	 * A content provider authority. URIs built from it reach the provider only if the text matches
	 * the provider's registration character for character.
	 */
	public static final String CONTENT_AUTHORITY = "com.torvovel.patientapp.data.provider";
	/**
	 * HTTP header names are case-insensitive, so "Content-type" selects the same header as
	 * Content-Type. CONTENT_TYPE and CONTENT_TYPE_HEADER_CONSTANT are identical.
	 */
	public static final String CONTENT_LENGTH_HEADER_CONSTANT = "Content-Length";
	public static final String CONTENT_TYPE = "Content-type";
	public static final String CONTENT_TYPE_HEADER_CONSTANT = "Content-type";
	/**
	 * Digits and an underscore only, with no characters unsafe in file names. Values made with
	 * this pattern sort by time when compared as text.
	 */
	public static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
	public static final String DECIMAL_STRING = ".";
	public static final String DETAILS_SAVED_STR = "Details saved successfully";
	public static final String DIABETES_STRING = "Diabetes";
	public static final String DIAGNOSIS = "Diagnosis";
	public static final String DIAGNOSIS_COMMON_CATEGORY = "Common";
	public static final int DIAGNOSIS_COMMON_CATEGORY_ID = 204;
	public static final String DIAGNOSIS_OBJECT_CONSTANT = "DiagnosisObject";
	public static final String DISCHARGE_VISIT_TYPE = "Discharge Summary";
	public static final String DISCHARGE_VISIT_TYPE2 = "Discharge";
	public static final String DISEASE_SELECTION_URL = "https://app.medora.example/RestEasy/PatientWebService/saveDiseaseXMLForPPSW";
	public static final String DOCTOR_FEE_ARRAY = "radrafeeresult";
	public static final String DOCTOR_LIST_IN_APPOINTMENT_GCM = "doctorListInAppt";
	public static final int DOCTOR_SEARCH = 100;
	public static final int DOCTOR_SEARCH_CODE = 1;
	public static final int DOCTOR_SEARCH_CODE_INTENT = 10001;
	public static final String DOCTOR_SIGNATURE_API = "http://media.medora.example:8080/flex/images/signatures/";
	public static final String DOCTOR_SYNC_DATE_TIME_UTC = "doctor_sync_date_time_utc";
	public static final String DOMAIN = "domain";
	public static final String DOWNLOADING_PDF = "Downloading PDF Please Wait";
	public static final String DOWNLOAD_PROGRESS_STATUS_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.download_progress_status";
	public static final int DOWNLOAD_TXT_HORIZONTAL_PADDING = 15;
	public static final int DOWNLOAD_TXT_VERTICAL_PADDING = 10;
	/**
	 * DO_PATIENT_MOBILEVALIDATION is the bare service root, while DO_PATIENT_MOBILE_VALIDATION is
	 * the full method address. The names differ only by an underscore. RESEND_VERIFICATIONCODE and
	 * RESEND_VERIFICATION_CODE further down follow the same pattern.
	 */
	public static final String DO_PATIENT_MOBILEVALIDATION = "https://app.medora.example/RestEasy/PatientRadarWebService/";
	public static final String DO_PATIENT_MOBILE_VALIDATION = "https://app.medora.example/RestEasy/PatientRadarWebService/validatePatientMobileNumber";
	public static final String DRAFT_DATA_UTC = "draft_data_UTC";
	public static final String DUE = "Due";
	public static final String DURATION = "duration";
	public static final String DURATION_STRING = "Duration";
	public static final int ECG_REQUEST_CODE_INTENT = 10002;
	/**
	 * The search root that the endpoints declared earlier reach by qualified forward reference. It
	 * is a literal and is inlined into each of them.
	 */
	public static final String ELASTIC_SEARCH_APPLICATION_CONTEXT_ROOT = "https://app.medora.example/RestEasy/elasticSearchWebService/";
	public static final String END_TIME = "endTime";
	public static final String ENGLISH = "english";
	public static final String EVOLKOID = "torvovelIdForChat";
	public static final String TORVOVEL_ACCOUNT_ACCESS_TYPE = "Full access";
	public static final String TORVOVEL_DOC_SPECIFIC_FOLDER = "Medora documents";
	public static final String TORVOVEL_ID1 = "torvovelID";
	public static final String FAMILY_HISTORY_CATEGORY_NAME = "Family History";
	public static final String FEEDBACK_HDR = "Feedback";
	public static final String FEEDBACK_PARAM = "feedback";
	public static final String FETCHCOVIDQUES = "https://app.medora.example/RestEasy/PatientWebService/";
	public static final String FETCH_ALL_CHAT = "fetch_all_chat";
	public static final String FETCH_ALL_DOCTORSFORPASSCODE = "https://app.medora.example/RestEasy/PatientRadarWebService/";
	public static final String FETCH_CUISINE_URL = "https://app.medora.example/RestEasy/PatientRadarWebService/getCuisines";
	public static final String FETCH_DIET_COMBO_ITEMS_AGAINST_CONDITIONS = "https://app.medora.example/RestEasy/PatientRadarWebService/fetchDietComboItemsAgainstConditions";
	public static final String FETCH_DIET_COMBO_URL = "https://app.medora.example/RestEasy/PatientRadarWebService/fecthDietCombo";
	public static final String FETCH_DIET_DATA = "https://app.medora.example/RestEasy/PatientRadarWebService/fetchDietTaken";
	public static final String FETCH_DIET_DATAURL = "https://app.medora.example/RestEasy/PatientRadarWebService/";
	public static final String FETCH_DOCTOR_RADAR_FEE = "https://app.medora.example/RestEasy/PatientWebService/getRadarFeeForDoctor";
	public static final String FETCH_DR_PT_SELFMONITORING_URL = "https://app.medora.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring";
	public static final String FETCH_LAB_REPORT = "https://app.medora.example/RestEasy/PatientRadarWebService/fetchLabResult";
	public static final String FETCH_MEAL_ITEM_SIZE = "https://app.medora.example/RestEasy/PatientRadarWebService/getDietItemSizes";
	public static final String FETCH_PATIENT_PT_IMMUNIZATION_DATA_URL = "https://app.medora.example/RestEasy/PatientWebService/fetchPatientPtImmunizationData";
	public static final String FETCH_PATIENT_VISIT_URL = "https://app.medora.example/RestEasy/PatientWebService/fetchPatientVisitAtFirstTimeFromPatientRadar";
	public static final String FETCH_PATIENT_VITALS_DATA_URL = "https://app.medora.example/RestEasy/PatientWebService/getPatientVitalsThroughWebService";
	public static final String FETCH_PAYMENT_DETAILS_FOR_DOCTOR_URL = "https://app.medora.example/RestEasy/v1/paymentGateway/";
	public static final String FETCH_PREFERENCE_URL = "https://app.medora.example/RestEasy/PatientRadarWebService/fetchDietOrMealPreference";
	public static final String FIRST_PARAMETER_CONSTANT = "first";
	public static final String FOLLOW_UP_TAG = "FollowUP";
	public static final String FREQUENCY = "frequency";
	public static final String FULL_DATA_ACCESS = "fullDataAccess";
	public static final int GALLERY_PDF = 4;
	public static final String GETDOCTORSEARCHCITY = "https://app.medora.example/RestEasy/PatientRadarWebService/getCityLocationLangaugeFee";
	public static final String GET_APPOINTMENT_LIST = "https://app.medora.example/RestEasy/PatientRadarWebService/getAppointmentList";
	public static final String GET_APPOINTMENT_LIST_FOR_DOCTOR = "https://app.medora.example/RestEasy/PatientRadarWebService/getAppointmentListForDoctor";
	public static final String GET_TORVOVEL_SUPPORT_DETAIL = "https://app.medora.example/RestEasy/PatientWebService/toGetMedoraSupportDetails";
	public static final String GET_PATIENT_DETAILS = "https://app.medora.example/RestEasy/v1/paymentGateway/getPatientDetails";
	public static final String GET_PAYPAL_PAYMENT_STATUS = "https://app.medora.example/RestEasy/v1/paymentGateway/getPayPalPaymentStatus";
	public static final String GET_PAYPAL_PAYMENT_STATUS_ORDER_ID = "https://app.medora.example/RestEasy/v1/paymentGateway/getPaymentStatusOrderID";
	public static final String GREATER_THAN = ">";
	public static final String GREEN_COLOR_TAB = "#26C6DA";
	public static final String HEADING = ")))))heading";
	public static final int HEALTH_MONITOR_ALERT_INDEX = 29;
	public static final int HEALTH_MONITOR_APPROVAL_INDEX = 137;
	public static final String HEALTH_MONITOR_CODE = "health_monitor_code";
	public static final int HEALTH_MONITOR_RENEW_INDEX = 136;
	public static final String HEIGHT = "Height";
	public static final String HISTORY_OBJECT_CONSTANT = "historyObject";
	public static final String HLTRADARACTIVATIONCODE = "https://app.medora.example/RestEasy/PatientRadarWebService/getActivationCode";
	public static final String HYPHEN = "-";
	/**
	 * A MIME wildcard that matches any image subtype when used as an intent type.
	 */
	public static final String IMAGE_INTENT_TYPE = "image/*";
	public static final String IMMUNIZATION_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadImmunizationProgress.CUSTOM_INTENT";
	public static final String IMMUNIZATION_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadImmunizationProgress.Progress";
	public static final String IMMUNIZATION_MODULE = "immunizationModule";
	public static final String IMMUNIZATION_STRING = "Immunization";
	public static final String INDEX_TO_UPDATE_CHAT_STATUS = "Tab_changed_status";
	public static final String INSTRUCTION = "Instruction";
	public static final String INVALID_VALUE_MSG = "Invalid Value";
	public static final int INVESTIGATION_ID_PICTURE = 86;
	public static final int INVESTIGATION_ID_VIDEO = 85;
	public static final String ISCOUNTRYNAME = "isCountryName";
	public static final String ISHEALTHRADAR_DATA = "isHealthRADAR_data";
	public static final String ISLOCK = "isLock";
	public static final String ISLOCKSELECTTIME = "isLockSelectTime";
	public static final String IS_COMPLAINT_SELECTED = "isComplaintSelected";
	public static final String IS_CONNECTED = "isConnected";
	public static final String IS_DEVICE_TIME_SYNC_WITH_SERVER_TIME = "isdeviceTimeSynServerTime";
	public static final String IS_FIRST_TIME_PROFILE = "isFirstTimeProfile";
	public static final String IS_FROM_SERVER = "isFromServer";
	public static final String IS_GOT_IT = "got_it";
	public static final String IS_NEW_VERSION_AVAILABLE = "isNewVersionAvailable";
	public static final String IS_PATIENT_REGISTER = "isPatientRegister";
	public static final String KEY_CLINIC_NAME = "clinic_name";
	public static final String LAB = "LAB";
	public static final String LABEL = "Lbl";
	public static final String LABEL_STRING = "lbl";
	public static final String LAB_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadLabProgress.CUSTOM_INTENT";
	public static final String LAB_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadLabProgress.Progress";
	public static final String LAB_REPORT_LIST = "labreport_list";
	public static final int LAB_RESULT_FOLDER_FLAG = 3;
	public static final String LANDINGSCREEN = "landingScreen";
	public static final String LAST_SYNCHRONIZATION_TIME_FROM_SERVER = "last_synchronized_time_from_server";
	public static final String LESS_THAN = "<";
	public static final String LICENSE_AGREEMENT_STATUS = "licenseAgreementStatus";
	public static final String LOCATION_SOCIAL_HX = "Social History";
	public static final String LOCKCOUNT = "lockCount";
	public static final String LOCKTIMESTAMP = "lockTimeStamp";
	public static final String LOCK_CODE_INCORRECT = "Security code does not match with Confirm security code!";
	public static final String LOCK_FEEDBACK_COUNT = "lockFeedbackCount";
	public static final String LONG_STRING = " LONG ";
	public static final String MAC_ADDRESS = "macAddress";
	public static final String MANAGEMENT = "Management";
	public static final String MAP_DOCTOR_PATIENT_IN_CHAT_LIST = "https://app.medora.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList";
	public static final float MAX_HEIGHT = 1920.0F;
	public static final float MAX_WIDTH = 1280.0F;
	public static final String MEAL_PREFERENCES = "MEAL_PREFERENCES";
	public static final String MEAL_PREFERENCE_TXT = "preference";
	public static final String MEDICINE_PARTIAL_STR_SEARCH_FROM_ES = "https://app.medora.example/RestEasy/elasticSearchWebService/partialMedicineSearchFromElasticSearch";
	public static final String MESSAGE_RECEIVER_INTENT_ACTION = "message_action";
	public static final String MESSAGE_TYPE_PRESCRIPTION = "Prescription";
	public static final String MG_PER_M2_UNIT = "mg/m2";
	public static final String MIME_TYPE_CONSTANT = "application/json";
	public static final String MIN_PATIENT_VISIT_ID_PARAMETER = "minPatientVisitID";
	public static final String MONITORING_BY = "Monitoring By";
	public static final String MONITORING_LANGUAGE = "monitoring_language";
	public static final String MONTH = "month";
	public static final String MSGCOUNT = "msgCount";
	public static final String MULTI_EDIT_UI = "multiEditText";
	public static final String NEW_ZEALAND_PATIENT_LOGIN = "https://203.0.113.10.nip.io/";
	public static final int NOTIFICATION_ID = 555;
	public static final String Notes = "notes";
	public static final String OF = "oF";
	public static final String OFFLINE_MODE_STRING = "Internet connection is unavailable.";
	public static final String OFF_APPOINTMENT_TYPES = "OFF";
	public static final int OFF_APPOINTMENT_TYPES_STATUS = 13;
	public static final String ON_CREATE = "onCreate";
	public static final String OPD_APPOINTMENT_DATE = "appointmentDate";
	public static final String OPEN_TOK_SERVICE_START_CASE = "onStartCommandCases";
	public static String PARAM_AUTHTOKEN_TYPE = "ParamAuthTokenType";
	public static String PARAM_USER_PASS = "USER_PASS";
	public static final String PARENT_ID = "parentId";
	public static final String PAST_HISTORY_CATEGORY_NAME = "Past History";
	public static final String PATIENTAPP_HASH_KEY = "YOUR_APP_HASH_KEY";
	public static final String PATIENT_BMI_UPDATE_INTENT_RECIEVER_ACTION = "com.torvovel.patient_patient_bmi_update_reciever_action";
	public static final String PATIENT_CITY_STRING = "ptCityName";
	public static final String PATIENT_CITY_ZIPCODE = "pincode";
	public static final String PATIENT_COUNTRY_STRING = "ptCountryName";
	public static final String PATIENT_DETAIL_INFO = "patientInfoDetails";
	public static final String PATIENT_EMER_CONTACT_STRING = "ptEmergencyContactPrimaryPhone";
	public static final String PATIENT_EMER_NAME_STRING = "ptEmergencyContactName";
	public static final String PATIENT_TORVOVEL_ID_STRING = "torvovelId";
	public static final String PATIENT_FATHER_NAME_STRING = "ptFather";
	public static final String PATIENT_FINANCER_CONTACT_STRING = "ptPaymentResponsibilityContact";
	public static final String PATIENT_FINANCER_NAME_STRING = "ptPaymentResponsibility";
	public static final String PATIENT_GENDER = "ptGender";
	public static final String PATIENT_HEALTH_RADAR_VISIT = "HealthRADAR Patient";
	public static final String PATIENT_HOME_PHONE_STRING = "ptHomePhone";
	public static final String PATIENT_IDS = "ptIDs";
	public static final String PATIENT_IMAGE_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT";
	public static final String PATIENT_IMAGE_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.FetchPatientImage.Progress";
	public static final String PATIENT_IMAGE_LOADING_PROGRESS_BAR_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT";
	public static final String PATIENT_IMAGE_LOADING_PROGRESS_BAR_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.FetchPatientImageProgressBar.Progress";
	public static final int PATIENT_IMMUNIZATION_FROM_WEB_INDEX = 95;
	public static final String PATIENT_LIST_MODULE = "patient_list_module";
	public static final String PATIENT_LIST_PARAMETER = "patientList";
	public static final String PATIENT_LOCAL_SQLITEID = "patient_local_sqlite_id";
	public static final String PATIENT_LOGIN = "https://app.medora.example/RestEasy/PatientRadarWebService/";
	public static final String PATIENT_NAME_STRING = "patientName";
	public static final String PATIENT_NOTES = "Patient Notes";
	public static final String PATIENT_OTHERID_DETAIL_STRING = "ptOtherIdDetails";
	public static final String PATIENT_OTHERID_LABEL_STRING = "ptOtherIdlabel";
	public static final String PATIENT_PAYMENT_DETAILS = "patientPaymentDetails";
	public static final String PATIENT_PHONE_STRING = "ptPhone";
	public static final String PATIENT_PROFILE_EDIT_MODULE = "patientProfileEditModule";
	public static final String PATIENT_PROFILE_IMAGE_STRING = "ptProfilePic";
	public static final String PATIENT_REGISTRATION_DATE = "registratonDate";
	public static final String PATIENT_REGISTRATION_SOURCE = "registrationSource";
	public static final String PATIENT_REGISTRATION_SUCCESS_ALERT = "We have sent you an SMS with Security Code to your mobile number. Please enter security code to activate your account";
	public static final String PATIENT_SQL_LITE_ID = "patient_sql_lite_id";
	public static final String PATIENT_SQL_LITE_VISIT_ID = "patient_sql_lite_visit_id";
	public static final String PATIENT_STATE_STRING = "ptStateName";
	public static final String PATIENT_VISIT_LIST_PARAMETER = "patientVisitList";
	public static final String PATIENT_WEIGHT_UPDATE_INTENT_RECIEVER_ACTION = "com.torvovel.patient_patient_weight_update_reciever_action";
	public static final String PAYMENT_APPLICATION_CONTEXT_ROOT = "https://app.medora.example/RestEasy/v1/paymentGateway/";
	public static final String PAYMENT_CONFIRMATION_URL = "https://app.medora.example/RestEasy/PaymentGateWayWebService/getPaymentStatuOrderIdForPatientPayment";
	public static final int PENDING_APPOINTMENTS = 16;
	public static final String PHYSIOLISTFORCHAT = "physioListForChat";
	public static final String PHYSIO_NAME = "physioName";
	public static final String PICK_ACTION = "Pick action";
	public static final String PLAY_STORE_UPGRADE = "playStoreUpgrade";
	/**
	 * Ends with "id=", so appending an application package name completes the store page address.
	 */
	public static final String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";
	public static final String PREFFERED_LANGUAGE = "preffered_language";
	public static final String PRIORITY = "priority";
	public static final String PROCESS_STRING = "Sending..";
	public static final String PROFILEPTADDRESS = "profilePtAddress";
	public static final String PROFILEPTAGE = "profilePtAge";
	public static final String PROFILEPTCARDNUMBER = "profilePtCardNumber";
	public static final String PROFILEPTCELLPHONE = "profilePtCellPhone";
	public static final String PROFILEPTCITYNAME = "profilePtCityName";
	public static final String PROFILEPTCOUNTRYNAME = "profilePtCountryName";
	public static final String PROFILEPTDOB = "profilePtDob";
	public static final String PROFILEPTEMAIL = "profilePtEmail";
	public static final String PROFILEPTEMERGENCYCONTACTNAME = "profilePtEmergencyContactName";
	public static final String PROFILEPTEMERGENCYCONTACTPRIMARYPHONE = "profilePtEmergencyContactPrimaryPhone";
	public static final String PROFILEPTFATHER = "profilePtFather";
	public static final String PROFILEPTHOMEPHONE = "profilePtHomePhone";
	public static final String PROFILEPTID = "profilePtId";
	public static final String PROFILEPTNAME = "profilePtName";
	public static final String PROFILEPTOTHERIDDETAILS = "profilePtOtherIdDetails";
	public static final String PROFILEPTOTHERIDLABEL = "profilePtOtherIdlabel";
	public static final String PROFILEPTPAYMENTRESPONSIBILITY = "profilePtPaymentResponsibility";
	public static final String PROFILEPTSEX = "profilePtSex";
	public static final String PROFILEPTSTATENAME = "profilePtStateName";
	public static final int PROFILE_BUILDER_CODE = 3;
	public static final String PT_CASE_ID_PARAM = "ptc";
	public static final String PT_ICU_DETAIL = "ptIcuDetails";
	public static final String PT_INVESTIGATION_ID = "ptInvestigationID";
	public static final String PT_UNVERIFIED_STATUS = "Unverified";
	public static final String QUANTITY = "quantity";
	public static final String RADAR_DOCTOR_DOWNLOAD_FLAG = "radar_doctor_download";
	public static final String RADAR_DOCTOR_MODULE = "radar_doctor_module";
	public static final String RECEPTION_NOTES = "ReceptionNotes";
	public static final String RECEPTION_NOTES_STRING = "Reception Notes";
	public static final int RECHARGE_TMO_ACCOUNT_FROM_WEB_INDEX = 23;
	/**
	 * A fixed literal path with the word todayDate in it, not a date. RX_PDF_LOCATION above
	 * computes a date and has no leading slash.
	 */
	public static final String RECORD_PDF_LOCATION = "/Medora Patient/RxPdf/todayDate/";
	public static final String REFRESH_ALERT_LIST_NAME = "com.torvovel.Alert.ToRefresh";
	public static final String REFRESH_PTVISIT_LIST_BROADCASTRECEIVER_ACTION = "com.torvovel.PtVisit.CUSTOM_INTENT";
	public static final String REFRESH_PTVISIT_LIST_BROADCASTRECEIVER_NAME = "com.torvovel.EvMob.PtVisit.ToRefresh";
	public static final String REFRESH_RADAR_LIST_ACTION = "com.torvovel.Radar.CUSTOM_INTENT";
	public static final String REFRESH_RADAR_LIST_NAME = "com.torvovel.Radar.ToRefresh";
	public static final String REMOTE_CONSULT_FLAG = "remote_consult";
	/**
	 * Two durations in the same unit: 80000 for one path and 45000 for the path from a receiver.
	 */
	public static final int REMOVE_VIDEO_HANDLER_DURATION = 80000;
	public static final int REMOVE_VIDEO_HANDLER_DURATION_FROM_RECEIVER = 45000;
	public static final String REQUEST = "request";
	public static final int REQUEST_CODE = 9;
	public static final String RESEND_VERIFICATIONCODE = "https://app.medora.example/RestEasy/PatientRadarWebService/";
	public static final String RESEND_VERIFICATION_CODE = "https://app.medora.example/RestEasy/PatientRadarWebService/resendVerificationCode";
	public static final String RESET_CODE_INCORRECT = "Enter pin is incorrect!";
	public static final String RESULT = "Result";
	public static final String RESULT_STRING = "Result";
	public static final String ROBOTIC_CHECKIN_TYPE = "Robotic Triage";
	public static final String ROBOTIC_TRIAGED = "Robotic Traiged";
	public static final String SAVE_CUSTOM_MEAL_URL = "https://app.medora.example/RestEasy/PatientRadarWebService/saveCustomMeal";
	public static final String SAVE_DIET_DATA = "https://app.medora.example/RestEasy/PatientRadarWebService/saveDietTaken";
	public static final String SAVE_HELP_FEEDBACK = "https://app.medora.example/RestEasy/PatientRadarWebService/saveHelpFeedback";
	public static final String SAVE_IN_PT_IMMUNIZATION_URL = "https://app.medora.example/RestEasy/PatientWebService/saveInPtImmunization";
	public static final String SAVE_PATIENT_URL = "https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration";
	public static final String SAVE_PREFERENCE_URL = "https://app.medora.example/RestEasy/PatientRadarWebService/saveDietPreferenceAndTarget";
	public static final String SEARCH_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadSearchDataProgress.CUSTOM_INTENT";
	public static final String SEARCH_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadSearchDataProgress.Progress";
	public static final String SEARCH_DOCTOR_ADDRESS_RETURN_PARAMETER = "SelectedDoctorsAddress";
	public static final String SEARCH_DOCTOR_CLINIC_RETURN_PARAMETER = "SelectedDoctorsClinic";
	public static final String SEARCH_DOCTOR_DISCLAMIMER_PARAMETER = "SelectedDoctorDisclaimer";
	public static final String SEARCH_DOCTOR_EDUCATION_RETURN_PARAMETER = "SelectedDoctorsEducation";
	public static final String SEARCH_DOCTOR_ID_RETURN_PARAMETER = "SelectedDoctorsId";
	public static final String SEARCH_DOCTOR_IMAGE_RETURN_PARAMETER = "SelectedDoctorsImageBitmap";
	public static final String SEARCH_DOCTOR_INSTRUCTION_RETURN_PARAMETER = "SelectedDoctorsInstruction";
	public static final String SEARCH_DOCTOR_INTEREST_RETURN_PARAMETER = "SelectedDoctorsInterest";
	public static final String SEARCH_DOCTOR_IN_TORVOVEL = "https://app.medora.example/RestEasy/PatientRadarWebService/searchDoctorInMedora";
	public static final String SEARCH_DOCTOR_NAME_RETURN_PARAMETER = "SelectedDoctorsName";
	public static final String SEARCH_DOCTOR_PASSWORD_RETURN_PARAMETER = "SelectedDoctorsPassword";
	public static final String SEARCH_DOCTOR_PRESENT_RETURN_PARAMETER = "SelectedDoctorsPresent";
	public static final String SEARCH_DOCTOR_SPECIALITY_RETURN_PARAMETER = "SelectedDoctorsSpeciality";
	public static final String SEARCH_DOCTOR_TITLE_RETURN_PARAMETER = "SelectedDoctorsTitle";
	public static final String SEARCH_DOCTOR_USERNAME_RETURN_PARAMETER = "SelectedDoctorsUsername";
	public static final String SEARCH_REFER_TO_DOCTOR_RETURN_PARAMETER = "SelectedReferToDoctor";
	public static final String SEARCH_RX_RETURN_PARAMETER = "SelectedRx";
	public static final String SEARCH_VACCINATION_RETURN_PARAMETER = "SelectedVaccination";
	public static final String SECTION_LIST = "SectionList";
	public static final String SECTION_LISTS = "SectionLists";
	public static final String SECTION_TITLE = "section_title";
	public static final String SECURITY_CODE_CONFIRMATION_ALERT = "Security code will be sent to you registered email account. If no email account is registered, code will be sent to Medora Admin";
	public static final String SECURITY_CODE_PARAM = "securityCode";
	public static final String SELECTED_EMR_COMPLAINT = "Selected_EMR_Complaint";
	public static final String SELECTED_LANGUAGE = "selectedLanguage";
	public static final String SELECTED_LANGUAGE_SHORT = "selectedLanguageShort";
	public static final String SELECTED_OPTIONS_RETURN_PARAMETER = "SelectedOptions";
	public static final String SELF = "Self";
	public static final String SELF_MONITORING_NAME = "Self Monitoring";
	public static final int SEND_PAYMENT_DETAIL_ALERT_TO_DOC_INDEX = 86;
	public static final String SEND_SECURITY_CODE_TO_UNLOCK_APP = "https://app.medora.example/RestEasy/PatientRadarWebService/sendSecurityCodeToUnlockApp";
	public static final String SERVICE_DURATION = "serviceDuration";
	public static final String SERVICE_DURATION_MODE = "serviceDurationUOM";
	public static final String SERVICE_NAME = "service_name";
	public static final String SERVICE_TARRIF_ID = "eb_service_tarrif_id";
	public static final String SETTINGS_ABOUT = "About";
	public static final String SETTINGS_HDR = "Settings";
	public static final int SHARE_MONITORING_DATA_INDEX = 9;
	public static final String SHARE_VISIT_MULTIMEDIA = "https://app.medora.example/RestEasy/PatientWebService/referBundle";
	public static final String SHARING_CODE = "selfUploadSharingCode";
	public static final String STAGING = "Staging";
	public static final String STANZAID = "stanzaId";
	public static final String START_TIME = "startTime";
	public static final String SUBSCRIPTION_AMOUNT = "subscription_amount";
	public static final String SUBSCRIPTION_DURATION = "subscription_duration";
	public static final String SUBSCRIPTION_DURATION_MODE = "subscription_duration_mode";
	public static final String SUGGESTED_TREATMENT_NOTE_CONSTANT = "suggestedTreatmentNotes";
	/**
	 * Sync flags 0 and 1, stored as ints. SYNC_TIME starts at 0L, as a long.
	 */
	public static final int SYNC_FLAG_OFF = 0;
	public static final int SYNC_FLAG_ON = 1;
	public static final long SYNC_TIME = 0L;
	public static final String TARGET_MEAL_TXT = "target";
	public static final String TEXT_WEIGHT = "Weight";
	/**
	 * Used with String.matches, which must match the whole string. {3}+ is a possessive quantifier
	 * that, with a fixed count, acts like {3}. "101.2" and "101" match, while "98.6" and "101.25"
	 * do not.
	 */
	public static final String THREE_INTEGER_ONE_DECIMAL_PATTERN = "\\d{3}+(\\.\\d{1})?";
	public static final String TODAY_DATE_IN_LONG = "todayDateInLong";
	public static final int TONE_GENERATOR_STREAM_TYPE = 3;
	public static final int TONE_GENERATOR_VOULME = 200;
	public static final String TRASACTION_ID = "transcationID";
	public static final String TREATMENT_NOTES = "TreatmentNotes";
	public static final String TRIAGING_CARD_DATA = "triagingCardData";
	/**
	 * Exactly two integer digits with an optional single decimal. "98.6" matches and "101.2" does
	 * not.
	 */
	public static final String TWO_INTEGER_ONE_DECIMAL_PATTERN = "\\d{2}+(\\.\\d{1})?";
	/**
	 * Two or three integer digits with an optional single decimal. "98.6" and "101.2" match, while
	 * "9" and "1000" do not.
	 */
	public static final String TWO_OR_THREE_INTEGER_ONE_DECIMAL_PATTERN = "\\d{2,3}+(\\.\\d{1})?";
	public static final String UNLOCK_CODE_INCORRECT = "Unlock code incorrect!";
	public static final int UNLOCK_SECURITY_CODE_LIMIT = 3;
	public static final String UPDATE_APPOINTMENT_SYNC_FLAG = "https://app.medora.example/RestEasy/PatientRadarWebService/updateAppointmentSyncFlag";
	public static final String UPDATE_FAMILY_MEMBER_STATUS = "https://app.medora.example/RestEasy/PatientWebService/updateFamilyMemberStatus";
	public static final String UPDATE_ZOOM_FCM_NOTIFCATION = "https://app.medora.example/RestEasy/openTokWebService/zoomPatientNotificationStatus";
	public static final String URI_ID_SEPERATOR_SYMBOL = "/";
	public static final int VACCINATION_ALERT_TO_PT_INDEX = 119;
	public static final String VIDEO_CHAT_CONTEXT_ROOT = "https://app.medora.example/RestEasy/openTokWebService/";
	public static final String VIDEO_COMPRESSION_CONSTANT = "videoCompression";
	public static final String VISIT_PDF_BYTE = "visitPdfByte";
	public static final String VISIT_UPDATE_STATUS = "visit_update_status";
	public static final String VITALS = "Vitals";
	public static final String VITALS_LAST_SYNCHRONIZATION_TIME_FROM_SERVER = "vitals_last_sync_date_time";
	public static final String VITALS_NODE = "Vitals";
	public static final String VITALS_SAVED = "vitalsaved";
	public static final String VITAL_LOADING_BROADCAST_RECEIVER_INTENT_ACTION = "com.torvovel.EvMob.LoadVitalProgress.CUSTOM_INTENT";
	public static final String VITAL_LOADING_BROADCAST_RECEIVER_INTENT_NAME = "com.torvovel.EvMob.LoadVitalProgress.Progress";
	public static final String VITAL_TABULAR_FORM = "VITAL_TABULAR";
	public static final String WAIT_FOR_SYNC_DATA = "Please wait while data is Synchronized.";
	public static final String WEEK = "week";
	public static final String WEIGHT = "Weight";
	public static final String WEIGHT_UNIT = "kg";
	public static final String WEIGHT_UNIT_LBS = "lbs";
	public static final int WELCOME_MESSAGE_FOR_PATIENT = 39;
	public static final String WNL = "WNL";
	public static final String YEAR = "year";

	/**
	 * Mutable statics. The three message-state values (1 has more, 2 has no more, 0 not checked)
	 * are compared by value, so changing one breaks any stored state holding the old number.
	 */
	public static String HealthRADAR_INITIATED = "HealthRADAR Initiated";
	public static int serverHasMessagesStatus = 1;
	public static int serverHasNoMoreMessages = 2;
	public static int serverMessagesNotChecked = 0;
	/**
	 * Each element is already single-quoted and comma-joined. Element 2 holds two values, so
	 * splicing it into a SQL IN list covers both types, while the other elements cover one each.
	 */
	public static final String[] filterValues = { "'All'", "'Text'", "'Monitoring','Prescription'", "'Appointment'",
			"'Urgent'" };
	public static String VISIT_LIST = "visitList";
	public static String MULTIMEDIA_LIST = "multiMediaList";

	/**
	 * Frequency abbreviation to display text, with case-sensitive keys. get("od") returns "Once a
	 * day", while get("OD") returns null. Many keys map to themselves, so a lookup that succeeds
	 * can still return the input text unchanged.
	 */
	public static final HashMap<String, String> RxDoseageMap = new HashMap<String, String>();

	static {
		RxDoseageMap.put("frequency", "frequency");
		RxDoseageMap.put("od", "Once a day");
		RxDoseageMap.put("bid", "Two times a day");
		// The value has a leading space, which appears in any text built by direct concatenation.
		RxDoseageMap.put("tid", " Three times a day");
		RxDoseageMap.put("qid", "Four times a day");
		RxDoseageMap.put("HS", "At bed time");
		RxDoseageMap.put("AD", "AD");
		RxDoseageMap.put("weekly", "weekly");
		RxDoseageMap.put("Once", "Once");
		RxDoseageMap.put("monthly", "monthly");
		RxDoseageMap.put("fortnightly", "fortnightly");
		RxDoseageMap.put("In", "In");
		RxDoseageMap.put("for", "for");
		RxDoseageMap.put("SoS", "SoS");
		RxDoseageMap.put("Stat", "Stat");
		RxDoseageMap.put("ac", "ac");
		RxDoseageMap.put("pc", "pc");
		RxDoseageMap.put("every", "every");
		RxDoseageMap.put("8 times", "8 times");
		RxDoseageMap.put("7 times", "7 times");
		RxDoseageMap.put("6 times", "6 times");
		RxDoseageMap.put("5 times", "5 times");
		RxDoseageMap.put("4 times", "4 times");
		RxDoseageMap.put("3 times", "3 times");
		RxDoseageMap.put("2 times", "2 times");
		RxDoseageMap.put("1 times", "1 times");
		Collections.unmodifiableMap(RxDoseageMap);
	}

	/**
	 * Seven activity labels to multipliers. "Extra Active" and "Extremely Active" map to the same
	 * 1.950. Looking up a label missing from this map returns null.
	 */
	public static final Map<String, Double> physicalActivity = new HashMap<String, Double>();

	static {
		physicalActivity.put("Extra Active", 1.950);
		physicalActivity.put("Very Active", 1.725);
		physicalActivity.put("Moderately Active", 1.55);
		physicalActivity.put("Lightly Active", 1.375);
		physicalActivity.put("Extremely Active", 1.950);
		physicalActivity.put("Sedentary", 1.200);
		physicalActivity.put("Bed Ridden", 1.000);
		Collections.unmodifiableMap(physicalActivity);
	}

	/**
	 * Lower-case markers. Callers compare lower-cased input against these entries.
	 */
	public static final String[] OTHER_ARRAY = { "other", "others", "medicine" };
	/**
	 * Mixed-case labels with two spellings of one item ("Problem List" and "ProblemLIst"), so an
	 * exact comparison catches either form.
	 */
	public static final String[] doNotDisplayItemArr = { "Problem List", "Treatment Taken", "Aggravating Factors",
			"Relieving Factors", "ProblemLIst", "Duration" };
	/**
	 * A mutable counter shared by the whole process. It starts at 0 and is not reset here.
	 */
	public static int countVariable = 0;

	/**
	 * "#.##" keeps at most two decimals and drops trailing zeros. 3.14159 becomes "3.14" and 2.50
	 * becomes "2.5".
	 */
	public static final DecimalFormat twoDecimalPlaceFormater = new DecimalFormat("#.##");
	/**
	 * odOsItemsArr, sightItemsArr and nonsightItemsArr are lower-case name lists. The capitalized
	 * keys in cardKXmlNodeNameMap ("Power of previous glasses") differ in case from the entries
	 * here, so moving a value between them needs case conversion.
	 */
	public static final String[] odOsItemsArr = { "tonometry", "keratometry", "biometry", "visual acuity", "pachymetry",
			"retinoscopy" };
	public static final String[] sightItemsArr = { "refraction", "power of previous glasses", "pmt" };
	public static final String[] nonsightItemsArr = { "cycloplegic" };

	/**
	 * Display label to XML child node name. "Distance Vision" and "Near Vision" both map to
	 * "Vision", so the node name alone cannot identify which label produced it.
	 */
	public static final Map<String, String> OSODchildNodeNameMap = new HashMap<String, String>();

	static {
		OSODchildNodeNameMap.put("Distance Sph.", "Sph");
		OSODchildNodeNameMap.put("Distance Cyl.", "Cyl");
		OSODchildNodeNameMap.put("Distance Axis", "Axis");
		OSODchildNodeNameMap.put("Distance Vision", "Vision");
		OSODchildNodeNameMap.put("Near Vision", "Vision");
		Collections.unmodifiableMap(OSODchildNodeNameMap);
	}

	/**
	 * Display label to XML node name. "Power of previous glasses" becomes
	 * "PowerOfPreviousGlasses", and the other two map to themselves.
	 */
	public static final Map<String, String> cardKXmlNodeNameMap = new HashMap<String, String>();

	static {
		cardKXmlNodeNameMap.put("Refraction", "Refraction");
		cardKXmlNodeNameMap.put("Power of previous glasses", "PowerOfPreviousGlasses");
		cardKXmlNodeNameMap.put("PMT", "PMT");
		Collections.unmodifiableMap(cardKXmlNodeNameMap);
	}

	/**
	 * "dd.MMM" has no year. Parsing such text yields a date in the formatter's default year, so
	 * callers must supply the year themselves.
	 */
	public static final SimpleDateFormat dateFormatddMMM = new SimpleDateFormat("dd.MMM");
	/**
	 * A mutable long that starts at 0L. Every reader in the process sees the last assigned value.
	 */
	public static long REFRESH_WAIT_TIME = 0L;
	public static final SimpleDateFormat globalDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat hhmm_am_pm_formatter = new SimpleDateFormat("hh:mm a");
	public static final SimpleDateFormat dateFormatMMMyyyy = new SimpleDateFormat("MMM.yyyy");
	/**
	 * Mutable state shared by the whole process. It starts at 0, and every reader sees the latest
	 * value.
	 */
	public static int SELECTEDECAMPID = 0;
	public static String DOSAGE_STRING = "Dosage...";

	/**
	 * Static nested classes that group keys by area, read as ConstantDef.HomeScreen.CONSULTTYPE
	 * and so on. Their fields do not clash with outer fields of the same name.
	 */
	public static class HomeScreen {
		public static final String CONSULTTYPE = "consultType";
		public static final String ONLINECONSULT = "onlineConsult";
		public static final String VISTCONSULT = "visitConsult";
	}

	/**
	 * HealthRADAR.COVID_VACCINATION and HealthRADAR.DIET repeat outer constants with the same
	 * text. Either form matches the same values.
	 */
	public static class HealthRADAR {
		public static final String ACTIVITY = "Physical Activity";
		public static final String BASELINE = "Health Baseline";
		public static final String COVID_VACCINATION = "COVID Vaccination";
		public static final String DAILY_ACTIVITY = "Daily Physical Activity";
		public static final String DIET = "Diet";
		public static final String ECG = "ECG";
		public static final String ECG_REPORT = "ECG Report";
		public static final String HEALTHRADAR = "HealthRADAR";
		public static final String NUTRITION = "Nutrition";
		public static final String OPTION = "Option";
	}

	public static class PROFILE_BUILDER {
		public static final String BMI = "BMI";
		public static final String HEIGHT = "Height";
		public static final String PREFERENCE = "preference";
		public static final String PROFILE_BUILDER = "Profile Builder";
		public static final String WEIGHT = "Weight";
	}

	/**
	 * Vitals.SPO2 is "SPO2", while the outer SPO2 is "SpO2". An equals comparison between the two
	 * fails, so code must use the one that matches its data source.
	 */
	public static class Vitals {
		public static final String BLOOD_PRESSURE = "Blood Pressure";
		public static final String FASTING_BLOOD_GLUCOSE = "Fasting Blood Glucose";
		public static final String FASTING_SUGAR = "Fasting Sugar";
		public static final String HEIGHT = "Height";
		public static final String PULSE = "Pulse";
		public static final String RESPIRATORY_RATE = "Respiratory Rate";
		public static final String SPO2 = "SPO2";
		public static final String SYMPTOMS = "Symptoms";
		public static final String TEMPERATURE = "Temperature";
		public static final String VITALS = "Vitals";
		public static final String WEIGHT = "Weight";
	}

}
