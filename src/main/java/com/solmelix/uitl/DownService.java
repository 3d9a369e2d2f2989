/*
 * A started Service that downloads an APK through the system DownloadManager and opens the package
 * installer when that download completes. onStartCommand reads a HashMap extra named "value" for
 * the URL ("path") and the title ("apkname"), restores the last download id from DownloadPrefs,
 * and calls startDownload. startDownload enqueues a request to the fixed file APK/newobject.apk on
 * external storage and saves the new id. DownloadCompleteReceiver is registered in onCreate and
 * unregistered in onDestroy; it matches broadcasts against that id and calls installApk on the
 * same fixed path.
 */
package com.solmelix.uitl;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.solmelix.view.util.DownloadPrefs;
import com.solmelix.view.util.DownloadQuery;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DownService extends Service {

    static DecimalFormat df = new DecimalFormat("0.##");

    public String url = "";         //下载路径
    /**
     * Filled in onStartCommand; startDownload reads "apkname" from it, so startDownload depends on
     * onStartCommand having run first.
     */
    HashMap<String, String> params; //携带参数

    /**
     * Id of the enqueued download. It is 0 until it is restored from DownloadPrefs or set by
     * enqueue, and each completion broadcast's id is compared with it.
     */
    private long downloadId = 0;
    private DownloadCompleteReceiver completeReceiver; //广播监听下载的各个状态
    private DownloadHandler progressHandler;        //进度提示
    private DownloadManager downloadManager;
    private DownloadQuery statusQuery;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("aa", "=onBind==");
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        progressHandler = new DownloadHandler(); //建立一个更新百分比的Handler
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        statusQuery = new DownloadQuery(downloadManager);
        DownloadProgressObserver progressObserver = new DownloadProgressObserver();//设置一个监听下载百分比的事件
        completeReceiver = new DownloadCompleteReceiver();
        // One receiver instance handles both actions. A broadcast without EXTRA_DOWNLOAD_ID reads
        // as -1 in onReceive and is ignored unless downloadId also equals -1.
        registerReceiver(completeReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); //注册一个监听下载完成的广播
        registerReceiver(completeReceiver,new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED)); //注册一个下载过程中点击的广播
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(completeReceiver);
    }

    /**
     * 开始下载
     */
    @SuppressLint("NewApi")
    private void startDownload() {
        // This directory serves only to check that external storage is available; the download
        // itself goes to the public APK directory set below.
        File fromFile = getExternalCacheDir();
        if (!fromFile.exists() || !fromFile.isDirectory()) {
            fromFile.mkdirs();
        }
        // 检查文件是否存在
        if (!fromFile.exists()) {
            Toast.makeText(DownService.this, "no SDCard", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Removes any earlier newobject.apk so that the fixed path the receiver later installs
            // from holds only this download. Errors here are only printed, and the download still
            // proceeds.
            String filePath = Environment.getExternalStorageDirectory().getPath()+File.separator+"APK"+File.separator+"newobject"+".apk";
            File file = new File(filePath);  //先下载到这个目录
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // Must match the path rebuilt in DownloadCompleteReceiver: APK/newobject.apk under
        // external storage.
        request.setDestinationInExternalPublicDir("APK", "newobject"+".apk"); //先下载到这个目录
        request.setTitle(params.get("apkname"));
        request.setDescription(params.get("apkname"));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //设置通知栏可见，提供了VISIBILITY_HIDDEN隐藏
        request.setVisibleInDownloadsUi(false); //设置下载界面中是否可见,隐藏。会使用通知栏显示。
        request.setMimeType("application/vnd.android.package-archive");
        downloadId = downloadManager.enqueue(request);
        // The stored id is what the next onStartCommand restores before this method replaces it
        // again.
        DownloadPrefs.saveLong(this, "downloadId", downloadId);
        refreshStatus();
    }
    //下载完成后进行安装apk
    public static boolean installApk(Context mContext,String url){
        // Returns false without starting anything when the file is empty, missing or not a plain
        // file. File.length() is 0 for a missing file, so the first test already covers that case.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(url);
        Uri data = null;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above, a content URI from the authority "<package>.fileprovider" is
            // used, so the app must declare a FileProvider with that authority.
            data = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        } else {
            data = Uri.fromFile(file);
        }
        if (file.length()>0&&file.exists()&&file.isFile()){
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
            // Each setDataAndType replaces the previous one, so the URI actually sent is the one
            // chosen by this SDK check. The read grant lets the installer open the content URI.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri= FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // NEW_TASK is needed because mContext may be a Service or receiver context rather than
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }else{
            return false;
        }
    }

    /**
     * 刷新下载进度
     */
    public void refreshStatus() {
        // Index 2 is passed as the message object and is read back by DownloadHandler as a
        // DownloadManager status; indices 0 and 1 go into arg1 and arg2.
        int[] bytesAndStatus = statusQuery.getBytesAndStatus(downloadId);
        progressHandler.sendMessage(
                progressHandler.obtainMessage(
                        0,
                        bytesAndStatus[0],
                        bytesAndStatus[1],
                        bytesAndStatus[2]
                )
        );
    }

    /**
     * Returns true if the download manager is currently downloading this file.
     */
    public static boolean isActiveStatus(int downloadManagerStatus) {
        // Running, paused and pending count as active; successful and failed do not.
        return downloadManagerStatus == DownloadManager.STATUS_RUNNING ||
                downloadManagerStatus == DownloadManager.STATUS_PAUSED ||
                downloadManagerStatus == DownloadManager.STATUS_PENDING;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("aa", "=onStartCommand==");
        // A sticky restart brings no intent and so nothing to download.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The "value" extra must be a HashMap<String, String>.
        params = (HashMap<String, String>) intent.getSerializableExtra("value");
        url = params.get("path");
        // The stored id is restored and queried first. startDownload then enqueues a new request
        // and overwrites both downloadId and the stored value, so each start command begins a
        // fresh download.
        downloadId = DownloadPrefs.getLong(this, "downloadId");
        refreshStatus();
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }
    private class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int status = (Integer) msg.obj;

                if (DownService.isActiveStatus(status)) {
                    int lastByte = msg.arg2;  //总大小
                }
            }
        }
    }

    /**
     * 下载完成后的广播监听与下载中通知栏点击进入点击处理
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context content, Intent intent) {
            Log.i("aa", "====onclick");
            long completeDownId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads are ignored. The status is queried again, so only a
            // successful result starts installation and a failed download ends here.
            if (completeDownId == downloadId) {         //判断下载目标文件ID是否一致
                int status = statusQuery.queryStatus(downloadId);   /// 下载完成
                if(status == DownloadManager.STATUS_SUCCESSFUL){
                    // Rebuilt to match the destination set in startDownload.
                    String fromFile = Environment.getExternalStorageDirectory().getPath()+File.separator+"APK"+File.separator+"newobject"+".apk";
                    installApk(content,fromFile);       //根据文件路径进行安装
                        Log.i("aa", "updata_");
                }
            }
        }
    }
    /**
     * 下载进度get方式提供
     */
    class DownloadProgressObserver extends ContentObserver {

        public DownloadProgressObserver() {
            // Passing progressHandler makes onChange run on that handler's thread.
            super(progressHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshStatus();
        }
    }
}
