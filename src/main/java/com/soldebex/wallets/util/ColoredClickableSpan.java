/*
 * Draws a span of text in a color resource, falling back to R.color.c_808080 when the given id is
 * 0, and turns off the underline that ClickableSpan draws by default; clicking it does nothing.
 */
package com.soldebex.wallets.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.soldebex.wallets.R;

/**
 * 可点击并且有颜色的 Span
 */
public class ColoredClickableSpan extends ClickableSpan {

    private Context context;

    String text;

    private int textColor = 0;

    public ColoredClickableSpan(String text, int textColor, Context context) {

        this.text = text;
        this.context = context;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // textColor is a color resource id resolved through the context, not a packed ARGB value.
        ds.setColor(ContextCompat.getColor(context, textColor != 0 ? textColor : R.color.c_808080));
        ds.setUnderlineText(false);
    }

}
