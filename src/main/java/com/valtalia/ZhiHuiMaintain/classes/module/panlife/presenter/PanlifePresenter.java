/*
 * Configures a pull-to-refresh control and a sticky-header list, and fills the list with generated
 * rows grouped under shared headers. initStickyView builds the adapter over the list field. Its
 * scroll listener records the item count that isRefreshBottom compares against. The refresh
 * control asks the view for its top and bottom checks, and refresh and load-more only stop their
 * animation after a delay.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.stickyListView.StickyListHeadersListView;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.adapter.PanlifeAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.fragment.iView.IPanlifeView;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.model.PanlifeModel;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.presenter.iPresenter.IPanlifePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.SmileyHeaderView;

import java.util.ArrayList;
import java.util.List;

public class PanlifePresenter extends BasePresenterCompl implements IPanlifePresenter {
    private PanlifeAdapter adapter;
    private IPanlifeView iPanlifeView;
    /**
     * Handed to the adapter in initStickyView and appended to by initData.
     */
    private List<PanlifeModel> list = new ArrayList<>();
    /**
     * Group counter that persists across initData calls, so a second call numbers its groups 8 to
     * 14.
     */
    private int seclect;
    /**
     * Header of the current group, shared by every row added until the next group starts.
     */
    private PanlifeModel.ShoppingHead shoppingHead;
    /**
     * Last totalItemCount from onScroll. Until the first scroll it is 0, so isRefreshBottom
     * compares against -1.
     */
    private int mTotalItemCount;

    public PanlifePresenter(IPanlifeView iPanlifeView) {
        this.iPanlifeView = iPanlifeView;
    }

    @Override
    public void loginTimeOut(int reqCode) {

    }

    @Override
    public void showErrorMsg(int reqCode, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int reqCode) {

    }

    private final int mPinnedTime = 1000;

    @Override
    public void initRreshView(final XRefreshView refreshView, Context mcontext) {
        // Pull-up loading is switched off here, though a load-more listener is still registered
        // below.
        refreshView.setPullLoadEnable(false);
        refreshView.setPinnedTime(mPinnedTime);
        //设置 自定义HeaderView
        refreshView.setCustomHeaderView(new SmileyHeaderView(mcontext));
        refreshView.setCustomFooterView(new CustomerFooter(mcontext));
        //设置下拉刷新监听顶部回调
        refreshView.setOnTopRefreshTime(new OnTopRefreshTime() {

            @Override
            public boolean isTop() {
                // Both edge checks are delegated to the view rather than computed here.
                return iPanlifeView.isRefreshTop();
            }
        });
        //设置加载更多监听底部回调
        refreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                return iPanlifeView.isRefreshBottom();
            }
        });
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads nothing; a Handler on the calling thread's looper stops it after
                // 4000 ms, and load-more after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void initStickyView(StickyListHeadersListView stickyView, Context mcontext) {
        adapter = new PanlifeAdapter(mcontext,list);
        stickyView.setAdapter(adapter);
        // An empty footer 45.6 dp tall adds that much blank space under the last row.
        LinearLayout ll = new LinearLayout(mcontext);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mcontext, 45.6f)));
        stickyView.addFooterView(ll);

        //添加滚动监听
        stickyView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTotalItemCount = totalItemCount;
            }
        });
    }

    /**
     * 判断是否滑到顶部
     */
    @Override
    public boolean isRefresh(StickyListHeadersListView stickyListHeadersListView) {
        // The list counts as top only when item 0 is visible and its view is not scrolled partly
        // off. For example, a first child top of -12 gives false. With no child view it is false.
        boolean isTop = false;
        if (stickyListHeadersListView.getFirstVisiblePosition() == 0) {
            View firstVisibleChild = stickyListHeadersListView.getListChildAt(0);
            if (firstVisibleChild != null && firstVisibleChild.getTop() >= 0) {
                isTop = true;
            }
        }
        return isTop;
    }

    @Override
    public boolean isRefreshBottom(StickyListHeadersListView stickyListHeadersListView) {
        boolean isBottom=false;
        // The list counts as bottom when the last item is visible and its bottom plus the padding
        // fits within the measured height. For example, with height 800, child bottom 790 and
        // padding 10, the offset is 800, which is not greater than 800, so the result is true.
        if (stickyListHeadersListView.getLastVisiblePosition() == (mTotalItemCount - 1)) {
            View lastVisibleChild = stickyListHeadersListView.getListChildAt(stickyListHeadersListView.getListChildCount() - 1);
            if (lastVisibleChild != null) {
                int offset=lastVisibleChild.getBottom() + stickyListHeadersListView.getPaddingBottom();
                if (offset > stickyListHeadersListView.getMeasuredHeight()) {
                    isBottom=false;
                } else {
                    isBottom=true;
                }
            }
        }
        return isBottom;
    }

    @Override
    public void initData() {
        // Twenty rows with count 0 to 19. A new header starts at i = 0, 3, …, 18, giving seven
        // groups titled with numbers 1 to 7. The first six groups hold three rows each, and the
        // last holds only rows 18 and 19.
        for (int i = 0; i < 20; i++) {
            PanlifeModel panlifeModel = new PanlifeModel();
            panlifeModel.isCheck = false;
            panlifeModel.count = i;
            panlifeModel.shoppingIcon = "图片的url地址";
            if (i % 3 == 0) {
                seclect++;
                shoppingHead = new PanlifeModel.ShoppingHead();
                shoppingHead.shoppingTtitle = " 快乐家族水果店" + seclect;
                shoppingHead.seclect = seclect;
                shoppingHead.isCheck = false;
            }
            panlifeModel.shoppingHead = shoppingHead;
            list.add(panlifeModel);
        }
    }


}
