/*
 * Static helpers for a patient medical-record app: they build Intents and Bundles that carry
 * selections between screens, compose display strings for prescriptions, vitals and history, work
 * out immunization due labels from dates and patient age, convert units, and save Base64 PDFs to
 * storage. The prescription text runs from formRxText through getMedicineFrequency to
 * setQuantityOfMedicine, formMultipleDosageStr and setValueForSelectedLanguage. In that path a
 * language index picks a row from the MultiDimensionalArrayUtils tables. Several methods read
 * shared patient state from GlobalConfig (DOB, age string, sex, name), so that state must be
 * filled in before they are called. Date helpers clear time-of-day fields so that comparisons work
 * at day granularity.
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.widget.EditText;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisitReferral;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.vo.selfTriaging.AncRecordVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Holds no fields. Every method is static and depends only on its arguments, the ConstantDef
 * formatters and lists, and GlobalConfig.
 */
public class EMRcommonCodeUtils {

    /**
     * Packs the selected referral doctors and the caller's coordinates under the keys
     * "SelectedReferToDoctor", "latitude" and "longitude" for the target screen to read back. The
     * Serializable cast succeeds only when the list implementation passed in is serializable, as
     * ArrayList is.
     */
    public static Intent openReferredToSearchScreen(Context context, Class<?> cls, List<PtMobAppointmentVO> selectedReferToDoctorArr, double latitude, double longitude){
        Intent intent = new Intent(context, cls);
        Bundle bundleObject = new Bundle();
        bundleObject.putSerializable("SelectedReferToDoctor",(Serializable) selectedReferToDoctorArr);
        bundleObject.putDouble("latitude", latitude);
        bundleObject.putDouble("longitude", longitude);
        intent.putExtras(bundleObject);
        return intent;
    }

    /**
     * Appends the non-blank statuses to historyStr in parentheses, in the fixed order diabetes,
     * arthritis, hypertension, allergic. For example, "Cardiac" with diabetes "DM", hypertension
     * "HTN" and the rest blank gives "Cardiac(DM, HTN)". When every status is blank, historyStr
     * comes back unchanged.
     */
    public static String formCardiaHistoryDataStr(String historyStr, String diabetesStatus, String arthritisStatus, String hypertensionStatus, String allergicStatus) {
        StringBuilder strBuilderHistoryOfIllness = new StringBuilder(historyStr);
        StringBuilder strBuilder = new StringBuilder("");
        if (!StringUtils.isBlank(diabetesStatus)) {
            strBuilder.append(diabetesStatus);
        }
        if (!StringUtils.isBlank(arthritisStatus)) {
            // A separator goes in only when something is already present, so the list never starts
            // with a comma.
            if (!StringUtils.isBlank(strBuilder.toString())) {
                strBuilder.append(",");
                strBuilder.append(" ");
            }
            strBuilder.append(arthritisStatus);
        }
        if (!StringUtils.isBlank(hypertensionStatus)) {
            if (!StringUtils.isBlank(strBuilder.toString())) {
                strBuilder.append(",");
                strBuilder.append(" ");
            }
            strBuilder.append(hypertensionStatus);
        }
        if (!StringUtils.isBlank(allergicStatus)) {
            if (!StringUtils.isBlank(strBuilder.toString())) {
                strBuilder.append(",");
                strBuilder.append(" ");
            }
            strBuilder.append(allergicStatus);
        }
        if (!StringUtils.isBlank(strBuilder.toString())) {
            strBuilderHistoryOfIllness.append("(");
            strBuilderHistoryOfIllness.append(strBuilder.toString());
            strBuilderHistoryOfIllness.append(")");
        }
        return strBuilderHistoryOfIllness.toString();
    }

