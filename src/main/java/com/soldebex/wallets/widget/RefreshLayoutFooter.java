/*
 * Serves as the load-more footer for a SmartRefreshLayout: a progress bar shows while loading and
 * a text line once no more data is left. All three constructors inflate view_refresh_footer
 * through initView. The layout calls setNoMoreData and onStateChanged, and the mNoMoreData flag
 * they share decides which of the two views is shown. Drag, release and color callbacks are empty,
 * so the footer does not animate with the pull.
 */
package com.soldebex.wallets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshLayoutFooter extends LinearLayout implements RefreshFooter {
    private TextView mTvDes;
    /**
     * Only setNoMoreData sets this flag, and onStateChanged reads it on every state change.
     */
    private boolean mNoMoreData = false;
    private ProgressBar mProgressBar;

    public RefreshLayoutFooter(Context context) {
        super(context);
        initView(context);
    }

    public RefreshLayoutFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshLayoutFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, this);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mTvDes = view.findViewById(R.id.tv_des);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 500 for both success and failure. This is the number of milliseconds the layout
        // waits after loading finishes before it closes the footer.
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The old and new states are ignored and only mNoMoreData decides. INVISIBLE keeps each
        // view's space, so the footer height does not change between the two modes.
        if (mNoMoreData) {
            mTvDes.setVisibility(VISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
        } else {
            mTvDes.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a real change, so repeated calls with the same value do nothing. It shows
        // or hides the text alone, and the progress bar is updated on the next onStateChanged.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTvDes.setVisibility(VISIBLE);
            } else {
                mTvDes.setVisibility(GONE);
            }
        }
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
