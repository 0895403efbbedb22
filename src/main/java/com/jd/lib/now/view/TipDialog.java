/*
 * Configurable tip dialog: callers set its public text fields and flags, and bindViews reads them
 * once, when onCreate runs. Each text view is filled and made visible only when its string is
 * non-empty. showTwoButtons swaps the single confirm button for an ok/cancel pair. Button taps
 * come back to onClick, which hands them to the matching registered listener; the dialog itself
 * takes no further action on a tap, such as dismissing.
 */
package com.jd.lib.now.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.now.R;

public class TipDialog extends Dialog implements
        View.OnClickListener {
    public Context context;
    private ImageView demoImage, demoImage1;
    private View.OnClickListener okListener, cancelListener;
    private View.OnClickListener confirmListener;
    private TextView confirmView, titleView, contentView, secondaryView, tertiaryView, warningView;
    public String title, content, secondaryContent, tertiaryContent, warning, confirmText, okText, cancelText;
    /**
     * These are Boolean objects that bindViews unboxes, so each must stay non-null.
     */
    public Boolean showDemo = false, showTwoButtons = false, redButton = false, highlightTitle = false;
    /**
     * 1 colours part of content red, 2 turns part of it into a call link, and any other value
     * shows it plain.
     */
    public int contentStyle = 0;

    public TipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    public void setOkListener(View.OnClickListener listener) {
        okListener = listener;
    }

    public void setOutsideTouchCancelable(boolean touchCancelable) {
        setCanceledOnTouchOutside(touchCancelable);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three buttons, and buttons with no listener set, are ignored.
        int id = v.getId();
        if (id == R.id.confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == R.id.ok) {
            if (okListener != null) {
                okListener.onClick(v);
            }
        } else if (id == R.id.cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android enforces this by
        // throwing.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.tishi_dialog);
        // bindViews runs after setContentView because findViewById needs the inflated layout.
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // Both flags give the title the same grey.
            if (redButton) {
                titleView.setTextColor(Color.parseColor("#666666"));
            }else if(highlightTitle){
                titleView.setTextColor(Color.parseColor("#666666"));
            }
            titleView.setVisibility(View.VISIBLE);
        }
        contentView = (TextView) findViewById(R.id.content);
        if (!TextUtils.isEmpty(content)) {
            Log.e("dev", content);
            if (contentStyle == 1) {
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                // Red runs from index 6 up to the first full-width comma; for example, a comma at
                // index 10 colours characters 6 to 9. content needs that comma after index 6, or
                // setSpan throws.
                int lastIndex = content.indexOf("，");
                style.setSpan(new ForegroundColorSpan(Color.RED), 6, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(style);
            } else if (contentStyle == 2) {
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                // Characters 14 to 25 become the call link, so content must be at least 26
                // characters long.
                style.setSpan(new CallSpan(), 14, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText(style);
                // The span gets its taps only through a link movement method.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(content);
            }
            contentView.setVisibility(View.VISIBLE);
        }

        secondaryView = (TextView) findViewById(R.id.content0);
        if (!TextUtils.isEmpty(secondaryContent)) {
            Log.e("dev", secondaryContent);
            secondaryView.setText(secondaryContent);
            secondaryView.setVisibility(View.VISIBLE);
        }

        tertiaryView = (TextView) findViewById(R.id.content2);
        if (!TextUtils.isEmpty(tertiaryContent)) {
            tertiaryView.setText(tertiaryContent);
            tertiaryView.setVisibility(View.VISIBLE);
        }

        warningView = (TextView) findViewById(R.id.warn);
        if (!TextUtils.isEmpty(warning)) {
            warningView.setText(warning);
            warningView.setVisibility(View.VISIBLE);
        }
        demoImage = (ImageView) findViewById(R.id.demo_img);
        demoImage1 = (ImageView) findViewById(R.id.demo_img1);
        // Otherwise both images keep the visibility set in the layout.
        if (showDemo) {
            demoImage1.setVisibility(View.VISIBLE);
            demoImage.setVisibility(View.VISIBLE);
        }

        LinearLayout ll_confirm = (LinearLayout) findViewById(R.id.ll_confirm);
        LinearLayout ll_noyes = (LinearLayout) findViewById(R.id.ll_noyes);

        confirmView = (TextView) findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
            // redButton also gives the confirm row a red background with white text.
            if (redButton) {
                ll_confirm.setBackgroundResource(R.drawable.redbtn);
                confirmView.setTextColor(Color.parseColor("#ffffff"));
            }
            confirmView.setVisibility(View.VISIBLE);
        }

        // In this mode the confirm row is hidden and only ok and cancel get click handling; a null
        // okText or cancelText leaves that button blank.
        if (showTwoButtons) {
            ll_noyes.setVisibility(View.VISIBLE);
            ll_confirm.setVisibility(View.GONE);
            ((Button) findViewById(R.id.ok)).setText(okText);
            ((Button) findViewById(R.id.cancel)).setText(cancelText);
            ((Button) findViewById(R.id.ok)).setOnClickListener(this);
            ((Button) findViewById(R.id.cancel)).setOnClickListener(this);
        }
        // The confirm view gets the listener whether or not it was filled and shown above.
        confirmView.setOnClickListener(this);
    }

    /**
     * Tapping the linked text starts ACTION_CALL on a fixed tel: number through the dialog's
     * context. A direct call like this needs the CALL_PHONE permission on Android, or
     * startActivity throws a SecurityException.
     */
    class CallSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the usual link look: underlined, in the paint's link colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(ds.linkColor);
        }
    }
}
