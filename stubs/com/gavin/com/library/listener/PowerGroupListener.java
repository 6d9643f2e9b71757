// Stand-in for StickyDecoration (com.gavin.com.library, not served here): names each item's group and makes a group's header view.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    /** The group of the item at position; null puts it in no group. */
    String getGroupName(int position);

    View getGroupView(int position);
}
