// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a view shown above the list while it refreshes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
