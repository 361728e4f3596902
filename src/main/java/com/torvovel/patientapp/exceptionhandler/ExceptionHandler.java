/*
 * Keeps a written trail of failures on the device: stack traces of caught and uncaught exceptions
 * go to time-stamped files under files/patientApp, and the steps of a registration request
 * (responseData) to files under files/patientAppRegistrationInfo. As the process's uncaught
 * exception handler it writes the trace, then hands the exception on to the handler it replaced.
 */
package com.torvovel.patientapp.exceptionhandler;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String FOLDER_EXCEPTIONS = "patientApp";
    private static final String FOLDER_REGISTRATION_INFO = "patientAppRegistrationInfo";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Context context) {
        this.context = context;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        caughtException(throwable);
        if (previousHandler != null && !(previousHandler instanceof ExceptionHandler)) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /** Writes the exception's stack trace, with the device and app details, to a new file. */
    public void caughtException(Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        String report = "************ CAUSE OF ERROR ************\n\n" + stackTrace
                + "\n************ DEVICE INFORMATION ***********\n"
                + "Brand: " + Build.BRAND + "\nDevice: " + Build.DEVICE + "\nModel: " + Build.MODEL
                + "\nSDK: " + Build.VERSION.SDK_INT + "\nRelease: " + Build.VERSION.RELEASE + "\n";
        write(FOLDER_EXCEPTIONS, "exception_", report);
    }

    /** Records the steps a registration request went through (its calledMethod trail). */
    public void responseData(String calledMethod) {
        write(FOLDER_REGISTRATION_INFO, "ptapp_", calledMethod == null ? "" : calledMethod);
    }

    /** Records one value under its label. */
    public void responseData(String value, String label) {
        responseData(label + ": " + value);
    }

    private void write(String folderName, String prefix, String text) {
        if (context == null) return;
        try {
            File folder = new File(context.getFilesDir(), folderName);
            if (!folder.exists()) folder.mkdirs();
            String stamp = new SimpleDateFormat("yyyyMMdd'_'HHmmss", Locale.US).format(new Date());
            File file = new File(folder, prefix + stamp + ".txt");
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, true));
            writer.append(text).append('\n');
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
