/*
 * Returns a read-only handle to region.db. On the first call the file is copied from assets into
 * the app's database folder; later calls open that copy, so the asset is not copied again while
 * the file exists.
 */
package com.ys.yb.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the region database shipped in assets, copied to the app's database dir on first use.
 */
public class SQLdm {
    private static final String DB_NAME = "region.db";

    public SQLiteDatabase openDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                InputStream in = context.getAssets().open(DB_NAME);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at the end of the stream, and each write passes on only the
                // bytes actually read.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                // A failed copy reaches the caller as an unchecked exception rather than a null
                // database.
                throw new IllegalStateException(e);
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
