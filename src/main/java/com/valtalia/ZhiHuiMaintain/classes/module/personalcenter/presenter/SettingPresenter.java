/*
 * Drives a settings screen: a tap on the version check posts a paged query for Android app
 * settings. The reply handler picks the first returned row whose app name matches a fixed value,
 * stores that row's download address in down_url and tells the view whether that row's version is
 * newer. downLoad later opens the stored address, and it returns early while the address is empty.
 * A clear-cache tap shows a confirm dialog held in a field; the confirm button deletes a folder
 * under external public storage. The request start and end hooks toggle the view's loading state,
 * and request errors are shown as view messages.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.FileUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VersionUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyFileProvider;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.ISettingView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionUpdataBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.ISettingPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class SettingPresenter extends BasePresenterCompl implements ISettingPresenter {
    ISettingView iSettingView;
    Context context;


    /**
     * The id 1005 on this path is the one checkUpdate passes to getParameter and the one onCall
     * matches, so all three must stay equal.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1005)
    private String load_data_url = "/cyberway-msf-core/api/system/appSettings/list?appType=Android";

    private ProgressAlertUtil progressAlertUtil;



    /**
     * Set only by onCall from the matching version row, reduced to its first comma-separated entry
     * and made absolute when relative; read by downLoad.
     */
    private String down_url;

    public SettingPresenter(Context context, ISettingView iSettingView){
        this.iSettingView = iSettingView;
        this.context = context;
        progressAlertUtil=ProgressAlertUtil.getInstance(context);

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iSettingView.showMession(bean.getErrorMessage());
    }

    /***
     * 检查版本更新
     */
    @Override
    public void checkUpdate() {
        // Builds request 1005, adds the common headers, then puts the JSON page query under the
        // body parameter "body" before executing; the reply is handled in onCall.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body",getData());
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Serialises a query for page 1 with 10 rows, both given as strings, so onCall only sees the
     * rows the server returns for that first page.
     */
    public String getData(){
        VersionPage versionPage=new VersionPage();
        versionPage.setPageNum("1");
        versionPage.setPageSize("10");
        Gson gson=new Gson();
        return  gson.toJson(versionPage);
    }

    @Override
    public void downLoad() {
        // Nothing has been stored by a version check yet, or the stored value is empty, so there
        // is nothing to open.
        if (StringUtil.isEmpty(down_url)){
            return;
        }
        // A plain VIEW intent on the address leaves the system to choose which app handles it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(down_url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    //安装应用
    public  static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android7.0+
            uri = FileProvider.getUriForFile(context, "com.valtalia.ZhiHuiMaintain.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    /**
     * Works like install but resolves the Uri through MyFileProvider, and it adds the new-task
     * flag only below Android 7.0.
     */
    private void openFile(File file){
        Intent intent =new Intent("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android7.0+
            uri = MyFileProvider.getUriForFile(context, "com.valtalia.ZhiHuiMaintain.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Only the version-check reply is handled; its body is taken in string form and parsed as
        // a VersionUpdataBean.
        if (bean.getId() == 1005) {
            String beans = bean.getBean().toString();
            if (StringUtil.isEmpty(beans)) {
                return;
            }

            Type type = new TypeToken<VersionUpdataBean>() {
            }.getType();
            Gson gson = new Gson();
            VersionUpdataBean versionUpdataBean = gson.fromJson(beans, type);
            // A null parse result or an empty row list leaves down_url and the view unchanged.
            if (versionUpdataBean == null) return;
            List<VersionUpdataBean.VersionUpdataDetail> versionUpdataDetailList = versionUpdataBean.getRows();
            if (versionUpdataDetailList==null||versionUpdataDetailList.size()<=0){
                return;
            }
            for (int i = 0; i < versionUpdataDetailList.size(); i++) {
                VersionUpdataBean.VersionUpdataDetail versionUpdataDetail = versionUpdataDetailList.get(i);
                String appName=versionUpdataDetail.getAppName();
                // Rows for other app names are skipped, and the break at the end of the loop stops
                // at the first match, so any later matching rows are ignored.
                if (!"WuGuanAPP".equals(appName)){
                    continue;
                }
                String version = versionUpdataDetail.getVersion();
                String update_type = versionUpdataDetail.getUpdateStrategy();
                down_url = versionUpdataDetail.getFileUrl();
                // The file url can hold several comma-separated entries, and only the first is
                // kept: "a.apk,b.apk" becomes "a.apk", while a value with no comma stays whole.
                String[] attach=down_url.split(",");
                down_url=attach[0];
                // A relative path gets AppConfig.baseURL in front, so "/files/app.apk" becomes
                // baseURL + "/files/app.apk"; a value starting with "http", https included, is
                // kept as it is.
                if (down_url != null &&
                        !down_url.equals("") &&
                        !down_url.startsWith("http")) {
                    down_url = AppConfig.baseURL + down_url;
                }
                String current_app_name = VersionUtils.getVersionName(context);
                try {
                    // A result above zero means the server version is newer than the installed
                    // version name, so the dialog is told true; otherwise it is told false. If the
                    // comparison throws, the exception is printed and the view gets no call.
                    if (VersionUtils.compareVersion(version, current_app_name) > 0) {
                        iSettingView.showUpdateDialog(true);
                    } else {
                        iSettingView. showUpdateDialog(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

        }
    }
    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The view's loading state is switched on for every request id, and onAfter switches it
        // off again.
        iSettingView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iSettingView.onRequestEnd();
    }



    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_version:
                checkUpdate();
                break;

            case R.id.clear_cache:
                clear();
                break;
            case R.id.message_switch:
                // The tapped view is cast to ImageView, so message_switch must be an ImageView in
                // the layout.
                iSettingView.switch_icon((ImageView) view);
                break;
            default:
                break;
        }
    }
    private void clearCache(){
        // Deletes the contents of a fixed folder under the root of external public storage, then
        // shows the success message unconditionally.
        File file=new File(Environment.getExternalStoragePublicDirectory("/"),"DCIM/FanHai");
        FileUtils.delAllFile(file);
        iSettingView.showMession("清除缓存成功");
    }


    /**
     * The confirm dialog is kept between taps. Both buttons cancel it and reset it to null, so the
     * next clear builds a new one.
     */
    public Dialog dialog = null;
    private void clear() {
        // The dialog is built only while none is held, and showDialog skips the show call when it
        // is already visible.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(context, "温馨提示", "是否清除缓存", "取消",
                    "立即清除", cancelClickListener, okClickListener);
        }
        showDialog(dialog);
    }
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cache is cleared before the dialog is closed and released.
            clearCache();
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };


}
