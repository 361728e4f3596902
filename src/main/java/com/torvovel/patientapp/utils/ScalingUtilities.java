/*
 * Bitmap work of the image screens: decoding a file scaled down to about the size it is shown at,
 * rotating a camera picture, shrinking a picture file before upload, and filling an ImageView in
 * the background from a record's file, writing the file first from the record's thumbnail bytes
 * when it is missing.
 */
package com.torvovel.patientapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.torvovel.patientapp.entity.MultiMediaVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScalingUtilities {

    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 1920;

    /** The picture at path decoded no larger than needed for about dstHeight x dstWidth pixels. */
    public static Bitmap decodeResource(String path, int dstHeight, int dstWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int sample = 1;
        if (dstWidth <= 0 || dstHeight <= 0) return sample;
        while (srcWidth / (sample * 2) >= dstWidth && srcHeight / (sample * 2) >= dstHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap rotateImage(Bitmap source, int angle) {
        if (source == null || angle % 360 == 0) return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** Rewrites the picture at path no larger than 1280 x 1920 as JPEG; returns the same path. */
    public static String compressImageFile(String path) {
        Bitmap bitmap = decodeResource(path, MAX_HEIGHT, MAX_WIDTH);
        if (bitmap == null) return path;
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File tmp = new File(path + ".tmp");
        try {
            FileOutputStream fos = new FileOutputStream(tmp);
            boolean written;
            try {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
            if (!written || !tmp.renameTo(new File(path))) tmp.delete();
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
        }
        return path;
    }

    /**
     * Shows the picture at path in imageView, decoded off the main thread; a missing file is first
     * written from the record's thumbnail bytes.
     */
    public void loadBitmap(final String path, final ImageView imageView, final int height, final int width,
                           final MultiMediaVO multiMediaVO, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                byte[] bytes = multiMediaVO == null ? null : multiMediaVO.getThumbNailImageInByteFormat();
                if (!file.exists() && bytes != null && bytes.length > 0) {
                    try {
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) parent.mkdirs();
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            fos.write(bytes);
                        } finally {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final Bitmap bitmap = decodeResource(path, height, width);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
