/*
 * Shrinks an image from a file or a content uri and saves it as a JPEG at quality 80. Both
 * overloads decode twice: a bounds-only pass learns the size, then a power-of-two sample size is
 * chosen so the longest side fits MAX_SIDE, and the pixels are decoded with it. save writes the
 * result and frees the bitmap; each overload returns false when decoding or writing fails.
 */
package com.ys.yb.common.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shrinks a picture (longest side at most MAX_SIDE px) and writes it as JPEG before upload.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static boolean zipImage(File file, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        // decodeFile returns null for a missing or unreadable file, which save reports as false.
        return save(BitmapFactory.decodeFile(file.getAbsolutePath(), options), destPath);
    }

    public static boolean zipImage(ContentResolver resolver, Uri uri, String destPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            // Reads from a second stream opened just above, because the bounds pass used up the
            // first one.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return save(bitmap, destPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int size = 1;
        // Doubles until the longest side divided by size is at most 1280: a 4000x3000 photo tries
        // 4000 and 2000, then stops at size 4, decoding about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    private static boolean save(Bitmap bitmap, String destPath) {
        if (bitmap == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(destPath);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.close();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled in every case, so save owns the bitmap it is given and the
            // caller must not use it afterwards.
            bitmap.recycle();
        }
    }
}
