/*
 * Builds a centered payment prompt that back and outside taps don't close. It shows a
 * struck-through old price and a message whose middle price segment is styled by SpanUtil. Three
 * clickable views each dismiss the dialog and then, if a listener was set through setOnLinstener,
 * pass the clicked view on, so the caller can tell them apart by id.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solmelix.uitl.SpanUtil;
import com.pridatra.npc.babydrawanim.R;

public class PayDialog extends Dialog implements View.OnClickListener {

    TextView priceView;
    View.OnClickListener clickListener;

    public PayDialog(Context context) {
        this(context, R.style.dialog_theme);
    }

    public PayDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.activity_dialog_pay);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView dialog_up = (TextView) findViewById(R.id.dialog_btn_up);
        dialog_up.setText(" 15.00 ");
        // setFlags replaces the whole flag set, so anti-aliasing is set again alongside
        // strike-through rather than dropped.
        dialog_up.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        priceView = (TextView) findViewById(R.id.dialog_price);
        String pay_tips_a = "限时特惠只要 ";
        String pay_tips_b = " 9.80 ";
        String pay_tips_c = "元人民币，点击去支付。";
        String desAll = pay_tips_a + pay_tips_b + pay_tips_c;
        // Both ranges are the same: they start at the end of pay_tips_a and end at the end of
        // pay_tips_b. pay_tips_a is 7 characters and pay_tips_b is 6, so only characters 7 to 13,
        // the price, are styled.
        priceView.setText(SpanUtil.applySpans(desAll, 1.8f,
                SpanUtil.createIndexRange(pay_tips_a.length(), (pay_tips_a + pay_tips_b).length()),
                Color.parseColor("#FFF80303"),
                SpanUtil.createIndexRange(pay_tips_a.length(), (pay_tips_a + pay_tips_b).length())));

        TextView dialog_zfb = (TextView) findViewById(R.id.dialog_zfb);
        dialog_zfb.setOnClickListener(this);
        TextView dialog_wx = (TextView) findViewById(R.id.dialog_wx);
        dialog_wx.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // This view is found by a raw id number, not an R constant; the third branch of onClick
        // checks for the same number.
        findViewById(2131165257).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Clicks from any view other than these three do nothing, not even dismiss the dialog.
        if (view.getId() == R.id.dialog_zfb) {
            dismiss();
            if (clickListener != null)
                clickListener.onClick(view);
        } else if (view.getId() == R.id.dialog_wx) {
            dismiss();
            if (clickListener != null)
                clickListener.onClick(view);
        } else if (view.getId() == 2131165257) {
            dismiss();
            if (clickListener != null)
                clickListener.onClick(view);
        }
    }

    public void setOnLinstener(View.OnClickListener listener) {
        clickListener = listener;
    }


}
