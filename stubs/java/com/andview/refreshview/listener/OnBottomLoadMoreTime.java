// Stand-in for the XRefreshView library: tells XRefreshView whether its content is at the bottom.
package com.andview.refreshview.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
