/*
 * Holds the directory (files/export) where measurement result files go, made on init. init may be
 * called once; a second call throws IllegalStateException.
 */
package com.torvovel.patientapp.Bluetooth.model.system;

import android.content.Context;

import java.io.File;

public class ExportResultFileManager {

    private static ExportResultFileManager instance;

    private final File exportDirectory;

    private ExportResultFileManager(File exportDirectory) {
        this.exportDirectory = exportDirectory;
    }

    public static void init(Context context) {
        if (instance != null) throw new IllegalStateException("ExportResultFileManager is already initialized");
        File directory = new File(context.getFilesDir(), "export");
        directory.mkdirs();
        instance = new ExportResultFileManager(directory);
    }
}
