/*
 * Gathers the string keys, display labels, request codes and default values that other code reads
 * by name, so every reader and writer of a given key uses identical text. Almost every entry is a
 * compile-time constant inside the companion object and is read as Constants.NAME without creating
 * an instance. A few entries are plain var or val instead: the default root clinic, clinic and
 * doctor IDs, the chat message limit, the weight keys and two SimpleDateFormat objects. These are
 * created once for the whole process and shared by every caller, and the var ones can be
 * reassigned by any code at runtime. The SimpleDateFormat patterns use the default locale, so the
 * "MMM" month abbreviation and the "a" AM/PM marker come out in that locale's language. A nested
 * HealthRADAR interface holds a second, separate set of label strings.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import java.text.SimpleDateFormat

/**
 * An instance of Constants holds nothing, because all values live in the companion object or in
 * the nested interface.
 */
class Constants {
    companion object {
        /**
         * The constant for qrcode button clicked
         */
        const val QR_CODE_INTENT = 101

        /**
         * The constant for appname
         */
        const val APP_NAME = "PatientApp"

        /**
         * The constant for the key clinic ID
         */
        const val CLINIC_ID = "clinicID"

        /**
         * The constant for default root clinic ID
         */
        var DEFAULT_ROOT_CLINIC_ID = 2010

        /**
         * The constant for default doctor ID
         */
        var DEFAULT_DOCTOR_ID = 1

        /**
         * The constant for default clinic ID
         */
        var DEFAULT_CLINIC_ID = 2010

        /**
         * The constant for the key different language
         */
        const val MONITORING_LANGUAGE = "monitoring_language"

        /**
         * The constant for constant string settings
         */
        const val SELF_MONITOR_CLINIC_ID_PARAM = "selfMonitorClinicId"
        const val SELF_MONITOR_DOCTOR_ID_PARAM = "selfMonitorDocId"
        /**
         * String keys are case-sensitive, so "patientID" here, "patientId" in PATIENT_ID and
         * "ptid" in PATIENT_ID_CONSTANT are three distinct keys. They are not interchangeable
         * spellings of one key.
         */
        const val PATIENT_ID_PARAM = "patientID"
        /**
         * DOCTOR_ID further down holds the same text "doctorID". Either name therefore reads or
         * writes the same entry, and editing one value without the other would split that entry
         * into two keys.
         */
        const val DOCTOR_ID_PARAM = "doctorID"

        /**
         * The constant for widget string settings
         */
        const val USER_NAME = "userName"
        const val USER_PHONE_NUMBER = "userPhoneNumber"
        const val APP_VERSION = "appVersion"
        const val ANDROID_VERSION = "androidVersion"
        const val BROWSER_NAME = "browserName"
        const val BROWSER = "Mozilla"
        const val CLIENT_TIME_ZONE = "clientTimeZone"
        const val MODULE_NAME = "module"
        const val MODULE_NAME_TEXT = "moduleName"
        const val USER_IP_ADDRESS = "userIpAddress"
        const val BUTTON_CLICK = "buttonClick"
        const val APP_TC_STATUS = "appTcStatus"
        const val APPLOCK = "appLock"

        /**
         * The constant for show the modules
         */
        const val DR_PT_SELF_MONITORING_MODULE = "dr_pt_self_monitoring"
        const val PATIENT_LIST_MODULE = "patient_list_module"
        const val PRIMARY_LOGIN = "primary_login"
        const val SYNC_CALL_APPROVE = "sync_call_approve"
        const val REMOTE_CONSULTATION_DOC = "remote_consultation_doc"

        /**
         * The constant for show the modules for status
         */
        const val ISLOCK = "isLock"
        const val ERROR_STATUS = "errorStatus"
        const val ERROR_STRING = "errorString"


        /**
         * The constant for HealthRADAR
         */
        const val REG_ID = "regId"
        const val WORKOUT_DOC_DATA = "workoutDocData"
        const val WORKOUT_DOC_STRING = "workoutDocString"
        const val WORKOUT_CALL_REQUEST = 100020
        const val WORKOUT_DATA = "workoutData"

        /**
         * The constant for BasicDetailsObj
         */

        const val NICK_NAME = "nickName"
        const val DEVICE_LOCATION = "deviceLocation"
        const val MAC_ADDRESS = "macAddress"
        const val PHONE_MODEL = "phoneModel"

        /**
         * The constant for right accountAccessType
         */

        const val FULL_DATA_ACCESS = "fullDataAccess"
        const val TORVOVEL_ACCOUNT_ACCESS_TYPE = "Full access"

        /**
         * The constant for Domain activity
         */
        const val REQUEST_TAKE_PHOTO = 1
        /**
         * Both limits are Float, so dividing them keeps the fraction: 1280.0f / 1920.0f is about
         * 0.667, where integer division of 1280 by 1920 would give 0.
         */
        const val MAX_WIDTH = 1280.0f
        const val MAX_HEIGHT = 1920.0f
        const val CREATE_USER_IMG_KEY = "imageFormat"

        /**
         * The constant for Torvovel Data for account
         */

        const val TORVOVEL_ACCOUNT_TYPE =
            "com.torvovel.patientapp.services.sync"

        const val TORVOVEL_CLINIC_IMAGE = "Clinic_Pic"
        const val TORVOVEL_ID = "torvovelId"
        const val RESEND_COUNT = "resendCount"

        /**
         * The constant for common strings
         */
        const val LATITUDE_CONSTANT = "latitude"
        const val LONGITUDE_CONSTANT = "longitude"

        const val ARG_ACCOUNT_TYPE = "Account_Type"

        /**
         * The constant for Common Request
         */
        const val DOCTOR_ID = "doctorID"
        const val ROLE_ID = "roleId"

        /**
         * The constant for image url
         */
        const val IMAGE_TAG_PARAM = "imageTag"
        const val IMAGE_PATH = "imagePath"

        /**
         * The constant for bracketcode
         */
        const val BRACKET = "<"
        /**
         * "&lt;" is the HTML entity for "<". Replacing BRACKET with BRACKET_CODE in a string keeps
         * HTML rendering from reading the character as the start of a tag.
         */
        const val BRACKET_CODE = "&lt;"

        /**
         * The constant for device check
         */
        const val SELF_MONITORING_REMARK = "self_monitor"
        const val DEFAULT_IP_ADDRESS = "127.0.0.0"

        const val IS_VERIFIED = "IsVerified"
        const val IS_REGISTERED = "IsRegistered"

        /**
         * The constant for device default string
         */
        const val HASH_SYMBOL = "#"
        const val DOUBLE_HASH_SYMBOL = "##"
        /**
         * The open and close tags must wrap text as a pair. HTML_SMALL_OPEN_TAG + "note" +
         * HTML_SMALL_CLOSE_TAG yields "<small>note</small>", which HTML rendering shows in a
         * smaller font.
         */
        const val HTML_SMALL_OPEN_TAG = "<small>"
        const val HTML_SMALL_CLOSE_TAG = "</small>"
        const val NEW_LINE_SYMBOL = "\n"
        const val BLANK_TEXT = ""
        const val SINGLE_BLANK_TEXT = " "
        /**
         * COLON_SYMBOL carries its own trailing space, so TEXT_BP + COLON_SYMBOL + "120/80" gives
         * "BP: 120/80". COMMA carries no space, so joining "a" and "b" with it gives "a,b".
         */
        const val COLON_SYMBOL = ": "
        const val CHECKED_STATE = true
        const val UNCHECKED_STATE = false
        const val REFER_TO = "Referred To"
        const val COMMA = ","

        const val SELF_MONITORING = "SelfMonitoring"

        /**
         * The constant for Image PAth of original file
         */
        const val FOLDER_DOCS = "/PatientAppDocs"
        /**
         * Each folder name starts with "/", so it is appended straight onto a base directory path
         * with no extra separator. The file-name prefix works the same way:
         * PREFIX_FOR_ORIGINAL_FILE_NAME + "scan.jpg" gives "original_scan.jpg".
         */
        const val FOLDER_EXCEPTIONS = "/patientApp"
        const val FOLDER_REGISTRATION_INFO = "/patientAppRegistrationInfo"
        const val PREFIX_FOR_ORIGINAL_FILE_NAME = "original_"

        /**
         * The constant for register and profile Activity
         */
        const val PT_ID = "PtID"
        const val PT_NAME = "PtName"
        const val PT_DOB = "PtDob"
        const val PT_PHONE = "PtPhone"
        const val PT_IMAGE = "PtImage"
        const val PT_EVOLKOID = "PtTorvovelID"
        const val PTCA_REGISTRY = "Registry"

        /**
         * The constant for Profile Activity
         */
        const val PROFILEPTID = "profilePtId"
        const val PROFILEPTNAME = "profilePtName"
        const val PROFILEPTCELLPHONE = "profilePtCellPhone"
        const val PROFILEPTEMAIL = "profilePtEmail"
        /**
         * The short label, the full English label and the Hindi label are three separate strings.
         * Code that compares a title against one of them will not match the other two.
         */
        const val TEXT_BP = "BP"
        const val TEXT_BP_FULL = "Blood Pressure"
        const val TEXT_BP_FULL_HINDI = "रक्त चाप"
        const val HEIGHT = "Height"
        const val WEIGHT = "Weight"
        const val BMI = "BMI"
        const val CLINICAL_HISTORY = "Clinical History"
        const val COMPLAINT_HISTORY = "Complaint/History"
        const val COMPLAINT = "Complaint"
        const val INVESTIGATION = "Investigation"
        const val INVESTIGATIONS = "Investigations"
        const val VITALS_DEF = "VITAL"
        const val MEDICINES = "Medicines"
        const val REMARK_SMALL = "remark"
        const val NOTES_STRING = "Notes"
        const val PLAN = "Plan"
        const val ANC = "ANC"
        const val WNL = "WNL"
        const val CURRENT_MEDICATION = "Current Medication"
        const val INVESTIGATION_ORDERS = "Investigation Orders"
        const val PROFILEPTDOB = "profilePtDob"
        const val PROFILEPTSEX = "profilePtSex"
        const val PROFILEPTADDRESS = "profilePtAddress"
        const val PROFILEPTCITYNAME = "profilePtCityName"
        const val PROFILEPTSTATENAME = "profilePtStateName"
        const val PROFILEPTCOUNTRYNAME = "profilePtCountryName"
        const val PROFILEPTOTHERIDLABEL = "profilePtOtherIdlabel"
        const val PROFILEPTOTHERIDDETAILS = "profilePtOtherIdDetails"
        const val PROFILEPTCARDNUMBER = "profilePtCardNumber"
        const val PROFILEPTFATHER = "profilePtFather"
        const val PROFILEPTAGE = "profilePtAge"
        const val PROFILEPTEMERGENCYCONTACTNAME = "profilePtEmergencyContactName"
        const val PROFILEPTHOMEPHONE = "profilePtHomePhone"
        const val PROFILEPTEMERGENCYCONTACTPRIMARYPHONE = "profilePtEmergencyContactPrimaryPhone"
        const val PROFILEPTPAYMENTRESPONSIBILITY = "profilePtPaymentResponsibility"
        const val GENDER_MALE = "M"
        const val GENDER_FEMALE = "F"


        /**
         * The constant for Password validation
         */
        const val PASSWORD = "passWord"

        /**
         * The constant for common string
         */
        const val DEGREE_SYMBOL_ONLY = "°"
        const val CLICK_TIME_PALSED = 2000
        /**
         * API_SUCCESS below holds the same text "success", so a status compared against either
         * constant gives the same result.
         */
        const val RESPONSE_SUCCESS = "success"
        /**
         * Five minutes is 5 × 60 × 1000 = 300000 milliseconds. It is a Long literal, so adding it
         * to a millisecond timestamp such as System.currentTimeMillis() stays in Long arithmetic.
         */
        const val FIVE_MINUTE_IN_MILLISECOND = 300000L


        /**
         * The constant for register activity
         */
        const val MOBILE_NUMBER = "mobileNumber"
        const val PINCODE = "PIN CODE"
        const val ZIPCODE = "ZIP CODE"
        const val PT_PHONE_NUMBER = "ptPhoneNumber"
        /**
         * PT_MOBILE_NUMBER repeats MOBILE_NUMBER's text "mobileNumber", so both names address one
         * entry. PT_PHONE_NUMBER uses different text and addresses a separate entry.
         */
        const val PT_MOBILE_NUMBER = "mobileNumber"
        const val REGISTRATION_DATE = "registration_date"

        /**
         * The constant for Visit Type name
         */
        const val WEB_CHECKIN = "Web Check-In"
        const val ROBOTIC_CHECKIN_TYPE = "Robotic Triage"
        const val COVID_VACCINATION = "COVID Vaccination"
        const val DISCHARGE_VISIT_TYPE = "Discharge Summary"
        const val TMO_CHECKIN_TYPE = "TMO Triage"
        const val REMOTE_CONSULT = "Patient Remote Consult"
        /**
         * The singular forms ("1 Hour") and the plural forms ("1 Hours") are different strings. An
         * exact comparison matches only the form that was actually stored or received.
         */
        const val ONE_HOUR = "1 Hour"
        const val ONE_DAY = "1 Day"
        const val ONE_WEEK = "1 Week"
        const val ONE_MONTH = "1 Month"
        const val ONE_YEAR = "1 Year"
        const val ONE_HOURS = "1 Hours"
        const val ONE_DAYS = "1 Days"
        const val ONE_WEEKS = "1 Weeks"
        const val ONE_MONTHS = "1 Months"
        const val ONE_YEARS = "1 Years"


        /**
         * The constant for Widget name
         */
        const val LOCATION_VITALS = "Vitals"
        const val SHARING_CODE = "selfUploadSharingCode"
        const val LOGIN_IN_PROCESS_STRING = "Please wait, Login in progress...."


        /**
         * The constant for date format
         */
        val dateFormatMMMyyyy = SimpleDateFormat("MMM.yyyy")

        /**
         * The constant for API success status
         */
        const val API_SUCCESS = "success"

        /**
         * The constant for SELECTED_COUNTRY
         */
        const val SELECTED_COUNTRY = "selected_country"
        const val COUNTRY_DATA = "COUNTRY_DATA"

        /**
         * The constant for mobile number verification
         */
        const val DFAULT_MOBILE_NUMBER_FOR_VALIDATION = "000"
        const val AUTO_VERIFICATION_MATCHING_MESSAGE = "Your Torvovel validation code is: "
        const val PT_MOBILE_FOR_VERIFICATION = "ptMobileForVerification"
        const val VERIFICATION_CODE = "verificationCode"

        /**
         *The constant for Sync Data
         */
        const val SYNC_FLAG_OFF = 0
        /**
         * The sync flags are Ints rather than Booleans, so they compare against stored or received
         * integer values 0 and 1 directly.
         */
        const val SYNC_FLAG_ON = 1

        /**
         * The constant for Location Credential
         */
        const val ISDEVICETIME_SYNSERVERTIME = "isdeviceTimeSynServerTime"
        /**
         * This entry holds the same text as ISDEVICETIME_SYNSERVERTIME above, so the two names
         * address one entry and must keep identical values.
         */
        const val IS_DEVICE_TIME_SYNC_WITH_SERVER_TIME = "isdeviceTimeSynServerTime"
        const val RADAR_CLINIC_NAME = "radarClinicName"
        const val RADAR_CLINIC_ORG_NAME = "radarClinicOrgName"
        const val IS_CORPORATE_PATIENT = "isCorporatePatient"

        /**
         * Do not change these Patient fields
         */
        const val PATIENT_NAME = "patientName"
        /**
         * PATIENT_NAME_STRING further down also holds "patientName", so both names address the
         * same field.
         */
        const val PATIENT_DOB_STRING = "ptDob"
        const val PATIENT_SEX_STRING = "ptSex"
        const val PATIENT_ADDRESS_STRING = "ptAddress"
        const val PATIENT_COUNTRY_STRING = "ptCountryName"
        const val PATIENT_STATE_STRING = "ptStateName"
        const val PATIENT_CITY_STRING = "ptCityName"
        const val PATIENT_CITY_ZIPCODE = "pincode"
        const val PATIENT_OTHERID_LABEL_STRING = "ptOtherIdlabel"
        const val PATIENT_OTHERID_DETAIL_STRING = "ptOtherIdDetails"
        const val PATIENT_FATHER_NAME_STRING = "ptFather"
        const val PATIENT_AGE_STRING = "ptAge"
        const val PATIENT_EMER_NAME_STRING = "ptEmergencyContactName"
        const val PATIENT_EMER_CONTACT_STRING = "ptEmergencyContactPrimaryPhone"
        const val PATIENT_PHONE_STRING = "ptPhone"
        const val PATIENT_EMAIL_STRING = "ptEmail"
        const val PATIENT_FINANCER_NAME_STRING = "ptPaymentResponsibility"
        const val PATIENT_FINANCER_CONTACT_STRING = "ptPaymentResponsibilityContact"

        /**
         * Do not change these patient ID fields used for selected patient in list
         */
        const val PATIENT_ID_CONSTANT = "ptid"
        /**
         * PATIENT_ID ("patientId") differs from PATIENT_ID_PARAM ("patientID") only by letter
         * case. Because string keys are case-sensitive, swapping one for the other reads or writes
         * a different entry.
         */
        const val PATIENT_ID = "patientId"
        const val FAMILY_PATIENT = "family_patient"

        /**
         * Common constant
         */
        const val FALSE_CONSTANT = false
        const val PATIENT_IDS = "ptIDs"
        const val PATIENT_IMAGE = "patientImage"
        const val PATIENT_NAME_STRING = "patientName"
        const val PATIENT_HOME_PHONE_STRING = "ptHomePhone"
        const val PATIENT_REGISTRATION_DATE = "registratonDate"
        const val PATIENT_REGISTRATION_SOURCE = "registrationSource"

        /**
         * The constant for baseline question
         */
        const val PATIENT_MONITORING_RESPONSE = "ptMonitoringResponse"
        const val PATIENT_DIET_RESPONSE = "ptDietResponse"
        const val PATIENT_BASELINE_RESPONSE = "ptBaselineResponse"

        /**
         * The constant for user status
         */
        const val IS_LOGIN = "IsLoggedIn"
        const val IS_MOBILE_VERIFIED = "IsMobileVerified"
        const val IS_PATIENT_REGISTER = "isPatientRegister"

        /**
         * The constant for HealthRADAR shared preference
         */
        const val BACK_STATUS = "backStatus"

        /**
         *@description Handle different UI controls of patient monitoring module.
         * May be EditText, button, group of radio group button, MCQ AND MCOMP
         */
        // Do not change these Constants

        const val UI_CONTROL_EDITTEXT = "EditText"
        /**
         * The control values mix capitalised words ("EditText", "Button") with short lower-case
         * codes ("ex", "bg", "mp"). Matching a control type against them is an exact,
         * case-sensitive string comparison. The value "ECG" here is the same text as
         * HealthRADAR.ECG.
         */
        const val UI_CONTROL_MULTI_EDIT_TEXT = "multiEditText"
        const val UI_CONTROL_DATE = "date"
        const val UI_CONTROL_EX_WORK_OUT = "ex"
        const val UI_CONTROL_DIET = "diet"
        const val UI_CONTROL_BLOOD_SUGAR_LEVEL = "bg"
        const val UI_CONTROL_GROUPS = "Groups"
        const val UI_CONTROL_GROUPRADIOOPT = "groupRadioOpt"
        const val UI_CONTROL_GROUP_SELECTION = "groupSelection"
        const val UI_CONTROL_MP = "mp"
        const val UI_CONTROL_MCOMP = "mcomp"
        const val UI_CONTROL_BUTTON = "Button"
        const val UI_CONTROL_RATING_BAR = "RatingBar"
        const val UI_CONTROL_CARD_I = "Card_I"
        const val UI_CONTROL_ECG = "ECG"



        /**
         * Weight type key and the units KG and Lbs
         */

        val WEIGHTTYPE = "Weighttype"
        /**
         * Unlike their neighbours, WEIGHTTYPE, KG and LBS are plain val. They hold the same values
         * for callers, but they cannot be used where Kotlin requires a compile-time constant, such
         * as an annotation argument or a const val initializer.
         */
        val KG = "Kg"
        val LBS = "lbs"

        /*
        Common Date formatter
         */
        val hhmm_am_pm_formatter = SimpleDateFormat("hh:mm a")
        /**
         * This is a var in the companion object, so one assignment anywhere changes the limit for
         * all later readers in the process. It holds 200 again only after the process restarts.
         */
        var limitToLoadChatMessagesFromServer = 200



    }

    /**
     * The interface declares no abstract members, so implementing it adds nothing; its values are
     * read as Constants.HealthRADAR.NAME. As a nested type, it holds no reference to a Constants
     * instance.
     */
    interface HealthRADAR {
        companion object {
            const val ECG = "ECG"
            const val ACTIVITY = "Physical Activity"
            const val HEALTHRADAR = "HealthRADAR"
            const val ECG_REPORT = "ECG Report"
            const val DIET = "Diet"
            /**
             * This holds the same text as the outer Constants.COVID_VACCINATION, but the two are
             * separate declarations. Code outside both scopes has to qualify which one it means.
             */
            const val COVID_VACCINATION = "COVID Vaccination"
            const val NUTRITION = "Nutrition"
            const val OPTION = "Option"
            const val BASELINE = "Health Baseline"
        }
    }
}
