/*
 * Presenter for a chat management detail screen. It sends the title back tap to the view and tells
 * whether a sticky-header list is scrolled fully to its top or its bottom edge. The other
 * interface methods have empty bodies.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.stickyListView.StickyListHeadersListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IChatManageDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ChatManageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IChatManageDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatManageDetailPresenter extends BasePresenterCompl implements IChatManageDetailPresenter {

    /**
     * The item count that isRefreshBottom compares with, to recognise the last position.
     */
    private int mTotalItemCount;

    IChatManageDetailView iChatManageDetailView;

    private List<ChatManageBean> list = new ArrayList<ChatManageBean>();

    private int seclect = 0;

    public ChatManageDetailPresenter(IChatManageDetailView iChatManageDetailView) {
        this.iChatManageDetailView = iChatManageDetailView;
    }

    @Override
    public void onClick(View v) {
        // Only the title back icon is handled, and it calls the view's back.
        switch (v.getId()) {
        case R.id.title_back_iv:
            iChatManageDetailView.back();
            break;
        default:
            break;
        }
    }

    @Override
    public void initXrfreshView() {

    }

    @Override
    public boolean isRefresh(StickyListHeadersListView realListView) {
        // Returns true only when adapter position 0 is first on screen and its child's top is at
        // or below the list's top edge. If no child is present it returns false.
        int index=realListView.getFirstVisiblePosition();
        View v = realListView.getListChildAt(0);
        if (index==0) {
            if (v!=null) {
                return (v.getTop() >= 0);
            }
        }
        return false;
    }

    @Override
    public boolean isRefreshBottom(StickyListHeadersListView realListView) {
        // Returns true when the final item is visible and that child's bottom plus the bottom
        // padding fits within the measured height. For example, a bottom of 980 plus 20 padding
        // within a height of 1000 passes.
        int lastVisibleItem = realListView.getLastVisiblePosition();
        if (lastVisibleItem == mTotalItemCount - 1) {
            View itemView = realListView.getListChildAt(realListView.getListChildCount() - 1);
            if (itemView!=null) {
                return itemView.getBottom() + realListView.getPaddingBottom() <= realListView.getMeasuredHeight();
            }
        }
        return false;
    }

    @Override
    public void initStickyView(StickyListHeadersListView realListView, Context mContext) {

    }

    @Override
    public void initRreshView(XRefreshView xrefreshview, Context mContext) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }
}
