/*
 * Collects free-text feedback and posts it through HttpMannanger, closing the screen only on
 * success. onCreate sets up a white light status bar, an up-arrow action bar and the submit
 * button. submit validates the text and disables the button while the request is in flight, and
 * each of the three callbacks turns it back on.
 */
package com.alvazo.npclib.www;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvazo.npclib.www.util.HttpCallBack;
import com.alvazo.npclib.www.util.HttpMannanger;
import com.alvazo.npclib.www.util.ToastShowUtil;

import java.util.HashMap;

public class FeedBackActivity extends AppCompatActivity {

    public EditText iv_ed;
    public Button submitView;
    @RequiresApi(api = 21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npc_lib_activity_feedback);
        // Status-bar styling is wrapped so that any exception here is only logged and the rest of
        // onCreate still runs.
        try {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // getSupportActionBar returns null when the theme has no action bar; the catch turns that
        // into a logged trace instead of a crash.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
        iv_ed=(EditText)findViewById(R.id.iv_ed);
        submitView=(Button)findViewById(R.id.iv_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               submit();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    private void submit(){
        String content=iv_ed.getText().toString();
        // Text shorter than five characters is rejected: "abcd" (4) shows the prompt toast, while
        // "abcde" (5) is sent.
        if (TextUtils.isEmpty(content)||(content.length()<5)){
            ToastShowUtil.toast(this,"请输入反馈内容");
            return;
        }
        // Disabling the button stops repeat taps from sending duplicate posts while the request is
        // pending.
        submitView.setEnabled(false);
        String httpApi="https://feedback.example/api/feedback.php?";
        HashMap<String,String> map=new HashMap<>();
        map.put("content",content);
        // The user field is the app name plus an _android suffix, e.g. an app named Foo sends
        // Foo_android.
        map.put("user",getResources().getString(R.string.app_name)+"_android");
        //多参数用map的形式传递
        HttpMannanger.getSafeFromPost(this,httpApi,map, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object result) {
                ToastShowUtil.toast(FeedBackActivity.this,"提交成功");
                submitView.setEnabled(true);
               // Only the success path finishes the activity; both failure paths keep the typed
               // text on screen for another try.
               finish();
            }
            @Override
            public void onBackListenerSafeNetError(Object result) {
                ToastShowUtil.toast(FeedBackActivity.this,"提交失败");
                submitView.setEnabled(true);
            }

            @Override
            public void onBackListenerFailer(Object result) {
                ToastShowUtil.toast(FeedBackActivity.this,"提交失败");
                submitView.setEnabled(true);
            }
        });
    }

}
