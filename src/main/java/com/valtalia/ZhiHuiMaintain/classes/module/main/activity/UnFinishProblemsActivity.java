/*
 * Shows a list of unfinished work orders passed in by the caller, one inflated row per order, with
 * no network call of its own. initView reads the serialized list from the launching intent's
 * extras under "beans" and hands it to setData. setData fills each row and appends it to the
 * content container. Tapping a row opens MyWordOrderDetailActivity for that order, and the
 * title-bar menu button closes the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.UnFinishProblemsView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IUnFinishProblemsPresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_un_finish_problems)
public class UnFinishProblemsActivity extends BaseActivity implements UnFinishProblemsView {

    @Id(R.id.id_title)
    private TextView mTitle;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout ll_content;
    @Id(R.id.no_data)
    private TextView no_data;
    private IUnFinishProblemsPresenter iUnFinishProblemsPresenter;
    private String id;
    /**
     * Set only from the intent extras in initView. It stays null when the extras or the "beans"
     * entry are missing, and then no rows are built.
     */
    private ArrayList<CruiseItemDetailBean.FinishMaintainForms> unFinishMaintainForms;

    @Override
    public void initView() {
        mTitle.setText("未完成工单");
        Bundle bundle = getIntent().getExtras();
        // With no extras or no list, the screen keeps just its title and adds no rows.
        if(bundle != null){
            unFinishMaintainForms = (ArrayList<CruiseItemDetailBean.FinishMaintainForms>) bundle.getSerializable("beans");
            if(unFinishMaintainForms != null) {
                setData();
            }
        }
    }

    /**
     * Requires a non-null list. Each call appends rows after whatever the container already holds,
     * so calling it twice shows every order twice.
     */
    public void setData(){
        for(int i = 0;i<unFinishMaintainForms.size();i++){
            View item_view = LayoutInflater.from(this).inflate(R.layout.unfinish_work_item,null);
            ImageView image = (ImageView) item_view.findViewById(R.id.image);
            TextView tittle = (TextView) item_view.findViewById(R.id.tittle);
            TextView time = (TextView) item_view.findViewById(R.id.time);
            TextView status = (TextView) item_view.findViewById(R.id.status);
            TextView problem = (TextView) item_view.findViewById(R.id.problem);
            TextView zy_tv = (TextView) item_view.findViewById(R.id.zy_tv);
            View split_view = (View) item_view.findViewById(R.id.split_view);
            TextView content = (TextView) item_view.findViewById(R.id.content);
            TextView address = (TextView) item_view.findViewById(R.id.address);

            final CruiseItemDetailBean. FinishMaintainForms workerFormBean = unFinishMaintainForms.get(i);
            // Only form types "0" and "1" get a heading; any other value leaves the row title as
            // the layout defines it.
            if("0".equals(workerFormBean.getFormType())){
                tittle.setText("入户维修");
            } else if("1".equals(workerFormBean.getFormType())){
                tittle.setText("公区维修");
            }
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            // The special-matter flag is checked first and wins over the emergency level. With
            // gMOpenDay "1" and level "紧急", the badge reads 专项事宜 on bg_yiban rather than the
            // yellow background. An empty flag skips straight to the level checks.
            if (!StringUtil.isEmpty(workerFormBean.getgMOpenDay())&&(workerFormBean.getgMOpenDay().equals("true") || workerFormBean.getgMOpenDay().equals("1"))) {
                status.setBackgroundResource(R.drawable.bg_yiban);
                status.setText("专项事宜");
            } else if ("普通".equals(workerFormBean.getEmergencyLevel()) || "非紧急".equals(workerFormBean.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if ("紧急".equals(workerFormBean.getEmergencyLevel()) || "特急".equals(workerFormBean.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else {
                status.setVisibility(View.GONE);
            }
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            // The listener captures this row's own final bean, so each row opens its own order
            // whatever the loop index is at tap time.
            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(UnFinishProblemsActivity.this,MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",workerFormBean.getId());
                    bundle.putInt("type",3);
                    bundle.putString("isUnFinish","1");
                    in.putExtras(bundle);
                    startActivity(in);
                }
            });
            // The divider is hidden under the last row only: with three orders, rows 0 and 1 show
            // it and row 2 does not.
            if(i == unFinishMaintainForms.size()-1)
                split_view.setVisibility(View.GONE);
            else split_view.setVisibility(View.VISIBLE);
            ll_content.addView(item_view);
        }
    }


    @Override
    public void initPresenterComple() {

    }

    /**
     * Only the title-bar menu button is handled, and it closes the screen.
     */
    @Override
    public void onLick(View view) {
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

}
