/*
 * Fills a list with one row per worker, showing name, skill level and the counts of held and
 * hung-up orders, plus phone, chat and add buttons. The context passed in must be a
 * SelectWorkerActivity, because the phone and chat handlers cast it to that class. Tapping add
 * passes the worker's id and name to the ConfirmListener given through setConfirmListener. Tapping
 * chat opens ChatActivity at once when JMessageClient already has a logged-in user. Otherwise
 * loginJGIM logs in with the locally stored credentials, caches the session details and then opens
 * the chat.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.adapter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectWorkerActivity;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

public class SelectWorkerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<AddPersonBean.Worker> list;
    private Context context;
    private ConfirmListener confirmListener;

    /**
     * The list is kept by reference, so changes made to it show up after notifyDataSetChanged
     * without building a new adapter.
     */
    public SelectWorkerAdapter(Context context, ArrayList<AddPersonBean.Worker> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null list and an empty list both yield 0 rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell workers apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyView holder;
        // Each row view is inflated once and its child views are cached in the tag; recycled rows
        // reuse the holder found there.
        if (convertView == null) {
            holder = new MyView();
            convertView = mInflater.inflate(R.layout.item_select_worker, null);
            holder.type_name = (TextView) convertView.findViewById(R.id.typeName);
            holder.type_level = (TextView) convertView.findViewById(R.id.type_level);
            holder.tv_handing = (TextView) convertView.findViewById(R.id.tv_handing);
            holder.tv_handup = (TextView) convertView.findViewById(R.id.tv_handup);
            holder.phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
            holder.chat_iv = (ImageView) convertView.findViewById(R.id.chat_iv);
            holder.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
            convertView.setTag(holder);
        } else {
            holder = (MyView) convertView.getTag();
        }
        // Final so the click listeners below capture this row's worker. They are set again on
        // every bind, replacing the listeners left from the row a recycled view showed before.
        final AddPersonBean.Worker bean = list.get(position);
        holder.type_name.setText(bean.getName());
        holder.type_level.setText("技术等级："+bean.getSkillLevel());
        holder.tv_handing.setText("持单数："+bean.getHandingFormNum());
        holder.tv_handup.setText("挂单数："+bean.getHangupFormNum());
        // Both branches are needed because a recycled view may still have the icon hidden from an
        // earlier worker who had no talk id.
        if (StringUtil.isEmpty(bean.getTalkId())){
            holder.chat_iv.setVisibility(View.GONE);
        }else {
            holder.chat_iv.setVisibility(View.VISIBLE);
        }
        holder.phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(bean.getMobileTel())){
                    // The call helper needs the hosting activity, hence the cast of the context.
                    CallPhoneManage.getInstance().requestSinglePression((SelectWorkerActivity)context,bean.getMobileTel());
                }else{
                    ToastUtil.show(context,"暂无电话");
                }
            }
        });
        holder.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null own-info means a chat session already exists, so the login step is
                // skipped.
                if (JMessageClient.getMyInfo() != null) {
                    chat(bean);
                } else {
                    //获取用户保存在本地的信息
                    UserInfoBean userInfoBean = ((SelectWorkerActivity)context).loadUserInfo();
                    // With no stored user info the tap does nothing.
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(),bean);
                    }
                }
            }
        });
        holder.add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setConfirmListener to have been called first; with a null listener this
                // tap throws.
                confirmListener.confirm(bean.getId(),bean.getName());
            }
        });
        return convertView;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener{
        void confirm(String id,String name);
    }

    public interface ResetListener{
        void reset();
    }


    private class MyView {
        private TextView type_name;
        private TextView type_level;
        private TextView tv_handing;
        private TextView tv_handup;
        private ImageView phone_iv;
        private ImageView chat_iv;
        private ImageView add_iv;
    }

    /**
     * Logs in asynchronously. Only result code 0 goes on to cache the session and open the chat;
     * any other code ends the request without a message.
     */
    public void loginJGIM(String registerName, final String pwd, final AddPersonBean.Worker bean){

        JMessageClient.login(registerName, pwd, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i == 0) {
                    //存储密码
                    SharePreferenceManager.setCachedPsw(pwd);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    //存储头像本地地址
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    //获取并存储用户名，appkey
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // The local user record is looked up by user name and app key and created only
                    // when it is absent, so repeated logins add no duplicate.
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (null == user) {
                        user = new UserEntry(userName, appKey);
                        user.save();
                    }
                    chat(bean);
                }
            }
        });

    }

    /**
     * Opens the conversation with this worker, passing its talk id, talk app key and name as the
     * extras targetId, targetAppKey and conv_title.
     */
    private void chat(AddPersonBean.Worker bean) {
        Intent chatIntent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getTalkId());
        bundle.putString("targetAppKey", bean.getTalkAppKey());
        bundle.putString("conv_title", bean.getName());
        chatIntent.putExtras(bundle);
        // Needed because the activity is started from the application context, not from an
        // activity.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MApplication.mContext.startActivity(chatIntent);

    }

}
