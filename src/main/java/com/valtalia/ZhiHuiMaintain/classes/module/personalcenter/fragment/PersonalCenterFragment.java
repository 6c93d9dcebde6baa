/*
 * Runs the personal-centre screen: it shows the current user's avatar, full name and login name,
 * and builds a list of menu rows from the menu tree handed to loadMenu or loadMenus. On every
 * resume it reloads the user data, pushes the unread chat count onto the message row, and asks the
 * presenter for the selected role's privileges under "APP_USER". Each menu row is tagged with its
 * code and gets a click listener that opens a native screen or an H5 page. The message row opens
 * JMessage chat, logging in first when there is no chat session. The user's full name is copied to
 * the chat nickname on a worker thread.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.CircleImageView;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.NumImageView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.SettingActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.fragment.iView.IPersonalCenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.PersonalCenterPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IPersonalCenterPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

/**
 * @Description 个人中心
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_me)
public class PersonalCenterFragment extends BaseFragment implements IPersonalCenter{

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Cached "under construction" dialog: showMessage reuses it while it is non-null, and
     * cancelClickListener clears it, so the next showMessage builds a new one.
     */
    private Dialog dialog;
    private IPersonalCenterPresenter iPersonalCenterPresenter;

    @Override
    public void initPresenterComple() {
        // onResume and onLick both dereference this presenter, so it must be set before either of
        // them runs.
        iPersonalCenterPresenter = new PersonalCenterPresenter(getActivity(),this);
    }

    @Id(R.id.ll_person_info)
    @Click
    private LinearLayout ll_person_info;

    @Id(R.id.headImage)
    private CircleImageView headImage;
    @Id(R.id.name)
    private TextView name;
    @Id(R.id.job)
    private TextView job;

    /**
     * Set in initView and used by loadMenu and loadMenus to inflate rows, so those methods need
     * initView to have run first.
     */
    LayoutInflater inflater;
    @Override
    public void initView() {
        id_title.setText("我的");
        // The title bar's menu icon is not used on this screen.
        id_title_menu.setVisibility(View.GONE);
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header from the stored user bean before the menu request goes out.
        initData();
        // This only reaches rows already in ll_content; rows rebuilt after the privilege request
        // get the count again inside loadMenu and loadMenus.
        updateMessageNum(JMessageClient.getAllUnReadMsgCount());
        // The role id may be "" when no role is selected; it is passed on as it is.
        iPersonalCenterPresenter.getRoleTypePrivileges(getRoleId(),"APP_USER");
    }

    //用户选定角色Id
    public String getRoleId(){
        // Returns the selected role's id. Returns "" when the role bean is null or its id is empty
        // according to StringUtil.isEmpty.
        UserInfoMsgBean.RoleVos roleVosBean = getRoleVosBean();
        if(roleVosBean!=null){
            if(!StringUtil.isEmpty(roleVosBean.getId())){
                return roleVosBean.getId();
            }
        }
        return "";
    }

    private void initData() {
        UserInfoMsgBean.UserVo userBean = getUserBean();//用户信息
        // With no user bean the header views keep whatever they showed before.
        if(userBean!=null){
            ImageUtil.loadImage(PicassoHelper.imgPath(userBean.getAvatarSrc()), headImage);
            name.setText(userBean.getFullName());
            // Runs on every resume, so the chat nickname follows the full name shown here.
            updateInfo(userBean.getFullName());
            // The job field shows the login name.
            job.setText(userBean.getLoginName());
        }
    }

    @Override
    public void onLick(View view) {
        // Clicks handled through onLick are passed to the presenter unchanged.
        iPersonalCenterPresenter.onClick(view);
    }

    @Override
    public void showMessage() {
        if (dialog == null) {
            // The dialog is created once and kept in the field, so later calls show the same
            // instance.
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示",
                    "正在建设中",
                    "确定", cancelClickListener);
        }
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        // Checking isShowing first stops show() from running again on a dialog that is already
        // visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancels the dialog and drops the reference, which lets showMessage build a new one
            // next time.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };


    private void updateInfo(final String name) {
        // The nickname update runs off the UI thread. Its result callback is empty, so a failed
        // update is neither reported nor retried.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty name is skipped, and so is the case where JMessage has no logged-in
                    // user (getMyInfo returns null).
                    if(!StringUtil.isEmpty(name)){
                        final UserInfo info = JMessageClient.getMyInfo();
                        if(info!=null){
                            info.setNickname(name);
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    // Any exception while updating is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Override
    public void loadMenu(ArrayList<IndexMenu> menuBeanlist) {
        // Scans the top-level nodes for code "APP_USER" and rebuilds the rows from its children.
        // If nothing matches, or the children are null or empty, the existing rows and visibility
        // stay as they are. If several nodes match, each one clears ll_content, so the last match
        // wins.
        if (menuBeanlist != null && menuBeanlist.size() > 0) {
            for (int i = 0; i < menuBeanlist.size(); i++) {
                if("APP_USER".equals(menuBeanlist.get(i).getCode())){
                    ArrayList<IndexMenu.ChildNode> list = menuBeanlist.get(i).getChildren();
                    if (list != null && list.size() > 0) {
                        ll_content.setVisibility(View.VISIBLE);
                        // Old rows are removed before the new ones are added, so a repeat call
                        // replaces the list rather than appending to it.
                        ll_content.removeAllViews();
                        for (int j = 0; j < list.size(); j++) {
                            View view = inflater.inflate(R.layout.activity_me_dysc_menu_item, null);
                            LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
                            TextView textView = (TextView) view.findViewById(R.id.tv);
                            NumImageView imageView = (NumImageView) view.findViewById(R.id.iv);
                            textView.setText(list.get(j).getName());
                            PicassoHelper.load(getActivity(), list.get(j).getIcon(), imageView, R.drawable.defualt);
                            // The row is tagged with the child's code. For example, a child with
                            // code "maintenance_user_entry_mymassage" becomes the row that
                            // updateMessageNum looks for.
                            setListenerAndIcon(ll, list.get(j).getCode());
                            ll_content.addView(view);
                        }
                        // The rows were just recreated, so the unread badge has to be applied
                        // again.
                        updateMessageNum(JMessageClient.getAllUnReadMsgCount());
                    }
                }
            }
        }
    }

    @Override
    public void loadMenus(ArrayList<IndexMenu> menuBeanlist){

        // Does the same as loadMenu, but matches the top node and tags each row by getCodeName
        // instead of getCode.
        if (menuBeanlist != null && menuBeanlist.size() > 0) {
            for (int i = 0; i < menuBeanlist.size(); i++) {
                if("APP_USER".equals(menuBeanlist.get(i).getCodeName())){
                    ArrayList<IndexMenu.ChildNode> list = menuBeanlist.get(i).getChildren();
                    if (list != null && list.size() > 0) {
                        ll_content.setVisibility(View.VISIBLE);
                        ll_content.removeAllViews();
                        for (int j = 0; j < list.size(); j++) {
                            View view = inflater.inflate(R.layout.activity_me_dysc_menu_item, null);
                            LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
                            TextView textView = (TextView) view.findViewById(R.id.tv);
                            NumImageView imageView = (NumImageView) view.findViewById(R.id.iv);
                            textView.setText(list.get(j).getName());
                            PicassoHelper.load(getActivity(), list.get(j).getIcon(), imageView, R.drawable.defualt);
                            setListenerAndIcon(ll, list.get(j).getCodeName());
                            ll_content.addView(view);
                        }
                        updateMessageNum(JMessageClient.getAllUnReadMsgCount());
                    }
                }
            }
        }

    }

    private void updateMessageNum(int count) {
        // Goes through the rows and stops at the first one whose inner ll is tagged with the
        // message code, setting its badge to count (a count of 3 sets the badge to 3). Rows
        // without a tag are skipped. If no message row exists, nothing changes.
        if (ll_content != null) {
            for (int i = 0; i < ll_content.getChildCount(); i++) {
                LinearLayout ll = (LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll);
                if (ll.getTag() == null) continue;
                if ("maintenance_user_entry_mymassage".equals(ll.getTag().toString())) {
                    NumImageView imageView = (NumImageView) ll.findViewById(R.id.iv);
                    if (imageView != null) {
                        imageView.setNum(count);
                    }
                    break;
                }
            }
        }
    }

    public void setListenerAndIcon(LinearLayout ll, final String action) {
        // The tag stores the action code that updateMessageNum matches on. The listener closes
        // over the same code and compares it against each known entry. Codes not listed below do
        // nothing when clicked.
        ll.setTag(action);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("maintenance_user_entry_modifyPassword".equals(action)) {//修改密码
                    getToActivity(ModifyPassowdActivity.class,null);
                } else if ("maintenance_user_entry_question".equals(action)) {//常见问题
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "常见问题");
                    // The native-header H5 entries pass a titleName and a URL built on
                    // AppConfig.baseURL.
                    bundle.putString("url", AppConfig.baseURL+"/comm/h5/about?doc=question");
                    getToActivity(H5Activity.class,bundle);
                } else if ("maintenance_user_entry_setting".equals(action)) {//设置
                    getToActivity(SettingActivity.class,null);
                } else if ("maintenance_user_entry_about".equals(action)) {//关于
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "关于");
                    bundle.putString("url", AppConfig.baseURL+"/comm/h5/about?doc=staff");
                    getToActivity(H5Activity.class,bundle);
                }else if ("maintenance_user_entry_share".equals(action)) {//分享应用
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "分享应用");
                    bundle.putString("url", AppConfig.baseURL+"/appPromotion/download/mypromotion");
                    getToActivity(H5Activity.class,bundle);
                } else if ("maintenance_user_entry_mymassage".equals(action)) {//我的消息
                    // When a chat session exists the chat opens at once. Otherwise the talk
                    // credentials come from MainActivity and chat opens only after a successful
                    // login; if loadUserInfo returns null, the click does nothing.
                    if (JMessageClient.getMyInfo()!=null) {
                        chat();
                    } else {
                        // This cast requires the host activity to be MainActivity.
                        UserInfoBean bean= ((MainActivity)getActivity()).loadUserInfo();
                        if (bean!=null) {
                            loginJGIM(bean.getTalkId(),bean.getTalkPwd());
                        }
                    }
                } else if ("maintenance_user_entry_client".equals(action)) {//客户
                    Bundle bundle = new Bundle();
                    // These staff H5 pages use AppConfig.baseH5 and pass isHideHead as the string
                    // "true", not as a boolean.
                    bundle.putString("url", AppConfig.baseH5+"/zjStaffH5/#/client");
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class,bundle);
                } else if ("maintenance_user_entry_mydeal".equals(action)) {//我的成交
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5+"/zjStaffH5/#/myDeal");
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class,bundle);

                } else if ("maintenance_user_entry_room".equals(action)){//我的房源
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5+"/zjStaffH5/#/room");
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class,bundle);
                }else if( "maintenance_user_entry_rentalFollowList".equals(action)){//我的招租跟进
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5+"/zjStaffH5/#/rentalFollowList");
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class,bundle);
                }else if( "maintenance_user_entry_kanfang".equals(action)){//我的看房
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5+"/zjStaffH5/#/kanfang");
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class,bundle);
                }
            }
        });
    }

    //登录聊天
    public void loginJGIM(String account, final String psw){
        // Any non-zero responseCode is ignored, so a failed login leaves the user where they were
        // with no message.
        JMessageClient.login(account, psw, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String LoginDesc) {
                if (responseCode == 0) {
                    // After a successful login, the password and the avatar path are cached; the
                    // path is set to null when there is no avatar file.
                    SharePreferenceManager.setCachedPsw(psw);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // A local UserEntry for this userName and appKey pair is saved only if none
                    // exists yet, which avoids duplicate records on repeated logins.
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (user == null) {
                        UserEntry entry = new UserEntry(userName, appKey);
                        entry.save();
                    }
                    chat();
                }
            }
        });
    }
    /**进入聊天页面*/
    private void chat() {
        // The login callback can arrive after the fragment is detached; with no activity there is
        // nothing to start the chat from.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), jiguang.chat.activity.MainActivity.class);
        getActivity().startActivity(intent);
    }
}
