/*
 * Backs the personal-info screen: it loads the profile, uploads a new avatar, updates and
 * re-caches user info, switches the duty role and logs out, reporting to an IPersonInfo view. Most
 * requests are tagged with the id from a URL field's @Id annotation and sent through OKHttpImple,
 * and onCall branches on that id and often starts the next request. The avatar goes through a
 * separate OkHttpClient upload. Its reply leads to putUserInfo (1005), whose success leads to
 * saveUserInfo (2000008), which stores the returned user info in shared preferences. A duty switch
 * (300045) caches the new login data, then reloads the menu, the profile and the duty list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.content.Context;
import android.util.Log;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPreferencesUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.Menu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IPersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UpdataUserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IPersonInfoPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoPresenter extends BasePresenterCompl
        implements IPersonInfoPresenter {

    private IPersonInfo iPersonInfo;

    //个人信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300014)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/comm/appInterface/mgrUserInfo";

    //保存個人信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300016)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String save_data_url = "/systemApp/updateUser";

    //退出登录
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000007)
    @Method(AppBaseConfig.Method.GET)
    private String LoginOut = "/web/logout";

    //获取值班列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300044)
    @Method(AppBaseConfig.Method.POST)
    private String get_post_list = "/web/dutyUserList";

    //切换值班
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300045)
    @Method(AppBaseConfig.Method.GET)
    private String change_duty_user = "/web/changeDutyUser";

    //菜单列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600007)
    @Method(AppBaseConfig.Method.POST)
    private String ID_Menu_List = "/web/appmenu/list";

    //修改个人信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.PUT)
    private String updateUserUrl = "/cyberway-msf-user/api/user/";

    //保存个人信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000008)
    @Method(AppBaseConfig.Method.GET)
    private String saveUserInfo = "/cyberway-msf-user/api/user/userInfo/";

    //切换完值班获取menu
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String getLoggedInUserVoMenu = "/cyberway-msf-core/api/common/getLoggedInUserVoMenu";
    /**
     * Used for toasts, for shared-preference writes and as the tag of the avatar upload request.
     */
    private Context context;


    public PersonInfoPresenter(Context context, IPersonInfo iPersonInfo) {
        this.iPersonInfo = iPersonInfo;
        this.context = context;
    }

    @Override
    public void loadData() {
        // The profile reply is handled in the 300014 branch of onCall, which also stores the
        // avatar address.
        Parameter parameter = getParameter(300014, PersonInfoPresenter.this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取menu列表
     */
    private void getMenuList() {
        // Called only after a duty switch; the reply is stored under "sp_menu_key".
        Parameter parameter = getParameter(600007, PersonInfoPresenter.this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getPostList() {
        Parameter parameter = getParameter(300044, PersonInfoPresenter.this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void ChangeDuty(String id) {
        Parameter parameter = getParameter(300045, PersonInfoPresenter.this);
        // The reply comes back under 300045 and triggers the reload chain in onCall.
        parameter.addBodyParameter("changeId", id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getLoggedInUserVoMenu(String departmentDutyId) {
        Parameter parameter = getParameter(1006, this);
        // The 1006 reply is not parsed; onCall only uses it to refresh the cached user info for
        // the current user.
        parameter.addBodyParameter("isSwitch", "1");
        parameter.addBodyParameter("departmentDutyId", departmentDutyId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void saveData(List<File> files) {
        Parameter parameter = getParameter(300016, PersonInfoPresenter.this);
        AddRequestHeader.addHeaderParamer(parameter);

    }

    @Override
    public void postHeadfile(File file) {
        // The spinner is closed on a network failure, on a non-2xx reply or on a JSON error; after
        // a good upload it stays open until the 1005 request ends in onAfter.
        iPersonInfo.onRequestStart(true);
        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (file != null) {
            // Without a file, the multipart form is sent with no parts.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            String tmp = file.getName();
            multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
        }

        // The raw token is sent as the Authorization value, and the full upload URL is built from
        // AppConfig.baseURL because this call bypasses OKHttpImple.
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/file")
                .post(multipartBuilder.build())
                .tag(context).build();


        // newBuilder keeps the first client's connection pool and dispatcher and only changes the
        // read timeout, here to 5 seconds.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.readTimeout(5000, TimeUnit.MILLISECONDS);
        client = builder.build();

        // enqueue runs these callbacks on an OkHttp worker thread, not the Android main thread.
        client.newCall(request).enqueue(new Callback() {
            // A network failure closes the spinner started above and logs.
            @Override public void onFailure(Call call, IOException e) {
                iPersonInfo.onRequestEnd();
                Log.i("lfq","onFailure");
            }
            @Override public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    // A response body can be read only once, so the body is read on this branch
                    // and, separately, only in the error log below.
                    String res = response.body().string();
                    try {
                        // Reads data.accessUrl as the new avatar address; with no "data" object,
                        // getJSONObject throws a JSONException that the catch below handles.
                        JSONObject object = (new JSONObject(res)).getJSONObject("data");
                        UpdataUserInfoBean bean = new UpdataUserInfoBean();
                        bean.setAvatarSrc(object.optString("accessUrl"));
                        // The user's name, phone, email and login name are copied in next to the
                        // new avatar, so the update carries the whole profile.
                        UserInfoMsgBean.UserVo userVo = iPersonInfo.getUser_2();
                        if (userVo != null) {
                            bean.setFullName(userVo.getFullName());
                            bean.setMobileTel(userVo.getMobileTel());
                            bean.setEmail(userVo.getEmail());
                            bean.setLoginName(userVo.getLoginName());
                            putUserInfo(new Gson().toJson(bean), userVo.getId());
                        }

                    } catch (JSONException e) {
                        iPersonInfo.onRequestEnd();
                        e.printStackTrace();
                    }

                    // Logged after a successful upload whether or not parsing succeeded.
                    Log.i("lfq",response.message() + " , body " + res);
                }else{
                    iPersonInfo.onRequestEnd();
                    Log.i("lfq",response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    @Override
    public void putUserInfo(String userInfo, String id) {
        // The id is assigned rather than appended, so each call replaces the last one. For
        // example, id "42" gives "/cyberway-msf-user/api/user/42".
        updateUserUrl = "/cyberway-msf-user/api/user/" + id;
        Parameter parameter = getParameter(1005, PersonInfoPresenter.this);
        parameter.addBodyParameter("body", userInfo);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void saveUserInfo(String id) {
        // Same assignment pattern as putUserInfo, so the path holds only the latest id.
        saveUserInfo = "/cyberway-msf-user/api/user/userInfo/" + id;
        Parameter parameter = getParameter(2000008, PersonInfoPresenter.this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void exitOtp() {
        // After this request, onAfter closes the screen.
        Parameter parameter = getParameter(2000007, PersonInfoPresenter.this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iPersonInfo.showErroeMsg(bean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        String result;
        if (bean.getId() == 300044) {//获取值班列表
            String data = bean.getBean().toString();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<SortBean>>() {
                }.getType();
                ArrayList<SortBean> sortBean = gson.fromJson(data, type);
            }
        } else if (bean.getId() == 300045) {//切换值班
            // The data is mapped to UserInfoBean, and its access token is handed to the view
            // together with the whole bean as JSON for caching.
            String data = (String) bean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<UserInfoBean>() {
                }.getType();
                UserInfoBean userInfoBean = gson.fromJson(data, type);
                iPersonInfo.cacheLoginData(userInfoBean, userInfoBean.getAccessToken(), new Gson().toJson(userInfoBean));
            }
            // These three requests are sent even when the switch returned no data.
            getMenuList();
            loadData();
            getPostList();
        } else if (bean.getId() == 1006) {
            // After the menu request for the new duty role, the cached user info is reloaded for
            // the user currently held by the view.
            saveUserInfo(iPersonInfo.getUser_2().getId());
        } else if (bean.getId() == 300016) {
            iPersonInfo.showErroeMsg("头像修改成功");
            // Reloads the profile so the screen shows the new avatar.
            loadData();
        } else if (bean.getId() == 300014) {
            result = bean.getBean().toString();
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<PersonInfo>() {
                }.getType();
                PersonInfo personInfo = gson.fromJson(result, type);
                if (personInfo != null) {
                    iPersonInfo.updateData(personInfo);
                    //存储头像
                    String userPic = personInfo.getUserPic();
                    // A relative picture path is turned into an absolute one. For example,
                    // "/img/a.png" is stored as AppConfig.baseURL + "/img/a.png", while a value
                    // containing "http" is stored as is.
                    if (!StringUtil.isEmpty(personInfo.getUserPic())) {
                        if (!personInfo.getUserPic().contains("http"))
                            userPic = AppConfig.baseURL + userPic;
                        SharedPreferencesUtils.setParam(context, "userHeadImg", userPic);
                    } else {
                        // An empty picture clears the stored address, so an old avatar is not
                        // kept.
                        SharedPreferencesUtils.setParam(context, "userHeadImg", "");
                    }
                }
            }
        } else if (bean.getId() == 600007) {
            String menuBean = (String) bean.getBean();
            if (!StringUtil.isEmpty(menuBean)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Menu>>() {
                }.getType();
                ArrayList<Menu> menuList = gson.fromJson(menuBean, type);
                // The parsed list is serialized again before storing, so only fields known to Menu
                // are kept.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_menu_key", new Gson().toJson(menuList));
            }
        } else if (bean.getId() == 1005) {
            ToastUtil.show(context, "修改成功");
            // A successful profile update is followed by a fresh read of the user's info into the
            // cache.
            saveUserInfo(iPersonInfo.getUser_2().getId());
        } else if (bean.getId() == 2000008) {
            String personInfoMsgBean = (String) bean.getBean();
            // The raw reply string is stored unparsed under "sp_user_info".
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_user_info", personInfoMsgBean);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A toast is shown only when the failure carries a non-empty message; other failures stay
        // silent here.
        if (bean != null && !StringUtil.isEmpty(bean.getErrorMessage())) {
            ToastUtil.show(context, bean.getErrorMessage());
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // The view's spinner is closed after every request id.
        iPersonInfo.onRequestEnd();
        // Logout closes the screen here rather than in onCall.
        if (id == 2000007) {
            iPersonInfo.finishActivity();
        }
        if (id == 1005) {
            iPersonInfo.onRequestEnd();
        }

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }
}
