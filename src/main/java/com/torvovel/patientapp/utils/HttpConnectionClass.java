/*
 * Downloads a server reply as bytes (images, PDFs, larger JSON): the JSON request goes by PUT,
 * and when a progress intent name and action are given, the percentage read so far is broadcast
 * as the "progress" extra while the reply arrives. A failed call gives an empty buffer.
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpConnectionClass {

    /**
     * Returns the bytes of a 2xx reply, or an empty stream when the status is not 2xx or any step
     * throws; progress is broadcast only when context, intent name and action are all given.
     */
    public static ByteArrayOutputStream serverResponseInByteArray(String json, String url, Context context,
                                                                  String progressIntentName, String progressAction) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(120000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            // A null json is sent as an empty body rather than failing.
            os.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            os.close();
            // Integer division keeps only the status class, e.g. 404 / 100 = 4, so anything
            // outside 200–299 returns the still empty buffer before the body is read.
            if (connection.getResponseCode() / 100 != 2) return bytes;
            // This is -1 when the server gives no length; then no percentages are sent in the
            // loop, only the closing 100.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastProgress = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
                read += n;
                if (total > 0) {
                    // Long arithmetic keeps read * 100 from overflowing on large bodies; e.g. 4096
                    // read of 8192 gives 50.
                    int progress = (int) (read * 100 / total);
                    // Each new whole percentage is broadcast once, not once per buffer read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        sendProgress(context, progressIntentName, progressAction, progress);
                    }
                }
            }
            in.close();
            // The last loop update may already have been 100, so this can repeat it.
            sendProgress(context, progressIntentName, progressAction, 100);
        } catch (Exception e) {
            e.printStackTrace();
            // Bytes read before the failure are dropped, so callers see an empty buffer.
            bytes.reset();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return bytes;
    }

    private static void sendProgress(Context context, String intentName, String action, int progress) {
        if (context == null || TextUtils.isEmpty(intentName) || TextUtils.isEmpty(action)) return;
        Intent intent = new Intent(intentName);
        Bundle b = new Bundle();
        b.putInt("progress", progress);
        intent.putExtras(b);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
