/*
 * Shows the PNG drawings saved in the app's image folder as a three-column grid and lets the user
 * reopen, export, share or delete them. The folder is listed on a worker thread, and the resulting
 * paths reach the grid through a main-thread Handler, which also closes the loading dialog or, for
 * an empty folder, shows a dialog whose button closes the screen. A tap opens DrawColorActivity on
 * the path, a long press opens a three-item menu, and clear_other_view deletes every listed file
 * after confirmation. The sound service connection is made afresh in each onResume and unbound in
 * onStop.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmelix.uitl.DateUtil;
import com.solmelix.uitl.FileMover;
import com.pridatra.npc.babydrawanim.App;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.adapter.DrawimageHistoryAdapter;
import com.pridatra.npc.babydrawanim.util.AdManager;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.alvazo.npclib.www.util.LogUtil;
import com.alvazo.npclib.www.util.PictrueUtil;
import com.alvazo.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DrawTextImageHistoryActivity extends BaseActivity implements View.OnClickListener {

    private DrawimageHistoryAdapter adapter;
    private SoundServiceConnection soundConnection;
    /**
     * Loading dialog shown by loadHistory and cancelled by the handler in both outcomes.
     */
    ProgressDialog progressDialog;

    @BindView(R.id.gridview)
    RecyclerView mRecycleView;


    /**
     * Created on the main thread, so its messages run there and may touch the adapter and views.
     */
    private Handler loadHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<String> datas = (List<String>)msg.obj;
                // A null or empty result shows the empty dialog, which finishes the screen, and
                // leaves the adapter unattached.
                if (datas == null || datas.size() == 0){
                    if (progressDialog != null)
                        progressDialog.cancel();
                    showEmptyDialog();
                }
                else {
                    // The list goes to adapter.K; the adapter is attached to the grid only on this
                    // branch.
                    adapter.K((List<String>) msg.obj);
                    mRecycleView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (progressDialog != null)
                        progressDialog.cancel();
                }

            }
        }

    };

    @Override
    public void initWindow() {
        setupWindowFlags();
    }

    @Override
    public int getLayoutId() {
        return R.layout.draw_image_history_layout;
    }

    @Override
    public void initView() {
        // set up the RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(layoutManager);
        // Starts empty; the handler supplies the paths once loading finishes.
        adapter = new DrawimageHistoryAdapter(new ArrayList<String>());
        findViewById(R.id.clear_other_view).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Loading starts before the listeners below are set, but the results arrive through the
        // main-thread handler after initView returns, so the listeners are in place first.
        loadHistory();
        AdManager.getInstance().initAds(this);

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named explicitly because the callback's adapter parameter
                // shadows it; returning true marks the long press as handled.
                showItemMenu(DrawTextImageHistoryActivity.this.adapter.getData().get(position));
                return true;
            }

        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SoundEffectPlayer.getInstance(DrawTextImageHistoryActivity.this).playBgMusic();
                Intent intent = new Intent();
                intent.setClass(DrawTextImageHistoryActivity.this, DrawColorActivity.class);
                // The path is sent under intentkey_value, the same key DrawMusicActivity uses
                // after saving.
                intent.putExtra("intentkey_value", DrawTextImageHistoryActivity.this.adapter.getData().get(position));
                startActivity(intent);

            }

        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }


    private void loadHistory() {

        // Shown before the thread starts so progress is visible while the folder is read.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        Thread thread = new Thread(){
            @Override
            public void run() {
                // Runs off the main thread, so file listing does not block the UI; only the
                // Message crosses back.
                List<String> datas = listImagePaths(App.getImageDir(DrawTextImageHistoryActivity.this));
                Message msg = new Message();
                msg.what = 1;
                msg.obj = datas;
                loadHandler.sendMessage(msg);

                super.run();
            }
        };
        thread.start();

    }

    /**
     * Returns absolute paths of the regular files in filePath whose names end in .png; a missing
     * folder or a failed listing gives an empty list, never null.
     */
    List<String> listImagePaths(String filePath) {

        List<String> fliebeans = new ArrayList<String>();

        File root = new File(filePath);
        if (!root.exists()){
            return fliebeans;
        }

        File[] files = root.listFiles();
        if (files == null)
            return fliebeans;

        for (File file : files) {
            if (file.isDirectory())
                continue;
            if (TextUtils.isEmpty(file.getName()))
                continue;
            // The suffix test is case-sensitive, so a file named a.PNG is left out; order follows
            // listFiles, which is unspecified.
            if (file.getName().endsWith(".png")){
                String imagepath = file.getAbsolutePath();
                fliebeans.add(imagepath);
            }
        }

        return fliebeans;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                SoundEffectPlayer.getInstance(DrawTextImageHistoryActivity.this).playBgMusic();
                finish();
                break;
            case R.id.clear_other_view:
                SoundEffectPlayer.getInstance(DrawTextImageHistoryActivity.this).playBgMusic();
                new AlertDialog.Builder(this).setTitle(getString(R.string.proxy_url))
                        .setMessage(R.string.delete_tips)
                        .setNegativeButton(R.string.delete_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        })
                        .setPositiveButton(R.string.delete_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The loop iterates a copy because deleteDrawing removes each path
                                // from adapter.getData(); iterating that list directly would throw
                                // ConcurrentModificationException.
                                dialogInterface.cancel();
                                // The confirmed action deletes every drawing the list holds,
                                // one file at a time.
                                for (String path : new ArrayList<>(adapter.getData())) deleteDrawing(path);
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("aa","stop");
        // Unbinds the connection created by the matching onResume.
        unbindService(soundConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new connection per resume pairs each bind with the unbind in onStop.
        soundConnection = new SoundServiceConnection();
        Intent intent = new Intent(this, SoundService.class);
        this.bindService(intent, soundConnection, BIND_AUTO_CREATE);


    }


    void deleteDrawing(String filePath) {
        // The progress dialog is shown and cancelled within this call on the main thread.
        ProgressDialog progressBar = new ProgressDialog(this);
        progressBar.setMessage(getString(R.string.deleting));
        progressBar.show();

        File root = new File(filePath);
        // When the file is already gone, the path stays in the list and the grid is not refreshed.
        if (!root.exists()){
            progressBar.cancel();
            return;
        }

        root.delete();
        // Removal matches by string equality, so the path must be exactly the one listed.
        adapter.getData().remove(filePath);
        adapter.notifyDataSetChanged();
        progressBar.cancel();

    }


    /**
     * Reached only from the handler when no drawing was found; its single button closes the
     * screen.
     */
    private void showEmptyDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder( this);

        normalDialog.setTitle("提示");
        normalDialog.setMessage("还没有绘画记录，请先去试着画一张吧");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundEffectPlayer.getInstance(DrawTextImageHistoryActivity.this).playBgMusic();
                        DrawTextImageHistoryActivity.this.finish();
                    }
                });
        normalDialog.show();


    }


    void showItemMenu(final String path) {

        final String[] gender = {"→相册", "分享", "删除"};

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("提示");

        // Item positions map to actions: 0 exports to the gallery, 1 shares through
        // DateUtil.shareImage, 2 deletes the file; each first plays the click sound.
        builder1.setItems(gender,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundEffectPlayer.getInstance(DrawTextImageHistoryActivity.this).playBgMusic();
                        if (which == 0) saveToGallery(path);
                        else if (which == 1) DateUtil.shareImage(DrawTextImageHistoryActivity.this, path);
                        else if (which == 2)
                            deleteDrawing(path);

                        dialog.dismiss();

                    }
                });

        builder1.show();

    }


    private void saveToGallery(String imagepath) {

        // From API level 29, where scoped storage applies, the image goes through PictrueUtil and
        // insertImage instead of a direct DCIM path.
        if (Build.VERSION.SDK_INT >= 29){
            String imgfileName = System.currentTimeMillis() + ".png";
            PictrueUtil pictrueUtil = new PictrueUtil();
            String path = pictrueUtil.saveSignImageBox(this,imagepath,imgfileName);
            PictrueUtil.insertImage(this,new File(path));
            ToastShowUtil.toast(this,"保存成功");
        }
        else {
            String imgfileName = System.currentTimeMillis() + ".png";
            // Below API 29 the file goes into the public DCIM folder under a new time-based name,
            // and the returned path is then scanned so the media store lists it.
            String Folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

            String path = FileMover.getInstance().moveFile(imagepath, imgfileName, Folder);

            // The scan is asynchronous; the toast below appears before onScanCompleted runs.
            MediaScannerConnection.scanFile(this, new String[]{path}, (String[])null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    LogUtil.LogDebug("jzj", "-> uri=" + uri);
                }
            });

            ToastShowUtil.toast(this,"保存成功");
        }

    }

}
