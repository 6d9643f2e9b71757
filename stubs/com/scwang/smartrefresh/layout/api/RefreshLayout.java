// Stand-in for SmartRefreshLayout 1.1.0 (not served here): the layout as its header and footer see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);
}
