/*
 * Centred dialog asking the user to accept privacy and user rules before continuing. The
 * constructor stores an optional map of rule page URLs, titles the dialog with the app name and
 * routes all four views to onClick. Cancel and OK forward to listeners set through the two
 * setters, with OK only firing when the checkbox is ticked. The two link views open LibWebActivity
 * on the URL stored under PrivateRule_Key_1 or PrivateRule_Key_2.
 */
package com.alvazo.npclib.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvazo.npclib.www.LibWebActivity;
import com.alvazo.npclib.www.R;
import com.alvazo.npclib.www.util.ToastShowUtil;

import java.util.Map;

public class PrivateRuleDialog extends Dialog implements View.OnClickListener {
     public   CheckBox   CheckBoxView;
    /**
     * Both listeners are optional; a null one is skipped and the dialog still dismisses.
     */
    public View.OnClickListener cancellistener;
    public View.OnClickListener oklistener;
    public Map<String,String> ruleMap;
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        if(v.getId()==R.id.iv_cacle){
            if (cancellistener != null) {
                cancellistener.onClick(v);
            }
            dismiss();
        }else if(v.getId()==R.id.iv_ok){
            // An unticked box shows a toast and returns before the listener or dismiss run,
            // leaving the dialog open.
            if (!CheckBoxView.isChecked()){
                ToastShowUtil.toast(getContext(),"请勾选隐私协议");
                return;
            }
            if (oklistener != null) {
                oklistener.onClick(v);
            }
            dismiss();
        }else if (v.getId()==R.id.iv_prule){
            intent.setClass(getContext(), LibWebActivity.class);
            // With a null map no extra is set, and with a map lacking the key the extra is null;
            // either way LibWebActivity loads its default rules page.
            if (ruleMap!=null){
                intent.putExtra(LibWebActivity.URL_KEY,ruleMap.get(PrivateRule_Key_1));
            }
            getContext().startActivity(intent);
        }else if (v.getId()==R.id.iv_urule){
            intent.setClass(getContext(), LibWebActivity.class);
            if (ruleMap!=null){
                intent.putExtra(LibWebActivity.URL_KEY,ruleMap.get(PrivateRule_Key_2));
            }
            getContext().startActivity(intent);
        }
    }
    public void setCacleOnLinstener(View.OnClickListener cancellistener) {
        this.cancellistener = cancellistener;
    }
    public void setOkOnLinstener(View.OnClickListener oklistener) {
        this.oklistener = oklistener;
    }
    public PrivateRuleDialog(Context context, Map<String,String> ruleMap ) {
        this(context, R.style.lib_dilaog_CustomProgressDialog,ruleMap);
    }

    /**
     * Callers fill ruleMap under these keys: Key_1 is read for the iv_prule view and Key_2 for
     * iv_urule.
     */
    public static final String PrivateRule_Key_1="PrivateRule_Key_user_1";
    public static final String PrivateRule_Key_2="PrivateRule_Key_user_2";
    public PrivateRuleDialog(Context context, int theme, Map<String,String> ruleMap) {
        super(context, theme);
        this.ruleMap=ruleMap;
        setContentView(R.layout.npc_lib_private_dialog_layout);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView iv_sf=(TextView)findViewById(R.id.iv_sf);
        CheckBoxView=( CheckBox)findViewById(R.id.checkbox);
        // The title is a fixed prefix string followed by the app name.
        iv_sf.setText(getContext().getString(R.string.PrivateCelueLib_key_rule_key_0)+ getContext().getString(R.string.app_name));
        findViewById(R.id.iv_cacle).setOnClickListener(this);
        findViewById(R.id.iv_ok).setOnClickListener(this);
        findViewById(R.id.iv_prule).setOnClickListener(this);
        findViewById(R.id.iv_urule).setOnClickListener(this);
        // Outside touches do not close the dialog, so it stays until a button or Back dismisses
        // it.
        this.setCanceledOnTouchOutside(false);
    }


}
