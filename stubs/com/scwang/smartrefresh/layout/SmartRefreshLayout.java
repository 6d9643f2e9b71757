// Stand-in for SmartRefreshLayout 1.1.0 (not served here): hosts its content child between a header and a footer; a pull down past the header refreshes, a pull up or scrolling to the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Offsets change at once with no animation, unlike the library, which animates the header and
 * content into place.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;
    private boolean mHeaderTranslationContent = true;
    private final int mTouchSlop;
    private float mDownY;
    private int mDragOffset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // As the library: children that are headers or footers take those places, the other is the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else {
                // A later plain child replaces the earlier one here; the library throws when the
                // layout has more than three children.
                mContent = child;
            }
        }
        if (mHeader == null && sHeaderCreator != null) {
            // onInitialized is never called on the header or footer here, unlike the library.
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Scrolled to the end loads more (scroll listeners exist from API 23; before that, pulling up does).
        // RecyclerView reports its scrolls to scroll listeners only (onScrollChanged gets no change).
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (mContent != null && Build.VERSION.SDK_INT >= 23) {
            mContent.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY && !v.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = mContent == null ? 0 : mContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int headerHeight = height(mHeader);
        int offset = mDragOffset;
        if (mState == RefreshState.Refreshing) {
            offset = headerHeight;
        } else if (mState == RefreshState.Loading) {
            offset = -height(mFooter);
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l - left - getPaddingRight();
        int contentBottom = top + (mContent == null ? 0 : mContent.getMeasuredHeight());
        int contentOffset = offset > 0 && !mHeaderTranslationContent ? 0 : offset;
        if (mContent != null) {
            mContent.layout(left, top + contentOffset, left + width, contentBottom + contentOffset);
        }
        if (mHeader != null) {
            mHeader.getView().layout(left, top + offset - headerHeight, left + width, top + offset);
        }
        if (mFooter != null) {
            mFooter.getView().layout(left, contentBottom + offset, left + width, contentBottom + offset + height(mFooter));
        }
    }

    private static int height(RefreshInternal part) {
        return part == null ? 0 : part.getView().getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mState == RefreshState.None && mContent != null) {
            float dy = event.getY() - mDownY;
            return dy > mTouchSlop && mRefreshListener != null && !mContent.canScrollVertically(-1)
                    || -dy > mTouchSlop && mLoadMoreListener != null && !mContent.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - mDownY) / 2;
                // Headers and footers are never told of the drag through onMoving, which the
                // library calls as the content moves.
                mDragOffset = dy > 0 ? (mRefreshListener != null ? dy : 0) : (mLoadMoreListener != null ? dy : 0);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDragOffset;
                mDragOffset = 0;
                if (drag > 0 && drag >= height(mHeader)) {
                    autoRefresh();
                } else if (drag < 0 && -drag >= height(mFooter)) {
                    startLoadMore();
                }
                requestLayout();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only None, Refreshing and Loading are reported; drags pass through no states here, whereas
     * the library reports pulling and releasing states to the header and footer.
     */
    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
        requestLayout();
    }

    private void startLoadMore() {
        if (mState != RefreshState.None || mLoadMoreListener == null || mNoMoreData) {
            return;
        }
        setState(RefreshState.Loading);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, height(mFooter), height(mFooter));
        }
        mLoadMoreListener.onLoadMore(this);
    }

    /** Starts a refresh (a new refresh clears "no more data"); false while one is running. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        setNoMoreData(false);
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, height(mHeader), height(mHeader));
        }
        // As in the library, the listener runs once the header is down, not within this call.
        post(() -> {
            if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            if (mHeader != null) {
                // The delay this returns is ignored and the layout closes at once; the library
                // waits that long before closing.
                mHeader.onFinish(this, true);
            }
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            if (mFooter != null) {
                mFooter.onFinish(this, true);
            }
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore();
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
            mFooter.onStateChanged(this, mState, mState);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mHeaderTranslationContent = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }
}
