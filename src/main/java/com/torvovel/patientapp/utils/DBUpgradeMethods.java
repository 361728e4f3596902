package com.torvovel.patientapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.DoctorSearchFilterEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.PaymentDetailsContract;
import com.torvovel.patientapp.entity.PtVitals;
import com.torvovel.patientapp.entity.selfTriaging.TempCardData;

public class DBUpgradeMethods {


    /**
     * Columns for one_view_table, split between the 286-to-287 and 287-to-288 steps; the order
     * declared here matches neither step's execution order. Each statement needs one_view_table,
     * which CREATE_TABLE_ONE_VIEW builds in the 263-to-264 step. ADD COLUMN appends the column at
     * the end of the table, and rows already stored get NULL unless the statement declares a
     * DEFAULT.
     */
    private static final String ALTER_ONE_VIEW_TABLE_KEY_PDF_UPLOAD_RESULTS_ID = "ALTER TABLE one_view_table ADD pt_lab_order_pdf_upload_results_id INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_PDF_THUMBNAIL_ID = "ALTER TABLE one_view_table ADD pdf_thumbnail_id TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_PDF_ORIGINAL_ID = "ALTER TABLE one_view_table ADD pdf_original_id TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_PATIENT_CARD_NUMBER = "ALTER TABLE one_view_table ADD patient_card_number TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_LAB_ID = "ALTER TABLE one_view_table ADD lab_id INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_LAB_NAME = "ALTER TABLE one_view_table ADD lab_name TEXT";
    /**
     * appt_notes, payment_id, the three date columns and the layout integers appt_height,
     * appt_start_index and appt_y belong to the 286-to-287 step. That step adds them without
     * checking first, so if any of them already exists SQLite reports a duplicate column name and
     * execSQL throws.
     */
    private static final String ALTER_ONE_VIEW_TABLE_KEY_NOTES = "ALTER TABLE one_view_table ADD appt_notes TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_PAYMENT_ID = "ALTER TABLE one_view_table ADD payment_id TEXT";
    /**
     * LONG is not a SQLite storage class. Under the type-affinity rules, a declared type
     * containing none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC affinity. A
     * whole number written to current_date_utc is therefore kept as an INTEGER value.
     */
    private static final String ALTER_ONE_VIEW_TABLE_KEY_CURRENT_DATE_TIME_UTC = "ALTER TABLE one_view_table ADD current_date_utc LONG";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_UPDATED_DATE_TIME = "ALTER TABLE one_view_table ADD updated_date TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_CURRENT_DATE_TIME = "ALTER TABLE one_view_table ADD current_date TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_HEIGHT = "ALTER TABLE one_view_table ADD appt_height INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_START_INDEX = "ALTER TABLE one_view_table ADD appt_start_index INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_APPT_Y  = "ALTER TABLE one_view_table ADD appt_y INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_IMAGE_PRIVATE_FLAG = "ALTER TABLE one_view_table ADD image_private_flag INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_IMAGE_UPLOAD_BY  = "ALTER TABLE one_view_table ADD image_uploaded_by INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_INVESTIGATION_ID = "ALTER TABLE one_view_table ADD investigation_id INTEGER";
    /**
     * BLOB affinity stores thumbnail_in_byte exactly as the bytes are bound, with no conversion;
     * old rows hold NULL until a thumbnail is written.
     */
    private static final String ALTER_ONE_VIEW_TABLE_KEY_THUMBNAIL_BYTE = "ALTER TABLE one_view_table ADD thumbnail_in_byte BLOB";
    /**
     * The DEFAULT applies to rows already in one_view_table when the column is added. A table
     * holding 50 rows ends with all 50 reading read_status = 1, and later inserts that leave the
     * column out also get 1.
     */
    private static final String ALTER_ONE_VIEW_TABLE_KEY_READ_STATUS = "ALTER TABLE one_view_table ADD read_status INTEGER DEFAULT 1";
    private static final String ALTER_ONE_VIEW_TABLE_MEDIA_TYPE = "ALTER TABLE one_view_table ADD media_type TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_ACTIVATION_CODE = "ALTER TABLE one_view_table ADD activationCode TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_MESSAGE_LOC = "ALTER TABLE one_view_table ADD message_location TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_PDF_FILE_NAME = "ALTER TABLE one_view_table ADD pdf_file_name TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_RESULT_XML = "ALTER TABLE one_view_table ADD result_xml TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_LAB_REPORT_ID = "ALTER TABLE one_view_table ADD pt_lab_report_id INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_LAB_ORDER_ID = "ALTER TABLE one_view_table ADD pt_lab_order_id INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_CREATED_BY_NAME = "ALTER TABLE one_view_table ADD created_by_name TEXT";
    /**
     * STRING contains none of the affinity keywords, so SQLite gives image_name NUMERIC affinity.
     * A value such as '123' bound as text is stored as the integer 123, while a name with letters
     * in it stays text.
     */
    private static final String ALTER_ONE_VIEW_TABLE_KEY_IMAGE_NAME = "ALTER TABLE one_view_table ADD image_name STRING";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_RESULT_CREATION_DATETIME = "ALTER TABLE one_view_table ADD result_creation_datetime TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_KEY_RESULT_CREATION_DATETIME_UTC = "ALTER TABLE one_view_table ADD result_creation_datetime_utc LONG";
    private static final String ALTER_ONE_VIEW_TABLE_EXTRA_PARAMETER = "ALTER TABLE one_view_table ADD extraParameter TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_SERVER_RECEIVED_DATE_TIME_STAMP = "ALTER TABLE one_view_table ADD server_received_date_time TEXT";
    private static final String ALTER_ONE_VIEW_TABLE_SERVER_RECEIVED_STATUS = "ALTER TABLE one_view_table ADD server_received_status INTEGER";
    private static final String ALTER_ONE_VIEW_TABLE_DELETED = "ALTER TABLE one_view_table ADD deleted INTEGER";
    /**
     * Added with DEFAULT 0, so every row present before the 286-to-287 step reads image_status = 0
     * rather than NULL.
     */
    private static final String ALTER_ONE_VIEW_TABLE_IMAGE_STATUS = "ALTER TABLE one_view_table ADD image_status INTEGER DEFAULT 0";

    /**
     * Used only by the 249-to250 step; pt_visit itself is never created by these methods, so it
     * must already exist.
     */
    private static final String ALTER_PT_VISIT_TABLE_ADD_DISPLAY_RECORD_JSON = "ALTER TABLE pt_visit ADD display_record_json TEXT";

    /**
     * Targets dr_pt_selfMonitor, which exists only after the 251-to-252 step creates it, so the
     * 265-to-266 step that runs this statement depends on that earlier step.
     */
    private static final String ALTER_DR_PT_SELF_MONITORING_TABLE_ADD_FOR_DATS = "ALTER TABLE dr_pt_selfMonitor ADD forData TEXT";

    /**
     * Both pt_investigation_results columns are added together by the 220-to-221 step, the first
     * step in this class. Neither has a DEFAULT, so existing results read NULL for both.
     */
    private static final String ALTER_PT_INVESTIGATION_RESULT__ADD_IMAGE_UPLOAD_BY  = "ALTER TABLE pt_investigation_results ADD image_uploaded_by INTEGER";
    private static final String ALTER_PT_INVESTIGATION_RESULT__ADD_IMAGE_PRIVATE_FLAG = "ALTER TABLE pt_investigation_results ADD image_private_flag INTEGER";
    /**
     * Added by the 221-to-222 step as the only change in that step.
     */
    private static final String ALTER_PATIENT_TABLE_ADD_PATIENT_SHARING_CODE = "ALTER TABLE patient ADD patient_sharing_code TEXT";
    /**
     * patient_on_radar_entity is altered by many steps from 222-to-223 through 289-to290, but no
     * method here creates it. Each of those steps requires the table to be present beforehand, and
     * each adds its columns without checking whether they already exist.
     */
    private static final String ALTER_TABLE_MESSAGE_STATUS_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD messages_onserver_status INTEGER";
    private static final String ALTER_SERVICE_ID_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD evm_service_id INTEGER";
    /**
     * DOUBLE contains DOUB, so service_price and duration get REAL affinity. An integer such as
     * 500 written here is stored as the floating value 500.0.
     */
    private static final String ALTER_TABLE_SERVICE_PRICE_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD service_price DOUBLE";
    private static final String ALTER_TABLE_EB_SERVICE_TERRIF_ID_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD eb_service_tariff_id INTEGER";
    private static final String ALTER_TABLE_DURATION_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD duration DOUBLE";
    private static final String ALTER_TABLE_RADAR_CLINIC_NAME_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD radarClinicName TEXT";
    private static final String ALTER_TABLE_RADAR_CLINIC_ORG_NAME_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD radarClinicOrgName TEXT";
    private static final String ALTER_TABLE_COUNT_NAME_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD count INTEGER";
    /**
     * The constant name says ON_RADAR, but the column it adds is disclaimer_status. The 223-to-224
     * step runs it, and DEFAULT 0 gives every existing radar row the value 0.
     */
    private static final String ALTER_TABLE_PATIENT_ON_RADAR = "ALTER TABLE patient_on_radar_entity ADD disclaimer_status INTEGER DEFAULT 0";
    /**
     * Despite the DELETE_STATUS name, this adds sync_status, with DEFAULT 0 for existing rows; it
     * is the first statement of the 240-to-241 step.
     */
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_DELETE_STATUS = "ALTER TABLE patient_on_radar_entity ADD sync_status INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_PAYMENT_DONE_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD payment_done INTEGER";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_RADAR_DURATION = "ALTER TABLE patient_on_radar_entity ADD radarDuration TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_RADAR_DURATION_MODE = "ALTER TABLE patient_on_radar_entity ADD radarDurationMode TEXT";
    /**
     * radarEndDate is INTEGER with DEFAULT 0, so rows existing before the 240-to-241 step read 0
     * rather than NULL.
     */
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_RADAR_END_DATE = "ALTER TABLE patient_on_radar_entity ADD radarEndDate INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_IN_PERSON_FLAG = "ALTER TABLE patient_on_radar_entity ADD inPersonAppointment INTEGER";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_CONSULTAION_FLAG = "ALTER TABLE patient_on_radar_entity ADD remoteConsultationFlag INTEGER";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_CONSULTAION_PAYMENT = "ALTER TABLE patient_on_radar_entity ADD remoteConsultationPayment INTEGER";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ORG_ID = "ALTER TABLE patient_on_radar_entity ADD clinicOrgId INTEGER";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_KEY_HIDE_DOCTOR_STATUS = "ALTER TABLE patient_on_radar_entity ADD hideDoctorStatus TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ASK_FOR_TRIAGING  = "ALTER TABLE patient_on_radar_entity ADD askForTriaging INTEGER";

    /**
     * Targets dr_pt_self_monitoring, the table created in the 224-to-225 step. It is a separate
     * table from dr_pt_selfMonitor, and the two names must not be swapped when editing these
     * statements.
     */
    private static final String ALTER_TABLE_DR_PT_SELFMONITORING_CONDITION  = "ALTER TABLE dr_pt_self_monitoring ADD monitoringCondition TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ENTITY_ADD_SPECIALITYID = "ALTER TABLE patient_on_radar_entity ADD specialityId INTEGER";
    private static final String ALTER_TABLE_SUBSCRIPTION_END_DATE_UTC_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD subscription_end_date_utc LONG";
    private static final String ALTER_TABLE_SUBSCRIPTION_END_DATE_ADD_PATIENT_RADAR_ENTITY = "ALTER TABLE patient_on_radar_entity ADD subscription_end_date TEXT";
    /**
     * The only statement on the doctor table. It runs at the end of the 222-to-223 step, so it is
     * skipped if any patient_on_radar_entity statement before it throws.
     */
    private static final String ALTER_TABLE_IMAGE_FIELD_ADD_DOCTOR = "ALTER TABLE doctor ADD imageBmpFormat BLOB";
    /**
     * Declared type names are case-insensitive, so lowercase long gets the same NUMERIC affinity
     * as LONG elsewhere in this class.
     */
    private static final String ALTER_TABLE_CHAT_KEY_MESSAGE_SAVED_DATE_TIME_UTC = "ALTER TABLE chat_messages_patient ADD message_date_time_utc long";

