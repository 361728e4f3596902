/*
 * Downloads an APK from the URL in the starting intent into a local file path, resuming from the
 * existing file's length when the server honours a byte range, and broadcasts percentage progress
 * as it writes. onHandleIntent reads both extras and sends a Range request if the file already
 * exists. It then takes the write offset from the Content-Range header and copies the body in
 * 1024-byte chunks into a RandomAccessFile at that offset. checkForInstallation reports the end
 * state: a non-empty path broadcasts 100 as progress, and an empty path broadcasts a connection
 * failure.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class AppDownloadService extends IntentService {
    /**
     * Percentage at which the copy loop stops; also the value sent to signal that the download is
     * complete.
     */
    private final int MAX_PROGRESS = 100;

    /**
     * Overwritten from the extras of each intent, so they only ever describe the request being
     * handled.
     */
    private String downloadUrl="",appPath;



    public AppDownloadService() {
        super("AppDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadUrl = intent.getStringExtra("app_download_url");
        appPath = intent.getStringExtra("app_apk_path");

        InputStream input = null;
        RandomAccessFile raf = null;
        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            File apkFie = new File(appPath);
            // resume a partial download from where it stopped
            if (apkFie.exists()) {
                connection.setAllowUserInteraction(true);
                // Asks only for the bytes after what is already on disk; a 3000-byte partial file
                // sends "bytes=3000-".
                connection.setRequestProperty("Range", "bytes=" + apkFie.length() + "-");
            }
            connection.connect();

            String fileRange = connection.getHeaderField("content-range");
            long startLength = 0;
            if (fileRange != null) {
                // A header such as "bytes 3000-9999/10000" loses its six-character "bytes "
                // prefix, and splitting on "-" gives "3000" as the offset to resume at.
                String[] range = fileRange.substring(6).split("-");
                try {
                    startLength = Long.valueOf(range[0]);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    // A start value that is not a number is treated as a finished download: the
                    // real path is passed on, so 100 is broadcast and nothing is written.
                    checkForInstallation(appPath);
                    return;
                }
            }

            // Without a Content-Range header the server sends the whole file, so any partial file
            // is deleted and writing starts at offset 0.
            if (fileRange == null && apkFie.exists()) {
                apkFie.delete();
                apkFie = new File(appPath);
            }

            long fileLength = connection.getContentLength();
            // Content-Length counts only the remaining bytes, so the total is the start plus it,
            // e.g. 3000 + 7000 = 10000; an unknown length (-1) stays -1, which turns off progress
            // reports.
            fileLength = fileLength < 0 ? -1 : startLength + fileLength;


            input = new BufferedInputStream(connection.getInputStream());
            raf = new RandomAccessFile(apkFie, "rw");
            // Places new bytes directly after those already saved, or at 0 for a fresh file.
            raf.seek(startLength);

            byte data[] = new byte[1024];
            long total = startLength;
            int count;
            int progress = 0;
            while (((count = input.read(data, 0, 1024)) != -1)) {
                // Checked before the chunk is counted, so it uses the progress from the previous
                // chunk.
                if (progress == MAX_PROGRESS) {
                    break;
                }
                total += count;
                Log.e("progress", "" + progress);
                if (fileLength > 0) {
                    // Multiplying before dividing keeps integer precision; 5000 of 10000 bytes
                    // gives 50.
                    progress = (int) (total * 100 / fileLength);
                    sendBroadCastReceiverToRefreshThePgoressBar(String.valueOf(progress));
                }
                raf.write(data, 0, count);
            }

            raf.close();
            input.close();
            // With an unknown length no progress was broadcast in the loop, so completion is
            // reported here instead.
            if (fileLength <= 0) checkForInstallation(appPath);

        } catch (Exception e) {
            // Clearing the path makes checkForInstallation broadcast a connection failure instead
            // of completion.
            appPath = "";
            checkForInstallation(appPath);
        } finally {
            // Runs on every outcome, so the file and stream are released after an exception as
            // well.
            closeQuietly(raf);
            closeQuietly(input);
        }
    }

    /**
     * Closes a possibly null resource and ignores an IOException from close, so cleanup in finally
     * cannot throw.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void checkForInstallation(String appPath) {

        // A non-empty path reports MAX_PROGRESS to the progress receiver as the finished state.
        if (appPath.length() > 0) {
            sendBroadCastReceiverToRefreshThePgoressBar(String.valueOf(MAX_PROGRESS));
        } else {
            // the download failed: the update screen shows a connection problem, and starts the
            // download again when the connection comes back
            Intent intent = new Intent();
            intent.putExtra("internet_status", false);
            intent.setAction("com.torvovel.patientapp.internet_status");
            sendBroadcast(intent);
        }
    }

    /**
     * Sends the percentage as a string extra named "progress"; the same action carries both the
     * running values and the final 100.
     */
    private void sendBroadCastReceiverToRefreshThePgoressBar(String progress) {
        Intent intent = new Intent();
        intent.putExtra("progress", progress);
        intent.setAction("com.torvovel.EvMob.download_progress_status");
        sendBroadcast(intent);
    }

}
