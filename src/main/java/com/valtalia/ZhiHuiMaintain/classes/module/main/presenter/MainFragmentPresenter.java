/*
 * Presenter for the home screen. Each public request method builds a Parameter from the id of one
 * annotated URL field, adds the shared request headers and sends it through the OKHttpImple
 * singleton. The replies come back into onCall, onFalue, onBefore and onAfter, which branch on
 * that same id. Each reply either drives the IMainFragementView (profile, backlog, unread count,
 * badge, menus, task navigation) or is cached as raw JSON in MApplication's SharedPreferences, and
 * inspection tasks are also written to the greenDAO database. Request and reply share state
 * through fields: taskId and userId for the inspection query, and the saveUserInfo path, which is
 * extended before sending and restored when its reply or failure arrives.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.BacklogActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMainFragementView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BacklogBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.Menu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMainFragementPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.ScanPopwin;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.MessageActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页表现层
 */
public class MainFragmentPresenter extends BasePresenterCompl implements IMainFragementPresenter {
    /**
     * Both permissions are checked together before scanning; onClick asks MainActivity for them
     * when they are not granted.
     */
    private static final String[] CAMERA = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    /**
     * Hosting screen; the constructor and onClick cast it to MainActivity, and showScanPopwin
     * builds the popup with it.
     */
    private Context mContent;


