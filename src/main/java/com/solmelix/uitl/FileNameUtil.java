package com.solmelix.uitl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileNameUtil {

    /** A name safe for a file: anything but letters, digits, '.', '-' and '_' becomes '_'. */
    public static String toFileName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_") + ".txt";
    }

    /** The whole asset as UTF-8 text, or null when it cannot be read. */
    public static String readAssetFile(String path, Context context) {
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int len;
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when key was recorded before; otherwise records it, so the next call answers true.
     */
    public static boolean hasRecord(Context context, String key) {
        File record = new File(context.getFilesDir(), toFileName(key));
        if (record.exists()) {
            return true;
        }
        try {
            record.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
