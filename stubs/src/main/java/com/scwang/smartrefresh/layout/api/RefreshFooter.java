// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a view shown below the list while more is loading.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
