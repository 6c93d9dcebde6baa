package com.valtalia.ZhiHuiMaintain.classes.genneral.view.stickyListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a StickyListHeadersListView: rows as usual, plus a header view per section. Rows
 * next to each other with the same header id belong to one section.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * The header of the section that row position belongs to; convertView is an old header to
     * reuse, or null.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Id of the section of row position.
     */
    long getHeaderId(int position);
}
