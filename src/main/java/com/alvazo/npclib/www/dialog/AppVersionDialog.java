/*
 * Centred dialog that shows an app update note from an AppVersionBean and, on confirm, starts
 * DownService to fetch the package. The constructor binds the text and both buttons. onClick
 * dismisses after either button and starts the download only when the bean carries a non-empty
 * download URL.
 */
package com.alvazo.npclib.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alvazo.npclib.www.R;
import com.alvazo.npclib.www.model.AppVersionBean;
import com.solmelix.uitl.DownService;

import java.util.HashMap;

public class AppVersionDialog extends Dialog implements View.OnClickListener {
    public   TextView  msgView;
    @Override
    public void cancel() {
        super.cancel();
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
    /**
     * This may be null; onClick and the constructor both check it and its J_data before use.
     */
    public AppVersionBean mBean;
    @Override
    public void onClick(View v) {
           if (v.getId()==R.id.iv_cacle){
               dismiss();
           }else if (v.getId()==R.id.iv_ok){
               if (mBean!=null){
                   // With no J_data or an empty downUrl, confirm behaves like cancel and only
                   // dismisses.
                   if (mBean.J_data!=null&&(!TextUtils.isEmpty(mBean.J_data.downUrl))){
                       startDown(mBean.J_data.app_Name,mBean.J_data.downUrl);
                   }
               }
               dismiss();
           }
    }
    private void startDown(String apkName, String  url) {
        // The service receives a HashMap extra under "value" with keys "apkname" and "path";
        // HashMap is Serializable, which lets putExtra carry it.
        HashMap<String, String> map = new HashMap<>();
        map.put("apkname", apkName);
        map.put("path", url);
        Intent intent = new Intent();
        intent.putExtra("value", map);
        intent.setClass(getContext(), DownService.class);
        getContext().startService(intent);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * This constructor loads no layout or listeners; only the themed constructor sets up the
     * content.
     */
    public AppVersionDialog(@NonNull Context context) {
        super(context);
    }

    public AppVersionDialog(Context context, AppVersionBean bean) {
        this(context, R.style.lib_dilaog_CustomProgressDialog,bean);
    }

    public AppVersionDialog(Context context,  int theme, AppVersionBean bean) {
        super(context, theme);
        setContentView(R.layout.npc_lib_appversion_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        msgView=(TextView)findViewById(R.id.iv_content);
        findViewById(R.id.iv_cacle).setOnClickListener(this);
        findViewById(R.id.iv_ok).setOnClickListener(this);
        mBean=bean;
        if (msgView!=null&&bean!=null&&bean.J_data!=null){
            msgView.setText(bean.J_data.comment);
        }
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
    }


}
