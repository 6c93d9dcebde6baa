/*
 * Loads a paged list of problems for one community and status, draws each row into a supplied
 * LinearLayout, and offers a dialog for entering a return reason. The view builds the request body
 * for each page through getparameter; getOrder posts it, and the framework callbacks onCall,
 * onAfter and onFalue handle the reply, sharing curPage with the refresh listener. Rows accumulate
 * in data_list, which page 1 replaces and later pages extend, and every change redraws the whole
 * layout. initXrfreshView must be called before any reply arrives, because those callbacks stop
 * and reconfigure the stored XRefreshView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ProblemFollowView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IProblemFollowPrensenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProblemFollowPrensenter extends BasePresenterCompl implements IProblemFollowPrensenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1005)
    private String problemList = "/ic-work-form/api/app/problem/list";

    /**
     * Id 1006 is used by submitSpot; onCall has no branch for it, so its reply only reaches the
     * base class.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1006)
    private String submitSpot = "/ic-work-form/api/app/problem/detail";

    private ProblemFollowView mIProblemFollowView;
    private ICruiseTaskView iCruiseTaskView;
    private XRefreshView xRefreshView;
    private Context mContext;
    /**
     * Page number of the latest list request: 1 means replace the rows, higher means append.
     * onLoadMore raises it and onFalue lowers it again.
     */
    private int curPage = 1;
    private String mStatus;
    private String communityId;
    private Dialog returnDialog;
    private LinearLayout ll_content;
    /**
     * All rows shown so far across pages; initData redraws the layout from this list.
     */
    private ArrayList<ProblemBean.RowBean> data_list = new ArrayList<>();
    /**
     * ll_content is the container that every row view and the load-finished footer are added to;
     * communityId goes into the list query.
     */
    public ProblemFollowPrensenter(Context mContext, ProblemFollowView mIProblemFollowView, String communityId, LinearLayout ll_content) {
        this.mContext = mContext;
        this.mIProblemFollowView = mIProblemFollowView;
        this.communityId=communityId;
        this.ll_content=ll_content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void init(String mStatus, int type) {
        this.mStatus=mStatus;
    }


    @Override
    public void getOrder(String parameter) {
        // The query is added to the annotated field itself before getParameter(1005, ...) is
        // called, and onAfter or onFalue restore the base path so the next call appends to a clean
        // path. For example, communityId 12 and status 2 give
        // /ic-work-form/api/app/problem/list?communityId=12&status=2.
        problemList = problemList+ "?communityId=" + communityId+ "&status=" +mStatus;
        Parameter mParameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(mParameter);
        // The whole payload built by the view travels as one form field named body.
        mParameter.addBodyParameter("body", parameter);
        OKHttpImple.getInstance().execute(mParameter);

    }





    @Override
    public void submitSpot(String parameter) {
        Parameter mParameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(mParameter);
        mParameter.addBodyParameter("body", parameter);
        OKHttpImple.getInstance().execute(mParameter);

    }



    @Override
    public void getTaskNum(String parameter) {

    }

    @Override
    public void getUnlinelist() {

    }

    @Override
    public void getCruiseTaskList(String typeId) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both spinners are stopped whichever gesture started the request, then the path is reset
        // for the next getOrder.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        problemList = "/ic-work-form/api/app/problem/list";
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Only a failed list request on a later page rolls the counter back, so it never drops
        // below 1.
        if (id == 1005 && curPage > 1) {
            curPage--;
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        problemList = "/ic-work-form/api/app/problem/list";
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            // toString() turns the reply object into text before Gson parses it into ProblemBean.
            String result = (String) bean.getBean().toString();
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ProblemBean>() {
                }.getType();
                ProblemBean mProblemBean = gson.fromJson(result, type);
                if (mProblemBean != null) {
                    ArrayList<ProblemBean.RowBean> list = mProblemBean.getRows();
                    if (list != null && list.size() > 0) {
                        // This first switch is then overridden by updateData or loadMoreData,
                        // which use their own 10-row threshold. A first page of exactly 10 rows is
                        // set to false here, then back to true in updateData because 10 is not
                        // below 10.
                        if (list.size() > 10) {
                            xRefreshView.setPullLoadEnable(true);
                        } else {
                            xRefreshView.setPullLoadEnable(false);
                        }
                        if (curPage == 1) {
                            updateData(list);
                        } else {
                            loadMoreData(list);
                        }
                    } else {
                        // An empty later page leaves the rows and the load-more switch as they
                        // were; only an empty first page shows the no-data state.
                        if (curPage == 1) {
                            xRefreshView.setPullLoadEnable(false);
                            mIProblemFollowView.initNodata(null);
                        }
                    }
                }
            } else {
                // An empty reply body counts as no data whatever the current page is.
                mIProblemFollowView.initNodata(null);
                xRefreshView.setPullLoadEnable(false);
            }

        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {
            // Refresh always restarts from page 1, so its reply replaces data_list instead of
            // appending to it.
            curPage = 1;
            getOrder(mIProblemFollowView.getparameter(curPage));
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // curPage is raised before the request is sent and onFalue rolls it back on failure,
            // so a failed load-more asks for that page again next time.
            curPage += 1;
            getOrder(mIProblemFollowView.getparameter(curPage));
        }
    };


    /**
     * Replaces the stored rows with page 1. Fewer than 10 rows turns pull-up loading off; 10 or
     * more turns it on.
     */
    private void updateData(ArrayList<ProblemBean.RowBean> mList) {
        data_list.clear();
        if (mList != null && mList.size() > 0) {
            data_list.addAll(mList);
        }
        if (data_list.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
        initData(data_list);
    }

    /**
     * Appends a later page and redraws. A page with fewer than 10 rows, for example 4, is taken as
     * the last one, so loading is switched off and a footer is added after the redrawn rows.
     */
    private void loadMoreData(ArrayList<ProblemBean.RowBean> mList) {
        data_list.addAll(mList);
        initData(data_list);
        if (mList != null && mList.size() >= 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        }
    }




    @Override
    public void showEmptyView(int emptyId) {

    }

    @Override
    public void showErrorMsg(int ErrorId, ErrorBean bean) {

    }
    /**
     * Inflates one item per row and hands the full list to the view through initNodata. Both the
     * row and its button get the same click, which opens ProblemDetailActivity with the row id as
     * problemId.
     */
    private void initData(ArrayList<ProblemBean.RowBean> list) {
        ll_content.removeAllViews();   //清除所有的列表数据，便于重新请求数据，重新绘制界面
        mIProblemFollowView.initNodata(list);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_question_item, null);
            TextView name,batch,problem_type,questionnaire_name,distribution_time,question_number;
            question_number=  (TextView) view.findViewById(R.id.question__number);
            name=  (TextView) view.findViewById(R.id.tv_green_cruise);
            problem_type=(TextView)view.findViewById(R.id.finish_time);
            questionnaire_name=(TextView)view.findViewById(R.id.distribution_time);
            distribution_time=  (TextView) view.findViewById(R.id.urgency);
            batch=  (TextView) view.findViewById(R.id.location);
            Button btn_excute = (Button) view.findViewById(R.id.btn_excute);
            final ProblemBean.RowBean rowBean = list.get(i);
            if (rowBean != null) {
                if (!StringUtil.isEmpty(rowBean.getProblemNo())) {//问题编号
                    question_number.setText(rowBean.getProblemNo());
                }
                if (!StringUtil.isEmpty(rowBean.getCommunityName())) {//小区名称
                    name.setText(rowBean.getCommunityName());
                }
                if (!StringUtil.isEmpty(rowBean.getFormName())) {//问卷名称
                    problem_type.setText(rowBean.getFormName());
                }
                if (!StringUtil.isEmpty(rowBean.getProblemType())) {//问题类型
                    // Codes 1 to 4 map to fixed labels, with 2 and 4 sharing the same text; any
                    // other code leaves the layout's default text.
                    if(rowBean.getProblemType().equals("1")){
                        questionnaire_name.setText("基础问题");
                    }else if(rowBean.getProblemType().equals("2")){
                        questionnaire_name.setText("紧急问题");
                    }else if(rowBean.getProblemType().equals("3")){
                        questionnaire_name.setText("上报问题");
                    }else if(rowBean.getProblemType().equals("4")){
                        questionnaire_name.setText("紧急问题");
                    }

                }
                if (!StringUtil.isEmpty(rowBean.getCheckUserName())) {//审核人员
                    distribution_time.setText(rowBean.getCheckUserName());
                }
                if (!StringUtil.isEmpty(rowBean.getSubmitTime())) {//提交日期
                    batch.setText(rowBean.getSubmitTime());
                }
                // The button reads 处理 only when the current user is the handling person and the
                // status is not 9. If either value is empty, the layout's own button text stays.
                // Because handlePersonId must be non-empty, an empty result from getUserId always
                // yields 查看.
                if(!StringUtil.isEmpty(rowBean.getHandlePersonId())&&!StringUtil.isEmpty(rowBean.getStatus())){
                    if(rowBean.getHandlePersonId().equals(getUserId())&&!rowBean.getStatus().equals("9")){
                        btn_excute.setText("处理");
                    }else {
                        btn_excute.setText("查看");
                    }
                }


            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, ProblemDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("problemId", rowBean.getId());
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            });
            btn_excute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, ProblemDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("problemId", rowBean.getId());
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            });
            ll_content.addView(view);
        }
    }

    /**
     * Adds a footer after the current rows; the next initData removes it through removeAllViews.
     */
    public void loadFinish(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_finish, null);
        ll_content.addView(view);
    }
    /**
     * Shows a centred dialog 90% of the screen wide that touching outside does not close; on a
     * 1080-pixel-wide screen the window is 972 pixels.
     */
    public void showShareDialog() {
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.item_return, null);
        returnDialog = new Dialog(mContext, R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        returnDialog.setContentView(shareView, layoutParams);
        final EditText comment_content_edt = (EditText) returnDialog
                .findViewById(R.id.comment_content_edt);
        Button btn_sure = (Button) returnDialog
                .findViewById(R.id.btn_sure);
        Button btn_display = (Button) returnDialog.findViewById(R.id.btn_display);
        returnDialog.setCanceledOnTouchOutside(false);
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm closes the dialog only when a reason was typed; an empty field shows a
                // prompt and keeps the dialog open.
                if(!StringUtil.isEmpty(comment_content_edt.getText().toString())){
                    ToastUtil.show(mContext,"回退成功");
                    returnDialog.dismiss();
                }else {
                    ToastUtil.show(mContext,"请输入退回原因");
                }

            }
        });
        btn_display.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               returnDialog.dismiss();
            }
        });

        Window dialogWindow = returnDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        double d = 0.9;
        int width = 0;
        width = (int) (d * screenWidth);
        lp.width = width; // 宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        returnDialog.show();
    }
    /**
     * Reads the cached user-info JSON from shared preferences and returns the user id. It returns
     * an empty string when nothing is stored or the id is missing. initData compares the result
     * with each row's handling person.
     */
    public String getUserId(){
        String info = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if(!StringUtil.isEmpty(info)){
            Gson gson = new Gson();
            Type type = new TypeToken<UserInfoMsgBean>(){}.getType();
            UserInfoMsgBean mUserInfoMsgBean = gson.fromJson(info, type);
            if(mUserInfoMsgBean!=null&&mUserInfoMsgBean.getUserVo()!=null&&!StringUtil.isEmpty(mUserInfoMsgBean.getUserVo().getId())){
                return mUserInfoMsgBean.getUserVo().getId();
            }
        }
        return "";
    }
}
