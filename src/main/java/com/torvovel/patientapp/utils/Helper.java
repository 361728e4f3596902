/*
 * Static helpers used across the app: toasts and alerts, keyboard and window flags, connectivity,
 * the plain JSON calls to the servers (HttpURLConnection), assets and files, stored profile
 * images, dates, the stored details of the logged-in patient, and the conversions and lookups of
 * the monitoring, visit, lab and image screens. Screen-level window helpers hand over to their
 * Kotlin twin ViewUtils.
 */
package com.torvovel.patientapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;
import com.google.gson.Gson;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Helper {

    /** Patient whose data the home screen shows; set when the user picks a family member. */
    public static int selectedPatientId;

    // ---------------------------------------------------------------- messages

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlertToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSnackBarAlert(String message, Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        if (root != null) {
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
        } else {
            showAlertToast(activity, message);
        }
    }

    public static void showNoInternet(Context context) {
        showToast(context, context.getString(R.string.internet_not_available));
    }

    public static void println(String text) {
        ViewUtils.INSTANCE.println(text);
    }

    // ---------------------------------------------------------------- window and keyboard

    public static void changeNotificatonBarColor(Activity activity, int color) {
        ViewUtils.INSTANCE.changeNotificatonBarColor(activity, color);
    }

    public static void doubleTapExit(Context context) {
        ViewUtils.INSTANCE.doubleTapExit(context);
    }

    public static void setFlagsLoader(Activity activity) {
        ViewUtils.INSTANCE.setFlagsLoader(activity);
    }

    public static void setClearFlags(Activity activity) {
        ViewUtils.INSTANCE.setClearFlags(activity);
    }

    public static void hideSoftKeyBoard(Activity activity) {
        ViewUtils.INSTANCE.hideSoftKeyBoard(activity);
    }

    public static void hideKeyBoard(Activity activity) {
        ViewUtils.INSTANCE.hideKeyBoard(activity);
    }

    public static void hidekeyboard(Context context, View view) {
        ViewUtils.INSTANCE.hidekeyboard(context, view);
    }

    public static void hideSofeKeyBoard(InputMethodManager imm, View view) {
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidInputInEditText(String input) {
        return ViewUtils.INSTANCE.isValidInputInEditText(input);
    }

    /** Lets an EditText take digits and one decimal point only. */
    public static void setNumericInputFilter(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return result.matches("\\d*\\.?\\d*") ? null : "";
            }
        }});
    }

    /** Position of value among the spinner's items (ignoring case), or 0 when absent. */
    public static int getIndex(Spinner spinner, String value) {
        if (spinner == null || value == null || spinner.getAdapter() == null) return 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            if (item != null && item.toString().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sizes an expandable list to show all its groups, and the children of group (or of none for
     * -1, or of the group whose state the click is about to toggle), so it needs no scrolling of
     * its own inside a scrolling screen.
     */
    public static void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        if (listAdapter == null) return;
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();
            boolean expandedAfterClick = (listView.isGroupExpanded(i) && i != group)
                    || (!listView.isGroupExpanded(i) && i == group);
            if (expandedAfterClick) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        params.height = Math.max(height, 10);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** A minimum width in pixels for a field meant to show sampleText at textSizeSp. */
    public static int getViewWidthAccordingToTextLength(int textSizeSp, String sampleText) {
        float scaled = android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sampleText.length() * textSizeSp * 0.6f * scaled);
    }

    // ---------------------------------------------------------------- connectivity

    public static boolean isConnected(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) return false;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetAvail(Context context) {
        return isConnected((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static boolean isNetAvailNew(Context context) {
        return isNetAvail(context);
    }

    public static boolean checkInternetConnectivity(Context context) {
        return isNetAvail(context);
    }

    // ---------------------------------------------------------------- server calls

    /** Sends json by PUT to url and returns the reply text, or "" when the call fails. */
    public static String createHTTPConnection(String url, String json) {
        return send(url, json, "PUT");
    }

    /** Sends json by POST to url and returns the reply text, or "" when the call fails. */
    public static String createHTTPConnectionForPost(String url, String json) {
        return send(url, json, "POST");
    }

    private static String send(String url, String json, String method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(120000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            os.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) return "";
            return readStream(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        reader.close();
        return sb.toString().trim();
    }

    // ---------------------------------------------------------------- assets, files, images

    /** Text of an asset file, or "" when it cannot be read. */
    public static String ReadFromfile(String fileName, Context context) {
        try {
            return readStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readFileFromInternalStorage(Context context, int patientId) {
        return ViewUtils.INSTANCE.readFileFromInternalStorage(context, patientId);
    }

    public static Bitmap getBitmapFromInternalFile(Context context, int patientId) {
        return ViewUtils.INSTANCE.getBitmapFromInternalFile(context, patientId);
    }

    /** Stores a patient's profile picture where readFileFromInternalStorage finds it. */
    public static String saveToInternalStorage(Context context, Bitmap bitmap, int patientId) {
        File directory = new ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, patientId + "_" + "profile" + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static boolean doesDatabaseExist(Context context) {
        return context.getDatabasePath(GlobalConfig.DBNAME).exists();
    }

    public static boolean isServiceRunning(ActivityManager manager, String serviceClassName) {
        if (manager == null) return false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static int getCurrentVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Opens a PDF file in the device's PDF viewer. */
    public static void viewPdf(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "No application found to open PDF");
        }
    }

    public static void viewPDF(Context context, String filePath) {
        viewPdf(context, filePath);
    }

    // ---------------------------------------------------------------- dates

    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        String[] patterns = {"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "dd-MMM-yyyy", "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** date read with inFormat and written with outFormat; the input itself when it does not parse. */
    public static String getFormattedDate(String date, String inFormat, String outFormat) {
        try {
            Date parsed = new SimpleDateFormat(inFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outFormat, Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String getTodayDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    // ---------------------------------------------------------------- language

    /**
     * The text for language from an item's regional names (a JSON object keyed by language), or
     * defaultText when there is none for that language.
     */
    public static String getItemOfLanguage(JsonObject regionalNames, String language, String defaultText) {
        if (regionalNames != null && !TextUtils.isEmpty(language) && regionalNames.has(language)) {
            JsonElement element = regionalNames.get(language);
            if (element != null && !element.isJsonNull()) {
                String text = element.getAsString();
                if (!TextUtils.isEmpty(text)) return text;
            }
        }
        return defaultText;
    }

    // ---------------------------------------------------------------- ages and periods

    /** The time from earlier to later as "<years>Y <months>M <days>D". */
    public static String calculateDateDifferenceInPeriods(Date later, Date earlier) {
        if (later == null || earlier == null) return "0Y 0M 0D";
        org.joda.time.Period period = new org.joda.time.Period(new org.joda.time.LocalDate(earlier),
                new org.joda.time.LocalDate(later), org.joda.time.PeriodType.yearMonthDay());
        return period.getYears() + "Y " + period.getMonths() + "M " + period.getDays() + "D";
    }

    /** The largest non-zero unit of a calculateDateDifferenceInPeriods text, e.g. "34Y", "5M" or "3D". */
    public static String calculateAge(String period) {
        if (TextUtils.isEmpty(period)) return "0D";
        String[] parts = period.trim().split("\\s+");
        for (String part : parts) {
            if (part.length() > 1 && Integer.parseInt(part.substring(0, part.length() - 1)) > 0) {
                return part;
            }
        }
        return parts[parts.length - 1];
    }

    public static String findAgeFromDateOfBirth(String dateOfBirth) {
        return calculateAge(calculateDateDifferenceInPeriods(new Date(), parseDate(dateOfBirth)));
    }

    /** "2" (child) for a patient under 18 years, given as "34Y", "5M", "3D" or plain years; else "1". */
    public static String getPatientAgeType(String patientAge) {
        if (TextUtils.isEmpty(patientAge)) return "1";
        String age = patientAge.trim().toUpperCase(Locale.ENGLISH);
        if (age.contains("M") || age.contains("D")) return "2";
        String digits = age.replaceAll("[^0-9]", "");
        if (TextUtils.isEmpty(digits)) return "1";
        return Integer.parseInt(digits) < 18 ? "2" : "1";
    }

    /** Whole weeks from the birth date to now. */
    public static int getWeekFromDOB(org.joda.time.LocalDateTime now, Date dateOfBirth) {
        return org.joda.time.Weeks.weeksBetween(new org.joda.time.LocalDateTime(dateOfBirth.getTime()), now).getWeeks();
    }

    /** The date of the text in format; a text it cannot read is the caller's to handle. */
    public static java.util.Calendar castDateStrToCalenderDate(SimpleDateFormat format, String date) throws java.text.ParseException {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(format.parse(date));
        return calendar;
    }

    // ---------------------------------------------------------------- times

    /** An instant (milliseconds since the epoch) as shown on this device: instants carry no zone. */
    public static long convertToCurrentTimeZone(long utcMillis) {
        return utcMillis;
    }

    /** Server date text "yyyy-MM-dd HH:mm:ss" (UTC) as a Timestamp; the epoch when it does not parse. */
    public static java.sql.Timestamp convertStringToTimestamp(String dateTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return new java.sql.Timestamp(format.parse(dateTime).getTime());
        } catch (Exception e) {
            return new java.sql.Timestamp(0L);
        }
    }

    /** An expiry instant as "dd MMM yyyy". */
    public static String getExpiryDate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * How long ago an instant was, in words ("today", "1 day ago", "3 days ago"), after prefix
     * when one is given (e.g. "Activated 3 days ago").
     */
    public static String getDateDifference(long millis, String prefix) {
        long days = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - millis);
        String ago = days <= 0 ? "today" : days == 1 ? "1 day ago" : days + " days ago";
        return TextUtils.isEmpty(prefix) ? ago : prefix + " " + ago;
    }

    // ---------------------------------------------------------------- height and weight

    public static int getFeet(float cm) {
        return (int) (cm / 30.48f);
    }

    public static int getInch(float cm) {
        return Math.round((cm - getFeet(cm) * 30.48f) / 2.54f);
    }

    /** A height in centimetres as feet and inches, e.g. 170 gives 5'7". */
    public static String getFeetInch(float cm) {
        int feet = getFeet(cm);
        int inch = getInch(cm);
        if (inch == 12) {
            feet++;
            inch = 0;
        }
        return feet + "'" + inch + "\"";
    }

    /** Centimetres of a height given in feet and inches. */
    public static double feetInchesToCm(double feet, double inch) {
        return Math.round((feet * 30.48 + inch * 2.54) * 10) / 10.0;
    }

    /** A height in decimal feet, as the height card gives it (5 ft 7 in is "5.5833335"), in centimetres. */
    public static String convertHeightIntoCms(String value) {
        try {
            return getFormattedValues(String.valueOf(feetInchesToCm(Double.parseDouble(value), 0)));
        } catch (Exception e) {
            return value;
        }
    }

    public static double convertWeightIntoLbs(double kg) {
        return Math.round(kg * 2.20462 * 10) / 10.0;
    }

    public static double convertWeightIntoKg(double lbs) {
        return Math.round(lbs / 2.20462 * 10) / 10.0;
    }

    // ---------------------------------------------------------------- monitoring values

    /**
     * A reading prepared for display: with roundOff, a patient older than 10 sees it rounded to a
     * whole number and a younger one to one decimal; without, it is shown as stored.
     */
    public static String getConvertedResult(boolean roundOff, String value, int patientAge) {
        if (!roundOff || TextUtils.isEmpty(value)) return value;
        try {
            double number = Double.parseDouble(value);
            if (patientAge > 10) return String.valueOf(Math.round(number));
            return String.valueOf(Math.round(number * 10) / 10.0);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String getConvertedResult(boolean roundOff, String value) {
        if (!roundOff || TextUtils.isEmpty(value)) return value;
        try {
            return String.valueOf(Math.round(Double.parseDouble(value)));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** getConvertedResult of a weight in kilograms, given in pounds. */
    public static String getConvertedLbsResult(boolean roundOff, String kgValue, int patientAge) {
        try {
            return getConvertedResult(roundOff, String.valueOf(convertWeightIntoLbs(Double.parseDouble(kgValue))), patientAge);
        } catch (Exception e) {
            return kgValue;
        }
    }

    /** A number without trailing zeros ("72.50" gives "72.5", "72.0" gives "72"); other text as given. */
    public static String getFormattedValues(String value) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            java.math.BigDecimal number = new java.math.BigDecimal(value.trim()).stripTrailingZeros();
            return number.scale() < 0 ? number.setScale(0).toPlainString() : number.toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    // ---------------------------------------------------------------- lists for date spinners

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /** "Select" and the twelve month names, for the month spinner of a date card. */
    public static java.util.ArrayList<String> getListOfMonths(int dobMonth, int dobYear, String selectedYear) {
        java.util.ArrayList<String> months = new java.util.ArrayList<>();
        months.add("Select");
        months.addAll(java.util.Arrays.asList(MONTHS));
        return months;
    }

    /** Zero-based number of a month name from getListOfMonths, or -1. */
    public static int getMonthNumber(String month) {
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i].equalsIgnoreCase(month)) return i;
        }
        return -1;
    }

    /**
     * "Select" and the days of the chosen month (1-based) and year; before a choice the days of
     * the current month.
     */
    public static java.util.ArrayList<String> getListOfDates(int dobMonth, int dobYear, String selectedYear,
                                                             String selectedMonth, int dobDay, int currentYear,
                                                             int currentMonth) {
        int year = TextUtils.isEmpty(selectedYear) || !TextUtils.isDigitsOnly(selectedYear) ? currentYear : Integer.parseInt(selectedYear);
        int month = TextUtils.isEmpty(selectedMonth) || !TextUtils.isDigitsOnly(selectedMonth) ? currentMonth : Integer.parseInt(selectedMonth);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Math.max(0, month - 1), 1);
        java.util.ArrayList<String> days = new java.util.ArrayList<>();
        days.add("Select");
        for (int d = 1; d <= calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); d++) {
            days.add(String.valueOf(d));
        }
        return days;
    }

    // ---------------------------------------------------------------- text

    /** A search text without a leading "Dr" / "Dr." / "Doctor". */
    public static String removeDrPrefixFromSearchStr(String searchText) {
        if (searchText == null) return "";
        return searchText.trim().replaceFirst("(?i)^(dr\\.?|doctor)\\s*", "").trim();
    }

    /**
     * Shows the text for languageKey from a JSON object of texts keyed by language, leaving the
     * view's text as it is when there is none.
     */
    public static void setLanguageText(TextView textView, String languageOptions, String languageKey) {
        try {
            JSONObject options = new JSONObject(languageOptions);
            String text = options.optString(languageKey);
            if (!TextUtils.isEmpty(text)) textView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server message indices (isFromServer) of a nudge and a broadcast, the messages from outside a
     * doctor's chat that the landing screen's Messages tab and message dialog list by their types
     * (ConstantDef.NUGE, ConstantDef.BROADCAST); ConstantDef names no index for them.
     */
    public static final String NUDGE_INDEX = "150", BROADCAST_INDEX = "151";

    /**
     * The chat message type of a server message index: plain text for 0 and for a doctor's chat
     * typed in the web app (CHAT_SENT_FROM_WEB_APP), the type the monitoring screens read for a
     * doctor's review of the monitoring data (MONITORING_DATA_REVIEW), a nudge or a broadcast for
     * theirs, an alert otherwise.
     */
    public static String messageTypeOf(String chatTypeId) {
        if (NUDGE_INDEX.equals(chatTypeId)) return ConstantDef.NUGE;
        if (BROADCAST_INDEX.equals(chatTypeId)) return ConstantDef.BROADCAST;
        if (String.valueOf(ConstantDef.MONITORING_DATA_REVIEW).equals(chatTypeId)) return ConstantDef.MESSAGE_TYPE_ALERT_MONITORING_DATA_REVIEW;
        return "0".equals(chatTypeId) || String.valueOf(ConstantDef.CHAT_SENT_FROM_WEB_APP).equals(chatTypeId) ? "Text" : "Alert";
    }

    // ---------------------------------------------------------------- app folders and files

    /**
     * Folder for a kind of file: 0 images, 1 videos, 2 documents (PDFs), 3 lab reports, under
     * "Medora Patient" in the device's shared storage.
     */
    public static File getFolder(int folderFlag) {
        File folder = new File(new File(android.os.Environment.getExternalStorageDirectory(), "Medora Patient"), folderName(folderFlag));
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }

    private static String folderName(int folderFlag) {
        switch (folderFlag) {
            case 1:
                return "Medora Video";
            case 2:
                return "MedoraDocuments";
            case 3:
                return "LabReport";
            default:
                return "Medora Images";
        }
    }

    /** The file of that name in the getFolder folder of that kind (it need not exist yet). */
    public static File getPath(String fileName, int folderFlag) throws IOException {
        return new File(getFolder(folderFlag), fileName == null ? "" : new File(fileName).getName());
    }

    /** The file of that name in the app's private folder of that kind (it need not exist yet). */
    public static File getPath(String fileName, int folderFlag, ContextWrapper contextWrapper) throws IOException {
        File folder = contextWrapper.getDir(folderName(folderFlag).replace(' ', '_'), Context.MODE_PRIVATE);
        return new File(folder, fileName == null ? "" : new File(fileName).getName());
    }

    public static File getPath2(String fileName, int folderFlag, ContextWrapper contextWrapper) throws IOException {
        return getPath(fileName, folderFlag, contextWrapper);
    }

    /** Creates (if missing) and returns the file of that name in the shared folder of that kind. */
    public static File createImageFile(String fileName, int folderFlag) throws IOException {
        File file = getPath(fileName, folderFlag);
        if (!file.exists()) file.createNewFile();
        return file;
    }

    /** Creates (if missing) and returns the file of that name in the private folder of that kind. */
    public static File createImageFile(ContextWrapper contextWrapper, String fileName, int folderFlag) throws IOException {
        File file = getPath(fileName, folderFlag, contextWrapper);
        if (!file.exists()) file.createNewFile();
        return file;
    }

    /** Writes a lab report thumbnail's bytes to its file in the folder of that kind. */
    public static File createThumbNailForLabReport(String fileName, byte[] bytes, int folderFlag) throws IOException {
        File file = createImageFile(fileName, folderFlag);
        if (bytes != null) {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        }
        return file;
    }

    /** A new unique file name stem for a picture (0) or document (2) the patient adds. */
    public static String generateRandomFileName(Context context, int folderFlag) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return (folderFlag == 2 ? "DOC_" : "IMG_") + stamp + "_" + java.util.UUID.randomUUID().toString().substring(0, 8);
    }

    /** The file pdfName inside location (a folder path under the shared storage), folders made. */
    public static File makePDFdirectory(Context context, String location, String pdfName) {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), location);
        if (!folder.exists()) folder.mkdirs();
        return new File(folder, pdfName);
    }

    /** Lets the device's gallery and file apps see a file the app wrote. */
    public static void addImageIntoGallery(String filePath, Context context) {
        if (TextUtils.isEmpty(filePath)) return;
        android.media.MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /** Deletes a file or a folder with everything in it, and tells the gallery. */
    public static void delete(String path, Context context) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) delete(child.getAbsolutePath(), context);
            }
        }
        if (file.delete()) addImageIntoGallery(path, context);
    }

    /** Deletes an uploaded file (original and thumbnail) from the folder of its investigation type. */
    public static void deleteUploadsFromFolder(Context context, String fileName, Integer investigationType) {
        if (TextUtils.isEmpty(fileName)) return;
        int flag = investigationType == null ? 0 : investigationType == 85 ? 1 : investigationType == 1000 ? 2 : 0;
        ContextWrapper cw = new ContextWrapper(context);
        String name = new File(fileName).getName();
        try {
            for (File file : new File[]{getPath(name, flag), getPath("thumb_" + name, flag),
                    getPath(name, flag, cw), getPath("thumb_" + name, flag, cw)}) {
                if (file.exists()) file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the app's database to the Download folder of the shared storage. */
    public static void exportDBNew(ContextWrapper contextWrapper) {
        File source = contextWrapper.getDatabasePath(GlobalConfig.DBNAME);
        File target = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), GlobalConfig.DBNAME);
        try {
            copy(new java.io.FileInputStream(source), target);
            showToast(contextWrapper, "Database exported to " + target.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            showToast(contextWrapper, "Database export failed");
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) out.write(buffer, 0, read);
        }
    }

    /**
     * Copies content the user picked into the app's private folder of that kind, as
     * "original_" + imageFileName (where the camera and the original downloads keep theirs):
     * imagePath and imageFileName.
     */
    public static java.util.HashMap<String, String> getImageFromGallery(Intent data, Activity activity, int folderFlag) {
        if (data == null || data.getData() == null) return null;
        String extension = folderFlag == 2 ? ".pdf" : ".jpg";
        String fileName = generateRandomFileName(activity, folderFlag) + extension;
        try {
            File target = getPath("original_" + fileName, folderFlag, activity);
            copy(activity.getContentResolver().openInputStream(data.getData()), target);
            java.util.HashMap<String, String> result = new java.util.HashMap<>();
            result.put("imagePath", target.getAbsolutePath());
            result.put("imageFileName", fileName);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static java.util.HashMap<String, String> getDocumentFromGallery(Intent data, Activity activity) {
        return getImageFromGallery(data, activity, 2);
    }

    /** Copies a recorded ECG PDF into the documents folder as "original_" + imageFileName: imagePath and imageFileName. */
    public static java.util.HashMap<String, String> getEcgPdf(File file, Activity activity) {
        if (file == null || !file.exists()) return null;
        String fileName = generateRandomFileName(activity, 2) + ".pdf";
        try {
            File target = getPath("original_" + fileName, 2);
            copy(new java.io.FileInputStream(file), target);
            java.util.HashMap<String, String> result = new java.util.HashMap<>();
            result.put("imagePath", target.getAbsolutePath());
            result.put("imageFileName", fileName);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** PNG bytes of the PDF icon, the thumbnail shown for a PDF record. */
    public static byte[] getPdfThumbnail(Context context) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_icon);
        if (bitmap == null) return new byte[0];
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /** The bitmap cropped to a circle. */
    public static Bitmap createCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(output);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    // ---------------------------------------------------------------- system

    /** True when all permissions are granted; otherwise asks for the missing ones and returns false. */
    public static boolean chkAndReqPermissions(Activity activity, String[] permissions, int requestCode) {
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        androidx.core.app.ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** The notification manager, with the app's reminder channel registered on Android O and later. */
    public static android.app.NotificationManager registerLocationNotifChnnl(Context context) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel("my_notification_channel",
                    context.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        return manager;
    }

    public static void removeNotification(Context context, int notificationId) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(notificationId);
    }

    // ---------------------------------------------------------------- chat alerts from a push

    /**
     * Alerts the patient to a doctor's chat message that came in a push ("fcm" JSON, read as the
     * chat sync reads a JSON message: isFromServer, chattext, doctorId, patientVisitId). Kinds that
     * are never shown (ConstantDef.noShowAlertIndex) are skipped. The message is stored for the
     * patient as received under selfGeneratedStanzaID (so a later push or sync does not repeat
     * it), the chat list is refreshed and the chat notification, which opens the doctor's one-view
     * record, is posted. A non-empty msgDes is the text shown instead of chattext.
     */
    public static void commonMethodForAlert(JSONObject jsonObject, Context context, int patientId, String msgDes, String selfGeneratedStanzaID) {
        String kind = jsonObject.optString("isFromServer", "0");
        if (java.util.Arrays.asList(ConstantDef.noShowAlertIndex).contains(Integer.parseInt(kind))) return;
        int doctorId = jsonObject.optInt("doctorId");
        String messageType = messageTypeOf(kind);
        String text = !TextUtils.isEmpty(msgDes) ? msgDes
                : android.text.Html.fromHtml(jsonObject.optString("chattext")).toString();
        long now = System.currentTimeMillis();
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));

        com.torvovel.patientapp.entity.ChatMessages message = new com.torvovel.patientapp.entity.ChatMessages(messageType, text, "",
                String.valueOf(doctorId), doctorId, 1, 0, 0, null, utc.format(new Date(now)),
                com.torvovel.patientapp.entity.ChatMessages.notDownloadedStatus, selfGeneratedStanzaID, "", "", "");
        message.setDateCreated(new java.sql.Timestamp(now));
        message.setMessage_date_time_utc(now);
        message.setSentDateTimeUTC(now);
        message.setSelfGeneratedStanzaId(selfGeneratedStanzaID);
        message.setIsFromServer(kind);
        com.torvovel.patientapp.entity.ChatMessages.addChatsinDBViaURI(message, patientId, context.getContentResolver(), context);

        SQLiteDatabase db = DbHelper.getInstance(context).getReadableDatabase();
        com.torvovel.patientapp.receiver.ReceiverAction receiverAction = new com.torvovel.patientapp.receiver.ReceiverAction(context);
        receiverAction.sendBroadcastToUpdateChatList(doctorId, patientId);
        com.torvovel.patientapp.entity.RadarPatientEntity.updateMsgCountAndTime(doctorId, db, context.getContentResolver());
        int unread = com.torvovel.patientapp.entity.RadarPatientEntity.getUnreadMessagePatientCount(db);
        String doctorName = com.torvovel.patientapp.entity.RadarPatientEntity.getDoctorDetailById(doctorId, patientId, db).getApptPhysio();
        receiverAction.makeNotification(jsonObject.optString("patientVisitId"), String.valueOf(doctorId), unread,
                doctorName, messageType, text, patientId);
    }

    private static android.app.PendingIntent reminderIntent(Context context) {
        Intent intent = new Intent().setClassName(context, "com.torvovel.patientapp.receiver.AlarmReceiver");
        return android.app.PendingIntent.getBroadcast(context, 0, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets the daily monitoring reminder at the clock time of triggerAtMillis (its callers hand a
     * time read from "hh:mm a", whatever its date): first today, or tomorrow when that is past.
     */
    public static void startAlarm(Context context, long triggerAtMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(triggerAtMillis);
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        alarm.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        if (!Calendar.getInstance().before(alarm)) alarm.add(Calendar.DATE, 1);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, alarm.getTimeInMillis(),
                android.app.AlarmManager.INTERVAL_DAY, reminderIntent(context));
    }

    public static void cancelAlarm(Context context) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(reminderIntent(context));
    }

    public static void setActionBarUsingToolBar(androidx.appcompat.app.AppCompatActivity activity,
                                                androidx.appcompat.widget.Toolbar toolbar, String title,
                                                boolean showBack) {
        activity.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    /** Hides the keyboard when the spinner is touched, so its list is not covered. */
    @android.annotation.SuppressLint("ClickableViewAccessibility")
    public static void onTouchSpinnerListener(final Activity activity, Spinner spinner) {
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                hideKeyBoard(activity);
                return false;
            }
        });
    }

    /** Shows the import progress dialog with message. */
    public static void setProgressBarStage(android.app.ProgressDialog dialog, String message) {
        if (dialog == null) return;
        dialog.setMessage(message);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) dialog.show();
    }

    public static void setProgressBarForImages(android.app.ProgressDialog dialog, String message) {
        setProgressBarStage(dialog, message);
    }

    /** A stream filter keeping the first element for each key. */
    public static <T> java.util.function.Predicate<T> distinctByKey(java.util.function.Function<? super T, ?> keyExtractor) {
        final java.util.Set<Object> seen = java.util.concurrent.ConcurrentHashMap.newKeySet();
        return new java.util.function.Predicate<T>() {
            @Override
            public boolean test(T t) {
                return seen.add(keyExtractor.apply(t));
            }
        };
    }


    // ---------------------------------------------------------------- logged-in patient

    /** Stores the logged-in patient's details from the login or registration reply. */
    public static void setPatientDetailsInSharedPreference(Context context, SessionManager session, JSONObject response) {
        storePatient(context, session,
                response.optString("patientId"), response.optString("patientName"), response.optString("torvovelId"),
                response.optString("ptPhone"), response.optString("ptEmail"), response.optString("ptDob"),
                response.optString("ptSex"), response.optString("ptAge"), response.optString("ptAddress"),
                response.optString("ptCityName"), response.optString("ptStateName"), response.optString("ptCountryName"),
                response.optString("ptFather"), response.optString("ptOtherIdlabel"), response.optString("ptOtherIdDetails"),
                response.optString("ptHomePhone"), response.optString("ptEmergencyContactName"),
                response.optString("ptEmergencyContactPrimaryPhone"), response.optString("ptPaymentResponsibility"),
                response.optString("userName"), response.optString("passWord"), response.optString("roleId"),
                response.optString("isCorporatePatient"), response.optString("registrationSource"),
                response.optString("selfUploadSharingCode"), response.optString("doctorID"), response.optString("pincode"));
    }

    public static void setPatientDetailsInSharedPreferenceFromModel(Context context, SessionManager session, PatientLoginResponseModel model) {
        storePatient(context, session,
                model.getPatientId(), model.getPatientName(), model.getTorvovelId(),
                model.getPtPhone(), model.getPtEmail(), model.getPtDob(),
                model.getPtSex(), model.getPtAge(), model.getPtAddress(),
                model.getPtCityName(), model.getPtStateName(), model.getPtCountryName(),
                model.getPtFather(), model.getPtOtherIdlabel(), model.getPtOtherIdDetails(),
                model.getPtHomePhone(), model.getPtEmergencyContactName(),
                model.getPtEmergencyContactPrimaryPhone(), model.getPtPaymentResponsibility(),
                model.getUserName(), model.getPassWord(), String.valueOf(model.getRoleId()),
                model.isCorporatePatient(), model.getRegistrationSource(),
                model.getSelfUploadSharingCode(), model.getDoctorID(), model.getPincode());
    }

    private static void storePatient(Context context, SessionManager session, String patientId, String name,
                                     String torvovelId, String phone, String email, String dob, String sex,
                                     String age, String address, String city, String state, String country,
                                     String father, String otherIdLabel, String otherIdDetails, String homePhone,
                                     String emergencyName, String emergencyPhone, String paymentResponsibility,
                                     String userName, String passWord, String roleId, String isCorporatePatient,
                                     String registrationSource, String sharingCode, String doctorId, String pinCode) {
        session.setPtIdSession(SessionManager.PT_ID, patientId);
        session.setPtNameSession(SessionManager.PT_NAME, name);
        session.setPtTorvovelIdSession(SessionManager.PT_EVOLKOID, torvovelId);
        session.setPtPhoneSession(SessionManager.PT_PHONE, phone);
        session.setPtDobSession(SessionManager.PT_DOB, dob);
        session.setPtSexSession(SessionManager.PT_SEX, sex);
        session.setPtRoleID(SessionManager.PT_ROLE_ID, roleId);
        if (!TextUtils.isEmpty(userName)) session.setPtUserName(SessionManager.PT_USERNAME, userName);
        if (!TextUtils.isEmpty(passWord)) session.setPtPasswrod(SessionManager.PT_PASSWORD, passWord);
        session.saveToPref("isCorporatePatient", isCorporatePatient);
        session.saveToPref(SessionManager.PT_REGISTRATION_SOURCE, registrationSource);

        CommanStoredPreferences.setSentenceStringPref(context, "profilePtId", patientId);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtName", name);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtCellPhone", phone);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtEmail", email);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtDob", dob);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtSex", sex);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtAge", age);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtAddress", address);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtCityName", city);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtStateName", state);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtCountryName", country);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtFather", father);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtOtherIdlabel", otherIdLabel);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtOtherIdDetails", otherIdDetails);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtHomePhone", homePhone);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtEmergencyContactName", emergencyName);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtEmergencyContactPrimaryPhone", emergencyPhone);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtPaymentResponsibility", paymentResponsibility);
        CommanStoredPreferences.setSentenceStringPref(context, "selfUploadSharingCode", sharingCode);
        if (!TextUtils.isEmpty(doctorId) && TextUtils.isDigitsOnly(doctorId)) {
            CommanStoredPreferences.setSentenceIntPref(context, "doctorID", Integer.parseInt(doctorId));
        }
        // The signed-in patient's own row, the first of the family (the loading screen stores only
        // the others; the family colours start at index 1), unless it is stored already.
        if (!TextUtils.isEmpty(patientId) && TextUtils.isDigitsOnly(patientId) && !PatientEntity.isPatientExist(
                Integer.parseInt(patientId), DbHelper.getInstance(context).getReadableDatabase())) {
            PatientEntity patient = new PatientEntity();
            patient.setPatientID(Integer.parseInt(patientId));
            if (!TextUtils.isEmpty(torvovelId) && TextUtils.isDigitsOnly(torvovelId)) patient.setTorvovelID(Integer.parseInt(torvovelId));
            patient.setFirstName(name);
            patient.setMobileNo1(phone);
            patient.setEmailID(email);
            patient.setDateofBirth(dob);
            patient.setGender(sex);
            patient.setAge(age);
            patient.setAddressLine1(address);
            patient.setCity(city);
            patient.setState(state);
            patient.setCountry(country);
            patient.setPinCode(pinCode);
            patient.setFatherName(father);
            patient.setPassword(passWord);
            patient.setPrimaryLogin(1);
            patient.setTextColor(context.getResources().getIntArray(R.array.family_title_color_array)[0]);
            PatientEntity.addDummyPatient(patient, context);
        }
    }

    // ---------------------------------------------------------------- patients and doctors

    /** Address of a patient's profile thumbnail on the image server. */
    public static String getPatientImgUrl(String patientId) {
        return ConstantDef.PATIENT_PROFILE_IMAGE_URL + patientId + "_thumb.jpg";
    }

    /** Fetches the doctors of the signed-in patients again (FetchRadarDoctors). */
    public static void getRadarDoctors(Context context) {
        context.startService(new Intent(context, FetchRadarDoctors.class));
    }

    /** The patient's age in whole years from the birth date stored for them; 0 when unknown. */
    public static int countPatientAge(int patientId, DbHelper dbHelper) {
        Cursor cursor = PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase());
        PatientEntity patient = PatientEntity.getPatientData(cursor);
        if (patient == null) return 0;
        Date dob = parseDate(patient.getDateofBirth());
        if (dob == null) return 0;
        return new org.joda.time.Period(new org.joda.time.LocalDate(dob), new org.joda.time.LocalDate(),
                org.joda.time.PeriodType.years()).getYears();
    }

    /** True when the patient is registered at a clinic of their own, not the default one. */
    public static boolean checkIfPatientIsClinicRegistered(Context context, Integer patientId, SQLiteDatabase db) {
        Cursor cursor = db.query(PatientEntity.TABLE_PATIENT, new String[]{PatientEntity.KEY_CLINIC_ID},
                PatientEntity.KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(patientId)}, null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                int clinicId = cursor.getInt(0);
                return clinicId > 0 && clinicId != ConstantDef.DEFAULT_CLINIC_ID;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /** Back to the home screen, closing the screens above it. */
    public static void goToHomeLandingPage(Activity activity, Integer doctorId, int patientId) {
        Intent intent = new Intent(activity, LandingScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("doctorId", doctorId == null ? 0 : doctorId);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
        activity.finish();
    }

    // ---------------------------------------------------------------- visits

    /**
     * Stores a visit (summary plus the visit's pads) through the content provider; fromServer 1
     * also records syncTime as the visit's last sync from the server. Returns the new row id.
     */
    public static long insertIntoPtVisit(android.content.ContentResolver cr, com.torvovel.patientapp.entity.PtVisitSummary summary,
                                         PatientEntity visit, long syncTime, int fromServer) {
        android.content.ContentValues values = ptVisitValues(summary, visit);
        if (fromServer == 1) values.put(com.torvovel.patientapp.entity.PtVisit.LAST_SYNC_TIME_FROM_SERVER, syncTime);
        android.net.Uri uri = cr.insert(com.torvovel.patientapp.data.provider.PatientEntityContentProvider.PT_VISIT_CONTENT_URI, values);
        return uri == null ? -1 : android.content.ContentUris.parseId(uri);
    }

    /** Rewrites the stored row of that server visit for that doctor; returns the rows changed. */
    public static int updateIntoPtVisit(android.content.ContentResolver cr, com.torvovel.patientapp.entity.PtVisitSummary summary,
                                        PatientEntity visit, long syncTime, int fromServer) {
        android.content.ContentValues values = ptVisitValues(summary, visit);
        values.remove(com.torvovel.patientapp.entity.PtVisit.DATE_CREATED);
        if (fromServer == 1) values.put(com.torvovel.patientapp.entity.PtVisit.LAST_SYNC_TIME_FROM_SERVER, syncTime);
        return cr.update(com.torvovel.patientapp.data.provider.PatientEntityContentProvider.PT_VISIT_CONTENT_URI, values,
                com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID + " = ? AND " + com.torvovel.patientapp.entity.PtVisit.DOCTOR_ID + " = ?",
                new String[]{String.valueOf(visit.getTorvovelVisitId()), String.valueOf(visit.getDoctorID())});
    }

    private static android.content.ContentValues ptVisitValues(com.torvovel.patientapp.entity.PtVisitSummary s, PatientEntity v) {
        android.content.ContentValues values = new android.content.ContentValues();
        String registered = v.getRegistrationDateUTC();
        values.put(com.torvovel.patientapp.entity.PtVisit.DATE_CREATED, registered != null ? registered : s.getDateCreated());
        values.put(com.torvovel.patientapp.entity.PtVisit.DATE_UPDATED, registered != null ? registered : s.getDateUpdated());
        values.put(com.torvovel.patientapp.entity.PtVisit.PATIENT_ID, s.getPatientId());
        values.put(com.torvovel.patientapp.entity.PtVisit.CLINIC_ID, s.getClinicId());
        values.put(com.torvovel.patientapp.entity.PtVisit.DOCTOR_ID, s.getDoctorId());
        values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_ID, s.getTorvovelId());
        values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID, v.getTorvovelVisitId());
        values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISITED_ON, v.getDateOfVisit());
        values.put(com.torvovel.patientapp.entity.PtVisit.VISIT_DATA_XML_FORMAT, s.getVisitDataXmlFormat());
        values.put(com.torvovel.patientapp.entity.PtVisit.NAME, s.getPatientName());
        values.put(com.torvovel.patientapp.entity.PtVisit.PATIENT_SQL_LITE_ID, s.getPatientSqlLiteId());
        values.put(com.torvovel.patientapp.entity.PtVisit.VISIT_DATA_STRING_FORMAT, s.getVisitDatajsonFormat());
        values.put(com.torvovel.patientapp.entity.PtVisit.PLAN_PAD, s.getPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_PLAN_PAD, s.getPrintPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PT_CASE_ID, s.getPtcaseId());
        values.put(com.torvovel.patientapp.entity.PtVisit.RX_PAD, v.getRxPad() != null ? v.getRxPad() : s.getRxPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.DOCTOR_IMPRESSION_PAD, v.getDocPad() != null ? v.getDocPad() : s.getDocPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_RX_PAD, v.getPrintRxPad() != null ? v.getPrintRxPad() : s.getPrintRxPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_DOCTOR_IMPRESSION_PAD, v.getPrintDocPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_HEADER, v.getPrintHeader() != null ? v.getPrintHeader() : s.getPrintHeader());
        if (v.getPlanPad() != null) values.put(com.torvovel.patientapp.entity.PtVisit.PLAN_PAD, v.getPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.SURGERY_PLAN_PAD, v.getSurgeryPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PROCEDURE_PLAN_PAD, v.getProcedurePlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PROCEDURE_NOTES_PAD, v.getProcedureNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.SURGERY_NOTES_PAD, v.getSurgeryNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.INVESTIGATION_OB_PAD, v.getInvesObPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.CHEMO_PAD, v.getChemoPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.RADIOTHERAPHY_PAD, v.getRadioTheraphyPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.INVESTIGATION_PAD, v.getInvestigationPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.REFRACTION_PAD, v.getRefractionPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_SURGERY_PLAN_PAD, v.getPrintSurgeryPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_PROCEDURE_PLAN_PAD, v.getPrintProcedurePlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_PROCEDURE_NOTES_PAD, v.getPrintProcedureNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_SURGERY_NOTES_PAD, v.getPrintSurgeryNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_INVESTIGATION_OB_PAD, v.getPrintInvesObPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_CHEMO_PAD, v.getPrintChemoPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_RADIOTHERAPHY_PAD, v.getPrintRadioTheraphyPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_INVESTIGATION_PAD, v.getPrintInvestigationPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_REFRACTION_PAD, v.getPrintRefractionPad());
        if (registered != null && TextUtils.isDigitsOnly(registered)) {
            values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISITED_ON_UTC, Long.parseLong(registered));
        }
        values.put(com.torvovel.patientapp.entity.PtVisit.VISIT_TYPE, v.getVisitType());
        values.put(com.torvovel.patientapp.entity.PtVisit.DOCTOR_NAME, v.getDoctorName());
        values.put(com.torvovel.patientapp.entity.PtVisit.CLINIC_NAME, v.getClinicName());
        values.put(com.torvovel.patientapp.entity.PtVisit.SPECIALITY_ID, v.getSpecialityId());
        // the visit lists (PtVisit.getVisitData, parseCursor) show a visit by its remark and record
        values.put(com.torvovel.patientapp.entity.PtVisit.REMARK, v.getRemark());
        values.put(com.torvovel.patientapp.entity.PtVisit.DISPLAY_RECORD_JSON, v.getDisplay_record_json());
        return values;
    }

    // ---------------------------------------------------------------- syncing

    /** Asks the sync adapter to run one module (e.g. "Vitals") for that patient and doctor now. */
    public static void syncOnlyRequiredModule(Activity activity, String module, int patientId, Integer doctorId) {
        android.accounts.Account[] accounts = android.accounts.AccountManager.get(activity)
                .getAccountsByType("com.torvovel.patientapp.services.sync");
        if (accounts.length == 0) return;
        android.os.Bundle extras = new android.os.Bundle();
        extras.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putString("module", module);
        extras.putInt("ptid", patientId);
        if (doctorId != null) extras.putString("doctorID", String.valueOf(doctorId));
        android.content.ContentResolver.requestSync(accounts[0], "com.torvovel.patientapp.data.provider", extras);
    }

    /** Sends the patient's unsynced pictures and documents to the server (MultimediaIntentService). */
    public static void syncImageDataOnServer(Context context, int patientId) {
        Intent intent = new Intent(context, com.torvovel.patientapp.service.MultimediaIntentService.class);
        intent.putExtra("ptid", patientId);
        context.startService(intent);
    }

    /** Sends the patient's unsynced self-monitoring results to the server (MonitoringDataSyncService). */
    public static void saveMonitoringDataOnServer(Context context, DbHelper dbHelper, int patientId) {
        Intent intent = new Intent(context, com.torvovel.patientapp.service.MonitoringDataSyncService.class);
        intent.putExtra("ptid", patientId);
        context.startService(intent);
    }

    // ---------------------------------------------------------------- lab reports

    /**
     * Stores a lab result of the server through the content provider (so the lab screens' loaders
     * see it): a result already stored (same order and report or uploaded PDF) is updated.
     */
    public static void insertDataInLabReport(LabResultEntity entity, long serverTime, ContentResolver contentResolver, Context context) {
        android.content.ContentValues values = LabResultEntity.getContentValues(entity, serverTime);
        if (LabResultEntity.ifLabRecordExist(entity, DbHelper.getInstance(context).getReadableDatabase())) {
            boolean report = entity.getPtLabReportId() > 0;
            contentResolver.update(PatientEntityContentProvider.PATIENT_LAB_REPORT_URI, values,
                    LabResultEntity.KEY_PT_LAB_ORDER_ID + " = ? AND " + (report ? LabResultEntity.KEY_PT_LAB_REPORT_ID
                            : LabResultEntity.KEY_PDF_UPLOAD_RESULTS_ID) + " = ?",
                    new String[]{String.valueOf(entity.getPtLabOrderId()), String.valueOf(report
                            ? entity.getPtLabReportId() : entity.getPtLabOrderPdfUploadResultsId())});
        } else {
            contentResolver.insert(PatientEntityContentProvider.PATIENT_LAB_REPORT_URI, values);
        }
    }

    /**
     * The tests of a lab report's XML, each a {@code <test name= observed_value= unit= reference_values=>}
     * element (its text the text report) under {@code <independent_investigation>}, added to list.
     * With a test name only the rows of that test are added, dated investigationDate.
     */
    public static List<IndependentInvestigationVO> parseXmlForIndependentInvestigation(String xml, String testName,
            String investigationDate, List<IndependentInvestigationVO> list) throws DocumentException {
        if (list == null) list = new ArrayList<>();
        Document document = DocumentHelper.parseText(xml);
        for (Object node : document.selectNodes("//independent_investigation/test")) {
            Element test = (Element) node;
            String name = test.attributeValue("name");
            if (testName != null && !testName.trim().equalsIgnoreCase(name)) continue;
            IndependentInvestigationVO investigation = new IndependentInvestigationVO();
            investigation.setTest_name(name);
            investigation.setObserved_value(test.attributeValue("observed_value"));
            investigation.setUnit(test.attributeValue("unit"));
            investigation.setReference_values(test.attributeValue("reference_values"));
            investigation.setTextReport(test.getTextTrim());
            investigation.setInvestigationDate(investigationDate);
            investigation.setReportXml(xml);
            list.add(investigation);
        }
        return list;
    }

    /**
     * The pathologist's impressions of a lab report's XML: each {@code <impression name=>} element
     * under {@code <pathologist_impressions>}, its name as the title and its text as the report.
     */
    public static List<IndependentInvestigationVO> parseXmlForLabReportDoctorImpression(String xml) throws DocumentException {
        List<IndependentInvestigationVO> list = new ArrayList<>();
        Document document = DocumentHelper.parseText(xml);
        for (Object node : document.selectNodes("//pathologist_impressions/impression")) {
            Element impression = (Element) node;
            IndependentInvestigationVO investigation = new IndependentInvestigationVO();
            investigation.setTest_name(impression.attributeValue("name"));
            investigation.setTextReport(impression.getTextTrim());
            list.add(investigation);
        }
        return list;
    }

    // ---------------------------------------------------------------- visits, vitals and images (records)

    /**
     * The lowest server visit id stored for the current patient (GlobalConfig.currentPatientID):
     * the next page of visits is asked for below it. current stays when none is stored.
     */
    public static Long patientMinimumServerVisitID(DbHelper dbHelper, Long current) {
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT MIN(" + com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID
                + ") FROM " + com.torvovel.patientapp.entity.PtVisit.PT_VISIT_TABLE + " WHERE "
                + com.torvovel.patientapp.entity.PtVisit.PATIENT_ID + " = ? AND " + com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID + " > 0",
                new String[]{String.valueOf(GlobalConfig.currentPatientID)});
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : current;
        } finally {
            c.close();
        }
    }

    /**
     * The local (pt_visit row) id of a visit: its own when it has one, else the row stored for its
     * server visit id, else current.
     */
    public static Integer patientSqlLiteVisitID(PatientEntity visit, Context context, Integer current) {
        if (visit.getSqlLiteVisitID() > 0) return visit.getSqlLiteVisitID();
        if (visit.getTorvovelVisitId() == null || visit.getTorvovelVisitId() <= 0) return current;
        Cursor c = DbHelper.getInstance(context).getReadableDatabase().query(com.torvovel.patientapp.entity.PtVisit.PT_VISIT_TABLE,
                new String[]{com.torvovel.patientapp.entity.PtVisit.ID}, com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID + " = ?",
                new String[]{String.valueOf(visit.getTorvovelVisitId())}, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : current;
        } finally {
            c.close();
        }
    }

    /**
     * Stores a growth-chart measurement: one pt_vitals row for the height (cm) and one for the
     * weight (lbs where the chosen country is the United States, else kg), the height recorded on
     * recordedOnUtc (now when null), the weight on expiryDateUtc, the date picked under it.
     */
    public static void insertIntoPtVitals(com.torvovel.patientapp.vo.selfTriaging.AncRecordVO record, ContentResolver cr,
                                          Integer patientId, int visitId, long createdOnUtc, int ptCaseId, int fromServer,
                                          Long recordedOnUtc, Long expiryDateUtc, DbHelper dbHelper, int status,
                                          String patientName, Integer doctorId, Context context) {
        long recordedOn = recordedOnUtc != null ? recordedOnUtc : createdOnUtc;
        String weightUnit = "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "isCountryName")) ? "lbs" : "kg";
        String[][] readings = {{"Height", record.getHeight(), "cm"}, {"Weight", record.getWeight(), weightUnit}};
        for (String[] reading : readings) {
            if (TextUtils.isEmpty(reading[1]) || TextUtils.isEmpty(reading[1].trim())) continue;
            long takenOn = "Weight".equals(reading[0]) && expiryDateUtc != null ? expiryDateUtc : recordedOn;
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PATIENT_ID, patientId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PATIENT_NAME, patientName);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_DOCTOR_ID, doctorId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VISIT_ID, visitId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PT_CASE_ID, ptCaseId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_NAME, reading[0]);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_VALUE, reading[1].trim());
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_UNIT, reading[2]);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_RECORDED_ON_UTC, takenOn);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_EXPIRY_DATE_UTC, expiryDateUtc);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_CREATED_ON_UTC, createdOnUtc);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_UPDATED_ON_UTC, takenOn);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_STATUS, status);
            cr.insert(PatientEntityContentProvider.PT_VITALS_URI, values);
        }
    }

    /**
     * Stores the vitals of a getPatientVitalsThroughWebService reply ({"ptVitals": [...],
     * "vitals_last_sync_date_time": ...}) as pt_vitals rows of the doctor, and keeps the reply's
     * sync time under the "doctorID" preference's record, as fetchVitalsFromServer reads it.
     */
    public static void savePtVitalsinLocalDB(String serverResult, ContentResolver cr, DbHelper dbHelper, int doctorId, Context context) {
        try {
            JSONObject reply = new JSONObject(serverResult);
            org.json.JSONArray vitals = reply.optJSONArray("ptVitals");
            for (int i = 0; vitals != null && i < vitals.length(); i++) {
                JSONObject v = vitals.getJSONObject(i);
                if (TextUtils.isEmpty(v.optString("vitalName"))) continue;
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PATIENT_ID, v.optInt("patientID", v.optInt("ptid")));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PATIENT_NAME, v.optString("patientName"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_DOCTOR_ID, doctorId);
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VISIT_ID, v.optInt("visitID"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PT_CASE_ID, v.optInt("ptCaseID"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_NAME, v.optString("vitalName"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_VALUE, v.optString("vitalValue"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_UNIT, v.optString("vitalUnit"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_RECORDED_ON_UTC, v.optLong("recordedOnUTC"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_CREATED_ON_UTC, v.optLong("createdOnUTC"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_UPDATED_ON_UTC, v.optLong("updatedOnUTC"));
                values.put(com.torvovel.patientapp.entity.PtVitals.KEY_STATUS, v.optInt("status", 1));
                cr.insert(PatientEntityContentProvider.PT_VITALS_URI, values);
            }
            if (reply.has("vitals_last_sync_date_time")) {
                dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(CommanStoredPreferences.getSentenceIntPref(context, "doctorID"),
                        reply.getLong("vitals_last_sync_date_time"), "Vitals");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A record the server marks deleted (status 9) loses its files on this device; the record is
     * returned to be stored as it is.
     */
    public static com.torvovel.patientapp.entity.MultiMediaVO ValidationForDeletingMultimedia(Context context,
                                                                                              com.torvovel.patientapp.entity.MultiMediaVO vo) {
        if (vo.getStatus() != null && vo.getStatus() == 9) {
            for (String path : new String[]{vo.getThumbNailImagePath(), vo.getOriginalImagePath()}) {
                if (!TextUtils.isEmpty(path)) new java.io.File(path).delete();
            }
        }
        return vo;
    }

    /** Writes the record's thumbnail bytes to dest and keeps dest as its thumbnail path. */
    public static void createImage(com.torvovel.patientapp.entity.MultiMediaVO vo, java.io.File dest, Context context) {
        try {
            if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
            java.io.FileOutputStream out = new java.io.FileOutputStream(dest);
            out.write(vo.getThumbNailImageInByteFormat());
            out.close();
            vo.setThumbNailImagePath(dest.getAbsolutePath());
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- cards and triage

    /**
     * Picks a date for a card between minDate and maxDate (milliseconds). The chosen date, in
     * ConstantDef.dateFormatddMMMyyyy, becomes the shown text and the item's answer (selected),
     * and its parent card counts as answered; the clear icon shows. With cardDate the date is the
     * card's own "Dated:" date (dateStr) instead of an answer.
     */
    public static void openDateSelectionPopup(Context context, TextView textView, CategoryItemName item, View cancel,
                                              View next, long minDate, long maxDate, boolean cardDate, CategoryItemName parent) {
        Calendar calendar = Calendar.getInstance();
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            String date = ConstantDef.dateFormatddMMMyyyy.format(chosen.getTime());
            if (cardDate) {
                item.setDateStr(date);
                textView.setText("Dated: " + date);
            } else {
                setPickedValue(textView, item, cancel, parent, date, chosen.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate > 0) dialog.getDatePicker().setMinDate(minDate);
        if (maxDate > 0) dialog.getDatePicker().setMaxDate(maxDate);
        dialog.show();
    }

    /** Picks a time of day for a card; the time, in the given format, becomes the item's answer. */
    public static void openTimeSelectionPopup(Context context, TextView textView, CategoryItemName item, View cancel,
                                              View next, SimpleDateFormat format, boolean cardTime, CategoryItemName parent) {
        Calendar calendar = Calendar.getInstance();
        new android.app.TimePickerDialog(context, (picker, hour, minute) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(Calendar.HOUR_OF_DAY, hour);
            chosen.set(Calendar.MINUTE, minute);
            setPickedValue(textView, item, cancel, parent, format.format(chosen.getTime()), chosen.getTimeInMillis());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    private static void setPickedValue(TextView textView, CategoryItemName item, View cancel, CategoryItemName parent,
                                       String text, long millis) {
        textView.setText(text);
        item.setValue(text);
        item.setValueInUTC(millis);
        item.setSelected(true);
        if (parent != null) {
            parent.setSelected(true);
        }
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
        }
    }

    /** The self-monitoring "doctor" that stands for the patient's own entries (doctor 1, clinic 2010). */
    public static PtMobAppointmentVO getDefaultDoctor() {
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptPhysio("Self Monitoring");
        doctor.setApptClinic("Demo Clinic");
        doctor.setApptClinicId(2010);
        doctor.setApptDocId(1);
        doctor.setClinicOrgId(2010);
        doctor.setSpecialityId(1);
        doctor.setAskForTriaging(1);
        doctor.setECampId(ConstantDef.SELECTEDECAMPID);
        return doctor;
    }

    /**
     * After a remote consultation is booked: shows the appointment's date and time, then goes to
     * the home page for the doctor and patient.
     */
    public static void bookingAlert(Activity activity, Integer doctorId, int patientId, String startTime, String endTime,
                                    String apptDate, boolean isEHealthCamp) {
        new android.app.AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Your appointment is booked for " + apptDate + ", " + startTime + " - " + endTime + ".")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    goToHomeLandingPage(activity, doctorId, patientId);
                })
                .show();
    }

    /** Opens the doctor's one-view record with the extras a result handed back; closes the caller when asked. */
    public static void goToOneViewRecordPageUsingOnActivityResult(Activity activity, android.os.Bundle extras, boolean finish) {
        Intent intent = new Intent(activity, com.torvovel.patientapp.commonuiforall.OneViewRecordActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * The server no longer knows this user (an invalid user, or a "resetPatient" push): new
     * credentials sent for the signed-in patient are kept for the sign-in screen, and with logout the
     * session ends and the sign-in screen opens.
     */
    public static void invalidateUserSession(Context context, boolean logout, String userName, String password, String patientId) {
        SessionManager session = new SessionManager(context);
        if (!TextUtils.isEmpty(userName) && TextUtils.equals(patientId, session.getUserDetails().get(SessionManager.PT_ID))) {
            session.saveToPref(SessionManager.PT_USERNAME, userName);
            session.saveToPref(SessionManager.PT_PASSWORD, password);
        }
        if (logout) {
            session.logoutUser();
        }
    }

    /** Keeps the doctor whose chat the self-monitoring reminder (AlarmReceiver) opens. */
    public static void setDoctorForSelfMonitorReminder(ChatEntity doctor, Context context) {
        CommanStoredPreferences.setSentenceStringPref(context, "selfMonitorReminderDoctor", new Gson().toJson(doctor));
    }

    /**
     * The doctor kept by setDoctorForSelfMonitorReminder; until one is kept, the self-monitoring
     * chat that the landing screen keeps (NewLandingFragment.getDefaultDoctor).
     */
    public static ChatEntity getSelfMonitorDoctor(Context context) {
        String json = CommanStoredPreferences.getSentenceStringPref(context, "selfMonitorReminderDoctor");
        if (!TextUtils.isEmpty(json)) return new Gson().fromJson(json, ChatEntity.class);
        ChatEntity entity = new ChatEntity();
        entity.setId(1);
        entity.setName("Self Monitoring");
        entity.setSpecialityName("Self-care");
        entity.setClinicId(2010);
        entity.setStatus(1);
        entity.setPatientOnRadarServerId(1);
        entity.setDisclaimerStatus(0);
        entity.setCountryName("India");
        return entity;
    }
}
