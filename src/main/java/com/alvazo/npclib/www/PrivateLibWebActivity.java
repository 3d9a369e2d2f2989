/*
 * Full-screen rules-acceptance screen that is shown until the user accepts once. The static
 * starters read a stored flag and launch the activity only while it is not 1. onCreate builds a
 * message whose rule phrase is red and clickable, opening LibWebActivity on the URL from
 * RUEL_URL_KEY. The two buttons report to an optional static listener, and accepting writes the
 * flag so later starts return at once. Back is swallowed, so the buttons are the way out.
 */
package com.alvazo.npclib.www;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvazo.npclib.www.util.LogUtil;
import com.alvazo.npclib.www.util.OnViewBackLinstener;
import com.alvazo.npclib.www.util.SharedpreferenceUtils;

public class PrivateLibWebActivity extends AppCompatActivity implements View.OnClickListener {
    public static final  String  RUEL_URL_KEY="ruel_path_key";
    public  final static  String RUEL_FLAG_KEY="ruel_flag_key";
    // Shown only until the user has accepted the rules once
    public static   void startLibPrivateActivity(Intent intent, Context context){
        // A stored value of 1 is written only by the accept button in onClick; any other value
        // launches the screen.
        int falg=SharedpreferenceUtils.getInitstance(context).getInt(RUEL_FLAG_KEY);
        if (falg==1){
            return;
        }
        intent.setClass(context,PrivateLibWebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static so the starter can hand it to the instance it launches; it is shared by all instances
     * and cleared in onDestroy.
     */
    private static OnViewBackLinstener mListener;
    public String ruleMap;
    /**
     * When the rules were already accepted this returns before storing listener, so neither
     * callback fires in that case.
     */
    public static   void startLibPrivateActivity(Intent intent, Context context, OnViewBackLinstener listener){
        int falg=SharedpreferenceUtils.getInitstance(context).getInt(RUEL_FLAG_KEY);
        if (falg==1){
            return;
        }
        intent.setClass(context,PrivateLibWebActivity.class);
        context.startActivity(intent);
        // startActivity only queues the launch, so the field is set before the new screen can
        // receive clicks.
        mListener=listener;
    }

    @Override
    public void onClick(View v) {
        // Declining calls onNoListener and closes without touching the flag, so the screen appears
        // again on the next start.
        if (v.getId()==R.id.close_app){
            if (mListener!=null){
                mListener.onNoListener();
            }
           finish();
        }else if (v.getId()==R.id.start_app){
            if (mListener!=null){
                mListener.onOkListener();
            }
            // Persisting 1 is what makes both starters return early from now on.
            SharedpreferenceUtils.getInitstance(this).setInt(RUEL_FLAG_KEY,1);
          finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.npc_lib_private_celue_layout);
        // This is null when the caller put no RUEL_URL_KEY extra.
        ruleMap=getIntent().getStringExtra(RUEL_URL_KEY);
        findViewById(R.id.close_app).setOnClickListener(this);
        findViewById(R.id.start_app).setOnClickListener(this);
        String allRString=getString(R.string.PrivateCelueLib_key_dialog_msg);
        String rueKEY=getString(R.string.PrivateCelueLib_key_rule_key_p);
        int indexStart=allRString.lastIndexOf("");
        int indexEnd=indexStart+"".length();
        // The last occurrence of the rule phrase inside the full message is the range that gets
        // coloured and made clickable.
        int indexStart1=allRString.lastIndexOf(rueKEY);
        int indexEnd1=indexStart1+rueKEY.length();
        LogUtil.LogInfo("PrivateLib",indexStart+"=="+"测hi是=="+indexEnd);
        SpannableString ss = new SpannableString(allRString);
        ss.setSpan(new ForegroundColorSpan(Color.RED), indexStart,indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), indexStart1,indexEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan c1=new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PrivateLibWebActivity.this, LibWebActivity.class);
                // c1 adds the URL only when it is non-empty, while c2 always adds it.
                // LibWebActivity treats a null or empty value the same as a missing one, so in
                // that case both open the default rules page.
                if (!TextUtils.isEmpty(ruleMap)) {
                    intent.putExtra(LibWebActivity.URL_KEY, ruleMap);
                }
                startActivity(intent);
            }
        };
        ClickableSpan c2=new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PrivateLibWebActivity.this, LibWebActivity.class);
                intent.putExtra(LibWebActivity.URL_KEY, ruleMap);
                startActivity(intent);
            }
        };
        ss.setSpan(c1,indexStart,indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(c2,indexStart1,indexEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView iv_msgcontent=(TextView)findViewById(R.id.iv_msgcontent);
        // LinkMovementMethod routes taps on the text to the ClickableSpan ranges; without it the
        // spans would only be coloured.
        iv_msgcontent.setMovementMethod(LinkMovementMethod.getInstance());
        iv_msgcontent.setText(ss);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the static reference here keeps a finished screen's listener from being called
        // by a later instance started without one.
        if (mListener!=null){
            mListener=null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the screen cannot be left without choosing a button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
