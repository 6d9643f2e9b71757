/*
 * Supplies a pull-to-refresh header for a SmartRefreshLayout that only shows the static
 * view_refresh_header layout. Each constructor inflates that layout through initView. Every drag,
 * state and color callback is empty, so the header does not change while it is pulled. Its only
 * settings are the 500 ms finish delay and the translating spinner style.
 */
package com.soldebex.wallets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.soldebex.wallets.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshLayoutHeader extends LinearLayout implements RefreshHeader {


    public RefreshLayoutHeader(Context context) {
        super(context);
        initView(context);
    }

    public RefreshLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RefreshLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to the header.
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this);

    }

    /**
     * Returns 500 ms whether or not the refresh succeeded, so the header stays in view that long
     * before it closes.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        //结束数据刷新完成
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        // Returns the header itself, which is the view the refresh layout places above the
        // content.
        return this;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
