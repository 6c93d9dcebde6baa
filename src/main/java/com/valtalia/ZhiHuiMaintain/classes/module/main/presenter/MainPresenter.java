/*
 * Drives the main screen: it swaps the three bottom-tab fragments, turns two quick back presses
 * into an app exit, and sends the screen's network requests, whose results return through onCall.
 * Each request is an annotated path field whose Id is passed to getParameter, and onCall branches
 * on that same Id to handle the reply. Results go to shared preferences, to the InspectionBean
 * database table, or to the IMain view. The update path runs in order: a successful checkUpdate
 * reply sets down_url, and only then does downLoad fetch a package. That package is installed only
 * if its signatures match the running app's.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VersionUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMain;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.MainFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.fragment.PersonalCenterFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile.DownloadUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionUpdataBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.WorkFragment;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.config.Constants;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页的p层
 */
public class MainPresenter extends BasePresenterCompl implements IMainPresenter {

    /**
     * View callbacks used to show fragments, messages and dialogs, and to check or prune stored
     * inspection data.
     */
    private IMain iMain;
    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press always counts as more than two seconds after it.
     */
    private long exitTime;

    /**
     * Tab fragments are created on the first visit to their tab and reused after that. Until then
     * each field is null.
     */
    private MainFragment firstFragment;
    private WorkFragment workFragment;
    private PersonalCenterFragment personalCentenerFragment;
    /**
     * Fragment manager given at construction and used for every add, hide and show done by this
     * presenter.
     */
    private FragmentManager fm;

