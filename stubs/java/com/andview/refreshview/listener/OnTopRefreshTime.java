// Stand-in for the XRefreshView library: tells XRefreshView whether its content is at the top.
package com.andview.refreshview.listener;

public interface OnTopRefreshTime {
    boolean isTop();
}
