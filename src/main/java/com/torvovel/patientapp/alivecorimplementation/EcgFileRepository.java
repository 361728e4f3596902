/*
 * Keeps the ECG recordings made on this device in the app's files (one serialized file per
 * recording, folder "ecgs") and hands them out as LiveData, newest first.
 */
package com.torvovel.patientapp.alivecorimplementation;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdabex.api.EvdaBexEcg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Recordings are Java-serialized one per file under the app's private "ecgs" folder, each named
 * after its uuid with ".ecg".
 */
public class EcgFileRepository {

    /**
     * Created on first getInstance and shared by every caller after that; the synchronized getter
     * keeps two threads from creating two instances.
     */
    private static EcgFileRepository instance;

    private final File folder;

    private EcgFileRepository(Context context) {
        // The application context is used, so the shared instance holds on to no activity.
        folder = new File(context.getApplicationContext().getFilesDir(), "ecgs");
        if (!folder.exists()) folder.mkdirs();
    }

    public static synchronized EcgFileRepository getInstance(Context context) {
        if (instance == null) instance = new EcgFileRepository(context);
        return instance;
    }

    /** Stores the recording; false when it could not be written, and then no part of it is kept. */
    public boolean saveEcg(EvdaBexEcg ecg) {
        // A recording whose uuid is already stored overwrites the earlier file.
        File file = new File(folder, ecg.getUuid() + ".ecg");
        try {
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                // writeObject throws if the recording or anything it holds is not Serializable;
                // that lands in the catch and the method returns false.
                out.writeObject(ecg);
                out.close();
            } finally {
                // The file stream is closed even when writing fails, so the delete in the catch
                // can remove the partial file.
                fileOut.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /** The stored recordings, newest first, read in the background: one answer to each call. */
    public LiveData<List<EvdaBexEcg>> loadEcgs() {
        final MutableLiveData<List<EvdaBexEcg>> ecgs = new MutableLiveData<>();
        // Each call gets its own LiveData and its own one-thread executor; postValue hands the
        // list to observers on the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ecgs.postValue(readAll());
            }
        });
        // shutdown lets the queued read finish and then ends the thread; it accepts no further
        // tasks.
        executor.shutdown();
        return ecgs;
    }

    private List<EvdaBexEcg> readAll() {
        List<EvdaBexEcg> list = new ArrayList<>();
        // listFiles returns null when the folder cannot be listed, and the result is then an empty
        // list.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    FileInputStream fileIn = new FileInputStream(file);
                    try {
                        ObjectInputStream in = new ObjectInputStream(fileIn);
                        list.add((EvdaBexEcg) in.readObject());
                        in.close();
                    } finally {
                        fileIn.close();
                    }
                } catch (Exception e) {
                    // A file that cannot be read or deserialized is skipped, so the other
                    // recordings still load.
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(list, new Comparator<EvdaBexEcg>() {
            @Override
            public int compare(EvdaBexEcg a, EvdaBexEcg b) {
                // Arguments are swapped for descending order: recordings at 2000 ms and 1000 ms
                // sort as 2000 first; Long.compare avoids the overflow a subtraction could hit.
                return Long.compare(b.getRecordedAtMs(), a.getRecordedAtMs());
            }
        });
        return list;
    }
}
