/*
 * Saves a patient's selected self-monitoring answers as rows through the monitoring-response
 * content provider. It normalises height and weight units, collapses chosen options and sub-items
 * into display strings, and serialises lists to JSON with Gson. addMonitoringResponseData drives
 * the work: it reads two counts first, builds one ContentValues per selected, saveable item,
 * inserts it through contentResolver, then runs updateMandatoryCardAsNonMandatory for that item.
 * The SQL helpers read through dbHelper and filter on the patientId field, so context, dbHelper,
 * gson, contentResolver and patientId must all be set before any method runs.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

/**
 * Implements DrPtSelfMonitoringInterface; the only public entry shown is
 * updateMandatoryCardNonMandatory, and everything else is private.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    private Context context;
    /**
     * Formats decimal values to two places for the "original" column. It is used only when the raw
     * text contains a dot, so "72.456" gives "72.46" and "72.5" gives "72.50", while "70" is
     * stored as typed.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private DbHelper dbHelper;
    /**
     * Serialises the optionValue, range and subitems columns; the section object list below is
     * serialised with its own new Gson instead.
     */
    Gson gson;

    /**
     * Concatenated directly into the SQL of the mandatory and count queries. It is separate from
     * the patient_id argument that addMonitoringResponseData writes into each row.
     */
    private String patientId;

    ContentResolver contentResolver;


    /**
     * Returns the provider id of the last row inserted, or 0 when nothing is inserted (null or
     * empty list, or no item that is both selected and has card saving flag 1). For three items
     * where the second is unselected, two rows are written and the id of the third is returned.
     * Sub-item and option lists on the passed objects are trimmed in place, and value, value1 and
     * the alert flag may be rewritten, so callers see the changed objects afterwards.
     */
    private int addMonitoringResponseData(ArrayList<CategoryItemName> value_, String patient_id, String docDetail, int syncFlag, String rephrasedContent) {
        Calendar calendar = Calendar.getInstance();
        // Both counts are read once before the loop, so the first-time flags for every row in this
        // call come from the state before the batch.
        int patientHealthRADARCount = getPatientHealthRADARCount();
        int profilePercentageForPatient = getProfilePercentageForPatient();
        int id = 0;
        if (value_ != null && value_.size() > 0) {
            ContentValues[] optionValues_ = new ContentValues[value_.size()];
            for (int i = 0; i < value_.size(); i++) {
                CategoryItemName selfMonitor_ = value_.get(i);
                // Unselected items are skipped entirely; of the selected ones, only those with
                // card saving flag 1 are written.
                if (!selfMonitor_.isSelected()) {
                    continue;
                }
                if (selfMonitor_.getCardSavingFlag() == 1) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("patient_id", patient_id);
                    contentValues.put("doctor_id", 1);
                    contentValues.put("clinic_id", 2010);
                    contentValues.put("complaintId", selfMonitor_.getComplaintId());
                    contentValues.put("categoryName", selfMonitor_.getCategoryName());
                    contentValues.put("itemName", selfMonitor_.getItemName());
                    contentValues.put("xmlLocation", selfMonitor_.getXmlLocation());
                    contentValues.put("status", selfMonitor_.getStatus());
                    contentValues.put("frequency", selfMonitor_.getFrequency());
                    if (selfMonitor_.getItemRegionalName() != null) {
                        contentValues.put("itemRegionalName", selfMonitor_.getItemRegionalName().toString());
                    }
                    contentValues.put("uiControl", selfMonitor_.getUiControl());
                    // Overwrites the frequency put earlier. The condition holds only when
                    // frequency is null, so null becomes 0 while an empty string is kept as it is.
                    if (TextUtils.isEmpty(selfMonitor_.getFrequency()) && selfMonitor_.getFrequency() == null) {
                        contentValues.put("frequency", 0);
                    } else {
                        contentValues.put("frequency", selfMonitor_.getFrequency());
                    }
                    contentValues.put("questionId", selfMonitor_.getQuestionId());
                    contentValues.put("nextQuestion", selfMonitor_.getNextQuestion());
                    contentValues.put("displayChart", selfMonitor_.isDisplayChart());
                    contentValues.put("monthCalendar", selfMonitor_.isMonthCalendar());
                    contentValues.put("dateCalender", selfMonitor_.isDateCalender());
                    contentValues.put("displayBlockPattern", selfMonitor_.isDisplayBlockPattern());
                    contentValues.put("displayBlockPatternType", selfMonitor_.getDisplayBlockPatternType());
                    contentValues.put("groupQuestionId", selfMonitor_.getGroupQuestionId());

                    // Height in a non-cm unit: the stored value comes from convertHeightIntoCms
                    // with unit "cm", and feet/inch text is built for display. With feet "5" and
                    // inches "7.6", value1 is "5'8''" and original is "5ft 8inch". With feet "0"
                    // and inches "4", value1 is "4''" and original is " 4inch".
                    if (selfMonitor_.getItemName().equalsIgnoreCase("Height") && !TextUtils.isEmpty(selfMonitor_.getUnit()) && !selfMonitor_.getUnit().equalsIgnoreCase("cm")) {

                        contentValues.put("value", CommonCodeUtils.convertHeightIntoCms(selfMonitor_.getValue()));

                        String originalVal = "";
                        String value1Val = "";

                        // Integer.parseInt throws NumberFormatException when the feet text is not
                        // a whole number, and that aborts the whole batch.
                        if (!TextUtils.isEmpty(selfMonitor_.getFeet()) && Integer.parseInt(selfMonitor_.getFeet()) != 0) {
                            value1Val = selfMonitor_.getFeet() + "'";

                            originalVal = selfMonitor_.getFeet() + "ft";
                        }

                        if (!TextUtils.isEmpty(selfMonitor_.getInches()) && Float.parseFloat(selfMonitor_.getInches()) > 0) {
                            float val = Float.parseFloat(selfMonitor_.getInches());
                            value1Val = value1Val + Math.round(val) + "''";

                            originalVal = originalVal + " " + Math.round(val) + "inch";
                        }

                        selfMonitor_.setValue1(value1Val);
                        selfMonitor_.setOrigionalValue(originalVal);
                        contentValues.put("unit", "cm");
                        contentValues.put("original", originalVal);
                        // Replaces the item's own value with the converted figure, so the
                        // first_value split below works on the cm value.
                        selfMonitor_.setValue(String.valueOf(CommonCodeUtils.convertHeightIntoCms(selfMonitor_.getValue())));

                    } else if (selfMonitor_.getItemName().equalsIgnoreCase("Height") && !TextUtils.isEmpty(selfMonitor_.getUnit()) && selfMonitor_.getUnit().equalsIgnoreCase("cm")) {

                        if (!TextUtils.isEmpty(selfMonitor_.getValue())) {

                            float val = Float.parseFloat(selfMonitor_.getValue());
                            selfMonitor_.setValue1(Helper.getFeetInch(val));
                            contentValues.put("value", selfMonitor_.getValue());
                            contentValues.put("unit", selfMonitor_.getUnit());
                            String originalVal = "";

                            if (selfMonitor_.getValue().contains("."))
                                originalVal = decimalFormat.format(Double.parseDouble(selfMonitor_.getValue()));
                            else
                                originalVal = selfMonitor_.getValue();

                            contentValues.put("original", originalVal + " " + selfMonitor_.getUnit());

                        }
                    } else if (selfMonitor_.getItemName().equalsIgnoreCase("Weight") && selfMonitor_.getUnit().equalsIgnoreCase("lbs")) {
                        contentValues.put("value", CommonCodeUtils.convertWeightIntoKg(Double.parseDouble(selfMonitor_.getValue()), selfMonitor_.getUnit(), context));

                        selfMonitor_.setValue1(selfMonitor_.getValue());
                        Log.d("WeightTest=1=", "=val=" + selfMonitor_.getValue());

                        contentValues.put("unit", "kg");
                        String originalVal = "";

                        if (selfMonitor_.getValue().contains("."))
                            originalVal = decimalFormat.format(Double.parseDouble(selfMonitor_.getValue()));
                        else
                            originalVal = selfMonitor_.getValue();

                        contentValues.put("original", originalVal + " " + selfMonitor_.getUnit());
                    } else if (selfMonitor_.getItemName().equalsIgnoreCase("Weight") && selfMonitor_.getUnit().equalsIgnoreCase("kg")) {
                        Log.d("WeightTest=2=", "=val=" + CommonCodeUtils.convertWeightIntoLbs(Double.parseDouble(selfMonitor_.getValue()), "kg", context) + "==Unit==" + selfMonitor_.getUnit());

                        selfMonitor_.setValue1("" + CommonCodeUtils.convertWeightIntoLbs(Double.parseDouble(selfMonitor_.getValue()), "kg", context));
                        contentValues.put("value", selfMonitor_.getValue());
                        contentValues.put("unit", selfMonitor_.getUnit());
                        String originalVal = "";

                        if (selfMonitor_.getValue().contains("."))
                            originalVal = decimalFormat.format(Double.parseDouble(selfMonitor_.getValue()));
                        else
                            originalVal = selfMonitor_.getValue();

                        contentValues.put("original", originalVal + " " + selfMonitor_.getUnit());
                    } else {
                        contentValues.put("value", selfMonitor_.getValue());
                        contentValues.put("unit", selfMonitor_.getUnit());
                    }

                    // Splits compound readings on "/", so "120/80" gives first_value "120" and
                    // last_value "80". "98.6" sets only first_value.
                    if (!TextUtils.isEmpty(selfMonitor_.getValue())) {
                        String[] ary = selfMonitor_.getValue().split("/");
                        contentValues.put("first_value", ary[0]);
                        if (selfMonitor_.getValue().contains("/"))
                            contentValues.put("last_value", ary[1]);
                    }


                    // For option-based items outside Vitals, min and max come from the ids of the
                    // first and last options. The first selected option's label replaces value and
                    // first_value, and only that option is serialised; later selected options are
                    // ignored because of the break.
                    if (selfMonitor_.getXmlLocation() != null && !selfMonitor_.getXmlLocation().equalsIgnoreCase("Vitals") && selfMonitor_.getOptionValue() != null && selfMonitor_.getOptionValue().size() > 0) {
                        ArrayList<CategoryItemName.OptionValue> optionValueArrayList = new ArrayList<>();
                        if (!selfMonitor_.getXmlLocation().equalsIgnoreCase("Vitals")) {
                            selfMonitor_.setMinValue(selfMonitor_.getOptionValue().get(0).getId());
                            selfMonitor_.setMaxValue(selfMonitor_.getOptionValue().get(selfMonitor_.getOptionValue().size() - 1).getId());
                            for (CategoryItemName.OptionValue optionValue : selfMonitor_.getOptionValue()) {
                                if (optionValue.isOptionSelected()) {
                                    optionValueArrayList.add(optionValue);
                                    if (optionValue.isAlertFlag()) {
                                        selfMonitor_.setAlertFlag(optionValue.isAlertFlag());
                                    }
                                    contentValues.put("value", optionValue.getDisplayLabel());
                                    contentValues.put("first_value", optionValue.getDisplayLabel());
                                    break;
                                }
                            }
                        } else {
                            optionValueArrayList.addAll(selfMonitor_.getOptionValue());
                        }


                        Type listType = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                        }.getType();
                        contentValues.put("optionValue", gson.toJson(optionValueArrayList, listType));
                    }

                    // Vitals items keep their full option list in the JSON, and their value is not
                    // replaced by an option label.
                    if (selfMonitor_.getXmlLocation() != null && selfMonitor_.getXmlLocation().equalsIgnoreCase("Vitals") && selfMonitor_.getOptionValue() != null && selfMonitor_.getOptionValue().size() > 0) {
                        ArrayList<CategoryItemName.OptionValue> optionValueArrayList = new ArrayList<>();
                        optionValueArrayList.addAll(selfMonitor_.getOptionValue());

                        Type listType = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                        }.getType();
                        contentValues.put("optionValue", gson.toJson(optionValueArrayList, listType));
                    }

                    // doctor_detail is left out of the row when docDetail is null or empty.
                    if (!TextUtils.isEmpty(docDetail)) {
                        contentValues.put("doctor_detail", docDetail);
                    }
                    if (selfMonitor_.getRange() != null && selfMonitor_.getRange().size() > 0) {
                        JsonArray jsonElement = selfMonitor_.getRange();
                        contentValues.put("range", gson.toJson(jsonElement));
                    }

                    // Sub-items outside the "mcomp" control become a joined display value such as
                    // "Systolic - 120, Diastolic - 80". Only selected sub-items are serialised,
                    // each with its options cut to the first selected one. This value overrides
                    // anything set for the parent earlier.
                    if (selfMonitor_.getSubitems() != null && selfMonitor_.getSubitems().size() > 0 && !TextUtils.isEmpty(selfMonitor_.getUiControl()) && !selfMonitor_.getUiControl().equalsIgnoreCase("mcomp")) {
                        ArrayList<CategoryItemName> subItems = new ArrayList<>();

                        String valSubItem = "";

                        for (CategoryItemName subItem : selfMonitor_.getSubitems()) {
                            ArrayList<CategoryItemName.OptionValue> optionValueList_ = new ArrayList<>();
                            if (subItem.isSelected()) {

                                if (!TextUtils.isEmpty(valSubItem))
                                    valSubItem = valSubItem + ", ";

                                valSubItem = valSubItem + subItem.getItemName() + " - "
                                        + subItem.getValue();

                                // Under "multiEditText" each sub-item's unit is appended, for
                                // example "Fasting - 110 mg/dL".
                                if (selfMonitor_.getUiControl().equalsIgnoreCase("multiEditText")) {
                                    if (!TextUtils.isEmpty(subItem.getUnit())) {
                                        valSubItem = valSubItem + " " + subItem.getUnit();
                                    }
                                }

                                if (subItem.getOptionValue() != null && subItem.getOptionValue().size() > 0) {
                                    for (CategoryItemName.OptionValue optionValue_ : subItem.getOptionValue()) {
                                        if (optionValue_.isOptionSelected()) {
                                            optionValueList_.add(optionValue_);
                                            if (optionValue_.isAlertFlag()) {
                                                // A sub-item's alert marks the parent, which later
                                                // feeds alertFlag. Flags are only ever raised here,
                                                // never cleared.
                                                selfMonitor_.setAlertFlag(optionValue_.isAlertFlag());
                                            }
                                            break;
                                        }
                                    }
                                    subItem.getOptionValue().clear();
                                    subItem.setOptionValue(optionValueList_);
                                }

                                // Strips a trailing dot before serialisation, so "5." becomes "5";
                                // replace removes every dot in the text.
                                if (subItem.getValue().endsWith(".")) {
                                    subItem.setValue(subItem.getValue().replace(".", ""));
                                }

                                subItems.add(subItem);
                            }
                        }


                        Type listType = new TypeToken<ArrayList<CategoryItemName>>() {
                        }.getType();
                        contentValues.put("subitems", gson.toJson(subItems, listType));
                        System.out.println("valSubItem: " + valSubItem);

                        contentValues.put("value", valSubItem);
                    } else {

                        // For "mcomp" the sub-items are serialised before the loop runs. The JSON
                        // therefore keeps every sub-item with its full option list, and only the
                        // in-memory objects are trimmed afterwards.
                        if (!TextUtils.isEmpty(selfMonitor_.getUiControl()) && selfMonitor_.getUiControl().equalsIgnoreCase("mcomp")) {
                            Type listType = new TypeToken<ArrayList<CategoryItemName>>() {
                            }.getType();
                            contentValues.put("subitems", gson.toJson(selfMonitor_.getSubitems(), listType));

                            String valSubItem = "";

                            for (CategoryItemName subItem : selfMonitor_.getSubitems()) {
                                ArrayList<CategoryItemName.OptionValue> optionValueList = new ArrayList<>();
                                if (subItem.isSelected()) {

                                    if (!TextUtils.isEmpty(valSubItem))
                                        valSubItem = valSubItem + ", ";

                                    valSubItem = valSubItem + subItem.getItemName() + " - "
                                            + subItem.getValue();

                                    if (selfMonitor_.getUiControl().equalsIgnoreCase("multiEditText")) {
                                        if (!TextUtils.isEmpty(subItem.getUnit())) {
                                            valSubItem = valSubItem + " " + subItem.getUnit();
                                        }
                                    }


                                    if (subItem.getOptionValue() != null && subItem.getOptionValue().size() > 0) {
                                        for (CategoryItemName.OptionValue optionValue : subItem.getOptionValue()) {
                                            if (optionValue.isOptionSelected()) {
                                                optionValueList.add(optionValue);
                                                if (optionValue.isAlertFlag()) {
                                                    selfMonitor_.setAlertFlag(optionValue.isAlertFlag());
                                                }

                                                break;
                                            }
                                        }
                                        subItem.getOptionValue().clear();
                                        subItem.setOptionValue(optionValueList);
                                    }

                                }
                            }
                            // Set only for "mcomp". Without sub-items and for other controls, the
                            // value from the unit branches stays.
                            contentValues.put("value", valSubItem);
                        }
                    }

                    // Carry the option id bounds set above for option-based items; otherwise they
                    // carry whatever the item already held.
                    contentValues.put("minValue", selfMonitor_.getMinValue());
                    contentValues.put("maxValue", selfMonitor_.getMaxValue());
                    contentValues.put("alertFlag", selfMonitor_.isAlertFlag());
                    // Computed after the sub-item loops so alert flags raised there are included
                    // in the text.
                    contentValues.put("alertForHealth", setAlertDataForHealth(selfMonitor_));
                    contentValues.put("prefrenceLanguage", selfMonitor_.getPreferenceLanguage());
                    contentValues.put("comments", selfMonitor_.getComments());
                    contentValues.put("notes", selfMonitor_.getNotes());
                    // Precedence is "Profile Builder" for that category, then the item's own
                    // remark, then rephrasedContent.
                    contentValues.put("remark", !TextUtils.isEmpty(selfMonitor_.getCategoryName()) && selfMonitor_.getCategoryName().equalsIgnoreCase("Profile Builder") ? "Profile Builder" : !TextUtils.isEmpty(selfMonitor_.getRemark()) ? selfMonitor_.getRemark() : rephrasedContent);
                    contentValues.put("sync_flag", syncFlag);

                    // Keeps the item's own timestamp when positive; zero or negative falls back to
                    // the current time.
                    if (selfMonitor_.getTimemilliseconds() > 0) {
                        contentValues.put("createdDateTimeUTC", selfMonitor_.getTimemilliseconds());
                    } else {
                        contentValues.put("createdDateTimeUTC", System.currentTimeMillis());
                    }

                    contentValues.put("updatedDateTimeUTC", System.currentTimeMillis());
                    contentValues.put("target_value", selfMonitor_.getTargetValue());
                    contentValues.put("avgValue", selfMonitor_.getAvgValue());
                    // Uses the calendar read at method start, so all rows from one call share
                    // savedDateTimeUTC while updatedDateTimeUTC is read per row.
                    contentValues.put("savedDateTimeUTC", calendar.getTimeInMillis());
                    contentValues.put("remainingValue", selfMonitor_.getRemainingValue());

                    contentValues.put("monitoringDuration", getMonitoringDuration());

                    if (getSectionObject() != null && getSectionObject().size() > 0) {
                        contentValues.put("sectionObjectlist", new Gson().toJson(getSectionObject()));
                    }

                    contentValues.put("roundOff", selfMonitor_.isRoundOff());
                    contentValues.put("recordedVia", selfMonitor_.getRecordedVia());
                    contentValues.put("uiControl", selfMonitor_.getUiControl());
                    contentValues.put("groupQuestionId", selfMonitor_.getGroupQuestionId());
                    // startValue carries value1 from the height and weight branches, for example
                    // "5'8''", and is omitted when value1 is empty.
                    if (!TextUtils.isEmpty(selfMonitor_.getValue1()))
                        contentValues.put("startValue", selfMonitor_.getValue1());

                    // Complaint 60000 rows always get healthRADRFirstTime 0, and
                    // profileBuilderFirstTime 1 only when the profile percentage was 0. All other
                    // rows work the other way round using the count. The two flags are never both
                    // 1.
                    if (selfMonitor_.getComplaintId() == 60000) {
                        contentValues.put("healthRADRFirstTime", 0);

                        if (profilePercentageForPatient == 0)
                            contentValues.put("profileBuilderFirstTime", 1);
                        else
                            contentValues.put("profileBuilderFirstTime", 0);


                    } else {
                        contentValues.put("profileBuilderFirstTime", 0);

                        if (patientHealthRADARCount == 0)
                            contentValues.put("healthRADRFirstTime", 1);
                        else
                            contentValues.put("healthRADRFirstTime", 0);
                    }

                    // id is overwritten by each insert, which is why the last row's id is the one
                    // returned.
                    Uri uri = contentResolver.insert(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, contentValues);
                    id = (int) ContentUris.parseId(uri);
                    // Runs after every insert, so a Weight entry can clear mandatory flags for the
                    // same patient as soon as it is saved.
                    updateMandatoryCardAsNonMandatory(selfMonitor_.getItemName(), selfMonitor_.getMandatory());
                }
            }
        }
        return id;
    }

    /**
     * Public entry that only delegates, so outside callers get the same derive-then-update
     * behaviour.
     */
    @Override
    public void updateMandatoryCardNonMandatory(String itemName, String mandatory) {
        updateMandatoryCardAsNonMandatory(itemName, mandatory);
    }

    /**
     * When mandatory is null or empty it is derived as "1" if any pt_health_monitoring row exists
     * for this item and patientId, else "0". Only a Weight item (any letter case) resolving to "1"
     * then sets mandatory to 0 on matching dr_pt_selfMonitor rows. That update skips complaint
     * 60000 and rows with questionId 10 or below.
     */
    private void updateMandatoryCardAsNonMandatory(String itemName, String mandatory) {
        if (TextUtils.isEmpty(mandatory)) {
            // itemName is bound as a query argument, while patientId is concatenated into the
            // text.
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("Select count(id) from pt_health_monitoring where itemName = ? and patient_id = " + patientId, new String[]{itemName});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getInt(0) > 0) {
                    mandatory = "1";
                } else {
                    mandatory = "0";
                }
            } else {
                mandatory = "0";
            }
        }

        if (itemName.equalsIgnoreCase("Weight") && mandatory.equalsIgnoreCase("1")) {
            String query = "Update dr_pt_selfMonitor set mandatory = 0 where patientId = " + patientId + " and itemName = ? and " +
                    "mandatory = '1' and complaintId != 60000 and questionId > 10";

            dbHelper.getWritableDatabase().execSQL(query, new Object[]{itemName});
        }
    }

    /**
     * Counts pt_health_monitoring rows for patientId, leaving out complaint 60000 and questionId
     * 10 or below. It returns 0 when the cursor is null or empty.
     */
    private int getPatientHealthRADARCount() {
        int ccount = 0;
        String query = "select count(id) as count from pt_health_monitoring where patient_id = " + patientId + " and complaintId != 60000 and questionId > 10";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                ccount = cursor.getInt(0);
            }
        }

        return ccount;
    }

    /**
     * Builds the alertForHealth text. "BP" or "Blood Pressure" always returns value and unit, such
     * as "120/80 mmHg", even without an alert. With sub-items, the alerting ones are joined
     * without spaces, as in "180 Systolic,110 Diastolic", and the parent's own flag is ignored.
     * Otherwise the item's value, plus its unit when present, is returned only if flagged. The
     * result is empty when nothing applies.
     */
    private String setAlertDataForHealth(CategoryItemName selfMonitor_) {
        String value_ = "";
        if (selfMonitor_.getItemName().equalsIgnoreCase("BP") || selfMonitor_.getItemName().equalsIgnoreCase("Blood Pressure"))
            return selfMonitor_.getValue() + " " + selfMonitor_.getUnit();

        if (selfMonitor_.getSubitems() != null && selfMonitor_.getSubitems().size() > 0) {
            for (CategoryItemName subItem : selfMonitor_.getSubitems()) {
                if (subItem.isAlertFlag()) {
                    if (!StringUtils.isEmpty(value_)) {
                        value_ = value_.concat(",");
                    }
                    value_ = value_.concat(subItem.getValue() + " " + subItem.getItemName());
                }
            }
        } else {

            if (selfMonitor_.isAlertFlag())
                value_ = value_.concat(selfMonitor_.getValue() + "" + (!TextUtils.isEmpty(selfMonitor_.getUnit()) ? " " + selfMonitor_.getUnit() : ""));
        }
        return value_;
    }

    /**
     * Broadcasts the count under the "message" extra.
     */
    private void sendMessagePtVisit(int count) {
        Intent localIntent = new Intent("com.torvovel.EvMob.HealthRADAR.Progress");
        // Puts the count into the Intent
        localIntent.putExtra("message", count);
        // setAction replaces the action passed to the constructor, so receivers must match the
        // CUSTOM_INTENT action.
        localIntent.setAction("com.torvovel.EvMob.HealthRADAR.CUSTOM_INTENT");
        context.sendBroadcast(localIntent);
    }



}
