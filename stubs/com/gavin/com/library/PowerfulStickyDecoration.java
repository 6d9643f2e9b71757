// Stand-in for StickyDecoration (com.gavin.com.library, not served here): draws a header view above the first item of each group; the top group's header sticks until the next one pushes it up.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final int groupHeight;
    private final boolean cacheEnable;
    private final Paint background = new Paint();
    private final SparseArray<View> cache = new SparseArray<>();

    private PowerfulStickyDecoration(Builder builder) {
        listener = builder.listener;
        groupHeight = builder.groupHeight;
        cacheEnable = builder.cacheEnable;
        background.setColor(builder.groupBackground);
    }

    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        return name != null && (position == 0 || !name.equals(listener.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstInGroup(position))) {
                continue;
            }
            String name = listener.getGroupName(position);
            if (name == null) {
                continue;
            }
            int bottom = child.getTop();
            if (i == 0) {
                bottom = Math.max(groupHeight, bottom);
                if (position + 1 < state.getItemCount() && isFirstInGroup(position + 1)) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                while (position > 0 && name.equals(listener.getGroupName(position - 1))) {
                    position--;
                }
            }
            View header = cacheEnable ? cache.get(position) : null;
            if (header == null) {
                header = listener.getGroupView(position);
                header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
                header.layout(0, 0, right - left, groupHeight);
                if (cacheEnable) {
                    cache.put(position, header);
                }
            }
            canvas.drawRect(left, bottom - groupHeight, right, bottom, background);
            canvas.save();
            canvas.translate(left, bottom - groupHeight);
            header.draw(canvas);
            canvas.restore();
        }
    }

    public static class Builder {
        private final PowerGroupListener listener;
        private int groupHeight;
        private int groupBackground;
        private boolean cacheEnable;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int groupBackground) {
            this.groupBackground = groupBackground;
            return this;
        }

        /** Keeps each header view once made. */
        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
