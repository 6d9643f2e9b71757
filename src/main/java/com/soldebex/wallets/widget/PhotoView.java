/*
 * An image view that reports each finger lift to a listener as x and y fractions of the view's
 * size, so listeners get positions that don't depend on pixel size.
 */
package com.soldebex.wallets.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An ImageView that reports taps with their position as fractions of its size. */
public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener onPhotoTapListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onPhotoTapListener != null) {
            // Math.max(1, ...) avoids dividing by zero before layout; x 270 on a 540 px wide view
            // gives 0.5.
            onPhotoTapListener.onPhotoTap(this, event.getX() / Math.max(1, getWidth()),
                    event.getY() / Math.max(1, getHeight()));
        }
        // Always returning true keeps the whole gesture here, and the image view's own touch
        // handling never runs.
        return true;
    }
}
