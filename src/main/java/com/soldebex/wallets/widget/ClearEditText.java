/*
 * Shows a clear icon at the end of the field only while it is focused and not empty, and empties
 * the text when that icon is tapped. Focus and text changes refresh the icon, and the touch
 * handler acts only while the icon is set.
 */
package com.soldebex.wallets.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** An EditText that shows a clear icon at its end while it has focus and text; a tap on it clears. */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is sized here to a
        // square of the text size.
        clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && !TextUtils.isEmpty(getText());
        // Only the end slot changes; the start, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // The null check covers calls made by the TextView constructor while it sets the initial
        // text, before clearIcon is assigned.
        if (clearIcon != null) updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release hits the icon when it is within the right padding plus the icon width of the
        // right edge; with width 500, padding 20 and icon 40, any x of 440 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            Editable text = getText();
            if (text != null) text.clear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
