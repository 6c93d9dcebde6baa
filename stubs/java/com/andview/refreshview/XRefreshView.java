// Stand-in for the XRefreshView library: a vertical container holding its content child; a pull
// down at the top calls onRefresh, a pull up at the bottom calls onLoadMore, as the enable flags allow.
package com.andview.refreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    // A pull longer than this (60dp) triggers refresh or load-more on release.
    private final float pullThreshold;

    private XRefreshViewListener listener;
    private OnTopRefreshTime topRefreshTime;
    private OnBottomLoadMoreTime bottomLoadMoreTime;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean refreshPosted;

    private float downY;
    private boolean dragging;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60dp here, whereas the library measures a pull against the height of the header
        // it draws.
        pullThreshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    // The callers only switch these off; pulls are the only trigger here.
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    // Look and feel only: the stand-in draws no header or footer and does not move the content.
    public void setMoveForHorizontal(boolean move) {
    }

    public void setPinnedContent(boolean pinned) {
    }

    public void setPinnedTime(int time) {
    }

    public void setCustomHeaderView(View header) {
    }

    public void setCustomFooterView(View footer) {
    }

    public void setOnTopRefreshTime(OnTopRefreshTime topRefreshTime) {
        this.topRefreshTime = topRefreshTime;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime bottomLoadMoreTime) {
        this.bottomLoadMoreTime = bottomLoadMoreTime;
    }

    /**
     * Refreshes as a finished pull would. Posted, so a listener set later in the same pass is used;
     * several calls in one pass give one onRefresh.
     */
    public void startRefresh() {
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshPosted = false;
                if (pullRefreshEnable) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            }
        });
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    private boolean atTop() {
        if (topRefreshTime != null) {
            return topRefreshTime.isTop();
        }
        return getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
    }

    private boolean atBottom() {
        if (bottomLoadMoreTime != null) {
            return bottomLoadMoreTime.isBottom();
        }
        return getChildCount() == 0 || !getChildAt(0).canScrollVertically(1);
    }

    private boolean canPull(float dy) {
        if (refreshing || loadingMore) {
            return false;
        }
        return (dy > touchSlop && pullRefreshEnable && atTop())
                || (dy < -touchSlop && pullLoadEnable && atBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(dy)) {
                    dragging = true;
                }
                if (dragging && dy > 0 && listener != null) {
                    listener.onHeaderMove(dy / pullThreshold, (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    release(dy);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void release(float dy) {
        if (listener == null) {
            return;
        }
        listener.onRelease(dy);
        if (dy >= pullThreshold && pullRefreshEnable) {
            refreshing = true;
            listener.onRefresh();
        } else if (dy <= -pullThreshold && pullLoadEnable) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }
}
