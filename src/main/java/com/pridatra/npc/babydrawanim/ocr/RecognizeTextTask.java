/*
 * Background OCR job: decodes the image file at imageUri, publishes a mutable ARGB_8888 copy as
 * progress, and runs Tesseract in single-line mode with English data over it, returning the
 * recognized text. AsyncTask runs doInBackground on a worker thread and the pre, progress and post
 * hooks on the UI thread, where the listener is called. errorMessage links the two sides:
 * doInBackground sets it on failure and onPostExecute uses it to choose onError over onResult.
 */
package com.pridatra.npc.babydrawanim.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.pridatra.npc.babydrawanim.R;

import java.io.File;

/**
 * Class: RecognizeTextTask
 * Description: 文字识别器
 **/
public class RecognizeTextTask extends AsyncTask<Void, Bitmap, String> {
    private Context context;
    private OcrListener listener;
    private String imageUri;
    private String errorMessage = null;

    public RecognizeTextTask(Context context, OcrListener listener, String imageUri) {
        this.context = context;
        this.listener = listener;
        this.imageUri = imageUri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared before work starts so onPostExecute reflects only this run.
        this.errorMessage = null;
    }

    @Override
    protected void onProgressUpdate(Bitmap... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        context.getContentResolver();
        Bitmap bm = null;
        int rotate = 0;
        // 从路径中加载图片
        try {
            String filt=Environment.getExternalStorageDirectory()+ File.separator + "qqzhong" + ".jpg";
            // decodeFile returns null for a missing or undecodable file without throwing;
            // errorMessage then stays null and the listener gets onResult(null).
            bm= BitmapFactory.decodeFile(imageUri);
        } catch (OutOfMemoryError e) {
            // Out of memory leaves bm null, so no OCR runs, null is returned and this message goes
            // to onError.
            errorMessage = context.getString(R.string.error_ocr_recognize_memory_out);
        }

        if (bm != null) {

            // 如果需要旋转
            if (rotate != 0) {
                int w = bm.getWidth();
                int h = bm.getHeight();
                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);
                bm = Bitmap.createBitmap(bm, 0, 0, w, h, mtx, false);
            }
            // 将 bitmap 转换为 ARGB_8888
            bm = bm.copy(Bitmap.Config.ARGB_8888, true);
            // Triggers onProgressUpdate on the UI thread with this one bitmap, which is why it
            // reads only values[0].
            publishProgress(bm);
            try {

                TessBaseAPI baseApi = new TessBaseAPI();
                // Language data is looked up in the "tesseract" folder of the external cache, where
                // WelComeActivity copies it, with the "eng" language.
                String path=context.getExternalCacheDir()+ File.separator + "tesseract";
                baseApi.init(path, "eng");
                Log.i("aa",path+"===================");
                // Single-line mode treats the whole image as one line of text.
                baseApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_LINE);
                baseApi.setImage(bm);
                // 获得识别结果
                String results = baseApi.getUTF8Text();
                Log.i("aa",results);
                baseApi.end();
                return results;

            } catch (Exception e) {
                // The message embeds the exception's text; null is then returned and onPostExecute
                // reports it through onError.
                errorMessage = context.getString(R.string.error_ocr_recognize_error, e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (listener == null) {
            return;
        }
        if (errorMessage == null) {
            listener.onResult(s);
        } else {
            listener.onError(errorMessage);
        }
    }

    public interface OcrListener {
        void onResult(String result);
        void onError(String error);
        void onProgress(Bitmap bitmap);
    }
}