    /**
     * appointment columns, spread over the 253-to-254, 256-to-257 and 258-to-259 steps. The
     * appointment table is not created here and must already exist.
     */
    private static final String ALTER_TABLE_APPOINTMENT_KEY_PAYMENT_ID  = "ALTER TABLE appointment ADD payment_id TEXT";
    private static final String ALTER_TABLE_APPOINTMENT_KEY_AMOUNT  = "ALTER TABLE appointment ADD amount TEXT";
    private static final String ALTER_TABLE_APPOINTMENT_KEY_TRANSACTION_ID  = "ALTER TABLE appointment ADD transaction_id TEXT";
    /**
     * pt_radar_payment comes from CREATE_TABLE_PT_RADAR_PAYMENT in the 235-to-236 step. These two
     * ALTERs run in the 256-to-257 step, and payment_id and appt_id start NULL on existing
     * payments.
     */
    private static final String ALTER_PAYMENT_HISTORY_TABLE_KEY_PAYMENT_ID  = "ALTER TABLE pt_radar_payment ADD payment_id TEXT";
    private static final String ALTER_PAYMENT_HISTORY_TABLE_KEY_APPOINTMENT_ID  = "ALTER TABLE pt_radar_payment ADD appt_id TEXT";
    private static final String ALTER_TABLE_APPOINTMENT_APPOINTMENT_SLOT  = "ALTER TABLE appointment ADD availableSlot INTEGER";
    private static final String ALTER_TABLE_CHAT_MESSAGE_SELF_GENERATED_STANZA_ID  = "ALTER TABLE chat_messages_patient ADD selfGeneratedStanzaId TEXT";
    private static final String ALTER_TABLE_COMPLAINT_NAME  = "ALTER TABLE appointment ADD complaintName TEXT";
    /**
     * referralReplyStatus gets DEFAULT 0, so appointments already stored read 0 once the
     * 258-to-259 step has run.
     */
    private static final String ALTER_TABLE_APPOINTMENT_REPLY_STATUS  = "ALTER TABLE appointment ADD referralReplyStatus INTEGER DEFAULT 0";
    /**
     * Both pt_monitor_response columns run in separate steps: remark in 234-to-235 and
     * type_of_meal in 236-to-237.
     */
    private static final String ALTER_PT_MONITOR_RESPONSE_ADD_TYPE_OF_MEAL = "ALTER TABLE pt_monitor_response ADD type_of_meal TEXT";
    private static final String ALTER_PT_MONITOR_RESPONSE_ADD_REMARK  = "ALTER TABLE pt_monitor_response ADD remark TEXT";
    /**
     * pt_workout is created in the 241-to-242 step, and mets is added in the later 245-to-246
     * step.
     */
    private static final String ALTER_WORKOUT_METS = "ALTER TABLE pt_workout ADD mets TEXT";
    /**
     * DEFAULT 1 makes is_show_doctor read 1 for every radar row present when the 267-to-268 step
     * runs.
     */
    private static final String ALTER_TABLE_IS_SHOW_DOCTOR = "ALTER TABLE patient_on_radar_entity ADD is_show_doctor INTEGER DEFAULT 1";
    private static final String ALTER_TABLE_PATIENT_ADD_IS_CORPR = "ALTER TABLE patient ADD isCorporatePatient  INTEGER DEFAULT 0";
    /**
     * These patient columns are all added by the 243-to-244 step. remove_flag, primary_login and
     * selected start at 0 for existing patients, and pincode, relation, passcode and password
     * start NULL.
     */
    private static final String ALTER_TABLE_PATIENT_REMOVE = "ALTER TABLE patient ADD remove_flag INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_PATIENT_RELATION = "ALTER TABLE patient ADD relation TEXT";
    private static final String ALTER_TABLE_PATIENT_PINCODE = "ALTER TABLE patient ADD pincode INTEGER";
    /**
     * patient_sync is added in the 223-to-224 step, not together with the other patient columns
     * nearby.
     */
    private static final String ALTER_TABLE_PATIENT_Key_SYNC_PATIENT = "ALTER TABLE patient ADD patient_sync TEXT";
    private static final String ALTER_TABLE_PATIENT_PASSWORD = "ALTER TABLE patient ADD password TEXT";
    private static final String ALTER_TABLE_PATIENT_PASSCODE = "ALTER TABLE patient ADD passcode TEXT";
    private static final String ALTER_TABLE_PATIENT_PRIMARY_LOGIN = "ALTER TABLE patient ADD primary_login INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_PATIENT_SELECTED = "ALTER TABLE patient ADD selected INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_CHAT_PATIENT_ID = "ALTER TABLE chat_messages_patient ADD patient_id INTEGER";
    /**
     * The two uida columns, both emergency-contact columns, financial_responsiblity_party_name,
     * country and financial_contact are added in that order by the 223-to-224 step. All are TEXT
     * and start NULL on existing patients.
     */
    private static final String ALTER_PATIENT_TABLE_ADD_Key_UIDA_Type = "ALTER TABLE patient ADD uida_type TEXT";
    private static final String ALTER_PATIENT_TABLE_ADD_Key_UIDA_Value = "ALTER TABLE patient ADD uida_value TEXT";
    private static final String ALTER_PATIENT_TABLE_ADD_Key_Emergency_Contact_Name = "ALTER TABLE patient ADD emergany_contact_name TEXT";
    private static final String ALTER_PATIENT_TABLE_ADD_Key_Emergency_Contact = "ALTER TABLE patient ADD emergany_contact TEXT";
    private static final String ALTER_PATIENT_TABLE_ADD_Key_Financial_Responsiblity_Party_Name = "ALTER TABLE patient ADD financial_responsiblity_party_name TEXT";
    private static final String ALTER_PATIENT_TABLE_ADD_Key_Country = "ALTER TABLE patient ADD country TEXT";
    private static final String ALTER_PATIENT_TABLE_ADD_Key_Financial_Contact = "ALTER TABLE patient ADD financial_contact TEXT";
    /**
     * registration_date is declared LONG, which gives NUMERIC affinity. It is added by the
     * 260-to-261 step.
     */
    private static final String ALTER_PATIENT_TABLE_ADD_REGISTRATION_DATE_UTC = "ALTER TABLE patient ADD registration_date LONG";

    //Payment_Details
    private static final String ALTER_TABLE_PAYMENT_DETAILS_CONTRACT_PATIENT_NAME = "ALTER TABLE pt_payment_details ADD patient_name TEXT";
    /**
     * pt_payment_details must exist before the 268-to-269 step adds payment_id and the 269-to-270
     * step adds patient_name and doctor_name. No method here creates it with this name.
     */
    private static final String ALTER_TABLE_PAYMENT_DETAILS_CONTRACT_DOCTOR_NAME = "ALTER TABLE pt_payment_details ADD doctor_name TEXT";
    private static final String ALTER_PATIENT_PAYMENT_DETAILS_CONTRACT = "ALTER TABLE pt_payment_details ADD payment_id LONG ";

    /**
     * Each of these three runs alone in its own step: remark in 227-to-228, investigation_id in
     * 226-to-227 and investigationID in 230-to-231.
     */
    private static final String ALTER_PT_VISIT_TABLET_ADD_REMARK = "ALTER TABLE pt_visit ADD remark TEXT";
    private static final String ALTER_PT_INVESTIGATION_RESULT_ADD_INVESTIGATION_ID = "ALTER TABLE pt_investigation_results ADD investigation_id INTEGER";
    /**
     * investigationID is added to patient_lab_result, which is created in the 225-to-226 step.
     */
    private static final String ALTER_LAB_RESULT_ADD_INVESTIGATION_ID = "ALTER TABLE patient_lab_result ADD investigationID INTEGER";

    /**
     * pt_health_monitoring exists only after the 251-to-252 step. recordedVia is added in
     * 278-to-279 and original in 285-to-286.
     */
    private static final String ALTER_TABLE_PT_HEALTH_MONITORING_RECORDED_VIA = "ALTER TABLE pt_health_monitoring ADD recordedVia TEXT";
    private static final String ALTER_TABLE_PT_HEALTH_MONITORING_ADD_ORIGINAL_VALUE = "ALTER TABLE pt_health_monitoring ADD original TEXT";

