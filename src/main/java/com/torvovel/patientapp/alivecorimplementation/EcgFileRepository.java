/*
 * Keeps the ECG recordings made on this device, one file each (files/ecgs/<uuid>.ecg, the
 * serialized EvdaBexEcg), and loads them newest first.
 */
package com.torvovel.patientapp.alivecorimplementation;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdabex.api.EvdaBexEcg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EcgFileRepository {

    private static final String TAG = "EcgFileRepository";
    private static EcgFileRepository instance;

    private final File directory;

    private EcgFileRepository(File directory) {
        this.directory = directory;
    }

    public static synchronized EcgFileRepository getInstance(Context context) {
        if (instance == null) {
            instance = new EcgFileRepository(new File(context.getApplicationContext().getFilesDir(), "ecgs"));
        }
        return instance;
    }

    public void saveEcg(EvdaBexEcg ecg) {
        directory.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, ecg.getUuid() + ".ecg")))) {
            out.writeObject(ecg);
        } catch (IOException e) {
            Log.e(TAG, "Could not save ECG " + ecg.getUuid(), e);
        }
    }

    public LiveData<List<EvdaBexEcg>> loadEcgs() {
        List<EvdaBexEcg> ecgs = new ArrayList<>();
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".ecg"));
        if (files != null) {
            for (File file : files) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    ecgs.add((EvdaBexEcg) in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    Log.e(TAG, "Could not read ECG " + file.getName(), e);
                }
            }
        }
        Collections.sort(ecgs, Comparator.comparingLong(EvdaBexEcg::getRecordedAtMs).reversed());
        return new MutableLiveData<>(ecgs);
    }
}
