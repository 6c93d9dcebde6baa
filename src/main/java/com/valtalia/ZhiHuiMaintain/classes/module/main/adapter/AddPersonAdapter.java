/*
 * Lists candidate workers with their skill level and lets the user call one, chat with one over
 * JMessage, or pick one to be added to the current job. Picked workers are stored as a JSON array
 * under the shared-preference key spSelectWorkerData. The add handler reads that array, checks it,
 * rewrites it, notifies the optional ShopOnClickListtener, and then reports the new count to the
 * hosting activity. The context passed in must be an AddPersonActivity, because the click handlers
 * cast it to call loadUserInfo, getPersonProgress and updatePersonNum. Chat needs a JMessage
 * session; when none exists, the adapter first logs in with the current user's stored talk
 * credentials and then opens the chat screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

/**
 * 功能  选择人员适配
 */
public class AddPersonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows to show; a null list is allowed and getCount then reports zero rows.
     */
    private ArrayList<AddPersonBean.Worker> list;
    private LayoutInflater mInflater;
    /**
     * Optional callback; the add handler calls it only after writing a new selection, and skips it
     * when unset.
     */
    private ShopOnClickListtener mShopOnClickListtener;


    public AddPersonAdapter(Context context, ArrayList<AddPersonBean.Worker> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is never asked for a row.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Reuses recycled rows through the MyView holder kept in the view tag. Text, chat visibility
     * and all three click handlers are rebound on every call, so a recycled row acts on the worker
     * it now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyView myView;
        if (convertView == null) {
            myView = new MyView();
            convertView = mInflater.inflate(R.layout.list_addperson_item, null);
            myView.type_name = convertView.findViewById(R.id.typeName);
            myView.type_level = convertView.findViewById(R.id.type_level);
            myView.phone_iv = convertView.findViewById(R.id.phone_iv);
            myView.chat_iv = convertView.findViewById(R.id.chat_iv);
            myView.add_iv = convertView.findViewById(R.id.add_iv);
            convertView.setTag(myView);
        } else {
            myView = (MyView) convertView.getTag();
        }

        // Captured as final so the click handlers below act on this row's worker and position.
        final AddPersonBean.Worker type = list.get(position); //bean
        myView.type_name.setText(type.getName());
        myView.type_level.setText("技术等级:" + type.getSkillLevel());
        // The chat button appears only for workers with a non-empty talk id, since chat uses that
        // id as its target.
        if (!StringUtil.isEmpty(type.getTalkId())) {
            myView.chat_iv.setVisibility(View.VISIBLE);
        } else {
            myView.chat_iv.setVisibility(View.GONE);
        }

        myView.phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a mobile number the user gets a toast instead of the call-permission
                // request.
                if (!StringUtil.isEmpty(type.getMobileTel())) {
                    CallPhoneManage.getInstance().requestSinglePression((AddPersonActivity) context, type.getMobileTel());
                } else {
                    ToastUtil.show(context, "暂无电话");
                }
            }
        });

        myView.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录极光
                if (JMessageClient.getMyInfo() != null) {//已登录极光
                    chat(type);
                } else {//重新登录极光
                    // No session: log in with the current user's talk id and password and open the
                    // chat afterwards; if loadUserInfo returns null, the tap does nothing.
                    UserInfoBean userInfoBean = ((AddPersonActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), type);
                    }
                }
            }
        });
        myView.add_iv.setOnClickListener(new View.OnClickListener() { //增员
            @Override
            public void onClick(View v) {
                // isExist is used only on the first-pick path, where it blocks a worker already in
                // the job's saved list of added people.
                boolean isExist = false;
                String selectWorkerData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData");
                if (StringUtil.isEmpty(selectWorkerData)) {// 首次直接添加
                    // 判断需要增员的人员是不是已经添加过
                    String selectData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_add_person");
                    if (!StringUtil.isEmpty(selectData)) {
                        Type data = new TypeToken<ArrayList<WordOrderDetail.AddPerson>>() {
                        }.getType();
                        ArrayList<WordOrderDetail.AddPerson> uploadList = new Gson().fromJson(selectData, data);
                        if (uploadList != null && uploadList.size() > 0) {
                            for (int i = 0; i < uploadList.size(); i++) {
                                if (uploadList.get(i).getWorkerId().equals(type.getId())) {
                                    ToastUtil.show(context, "不能重复增员相同维修工");
                                    isExist = true;
                                }
                            }
                        }
                    }
                    // Starts a fresh one-element selection, overwriting whatever the key held.
                    if (!isExist) {
                        Gson gson = new Gson();
                        ArrayList<AddPersonBean.Worker> workers = new ArrayList<>();
                        workers.add(type);
                        String json = gson.toJson(workers);
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", json);
                        if (mShopOnClickListtener != null)
                            mShopOnClickListtener.add(v, position);

                    }
                } else { //不是第一次添加先判断该维修工是否增员过了
                    // A selection already exists: parse it, and refuse with a toast a worker whose
                    // id is already in it.
                    Type spSelectData = new TypeToken<ArrayList<AddPersonBean.Worker>>() {
                    }.getType();
                    ArrayList<AddPersonBean.Worker> addWorkers = new Gson().fromJson(selectWorkerData, spSelectData);
                    if (addWorkers != null && addWorkers.size() > 0) {
                        boolean recordIsExist = checkRecordIsExist(addWorkers, type);
                        if (!recordIsExist) {
                            // With one worker already stored, any different worker is refused, and
                            // the handler returns before the count refresh below. Starting from an
                            // empty key, this handler therefore never stores more than one worker.
                            if (addWorkers.size() == 1) {
                                //只能增员一个人
                                ToastUtil.show(context, "只能增员一个人");
                                return;
                            }
                            // Reached only if the stored array already held two or more workers.
                            // The new worker is placed first, and the list is passed through the
                            // activity's getPersonProgress before saving.
                            addWorkers.add(0, type);
                            ArrayList<AddPersonBean.Worker> progress = ((AddPersonActivity) context).getPersonProgress(addWorkers);
                            String historySelectWorker = IPresenter.gson.toJson(progress);
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", historySelectWorker);
                            if (mShopOnClickListtener != null)
                                mShopOnClickListtener.add(v, position);
                        } else {
                            ToastUtil.show(context, "该技工已在增员列表中");
                        }
                    } else {
                        // A stored string that parses to null or to an empty array is treated as a
                        // first pick, without the sp_add_person check.
                        Gson gson = new Gson();
                        ArrayList<AddPersonBean.Worker> workers = new ArrayList<>();
                        workers.add(type);
                        String json = gson.toJson(workers);
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", json);
                        if (mShopOnClickListtener != null)
                            mShopOnClickListtener.add(v, position);
                    }
                }
                // Re-reads what was saved so the activity's count matches storage, including an
                // unchanged list after a refused duplicate; for example, one stored worker gives
                // updatePersonNum(1).
                String spSelectData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData");
                Type selectData = new TypeToken<ArrayList<AddPersonBean.Worker>>() {
                }.getType();
                ArrayList<AddPersonBean.Worker> addWorkers = new Gson().fromJson(spSelectData, selectData);
                if (addWorkers != null) ((AddPersonActivity) context).updatePersonNum(addWorkers.size());
            }
        });
        return convertView;
    }


    /**
     * Linear scan by id. Entries with an empty id are skipped, and a null id on the bean never
     * matches, because equals is called on the stored id.
     */
    public boolean checkRecordIsExist(ArrayList<AddPersonBean.Worker> list, AddPersonBean.Worker bean) {
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtil.isEmpty(list.get(i).getId())) {
                if (list.get(i).getId().equals(bean.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    private class MyView {
        private TextView type_name;
        private TextView type_level;
        private ImageView phone_iv;
        private ImageView chat_iv;
        private ImageView add_iv;
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public ShopOnClickListtener getShopOnClickListtener() {
        return this.mShopOnClickListtener;
    }

    public void setShopOnClickListtener(
            ShopOnClickListtener mShopOnClickListtener) {
        this.mShopOnClickListtener = mShopOnClickListtener;
    }

    public interface ShopOnClickListtener {
        public void add(View v, int position);
    }


    /**
     * Logs in asynchronously. Only response code 0 continues: it caches the password and the
     * avatar file path (null when there is no avatar file), creates a local UserEntry for this
     * user name and app key if none exists, then opens the chat with the given worker. Any other
     * code ends without feedback.
     */
    public void loginJGIM(String userName, final String password, final AddPersonBean.Worker bean) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    //登录成功的后续操作
                    SharePreferenceManager.setCachedPsw(password);
                    final UserInfo myInfo = JMessageClient.getMyInfo();
                    File file = myInfo.getAvatarFile();
                    if (file != null) {
                        SharePreferenceManager.setCachedAvatarPath(file.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (user == null) {
                        user = new UserEntry(userName, appKey);
                        user.save();
                    }

                    chat(bean);
                }
            }
        });
    }


    /**
     * Opens the chat screen with the worker's talk id and talk app key as the target and the
     * worker's name as the conversation title.
     */
    private void chat(AddPersonBean.Worker friendDetail) {
        // Started from the application context, which has no activity task, so the chat screen is
        // given a new-task flag.
        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", friendDetail.getTalkId());
        bundle.putString("targetAppKey", friendDetail.getTalkAppKey());
        bundle.putString("conv_title", friendDetail.getName());
        intent.putExtras(bundle);
        MApplication.mContext.startActivity(intent);
    }

}