    private static final String ALTER_TABLE_PT_VITALS_ADD_KEY_UPDATED_ON_UTC = "ALTER TABLE pt_vitals ADD updated_on_utc LONG ";
    private static final String ALTER_PT_INVESTIGATION_RESULT_ADD_LAST_SYN_TIME = "ALTER TABLE pt_investigation_results ADD last_sync_time_server LONG ";
    /**
     * kn_treatment_rx columns, all TEXT and all added in a single 280-to-281 step. The table is
     * never created here, so it must already exist for that step to succeed.
     */
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_STANDARD_DOSE = "ALTER TABLE kn_treatment_rx ADD standard_dose TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_STANDARD_DOSAGE = "ALTER TABLE kn_treatment_rx ADD standard_dosage TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_REMARK = "ALTER TABLE kn_treatment_rx ADD remark TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_RXNOTES = "ALTER TABLE kn_treatment_rx ADD rx_notes TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_QTY_UNIT = "ALTER TABLE kn_treatment_rx ADD qty_unit TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_CHILD_IDS = "ALTER TABLE kn_treatment_rx ADD child_ids TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_MULTI_QTY_JSON = "ALTER TABLE kn_treatment_rx ADD multi_qty_json TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_GROUP_CHILD_ID = "ALTER TABLE kn_treatment_rx ADD group_child_id TEXT";
    private static final String ALTER_TABLE_PT_HEALTH_MONITORING_ADD_SECTION_OBJECT_LIST = "ALTER TABLE pt_health_monitoring ADD sectionObjectlist TEXT";
    /**
     * The LAB-named constants in this block add the selected_Pharmacy, selected_Pharmacy_id,
     * Pharmacy_email_id and Pharmacy_phone_no columns. Queries must use these exact mixed-case
     * names as declared.
     */
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB = "ALTER TABLE kn_treatment_rx ADD selected_Pharmacy TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB_ID = "ALTER TABLE kn_treatment_rx ADD selected_Pharmacy_id TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB_EMAIL_ID = "ALTER TABLE kn_treatment_rx ADD Pharmacy_email_id TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB_PHONE = "ALTER TABLE kn_treatment_rx ADD Pharmacy_phone_no TEXT";
    /**
     * primaryQuestion (DEFAULT 0) and commonId run in the 280-to-281 step. The remaining
     * dr_pt_selfMonitor columns down to groupQuestionId run in the 281-to-282 step.
     */
    private static final String ALTER_TABLE_DR_PT_SELF_MONITOR_PRIMARY_QUESTION = "ALTER TABLE dr_pt_selfMonitor ADD primaryQuestion INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_DR_PT_SELF_MONITOR_COMMON_ID = "ALTER TABLE dr_pt_selfMonitor ADD commonId TEXT";
    private static final String ALTER_TABLE_DR_PT_SELF_TEXT_COLOR = "ALTER TABLE dr_pt_selfMonitor ADD textColor TEXT";
    private static final String ALTER_TABLE_DR_PT_SELF_HELP_TEXT_COLOR = "ALTER TABLE dr_pt_selfMonitor ADD helpTextColor TEXT";
    private static final String ALTER_TABLE_DR_PT_SELF_HELP_TEXT = "ALTER TABLE dr_pt_selfMonitor ADD helpText TEXT";
    private static final String ALTER_TABLE_DR_PT_SELF_ONSKIP = "ALTER TABLE dr_pt_selfMonitor ADD onSkip TEXT";
    private static final String ALTER_TABLE_DR_PT_SELF_DISPLAY_ON_DASHBOARD = "ALTER TABLE dr_pt_selfMonitor ADD displayOnDashboard INTEGER DEFAULT 0";
    /**
     * cardSavingFlag defaults to 1 and displayOnDashboard to 0. Monitoring cards present before
     * the 281-to-282 step therefore read 1 and 0 respectively.
     */
    private static final String ALTER_TABLE_DR_PT_SELF_CARD_SAVING_FLAG = "ALTER TABLE dr_pt_selfMonitor ADD cardSavingFlag INTEGER DEFAULT 1";
    private static final String ALTER_TABLE_DR_PT_SELF_GROUP_QUESTION_ID = "ALTER TABLE dr_pt_selfMonitor ADD groupQuestionId TEXT";
    /**
     * Despite the PT_MONITOR_RESPONSE name, this adds groupQuestionId to pt_health_monitoring. It
     * runs in the 281-to-282 step alongside the identically named column on dr_pt_selfMonitor.
     */
    private static final String ALTER_TABLE_PT_MONITOR_RESPONSE_GROUP_QUESTION_ID = "ALTER TABLE pt_health_monitoring ADD groupQuestionId TEXT";
    /**
     * Both first-time flags are INTEGER with DEFAULT 0, so monitoring rows already stored read 0
     * for each.
     */
    private static final String ALTER_TABLE_PT_HEALTH_MONITORING_ADD_HEALTH_RADAR_FIRST_TIME = "ALTER TABLE pt_health_monitoring ADD healthRADRFirstTime INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_PT_HEALTH_MONITORING_ADD_PROFILE_BUILDER_FIRST_TIME = "ALTER TABLE pt_health_monitoring ADD profileBuilderFirstTime INTEGER DEFAULT 0";
    /**
     * radarClinicName and radarClinicOrgName also exist on patient_on_radar_entity. These two
     * statements add the same names to patient, in the 282-to-283 step.
     */
    private static final String ALTER_TABLE_PATIENT_ADD_RADAR_CLINIC_NAME = "ALTER TABLE patient ADD radarClinicName TEXT";
    private static final String ALTER_TABLE_PATIENT_ADD_RADAR_CLINIC_ORG_NAME = "ALTER TABLE patient ADD radarClinicOrgName TEXT";
    /**
     * Both registration flags default to 1. Every dr_pt_selfMonitor row present when the
     * 284-to-285 step runs reads 1 for clinicRegistration and for selfRegistration.
     */
    private static final String ALTER_TABLE_DR_PT_SELF_CLINIC_REGISTERED = "ALTER TABLE dr_pt_selfMonitor ADD clinicRegistration INTEGER DEFAULT 1";
    private static final String ALTER_TABLE_DR_PT_SELF_SELF_REGISTERED = "ALTER TABLE dr_pt_selfMonitor ADD selfRegistration INTEGER DEFAULT 1";
    private static final String ALTER_PATIENT_TABLE_ADD_REGISTRATION_SOURCE  = "ALTER TABLE patient ADD registrationSource TEXT";
    /**
     * Adds a column named type to dr_pt_selfMonitor in the 283-to-284 step.
     */
    private static final String ALTER_DR_PT_SELF_CARD_TYPE = "ALTER TABLE dr_pt_selfMonitor ADD type TEXT";
    /**
     * monitoringDuration is LONG, so NUMERIC affinity applies. It is added by the step named
     * 276-to-278.
     */
    private static final String ALTER_TABLE_TABLETABLE_PT_HEALTH_MONITORING_ADD_DURATION = "ALTER TABLE pt_health_monitoring ADD monitoringDuration LONG";
    /**
     * clinicPhone and orgPhone are the two columns added by the final 289-to-290 step.
     */
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_CLINIC_PH = "ALTER TABLE patient_on_radar_entity ADD clinicPhone TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ORG_PH = "ALTER TABLE patient_on_radar_entity ADD orgPhone TEXT";
    /**
     * These four target dr_pt_self_monitoring. The enroll date, duration and mode are added in the
     * 250-to-251 step; radarEndDateUtc is added earlier, in 247-to-248. radarDuration defaults to
     * 0.
     */
    private static final String ALTER_TABLE_DR_PT_SELF_MONITORING_ENROLL_DATE = "ALTER TABLE dr_pt_self_monitoring ADD radarStartDateUtc LONG ";
    private static final String ALTER_TABLE_DR_PT_SELF_MONITORING_DURATION = "ALTER TABLE dr_pt_self_monitoring ADD radarDuration INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_DR_PT_MONITORING_DURATION_MODE= "ALTER TABLE dr_pt_self_monitoring ADD radarDurationMode TEXT";
    private static final String ALTER_TABLE_DR_PT_SELF_MONITOR_EXPIRY_DATE = "ALTER TABLE dr_pt_self_monitoring ADD radarEndDateUtc LONG" ;
    /**
     * Text is matched case-insensitively, so kn_questionnaire.age gets TEXT affinity. The column
     * is added in the 275-to-276 step together with gender, frequency and country.
     */
    private static final String ALTER_TABLE_TABLE_KN_QUESTIONAIRE_AGE = "ALTER TABLE kn_questionnaire ADD age Text";
    /**
     * All kn_complaint statements require the table created in the 244-to-245 step. frequency is
     * added alone in the 274-to-275 step, and existing complaints read 0.
     */
    private static final String ALTER_TABLE_COMPLAINT_FREQUENCY  = "ALTER TABLE kn_complaint ADD frequency INTEGER DEFAULT 0";
    /**
     * display_in_app defaults to 1, while the three sequence numbers and both include flags
     * default to 0. Every complaint present when the 275-to-276 step runs gets those values.
     */
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_DISPLAY_IN_APP = "ALTER TABLE kn_complaint ADD display_in_app INTEGER DEFAULT 1";
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_COMPLAINT_SEQ_NO = "ALTER TABLE kn_complaint ADD complaint_seq_no INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_VITAL_SEQ_NO= "ALTER TABLE kn_complaint ADD vitals_seq_no INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_BASELINE_SEQ_NO = "ALTER TABLE kn_complaint ADD baseline_seq_no INTEGER DEFAULT 0";
    /**
     * The column is declared as inlcude_vitals, and any query against it has to use that exact
     * spelling.
     */
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_INCLUDE_VITALS = "ALTER TABLE kn_complaint ADD inlcude_vitals INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_INCLUDE_BASELINE = "ALTER TABLE kn_complaint ADD include_baseline INTEGER DEFAULT 0";
    /**
     * age and gender are added in the 272-to-273 step, and categoryLanguageOptions in 273-to-274.
     */
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_STRING_ADD_AGE = "ALTER TABLE kn_complaint ADD age TEXT";
    private static final String ALTER_TABLE_TABLE_KN_COMPLAINT_STRING_ADD_GENDER = "ALTER TABLE kn_complaint ADD gender TEXT";
    private static final String ALTER_TABLE_COMPLAINT_CATEGORYLANGUAGEOPTIONS  = "ALTER TABLE kn_complaint ADD categoryLanguageOptions TEXT";
    /**
     * pt_investigation_results_against_visit is not created here. Its investigation_id column is
     * added in the 273-to-274 step, and doctorId and clinicId follow in 259-to-260.
     */
    private static final String ALTER_TABLE_TABLE_PATIENT_EMR_IMAGING_STRING_ADD_INVESTIGATION_ID = "ALTER TABLE pt_investigation_results_against_visit ADD investigation_id INTEGER";
    private static final String ALTER_TABLE_TABLE_RADAR_PATIENT_ENTITY_CURRENCY = "ALTER TABLE patient_on_radar_entity ADD currency Text";
    /**
     * frequency on kn_questionnaire has no DEFAULT, unlike the kn_complaint frequency column, so
     * existing questions read NULL. complaint_id was already added in the 251-to-252 step.
     */
    private static final String ALTER_TABLE_TABLE_KN_QUESTIONAIRE_COUNTRY = "ALTER TABLE kn_questionnaire ADD country TEXT";
    private static final String ALTER_TABLE_TABLE_KN_QUESTIONAIRE_GENDER = "ALTER TABLE kn_questionnaire ADD gender TEXT";
    private static final String ALTER_TABLE_TABLE_KN_QUESTIONAIRE_FREQUENCY = "ALTER TABLE kn_questionnaire ADD frequency INTEGER";
    private static final String ALTER_TABLE_KN_QUESTIONAIRE_ADD_COMPLAINT_ID = "ALTER TABLE kn_questionnaire ADD complaint_id INTEGER";
    /**
     * Executed by the 224-to-225 step without IF NOT EXISTS, so the step throws if
     * dr_pt_self_monitoring already exists. Rows are keyed by an AUTOINCREMENT id, and json_string
     * holds the monitoring payload as TEXT.
     */
    private static final String CREATE_TABLE_DR_PT_SELF_MONITORING = "CREATE TABLE dr_pt_self_monitoring(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,patient_id INTEGER ,doctor_id INTEGER ,visit_id INTEGER ,json_string TEXT ,created_by TEXT,updated_by TEXT,status INTEGER ,created_on LONG ,updated_on LONG )";
    /**
     * Creates dr_pt_selfMonitor in the 251-to-252 step. The string is joined at compile time into
     * one statement with 33 columns. Many later steps append to this table: forData, mandatory,
     * roundOff, primaryQuestion, commonId, the text and help columns, the registration flags, type
     * and dietPlate.
     */
    private static final String CREATE_TABLE_DR_PT_SELF_MONITORING_Beta2 = "CREATE TABLE dr_pt_selfMonitor(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "patientId INTEGER ," +
            "doctorId INTEGER ," +
            "visitId INTEGER ," +
            "radarStartDateUtc LONG ," +
            "radarEndDateUtc LONG," +
            "radarDuration INTEGER," +
            "radarDurationMode TEXT ," +
            "complaintId INTEGER ," +
            "categoryName TEXT ," +
            "itemName TEXT ," +
            "xmlLocation TEXT ," +
            "age INTEGER ," +
            "gender TEXT ," +
            "itemRegionalName TEXT ," +
            "optionValue TEXT ," +
            "minValue INTEGER ," +
            "maxValue INTEGER ," +
            "uiControl TEXT ," +
            "frequency INTEGER ," +
            "inputType TEXT ," +
            "unit TEXT ," +
            "questionId TEXT ," +
            "nextQuestion TEXT ," +
            "displayChart INTEGER ," +
            "monthCalendar INTEGER ," +
            "dateCalender INTEGER ," +
            "displayBlockPattern INTEGER ," +
            "displayBlockPatternType TEXT ," +
            "status TEXT ," +
            "range TEXT ," +
            "remark TEXT ," +
            "subitems TEXT )";
    /**
     * pt_help_detail is created in the 250-to-251 step. Its key column is spelled _ID, and SQLite
     * matches column names case-insensitively, so _id in a query also resolves to it.
     */
    private static final String CREATE_TABLE_HELP_DETAIL = "CREATE TABLE pt_help_detail " +
            "(_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "serverrowId INTEGER," +
            "url TEXT," +
            "url_type TEXT," +
            "subject TEXT," +
            "syncDateTime LONG)";
    /**
     * Creates pt_health_monitoring in the 251-to-252 step. Later steps append recordedVia,
     * original, sectionObjectlist, groupQuestionId, the two first-time flags, monitoringDuration
     * and roundOff, so the full column set is this list plus those additions.
     */
    private static final String CREATE_TABLE_PT_HEALTH_MONITORING_Beta2 = "CREATE TABLE pt_health_monitoring(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
    "patient_id INTEGER ,"+
    "doctor_id INTEGER ,"+
    "clinic_id INTEGER ,"+
    "complaintId INTEGER ,"+
    "categoryName TEXT ,"+
    "itemName TEXT ,"+
    "xmlLocation TEXT ,"+
    "itemRegionalName TEXT ,"+
    "optionValue TEXT ,"+
    "minValue INTEGER ,"+
    "maxValue INTEGER ,"+
    "uiControl TEXT ,"+
    "frequency INTEGER ,"+
    "unit TEXT ,"+
    "questionId INTEGER ,"+
    "nextQuestion INTEGER ,"+
    "displayChart INTEGER ,"+
    "monthCalendar INTEGER ,"+
    "dateCalender INTEGER ,"+
    "displayBlockPattern INTEGER ,"+
    "displayBlockPatternType TEXT ,"+
    "startValue TEXT ,"+
    "value TEXT ,"+
    "target_value TEXT ,"+
    "remainingValue TEXT ,"+
    "status INTEGER ,"+
    "avgValue TEXT ,"+
    "monthName TEXT ,"+
    "yearName TEXT ,"+
    "doctor_detail TEXT ,"+
    "range TEXT ,"+
    "subitems TEXT ,"+
    "alertFlag INTEGER ,"+
    "alertForHealth TEXT ,"+
    "prefrenceLanguage TEXT ,"+
    "comments TEXT ,"+
    "notes TEXT ,"+
    "remark TEXT ,"+
    "sync_flag INTEGER ,"+
    "ptMonitorResponseId INTEGER ,"+
    "ptMonitorResponseChildId INTEGER ,"+
    "createdDateTimeUTC LONG ,"+
    "updatedDateTimeUTC LONG, "+
    "savedDateTimeUTC LONG, "+
    "first_value TEXT ,"+
    "last_value TEXT ,"+
    "trend TEXT )";
    /**
     * Base layout of kn_complaint, created in the 244-to-245 step. The age, gender, frequency,
     * language, sequence, include and display columns are appended by the steps from 272-to-273
     * through 275-to-276.
     */
    private static final String CREATE_TABLE_KN_COMPLAINT = "CREATE TABLE kn_complaint(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "date_updated TEXT," +
            "date_created TEXT," +
            "complaint_area_id INTEGER," +
            "specialist_id INTEGER," +
            "complaint_text TEXT," +
            "status TEXT," +
            "doctor_id INTEGER," +
            "complaint_id INTEGER," +
            "laterality_options TEXT," +
            "category_name TEXT," +
            "hindi_in_complaint TEXT," +
            "print_visit_flag INTEGER," +
            "print_complaint_text TEXT)";
    /**
     * Base layout of kn_questionnaire. complaint_id is added in the 251-to-252 step, and age,
     * gender, frequency and country in the 275-to-276 step.
     */
    private static final String CREATE_TABLE_KN_QUESTIONNAIRE = "CREATE TABLE kn_questionnaire(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "complaint_name TEXT," +
            "sequence_id INTEGER," +
            "question TEXT," +
            "question_options_xml TEXT," +
            "next_action_xml TEXT," +
            "ask_next_question INTEGER," +
            "emergency TEXT," +
            "date_created TEXT," +
            "status INTEGER)";
    /**
     * kn_referral uses a lowercase blob column, which SQLite treats like BLOB. referring_frequency
     * defaults to 0, so an insert that omits it stores 0. No later step in this class alters the
     * table.
     */
    private static final String CREATE_TABLE_KN_REFERRAL = "CREATE TABLE kn_referral(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "date_updated TEXT," +
            "date_created TEXT," +
            "referral_name TEXT," +
            "category_name TEXT," +
            "category_id INTEGER," +
            "referral_id INTEGER," +
            "doctor_id INTEGER," +
            "print_value TEXT," +
            "referral_option TEXT," +
            "clinic_org_name TEXT," +
            "doctor_fee INTEGER," +
            "waiting_Time TEXT," +
            "clinic_logo TEXT," +
            "tmo_default_doctor_sql_server_id INTEGER," +
            "parent_id INTEGER," +
            "image_id blob," +
            "referring_frequency INTEGER default 0," +
            "imaging_status INTEGER)";

