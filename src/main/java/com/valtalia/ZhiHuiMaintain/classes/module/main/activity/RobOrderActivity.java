/*
 * Shows the grab-order list and toggles between the list and an empty-data label.
 * initPresenterComple builds a RobOrderPresenter from the selected community id and the content
 * container, hands it the refresh view, and then starts the first refresh. The presenter reports
 * back through the IRobOrderView callbacks: initNodata switches visibility, getparameter supplies
 * the JSON body for each page, and showMsg shows a toast and closes the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRobOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.RobOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRobOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_rob_order)
public class RobOrderActivity extends BaseActivity implements IRobOrderView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;
    IRobOrderPresenter iRobOrderPresenter;
    /**
     * Stays null when there is no community bean or its id is empty, and is passed to the
     * presenter in either state.
     */
    private String communityId;

    @Override
    public void initPresenterComple() {
        CommunitysBean communitysBean = getCommunityBean();
        if (communitysBean != null && !StringUtil.isEmpty(communitysBean.getId())) {
            communityId = communitysBean.getId();
        }
        // The presenter is built and given the refresh view before startRefresh is called, so the
        // first refresh runs against a configured presenter.
        iRobOrderPresenter = new RobOrderPresenter(this, this, communityId, content);
        iRobOrderPresenter.initXrfreshView(xrefresh);
        xrefresh.startRefresh();
    }

    @Override
    public void initView() {
        id_title.setText("抢单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void initNodata( ArrayList<MineWorkOrderBean.RowBean> mRowBeans) {
        // A null list and an empty list are treated alike: the content is hidden and the no-data
        // label is shown.
        if (mRowBeans != null && mRowBeans.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public String getparameter(int page) {
        // Builds the paging request for one page with a fixed page size of 10 and serialises it
        // with Gson. For example, page 3 gives a VersionPage with pageNum "3" and pageSize "10".
        VersionPage mVersionPage = new VersionPage();
        mVersionPage.setPageNum("" + page);
        mVersionPage.setPageSize("" + 10);
        Gson gson = new Gson();
        return gson.toJson(mVersionPage);
    }

    @Override
    public void showMsg(String message) {
        // Every message the presenter reports also closes the screen, so showMsg is not only for
        // non-fatal notices.
        ToastUtil.show(this, message);
        finish();
    }
}
