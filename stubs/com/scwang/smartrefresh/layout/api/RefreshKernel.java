// Stand-in for SmartRefreshLayout 1.1.0 (not served here): the layout's kernel handed to headers and footers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