    /**
     * date_updated and date_created are declared Long, which gives NUMERIC affinity. service_price
     * and payment_amount are REAL. The 256-to-257 step appends payment_id and appt_id to this
     * table.
     */
    private static final String CREATE_TABLE_PT_RADAR_PAYMENT = "CREATE TABLE pt_radar_payment(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "date_updated Long," +
            "date_created Long," +
            "ebServiceTariffId INTEGER," +
            "patient_on_radar_sql_server_id INTEGER," +
            "ebserviceId INTEGER," +
            "service_name TEXT," +
            "durationMode TEXT," +
            "referenceNo TEXT," +
            "duration INTEGER," +
            "service_price REAL," +
            "status INTEGER," +
            "payment_integration_mode INTEGER," +
            "sql_server_patient_id INTEGER," +
            "sql_server_doctor_id INTEGER," +
            "payment_amount REAL)";

    /**
     * chat_messages_patient is never created here. thumbnail_id, orignal_id, thumbnail_byte_array
     * and media_type are added in the 224-to-225 step; the remaining chat columns come in later
     * steps.
     */
    private static final String ALTER_TABLE_CHAT_MESSAGES_THUMBNAIL = "ALTER TABLE chat_messages_patient ADD thumbnail_id TEXT";
    private static final String ALTER_TABLE_CHAT_MESSAGES_ORIGNAL = "ALTER TABLE chat_messages_patient ADD orignal_id TEXT";
    private static final String ALTER_TABLE_CHAT_MESSAGES_THUMBNAIL_BYTE = "ALTER TABLE chat_messages_patient ADD thumbnail_byte_array BLOB";
    private static final String ALTER_TABLE_CHAT_MESSAGES_MEDIA_TYPE = "ALTER TABLE chat_messages_patient ADD media_type TEXT";
    private static final String ALTER_TABLE_CHAT_MESSAGES_EXTRA_PARAMETER = "ALTER TABLE chat_messages_patient ADD extraParameter TEXT";
    /**
     * On chat_messages_patient, activationCode is INTEGER with DEFAULT 0; the column of the same
     * name added to one_view_table is TEXT. It is added in the 271-to-272 step.
     */
    private static final String ALTER_TABLE_CHAT_MSG_ACT_CODE = "ALTER TABLE chat_messages_patient ADD activationCode INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_TABLE_ALERT_MESSGAE_SENT_DATE_TIME_UTC = "ALTER TABLE chat_messages_patient ADD sentDateTimeUTC LONG";
    /**
     * The \t after _id is a tab, which SQLite reads as whitespace, so the key column is declared
     * normally. The table is created in the 225-to-226 step and later gains investigationID,
     * image_name, thumbnail_in_byte and read_status.
     */
    private static final String CREATE_TABLE_LAB_RESULT = "CREATE TABLE patient_lab_result(_id\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,pt_lab_order_id INTEGER ,pt_lab_report_id INTEGER ,pt_lab_order_pdf_upload_results_id INTEGER ,result_xml TEXT ,pdf_thumbnail_id TEXT ,pdf_original_id TEXT ,patient_card_number TEXT ,patient_id INTEGER ,doctor_id INTEGER,doctor_name TEXT ,lab_id INTEGER ,lab_name TEXT ,clinic_id INTEGER ,clinic_name TEXT ,created_by_id INTEGER ,created_by_name TEXT ,result_creation_datetime TEXT ,pdf_file_name TEXT ,last_sync_time LONG,result_creation_datetime_utc LONG)";
    /**
     * The sharing table is created in the 229-to-230 step, in the same step that creates
     * pt_visit_referral.
     */
    private static final String CREATE_TABLE_PT_SHARING = "CREATE TABLE sharing(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,pt_sqlite_server_id INTEGER,pt_sqlite_local_id INTEGER,pt_torvovel_id INTEGER,torvovel_visit_id INTEGER ,pt_sharing_json TEXT ,status INTEGER,referred_doctor_id TEXT)";
    /**
     * Creates pt_visit_referral ending at visit_mode. The ALTER on the next line appends
     * torvovel_visit_id, so after the 229-to-230 step the table has that column last.
     */
    private static final String CREATE_TABLE_PT_VISIT_REFERRAL = "CREATE TABLE pt_visit_referral(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,ptvisit_primary_key INTEGER,patient_sqlite_id INTEGER,referred_by_doctor_id INTEGER,referred_by_doctor_name TEXT,referred_by_clinic_id INTEGER,referred_by_clinic_name TEXT,referred_to_doctor_id INTEGER,referred_to_doctor_name TEXT,referred_to_clinic_id INTEGER,referred_to_clinic_name TEXT,reference_type TEXT,visit_mode TEXT )";
    private static final String ALTER_TABLE_PT_VISIT_REFERRAL = "ALTER TABLE pt_visit_referral ADD torvovel_visit_id INTEGER ";
    /**
     * The four immunization tables are created together in the 231-to-232 step. The 259-to-260
     * step later rebuilds the standard schedule from the same constant and empties the other
     * three.
     */
    private static final String CREATE_TABLE_EVM_IMMUNIZATION_VACCINE = "CREATE TABLE evm_immunization_vaccine(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,torvovel_vaccine_id INTEGER,vaccine_id INTEGER,vaccine_name TEXT,vaccine_short_form TEXT,date_updated TEXT,date_created TEXT,_status INTEGER,owner_id INTEGER)";
    /**
     * schedule_value_in_week defaults to 0, so a schedule row inserted without it stores 0.
     */
    private static final String CREATE_TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE = "CREATE TABLE evm_immunization_standard_schedule(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,vaccine_name TEXT,min_schedule_age INTEGER,max_schedule_age INTEGER,age_unit TEXT,schedule_name TEXT,_dose TEXT,owner_id INTEGER,schedule_value_in_week INTEGER DEFAULT 0)";
    private static final String CREATE_TABLE_EVM_VACCINATION_SCHEDULE = "CREATE TABLE evm_vaccination_schedule(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,vaccine_name TEXT,min_schedule_age INTEGER,max_schedule_age INTEGER,age_unit TEXT,schedule_name TEXT,_dose TEXT)";
    private static final String CREATE_TABLE_PT_IMMUNIZATION = "CREATE TABLE pt_immunization(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,vaccine_name TEXT,age_unit TEXT,schedule_name TEXT,_dose TEXT,pt_sqlLite_id INTEGER,pt_age_wrt_age_unit INTEGER,given_by TEXT,given_date TEXT,_status TEXT,_notes TEXT,date_created TEXT,date_updated TEXT,updated_by_name TEXT,manufacturer_name TEXT,lot_no TEXT,exp_date TEXT,site_name TEXT,pt_exact_age TEXT,int_status INTEGER )";
    /**
     * image_name uses STRING and therefore gets NUMERIC affinity. thumbnail_in_byte is a BLOB.
     * Both are added to patient_lab_result in the 232-to-233 step.
     */
    private static final String ALTER_TABLE_LAB_RESULT_ADD_IMAGE_NAME = "ALTER TABLE patient_lab_result ADD image_name STRING";
    private static final String ALTER_TABLE_LAB_RESULT_ADD_THUMBNAIL = "ALTER TABLE patient_lab_result ADD thumbnail_in_byte BLOB";
    private static final String ALTER_TABLE_LAB_ORDER_READ_STATUS = "ALTER TABLE patient_lab_result ADD read_status INTEGER DEFAULT 1";
    /**
     * Doctor detail columns for patient_on_radar_entity, all added by the 233-to-234 step in the
     * order listed. doctor_image is a BLOB, msg_time uses LONG (NUMERIC affinity), and every other
     * column is TEXT.
     */
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_DEGREE = "ALTER TABLE patient_on_radar_entity ADD doctor_degree TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_SPECIALITY = "ALTER TABLE patient_on_radar_entity ADD doctor_speciality TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_SPECIALITY_TODISPLAY = "ALTER TABLE patient_on_radar_entity ADD doctor_speciality_todisplay TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_ADDRESS = "ALTER TABLE patient_on_radar_entity ADD doctor_address TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_CITY = "ALTER TABLE patient_on_radar_entity ADD doctor_city TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_STATE = "ALTER TABLE patient_on_radar_entity ADD doctor_state TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_COUNTRY = "ALTER TABLE patient_on_radar_entity ADD doctor_country TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_EMAIL = "ALTER TABLE patient_on_radar_entity ADD doctor_email TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_SEX = "ALTER TABLE patient_on_radar_entity ADD doctor_sex TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_CELLPHONE = "ALTER TABLE patient_on_radar_entity ADD doctor_cellphone TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_DOB = "ALTER TABLE patient_on_radar_entity ADD doctor_dob TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_IMAGE = "ALTER TABLE patient_on_radar_entity ADD doctor_image BLOB";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_USERNAME = "ALTER TABLE patient_on_radar_entity ADD doctor_username TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_PASSWORD = "ALTER TABLE patient_on_radar_entity ADD doctor_password TEXT";
    private static final String ALTER_TABLE_PATIENT_ON_RADAR_ADD_MSG_TIME = "ALTER TABLE patient_on_radar_entity ADD msg_time LONG";
    /**
     * payment_date_utc runs in the 250-to-251 step, doctorShortName in 269-to-270, consent in
     * 276-to-278 and orgDrSearchOnly (DEFAULT 0) in 286-to-287.
     */
    private static final String ALTER_TABLE_PAYMENT_DATE_UTC = "ALTER TABLE patient_on_radar_entity ADD payment_date_utc LONG ";
    private static final String ALTER_TABLE_FETCH_DOCTOR_SHORT_NAME = "ALTER TABLE patient_on_radar_entity ADD doctorShortName TEXT";
    private static final String ALTER_TABLE_TABLE_RADAR_PATIENT_ENTITY_CONSENT = "ALTER TABLE patient_on_radar_entity ADD consent INTEGER";
    private static final String ALTER_TABLE_TABLE_RADAR_PATIENT_ENTITY_ORG_DR_SEARCH_ONLY = "ALTER TABLE patient_on_radar_entity ADD orgDrSearchOnly INTEGER DEFAULT 0";
    /**
     * The 236-to-237 step creates pt_diet_preference. patient_id, patient_name and status are NOT
     * NULL, so any insert into this table has to supply all three or SQLite rejects the row.
     */
    private static final String CREATE_TABLE_DIET_PREFERENCE = "CREATE TABLE pt_diet_preference ( id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,patient_id INTEGER NOT NULL,patient_name TEXT NOT NULL,veg INTEGER,egg INTEGER,fish INTEGER,seefood INTEGER,chicken INTEGER,goat INTEGER,lamb INTEGER,pork INTEGER,beef INTEGER,other INTEGER,primary_cuisine INTEGER,fat INTEGER,protien INTEGER,carbohydrates INTEGER,low_salt INTEGER,json Text,status INTEGER NOT NULL,remark Text,date_created Text,created_date_utc Long,date_updated Text,date_updated_utc Long)";
    /**
     * patient_taken_meal gains six nutrient TEXT columns in the 238-to-239 step and server_id
     * (DEFAULT 0) in the 241-to-242 step.
     */
    private static final String ADD_TABLE_PATIENT_TAKEN_MEAL_PROT = "ALTER TABLE patient_taken_meal ADD protein TEXT";
    private static final String ADD_TABLE_PATIENT_TAKEN_MEAL_CARB = "ALTER TABLE patient_taken_meal ADD carbohydrates TEXT";
    private static final String ADD_TABLE_PATIENT_TAKEN_MEAL_FAT = "ALTER TABLE patient_taken_meal ADD fat TEXT";
    private static final String ADD_TABLE_PATIENT_TAKEN_MEAL_SALT = "ALTER TABLE patient_taken_meal ADD salt TEXT";
    private static final String ADD_TABLE_PATIENT_TAKEN_MEAL_SUGAR = "ALTER TABLE patient_taken_meal ADD sugar TEXT";
    private static final String ADD_TABLE_PATIENT_TAKEN_MEAL_OTHER = "ALTER TABLE patient_taken_meal ADD other TEXT";
    /**
     * cuisine requires main_cuisine_id on every insert, while the sub-cuisine columns may be NULL.
     * The table is created in the 239-to-240 step.
     */
    private static final String CREATE_TABLE_CUISINE = "CREATE TABLE cuisine ( id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,main_cuisine_id INTEGER NOT NULL,main_cuisine_name Text,sub_cuisine_id INTEGER,sub_cuisine_name Text)";
    /**
     * avoid_status is added to the diet_combo table that the 237-to-238 step recreated. It runs in
     * the 240-to-241 step with DEFAULT 0.
     */
    private static final String ALTER_TABLE_AVOID_STATUS = "ALTER TABLE diet_combo ADD avoid_status INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_SAVE_PLAN_ENTITY = "ALTER TABLE patient_taken_meal ADD server_id INTEGER DEFAULT 0";
    /**
     * pt_workout's display_status defaults to 1, so a workout inserted without it is stored as 1.
     */
    private static final String CREATE_TABLE_PT_WORKOUT = "CREATE TABLE pt_workout (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,excercise_name TEXT,workout_category TEXT,display_status INTEGER DEFAULT 1,workout_category_condition TEXT )";
    /**
     * These four diet_combo columns are added in the 242-to-243 step. custom_meal_flag and
     * server_id read 0 on existing combos, while patient_id and remark read NULL.
     */
    private static final String ALTER_TABLE_DIET_PLAN_CUSTOM_MEAL_FLAG = "ALTER TABLE diet_combo ADD custom_meal_flag INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_DIET_PLAN_PATIENT_ID = "ALTER TABLE diet_combo ADD patient_id TEXT";
    private static final String ALTER_TABLE_DIET_PLAN_REMARK = "ALTER TABLE diet_combo ADD remark TEXT";
    private static final String ALTER_TABLE_DIET_PLAN_SERVER_ID = "ALTER TABLE diet_combo ADD server_id INTEGER DEFAULT 0";
    /**
     * pt_payment_list and pt_hospital are created together in the 252-to-253 step. In pt_hospital,
     * latitude and longitude are LONG, so NUMERIC affinity keeps a value such as 12.5 as REAL and
     * stores 13.0 as the integer 13.
     */
    private static final String CREATE_TABLE_PT_PAYMENT_LIST = "CREATE TABLE pt_payment_list(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,patient_id INTEGER ,doctor_id INTEGER ,service_name TEXT ,service_id INTEGER ,amount TEXT ,duration TEXT ,duration_mode TEXT ,payment_date_utc LONG ,paid_by TEXT ,payment_mode TEXT ,date_created_utc LONG )";
    private static final String CREATE_TABLE_PT_HOSPITAL = "CREATE TABLE pt_hospital(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,org_id INTEGER ,patientId INTEGER ,name TEXT ,location_name TEXT ,city_name TEXT ,state_name TEXT ,country_name INTEGER ,cell_phone TEXT ,latitude LONG ,longitude LONG)";
    /**
     * doctor_specialty is created in the 255-to-256 step and gains doctorId in the 259-to-260
     * step.
     */
    private static final String CREATE_TABLE_DOCTOR_SPECIALTY = "CREATE TABLE doctor_specialty(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,specialtyName TEXT ,drSpecialist TEXT ,specialtyId INTEGER ,flag INTEGER ,status INTEGER)";
    /**
     * These seven columns are added by the 259-to-260 step, before the immunization rebuild in
     * that same step. If any of them already exists, the rebuild and the deletes that follow never
     * run.
     */
    private static final String ALTER_TABLE_TABLE_PT_INVESTIGATION_RESULT_DOCTOR_ID = "ALTER TABLE pt_investigation_results ADD doctorId INTEGER";
    private static final String ALTER_TABLE_TABLE_PT_INVESTIGATION_RESULT_CLINIC_ID = "ALTER TABLE pt_investigation_results ADD clinicId INTEGER";
    private static final String ALTER_TABLE_TABLE_PATIENT_EMR_IMAGING_DOCTOR_ID = "ALTER TABLE pt_investigation_results_against_visit ADD doctorId INTEGER";
    private static final String ALTER_TABLE_TABLE_PATIENT_EMR_IMAGING_CLINIC_ID = "ALTER TABLE pt_investigation_results_against_visit ADD clinicId INTEGER";
    private static final String ALTER_TABLE_TABLE_PATIENT_ENTITY_NICK_NAME = "ALTER TABLE patient ADD nickName TEXT";
    private static final String ALTER_TABLE_TABLE_PATIENT_ENTITY_NAME_COLOR = "ALTER TABLE patient ADD patient_name_color INTEGER";
    private static final String ALTER_TABLE_SPECIALITY_ENTITY_DOCTOR_ID = "ALTER TABLE doctor_specialty ADD doctorId INTEGER";
    /**
     * pt_visit.status is added in the 260-to-261 step, and mandatory on dr_pt_selfMonitor in the
     * 261-to-262 step.
     */
    private static final String ALTER_PT_VISIT_TABLE_ADD_STATUS = "ALTER TABLE pt_visit ADD status INTEGER";
    private static final String ALTER_DR_PT_SELF_MONITORING_TABLE_ADD_MANDATORY_FLAG = "ALTER TABLE dr_pt_selfMonitor ADD mandatory INTEGER DEFAULT 0";
    /**
     * Creates one_view_table in the 263-to-264 step. start_time and pt_appt_date are NOT NULL, so
     * every insert must supply both; referralReplyStatus defaults to 0. The 286-to-287 and
     * 287-to-288 steps later append 35 more columns.
     */
    private static final String CREATE_TABLE_ONE_VIEW = "CREATE TABLE one_view_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,patient_id INTEGER,doctor_id INTEGER,clinic_id INTEGER,ebServiceTariffId INTEGER,patient_on_radar_sql_server_id INTEGER,ebserviceId INTEGER,service_name TEXT,durationMode TEXT,transaction_id TEXT,duration INTEGER,service_price REAL,status INTEGER,payment_integration_mode INTEGER,amount TEXT,patient_name TEXT,torvovel_id INTEGER,torvovel_visit_id INTEGER,rx_pad TEXT,doc_pad TEXT,print_rx_pad TEXT,print_doc_pad TEXT,print_header TEXT,pt_case_id INTEGER,torvovel_visited_on TEXT,torvovel_visited_on_utc LONG,last_sync_time_server LONG,visit_type TEXT,doctor_name TEXT,clinic_name TEXT,speciaity_id INTEGER,display_record_json TEXT,appt_id TEXT,status_name TEXT ,pt_email TEXT,pt_cell_phone TEXT,appt_group_id TEXT,appt_pkg_group_id TEXT,pt_age TEXT,end_time TEXT,start_time TEXT NOT NULL,pt_appt_date TEXT NOT NULL,appt_date_utc Long,reference_no TEXT,availableSlot INTEGER,complaintName TEXT,referralReplyStatus INTEGER DEFAULT 0,pt_investigation_result_id INTEGER,pt_investigation_id INTEGER,inestigation_result_data_id INTEGER,original_video_id INTEGER,thumbnail_data_id INTEGER,tag_name TEXT,invesigation_name TEXT,thumbnail_data_id_image_byte BLOB,thumbnail_data_id_image_path TEXT,original_video_id_path TEXT,imagedescription TEXT,imagetype TEXT,file_name TEXT,original_file_type TEXT,thumbnail_image_path_file_name TEXT,original_image_path_file_name TEXT,stanzaId TEXT,message_type TEXT,messgage_text TEXT,direction INTEGER,read INTEGER,sent_date_time TEXT,receiver_received_date_time TEXT ,receiver_received_status INTEGER,received_date_time TEXT,selfGeneratedStanzaId TEXT,remark Text,created_by_id INTEGER,updated_by_id INTEGER,date_updated_utc Long,date_created_utc Long,sync_flag Integer )";
    /**
     * pt_healthradar_complaint is created in the 266-to-267 step, together with the image_status
     * column on pt_investigation_results.
     */
    private static final String CREATE_TABLE_PT_HEALTHRADAR_COMPLAINT = "CREATE TABLE pt_healthradar_complaint(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,doctorId INTEGER,caseId INTEGER,specialtyId INTEGER,complaintText TEXT,flag INTEGER,complaintAreaId INTEGER,complaintId INTEGER,complaintAreaName TEXT,sequenceOrder INTEGER,recentSearchFlag INTEGER,printValue TEXT)";
    private static final String ALTER_TABLE_PT_INVESTIGATION_RESULT_ADD_IMAGE_STATUS = "ALTER TABLE pt_investigation_results ADD image_status INTEGER DEFAULT 0";
    /**
     * Both roundOff columns default to 0 and are added in the 278-to-279 step. The
     * dr_pt_selfMonitor one and the pt_health_monitoring one must each exist as separate columns.
     */
    private static final String ALTER_TABLE_TABLE_DR_PT_SELF_MONITOR_ROUND_OFF = "ALTER TABLE dr_pt_selfMonitor ADD roundOff INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_TABLE_PT_HEALTH_MONITORING_ROUND_OFF = "ALTER TABLE pt_health_monitoring ADD roundOff INTEGER DEFAULT 0";
    /**
     * These three tables declare no primary key, so their rows are identified only by SQLite's
     * implicit rowid. patient_id, and doctor_id in one_view_record_visit, default to 0 when
     * omitted.
     */
    private static final String CREATE_TABLE_DEVICE_CONNECTION_ALERT_SYNC = "CREATE TABLE device_connection_alert_sync(alert_sync TEXT,patient_id INTEGER DEFAULT 0)";
    private static final String CREATE_TABLE_HEALTH_RADAR_DATA_ALERT_SYNC = "CREATE TABLE health_radar_data_alert_sync(health_radar_alert_sync TEXT,patient_id INTEGER DEFAULT 0)";
    private static final String CREATE_TABLE_ONE_VIEW_RECORD_VISIT = "CREATE TABLE one_view_record_visit(view TEXT,patient_id INTEGER DEFAULT 0,doctor_id INTEGER DEFAULT 0)";
    /**
     * _manufacturer, group_name, basis_value, basis_type and price join the other kn_treatment_rx
     * columns in the 280-to-281 step.
     */
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_MANUFACTURER = "ALTER TABLE kn_treatment_rx ADD _manufacturer TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_GROUP_NAME = "ALTER TABLE kn_treatment_rx ADD group_name TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_BASIS_VALUE = "ALTER TABLE kn_treatment_rx ADD basis_value TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_BASIS_TYPE = "ALTER TABLE kn_treatment_rx ADD basis_type TEXT";
    private static final String ALTER_TABLE_KN_TREATMENT_RX_ADD_PRICE = "ALTER TABLE kn_treatment_rx ADD price TEXT";
    /**
     * diet_items is created in the 281-to-282 step. Every nutrient and quantity column is TEXT,
     * and the meat flags are INTEGER.
     */
    private static final String CREATE_TABLE_DIET_ITEMS = "CREATE TABLE diet_items ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,itemId INTEGER,meal_name TEXT,meal_type TEXT,calorie_per_unit TEXT,calorie TEXT,calorie_unit TEXT,item_size_Available TEXT,carb TEXT,prot TEXT,sugar TEXT,fat TEXT,salt TEXT,quantity TEXT,quantity_unit TEXT,unit TEXT,portion_size TEXT,fish INTEGER,pork INTEGER,mutton INTEGER,Seafood INTEGER,chicken INTEGER,beef INTEGER,egg INTEGER,description TEXT,condition TEXT)";
    /**
     * dietPlate defaults to 0 and is the only change in the 288-to-289 step.
     */
    private static final String ALTER_TABLE_DR_PT_SELF_MONITOR_DIET_PLATE = "ALTER TABLE dr_pt_selfMonitor ADD dietPlate INTEGER DEFAULT 0";

