/*
 * Loads web images (doctor and patient photos, meal pictures, flags) into list rows without
 * holding up scrolling: the stub image shows at once, the picture is fetched on a small thread
 * pool, kept in memory and in a file cache (one folder per kind, e.g. "doctor"), and set only if
 * the row still wants that URL.
 */
package com.torvovel.patientapp.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /**
     * Static, so every ImageLoader shares one memory cache; its budget is an eighth of the heap
     * limit in kilobytes, e.g. a 256 MB limit gives 262144 / 8 = 32768 KB.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Counts each entry in kilobytes to match that budget; a 100 by 100 ARGB_8888 bitmap
            // is 40000 bytes, counted as 39.
            return bitmap.getByteCount() / 1024;
        }
    };

    /**
     * Holds the last URL asked for per view; views are weakly held so dropped rows fall out, and a
     * recycled row's newer URL makes older loads for it discard their result.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Each loader runs at most five downloads at once; further requests wait in the queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(5);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;
    private final int stubId;

    public ImageLoader(Context context, int stubId) {
        this(context, stubId, "lazylist");
    }

    public ImageLoader(Context context, int stubId, String kind) {
        this.stubId = stubId;
        // A null or empty kind uses the "lazylist" folder, so loaders of one kind share files on
        // disk.
        this.cacheDir = new File(context.getCacheDir(), TextUtils.isEmpty(kind) ? "lazylist" : kind);
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // A null URL is stored as "" so any load still running for this view no longer matches it.
        imageViews.put(imageView, url == null ? "" : url);
        Bitmap bitmap = url == null ? null : memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(stubId);
        // Null or empty URLs stop here with only the stub shown.
        if (TextUtils.isEmpty(url)) return;
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = getBitmap(url);
                if (loaded != null) memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread; drops the result if the view has since been
                        // given another URL.
                        if (!url.equals(imageViews.get(imageView))) return;
                        if (loaded != null) imageView.setImageBitmap(loaded);
                        else imageView.setImageResource(stubId);
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        // Names the disk file by the URL's hash code; a file that fails to decode is fetched again
        // and overwritten.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (file.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (cached != null) return cached;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            // Only 2xx answers are kept: 404 / 100 = 4, so it returns null and the stub stays.
            if (connection.getResponseCode() / 100 != 2) return null;
            InputStream is = connection.getInputStream();
            try {
                OutputStream os = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = is.read(buffer)) != -1) os.write(buffer, 0, n);
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Throwable e) {
            // Any failure returns null; an out-of-memory error also empties the shared memory
            // cache to free room.
            if (e instanceof OutOfMemoryError) memoryCache.evictAll();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public void clearCache() {
        // The memory cache is shared, so this clears it for all loaders, while files are deleted
        // only from this loader's folder.
        memoryCache.evictAll();
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }
}
