/*
 * Shows an update dialog that downloads an APK through the system DownloadManager and opens the
 * package installer once the download succeeds. onCreate finds the views, registers a completion
 * receiver and then calls restoreDownload, which reloads the last saved download id and wires the
 * confirm button to startDownload. startDownload removes the old APK, enqueues a new request,
 * saves its id and calls updateProgress, which asks DownloadQuery for bytes and status and posts
 * them to ProgressHandler. The receiver installs only when a broadcast's id equals downloadId and
 * the query reports success. setMessage, setVersionDisplay and showDownloadPrompt use views found
 * in onCreate, so they must be called after the dialog has been shown.
 */
package com.solmelix.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hotpost.www.jyxcodelibrary.R;
import com.solmelix.view.util.DownloadPrefs;
import com.solmelix.view.util.DownloadQuery;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadDialog extends Dialog {

    private Context context;
    private DownloadManager downloadManager;

    private DownloadObserver downloadObserver;
    private TextView progressText;
    private Button confirmButton, cancelButton;
    private DownloadQuery downloadQuery;

    // 需要更新该值，否则认为是第一次下载
    private long downloadId = 0;

    /**
     * The same receiver is registered for both the completion and the notification-click actions,
     * so onReceive runs for either, and it acts only on a matching id with a successful status.
     */
    private DownloadCompleteReceiver receiver;
    /**
     * Formats a number with at most two decimals and no trailing zeros, e.g. 1.5 gives "1.5" and
     * 2.0 gives "2".
     */
    private static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat(
            "0.##");

    private ProgressHandler progressHandler;
    /**
     * startDownload parses this into the request URI, so it must be set through setDownloadUrl
     * before the user presses confirm.
     */
    public String downloadUrl = "";// 下载地址

    private TextView messageText;
    private TextView tipText;


    /**
     * Chooses what confirm does: false dismisses the dialog while the download goes on, true keeps
     * the dialog open with confirm hidden.
     */
    private boolean versionShown = false;


    public DownloadDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Only the URL is stored here.
     */
    public void setDownloadUrl(String downloadUrl,String packageNames){
        this.downloadUrl = downloadUrl;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_dialog_ui);
        // Must exist before DownloadObserver is built, since the observer hands it to
        // ContentObserver, and before restoreDownload, whose updateProgress posts to it.
        progressHandler = new ProgressHandler();
        downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        downloadQuery = new DownloadQuery(downloadManager);
        confirmButton = (Button) findViewById(R.id.but_2);
        cancelButton = (Button) findViewById(R.id.but_1);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        progressText = (TextView) findViewById(R.id.textView1);
        messageText = (TextView)findViewById(R.id.textView2);
        tipText = (TextView)findViewById(R.id.tip);
        downloadObserver = new DownloadObserver();
        receiver = new DownloadCompleteReceiver();
        context.registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        context.registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_NOTIFICATION_CLICKED));
        // Runs last because it needs downloadQuery, progressHandler and confirmButton, which are
        // all set above.
        restoreDownload();
    }

    /** 设置下载x版本描述信息 */
    public void setMessage(String messags) {
        messageText.setText(messags);
    }

    /** 设置下载x版本描述信息的显示 */
    public void setVersionDisplay(boolean versionShow) {
        this.versionShown = versionShow;
        // Passing false changes no views, so a cancel button hidden by an earlier true call stays
        // hidden.
        if(versionShow){
            try {
                cancelButton.setVisibility(View.GONE);
                tipText.setText(context.getResources().getString(R.string.updata_varsion));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始下载
     */
    @SuppressLint("NewApi")
    private void startDownload() {
        File apkFolder = Environment.getExternalStoragePublicDirectory("APK");
        if (!apkFolder.exists() || !apkFolder.isDirectory()) {
            apkFolder.mkdirs();
        }
        // mkdirs may fail, so existence is checked again; if the folder is still missing the user
        // sees a toast and nothing is enqueued.
        if (!apkFolder.exists()) {
            Toast.makeText(context, "no SDCard", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Deletes an earlier copy at the same path that the receiver later installs from.
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "APK"+File.separator+"newobject.apk");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 下载路径和文件名
        request.setDestinationInExternalPublicDir("APK", "newobject.apk");
        // 设置描述
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription(context.getString(R.string.app_name));
        // 显示在通知栏中
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setVisibleInDownloadsUi(false);

        request.setMimeType("application/vnd.android.package-archive");
        //加入等待队列
        downloadId = downloadManager.enqueue(request);
        // Persisted under "downloadId" so that restoreDownload in a later dialog can query the
        // same download.
        DownloadPrefs.saveLong(context, "downloadId", downloadId);
        updateProgress();
    }


    /**
     * Returns false without starting anything when the file is empty, missing or not a regular
     * file; otherwise opens it with the APK MIME type. FLAG_ACTIVITY_NEW_TASK is needed because
     * the context may be a non-Activity one, such as the one a broadcast receiver gets.
     */
    public static boolean installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(apkPath);
        if (!(apkfile.length() > 0 && apkfile.exists() && apkfile.isFile())) {
            return false;
        }
        intent.setDataAndType(Uri.fromFile(apkfile),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return true;
    }

    private void restoreDownload() {
        // Loads the id saved by startDownload and queries it right away, before the user presses
        // anything.
        downloadId = DownloadPrefs.getLong(context, "downloadId");
        updateProgress();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When versionShown is true the cancel button is hidden and back is blocked, so
                // hiding confirm leaves the dialog open for the whole download.
                if (!versionShown) {
                    cancel();
                } else {
                    v.setVisibility(View.GONE);
                }
                startDownload();
            }
        });
    }

    public void updateProgress() {
        // The three values are passed as arg1, arg2 and obj, which ProgressHandler reads as bytes
        // so far, total bytes and status.
        int[] result = downloadQuery.getBytesAndStatus(downloadId);
        progressHandler.sendMessage(progressHandler.obtainMessage(0, result[0],
                result[1], result[2]));
    }



    /**
     * 下载任务已经提交，状态有DownloadManager.PAUSED、DownloadManager.PENDING和STATUS_RUNNING
     */
    public static boolean isDownloading(int downloadManagerStatus) {
        // True for submitted but unfinished downloads; successful, failed and any other status
        // give false.
        return downloadManagerStatus == DownloadManager.STATUS_RUNNING
                || downloadManagerStatus == DownloadManager.STATUS_PAUSED
                || downloadManagerStatus == DownloadManager.STATUS_PENDING;
    }

    /**
     * Runs on the thread that created the dialog and handles only what 0, returning early when the
     * status is no longer in progress.
     */
    private class ProgressHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                @SuppressWarnings("unused")
                int bytesSoFar = msg.arg1;
                @SuppressWarnings("unused")
                int totalBytes = msg.arg2;
                int downloadStatus = (Integer) msg.obj;

                if (!isDownloading(downloadStatus)) {
                    return;
                }

            }
        }
    }

    /**
     * 屏蔽BACK按钮，不关闭当前Dialog
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so the dialog stays open; only the buttons can close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes progressHandler to ContentObserver so onChange is delivered on that handler's thread,
     * and each change queries progress again.
     */
    class DownloadObserver extends ContentObserver {
        public DownloadObserver() {
            super(progressHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the extra is absent, which matches downloadId only if that id is
            // -1.
            long id = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads in the system are ignored by this comparison.
            if (id == downloadId) {
                int status = downloadQuery
                        .queryStatus(id);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // The same path that startDownload cleared and used as the destination,
                    // APK/newobject.apk under external storage.
                    String apkpath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + File.separator
                            + "APK"
                            + File.separator + "newobject.apk";
                    installApk(context, apkpath);


                }
            }
        }

    }

    /**
     * Switches the dialog to a question before any download: it hides the progress text and
     * relabels the two buttons as download and decline.
     */
    public void showDownloadPrompt(String tip) {
        try {
            tipText.setText(tip);
            progressText.setVisibility(View.GONE);
            confirmButton.setText(context.getResources().getString(R.string.down_str));
            cancelButton.setText(context.getResources().getString(R.string.no_down_str));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


}