    /**
     * Returns a due label for the dose, treating the record's administered date as its due date
     * and using GlobalConfig.patientDOB for the age check, so that field must be set first.
     * Returns "" when the date is null, when the dose is more than 15 days away, or when the
     * status is neither empty nor the not_given string.
     */
    public static String checkForDueDose(ImmunizationVO immunizationData, Context context ) {

        String dueStatus = "";
        // Calculate the days remaining to give the next dose based on administrative date
        if (immunizationData.getAdministeredDate() != null) {
            // Today with its time fields cleared. Both HOUR and HOUR_OF_DAY are zeroed so the
            // value is midnight whatever the AM/PM state, which lets equals match a due date on
            // the same day.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR, 0);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            Calendar startDate = Calendar.getInstance();
            try {
                // Formatting and reparsing through appt_12hr_formatter_with_dot keeps only the
                // fields that formatter writes; the time fields are then cleared as for today. If
                // parsing fails, startDate keeps the current instant.
                startDate.setTime(ConstantDef.appt_12hr_formatter_with_dot.parse(ConstantDef.appt_12hr_formatter_with_dot.format(immunizationData.getAdministeredDate())));
                startDate.set(Calendar.HOUR, 0);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MILLISECOND, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Upcoming branch: the dose is not yet recorded and is due today or later. Example:
            // due 1 day ahead gives "Due for tomorrow", 10 days gives "Due in 10 days", and 20
            // days leaves "".
            if ((immunizationData.getStatus().isEmpty() || immunizationData.getStatus().equals(context.getResources().getString(R.string.not_given))) && (c.before(startDate) || c.equals(startDate))) {
                if (c.equals(startDate)) {
                    dueStatus = "Due for today";
                } else {
                    int difInDays = 0;
                    try {
                        difInDays = calculateDaysBetween(c.getTimeInMillis(), startDate.getTimeInMillis());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (difInDays <= 15) {
                        if (difInDays == 1) {
                            dueStatus = "Due for tomorrow";
                        } else {
                            dueStatus = "Due in " + difInDays + " days";
                        }
                    }
                }
            } else if (immunizationData.getStatus().equals(context.getResources().getString(R.string.not_given))) {
                if (c.after(startDate)) {
                    // Age is measured up to now in the record's own unit. For example, unit
                    // "month" with 400 days since birth gives 13, which is then compared
                    // inclusively against minAge and maxAge to choose "Due" or "Over Due".
                    int ptAge = calculatePtAgewrtAgeUnit(immunizationData.getAgeUnit(), GlobalConfig.patientDOB, new Date());
                    if (ptAge >= immunizationData.getMinAge() && ptAge <= immunizationData.getMaxAge()) {
                        dueStatus = "Due";
                    } else {
                        dueStatus = "Over Due";
                    }
                }
            }
        }
        return dueStatus;
    }

    /**
     * Same rules as the overload above, but the age check uses the supplied ptDOB instead of
     * GlobalConfig.patientDOB, so it does not depend on the globally held patient.
     */
    public static String checkForDueDose(Date ptDOB, ImmunizationVO immunizationData, Context context ) {

        String dueStatus = "";
        // Calculate the days remaining to give the next dose based on administrative date
        if (immunizationData.getAdministeredDate() != null) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR, 0);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            Calendar startDate = Calendar.getInstance();
            try {
                startDate.setTime(ConstantDef.appt_12hr_formatter_with_dot.parse(ConstantDef.appt_12hr_formatter_with_dot.format(immunizationData.getAdministeredDate())));
                startDate.set(Calendar.HOUR, 0);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MILLISECOND, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if ((immunizationData.getStatus().isEmpty() || immunizationData.getStatus().equals(context.getResources().getString(R.string.not_given))) && (c.before(startDate) || c.equals(startDate))) {
                if (c.equals(startDate)) {
                    dueStatus = "Due for today";
                } else {
                    int difInDays = 0;
                    try {
                        difInDays = calculateDaysBetween(c.getTimeInMillis(), startDate.getTimeInMillis());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (difInDays <= 15) {
                        if (difInDays == 1) {
                            dueStatus = "Due for tomorrow";
                        } else {
                            dueStatus = "Due in " + difInDays + " days";
                        }
                    }
                }
            } else if (immunizationData.getStatus().equals(context.getResources().getString(R.string.not_given))) {
                if (c.after(startDate)) {
                    int ptAge = calculatePtAgewrtAgeUnit(immunizationData.getAgeUnit(), ptDOB, new Date());
                    if (ptAge >= immunizationData.getMinAge() && ptAge <= immunizationData.getMaxAge()) {
                        dueStatus = "Due";
                    } else {
                        dueStatus = "Over Due";
                    }
                }
            }
        }
        return dueStatus;
    }

    /**
     * Days calculation between two dates
     *
     * @param d1 date one
     * @param d2 date two
     * @return total days between two dates as int
     * @throws ParseException
     */
    public static int calculateDaysBetween(long d1, long d2) throws ParseException {
        // error stays 0, so the result is just the absolute whole-day count.
        int error = 0;
        Calendar dtStart = toCalendar(d1);
        Calendar dtEnd = toCalendar(d2);
        // Both instants are first cut back the same way by toCalendar. The integer division by
        // 86,400,000 ms drops partial days and Math.abs makes the argument order irrelevant; for
        // example, 2 days 5 hours apart gives 2 either way.
        long diff = dtEnd.getTimeInMillis() - dtStart.getTimeInMillis();
        // The local zone and daylight-saving offsets are added so the span is measured in wall-clock time.
        diff += (dtEnd.get(Calendar.ZONE_OFFSET) + dtEnd.get(Calendar.DST_OFFSET)) - (dtStart.get(Calendar.ZONE_OFFSET) + dtStart.get(Calendar.DST_OFFSET));
        return (int) (error + Math.abs(diff / (1000 * 60 * 60 * 24)));
    }

    /*
     * Time set for next due date calculation
     * */
    public static Calendar toCalendar(long date) {
        // Clears the 12-hour HOUR field, minutes, seconds and milliseconds in the default time
        // zone, so that both inputs to calculateDaysBetween are truncated identically before
        // subtraction.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Converts the Joda day count from ptDOB to d1 into whole weeks, months or years using fixed
     * 7, 30 and 365-day units. Integer division already drops the remainder before Math.floor
     * runs; for example, 400 days gives 57 weeks, 13 months or 1 year. The unit match is
     * case-sensitive, and any other unit returns 0.
     */
    public static int calculatePtAgewrtAgeUnit(String ageUnit, Date ptDOB, Date d1) {
        int ageInt = 0;
        double result;

        DateTime start = new DateTime(ptDOB);
        DateTime end = new DateTime(d1);
        Days numberOfDays = Days.daysBetween(start, end);

        if (ageUnit.equals("week")) {
            result = Math.floor(numberOfDays.getDays() / 7);
            ageInt = (int) result;
        } else if (ageUnit.equals("month")) {
            result = Math.floor(numberOfDays.getDays() / 30);
            ageInt = (int) result;
        } else if (ageUnit.equals("year")) {
            result = Math.floor(numberOfDays.getDays() / 365);
            ageInt = (int) result;
        }
        return ageInt;
    }

    /**
     * Builds "d.M.y " from the parts, adding 1 because month is zero-based, and parses it with
     * ConstantDef.dateFormatddMMyyyy. It then rewrites the month with ConstantDef.dateFormatMMM,
     * keeping the day and year as given and the trailing space. The dayOfYear value sits in the
     * day-of-month position; for example, (y, 0, 5) parses "5.1.y ". A parse failure returns "".
     */
    public static String changeToddMMMyyyyFormatter(int year, int month, int dayOfYear) {
        String changedDate = "";
        String dateInFormat = String.valueOf(dayOfYear) + "." + String.valueOf(month + 1) + "." + String.valueOf(year) + " ";
        Date date = null;
        try {
            DateFormat df = ConstantDef.dateFormatddMMyyyy;
            date = df.parse(dateInFormat);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            DateFormat df1 = ConstantDef.dateFormatMMM;
            changedDate = String.valueOf(dayOfYear) + "." + df1.format(cal.getTime()) + "." + String.valueOf(year) + " ";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return changedDate;
    }


    /**
     * Creates an Intent for cls that carries the caller's selection list, appointment and patient
     * under caller-chosen keys. It also forwards "section_selection_flag" from the incoming
     * extras. With null extras the flag is -1; with extras that lack the key, Bundle.getInt gives
     * 0.
     */
    public static Intent onButtonsClickAction(Bundle extras, Context context, Class<?> cls, String selectedObjlistKey, List<?> invSelectedArr, String objMobAppointmentVOKey, PtMobAppointmentVO objMobAppointmentVO, String objPatientsKey, PatientEntity objPatient) {

        Intent intent = new Intent(context, cls);

        int emrSectionClicked = -1;

        if (extras != null) {
            emrSectionClicked = extras.getInt("section_selection_flag");
        }

        Bundle bundleObject = new Bundle();

        bundleObject.putSerializable(selectedObjlistKey, (Serializable) invSelectedArr);
        bundleObject.putSerializable(objMobAppointmentVOKey, objMobAppointmentVO);
        bundleObject.putSerializable(objPatientsKey, objPatient);
        bundleObject.putInt("section_selection_flag", emrSectionClicked);

        intent.putExtras(bundleObject);

        return intent;
    }

    /**
     * Builds the one-line prescription summary: package code, brand name, generic quantity/UOM,
     * final dose with its unit, then the frequency text. getMedicineFrequency runs in PDF mode
     * with language index 0, so notes, duration, remarks and tapering are left out and nothing is
     * translated. Example, assuming "Tab" is in neither the syrup nor the suspension list and the
     * dose is not pediatric: pkg "Tab", brand "Abc", quantity "2", frequency "BD" and the rest
     * blank gives " - Tab Abc , 2 Tab , BD".
     */
    public static String formRxText(KnTreatmentRxContract rxContract) {
        StringBuilder stringBuilder = new StringBuilder(" ");
        StringBuilder medicineFrequencyStr = getMedicineFrequency(rxContract, false, 0, true);
        if (StringUtils.isNotBlank(rxContract.getPkgCode())) {
            stringBuilder.append(rxContract.getPkgCode());
            stringBuilder.append(" ");
        }
        if (StringUtils.isNotBlank(rxContract.getBrandDrugName())) {
            stringBuilder.append(rxContract.getBrandDrugName());
            stringBuilder.append(" ");
        }
        if (StringUtils.isNotBlank(rxContract.getGenericQtyUOM())) {
            stringBuilder.append(rxContract.getGenericQtyUOM());
        }
        if (StringUtils.isNotBlank(rxContract.getFinalDose())) {
            // The final dose is added only after a brand or generic part. The creatinine clearance
            // unit below depends only on the final dose being non-blank, not on this brand/generic
            // check.
            if (StringUtils.isNotBlank(rxContract.getBrandDrugName()) || StringUtils.isNotBlank(rxContract.getGenericQtyUOM())) {
                stringBuilder.append(",");
                stringBuilder.append(" ");
                stringBuilder.append(rxContract.getFinalDose());
            }
            if (StringUtils.isNotBlank(rxContract.getCreatinineClearanceUnit())) {
                stringBuilder.append(" ");
                stringBuilder.append(rxContract.getCreatinineClearanceUnit());
            }
        }

        if (StringUtils.isNotBlank(medicineFrequencyStr.toString())) {
            if (StringUtils.isNotBlank(rxContract.getBrandDrugName()) || StringUtils.isNotBlank(rxContract.getGenericQtyUOM())) {
                stringBuilder.append(",");
                stringBuilder.append(" ");
            }
            stringBuilder.append(medicineFrequencyStr.toString());
        }
        // The leading " " seed is removed by trim, so the result always starts with " - ", and is
        // just " - " when every part is blank.
        return " - " + stringBuilder.toString().trim();
    }

    /**
     * Builds "(basis type) calculated mg " text; for example, basis "10", blank type and
     * calculated "150" give "(10 mg/Kg) 150 mg ". A blank basis type is written back into
     * rxContract as "mg/Kg", so the caller's object changes.
     */
    private static StringBuilder getMedicineDosage(KnTreatmentRxContract rxContract) {
        StringBuilder strBuilderTemp = new StringBuilder("");
        if (!StringUtils.isBlank(rxContract.getDoseBasisValue())) {
            strBuilderTemp.append("(");
            strBuilderTemp.append(rxContract.getDoseBasisValue());
            strBuilderTemp.append(" ");
            if (StringUtils.isBlank(rxContract.getDoseBasisType())) {
                rxContract.setDoseBasisType("mg/Kg");
            }
            strBuilderTemp.append(rxContract.getDoseBasisType());
            strBuilderTemp.append(")");
            strBuilderTemp.append(" ");
        }
        if (!StringUtils.isBlank(rxContract.getCalculatedDosage())) {
            strBuilderTemp.append(rxContract.getCalculatedDosage());
            strBuilderTemp.append(" ");
            strBuilderTemp.append("mg");
            strBuilderTemp.append(" ");
        }
        return strBuilderTemp;
    }

    /**
     * Assembles the dosing text in a fixed order: quantity, notes, frequency, duration, remarks,
     * multi-quantity schedule, then tapering steps. Setting isPdf drops notes, duration, remarks
     * and tapering. currentSelectedNo chooses the translation row passed to
     * setValueForSelectedLanguage; 0 or a value above 2 leaves values untranslated.
     */
    public static StringBuilder getMedicineFrequency(KnTreatmentRxContract rxContract, boolean isNotes, Integer currentSelectedNo, boolean isPdf) {
        StringBuilder medicineFrequencyStr = setQuantityOfMedicine(rxContract, currentSelectedNo, isPdf);

        // Translate to the selected language
        if (StringUtils.isNotBlank(rxContract.getRxNotes()) && !isPdf) {
            // Notes are looked up in routeArray and appended straight after the quantity text with
            // no separator of their own, relying on the quantity's trailing space.
            medicineFrequencyStr.append(setValueForSelectedLanguage(MultiDimensionalArrayUtils.routeArray, currentSelectedNo, rxContract.getRxNotes()));
        }

        // The literal "frequency" in any case is treated as an unselected placeholder and skipped.
        // The same applies below to duration "0", the label "duration" and "Remarks", and in
        // setQuantityOfMedicine to "quantity".
        if (!StringUtils.isBlank(rxContract.getFrequency()) && !rxContract.getFrequency().equalsIgnoreCase("frequency")) {
            // Translate to the selected language
            String convertedFrequency = setValueForSelectedLanguage(MultiDimensionalArrayUtils.frequencyArray, currentSelectedNo, rxContract.getFrequency());
            if (StringUtils.isNotBlank(convertedFrequency)) {
                if (StringUtils.isNotBlank(medicineFrequencyStr.toString())) {
                    medicineFrequencyStr.append(",");
                    medicineFrequencyStr.append(" ");
                    medicineFrequencyStr.append(convertedFrequency);
                } else {
                    medicineFrequencyStr.append(convertedFrequency);
                }
            }
        }

        if (!StringUtils.isBlank(rxContract.getDuration()) && !rxContract.getDuration().equalsIgnoreCase("0") && !isPdf) {      // Translate to the selected language
            // The label is translated before its blank/placeholder check. Only "Lifetime" is
            // itself translated as a duration value; numeric durations are copied as they are, so
            // "5" with label "days" adds " x 5 days".
            String convertedDurationLabel = setValueForSelectedLanguage(MultiDimensionalArrayUtils.durationLableArray, currentSelectedNo, StringUtils.defaultString(rxContract.getDurationLabel()));

            medicineFrequencyStr.append(" ");
            medicineFrequencyStr.append("x");
            medicineFrequencyStr.append(" ");
            medicineFrequencyStr.append(rxContract.getDuration().equalsIgnoreCase("Lifetime") ? setValueForSelectedLanguage(MultiDimensionalArrayUtils.durationLableArray, currentSelectedNo, rxContract.getDuration()) : rxContract.getDuration());
            if (!StringUtils.isBlank(rxContract.getDurationLabel()) && !rxContract.getDurationLabel().trim().equalsIgnoreCase("duration")) {
                medicineFrequencyStr.append(" ");
                medicineFrequencyStr.append(convertedDurationLabel);
            }
        }

        if (StringUtils.isNotBlank(rxContract.getRxRemarks()) && !"Remarks".equalsIgnoreCase(rxContract.getRxRemarks()) && !isPdf) {
            // Translate to the selected language
            String convertedRemarks = setValueForSelectedLanguage(MultiDimensionalArrayUtils.remarkArray, currentSelectedNo, rxContract.getRxRemarks());
            medicineFrequencyStr.append(" ");
            medicineFrequencyStr.append("(");
            medicineFrequencyStr.append(convertedRemarks);
            medicineFrequencyStr.append(")");
        }

        // Always called with isPdf false. It contributes "" unless both multi-quantity JSON and
        // frequency are present.
        medicineFrequencyStr.append(formMultipleDosageStr(rxContract, false));

        // Append tapering dosages
        if (rxContract.getTaperingDosageList() != null && rxContract.getTaperingDosageList().size() > 0 && !isPdf) {
            for (KnTreatmentRxContract eachRxContract : rxContract.getTaperingDosageList()) {
                if(StringUtils.isNotBlank(eachRxContract.getMedicineDisplayStr())) {
                    medicineFrequencyStr.append(",");
                    medicineFrequencyStr.append(eachRxContract.getMedicineDisplayStr());
                }
            }
        }
        return medicineFrequencyStr;
    }

    /**
     * Returns "" when the quantity is blank or the placeholder "quantity"; otherwise it returns
     * the quantity, an optional unit and a trailing space. An explicit unit is translated. Without
     * one, the package code decides: liquid forms (syrup or suspension codes, or "Syrup" in the
     * brand name, and for pediatric doses also injections) get "ml". Other non-pediatric forms get
     * the package code, and other pediatric forms get no unit. Example: quantity "5", no unit,
     * brand containing "Syrup" gives "5 ml ".
     */
    public static StringBuilder setQuantityOfMedicine(KnTreatmentRxContract rxContract, int currentSelectedNo, boolean isPdf) {
        StringBuilder medicineFrequencyStr = new StringBuilder("");
        if (StringUtils.isNotBlank(rxContract.getQuaninty()) && !rxContract.getQuaninty().equalsIgnoreCase("quantity")) {
            medicineFrequencyStr.append(rxContract.getQuaninty());
            if (StringUtils.isBlank(rxContract.getQuanintyUnit())) {
                if (StringUtils.isNotBlank(rxContract.getPkgCode())) {
                    if (rxContract.isPediatricDoseGiven()) {
                        // The "Injection" and "Syrup" checks lower-case both sides, so they ignore
                        // case, while the ConstantDef list lookups compare the upper-cased package
                        // code.
                        if (rxContract.getPkgCode().equalsIgnoreCase("Inj") || rxContract.getPkgCode().toLowerCase().contains("Injection".toLowerCase()) || rxContract.getBrandDrugName().toLowerCase().contains("Injection".toLowerCase()) || rxContract.getBrandDrugName().toLowerCase().contains("Syrup".toLowerCase()) || Arrays.asList(ConstantDef.syrupStr).contains(rxContract.getPkgCode().toUpperCase()) || Arrays.asList(ConstantDef.suspensionStr).contains(rxContract.getPkgCode().toUpperCase())) {
                            // At this point the builder holds only the quantity, so "ml" is
                            // skipped when the quantity text already contains it.
                            if (!medicineFrequencyStr.toString().contains("ml")) {
                                medicineFrequencyStr.append(" ");
                                medicineFrequencyStr.append("ml");
                            }
                        }
                    } else {
                        if (rxContract.getBrandDrugName().toLowerCase().contains("Syrup".toLowerCase()) || Arrays.asList(ConstantDef.syrupStr).contains(rxContract.getPkgCode().toUpperCase()) || Arrays.asList(ConstantDef.suspensionStr).contains(rxContract.getPkgCode().toUpperCase())) {
                            if (!medicineFrequencyStr.toString().contains("ml")) {
                                medicineFrequencyStr.append(" ");
                                medicineFrequencyStr.append("ml");
                            }
                        } else {
                            medicineFrequencyStr.append(" ");
                            medicineFrequencyStr.append(rxContract.getPkgCode());
                        }
                    }
                }
            } else {
                medicineFrequencyStr.append(" ");
                medicineFrequencyStr.append(setValueForSelectedLanguage(MultiDimensionalArrayUtils.quantity_unitArray, currentSelectedNo, rxContract.getQuanintyUnit()));
            }
            medicineFrequencyStr.append(" ");
        }
        return medicineFrequencyStr;
    }

    /**
     * Row 0 of languageArray holds the keys, and rows 1 and 2 hold translations. An index above 2
     * is folded to 0, and 0 returns the input unchanged. Keys are matched trimmed and
     * case-insensitively, and with no match the input is returned. Example: with "BD" at row 0,
     * column 3 and index 1, the input " bd " returns languageArray[1][3].
     */
    public static String setValueForSelectedLanguage(String[][] languageArray, int currentSelectedNo, String selectedKeyValue) {
        String selectedValue = "";
        int selectedIndex = -1;

        if(currentSelectedNo > 2){
            currentSelectedNo = 0;
        }

        if(currentSelectedNo == 0){
            return selectedKeyValue;
        }

        // Get the selected key position
        for (int i = 0; i < languageArray[0].length; i++) {
            if (selectedKeyValue.trim().equalsIgnoreCase(languageArray[0][i].trim())) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex >= 0) {
            selectedValue = languageArray[currentSelectedNo][selectedIndex];
        } else {
            selectedValue = selectedKeyValue;
        }
        return selectedValue;
    }

    /**
     * Parses getMultiQytJson as a list of KnTreatmentRxContract and joins each entry that has a
     * quantity as "label quantity [unit]", using " - " between entries and a leading comma.
     * Example: entries Morning/1 and Night/2/ml give ",Morning 1 - Night 2 ml". Malformed JSON is
     * caught and printed, giving "".
     */
    public static String formMultipleDosageStr(KnTreatmentRxContract rxContract, boolean isPdf) {
        if(StringUtils.isNotBlank(rxContract.getMultiQytJson()) && StringUtils.isNotBlank(rxContract.getFrequency())) {
            StringBuilder MultipleDisplayBuilder = new StringBuilder("");
            Gson gson = new Gson();
            Type type = new TypeToken<List<KnTreatmentRxContract>>() {
            }.getType();
            try {
                List<KnTreatmentRxContract> rxContractList = gson.fromJson(rxContract.getMultiQytJson(), type);
                for (KnTreatmentRxContract eachRxContract : rxContractList) {
                    if(StringUtils.isNotBlank(eachRxContract.getQuaninty())) {
                        if (StringUtils.isNotBlank(MultipleDisplayBuilder.toString())) {
                            MultipleDisplayBuilder.append(" ");
                            MultipleDisplayBuilder.append("-");
                            MultipleDisplayBuilder.append(" ");
                        }
                        MultipleDisplayBuilder.append(eachRxContract.getDurationLabel());
                        MultipleDisplayBuilder.append(" ");
                        MultipleDisplayBuilder.append(eachRxContract.getQuaninty());
                        if (StringUtils.isNotBlank(eachRxContract.getQuanintyUnit())) {
                            MultipleDisplayBuilder.append(" ");
                            MultipleDisplayBuilder.append(eachRxContract.getQuanintyUnit());
                        }
                    }
                }
                if (StringUtils.isNotBlank(MultipleDisplayBuilder.toString())) {
                    return "," + MultipleDisplayBuilder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    //Find other in the String
    public static boolean checkForOtherOption(String checkOptionStr) {
        // An exact lowercase match in ConstantDef.OTHER_ARRAY counts first. Otherwise the text
        // must contain a space and one of its words must be exactly "other" or "others". Example:
        // "Any other" is true, while "Brother in law" is false.
        if (Arrays.asList(ConstantDef.OTHER_ARRAY).contains(checkOptionStr.toLowerCase())) {
            return true;
        } else if (checkOptionStr.trim().toLowerCase().contains("other") && checkOptionStr.trim().contains(" ")) {
            String[] strOtherArray = checkOptionStr.toLowerCase().split(" ");
            if (Arrays.asList(strOtherArray).contains("other") || Arrays.asList(strOtherArray).contains("others")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads GlobalConfig.pateintAge as the number before "Y" or "M" and maps it to an age-group
     * code. In years: under 3 gives "3", 3–12 "4", 13–18 "5", 19–20 "6", 21–39 "7", 40–64 "8", and
     * 65 and up "9". Under 12 months gives "2". Any other form, including 12 or more months, gives
     * "1", and a null age gives null. "Y" is checked first, so "2Y 3M" uses 2 and gives "3". A
     * non-numeric prefix makes Integer.parseInt throw NumberFormatException.
     */
    public static String getPatientAgeType(){
        if(GlobalConfig.pateintAge == null){
            return null;
        }
        int ageInt = 0;
        String ageArray = "";
        String ageType = "1";
        if(GlobalConfig.pateintAge.contains("Y")) {
            String[] ageParts = GlobalConfig.pateintAge.split("Y");
            if(ageParts.length > 0) {
                ageArray = ageParts[0];
            }
            ageInt = Integer.parseInt(ageArray.trim());
            if(ageInt < 3){
                ageType = "3";
            } else if(ageInt >= 3 && ageInt < 13) {
                ageType = "4";
            } else if(ageInt >= 13 && ageInt < 19) {
                ageType = "5";
            } else if(ageInt >= 19 && ageInt < 21) {
                ageType = "6";
            } else if(ageInt >= 21 && ageInt < 40) {
                ageType = "7";
            } else if(ageInt >= 40 && ageInt < 65) {
                ageType = "8";
            } else if(ageInt >= 65) {
                ageType = "9";
            }
        } else if(GlobalConfig.pateintAge.contains("M")) {
            String[] ageParts = GlobalConfig.pateintAge.split("M");
            if(ageParts.length > 0) {
                ageArray = ageParts[0];
            }
            ageInt = Integer.parseInt(ageArray.trim());
            if(ageInt < 12){
                ageType = "2";
            }
        }
        return ageType;
    }

    //Compare patient parameters age and gender
    public static boolean checkForAgeandGender(String checkPfdAge, String checkPfdGender,String patientAgeType) {

        // A null age type matches everything, so while GlobalConfig.pateintAge is unset every item
        // passes.
        if(patientAgeType == null){
            return true;
        }

        // 1. Treat values containing "-" and "null" values as blank
        if(StringUtils.isNotBlank(checkPfdAge) && (checkPfdAge.contains("-") || checkPfdAge.equalsIgnoreCase("null"))) {
            checkPfdAge = null;
        }
        if(StringUtils.isNotBlank(checkPfdGender) && (checkPfdGender.contains("-") || checkPfdGender.equalsIgnoreCase("null"))) {
            checkPfdGender = null;
        }

        // 2. If both age and gender are blank
        if(StringUtils.isBlank(checkPfdAge) && StringUtils.isBlank(checkPfdGender)) {
            return true;
        }

        // 3. If either of age or gender is blank
        if(StringUtils.isNotBlank(checkPfdAge) && StringUtils.isBlank(checkPfdGender)) {
            // The age rule is matched by substring; for example, a rule "3,4,5" contains type "4"
            // and passes. Gender is compared with GlobalConfig.patientSex ignoring case, so that
            // field must be set whenever a gender rule is present.
            if (checkPfdAge.contains(patientAgeType)) {
                return true;
            }
        }
        if(StringUtils.isBlank(checkPfdAge) && StringUtils.isNotBlank(checkPfdGender)) {
            if(GlobalConfig.patientSex.equalsIgnoreCase(checkPfdGender)) {
                return true;
            }
        }

        // 4. If both age and gender are not blank
        if(StringUtils.isNotBlank(checkPfdAge) && StringUtils.isNotBlank(checkPfdGender)) {
            if(GlobalConfig.patientSex.equalsIgnoreCase(checkPfdGender) && checkPfdAge.contains(patientAgeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns centimetres. Feet are multiplied by 30.48 and inches by 2.54, then Math.round makes
     * a whole number before the one-decimal formatter runs; for example, "5.5" feet is 167.64,
     * which becomes 168. Any other unit is taken as centimetres already. A blank height gives 0.0,
     * and non-numeric text makes parseDouble throw.
     */
    public static double convertHeightIntoCms(String heightStr, String heightUnit, Context context) {
        if(StringUtils.isNotBlank(heightStr)){
            if(heightUnit.equalsIgnoreCase(context.getResources().getString(R.string.feet))){ // feet
                double heightRes = Math.round(Double.parseDouble(heightStr) * 30.48); // To Convert to cmts
                String oneDeciFormat = ConstantDef.oneDecimalPlaceFormater.format(heightRes);
                return Double.parseDouble(oneDeciFormat);
            } else if(heightUnit.equalsIgnoreCase(context.getResources().getString(R.string.inch))){// inch
                double heightRes = Math.round(Double.parseDouble(heightStr) * 2.54);
                String oneDeciFormat = ConstantDef.oneDecimalPlaceFormater.format(heightRes);
                return Double.parseDouble(oneDeciFormat);
            } else {
                return Double.parseDouble(heightStr);
            }
        }
        return 0.0;
    }

    /**
     * Converts pounds to kilograms with the factor 0.45359237, then formats the result through
     * ConstantDef.oneDecimalPlaceFormater and parses it back; for example, 150 lbs is 68.0388555
     * before formatting. Other units are returned unchanged.
     */
    public static double convertWeightIntoKg(double weightStr, String weightUnit, Context context) {
        if(weightUnit.equalsIgnoreCase(context.getResources().getString(R.string.lbs))) { // lbs
            Double weightRes = weightStr * 0.45359237; // to convert to kg
            String oneDeciFormat = ConstantDef.oneDecimalPlaceFormater.format(weightRes);
            return Double.parseDouble(oneDeciFormat);
        } else {
            return weightStr;
        }
    }

    /**
     * Uses only the first record, so an empty list makes get(0) throw. BP is added only when both
     * systolic and diastolic are non-empty; each vital is then appended in a fixed order by
     * formatVitalsSavingData. Example: BP 120/80 and pulse 72 with the rest blank give "BP 120/80
     * mmHg,   Pulse 72 pm".
     */
    public static String prepareFullVitalsStr(List<AncRecordVO> ancList) throws Exception {

        String vitalsStr = "";

        // BP sys + dia
        if(ancList.get(0).getBPsys().length() > 0 && ancList.get(0).getBPdia().length() > 0) {
            String bp = ancList.get(0).getBPsys() + "/" + ancList.get(0).getBPdia();
            vitalsStr = formatVitalsSavingData("BP", bp, vitalsStr, "mmHg");
        }
        // Pulse
        vitalsStr = formatVitalsSavingData("Pulse", ancList.get(0).getPulse(), vitalsStr, "pm");
        // Height
        vitalsStr = formatVitalsSavingData("Height", ancList.get(0).getHeight(), vitalsStr, "cm");
        // Weight
        vitalsStr = formatVitalsSavingData("Weight", ancList.get(0).getWeight(), vitalsStr, "Kg");
        // BMI
        vitalsStr = formatVitalsSavingData("BMI", ancList.get(0).getBMI(), vitalsStr, "Kg/m2");
        // BSA
        vitalsStr = formatVitalsSavingData("BSA", ancList.get(0).getBSA(), vitalsStr, "m2");
        // Temperature
        vitalsStr = formatVitalsSavingData("Temperature", ancList.get(0).getTemperature(), vitalsStr, "deg F");
        // SPO2
        vitalsStr = formatVitalsSavingData("SpO2", ancList.get(0).getSpo2(), vitalsStr, "%");
        // Respiratory Rate
        vitalsStr = formatVitalsSavingData("RR", ancList.get(0).getRespiratoryRate(), vitalsStr, "pm");

        return vitalsStr;
    }

    /**
     * Appends "name value unit" to vitalsStr after a comma and three spaces. A blank value leaves
     * vitalsStr as it is, and a blank vitalsStr is replaced by the new entry alone.
     */
    public static String formatVitalsSavingData(String strName, String strValue, String vitalsStr, String valueSymbolStr) throws Exception{
        String strTemp = "";

        if (StringUtils.isNotBlank(strValue)) {
            strTemp = strName + " " + strValue + " " + valueSymbolStr;
        }
        if (StringUtils.isNotBlank(vitalsStr)) {
            if (StringUtils.isNotBlank(strTemp)) {
                vitalsStr = vitalsStr + ",   " + strTemp;
            }
        } else {
            vitalsStr = strTemp;
        }

        return vitalsStr;
    }

    /**
     * Serializes, as JSON trees, one referral object per doctor flagged isModify. Each is filled
     * with the patient's name, age and sex from GlobalConfig, the reason, the notes and the
     * remarks text, plus custom4 and an empty referral list. If no doctor is flagged, the array
     * still gets one default object whose referralArr is null, so the array is never empty.
     */
    public static JsonArray formReferToDoctorJSONobject(List<PtMobAppointmentVO> selectedReferToDoctorArr, EditText editPlanReferToRemarks,String reasonStr,String notesStr) {

        JsonArray selectedReferToDoctorObj = new JsonArray();
        Gson gson = new Gson();
        PtMobAppointmentVO ptVisitReferToVO = null;
        String refferalNotesStr = ""; // Referral Notes

        if(editPlanReferToRemarks != null) {
            refferalNotesStr = editPlanReferToRemarks.getText().toString();
        }
        if (selectedReferToDoctorArr != null && selectedReferToDoctorArr.size() > 0) {
            for (PtMobAppointmentVO vo : selectedReferToDoctorArr) {
                if (vo.isModify()) {
                    ptVisitReferToVO = new PtMobAppointmentVO(GlobalConfig.patientName, GlobalConfig.pateintAge, GlobalConfig.patientSex,reasonStr,notesStr,refferalNotesStr,vo.getApptClinicId(),
                            vo.getApptDocId(),vo.getLocation(), vo.getApptClinic(), vo.getApptStatusName(), vo.getApptTypeId(), 0
                            , "", vo.getApptPhysio(), "");
                    ptVisitReferToVO.setCustom4(vo.getCustom4());
                    ptVisitReferToVO.setReferralArr(new ArrayList<>());
                    selectedReferToDoctorObj.add(gson.toJsonTree(ptVisitReferToVO));
                }
            }
        }
        // Setting referral Arr as null
        if (ptVisitReferToVO == null) {
            ptVisitReferToVO = new PtMobAppointmentVO();
            ptVisitReferToVO.setReferralArr(null);
            selectedReferToDoctorObj.add(gson.toJsonTree(ptVisitReferToVO));
        }
        return selectedReferToDoctorObj;
    }

    /**
     * Returns a PtVisitReferral of type "referral" for the first doctor flagged isModify only.
     * Later flagged doctors are ignored, and null comes back when none are flagged.
     */
    public static PtVisitReferral getReferToDoctor(List<PtMobAppointmentVO> selectedReferToDoctorList,int emrVisitId,String reasonStr,String notesStr,Integer priorityId,Integer referralStatusId) {
        if (selectedReferToDoctorList != null && selectedReferToDoctorList.size() > 0) {
            for (PtMobAppointmentVO vo : selectedReferToDoctorList) {
                if (vo.isModify()) {
                    return new PtVisitReferral(emrVisitId, vo.getApptDocId(),vo.getApptPhysio(),vo.getApptClinicId(),vo.getApptClinic(),referralStatusId,notesStr,priorityId,reasonStr,"referral",vo.getApptStatusName(),true);
                }
            }
        }
        return null;
    }

    /**
     * True only for a single "." with optional surrounding whitespace; for example, " . " is true
     * and "1." is false.
     */
    public static boolean onlyDotEntered(String textStr) {
        if(StringUtils.isNotBlank(textStr)) {
            if(textStr.trim().length() == 1 && textStr.trim().equals(".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the Base64 PDF and writes it as "RX_<rxNumber>_<page>.pdf" under
     * ConstantDef.RX_PDF_LOCATION in the external storage root, creating the folder when it is
     * missing. Returns null when the data decodes to nothing or when anything fails, including
     * invalid Base64 or a name rejected by resolveInsideFolder.
     */
    public static File generateAndDownloadTriagePdf(String rxNumber, int currentPageNo, String base64PDFstr) {
        File triagePdfFile = null;
        try {
            String triagePdfName = "RX_" + rxNumber + "_" + currentPageNo + ".pdf";
            // Flag 0 is Base64.DEFAULT.
            byte[] pdfAsBytes = Base64.decode(base64PDFstr, 0);
            if (pdfAsBytes != null && pdfAsBytes.length > 0) {
                String triagePDFPath = ConstantDef.RX_PDF_LOCATION;
                File sd = new File(Environment.getExternalStorageDirectory(), triagePDFPath);
                if (!sd.exists()) {
                    sd.mkdirs();
                }
                triagePdfFile = resolveInsideFolder(sd, triagePdfName);
                try (FileOutputStream os = new FileOutputStream(triagePdfFile)) {
                    os.write(pdfAsBytes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            triagePdfFile = null;
        }
        return triagePdfFile;
    }

    // Download triage PDF
    public static File generateAndDownloadTriagePdf(String rxNumber, int currentPageNo, String base64PDFstr, Context mContext) {
        // Same as the overload above, except the folder lives under the app-specific directory
        // from mContext.getExternalFilesDir(null) instead of the external storage root.
        File triagePdfFile = null;

        try {
            String triagePdfName = "RX_" + rxNumber + "_" + currentPageNo + ".pdf";
            byte[] pdfAsBytes = Base64.decode(base64PDFstr, 0);
            if (pdfAsBytes != null && pdfAsBytes.length > 0) {
                String triagePDFPath = ConstantDef.RX_PDF_LOCATION;
                File sd = new File(mContext.getExternalFilesDir(null), triagePDFPath);
                if (!sd.exists()) {
                    sd.mkdirs();
                }
                triagePdfFile = resolveInsideFolder(sd, triagePdfName);
                try (FileOutputStream os = new FileOutputStream(triagePdfFile)) {
                    os.write(pdfAsBytes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            triagePdfFile = null;
        }
        return triagePdfFile;
    }

    /**
     * Rejects names whose canonical path leaves the folder, such as an rxNumber containing
     * "/../..". Adding the separator to folderPath stops a sibling folder like "RxPdf2" from
     * passing a prefix check against "RxPdf".
     */
    private static File resolveInsideFolder(File folder, String fileName) throws IOException {
        File file = new File(folder, fileName);
        String folderPath = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(folderPath)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    /**
     * Turns plain vital units into HTML markup for display: "O2" gets a subscript 2, "deg F" and
     * "oF" become the Fahrenheit sign U+2109, and "m2" gets a superscript 2. For example, "BSA 1.7
     * m2" becomes "BSA 1.7 m<sup><small>2</small></sup>". The patterns contain no regex
     * metacharacters, so replaceAll acts as a literal replace here.
     */
    public static String addSymbolsForVitals(String vitalStr) {
        String changedStr = "";
        changedStr = vitalStr.replaceAll("O2", "<small>O<sub><small>2</small></sub></small>");
        changedStr = changedStr.replaceAll("deg F", "\u2109");
        changedStr = changedStr.replaceAll("oF", "\u2109");
        changedStr = changedStr.replaceAll("m2", "m<sup><small>2</small></sup>");
        return changedStr;
    }

    /**
     * Returns a Calendar in the device's default time zone set to the given epoch milliseconds; no
     * zone conversion is applied.
     */
    public static Calendar getDateByUTC(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        return c;
    }
}