    /**
     * First step in this class. It adds two columns to pt_investigation_results; execSQL throws if
     * either already exists.
     */
    public static void upgradeFromVersion220TO221(SQLiteDatabase db) {

        db.execSQL(ALTER_PT_INVESTIGATION_RESULT__ADD_IMAGE_UPLOAD_BY);
        db.execSQL(ALTER_PT_INVESTIGATION_RESULT__ADD_IMAGE_PRIVATE_FLAG);
    }

    /**
     * Adds patient_sharing_code to patient. Existing patients read NULL until other code writes a
     * value.
     */
    public static void upgradeFromVersion221TO222(SQLiteDatabase db) {
        db.execSQL(ALTER_PATIENT_TABLE_ADD_PATIENT_SHARING_CODE);
    }

    /**
     * Eleven patient_on_radar_entity columns are added first, then doctor.imageBmpFormat. A
     * failing statement throws and leaves every statement after it unrun, including the doctor
     * change.
     */
    public static void upgradeFromVersion222TO223(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_MESSAGE_STATUS_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_SERVICE_ID_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_SERVICE_PRICE_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_EB_SERVICE_TERRIF_ID_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_DURATION_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_RADAR_CLINIC_NAME_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_RADAR_CLINIC_ORG_NAME_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_COUNT_NAME_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_PAYMENT_DONE_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_SUBSCRIPTION_END_DATE_UTC_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_SUBSCRIPTION_END_DATE_ADD_PATIENT_RADAR_ENTITY);
        db.execSQL(ALTER_TABLE_IMAGE_FIELD_ADD_DOCTOR);
    }

    /**
     * Adds seven identity and contact columns plus patient_sync to patient, then disclaimer_status
     * to patient_on_radar_entity. Through DEFAULT 0, that last column reads 0 on every existing
     * radar row.
     */
    public static void upgradeFromVersion223TO224(SQLiteDatabase db) {
        db.execSQL(ALTER_PATIENT_TABLE_ADD_Key_UIDA_Type);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_Key_UIDA_Value);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_Key_Emergency_Contact_Name);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_Key_Emergency_Contact);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_Key_Financial_Responsiblity_Party_Name);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_Key_Country);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_Key_Financial_Contact);
        db.execSQL(ALTER_TABLE_PATIENT_Key_SYNC_PATIENT);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR);
    }

    /**
     * Adds four media columns to chat_messages_patient, then creates dr_pt_self_monitoring without
     * IF NOT EXISTS. The 240-to-241, 247-to-248 and 250-to-251 steps alter that table and rely on
     * this one having run.
     */
    public static void upgradeFromVersion224TO225(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_CHAT_MESSAGES_THUMBNAIL);
        db.execSQL(ALTER_TABLE_CHAT_MESSAGES_ORIGNAL);
        db.execSQL(ALTER_TABLE_CHAT_MESSAGES_THUMBNAIL_BYTE);
        db.execSQL(ALTER_TABLE_CHAT_MESSAGES_MEDIA_TYPE);
        db.execSQL(CREATE_TABLE_DR_PT_SELF_MONITORING);
    }

    /**
     * Creates patient_lab_result. The 230-to-231, 232-to-233 and 248-to-249 steps add columns to
     * it, so they must follow this step.
     */
    public static void upgradeFromVersion225TO226(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_LAB_RESULT);
    }

    /**
     * Adds investigation_id to pt_investigation_results. Existing results read NULL.
     */
    public static void upgradeFromVersion226TO227(SQLiteDatabase db) {
        db.execSQL(ALTER_PT_INVESTIGATION_RESULT_ADD_INVESTIGATION_ID);
    }

    /**
     * Adds remark to pt_visit.
     */
    public static void upgradeFromVersion227TO228(SQLiteDatabase db) {
        db.execSQL(ALTER_PT_VISIT_TABLET_ADD_REMARK);
    }

    /**
     * Adds last_sync_time_server to pt_investigation_results with NUMERIC affinity, so integer
     * timestamps stay integers.
     */
    public static void upgradeFromVersion228TO229(SQLiteDatabase db) {
        db.execSQL(ALTER_PT_INVESTIGATION_RESULT_ADD_LAST_SYN_TIME);
    }

    /**
     * Creates sharing and pt_visit_referral, then alters pt_visit_referral. The ALTER has to come
     * after its CREATE; in the other order SQLite reports no such table and the step throws.
     */
    public static void upgradeFromVersion229TO230(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_PT_SHARING);
        db.execSQL(CREATE_TABLE_PT_VISIT_REFERRAL);
        db.execSQL(ALTER_TABLE_PT_VISIT_REFERRAL);
    }
    /**
     * Adds investigationID to patient_lab_result, which the 225-to-226 step created.
     */
    public static void upgradeFromVersion230TO231(SQLiteDatabase db) {
        db.execSQL(ALTER_LAB_RESULT_ADD_INVESTIGATION_ID);
    }

    /**
     * Creates the four immunization tables, vaccine first and patient immunization last. None of
     * the CREATE statements uses IF NOT EXISTS, so the step throws if any of these tables is
     * present.
     */
    public static void upgradeFromVersion231TO232(SQLiteDatabase db) {

            db.execSQL(CREATE_TABLE_EVM_IMMUNIZATION_VACCINE);
            db.execSQL(CREATE_TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE);
            db.execSQL(CREATE_TABLE_EVM_VACCINATION_SCHEDULE);
            db.execSQL(CREATE_TABLE_PT_IMMUNIZATION);
    }

    /**
     * Adds image_name and thumbnail_in_byte to patient_lab_result. Both read NULL on existing
     * results.
     */
    public static void upgradeFromVersion232TO233(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_LAB_RESULT_ADD_IMAGE_NAME);
        db.execSQL(ALTER_TABLE_LAB_RESULT_ADD_THUMBNAIL);

    }
    /**
     * Adds fifteen doctor detail columns to patient_on_radar_entity in one pass. Existing radar
     * rows read NULL for all of them.
     */
    public static void upgradeFromVersion233to234(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_DEGREE);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_SPECIALITY);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_SPECIALITY_TODISPLAY);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_ADDRESS);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_CITY);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_STATE);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_COUNTRY);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_EMAIL);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_SEX);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_CELLPHONE);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_DOB);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_IMAGE);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_USERNAME);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_PASSWORD);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ADD_MSG_TIME);
    }

    /**
     * Adds remark to pt_monitor_response.
     */
    public static void upgradeFromVersion234to235(SQLiteDatabase db){
        db.execSQL(ALTER_PT_MONITOR_RESPONSE_ADD_REMARK);
    }

    /**
     * Creates pt_radar_payment. The 256-to-257 step later appends payment_id and appt_id to it.
     */
    public static void upgradeFromVersion235to236(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_PT_RADAR_PAYMENT);
    }

    /**
     * Adds type_of_meal to pt_monitor_response, creates pt_diet_preference, then runs two CREATE
     * statements held in DietPlanEntity and PatientSelectedDiet. The diet_combo table produced
     * here is replaced by the next step.
     */
    public static void upgradeFromVersion236to237(SQLiteDatabase db){
        db.execSQL(ALTER_PT_MONITOR_RESPONSE_ADD_TYPE_OF_MEAL);
        db.execSQL(CREATE_TABLE_DIET_PREFERENCE);
        db.execSQL(DietPlanEntity.CREATED_TABLE_DIET_COMBO);
        db.execSQL(PatientSelectedDiet.CREATED_TABLE_PATIENT_TAKEN_MEAL);
    }

    /**
     * Replaces diet_combo: the DROP discards every stored combo row, then the table is rebuilt
     * from DietPlanEntity.CREATED_TABLE_DIET_COMBO_1.
     */
    public static void upgradeFromVersion237to238(SQLiteDatabase db){
        // There is no IF EXISTS here, so this statement throws when diet_combo is absent. That
        // happens, for example, if the 236-to-237 step did not run on this database.
        db.execSQL("DROP TABLE diet_combo");
        // The 240-to-241 and 242-to-243 steps add columns to the table rebuilt here, so their
        // ALTERs assume this new definition.
        db.execSQL(DietPlanEntity.CREATED_TABLE_DIET_COMBO_1);
    }

    /**
     * Adds six nutrient TEXT columns to patient_taken_meal, which must already exist. Any stored
     * meal reads NULL for each of them.
     */
    public static void upgradeFromVersion238to239(SQLiteDatabase db){
         db.execSQL(ADD_TABLE_PATIENT_TAKEN_MEAL_PROT);
         db.execSQL(ADD_TABLE_PATIENT_TAKEN_MEAL_CARB);
         db.execSQL(ADD_TABLE_PATIENT_TAKEN_MEAL_FAT);
         db.execSQL(ADD_TABLE_PATIENT_TAKEN_MEAL_SALT);
         db.execSQL(ADD_TABLE_PATIENT_TAKEN_MEAL_SUGAR);
         db.execSQL(ADD_TABLE_PATIENT_TAKEN_MEAL_OTHER);
    }

    /**
     * Creates the cuisine table as the only change in this step.
     */
    public static void upgradeFromVersion239to240(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_CUISINE);
    }

    /**
     * Touches three tables: five columns on patient_on_radar_entity, monitoringCondition on
     * dr_pt_self_monitoring, and avoid_status on diet_combo. The step therefore needs the
     * 224-to-225 and 237-to-238 steps to have run first.
     */
    public static void upgradeFromVersion240to241(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_DELETE_STATUS);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_RADAR_DURATION);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_RADAR_DURATION_MODE);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_RADAR_END_DATE);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_KEY_HIDE_DOCTOR_STATUS);
        db.execSQL(ALTER_TABLE_DR_PT_SELFMONITORING_CONDITION);
        db.execSQL(ALTER_TABLE_AVOID_STATUS);
    }

    /**
     * Adds server_id to patient_taken_meal and creates pt_workout. The 245-to-246 step depends on
     * this CREATE.
     */
    public static void upgradeFromVersion241to242(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_SAVE_PLAN_ENTITY);
        db.execSQL(CREATE_TABLE_PT_WORKOUT);
    }

    /**
     * Adds four columns to the diet_combo table that the 237-to-238 step recreated.
     */
    public static void upgradeFromVersion242to243(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_DIET_PLAN_CUSTOM_MEAL_FLAG);
        db.execSQL(ALTER_TABLE_DIET_PLAN_PATIENT_ID);
        db.execSQL(ALTER_TABLE_DIET_PLAN_REMARK);
        db.execSQL(ALTER_TABLE_DIET_PLAN_SERVER_ID);
    }

    /**
     * Adds eight columns: seven on patient and patient_id on chat_messages_patient. After that, it
     * conditionally runs a PatientEntity update against the altered table.
     */
    public static void upgradeFromVersion243to244(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PATIENT_PINCODE);
        db.execSQL(ALTER_TABLE_PATIENT_PRIMARY_LOGIN);
        db.execSQL(ALTER_TABLE_PATIENT_PASSCODE);
        db.execSQL(ALTER_TABLE_PATIENT_PASSWORD);
        db.execSQL(ALTER_TABLE_PATIENT_REMOVE);
        db.execSQL(ALTER_TABLE_PATIENT_RELATION);
        db.execSQL(ALTER_TABLE_CHAT_PATIENT_ID);
        db.execSQL(ALTER_TABLE_PATIENT_SELECTED);
        // This check runs after all eight ALTERs, so the new columns exist when PatientEntity
        // reads or writes patient. Because primary_login and selected default to 0, every patient
        // starts at 0 before updatePrimaryPatient runs. When isPatientExistLocalSqliteId returns
        // false, updatePrimaryPatient is skipped.
        if (PatientEntity.isPatientExistLocalSqliteId(db)  ) {
            PatientEntity.updatePrimaryPatient(db);
        }

    }

    /**
     * Creates kn_complaint, kn_questionnaire and kn_referral. Steps from 251-to-252 through
     * 275-to-276 later alter the first two.
     */
    public static void upgradeFromVersion244to245(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_KN_COMPLAINT);
        db.execSQL(CREATE_TABLE_KN_QUESTIONNAIRE);
        db.execSQL(CREATE_TABLE_KN_REFERRAL);
    }

    /**
     * Adds mets to the pt_workout table that the 241-to-242 step created.
     */
    public static void upgradeFromVersion245to246(SQLiteDatabase db){
        db.execSQL(ALTER_WORKOUT_METS);
    }

    /**
     * Adds radarEndDateUtc to dr_pt_self_monitoring.
     */
    public static void upgradeFromVersion247to248(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_DR_PT_SELF_MONITOR_EXPIRY_DATE);
    }

    /**
     * Adds read_status to patient_lab_result with DEFAULT 1, so every result already stored reads
     * 1.
     */
    public static void upgradeFromVersion248to249(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_LAB_ORDER_READ_STATUS);
    }

    /**
     * Adds display_record_json to pt_visit.
     */
    public static void upgradeFromVersion249to250(SQLiteDatabase db){
        db.execSQL(ALTER_PT_VISIT_TABLE_ADD_DISPLAY_RECORD_JSON);
    }

    /**
     * Creates pt_help_detail, adds payment_date_utc to patient_on_radar_entity, and adds three
     * radar columns to dr_pt_self_monitoring. There, radarDuration reads 0 on existing rows.
     */
    public static void upgradeFromVersion250to251(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_HELP_DETAIL);
        db.execSQL(ALTER_TABLE_PAYMENT_DATE_UTC);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_MONITORING_ENROLL_DATE);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_MONITORING_DURATION);
        db.execSQL(ALTER_TABLE_DR_PT_MONITORING_DURATION_MODE);
    }
    /**
     * Creates dr_pt_selfMonitor and pt_health_monitoring, then alters patient and
     * kn_questionnaire, then creates the TempCardData table. The kn_questionnaire ALTER needs the
     * 244-to-245 step, and many later steps need the two tables created here.
     */
    public static void upgradeFromVersion251to252(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_DR_PT_SELF_MONITORING_Beta2);
        db.execSQL(CREATE_TABLE_PT_HEALTH_MONITORING_Beta2);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_REGISTRATION_SOURCE);
        db.execSQL(ALTER_TABLE_KN_QUESTIONAIRE_ADD_COMPLAINT_ID);
        db.execSQL(TempCardData.CREATED_TEMP_CARDDATA_TABLE);
    }

    /**
     * Creates pt_payment_list and pt_hospital, then adds remoteConsultationFlag and
     * inPersonAppointment to patient_on_radar_entity.
     */
    public static void upgradeFromVersion252to253(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_PT_PAYMENT_LIST);
        db.execSQL(CREATE_TABLE_PT_HOSPITAL);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_CONSULTAION_FLAG);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_IN_PERSON_FLAG);
    }

    /**
     * Adds availableSlot to appointment and remoteConsultationPayment to patient_on_radar_entity.
     * Both read NULL on existing rows.
     */
    public static void upgradeFromVersion253to254(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_APPOINTMENT_APPOINTMENT_SLOT);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_CONSULTAION_PAYMENT);
    }

    /**
     * Adds selfGeneratedStanzaId to chat_messages_patient.
     */
    public static void upgradeFromVersion254to255(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_CHAT_MESSAGE_SELF_GENERATED_STANZA_ID);
    }

    /**
     * Creates doctor_specialty, which the 259-to-260 step alters.
     */
    public static void upgradeFromVersion255to256(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_DOCTOR_SPECIALTY);
    }

    /**
     * Interleaves two tables: transaction_id on appointment, then payment_id and appt_id on
     * pt_radar_payment, then payment_id and amount on appointment. A failure partway leaves both
     * tables partly altered.
     */
    public static void upgradeFromVersion256to257(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_APPOINTMENT_KEY_TRANSACTION_ID);
        db.execSQL(ALTER_PAYMENT_HISTORY_TABLE_KEY_PAYMENT_ID);
        db.execSQL(ALTER_PAYMENT_HISTORY_TABLE_KEY_APPOINTMENT_ID);
        db.execSQL(ALTER_TABLE_APPOINTMENT_KEY_PAYMENT_ID);
        db.execSQL(ALTER_TABLE_APPOINTMENT_KEY_AMOUNT);
    }

    /**
     * Adds message_date_time_utc, declared lowercase long, to chat_messages_patient.
     */
    public static void upgradeFromVersion257to258(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_CHAT_KEY_MESSAGE_SAVED_DATE_TIME_UTC);
    }

    /**
     * Adds clinicOrgId and askForTriaging to patient_on_radar_entity, and complaintName and
     * referralReplyStatus to appointment.
     */
    public static void upgradeFromVersion258to259(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ORG_ID);
        db.execSQL(ALTER_TABLE_COMPLAINT_NAME);
        db.execSQL(ALTER_TABLE_APPOINTMENT_REPLY_STATUS);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ASK_FOR_TRIAGING);
    }

    /**
     * Adds seven columns across four tables, rebuilds the standard immunization schedule, then
     * empties the other three immunization tables. The column additions come first, so a duplicate
     * column stops the step before any immunization data is touched.
     */
    public static void upgradeFromVersion259to260(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_TABLE_PT_INVESTIGATION_RESULT_DOCTOR_ID);
        db.execSQL(ALTER_TABLE_TABLE_PT_INVESTIGATION_RESULT_CLINIC_ID);
        db.execSQL(ALTER_TABLE_TABLE_PATIENT_EMR_IMAGING_DOCTOR_ID);
        db.execSQL(ALTER_TABLE_TABLE_PATIENT_EMR_IMAGING_CLINIC_ID);
        db.execSQL(ALTER_TABLE_TABLE_PATIENT_ENTITY_NICK_NAME);
        db.execSQL(ALTER_TABLE_TABLE_PATIENT_ENTITY_NAME_COLOR);
        db.execSQL(ALTER_TABLE_SPECIALITY_ENTITY_DOCTOR_ID);
        // IF EXISTS keeps this DROP from failing when the table is absent. The CREATE after it
        // rebuilds the table from the same constant used in the 231-to-232 step, so the table
        // comes back empty.
        db.execSQL("DROP TABLE IF EXISTS evm_immunization_standard_schedule");
        db.execSQL(CREATE_TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE);
        // delete with a null where clause removes every row but keeps the table. AUTOINCREMENT
        // counters are not reset, so if the highest pt_immunization _id was 30, the next insert
        // gets 31.
        db.delete("evm_immunization_vaccine", null, null);
        db.delete("pt_immunization", null, null);
        db.delete("evm_vaccination_schedule", null, null);
    }

    /**
     * Adds status to pt_visit and registration_date to patient.
     */
    public static void upgradeFromVersion260to261(SQLiteDatabase db){
        db.execSQL(ALTER_PT_VISIT_TABLE_ADD_STATUS);
        db.execSQL(ALTER_PATIENT_TABLE_ADD_REGISTRATION_DATE_UTC);
    }

    /**
     * Adds mandatory to dr_pt_selfMonitor. Existing cards read 0.
     */
    public static void upgradeFromVersion261to262(SQLiteDatabase db){
        db.execSQL(ALTER_DR_PT_SELF_MONITORING_TABLE_ADD_MANDATORY_FLAG);
    }

    /**
     * Replaces pt_vitals with the definition in PtVitals.CREATED_PT_VITALS_TABLE. The DROP
     * discards every stored vitals row; IF EXISTS lets it succeed when no table exists yet.
     */
    public static void upgradeFromVersion262to263(SQLiteDatabase db){
        db.execSQL("drop  table  if exists  pt_vitals");
        db.execSQL(PtVitals.CREATED_PT_VITALS_TABLE);
    }

    /**
     * Creates one_view_table. The 286-to-287 and 287-to-288 steps extend it.
     */
    public static void upgradeFromVersion263to264(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_ONE_VIEW);
    }

    /**
     * Runs two CREATE statements held in PaymentDetailsContract and DoctorSearchFilterEntity.
     */
    public static void upgradeFromVersion264to265(SQLiteDatabase db){
        db.execSQL(PaymentDetailsContract.CREATED_TABLE_TABLE_PAYMENT_DETAILS);
        db.execSQL(DoctorSearchFilterEntity.CREATE_TABLE_DOCTOR_SEARCH_FILTER);
    }

    /**
     * Adds forData to dr_pt_selfMonitor, so the 251-to-252 step must have run first.
     */
    public static void upgradeFromVersion265to266(SQLiteDatabase db){
        db.execSQL(ALTER_DR_PT_SELF_MONITORING_TABLE_ADD_FOR_DATS);
    }

    /**
     * Creates pt_healthradar_complaint and adds image_status to pt_investigation_results. Existing
     * results read 0 in that column.
     */
    public static void upgradeFromVersion266to267(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_PT_HEALTHRADAR_COMPLAINT);
        db.execSQL(ALTER_TABLE_PT_INVESTIGATION_RESULT_ADD_IMAGE_STATUS);
    }

    /**
     * Adds is_show_doctor to patient_on_radar_entity. Existing radar rows read 1.
     */
    public static void upgradeFromVersion267to268(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_IS_SHOW_DOCTOR);
    }

    /**
     * Adds payment_id to pt_payment_details with NUMERIC affinity. The trailing space in the SQL
     * is ignored.
     */
    public static void upgradeFromVersion268to269(SQLiteDatabase db){
        db.execSQL(ALTER_PATIENT_PAYMENT_DETAILS_CONTRACT);
    }

    /**
     * Adds patient_name and doctor_name to pt_payment_details, then specialityId and
     * doctorShortName to patient_on_radar_entity.
     */
    public static void upgradeFromVersion269to270(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PAYMENT_DETAILS_CONTRACT_PATIENT_NAME);
        db.execSQL(ALTER_TABLE_PAYMENT_DETAILS_CONTRACT_DOCTOR_NAME);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ENTITY_ADD_SPECIALITYID);
        db.execSQL(ALTER_TABLE_FETCH_DOCTOR_SHORT_NAME);
    }

    /**
     * Adds isCorporatePatient to patient. Existing patients read 0.
     */
    public static void upgradeFromVersion270to271(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PATIENT_ADD_IS_CORPR);
    }

    /**
     * Adds activationCode to chat_messages_patient as INTEGER with DEFAULT 0.
     */
    public static void upgradeFromVersion271to272(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_CHAT_MSG_ACT_CODE);
    }

    /**
     * Adds gender, then age, to kn_complaint. Both are TEXT.
     */
    public static void upgradeFromVersion272to273(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_STRING_ADD_GENDER);
        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_STRING_ADD_AGE);
    }

    /**
     * Adds investigation_id to pt_investigation_results_against_visit and categoryLanguageOptions
     * to kn_complaint.
     */
    public static void upgradeFromVersion273to274(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_TABLE_PATIENT_EMR_IMAGING_STRING_ADD_INVESTIGATION_ID);
        db.execSQL(ALTER_TABLE_COMPLAINT_CATEGORYLANGUAGEOPTIONS);
    }

    /**
     * Adds frequency to kn_complaint with DEFAULT 0.
     */
    public static void upgradeFromVersion274to275(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_COMPLAINT_FREQUENCY);
    }

    /**
     * Adds currency to patient_on_radar_entity, then six kn_complaint columns, then four
     * kn_questionnaire columns. All three tables must already exist.
     */
    public static void upgradeFromVersion275to276(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_TABLE_RADAR_PATIENT_ENTITY_CURRENCY);

        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_INCLUDE_VITALS);
        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_INCLUDE_BASELINE);
        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_VITAL_SEQ_NO);
        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_BASELINE_SEQ_NO);
        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_COMPLAINT_SEQ_NO);
        db.execSQL(ALTER_TABLE_TABLE_KN_COMPLAINT_DISPLAY_IN_APP);

        db.execSQL(ALTER_TABLE_TABLE_KN_QUESTIONAIRE_AGE);
        db.execSQL(ALTER_TABLE_TABLE_KN_QUESTIONAIRE_GENDER);
        db.execSQL(ALTER_TABLE_TABLE_KN_QUESTIONAIRE_FREQUENCY);
        db.execSQL(ALTER_TABLE_TABLE_KN_QUESTIONAIRE_COUNTRY);
    }

    /**
     * The name covers two version numbers in one step. It adds monitoringDuration to
     * pt_health_monitoring and consent to patient_on_radar_entity.
     */
    public static void upgradeFromVersion276to278(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_TABLETABLE_PT_HEALTH_MONITORING_ADD_DURATION);
        db.execSQL(ALTER_TABLE_TABLE_RADAR_PATIENT_ENTITY_CONSENT);
    }

    /**
     * Adds five columns across chat_messages_patient, dr_pt_selfMonitor and pt_health_monitoring.
     * It then creates the two alert-sync tables, which have no primary key.
     */
    public static void upgradeFromVersion278to279(SQLiteDatabase db){

        db.execSQL(ALTER_TABLE_TABLE_ALERT_MESSGAE_SENT_DATE_TIME_UTC);
        db.execSQL(ALTER_TABLE_TABLE_DR_PT_SELF_MONITOR_ROUND_OFF);
        db.execSQL(ALTER_TABLE_TABLE_PT_HEALTH_MONITORING_ROUND_OFF);
        db.execSQL(ALTER_TABLE_PT_HEALTH_MONITORING_RECORDED_VIA);
        db.execSQL(ALTER_TABLE_CHAT_MESSAGES_EXTRA_PARAMETER);
        db.execSQL(CREATE_TABLE_DEVICE_CONNECTION_ALERT_SYNC);
        db.execSQL(CREATE_TABLE_HEALTH_RADAR_DATA_ALERT_SYNC);
    }



    /**
     * Creates one_view_record_visit as the only change.
     */
    public static void upgradeFromVersion279to280(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_ONE_VIEW_RECORD_VISIT);
    }
    /**
     * Adds seventeen kn_treatment_rx columns, sectionObjectlist on pt_health_monitoring, and two
     * dr_pt_selfMonitor columns. If any earlier column is already present, the later ones are
     * never added.
     */
    public static void upgradeFromVersion280to281(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_MANUFACTURER);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_GROUP_NAME);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_BASIS_VALUE);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_BASIS_TYPE);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_REMARK);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_RXNOTES);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_STANDARD_DOSE);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_STANDARD_DOSAGE);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_PRICE);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_QTY_UNIT);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_CHILD_IDS);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_MULTI_QTY_JSON);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_GROUP_CHILD_ID);
        db.execSQL(ALTER_TABLE_PT_HEALTH_MONITORING_ADD_SECTION_OBJECT_LIST);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB_ID);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB_EMAIL_ID);
        db.execSQL(ALTER_TABLE_KN_TREATMENT_RX_ADD_LAB_PHONE);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_MONITOR_PRIMARY_QUESTION);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_MONITOR_COMMON_ID);
    }

    /**
     * Creates diet_items, adds seven dr_pt_selfMonitor columns, then adds groupQuestionId and the
     * two first-time flags to pt_health_monitoring.
     */
    public static void upgradeFromVersion281to282(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_DIET_ITEMS);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_TEXT_COLOR);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_HELP_TEXT_COLOR);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_HELP_TEXT);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_ONSKIP);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_DISPLAY_ON_DASHBOARD);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_CARD_SAVING_FLAG);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_GROUP_QUESTION_ID);
        db.execSQL(ALTER_TABLE_PT_MONITOR_RESPONSE_GROUP_QUESTION_ID);
        db.execSQL(ALTER_TABLE_PT_HEALTH_MONITORING_ADD_HEALTH_RADAR_FIRST_TIME);
        db.execSQL(ALTER_TABLE_PT_HEALTH_MONITORING_ADD_PROFILE_BUILDER_FIRST_TIME);
    }

    /**
     * Adds radarClinicName and radarClinicOrgName to patient.
     */
    public static void upgradeFromVersion282to283(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PATIENT_ADD_RADAR_CLINIC_NAME);
        db.execSQL(ALTER_TABLE_PATIENT_ADD_RADAR_CLINIC_ORG_NAME);
    }

    /**
     * Adds the type column to dr_pt_selfMonitor.
     */
    public static void upgradeFromVersion283to284(SQLiteDatabase db){
        db.execSQL(ALTER_DR_PT_SELF_CARD_TYPE);
    }

    /**
     * Adds clinicRegistration and selfRegistration to dr_pt_selfMonitor. Both read 1 on existing
     * cards.
     */
    public static void upgradeFromVersion284to285(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_DR_PT_SELF_CLINIC_REGISTERED);
        db.execSQL(ALTER_TABLE_DR_PT_SELF_SELF_REGISTERED);
    }

    /**
     * Adds original to pt_health_monitoring.
     */
    public static void upgradeFromVersion285to286(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_PT_HEALTH_MONITORING_ADD_ORIGINAL_VALUE);
    }

    /**
     * Adds nineteen one_view_table columns and orgDrSearchOnly on patient_on_radar_entity, with no
     * existence check. A second run on the same database throws at the first statement,
     * investigation_id.
     */
    public static void upgradeFromVersion286to287(SQLiteDatabase db){
        db.execSQL(ALTER_ONE_VIEW_TABLE_INVESTIGATION_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_IMAGE_PRIVATE_FLAG);
        db.execSQL(ALTER_ONE_VIEW_TABLE_IMAGE_UPLOAD_BY);
        db.execSQL(ALTER_ONE_VIEW_TABLE_IMAGE_STATUS);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_APPT_Y);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_HEIGHT);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_START_INDEX);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_NOTES);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_CURRENT_DATE_TIME);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_UPDATED_DATE_TIME);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_CURRENT_DATE_TIME_UTC);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_PAYMENT_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_MESSAGE_LOC);
        db.execSQL(ALTER_ONE_VIEW_TABLE_DELETED);
        db.execSQL(ALTER_ONE_VIEW_TABLE_MEDIA_TYPE);
        db.execSQL(ALTER_ONE_VIEW_TABLE_ACTIVATION_CODE);
        db.execSQL(ALTER_ONE_VIEW_TABLE_SERVER_RECEIVED_DATE_TIME_STAMP);
        db.execSQL(ALTER_ONE_VIEW_TABLE_SERVER_RECEIVED_STATUS);
        db.execSQL(ALTER_ONE_VIEW_TABLE_EXTRA_PARAMETER);
        db.execSQL(ALTER_TABLE_TABLE_RADAR_PATIENT_ENTITY_ORG_DR_SEARCH_ONLY);
    }

    /**
     * The only step that inspects the schema before running. Just pt_lab_order_id is checked, so
     * if that column exists all sixteen ALTERs are skipped, even ones whose columns might be
     * absent. If it is missing, all sixteen run in order, and read_status gets DEFAULT 1.
     */
    public static void upgradeFromVersion287to288(SQLiteDatabase db){
        // skip when the lab result columns are already present
        if (checkColumnExistInTable("one_view_table", "pt_lab_order_id", db)) {
            return;
        }
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_LAB_ORDER_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_LAB_REPORT_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_PDF_UPLOAD_RESULTS_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_RESULT_XML);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_PDF_THUMBNAIL_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_PDF_ORIGINAL_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_PATIENT_CARD_NUMBER);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_LAB_ID);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_LAB_NAME);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_RESULT_CREATION_DATETIME);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_IMAGE_NAME);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_CREATED_BY_NAME);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_RESULT_CREATION_DATETIME_UTC);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_PDF_FILE_NAME);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_THUMBNAIL_BYTE);
        db.execSQL(ALTER_ONE_VIEW_TABLE_KEY_READ_STATUS);
    }

    public static void upgradeFromVersion288to289(SQLiteDatabase db){
        db.execSQL(ALTER_TABLE_DR_PT_SELF_MONITOR_DIET_PLATE);
    }

    private static boolean checkColumnExistInTable(String tableName,String columnName,SQLiteDatabase db) {
        boolean isExit = false;
        String sql = "select count(name) as count from pragma_table_info('" + tableName
                + "') as tblInfo where name = '" + columnName + "'";
        Cursor mCursor = db.rawQuery(sql, null);
        // An aggregate query always returns exactly one row, so getCount() is 1 here. moveToFirst
        // positions the cursor on that row before getInt(0) reads the count.
        if (null != mCursor && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            int count = mCursor.getInt(0);
            //if column name exists
            if(count > 0)
            {
                isExit = true;
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return isExit;
    }

    /**
     * Final step. It adds clinicPhone and orgPhone to patient_on_radar_entity.
     */
    public static void upgradeFromVersion289to290(SQLiteDatabase db) {
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_CLINIC_PH);
        db.execSQL(ALTER_TABLE_PATIENT_ON_RADAR_ORG_PH);
    }

}
