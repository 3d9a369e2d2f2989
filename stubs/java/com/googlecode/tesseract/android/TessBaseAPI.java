/*
 * Stand-in for tess-two's TessBaseAPI (its native code is Android-only): it hands the picture to
 * the tesseract command (Debian's tesseract-ocr), with the eng data folder that init names.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TessBaseAPI {
    public static final class PageSegMode {
        public static final int PSM_SINGLE_LINE = 7;
    }

    private String dataPath;
    private String language;
    private int pageSegMode = 3;
    private File image;

    /** dataPath holds the tessdata folder. */
    public boolean init(String dataPath, String language) {
        this.dataPath = dataPath;
        this.language = language;
        // Only checks that the trained-data file exists. Tess-two's init loads that data and
        // throws IllegalArgumentException when dataPath has no tessdata folder; this stub returns
        // false there instead.
        return new File(dataPath, "tessdata/" + language + ".traineddata").exists();
    }

    public void setPageSegMode(int mode) {
        pageSegMode = mode;
    }

    public void setImage(Bitmap bitmap) {
        try {
            image = File.createTempFile("ocr", ".png");
            FileOutputStream out = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUTF8Text() {
        try {
            Process process = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout",
                    "--tessdata-dir", new File(dataPath, "tessdata").getAbsolutePath(),
                    "-l", language, "--psm", String.valueOf(pageSegMode)).redirectErrorStream(false).start();
            InputStream in = process.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = in.read(buff)) > 0) {
                text.write(buff, 0, len);
            }
            if (process.waitFor() != 0) {
                throw new IllegalStateException("tesseract failed");
            }
            return text.toString("UTF-8").trim();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void end() {
        if (image != null) {
            image.delete();
            image = null;
        }
    }
}
