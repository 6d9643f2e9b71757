// Stand-in for zhy base-rvadapter 3.0.3 (not served here): one item view type: its layout, which items it shows and how it binds them.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
