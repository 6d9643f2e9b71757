/*
 * Builds a settings-style row from view_mine_line, with an icon, a label and right-hand text. The
 * constructor reads the three values from XML attributes, and onFinishInflate shows each part that
 * has a value and hides the rest. The setters later show a part again and set its content,
 * overriding whatever the XML gave.
 */
package com.soldebex.wallets.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldebex.wallets.R;

public class MineLineView extends RelativeLayout {
    private ImageView icon;
    private TextView text;
    private TextView content;
    private String textValue;
    private String right_text;
    private Drawable iconDrawable;
    /**
     * Passing this to setIcon hides the icon. Android never assigns 0 as a resource id, so it
     * cannot clash with a real drawable.
     */
    public static final int NO_IMAGEVIEW = 0;

    public MineLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_mine_line, this);
        icon = this.findViewById(R.id.id_icon);
        text = this.findViewById(R.id.id_text);
        content = this.findViewById(R.id.id_content);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MineLineView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            // Index 0 is the icon, 1 the label and 2 the right text. Other indexes are ignored.
            switch (index) {
                case 0:
                    iconDrawable = typedArray.getDrawable(index);
                    break;
                case 1:
                    textValue = typedArray.getString(index);
                    break;
                case 2:
                    right_text = typedArray.getString(index);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An absent attribute hides its view with GONE, so the row collapses around it instead of
        // leaving a gap.
        if (iconDrawable == null) {
            icon.setVisibility(GONE);
        } else {
            icon.setImageDrawable(iconDrawable);
        }
        if (TextUtils.isEmpty(textValue)) {
            text.setVisibility(GONE);
        } else {
            text.setText(textValue);
        }


        if (TextUtils.isEmpty(right_text)) {
            content.setVisibility(GONE);
        } else {
            content.setText(right_text);
        }
    }

    public void setIcon(int id) {
        if (id != NO_IMAGEVIEW) {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(id);
        } else {
            icon.setVisibility(GONE);
        }
    }

    /**
     * TextView.setText treats the int as a string resource id, not as a number to display. Each
     * setter forces its view visible, because onFinishInflate may have hidden it.
     */
    public void setRightText(int right_text) {
        content.setVisibility(VISIBLE);
        content.setText(right_text);
    }

    public void setRightText(String value) {
        content.setVisibility(VISIBLE);
        content.setText(value);
    }

    public void setText(String value) {
        text.setVisibility(VISIBLE);
        text.setText(value);
    }
}
