/*
 * Shows and edits the signed-in user's profile: name, phone, department, project, skills, avatar
 * and current post (duty). initData asks the presenter for the profile and the post list. The
 * presenter answers through updateData, which caches the profile as JSON and fills the views, and
 * through initPostData, which fills the post picker. onResume refills the fields from the cached
 * employee record. A picked photo is shown as a round avatar and uploaded, and the profile picture
 * is also pushed to the JMessage account on a background thread. The exit button wipes the cached
 * login data, logs out of JMessage and asks the presenter to sign out.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.FileUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPreferencesUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.CircleImageView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IPersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.PersonInfoPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IPersonInfoPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

import me.iwf.photopicker.PhotoPicker;

/**
 * 个人信息
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_person_info)
public class PersonInfoActivity extends BaseActivity implements IPersonInfo {
    @Id(R.id.circle_img)
    private CircleImageView circle_img;
    @Id(R.id.name)
    private TextView name;
    @Id(R.id.phone)
    private TextView phone;
    @Id(R.id.department)
    private TextView department;
    @Id(R.id.project)
    private TextView project;
    @Id(R.id.job_type)
    private TextView job_type;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.bt_exit)
    private Button bt_exit;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tv_post)
    private TextView tv_post;
    @Click
    @Id(R.id.ll_post)
    private LinearLayout ll_post;
    @Click
    @Id(R.id.ll_head_img)
    private LinearLayout ll_head_img;
    /**
     * 头像选择
     */
    private ArrayList<String> selectedPhotos;//返回的图片列表
    /**
     * Created in initPresenterComple; initData calls it, so the presenter must exist before
     * initView runs.
     */
    private IPersonInfoPresenter mPresenter;
    /**
     * Items of the post picker. initPostData replaces them, and onLick only opens the picker when
     * the list is not empty.
     */
    private ArrayList<UserInfoMsgBean.EmployeeVo.DepartmentDuty> optionsItems = new ArrayList<>();
    /**
     * A new picker is built each time ll_post is tapped.
     */
    private OptionsPickerView pvOptions;
    /**
     * Id of the post now in use. initPostData sets it to the first duty, and the picker uses it to
     * refuse switching to the same post again.
     */
    private String postId;

    @Override
    public void initPresenterComple() {
        mPresenter = new PersonInfoPresenter(this, this);
    }

    @Override
    public void initView() {
        id_title.setText("个人信息");
        initData();
    }

    private void initData() {
        // The photo list starts empty, so the picker opens with nothing pre-selected the first
        // time.
        selectedPhotos = new ArrayList<>();
        // Two requests go out here; their results come back through updateData and initPostData.
        mPresenter.loadData();
        mPresenter.getPostList();
        //加载头像
        UserInfoMsgBean.UserVo userBean = getUserBean();
        // The cached avatar is shown at once; updateData loads the picture from the fetched
        // profile when that arrives.
        if (userBean != null && !StringUtil.isEmpty(userBean.getAvatarSrc())) {
            //加载头像
            ImageUtil.loadImage(PicassoHelper.imgPath(userBean.getAvatarSrc()),circle_img);
        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_img:
                ivw_add_img_onClick();
                break;

            case R.id.ll_post:
                // Guards the picker against an empty list and shows the "暂无数据" toast instead.
                if (optionsItems != null && optionsItems.size() > 0)
                    initOptionPicker();
                else
                    showErroeMsg("暂无数据");
                break;

            case R.id.id_title_menu:
                finish();
                break;

            case R.id.bt_exit:
                // Local caches are cleared and JMessage is logged out before the presenter is
                // asked to sign out; finishActivity then returns to LoginActivity.
                clearCache();
                loginOutSuccess();
                mPresenter.exitOtp();
                break;
        }
    }

    private void ivw_add_img_onClick() {
        // Allows one photo, with the camera and without a preview; the current selection is passed
        // in as pre-checked.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes are handled the same way.
                case 233:
                case 666:
                    ArrayList<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    // Clearing first keeps only the latest pick; if photos is null the list ends
                    // up empty and nothing is shown or uploaded.
                    selectedPhotos.clear();

                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                        // Only the first path is used, both for the round preview and for the
                        // upload.
                        Bitmap bitmap = BitmapFactory.decodeFile(selectedPhotos.get(0));
                        ImageUtil.createCircleImage(bitmap, circle_img);
                        //压缩图片
                        final ArrayList<File> imgUrl = new ArrayList<>();
                        ImgCompass.comparssImg(imgUrl, selectedPhotos);
                        // Uploads the file at the picked path itself.
                        mPresenter.postHeadfile(new File(selectedPhotos.get(0)));

                    }
                    break;
            }
        }
    }

    @Override
    public UserInfoMsgBean.UserVo getUser_2() {
        UserInfoMsgBean.UserVo userBean = getUserBean();
        return userBean != null ? userBean : null;
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean is) {
        // Both dialog calls are posted through runOnUiThread, so the presenter can report from any
        // thread.
        if (is)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialogUtil.showProgressDlg(PersonInfoActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
                }
            });
    }

    @Override
    public void onRequestEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.cancelDlg(PersonInfoActivity.this);
            }
        });
    }

    @Override
    public void updateData(PersonInfo home) {
        // A null profile is ignored and the views keep their text.
        if (home != null) {

            // Any exception in this block is caught and dropped; views set before it keep their
            // new text and the rest stay unchanged.
            try {
                //缓存个人信息
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences
                        , "sp_personInfo"
                        , new Gson().toJson(home));
                SharedPrefrenceUtil.getUserInfo();
                name.setText(home.getName());
                phone.setText(home.getPhone());
                department.setText(home.getDeptName());
                project.setText(home.getParentDeptName());
                //加载头像
                ImageUtil.loadImage(PicassoHelper.imgPath(home.getUserPic()),circle_img);

                // Only a non-empty picture path is pushed to the JMessage account.
                if (!StringUtil.isEmpty(home.getUserPic())) {
                    updateJGAvatar(home.getUserPic());
                }

                // Joins each skill's name and level with "+" between entries but not after the
                // last: skills (A, L1) and (B, L2) give "AL1+BL2", and no skills give an empty
                // string.
                String skills = "";
                for (int i = 0; i < home.getSkills().size(); i++) {
                    skills += home.getSkills().get(i).getSkillName() + home.getSkills().get(i).getSkillLvName();
                    if (i < home.getSkills().size() - 1)
                        skills += "+";
                }
                job_type.setText(skills);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 将头像设置为极光个人信息的头像
     *
     * @param userPic
     */
    private void updateJGAvatar(final String userPic) {
        // urlToFile does file I/O and can throw IOException, so the work runs off the UI thread.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String filename = FileUtils.urlToFile(PicassoHelper.imgPath(userPic), "userPic");
                    if (!StringUtil.isEmpty(filename)) {
                        File avatarFile = new File(filename);
                        JMessageClient.updateUserAvatar(avatarFile, new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                // Only a zero status caches the local file path as the avatar
                                // path.
                                if (status == 0) {
                                    SharePreferenceManager.setCachedAvatarPath(filename);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Writes an empty string to each login-related key instead of removing it, then also clears
     * the userName and userHeadImg params.
     */
    public void clearCache() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_personInfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "spSelectWorkerData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "spSelectWlFormNoData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_token_key", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_userinfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "spSelectWlData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "ignoreWorkingString", "");
        SharedPreferencesUtils.setParam(this, "userName", "");
        SharedPreferencesUtils.setParam(this, "userHeadImg", "");
    }

    /**
     * 退出登录清除极光内容
     */
    public void loginOutSuccess() {
        // A null result means there is no JMessage session, so nothing is cached and no logout is
        // called.
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo != null) {
            // The username and avatar path are cached before logout, while getMyInfo still returns
            // the user.
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            if (myInfo.getAvatarFile() != null) {
                SharePreferenceManager.setCachedAvatarPath(myInfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();
        }
    }

    @Override
    public void finishActivity() {
        // Opens LoginActivity first, then finishes every other activity in the task, this one
        // included.
        getToActivity(LoginActivity.class, null);
        ActivityTask.getInstance().finishOtherActivity(LoginActivity.class);
    }

    @Override
    public void initPostData(List<UserInfoMsgBean.EmployeeVo.DepartmentDuty> departmentDutyList) {
        // The first duty becomes the current post and its label; every call resets the selection
        // to it.
        optionsItems.clear();
        if (departmentDutyList != null && departmentDutyList.size() > 0) {
            postId = departmentDutyList.get(0).getDepartmentDutyId();
            tv_post.setText(departmentDutyList.get(0).getDutyName());
        }
        optionsItems.addAll(departmentDutyList);
    }

    private void initOptionPicker() {//条件选择器初始化，
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                // Picking the post already in use only shows a toast. A different post updates
                // postId and the label, then asks the presenter for that post's menu and to switch
                // duty.
                if (!postId.equals(optionsItems.get(options1).getDepartmentDutyId())) {
                    postId = optionsItems.get(options1).getDepartmentDutyId();
                    tv_post.setText(tx);
                    //查询岗位menu
                    mPresenter.getLoggedInUserVoMenu(optionsItems.get(options1).getDepartmentDutyId());
                    mPresenter.ChangeDuty(optionsItems.get(options1).getDepartmentDutyId());
                } else {
                    showErroeMsg("当前登录岗位已是切换岗位");
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // A single list is given, so the picker shows one column and only options1 is meaningful
        // in the callback.
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }



    @Override
    public void cacheLoginData(UserInfoBean bean, String loginToken, String userJsonStr) {
        // The community selection is cached first, then the token and the user JSON.
        cacheCommunity(bean);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_token_key", loginToken);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_userinfo", userJsonStr);
    }

    /**
     * Reads the previously selected community before it is overwritten. Example: previous id c2
     * and new list [c1, c2] writes c1 and then c2 over it; if the previous id is absent, c1 stays.
     * With duplicate ids, the last match wins.
     */
    private void cacheCommunity(UserInfoBean bean) {
        UserInfoBean.Community communityBean = getCommunity();
        if (bean == null || bean.getCommunitys() == null || bean.getCommunitys().size() <= 0) {
            // With no communities the key is removed; commit writes it synchronously.
            MApplication.sharedPreferences.edit().remove("sp_zhujiang_community").commit();
            return;
        }
        //缓存第一个当默认选中
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_zhujiang_community"
                , new Gson().toJson(bean.getCommunitys().get(0)));

        if (communityBean != null) {//覆盖
            for (int i = 0; i < bean.getCommunitys().size(); i++) {
                if (communityBean.getId().equals(bean.getCommunitys().get(i).getId())) {
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences
                            , "sp_zhujiang_community"
                            , new Gson().toJson(bean.getCommunitys().get(i)));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the fields from the cached employee record each time the screen resumes. Empty
        // values do not overwrite what is shown.
        UserInfoMsgBean.EmployeeVo bsean = getEmployeeVoBean();
        if (bsean != null) {
            if (!StringUtil.isEmpty(bsean.getFullName())) {
                name.setText(bsean.getFullName());
            }
            if (!StringUtil.isEmpty(bsean.getMobileTel())) {
                phone.setText(bsean.getMobileTel());
            }
            if (!StringUtil.isEmpty(bsean.getDepartment())) {
                department.setText(bsean.getDepartment());
            }
            if (!StringUtil.isEmpty(bsean.getCompany())) {
                project.setText(bsean.getCompany());
            }
            // A non-empty duty list resets the picker items, so the current post goes back to the
            // first duty on every resume.
            if (bsean.getDepartmentDutyList() != null && bsean.getDepartmentDutyList().size() > 0) {
                initPostData(bsean.getDepartmentDutyList());
            }
        }
    }

}
