/*
 * Stand-in for the afinal library's FinalHttp (not served by any registry): a real HTTP GET on a
 * worker thread; the body (as a String) or the failure goes to the callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T> void get(final String url, final AjaxCallBack<T> callBack) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    final int code = conn.getResponseCode();
                    if (code >= 300) {
                        fail(callBack, new Exception("HTTP " + code), code, conn.getResponseMessage());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buff = new byte[4096];
                    int len;
                    while ((len = in.read(buff)) > 0) {
                        body.write(buff, 0, len);
                    }
                    in.close();
                    final String text = body.toString("UTF-8");
                    handler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callBack.onSuccess((T) text);
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, e, 0, e.toString());
                }
            }
        }.start();
    }

    private void fail(final AjaxCallBack<?> callBack, final Throwable t, final int errorNo, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }
}
