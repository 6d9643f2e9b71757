/*
 * Switches a placeholder between a progress bar and a load-failed panel with an icon, details text
 * and a reload button. The constructor inflates view_load_failed into itself, wires the reload
 * click and reads XML attributes, which onFinishInflate then applies. Callers move it between
 * states with loading, loadFailed and loadSuccess. They receive retry taps through
 * setReloadClickListener.
 */
package com.soldebex.wallets.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.util.NetworkMonitor;
import com.soldebex.wallets.util.ToastUtils;

public class LoadingView extends RelativeLayout {
    private TextView mTvReload;
    private ConstraintLayout mClLoadFailed;
    private TextView mTvDetails;
    private ImageView mIvLoadFailed;
    private Drawable iconDrawable;
    private String details;
    private String text;
    private ProgressBar progressBar;

    /**
     * Holds the caller's retry handler. It stays null until setReloadClickListener is called, and
     * until then reload taps only run the network check.
     */
    private OnClickListener listener;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_load_failed, this);
        mTvReload = view.findViewById(R.id.tv_reload);
        mTvDetails = view.findViewById(R.id.tv_details);
        mIvLoadFailed = view.findViewById(R.id.iv_load_failed);
        mClLoadFailed = view.findViewById(R.id.cl_load_failed);
        progressBar = view.findViewById(R.id.progress_bar);
        mTvReload.setOnClickListener(v -> {
            // With no network a toast is shown and the view stays in its failed state, so neither
            // loading() nor the listener runs.
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                ToastUtils.showToast(getContext(), R.string.no_network_connection);
                return;
            }
            if (listener != null) {
                // loading() runs before the listener, so a loadFailed() called synchronously
                // from the listener stays shown.
                loading();
                listener.onClick(v);
            }
        });
        // Attribute values are only stored here. onFinishInflate applies them, and an unset
        // attribute leaves the layout's own text or icon in place.
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.MineLineView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                // Indexes 0, 1 and 2 of the styleable array fill details, iconDrawable and text.
                // Any other index is ignored.
                case 0:
                    details = typedArray.getString(index);
                    break;
                case 1:
                    iconDrawable = typedArray.getDrawable(index);
                    break;
                case 2:
                    text = typedArray.getString(index);
                    break;
            }
        }
        // recycle returns the array to the system for reuse, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    public void loadFailed() {
        // loadSuccess hides only the container, so the container must be made visible again here
        // along with each failed part.
        mClLoadFailed.setVisibility(VISIBLE);
        mTvReload.setVisibility(VISIBLE);
        mIvLoadFailed.setVisibility(VISIBLE);
        mTvDetails.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void loadSuccess() {
        // Only the container is hidden. Its children keep their own visibility, which is why
        // loadFailed sets each of them explicitly.
        mClLoadFailed.setVisibility(GONE);
    }

    public void loading() {
        // Hides the failed parts and shows the progress bar, but leaves the container's own
        // visibility untouched.
        mTvReload.setVisibility(GONE);
        mIvLoadFailed.setVisibility(GONE);
        mTvDetails.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each value overrides the layout only when it was set, so a missing icon or empty string
        // keeps the layout's default.
        if (iconDrawable != null) {
            mIvLoadFailed.setImageDrawable(iconDrawable);
        }
        if (!TextUtils.isEmpty(text)) {
            mTvReload.setText(text);
        }
        if (!TextUtils.isEmpty(details)) {
            mTvDetails.setText(details);
        }
    }

    public void setReloadClickListener(OnClickListener l) {
        listener = l;
    }
}