    // 版本更新
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/cyberway-msf-core/api/system/appSettings/list?appType=Android";
    /**
     * Address of the update package, set by the 1005 reply. downLoad returns at once while it is
     * empty.
     */
    private String down_url;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String userLogin = "/cyberway-msf-core/api/configuration/getStringByType";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.GET)
    private String userLogin1 = "/cyberway-msf-core/api/configuration/getStringByType";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.GET)
    private String userLogin2 = "/cyberway-msf-core/api/configuration/getStringByType";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1009)
    @Method(AppBaseConfig.Method.GET)
    private String community_list = "/cyberway-property-resource/api/estate/community/list";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1010)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/all/list";
    /**
     * Replaced by a new empty list on each getCruiseAllTaskList call.
     */
    ArrayList<InspectionBean> AllDataBeens1 = new ArrayList<>();

    /**
     * communityId and userId are saved by getCruiseAllTaskList so that the later 1010 reply can
     * stamp them on every task it stores.
     */
    private String communityId;
    private String userId;

    // 强制修改密码
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1011)
    @Method(AppBaseConfig.Method.GET)
    private String forcedChangePassword = "/cyberway-msf-user/api/user/forcedChangePassword/";

    /**
     * Must be an Activity for downLoad, because its callbacks cast it in order to run on the UI
     * thread.
     */
    Context context;
    private ProgressAlertUtil progressAlertUtil;

    /**
     * The progress dialog helper is fetched once here and reused for every download.
     */
    public MainPresenter(Context context, IMain iMain, FragmentManager fm) {
        this.iMain = iMain;
        this.fm = fm;
        this.context = context;
        progressAlertUtil = ProgressAlertUtil.getInstance(context);
    }

    /**
     * 底部tab切换点击事件
     *
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(int checkedId) {
        // All three fragments are hidden first, including any that are still null, so only the one
        // shown below stays visible.
        iMain.hideFragment(fm, firstFragment, workFragment, personalCentenerFragment);
        // A checked id that matches none of the three tabs leaves every fragment hidden.
        switch (checkedId) {
            case R.id.act_main_first:
                firstFragment = (MainFragment) showFragment(firstFragment, MainFragment.class);
                iMain.showFragment(firstFragment, fm);
                break;
            case R.id.act_main_work:
                workFragment = (WorkFragment) showFragment(workFragment, WorkFragment.class);
                iMain.showFragment(workFragment, fm);
                break;
            case R.id.act_main_preson:
                personalCentenerFragment = (PersonalCenterFragment) showFragment(personalCentenerFragment, PersonalCenterFragment.class);
                iMain.showFragment(personalCentenerFragment, fm);
                break;
        }
    }

    /**
     * 返回事件监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of a back press is handled. The key-up event and other keys
        // return false, so the caller's default handling still runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at t shows the hint and stores t. A second press at t+1500 ms
            // exits, but one at t+2500 ms shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                iMain.showMessage("再按一次退出程序");
            } else {
                // Finishes the tracked activities, then ends the process.
                ActivityTask.getInstance().exitApk();
                System.exit(0);
            }
            return true;
        }
        return false;
    }

    /**
     * 获取所有配置信息
     *
     * @param key
     */
    @Override
    public void getConfig(String key, String sourceId) {
        // Each of the three photo-setting keys maps to its own request id (1006, 1007 or 1008) on
        // the same endpoint. onCall then saves each reply under its own preference key.
        Parameter parameter = null;
        if ("patrol_allowSelectPhoto".equals(key)) {
            parameter = getParameter(1006, this);
        } else if ("eam_allowSelectPhoto".equals(key)) {
            parameter = getParameter(1007, this);
        } else if ("maintain_allowSelectPhoto".equals(key)) {
            parameter = getParameter(1008, this);
        }

        parameter.addBodyParameter("key", key);
        // The setting is looked up for a community. The source type is a fixed class name and the
        // source id is the caller's value.
        parameter.addBodyParameter("sourceType", "com.cyberway.property.resource.model.estates.Community");
        parameter.addBodyParameter("sourceId", sourceId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 强制修改密码
     */
    @Override
    public void forcedChangePassword(String id) {
        // The user id is appended to the annotated path field before the 1011 request is built, so
        // each call replaces the id used by the previous call.
        forcedChangePassword = "/cyberway-msf-user/api/user/forcedChangePassword/" + id;
        Parameter parameter = getParameter(1011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 更新检测
     */
    @Override
    public void checkUpdate() {
        // The reply comes back as id 1005 in onCall, which may set down_url and show an update
        // dialog.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", getData());
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Builds the JSON paging body for the update query, asking for page 1 with 10 rows per page.
     */
    public String getData() {
        VersionPage versionPage = new VersionPage();
        versionPage.setPageNum("1");
        versionPage.setPageSize("10");

        Gson gson = new Gson();
        String json = gson.toJson(versionPage);

        return json;
    }

    /**
     * 获取巡检所在小区列表
     *
     * @param companyId
     */
    @Override
    public void communityList(String companyId) {
        // The reply (1009) saves the community list and picks a default community if none has been
        // chosen yet.
        Parameter parameter = getParameter(1009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("companyId", companyId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 下载
     */
    @Override
    public void downLoad() {
        // Nothing happens until a 1005 reply has set the package address.
        if (StringUtil.isEmpty(down_url)) {
            return;
        }
        progressAlertUtil.setContent("下载中");
        progressAlertUtil.showDialog();
        // The download listener may call back off the main thread, so every callback below
        // switches to the UI thread before it touches the dialog or shows a toast.
        DownloadUtil.get().download(down_url, Constants.DOWNLOAD_PATH, new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressAlertUtil.dismissDialog();
                        // A file that fails the signature check is deleted and reported as a
                        // failed download, so install is never reached for it.
                        if (!isSignedLikeThisApp(context, file)) {
                            file.delete();
                            ToastUtil.show(context, "下载失败");
                            return;
                        }
                        ToastUtil.show(context, "下载完成");
                        install(context, file);
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each progress value is passed to the dialog unchanged.
                        progressAlertUtil.updateProgressValue(progress);
                    }
                });

            }

            @Override
            public void onDownloadFailed() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressAlertUtil.dismissDialog();
                        ToastUtil.show(context, "下载失败");
                    }
                });

            }
        });
    }

    /**
     * 获取巡检任务
     */
    @Override
    public void getCruiseAllTaskList(String communityId, String taskState, String groupId, String userId) {
        // The task list is fetched by community only. taskState and groupId are not sent.
        AllDataBeens1 = new ArrayList<>();
        this.communityId = communityId;
        this.userId = userId;
        Parameter parameter = getParameter(1010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 请求成功后的数据返回
     *
     * @param beanResponseBean
     * @param <T>
     */
    @Override
    public <T> void onCall(ResponseBean<T> beanResponseBean) {
        // The base class handles the reply first, and then this method branches on the request id.
        super.onCall(beanResponseBean);
        // Any exception raised while handling a reply, such as a failed cast or parse, is caught
        // below and dropped, so the method then returns without further effect.
        try {
            if (beanResponseBean.getId() == 1005) {
                // 版本信息回调
                String json = beanResponseBean.getBean().toString();
                if (!StringUtil.isEmpty(json)) {
                    Type type = new TypeToken<VersionUpdataBean>() {
                    }.getType();
                    VersionUpdataBean bean = new Gson().fromJson(json, type);

                    if (bean != null) {
                        List<VersionUpdataBean.VersionUpdataDetail> rows = bean.getRows();
                        if (rows != null && rows.size() > 0) {
                            for (int i = 0; i < rows.size(); i++) {
                                VersionUpdataBean.VersionUpdataDetail detail = rows.get(i);
                                // Only the first row whose app name matches this fixed name is
                                // used; the break after it stops the scan.
                                if ("WuGuanAPP".equals(detail.getAppName())) {
                                    String version = detail.getVersion();
                                    String updateStrategy = detail.getUpdateStrategy();
                                    String description = detail.getDescription();
                                    // Only the first comma-separated entry of the file address is
                                    // kept. For example, "a.apk,b.apk" gives "a.apk".
                                    down_url = detail.getFileUrl().split(",")[0];
                                    // A relative address is made absolute by putting the
                                    // configured base URL in front of it.
                                    if (down_url != null && !down_url.equals("") && !down_url.startsWith("http")) {
                                        down_url = AppConfig.baseURL + down_url;
                                    }
                                    String versionName = VersionUtils.getVersionName(context);
                                    try {

                                        // A dialog appears only when compareVersion, given the
                                        // server version and then the installed version name,
                                        // returns a positive value.
                                        if (VersionUtils.compareVersion(version, versionName) > 0) {
                                            // Strategy "0" shows the dialog with a true flag, "2"
                                            // shows it with the description text, and any other
                                            // strategy shows nothing.
                                            if (updateStrategy.equals("0")) {
                                                iMain.showUpdateDialog(true, down_url);
                                            } else if (updateStrategy.equals("2")) {
                                                iMain.showUpdateDialog(description, down_url);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        }
                    }

                }
            } else if (beanResponseBean.getId() == 1006) {
                String bean = (String) beanResponseBean.getBean();
                // Each photo-setting reply is stored as its raw string, so screens elsewhere can
                // read it back from shared preferences.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto", bean);
            } else if (beanResponseBean.getId() == 1007) {
                String bean = (String) beanResponseBean.getBean();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto", bean);
            } else if (beanResponseBean.getId() == 1008) {
                String bean = (String) beanResponseBean.getBean();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintain_allowSelectPhoto", bean);
            } else if (beanResponseBean.getId() == 1009) {
                // 登陆用户所在的小区
                String bean = (String) beanResponseBean.getBean();
                if (!StringUtil.isEmpty(bean)) {
                    Type type = new TypeToken<ArrayList<CommunitysBean>>() {
                    }.getType();
                    ArrayList<CommunitysBean> infos = new Gson().fromJson(bean, type);
                    if (infos != null && infos.size() > 0) {
                        // The full community list is saved as the raw JSON reply. The first
                        // community becomes the stored choice only when no choice has been saved
                        // yet.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_all_community", bean);
                        String info_community = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_zhujiang_community");
                        if (StringUtil.isEmpty(info_community)) {
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_zhujiang_community", new Gson().toJson(infos.get(0)));
                        }
                    }
                }
            } else if (beanResponseBean.getId() == 1010) {
                String bean = (String) beanResponseBean.getBean();
                if (!StringUtil.isEmpty(bean)) {
                    Type type = new TypeToken<ArrayList<InspectionBean>>() {
                    }.getType();
                    ArrayList<InspectionBean> infos = new Gson().fromJson(bean, type);
                    if (infos != null && infos.size() > 0) {

                        for (int i = 0; i < infos.size(); i++) {
                            InspectionBean inspectionBean = (InspectionBean) infos.get(i);
                            // Only tasks whose work type is "1" or "2" are stored. Null entries
                            // and other types are skipped.
                            if (inspectionBean != null && !StringUtil.isEmpty(inspectionBean.getWorkType()) &&
                                    (inspectionBean.getWorkType().equals("1")
                                            || inspectionBean.getWorkType().equals("2"))) {
                                inspectionBean.setCommunityId(communityId);
                                inspectionBean.setUserId(userId);
                                inspectionBean.setWorkType(inspectionBean.getWorkType());
                                InspectionBeanDao subjectBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
                                //以前没有插到数据库
                                if (!iMain.isDataBaseExit(inspectionBean.getId())) {
                                    subjectBeanDao.insert(inspectionBean);
                                }

                            }

                        }
                    }
                    // The view receives the whole parsed list, including tasks skipped by the
                    // work-type filter, so that it can remove stored data the server no longer
                    // returns.
                    iMain.deleteOldData(infos);

                }
            } else if (beanResponseBean.getId() == 1011) {
                // 强制修改密码回调成功
                String bean = (String) beanResponseBean.getBean();
                // A reply of "1" means the user must change their password. Any other value does
                // nothing.
                if ("1".equals(bean)) {
                    iMain.showModifyPwdDialog();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns true only when the archive's package name matches this app's and the two signature
     * sets are equal. A missing package info, null signatures, an archive with no signatures, or
     * any exception all give false.
     */
    private static boolean isSignedLikeThisApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // The arrays are cloned before sorting so the package info arrays are left unchanged.
            // Sorting by character form makes the comparison ignore the order the signatures are
            // listed in.
            Signature[] a = archive.signatures.clone();
            Signature[] b = installed.signatures.clone();
            Arrays.sort(a, (x, y) -> x.toCharsString().compareTo(y.toCharsString()));
            Arrays.sort(b, (x, y) -> x.toCharsString().compareTo(y.toCharsString()));
            // Arrays.equals compares the sorted arrays element by element with Signature.equals,
            // so both the count and the contents must match.
            return Arrays.equals(a, b);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 安装
     *
     * @param context
     * @param file
     */
    public static void install(Context context, File file) {
        // The new-task flag lets this intent be started from a context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 on, a plain file URI cannot be shared with another app. So the file is
        // exposed through the app's FileProvider authority, and read permission is granted to the
        // installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.valtalia.ZhiHuiMaintain.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 请求错误后数据返回的处理
     *
     * @param reqId
     * @param errorBean
     */
    @Override
    public void onFalue(int reqId, ErrorBean errorBean) {
        // Errors are handled by the base class only; this presenter adds nothing of its own.
        super.onFalue(reqId, errorBean);
    }

    /**
     * These view-state callbacks are left empty, so login timeouts, empty results and error
     * messages cause no action here.
     */
    @Override
    public void loginTimeOut(int requestId) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    /**
     * Creates the fragment only when it is still null. It is added to the content container,
     * tagged with its class name, and the same instance is returned on every later call.
     */
    private BaseFragment showFragment(BaseFragment baseFragment, Class clazz) {
        if (baseFragment == null) {
            try {
                baseFragment = (BaseFragment) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            fm.beginTransaction().add(R.id.act_main_content, baseFragment, baseFragment.getClass().getName()).commit();
        }
        return baseFragment;
    }


}
