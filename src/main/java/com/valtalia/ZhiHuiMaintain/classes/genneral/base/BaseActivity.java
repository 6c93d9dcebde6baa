/*
 * Serves as the shared base for the app's screens. It handles being launched again from the
 * launcher, moves between screens, and reads the logged-in user, role and community data that
 * other code saved in SharedPreferences as JSON, decoding it with Gson on every call. The role
 * checks and id lookups feed the greenDAO queries at the end. Those queries filter InspectionBean
 * rows by work type, by the community id from getCid and by the user id from getUserId_2. onResume
 * looks up a display name for the concrete subclass in an asset file, and subclasses must supply
 * initPresenterComple, which startView calls.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.cn.zendalio.cyberwayframework2_0.classes.base.AppBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.Menu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class BaseActivity extends AppBaseActivity {


    /* 共享实例 */
    public MApplication mApplication;
    /**
     * Display name found for this class in the title asset; it is looked up again on every
     * onResume.
     */
    private String tittle;

    @Override
    public void startView() {
        // Hands the framework's start hook to the subclass, so each screen runs its own setup.
        initPresenterComple();
    }

    /**
     * 界面跳转入口
     *
     * @param startContext 启动模块入口
     * @param cls        目的地
     * @param bundle     可为空的参数
     */
    public void startActivityDefault(Context startContext, Class<? extends BaseActivity> cls, Bundle bundle) {
        // Starts the screen from the given context rather than from this activity. Extras are
        // copied only when a bundle is supplied.
        Intent intent = new Intent(startContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不是根节点，也就是说并不是最初实例化的，或者说不是占据task栈里面的第一个
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // The cast requires MApplication to be the application class; any other type throws
        // ClassCastException.
        mApplication = (MApplication) getApplication();
    }

    /**
     * 从某个Actiivty 界面跳转到另一个Activity界面
     *
     * @param tActivity 目的地
     * @param bundle    可为空的参数
     */

    public void getToActivity(Class<? extends BaseActivity> tActivity, Bundle bundle) {
        Intent it = new Intent(this, tActivity);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivity(it);
    }

    /**
     * 获取Token
     */
    public String getToken() {
        // Returns whatever SharedPrefrenceUtil holds under the token key; no login state is
        // checked here.
        String token = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_token_key");
        return token;
    }

    /**
     * 获取社区
     */
    public CommunityBean loadCommunityInfo() {
        // Reads the selected community saved as JSON. An empty value gives null rather than an
        // empty bean.
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_currentSelectCommunityString");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<CommunityBean>() {
            }.getType();
            CommunityBean info = new Gson().fromJson(strJson, type);
            return info;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String current_activity = "";
        // The fully qualified class name is the lookup key. For example, a subclass
        // com.example.FooActivity matches an asset line that begins with com.example.FooActivity=.
        current_activity = getClass().getName();
        tittle = readKeyValueTxtToMap(current_activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取当前类的名称
     */
    protected String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 是否是巡检人员
     */
    public boolean isWorker() {
        // These role checks use the roleTypes list of the sp_userinfo entry. isDispatch and
        // isRepairWorker below scan the roleVos codeName values of sp_user_info instead, so the
        // two families can give different answers if only one entry is saved. Matching is exact
        // and case-sensitive.
        UserInfoBean userInfo = loadUserInfo();
        if (userInfo != null && userInfo.getRoleTypes() != null) {
            for (int i = 0; i < userInfo.getRoleTypes().size(); i++) {
                if ("maintainer".equals(userInfo.getRoleTypes().get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是调度员
     */
    public boolean isAlloter() {
        // Same exact-match scan as isWorker, for the value alloter.
        UserInfoBean userInfo = loadUserInfo();
        if (userInfo != null && userInfo.getRoleTypes() != null) {
            for (int i = 0; i < userInfo.getRoleTypes().size(); i++) {
                if ("alloter".equals(userInfo.getRoleTypes().get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是管家
     */
    public boolean isHousekeeper() {
        UserInfoBean userInfo = loadUserInfo();
        if (userInfo != null && userInfo.getRoleTypes() != null) {
            for (int i = 0; i < userInfo.getRoleTypes().size(); i++) {
                if ("housekeeper".equals(userInfo.getRoleTypes().get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是 组长 Club_Leader
     */
    public boolean isClubLeader() {
        // The comparison is case-sensitive, so the stored value must be exactly Club_Leader.
        UserInfoBean userInfo = loadUserInfo();
        if (userInfo != null && userInfo.getRoleTypes() != null) {
            for (int i = 0; i < userInfo.getRoleTypes().size(); i++) {
                if ("Club_Leader".equals(userInfo.getRoleTypes().get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // 获取当前社区的id
    public String getCid() {
        // Returns "" when no community is stored or its id is blank. The DAO queries below then
        // filter on communityId = "" and match only rows saved with an empty community id.
        CommunitysBean communitysBean = getCommunityBean();
        if (communitysBean != null && !StringUtil.isEmpty(communitysBean.getId())) {
            return communitysBean.getId();
        } else {
            return "";
        }
    }

    /**
     * 是否是经理 Club_Manager
     */
    public boolean isClubManager() {
        UserInfoBean userInfo = loadUserInfo();
        if (userInfo != null && userInfo.getRoleTypes() != null) {
            for (int i = 0; i < userInfo.getRoleTypes().size(); i++) {
                if ("Club_Manager".equals(userInfo.getRoleTypes().get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public UserInfoBean loadUserInfo() {
        // Reads and parses the whole stored JSON on every call, so a caller that checks several
        // roles parses it once per check.
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userinfo");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoBean>() {
            }.getType();
            UserInfoBean info = new Gson().fromJson(strJson, type);
            return info;
        }
        return null;
    }

    /**
     * 获取公司id
     */
    public String getCompanyId() {
        // Each nested level is null-checked, so a missing employeeVo or a blank companyId returns
        // "" instead of throwing.
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                UserInfoMsgBean.EmployeeVo employeeVo = info.getEmployeeVo();
                if (employeeVo != null && !StringUtil.isEmpty(employeeVo.getCompanyId())) {
                    return employeeVo.getCompanyId();
                }
            }
        }
        return "";
    }
    /**
     * 获取公司名称
     */
    public String getCompanyName() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                UserInfoMsgBean.EmployeeVo employeeVo = info.getEmployeeVo();
                if (employeeVo != null && !StringUtil.isEmpty(employeeVo.getCompanyId())) {
                    return employeeVo.getCompany();
                }
            }
        }
        return "";
    }

    /**
     * 获取当前用户所在的社区实体
     */
    public UserInfoBean.Community getCommunity() {
        // Reads the same sp_zhujiang_community entry as getCommunityBean but binds it to
        // UserInfoBean.Community. Gson fills only the fields whose names match the target type.
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_zhujiang_community");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoBean.Community>() {
            }.getType();
            UserInfoBean.Community info = new Gson().fromJson(strJson, type);
            return info;
        }
        return null;
    }

    /**
     * 获取当前用户所在的社区实体
     */
    public CommunitysBean getCommunityBean() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_zhujiang_community");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<CommunitysBean>() {
            }.getType();
            CommunitysBean info = new Gson().fromJson(strJson, type);
            return info;
        }
        return null;
    }

    /**
     * 获取所有社区列表，为空时返回null
     */
    public ArrayList<CommunitysBean> getAllCommunityBean() {
        // Returns null both for a missing entry and for an empty JSON array, so callers need only
        // one null check.
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_all_community");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<ArrayList<CommunitysBean>>() {
            }.getType();
            ArrayList<CommunitysBean> info = new Gson().fromJson(strJson, type);
            if (info != null && info.size() > 0) {
                return info;
            }
        }
        return null;
    }

    public ArrayList<Menu> loadMenuList() {
        // Unlike getAllCommunityBean, an empty stored array comes back as an empty list, not null.
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_menu_key");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<ArrayList<Menu>>() {
            }.getType();
            ArrayList<Menu> list = new Gson().fromJson(strJson, type);
            return list;
        }
        return null;
    }

    /**
     * 隐藏键盘
     */
    public void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive and the getCurrentFocus checks skip the hide call when no view holds input
        // focus. HIDE_NOT_ALWAYS leaves a keyboard up if it was shown with SHOW_FORCED.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 获取当前activity的中文名
     *
     * @param assetsPath activity的类名
     */
    public String readKeyValueTxtToMap(String assetsPath) {
        // Returns "" when the asset cannot be read or when no line matches.
        String activity_name = "";
        InputStream is;
        try {

            // 读到内存里
            is = getAssets().open("tittle_name.txt");
            // available() is taken as the full asset length, and one read fills the buffer, so the
            // whole file is decoded at once as UTF-8.
            int count = is.available();
            byte[] buffer = new byte[count];
            is.read(buffer);
            is.close();

            // 按行查找 key=value
            String sContent = new String(buffer, "UTF-8");
            // Splitting on both CR and LF treats CRLF and LF endings alike and skips blank lines,
            // because StringTokenizer drops empty tokens.
            StringTokenizer st = new StringTokenizer(sContent, "\r\n");
            while (st.hasMoreTokens()) {

                // Each line is split on '='. The value is only the text up to a second '=', if
                // there is one. Example: for the line com.example.FooActivity=Foo and assetsPath
                // com.example.FooActivity, the result is Foo.
                StringTokenizer sLine = new StringTokenizer(st.nextToken(), "=");
                String sKey = sLine.nextToken();
                if (sLine.hasMoreTokens()) {
                    if (!StringUtil.isEmpty(sKey) && sKey.equals(assetsPath)) {
                        activity_name = sLine.nextToken();
                        break;
                    }
                } else {
                    // A line with no '=' ends the scan at once and returns "", even if a later
                    // line would have matched.
                    return "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return activity_name;
    }


    /**
     * 获取用户信息
     */
    public UserInfoMsgBean.UserVo getUserBean() {
        // Returns the user part of sp_user_info, or null if the entry, the parse result or userVo
        // is missing.
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                UserInfoMsgBean.UserVo userVo = info.getUserVo();
                if (userVo != null) {
                    return userVo;
                }
            }
        }
        return null;
    }

    /**
     * 获取用户名称
     */
    public String getUserName() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                UserInfoMsgBean.UserVo userVo = info.getUserVo();
                if (userVo != null) {
                    // Gives null, not "", when no user data is stored, unlike getUserId_2.
                    return userVo.getFullName();
                }
            }
        }
        return null;
    }

    public UserInfoMsgBean.EmployeeVo getEmployeeVoBean() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                UserInfoMsgBean.EmployeeVo employeeVo = info.getEmployeeVo();
                if (employeeVo != null) {
                    return employeeVo;
                }
            }
        }
        return null;
    }

    public UserInfoMsgBean.RoleVos getRoleVosBean() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                List<UserInfoMsgBean.RoleVos> list = info.getRoleVos();
                if (list != null && list.size() > 0) {
                    // Only the first role entry is returned, in the order the stored JSON array
                    // lists them.
                    return list.get(0);
                }
            }
        }
        return null;
    }

    /**
     * 是否有调度权限
     */
    public boolean isDispatch() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                List<UserInfoMsgBean.RoleVos> list = info.getRoleVos();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Checks codeName, whereas isBjzg below checks roleCategoryCode on the
                        // same entries.
                        if ("alloter".equals(list.get(i).getCodeName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 是否拥有bjzg角色类别
     */
    public boolean isBjzg() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                List<UserInfoMsgBean.RoleVos> list = info.getRoleVos();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Only one entry needs a matching category code; the rest are not checked
                        // after the first hit.
                        if ("bjzg".equals(list.get(i).getRoleCategoryCode())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 是否是维修人员
     */
    public boolean isRepairWorker() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                List<UserInfoMsgBean.RoleVos> list = info.getRoleVos();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("maintainer".equals(list.get(i).getCodeName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 获取用户id
     */
    public String getUserId_2() {
        String strJson = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(strJson)) {
            Type type = new TypeToken<UserInfoMsgBean>() {
            }.getType();
            UserInfoMsgBean info = new Gson().fromJson(strJson, type);
            if (info != null) {
                UserInfoMsgBean.UserVo userVo = info.getUserVo();
                // A missing or blank id becomes "", which the DAO filters below then use as the
                // user id value.
                if (userVo != null && !StringUtil.isEmpty(userVo.getId())) {
                    return userVo.getId();
                }
            }
        }
        return "";
    }

    /**
     * 查询当前社区、当前用户的所有数据
     */
    public ArrayList<InspectionBean> selectAllData1() {
        // greenDAO joins several where conditions with AND, so a row must match both the community
        // and the user.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().
                queryBuilder().where(InspectionBeanDao.Properties.CommunityId.eq(getCid()), InspectionBeanDao.Properties.UserId.eq(getUserId_2())).list();
        return (ArrayList<InspectionBean>) list;
    }

    /**
     * 根据id删除数据
     */
    public void deletenoUserData(String id) {
        // Deletes with one SQL statement. executeDeleteWithoutDetachingEntities leaves entities
        // that were already loaded in the session's identity scope, so they stay cached after
        // their rows are gone.
        MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder()
                .where(InspectionBeanDao.Properties.CommunityId.eq(getCid()), InspectionBeanDao.Properties.UserId.eq(getUserId_2()), InspectionBeanDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 查询表中所有数据
     */
    public ArrayList<InspectionBean> selectAllData(String type) {
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().
                queryBuilder().where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.CommunityId.eq(getCid()), InspectionBeanDao.Properties.UserId.eq(getUserId_2())).list();
        return (ArrayList<InspectionBean>) list;
    }

    /**
     * 根据id删除数据
     */
    public void deleteData(String type, String id) {
        // Removes only rows with status "10", the status that selectInHandData lists. Status "5"
        // rows are left for deleteData(type) and deleteOneData.
        MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder()
                .where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.CommunityId.eq(getCid()), InspectionBeanDao.Properties.UserId.eq(getUserId_2()), InspectionBeanDao.Properties.Status.eq("10"), InspectionBeanDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询本地数据库中的数据
     */
    public ArrayList<InspectionBean> SelectDataBase(String type) {
        // This overload filters on work type and user only, so it returns rows from every
        // community. An empty result becomes null.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.UserId.eq(getUserId_2())).list();
        if (list != null && list.size() > 0) {
            return (ArrayList<InspectionBean>) list;
        }
        return null;
    }

    public InspectionBean SelectDataBase(String id, String type) {
        // Returns the first match. If several rows share the same id, type and user, the others
        // are ignored.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.UserId.eq(getUserId_2()), InspectionBeanDao.Properties.Id.eq(id)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取本地数据（保存至本地的数据）
     */
    public ArrayList<InspectionBean> getAllSaveData(String type) {
        // Selects status "5" rows, which the doc comment calls data saved locally. An empty result
        // returns null, whereas selectInHandData returns an empty list.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.CommunityId.eq(getCid()), InspectionBeanDao.Properties.UserId.eq(getUserId_2()), InspectionBeanDao.Properties.Status.eq("5")).list();
        if (list != null && list.size() > 0) {
            return (ArrayList<InspectionBean>) list;
        }
        return null;
    }

    /**
     * 删除本地数据（保存至本地的数据）
     */
    public void deleteData(String type) {
        // Removes every status "5" row for this type, community and user in a single statement.
        MApplication.getInstance().getDaoSession().getInspectionBeanDao().
                queryBuilder().where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.CommunityId.eq(getCid()),
                InspectionBeanDao.Properties.UserId.eq(getUserId_2()), InspectionBeanDao.Properties.Status.eq("5")).buildDelete().
                executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询所有数据当前处理中
     */
    public ArrayList<InspectionBean> selectInHandData(String type) {
        // Same filters as getAllSaveData but with status "10", and an empty result is returned as
        // an empty list, not null.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.CommunityId.eq(getCid()), InspectionBeanDao.Properties.UserId.eq(getUserId_2()), InspectionBeanDao.Properties.Status.eq("10")).list();
        return (ArrayList<InspectionBean>) list;
    }

    public void deleteOneData(String type, String id) {
        // Single-row form of deleteData(type): it adds the id to the status "5" filter.
        MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder()
                .where(InspectionBeanDao.Properties.WorkType.eq(type), InspectionBeanDao.Properties.CommunityId.eq(getCid()),
                        InspectionBeanDao.Properties.UserId.eq(getUserId_2()), InspectionBeanDao.Properties.Status.eq("5"),
                        InspectionBeanDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Each screen supplies its own setup here; startView is the only caller in this class.
     */
    public abstract void initPresenterComple();

}
