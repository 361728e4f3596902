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
}
