// Stand-in for the SmartRefreshLayout library: the layout type handed to OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
