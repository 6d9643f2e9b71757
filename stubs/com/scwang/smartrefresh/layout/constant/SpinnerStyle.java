// Stand-in for SmartRefreshLayout 1.1.0 (not served here): how a header or footer moves.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
