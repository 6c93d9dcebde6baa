/*
 * Lets the user pick the current project from all known communities, with a filter on the name.
 * initPresenterComple reads the full community list and the current community's id from inherited
 * getters and hands them, together with the content layout, to SwitchCommunityPresenter, which
 * fills the list. search filters the full list by a substring of the entered name and passes the
 * result back to the presenter's initData. showEmptyView is the view callback that toggles the
 * no-data label.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISwitchCommunityView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.SwitchCommunityPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISwitchCommunityPresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_switch_community)
public class SwitchCommunityActivity extends BaseActivity implements ISwitchCommunityView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Click
    @Id(R.id.bt_search)
    private Button bt_search;

    private ISwitchCommunityPresenter iSwitchCommunityPresenter;
    /**
     * Stays null when no current community is set, and is passed to the presenter as it is.
     */
    private String communityId;
    private ArrayList<CommunitysBean> communities;
    /**
     * Reusable buffer for search hits; it is cleared at the start of each filtered search so
     * earlier matches do not pile up.
     */
    private ArrayList<CommunitysBean> lists = new ArrayList<>();


    @Override
    public void initView() {
        id_title.setText("切换项目");
    }

    @Override
    public void initPresenterComple() {
        communities = getAllCommunityBean();
        CommunitysBean cm = getCommunityBean();
        if (cm != null) {
            communityId = cm.getId();
        }
        // This has to run before any search, since search calls the presenter through this field.
        iSwitchCommunityPresenter = new SwitchCommunityPresenter(this, this, content, communityId, communities);
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean show) {
        if (show)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<CommunitysBean> lists) {
        // Null and empty lists both show the no-data label in place of the content layout.
        if (lists == null || lists.size() <= 0) {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_search:
                search();
                break;

        }
    }

    private void search() {
        String key = edt_name.getText().toString().trim();
        // A blank or whitespace-only key restores the full, unfiltered list.
        if (StringUtil.isEmpty(key)) {
            iSwitchCommunityPresenter.initData(content, communities);
        } else {
            // With no community list there is nothing to filter, so the displayed list is left as
            // it was.
            if (communities == null) {
                return;
            }
            lists.clear();
            for (int i = 0; i < communities.size(); i++) {
                // Matching is a case-sensitive substring test on the name and skips empty names;
                // for example, key "Park" keeps "North Park" but not "parkside".
                if (!StringUtil.isEmpty(communities.get(i).getName())&&communities.get(i).getName().contains(key)) {
                    lists.add(communities.get(i));
                }
            }
            iSwitchCommunityPresenter.initData(content, lists);
        }
    }
}
