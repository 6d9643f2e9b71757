// Stand-in for SmartRefreshLayout 1.1.0 (not served here): the states of a layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
