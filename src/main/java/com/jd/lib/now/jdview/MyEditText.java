/*
 * EditText that uses its right compound drawable as a clear button. The icon is shown only while
 * the field has text, and focus changes also hide it whenever the field is unfocused. A touch
 * released near the right edge empties the field. Any right drawable that is set is remembered, so
 * hiding the icon does not lose it.
 */
package com.jd.lib.now.jdview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {
    private final String TAG = "MyEditText";
    /**
     * Last non-null right drawable passed to setCompoundDrawables. It stays null until one is set,
     * and while it is null the right slot stays empty.
     */
    private Drawable clearDrawable;
    private boolean clearEnabled = true;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        updateClearIcon();
        this.addTextChangedListener(new ClearIconWatcher(this));
    }

    /**
     * Empty text removes all four compound drawables, not only the right one. Otherwise only the
     * remembered clear drawable is set, which also drops any left, top or bottom drawables.
     */
    final void updateClearIcon() {
        if (getText().toString().length() == 0) {
            this.setCompoundDrawables(null, null, null, null);

        } else {
            this.setCompoundDrawables(null, null, clearDrawable, null);

        }
    }

    public void setClearEnabled(boolean clearEnabled) {
        this.clearEnabled = clearEnabled;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // This checks hasFocus() rather than the focused argument, and losing focus always hides
        // the icon.
        if (hasFocus()) {

            if (getText().toString().length() == 0) {
                this.setCompoundDrawables(null, null, null, null);
            } else {
                this.setCompoundDrawables(null, null, clearDrawable, null);
            }
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private Rect bounds;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(clearEnabled){
        // Only a shown clear icon clears; x is measured from this view's own left edge.
        if (getCompoundDrawables()[2] != null&&event.getAction() == MotionEvent.ACTION_UP) {
            bounds = clearDrawable.getBounds();
            // The hit area is three icon widths wide, measured from the right edge. For example, a
            // 40-pixel icon on a 600-pixel view clears on releases where x is above 480.
            if ((int)event.getX() > getWidth() - bounds.width()*3) {
                this.setText("");
                // Turning the release into a cancel keeps the superclass from treating it as a
                // click once the text has been cleared.
                event.setAction(MotionEvent.ACTION_CANCEL);

            }
        }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (right != null) {
            clearDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

}
