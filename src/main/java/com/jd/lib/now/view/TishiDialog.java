/*
 * Builds a configurable notice dialog whose texts, images, colors and button layout come from
 * public fields that onCreate reads once, so callers fill those fields before the dialog is first
 * shown. It displays either a single confirm button or, when showTwoButtons is set, an ok/cancel
 * pair. onClick routes each button's id to that button's own optional listener. No button
 * dismisses the dialog by itself, so listeners must do that, and disableOutsideTouch stops a tap
 * outside from canceling it.
 */
package com.jd.lib.now.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.now.R;

public final class TishiDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private TextView content0View;
    private TextView content2View;
    private TextView warnView;
    private TextView confirmView;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    public String title;
    public String content;
    public String content0;
    public String content2;
    public String warn;
    public String confirmText;
    public String cancelText;
    public String okText;
    /**
     * These boxed Booleans default to false, and onCreate unboxes them, so none of them may be set
     * to null.
     */
    public Boolean showDemoImages = false;
    public Boolean showTwoButtons = false;
    public Boolean useRedStyle = false;
    public Boolean titleHighlight = false;
    public Boolean highlightContent = false;
    private ImageView demoImage;
    private ImageView demoImage1;
    public Context context;

    public TishiDialog(Context context) {
        super(context, R.style.jdPromptDialog);
        this.context = context;
    }

    public final void disableOutsideTouch() {
        setCanceledOnTouchOutside(false);
    }

    public final void setOkListener(View.OnClickListener l) {
        this.okListener = l;
    }

    /**
     * Has the same effect as setting highlightContent directly, and only takes effect if called
     * before onCreate runs.
     */
    public final void enableHighlight() {
        this.highlightContent = true;
    }

    public final void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Override
    public final void onClick(View v) {
        // Each branch calls only its own listener, so a button with no listener does nothing and
        // the dialog stays open.
        int id = v.getId();
        if (id == R.id.confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == R.id.ok) {
            if (okListener != null) {
                okListener.onClick(v);
            }
        } else if (id == R.id.cancel && cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tishi_dialog);

        this.titleView = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // Either useRedStyle or titleHighlight recolors the title. useRedStyle also restyles
            // the confirm button further down.
            if (useRedStyle || titleHighlight)
                titleView.setTextColor(Color.parseColor("#666666"));
            titleView.setVisibility(View.VISIBLE);
        }

        this.contentView = (TextView) findViewById(R.id.content);
        if (!TextUtils.isEmpty(content)) {
            Log.e("TishiDialog", content);
            // The colored span ends just before the first full-width comma. For example, with the
            // comma at index 10, characters 6 through 9 turn red. The content must have that comma
            // at index 6 or later for the span range to be valid.
            if (highlightContent) {
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                int index = content.indexOf("\uff0c");
                // color the text from position 6 up to the full-width comma red
                style.setSpan(new ForegroundColorSpan(Color.RED), 6, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(style);
            } else {
                contentView.setText(content);
            }
            contentView.setVisibility(View.VISIBLE);
        }
        this.content0View = (TextView) findViewById(R.id.content0);
        if (!TextUtils.isEmpty(content0)) {
            Log.e("TishiDialog", content0);

            content0View.setText(content0);
            content0View.setVisibility(View.VISIBLE);
        }


        this.content2View = (TextView) findViewById(R.id.content2);
        if (!TextUtils.isEmpty(content2)) {
            content2View.setText(content2);
            content2View.setVisibility(View.VISIBLE);

        }

        this.warnView = (TextView) findViewById(R.id.warn);
        if (!TextUtils.isEmpty(warn)) {
            warnView.setText(warn);
            warnView.setVisibility(View.VISIBLE);
        }

        this.demoImage = (ImageView) findViewById(R.id.demo_img);
        this.demoImage1 = (ImageView) findViewById(R.id.demo_img1);
        // The two demo images are shown together; this flag cannot show only one of them.
        if (showDemoImages) {
            demoImage1.setVisibility(View.VISIBLE);
            demoImage.setVisibility(View.VISIBLE);

        }
        LinearLayout confirmlayout = (LinearLayout) findViewById(R.id.ll_confirm);
        LinearLayout noyeslayout = (LinearLayout) findViewById(R.id.ll_noyes);

        confirmView = (TextView) findViewById(R.id.confirm);
        // The confirm button is made visible only when confirmText is set. Red styling puts the
        // background on the enclosing layout and turns the text white.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
            if (useRedStyle) {
                confirmlayout.setBackgroundResource(R.drawable.redbtn);

                confirmView.setTextColor(Color.parseColor("#ffffff"));
            }


            confirmView.setVisibility(View.VISIBLE);
        }


        // Two-button mode hides the whole confirm layout, so any confirm text or red style applied
        // above is not seen. A null okText or cancelText leaves that button's label blank.
        if (showTwoButtons) {
            noyeslayout.setVisibility(View.VISIBLE);
            confirmlayout.setVisibility(View.GONE);

            Button ok = (Button) findViewById(R.id.ok);


            ok.setText(okText);
            Button cancel = (Button) findViewById(R.id.cancel);
            cancel.setText(cancelText);
            ok.setOnClickListener(this);


            cancel.setOnClickListener(this);
        }
        // The confirm listener is attached in every mode, even though its layout is gone in
        // two-button mode.
        confirmView.setOnClickListener(this);


    }

}
