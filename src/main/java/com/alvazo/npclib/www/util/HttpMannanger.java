/*
 * Sends a form-encoded POST from a new background thread and reports the outcome through
 * HttpCallBack on the main thread. The map becomes UTF-8 encoded key=value pairs joined by '&'.
 * The whole response body is read as a UTF-8 string, and the status code picks the callback that
 * gets it. Any exception along the way becomes a network-error callback carrying the exception's
 * text.
 */
package com.alvazo.npclib.www.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpMannanger {

    /**
     * Posts the map as a form to url on a worker thread; the callback runs on the main thread.
     */
    public static void getSafeFromPost(Context context, final String url, final Map<String, String> params,
                                       final HttpCallBack callBack) {
        // Bound to the main looper, so every callback below runs on the UI thread whatever thread
        // called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // '&' goes only between pairs, in the map's iteration order: {a=1, b=2}
                        // gives a=1&b=2, and an empty map sends an empty body.
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connecting and for reading; running out throws into the
                    // catch and gives onBackListenerSafeNetError.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // getOutputStream connects, so the method and headers must already be set
                    // above.
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    final int code = conn.getResponseCode();
                    // Status 400 and above is read from the error stream so an error body still
                    // reaches the callback; that stream can be null, hence the null check in the
                    // loop.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buff = new byte[1024];
                    int len;
                    while (in != null && (len = in.read(buff)) > 0) {
                        body.write(buff, 0, len);
                    }
                    final String result = body.toString("UTF-8");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only 2xx counts as success: a 301 or a 404 body goes to
                            // onBackListenerFailer.
                            if (code >= 200 && code < 300) {
                                callBack.onBackListenerSuceesse(result);
                            } else {
                                callBack.onBackListenerFailer(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Covers a bad URL, no network, a time-out or a null map value, passed on as
                    // e.toString().
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onBackListenerSafeNetError(e.toString());
                        }
                    });
                }
            }
        }.start();
    }
}
