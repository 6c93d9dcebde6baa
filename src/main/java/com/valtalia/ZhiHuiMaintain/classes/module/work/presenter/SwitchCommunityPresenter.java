/*
 * Shows the community list as tappable rows in a LinearLayout, marks the currently selected
 * community, and on a tap stores the choice and returns it to the calling screen. The constructor
 * starts rendering straight away: with a list it calls initData, and with null it only reports an
 * empty view. initData inflates one row per community and attaches a click handler that resets
 * every row through updateCheckBoxState before highlighting the tapped one. The context must be a
 * SwitchCommunityActivity, since the handler casts it to set the result and finish.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SwitchCommunityActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISwitchCommunityView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISwitchCommunityPresenter;

import java.util.ArrayList;

public class SwitchCommunityPresenter extends BasePresenterCompl implements ISwitchCommunityPresenter {

    private Context context;

    private LinearLayout content;

    private String communityId;

    private ArrayList<CommunitysBean> communityList;

    private ISwitchCommunityView iSwitchCommunityView;

    public SwitchCommunityPresenter(Context context, ISwitchCommunityView iSwitchCommunityView, LinearLayout content, String communityId, ArrayList<CommunitysBean> communityList) {
        this.context = context;
        this.content = content;
        this.iSwitchCommunityView = iSwitchCommunityView;
        this.communityId = communityId;
        this.communityList = communityList;
        // A null list never reaches initData, which would fail on communityList.size(); instead
        // the view receives null so it can show its empty state.
        if (communityList != null) {
            initData(content, communityList);
        } else {
            iSwitchCommunityView.showEmptyView(null);
        }
    }

    @Override
    public void initData(LinearLayout content, ArrayList<CommunitysBean> communityList) {
        content.removeAllViews();
        // The view gets the list itself, empty or not, before any row is added, so the view
        // decides what counts as empty.
        iSwitchCommunityView.showEmptyView(communityList);

        for (int i = 0; i < communityList.size(); i++) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.community_item, null);
            RelativeLayout rv_hch = (RelativeLayout) contentView.findViewById(R.id.rv_hch);
            final TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            final ImageView img_choose = (ImageView) contentView.findViewById(R.id.img_choose);
            final CommunitysBean bean = communityList.get(i);
            tv_name.setText(bean.getName());
            // Only a non-empty communityId can pre-select a row. A row is highlighted when its id
            // equals communityId, so with duplicate ids every matching row is highlighted.
            if (communityId != null && !StringUtil.isEmpty(communityId)) {
                if (communityId.equals(bean.getId())) {
                    img_choose.setVisibility(View.VISIBLE);
                    img_choose.setImageResource(R.drawable.ico_selceted);
                    rv_hch.setBackgroundResource(R.drawable.bg_switch_hch_select);
                    tv_name.setTextColor(Color.parseColor("#ffffff"));
                }

            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting all rows first leaves a single highlighted row; without it, a
                    // highlight set during rendering or by an earlier tap would stay visible.
                    updateCheckBoxState(content);
                    img_choose.setVisibility(View.VISIBLE);
                    img_choose.setImageResource(R.drawable.ico_selceted);
                    rv_hch.setBackgroundResource(R.drawable.bg_switch_hch_select);
                    tv_name.setTextColor(Color.parseColor("#ffffff"));
                    // The chosen community is stored as JSON under a fixed preferences key, so the
                    // choice persists beyond this screen, and it is also returned in the result
                    // Intent under "bean".
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_zhujiang_community", new Gson().toJson(bean));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    ((SwitchCommunityActivity) context).setResult(100, intent);
                    ((SwitchCommunityActivity) context).finish();
                }
            });
            content.addView(contentView);

        }
    }

    /**
     * Assumes every child of content was inflated from community_item, because it casts and uses
     * img_choose, rv_hch and tv_name on each child; initData clears the container before adding
     * rows, which keeps this true.
     */
    private void updateCheckBoxState(LinearLayout content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            ImageView image = (ImageView) content.getChildAt(i).findViewById(R.id.img_choose);
            image.setVisibility(View.GONE);
            RelativeLayout rv_hch = (RelativeLayout) content.getChildAt(i).findViewById(R.id.rv_hch);
            TextView tv_name = (TextView) content.getChildAt(i).findViewById(R.id.tv_name);
            rv_hch.setBackgroundResource(R.drawable.bg_switch_hch_normal);
            tv_name.setTextColor(Color.parseColor("#008dd2"));
        }
    }

    @Override
    public void showEmptyView(int requestCode) {

    }

    @Override
    public void showErrorMsg(int requestCode, ErrorBean errorBean) {

    }
}
