/*
 * Shows a modal prompt with an optional title, message and embedded view, plus cancel and confirm
 * buttons that share one click handler. Callers set the public title, message and customView
 * fields before the dialog is first shown, because onCreate reads them only once, when it builds
 * the layout. Changes made after that are not applied. The button views exist only after onCreate,
 * so their getters return null before then.
 */
package com.jd.lib.now.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jd.lib.now.R;

public final class PromptDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    public String title;
    public String message;
    public View customView;

    public PromptDialog(Context context) {
        super(context, R.style.jdPromptDialog);
    }

    public final TextView getCancelView() {
        return cancelView;
    }

    public final void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public final TextView getConfirmView() {
        return confirmView;
    }

    @Override
    public final void onClick(View v) {
        // Cancel falls back to dismissing when no cancel listener is set. Confirm does nothing
        // without a listener, so the dialog stays open unless that listener dismisses it.
        int id = v.getId();
        if (id == R.id.cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        } else if (id == R.id.confirm && confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prompt_dialog);
        // Tapping outside the dialog cancels it, which bypasses onClick and any listener.
        setCanceledOnTouchOutside(true);

        titleView = (TextView) findViewById(R.id.title);
        // Title, message and custom view keep their layout visibility when empty and are made
        // visible only when supplied.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        messageView = (TextView) findViewById(R.id.msg);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }


        if (customView != null) {
            ViewGroup customViewLayout = (ViewGroup) findViewById(R.id.custom_view);
            // customView must not already have a parent.
            customViewLayout.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customViewLayout.setVisibility(View.VISIBLE);
        }
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);

    }

}
