/*
 * Copies image files byte for byte, either into the app's external Pictures folder or into a new
 * MediaStore image entry. Both paths go through the private copy helper, which streams 8 KB at a
 * time and closes both streams at the end. Copy failures are only printed, so callers still get a
 * path or Uri back.
 */
package com.alvazo.npclib.www.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictrueUtil {

    /**
     * Copies the image at imagePath into the app's pictures folder as fileName and returns the
     * copy's path.
     */
    public String saveSignImageBox(Context context, String imagePath, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Creates the folder on first use; when it already exists this changes nothing.
        dir.mkdirs();
        File target = new File(dir, fileName);
        try {
            copy(new FileInputStream(imagePath), new FileOutputStream(target));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned even when the copy threw, so the file at this path may be missing or partial.
        return target.getAbsolutePath();
    }

    /**
     * Adds the picture to the media store, so gallery apps list it.
     */
    public static Uri insertImage(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // insert creates the row first; the bytes are then written through the Uri it returns.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            copy(new FileInputStream(file), context.getContentResolver().openOutputStream(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Loops until read returns -1 at end of stream, then closes both streams, so callers must not
     * use them afterwards.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buff = new byte[8192];
        int len;
        while ((len = in.read(buff)) > 0) {
            out.write(buff, 0, len);
        }
        in.close();
        out.close();
    }
}
