/*
 * Drives the backlog screen by requesting task types, name-filtered pages of tasks and the
 * community list from the server, then handing parsed results to the IBacklogView. Each request is
 * built with getParameter, given headers by AddRequestHeader and sent by OKHttpImple, and every
 * response comes back through onCall, where the numeric id picks the parser. The page counter is
 * shared by the pull-to-refresh listener and onCall, and it decides whether a page replaces the
 * list or extends it. For a chosen task, the presenter downloads pending inspection records and
 * stores new ones in the greenDAO table. It then opens CruiseTaskActivity, either with a stored
 * record or in online mode.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IBacklogView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BackLogTypeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BacklogBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IBacklogPresenter;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BacklogPresenter extends BasePresenterCompl implements IBacklogPresenter {
    /**
     * Task-type request, id 300041, sent by getBacklogType; onBefore shows no loading indicator
     * for it.
     */
    @Id(300041)
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String get_backlog_type = "/flow/app/myTaskTypeList";

    /**
     * Task-list request, id 300015; getBacklogList replaces this path on every call to add the
     * name filter.
     */
    @Id(300015)
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String getBacklogList = "/cyberway-msf-ms/api/task/list?status=0";
    private List<BacklogBean.Rows> data_list = new ArrayList<>();

    /**
     * Community request, id 1005, sent as GET with companyId; no loading indicator is shown for
     * it.
     */
    @Id(1005)
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    private String community_list = "/cyberway-property-resource/api/estate/community/list";

    /**
     * Page number, starting at 1: onRefresh resets it to 1 and onLoadMore increments it. onCall
     * then replaces the list for page 1 and appends for any later page.
     */
    private int page = 1;
    IBacklogView iBacklogView;
    private Context context;
    XRefreshView xRefreshView;
    private String mWorkType;
    /**
     * taskId, userId and communityId are saved by getCruiseAllTaskList and read back when the id
     * 1006 response arrives. A second call before the first reply therefore changes the values the
     * first reply will use.
     */
    private String taskId;
    private String userId;
    private String communityId;

    public BacklogPresenter(IBacklogView iBacklogView, Context context) {
        this.iBacklogView = iBacklogView;
        this.context = context;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iBacklogView.showErroeMsg(bean.getErrorMessage());
    }

    /**
     * Must run before any request finishes, because onAfter calls stopRefresh and stopLoadMore on
     * this view for every response id. Pull-up loading starts enabled, and onCall turns it off
     * when a page comes back short.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 with page size 10, so onCall replaces the list instead of
            // appending.
            page = 1;
            getBacklogList(iBacklogView.getTaskData(page + "", "10"),iBacklogView.getName());
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page advances before the request is sent, so onCall sees the new value and
            // appends; after pages 1 and 2, this sends page 3.
            page++;
            getBacklogList(iBacklogView.getTaskData(page + "", "10"),iBacklogView.getName());
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

    };

    @Override
    public void getBacklogType() {
        Parameter parameter = getParameter(300041, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getBacklogList(String body, String name) {
        // The path is rebuilt from the fixed prefix before the id 300015 request is built, so a
        // name from an earlier search is never carried into the next one.
        getBacklogList = "/cyberway-msf-ms/api/task/list?status=0&name="+name;
        Parameter parameter = getParameter(300015, this);
        // The JSON body comes already serialized from the view's getTaskData and goes out as a
        // single "body" parameter.
        parameter.addBodyParameter("body", body);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //获取楼盘
    @Override
    public void communityList(String companyId) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("companyId", companyId);
        OKHttpImple.getInstance().execute(parameter);
    }

    //获取未做巡检
    @Override
    public void getCruiseAllTaskList(String communityId, String taskId, String cruiseInfo, String userId) {
        this.taskId = taskId;
        this.communityId = communityId;
        this.userId = userId;
        // Id 1006 requests the inspection records; taskIds is added only when taskId has text.
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        if (!StringUtil.isEmpty(taskId)) {
            parameter.addBodyParameter("taskIds", taskId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The cast assumes that every id handled here returns its body as a String.
        String beanString = (String) bean.getBean();

        // Any exception from parsing, the view or the database ends handling of this response with
        // no further action.
        try {
            if (bean.getId() == 300015 && !StringUtil.isEmpty(beanString)) {
                String result = bean.getBean().toString();
                if (!StringUtil.isEmpty(result)) {

                    Gson gson = new Gson();
                    Type type3 = new TypeToken<BacklogBean>() {
                    }.getType();
                    BacklogBean backlogBean = gson.fromJson(result, type3);
                    if (backlogBean != null) {
                        List<BacklogBean.Rows> rows = backlogBean.getRows();
                        if (rows != null) {
                            // With a page size of 10, a full page of 10 rows keeps load-more on;
                            // fewer rows disable it.
                            if (rows.size() >= 10) {
                                xRefreshView.setPullLoadEnable(true);
                            } else {
                                xRefreshView.setPullLoadEnable(false);
                            }
                            // page still holds the value set by the listener that sent this
                            // request, so page 1 replaces the list and any later page is appended.
                            if (page == 1) {
                                iBacklogView.updateData(rows);
                            } else {
                                iBacklogView.loadMoreData(rows);
                            }
                        }

                    }
                }
            }
            if (bean.getId() == 300041 && !StringUtil.isEmpty(beanString)) {
                String resultList = (String) bean.getBean();
                Gson gson = new Gson();
                Type type = new TypeToken<List<BackLogTypeBean>>() {
                }.getType();
                List<BackLogTypeBean> list = gson.fromJson(resultList, type);


            }
            if (bean.getId() == 1005 && !StringUtil.isEmpty(beanString)) {

                String resultList = (String) bean.getBean();
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<CommunitysBean>>() {
                }.getType();
                ArrayList<CommunitysBean> list = gson.fromJson(resultList, type);

                // The community picker is filled only for a non-empty list; a null or empty result
                // leaves the view unchanged.
                if (list != null) {
                    if (list.size() > 0) {
                        iBacklogView.fillCommunity(list);
                    }
                }


            }


            // Each record with workType "1" or "2" gets the saved community and user, and it is
            // inserted only if no row with the same id exists, so repeated fetches add no
            // duplicates. After that, a non-empty taskId opens the task, while an empty taskId
            // opens nothing.
            if (bean.getId() == 1006) {
                String inspectionList = (String) bean.getBean();
                if (!StringUtil.isEmpty(inspectionList)) {
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<ArrayList<InspectionBean>>() {
                    }.getType();
                    ArrayList<InspectionBean> list2 = gson2.fromJson(inspectionList, type2);
                    if (list2 != null) {
                        if (list2.size() > 0) {

                            for (int i = 0; i < list2.size(); i++) {
                                InspectionBean inspectionBean = list2.get(i);
                                if (inspectionBean != null) {
                                    if (!StringUtil.isEmpty(inspectionBean.getWorkType())) {
                                        if (inspectionBean.getWorkType().equals("1") || inspectionBean.getWorkType().equals("2")) {


                                            if (inspectionBean != null) {
                                                inspectionBean.setCommunityId(communityId);
                                                inspectionBean.setUserId(userId);
                                                inspectionBean.setWorkType(inspectionBean.getWorkType());

                                                InspectionBeanDao inspectionBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
                                                if (!isDataBaseExit(inspectionBean.getId())) {
                                                    inspectionBeanDao.insert(inspectionBean);
                                                }


                                            }


                                        }
                                    }

                                }


                            }

                            // For example, taskId "A" with a first record of workType "2" calls
                            // isExitDatas("A", "2"). If that record's workType is empty, the task
                            // opens online directly.
                            if (!StringUtil.isEmpty(taskId) && !StringUtil.isEmpty(list2.get(0).getWorkType())) {
                                isExitDatas(taskId, list2.get(0).getWorkType());
                            } else if (!StringUtil.isEmpty(taskId)) {
                                getToExcuteTask(taskId);
                            }


                        } else if (!StringUtil.isEmpty(taskId)) {
                            getToExcuteTask(taskId);
                        }

                    }
                } else {

                    if (!StringUtil.isEmpty(taskId)) {
                        getToExcuteTask(taskId);
                    }

                }


            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the task-list and inspection requests show the loading indicator.
        if (id != 300041 && id != 1005) {
            iBacklogView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls run after every request id, including the type and community lookups, so
        // any finished response ends an active refresh or load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iBacklogView.onRequestEnd();
    }

    //去查询某个维修单号是不是存在
    @Override
    public void isExitData(String id) {
        List<InspectionBean> s = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder()
                .where(InspectionBeanDao.Properties.Id.eq(id))
                .list();
        if (s != null) {
            if (s.size() > 0) {
                InspectionBean inspectionBean = s.get(0);
                if (inspectionBean != null && ("1".equals(inspectionBean.getWorkType()) || "2".equals(inspectionBean.getWorkType()))) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, CruiseTaskActivity.class);
                    bundle.putString("id", inspectionBean.getId());
                    bundle.putSerializable("InspectionBean", inspectionBean);
                    bundle.putBoolean("isUnderline", true);
                    bundle.putString("isHide", "0");
                    bundle.putString("mWorkType", inspectionBean.getWorkType());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {
                    getToExcuteTask(id);

                }


            } else {
                getToExcuteTask(id);
            }
        } else {
            getToExcuteTask(id);
        }
    }

    //去查询某个维修单号是不是存在
    public void isExitDatas(String id, String workType) {
        // Unlike isExitData, this needs both id and workType to match, and any match opens. The
        // given workType is passed instead of the stored one.
        List<InspectionBean> s = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder()
                .where(InspectionBeanDao.Properties.Id.eq(id), InspectionBeanDao.Properties.WorkType.eq(workType))
                .list();
        if (s != null) {
            if (s.size() > 0) {
                InspectionBean inspectionBean = s.get(0);
                if (inspectionBean != null) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, CruiseTaskActivity.class);
                    bundle.putString("id", inspectionBean.getId());
                    bundle.putSerializable("InspectionBean", inspectionBean);
                    bundle.putBoolean("isUnderline", true);
                    bundle.putString("isHide", "0");
                    bundle.putString("mWorkType", workType);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }


            } else {
                getToExcuteTask(id);
            }
        } else {
            getToExcuteTask(id);
        }
    }

    //去获取未做巡检任务
    public void getAllunlIneData(String taskId) {
        // Both keys combine community id and user id from the view; for community "c1" and user
        // "u1", the first key is "sp_inspection_id" + "c1u1". The two stored values are joined as
        // cruiseInfo.
        String inspectionId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_inspection_id" + iBacklogView.getCid() + iBacklogView.getUserId_2());
        String inspectionId2 = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_cruise_id" + iBacklogView.getCid() + iBacklogView.getUserId_2());
        String cruiseInfo = inspectionId + inspectionId2;
        getCruiseAllTaskList(iBacklogView.getCid(), taskId, cruiseInfo, iBacklogView.getUserId_2());
    }

    public boolean isDataBaseExit(final String id) {

        // Returns true when at least one row with this id is stored; onCall uses this to skip
        // duplicate inserts.
        List<InspectionBean> datas = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder()
                .where(InspectionBeanDao.Properties.Id.eq(id))
                .list();
        if (datas != null) {
            if (datas.size() > 0) {
                return true;
            } else {

                return false;
            }
        } else {
            return false;

        }
    }


    //如果未做巡检或者维修任务 跳转到执行页面
    public void getToExcuteTask(String id) {
        // Online launch with state "10", isUnderline false, backlog true and isHide "1", which are
        // the opposite flags of the stored-record launches. No InspectionBean is passed, only the
        // id.
        Intent intent = new Intent(context, CruiseTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("state", "10");
        bundle.putBoolean("isUnderline", false);
        bundle.putBoolean("backlog", true);
        bundle.putString("isHide", "1");
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Reads the saved user JSON and returns the employee's companyId. Missing saved info, a null
     * bean, a null employeeVo or an empty id each yield "", and malformed JSON makes Gson throw
     * out of this method.
     */
    public String getCompanyId() {
        String isUserLogin = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(isUserLogin)) {
            Gson gson = new Gson();
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean userInfoMsgBean = gson.fromJson(isUserLogin, type);
            if (userInfoMsgBean != null) {
                UserInfoMsgBean.EmployeeVo employeeVo1 = userInfoMsgBean.getEmployeeVo();
                if (employeeVo1 != null) {
                    if (!StringUtil.isEmpty(employeeVo1.getCompanyId())) {
                        return employeeVo1.getCompanyId();
                    } else {
                        return "";
                    }

                }

            }
        }
        return "";

    }
}
