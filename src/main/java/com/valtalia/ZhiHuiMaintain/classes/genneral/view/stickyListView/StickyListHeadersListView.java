/*
 * Shows each section's header twice: inside the list above the section's first row, and as a
 * floating copy pinned at the top. SectionAdapter wraps every row so that a row starting a section
 * carries its header above it. dispatchDraw, after the rows are drawn, paints the header of the
 * topmost visible row's section at the top padding edge. Both rely on startsSection, which
 * compares the header ids of neighbouring positions, and on stickyAdapter, which setAdapter sets.
 * The pinned view is kept across frames and rebuilt only when the section id changes.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view.stickyListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView whose adapter supplies a header view per section: the header is shown above the
 * first row of each section, and the header of the section at the top stays pinned there while
 * the list scrolls (pushed up by the next section's header).
 */
public class StickyListHeadersListView extends ListView {

    /**
     * The unwrapped adapter; ListView itself holds the SectionAdapter around it.
     */
    private StickyListHeadersAdapter stickyAdapter;
    private View pinnedHeader;
    /**
     * Section id that pinnedHeader was built for; reset together with it in setAdapter.
     */
    private long pinnedHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An overload, not an override, of ListView.setAdapter(ListAdapter), because the parameter
     * type differs.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        stickyAdapter = adapter;
        // Cleared so that no header built by a previous adapter is reused.
        pinnedHeader = null;
        pinnedHeaderId = Long.MIN_VALUE;
        super.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    /**
     * The row view on screen at index (0 is the topmost).
     */
    public View getListChildAt(int index) {
        return getChildAt(index);
    }

    /**
     * Number of row views on screen.
     */
    public int getListChildCount() {
        return getChildCount();
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section. With ids 1, 1, 2, positions 0 and 2 start sections.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyAdapter == null || getChildCount() == 0) {
            return;
        }
        // getFirstVisiblePosition counts ListView header views, so those are subtracted. While one
        // of them is at the top, the result is negative and no header is pinned.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (position < 0 || position >= stickyAdapter.getCount()) {
            return;
        }
        long id = stickyAdapter.getHeaderId(position);
        if (pinnedHeader == null || id != pinnedHeaderId) {
            // The old view is passed as convertView, so the adapter can rebind it instead of
            // inflating a new one.
            pinnedHeader = stickyAdapter.getHeaderView(position, pinnedHeader, this);
            pinnedHeaderId = id;
        }
        if (pinnedHeader == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Exact width inside the horizontal padding; the height is left unspecified, so the header
        // takes its natural height.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedHeader.getMeasuredHeight();
        // Laid out by hand because it is never added as a child of the list, only drawn.
        pinnedHeader.layout(0, 0, width, height);
        // The next section's first row pushes the pinned header up.
        int offset = 0;
        // Only applies when the row right under the top one begins another section.
        if (getChildCount() > 1 && position + 1 < stickyAdapter.getCount() && startsSection(position + 1)) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < height + getPaddingTop()) {
                // Example: height 60, top padding 0 and nextTop 40 give offset -20, so the header
                // rises 20 px as the next section arrives.
                offset = nextTop - height - getPaddingTop();
            }
        }
        // Save and restore keep the translate and clip from affecting later drawing.
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        canvas.clipRect(0, 0, width, height);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Wraps each row in a vertical LinearLayout that also holds the section header on the first
     * row of a section.
     */
    private class SectionAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter inner;

        SectionAdapter(StickyListHeadersAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Wrappers share the inner adapter's view types. A recycled wrapper therefore holds an
            // item view of the type the inner getView expects.
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the inner adapter, so its notifyDataSetChanged reaches the
            // ListView.
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout wrapper;
            Holder holder;
            // Reuses only wrappers built here, recognised by their Holder tag; any other view gets
            // a new wrapper.
            if (convertView instanceof LinearLayout && convertView.getTag() instanceof Holder) {
                wrapper = (LinearLayout) convertView;
                holder = (Holder) convertView.getTag();
            } else {
                wrapper = new LinearLayout(getContext());
                wrapper.setOrientation(LinearLayout.VERTICAL);
                holder = new Holder();
                wrapper.setTag(holder);
            }
            // holder.item is the item view kept from the wrapper's last use; it is null for a new
            // wrapper.
            View item = inner.getView(position, holder.item, wrapper);
            View header = null;
            if (startsSection(position)) {
                // holder.header is kept even on rows that start no section, so a later section
                // start in this wrapper can reuse it.
                header = inner.getHeaderView(position, holder.header, wrapper);
                holder.header = header;
            }
            // Cleared and rebuilt so that a recycled wrapper does not keep a header on a row that
            // starts no section.
            wrapper.removeAllViews();
            if (header != null) {
                // The returned view may still sit in a parent, and addView throws
                // IllegalStateException for a view that already has one.
                detach(header);
                wrapper.addView(header);
            }
            detach(item);
            wrapper.addView(item);
            holder.item = item;
            return wrapper;
        }

        private void detach(View v) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    private static class Holder {
        View item;
        View header;
    }
}