    //返回有未读消息的数目
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 300018)
    @Method(value = AppBaseConfig.Method.GET)
    private String hasNews = "/cyberway-msf-ms/api/message/unRead/count";

    /**
     * Profile endpoint, id 300014; onCall parses its reply as PersonInfo and passes it to
     * updateData.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 300014)
    @Method(value = AppBaseConfig.Method.POST)
    private String load_data_url = "/comm/appInterface/mgrUserInfo";//个人信息

    /**
     * Backlog endpoint, id 300015; the status filter is in the query string and the person code
     * goes in the body. It is the one id for which onBefore starts the view's loading state.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 300015)
    @Method(value = AppBaseConfig.Method.POST)
    private String getBacklogList = "/cyberway-msf-ms/api/task/list?status=0";//我的待办

    /**
     * Quick-menu endpoint, id 1005; the reply is cached per user and rendered by loadMenu or
     * loadMenus, depending on AppConfig.isNewVersion.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1005)
    @Method(value = AppBaseConfig.Method.GET)
    private String getRoleTypePrivileges = "/cyberway-msf-core/api/menu/type/tree";//首页功能快捷菜单

    private IMainFragementView iMainFragementView;
    private int page = 1;//列表页码
    private int size = 10;//每次加载的条数

    /**
     * Id 2000028; the reply is read as a JSON array of strings, and only its length reaches the
     * badge.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 2000028)
    @Method(value = AppBaseConfig.Method.POST)
    private String WORKERHANDINGFormCOUNT_URL_URL = "/cyberway-property-maintain/api/maintainApp/receiveFormNumber";//查询待办数量


    /**
     * Id 600007; onCall parses a reply to this id into Menu objects and caches it again as JSON
     * under sp_menu_key.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 600007)
    @Method(value = AppBaseConfig.Method.POST)
    private String ID_Menu_List = "/web/appmenu/list";//菜单列表

    /**
     * Base path ending in a slash. saveUserInfo appends the user id to this field, so it holds
     * base plus id until onCall or onFalue for 2000008 writes the base back.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 2000008)
    @Method(value = AppBaseConfig.Method.GET)
    private String saveUserInfo = "/cyberway-msf-user/api/user/userInfo/";//获取用户信息


    /**
     * Id 1009; the list is cached under sp_all_community, and its first entry becomes the default
     * community if none is stored.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1009)
    @Method(value = AppBaseConfig.Method.GET)
    private String community_list = "/cyberway-property-resource/api/estate/community/list";//获取所有小区


    /**
     * Id 1006; matching tasks from the reply are inserted into the InspectionBeanDao table.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1006)
    @Method(value = AppBaseConfig.Method.POST)
    private String getCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/all/list";//查询代检任务


    /**
     * Id 1010; the reply is cached raw under sp_maintain_item without parsing.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1010)
    @Method(value = AppBaseConfig.Method.POST)
    private String repairItem = "/cyberway-property-maintain/api/maintainItem/tree";//获取维修项列表

    /**
     * Set by getCruiseAllTaskList and read when its 1006 reply arrives. taskId chooses between
     * checking stored data and opening the task, and userId is stamped on each InspectionBean
     * saved.
     */
    private String communityId;
    private String userId;
    private String taskId;
    private UserInfoBean userInfoBean;//用户信息


    /**
     * A context that is not a MainActivity throws ClassCastException here, because the user info
     * is read from it straight away.
     */
    public MainFragmentPresenter(Context context, IMainFragementView iMainFragementView) {
        this.iMainFragementView = iMainFragementView;
        this.mContent = context;
        userInfoBean = ((MainActivity) mContent).loadUserInfo();
    }

    /**
     * At most one popup is kept; showScanPopwin dismisses the previous one before creating the
     * next.
     */
    private ScanPopwin scanPopwin;

    /**
     * 加载用户信息
     **/
    @Override
    public void loadData() {
        // No body is added; the reply is handled by the 300014 branch of onCall.
        Parameter parameter = getParameter(300014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);


    }

    /**
     * 查询未读消息数目
     **/
    @Override
    public void hasNews() {
        // The reply is a bare number; for example, "3" reaches initNews as true with a count of 3.
        Parameter parameter = getParameter(300018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);


    }

    /**
     * 获取我的待办数据
     **/
    @Override
    public void getBacklogList(String personCode) {
        Parameter parameter = getParameter(300015, this);
        // The person code is sent as the single body field named "body".
        parameter.addBodyParameter("body", personCode);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取巡检任务
     **/
    @Override
    public void getCruiseAllTaskList(String communityId, String taskId, String userInfoBean, String userId) {
        // These fields are stored before sending so the 1006 branch of onCall can read them.
        // AllDataBeens1 is replaced by an empty list on each call.
        this.taskId = taskId;
        AllDataBeens1 = new ArrayList<InspectionBean>();
        this.communityId = communityId;
        this.userId = userId;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // A task id takes precedence and narrows the query to that task. With an empty task id,
        // the community is queried instead; for example, taskId "" and communityId "c1" sends
        // communityId=c1.
        if (!StringUtil.isEmpty(taskId)) {
            parameter.addBodyParameter("taskIds", taskId);

        } else {
            parameter.addBodyParameter("communityId", communityId);

        }
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * 获取首页功能快捷菜单
     **/
    @Override
    public void getRoleTypePrivileges(String userId, String type) {
        Parameter parameter = getParameter(1005, this);
        // Only type goes in the body. The 1005 reply is cached under a key built from the view's
        // current user id, not from this argument.
        parameter.addBodyParameter("type", type);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 查询待办数量
     **/
    @Override
    public void getWorkerHandingFormCount() {
        SharedPrefrenceUtil.getUserInfo();

        // No body is added; the reply drives updateBadgeView in onCall, and a failure drives it in
        // onFalue.
        Parameter parameter = getParameter(2000028, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取用户信息
     **/
    @Override
    public void saveUserInfo(String userId) {
        // The id is appended to the field itself; for example, id "42" turns the path into
        // ".../userInfo/42" until the 2000008 reply or failure restores the base.
        saveUserInfo += userId;
        Parameter parameter = getParameter(2000008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * 获取小区列表
     **/
    @Override
    public void communityList(String companyId) {
        Parameter parameter = getParameter(1009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The company id is sent as the body field companyId.
        parameter.addBodyParameter("companyId", companyId);
        OKHttpImple.getInstance().execute(parameter);


    }

    /**
     * 获取维修项列表
     **/
    @Override
    public void getRepairItemList(String communityId) {
        Parameter parameter = getParameter(1010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The community id is sent under the body key "body", the same key the backlog request
        // uses.
        parameter.addBodyParameter("body", communityId);
        OKHttpImple.getInstance().execute(parameter);

    }


    @Override
    public void onClick(View view) {

        // Ids not listed here fall through with no action, and the head image case does nothing.
        switch (view.getId()) {
            case R.id.headImage: //头像点击事件
                break;
            case R.id.ivw_scan://扫码
                // The scan starts only if both CAMERA permissions are held; otherwise the
                // permissions are requested and the user must tap again.
                if (((MainActivity) mContent).hasPersimmions(CAMERA)) {
                    iMainFragementView.scanQRCode();
                } else {
                    //没有权限，申请权限
                    ((MainActivity) mContent).getPersimmions(CAMERA);
                }
                break;
            case R.id.ivw_msg://消息
                iMainFragementView.getToActivity(MessageActivity.class, null);
                break;
            case R.id.ll_backlog://更多待办
                iMainFragementView.getToActivity(BacklogActivity.class, null);
                break;
        }
    }


    /**
     * Replaced with a fresh list at the start of each getCruiseAllTaskList call.
     */
    ArrayList<InspectionBean> AllDataBeens1 = new ArrayList<>();


    @Override
    public <T> void onCall(ResponseBean<T> t) {
        // The base class handles the response first, then the branches below pick the reply by id.
        super.onCall(t);
        // An exception in any branch, such as a Gson parse error, a ClassCastException from a
        // (String) cast, or a null bean, is caught below. The branches after it are skipped, so
        // the view gets no update for that reply.
        try {
            if (t.getId() == 300014) {//个人信息
                String data = t.getBean().toString();
                if (!StringUtil.isEmpty(data)) {
                    TypeToken<PersonInfo> typeToken = new TypeToken<PersonInfo>() {
                    };
                    PersonInfo bean = new Gson().fromJson(data, typeToken.getType());
                    if (bean != null) {
                        iMainFragementView.updateData(bean);
                    }
                }

            }

            // Any path that does not produce at least one row ends in addBacklog(null), so the
            // view can show its empty state; onFalue does the same for this id.
            if (t.getId() == 300015) {//我的待办
                String data = t.getBean().toString();
                if (!StringUtil.isEmpty(data)) {
                    TypeToken<BacklogBean> typeToken = new TypeToken<BacklogBean>() {
                    };
                    BacklogBean bean = new Gson().fromJson(data, typeToken.getType());
                    if (bean != null) {
                        List<BacklogBean.Rows> backlogBean = bean.getRows();
                        if (backlogBean != null && backlogBean.size() > 0) {
                            iMainFragementView.addBacklog(backlogBean);
                        } else {//加载数据为空数据
                            iMainFragementView.addBacklog(null);
                        }
                    } else {//加载数据为空数据
                        iMainFragementView.addBacklog(null);
                    }
                } else {//加载数据为空数据
                    iMainFragementView.addBacklog(null);
                }
            }
            if (t.getId() == 300018) {//返回有未读消息的数目
                String data = t.getBean().toString();
                // A non-numeric reply makes Integer.valueOf throw NumberFormatException, which the
                // outer catch absorbs, so initNews is not called.
                if (!StringUtil.isEmptys(data)) {
                    iMainFragementView.initNews(true, Integer.valueOf(data));
                } else {
                    iMainFragementView.initNews(false, 0);
                }
            }
            // The badge count is the array size; for example, ["a","b","c"] gives 3, while empty
            // text or an empty array gives 0.
            if (t.getId() == 2000028) {
                String jsonDatas = (String) t.getBean();
                if (!StringUtil.isEmpty(jsonDatas)) {
                    //解析数据
                    TypeToken<ArrayList<String>> typeToken = new TypeToken<ArrayList<String>>() {
                    };
                    ArrayList<String> mPlanDatas = new Gson().fromJson(jsonDatas, typeToken.getType());
                    if (mPlanDatas != null && mPlanDatas.size() > 0) {
                        iMainFragementView.updateBadgeView(mPlanDatas.size());
                    } else {//加载数据为空数据
                        iMainFragementView.updateBadgeView(0);
                    }
                } else {//加载数据为空数据
                    iMainFragementView.updateBadgeView(0);
                }

            }

            if (t.getId() == 600007) {
                String data = (String) t.getBean();
                if (!StringUtil.isEmpty(data)) {
                    TypeToken<ArrayList<Menu>> typeToken = new TypeToken<ArrayList<Menu>>() {
                    };
                    ArrayList<Menu> indexMenuArrayList = new Gson().fromJson(data, typeToken.getType());
                    // The parsed list is serialized back to JSON before caching.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_menu_key", new Gson().toJson(indexMenuArrayList));
                }
            }

            if (t.getId() == 1005) {
                String data = (String) t.getBean();
                // The raw reply is written before the empty check, so even an empty reply replaces
                // this user's cached menu. The key is sp_index_menu followed by the current user
                // id.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_index_menu" + iMainFragementView.getCurrentUserId(), data);
                if (!StringUtil.isEmpty(data)) {
                    TypeToken<ArrayList<IndexMenu>> typeToken = new TypeToken<ArrayList<IndexMenu>>() {
                    };
                    ArrayList<IndexMenu> indexMenuArrayList = new Gson().fromJson(data, typeToken.getType());
                    if (!AppConfig.isNewVersion) {
                        iMainFragementView.loadMenu(indexMenuArrayList);
                    } else {
                        iMainFragementView.loadMenus(indexMenuArrayList);
                    }
                }
            }

            // This branch starts the if/else-if chain; the earlier ids are tested by separate ifs.
            if (t.getId() == 2000008) {//获取用户信息
                // The base path is restored first, before anything in this branch can throw.
                saveUserInfo = "/cyberway-msf-user/api/user/userInfo/";
                String data = (String) t.getBean();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_user_info", data);

            } else if (t.getId() == 1009) {
                String data = (String) t.getBean();
                if (!StringUtil.isEmpty(data)) {
                    TypeToken<ArrayList<CommunitysBean>> typeToken = new TypeToken<ArrayList<CommunitysBean>>() {
                    };
                    ArrayList<CommunitysBean> communitysBeens = new Gson().fromJson(data, typeToken.getType());
                    if (communitysBeens != null && communitysBeens.size() > 0) {
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_all_community", data);//存储全部小区信息
                        // A default community is written only when none is stored yet, so an
                        // earlier choice survives later refreshes.
                        if (StringUtil.isEmpty(SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_zhujiang_community"))) {//初始化启动应用的时候把第一个小区存储为默认小区
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_zhujiang_community", new Gson().toJson((communitysBeens.get(0))));//将网络获取的小区列表第一条选中的小区进行存储
                        }
                    }
                }
            } else if (t.getId() == 1006) {//查询代检任务
                String data = (String) t.getBean();
                if (!StringUtil.isEmpty(data)) {
                    TypeToken<ArrayList<InspectionBean>> typeToken = new TypeToken<ArrayList<InspectionBean>>() {
                    };
                    ArrayList<InspectionBean> mPlanDatas = new Gson().fromJson(data, typeToken.getType());
                    if (mPlanDatas != null && mPlanDatas.size() > 0) {
                        for (int i = 0; i < mPlanDatas.size(); i++) {
                            InspectionBean inspectionBean = mPlanDatas.get(i);
                            // Only tasks whose workType is "1" or "2" are stored; null entries and
                            // other types are skipped.
                            if (inspectionBean != null && !StringUtil.isEmpty(inspectionBean.getWorkType()) && (inspectionBean.getWorkType().equals("1") ||
                                    inspectionBean.getWorkType().equals("2"))) {
                                if (inspectionBean != null) {
                                    inspectionBean.setCommunityId(inspectionBean.getCommunityId());
                                    // The user id comes from the request that produced this reply,
                                    // not from the task JSON.
                                    inspectionBean.setUserId(userId);
                                    inspectionBean.setWorkType(inspectionBean.getWorkType());
                                    InspectionBeanDao inspectionBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
                                    // The insert is skipped when the view reports this id already
                                    // stored, so repeating the query adds no duplicate rows.
                                    if (!iMainFragementView.isDataBaseExit(inspectionBean.getId())) {
                                        inspectionBeanDao.insert(inspectionBean);
                                    }
                                }
                            }
                        }
                        // With a task id, the first returned task's workType is handed to the
                        // view. This runs even if that task was filtered out of the database
                        // above.
                        if (!StringUtil.isEmpty(taskId) && !StringUtil.isEmpty(mPlanDatas.get(0).getWorkType())) {
                            iMainFragementView.isExitDatas(taskId, mPlanDatas.get(0).getWorkType());
                        }

                    }
                } else {
                    // An empty reply with a task id sends the user straight to executing that
                    // task.
                    if (!StringUtil.isEmpty(taskId)) {
                        iMainFragementView.getToExcuteTask(taskId);
                    }
                }
            } else if (t.getId() == 1010) {//获取维修项列表
                String data = (String) t.getBean();
                // Stored exactly as received, with no empty check.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintain_item", data);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        // Mirrors onCall's fallbacks so the screen does not stay stale: the user-info path is
        // restored, the backlog is shown empty and the badge is set to 0.
        super.onFalue(id, bean);
        if (id == 2000008) {
            saveUserInfo = "/cyberway-msf-user/api/user/userInfo/";
        }
        if (id == 300015) {//我的待办
            iMainFragementView.addBacklog(null);
        }
        if (id == 2000028) {
            iMainFragementView.updateBadgeView(0);
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {


    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMainFragementView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        {
            if (id == 300015) {//我的待办
                iMainFragementView.onRequestStart();
            }
        }
    }

    /**
     * 初始化下拉刷新控件
     *
     * @param xRefreshView
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {

    }

    /**
     * 显示扫描二维码的菜单
     **/
    @Override
    public void showScanPopwin(View view) {
        // The previous popup is closed and dropped before a new one is created, so only one stays
        // open.
        if (scanPopwin != null) {
            scanPopwin.dismiss();
            scanPopwin = null;
        }
        scanPopwin = new ScanPopwin(mContent);
        // The popup is anchored to the window bottom through the given view, with no offset.
        scanPopwin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取菜单列表
     **/
    @Override
    public void getMenuList() {

    }


}
