/*
 * Lists houses with their resident's name and lets the user call the resident or chat with them
 * over JMessage. Each row's phone button requests a call through CallPhoneManage. The chat button
 * appears only when the resident has a talk id; it opens the chat screen directly if a session
 * exists, and otherwise logs in first with the current user's stored credentials. The context must
 * be a ManageListActivity, because both handlers cast it.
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManageListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ManageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

/**
 * 功能  物业管家返回列表适配器
 */
public class ManageListAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports zero rows.
     */
    private ArrayList<ManageBean.House> list;
    private LayoutInflater mInflater;


    public ManageListAdapter(Context context, ArrayList<ManageBean.House> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyView myView;
        if (convertView == null) {
            myView = new MyView();
            convertView = mInflater.inflate(R.layout.list_manage_item, null);
            myView.type_name = convertView.findViewById(R.id.typeName);
            myView.type_level = convertView.findViewById(R.id.type_level);
            myView.phone_iv = convertView.findViewById(R.id.phone_iv);
            myView.chat_iv = convertView.findViewById(R.id.chat_iv);
            convertView.setTag(myView);
        } else {
            myView = (MyView) convertView.getTag();
        }

        final ManageBean.House houseBean = list.get(position);
        myView.type_name.setText(houseBean.getHouseName());
        myView.type_level.setText(houseBean.getUserName());
        // The chat button is hidden for a house whose resident has no talk id.
        if (StringUtil.isEmpty(houseBean.getUserTalkId())) {
            myView.chat_iv.setVisibility(View.GONE);
        } else {
            myView.chat_iv.setVisibility(View.VISIBLE);
        }
        myView.phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing number shows a toast instead of requesting the call.
                String userTel = houseBean.getUserTel();
                if (!StringUtil.isEmpty(userTel)) {
                    CallPhoneManage.getInstance().requestSinglePression((ManageListActivity) context, userTel);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        myView.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录极光
                if (JMessageClient.getMyInfo() != null) {//已登录极光
                    chat(houseBean);
                } else {//重新登录极光
                    // No session: log in with the current user's talk id and password; if
                    // loadUserInfo returns null, the tap does nothing.
                    UserInfoBean userInfoBean = ((ManageListActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), houseBean);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    private class MyView {
        private TextView type_name;
        private TextView type_level;
        private ImageView phone_iv;
        private ImageView chat_iv;

    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    /**
     * Logs in asynchronously. Only response code 0 continues: it caches the password and the
     * avatar path (null without an avatar file), creates a local UserEntry for this user name and
     * app key if none exists, then opens the chat for the house. Other codes end without feedback.
     */
    public void loginJGIM(String userName, final String password, final ManageBean.House house) {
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

                    chat(house);
                }
            }
        });
    }


    /**
     * Starts the chat from the adapter's own context with no new-task flag. The target is the
     * house's talk id and talk app key, and the conversation title is the resident's user name.
     */
    private void chat(ManageBean.House friendDetail) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", friendDetail.getTalkId());
        bundle.putString("targetAppKey", friendDetail.getTalkAppKey());
        bundle.putString("conv_title", friendDetail.getUserName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
