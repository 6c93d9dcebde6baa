/*
 * Handles JPush broadcasts by their action strings, mostly by logging them. When a notification is
 * opened, it reads the JSON extra to pick an activity to start. With no saved token it opens
 * login. Otherwise businessType chooses the target activity and its bundle values, and types
 * without a target fall back to MainActivity. Type 1014 is handed to the presenter and no activity
 * is started here. printBundle turns every extra into text for the debug log.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyReceiverPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyReceiverPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.LoginActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskCodeActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver implements IMyReceiverView {
    private static final String TAG = "JPush";

    private IMyReceiverPresenter iMyReceiverPresenter;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // A new presenter is created for every broadcast, with this receiver as its view and the
        // broadcast's context.
        iMyReceiverPresenter = new MyReceiverPresenter(this,context);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration ID is only logged; nothing here stores it.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // An empty token sends the user to LoginActivity whatever the business type is.
            String uer_token = SharedPrefrenceUtil.getToken();
            String extra_str = bundle.getString("cn.jpush.android.EXTRA");
            try {
                // A missing extra becomes "", which JSONObject rejects with a JSONException; the
                // catch below then logs it and nothing is opened.
                JSONObject json = new JSONObject(extra_str == null ? "" : extra_str);
                // optString returns "" for absent keys, so the equals checks below never meet
                // null.
                String messageId = json.optString("messageId");
                String ownObjId = json.optString("ownObjId");
                String businessType = json.optString("businessType");
                Intent navigator_intent = null;
                Bundle new_bundle = new Bundle();
                if (StringUtil.isEmpty(uer_token)) {
                    navigator_intent = new Intent(context, LoginActivity.class);
                } else {
                    // Types 1001 and 1008 only add a value to the bundle, and 1003 adds nothing.
                    // They leave the intent null, so MainActivity opens with that bundle; any
                    // unknown type does the same.
                    if (businessType.equals("1001")) {
                        new_bundle.putString("com_id", ownObjId);
                    } else if (businessType.equals("1002")) {
                        new_bundle.putString("id", ownObjId);
                        new_bundle.putInt("type", 1);
                        navigator_intent = new Intent(context, MyWordOrderDetailActivity.class);
                    } else if (businessType.equals("1003")) {
                        // 直接打开主页
                    } else if (businessType.equals("1008")) {
                        new_bundle.putString("praise_id", ownObjId);
                    } else if (businessType.equals("1010")) {
                        new_bundle.putString("id", ownObjId);
                        new_bundle.putInt("state", 10);
                        // Types 1010 and 1011 both open CruiseTaskCodeActivity with state 10 and
                        // the object id.
                        navigator_intent = new Intent(context, CruiseTaskCodeActivity.class);
                    } else if (businessType.equals("1011")) {
                        new_bundle.putString("id", ownObjId);
                        new_bundle.putInt("state", 10);
                        navigator_intent = new Intent(context, CruiseTaskCodeActivity.class);
                    } else if (businessType.equals("1014")) {
                        iMyReceiverPresenter.loadLeaseDetail(ownObjId);
                        // Returns before startActivity, leaving any navigation for type 1014 to
                        // the presenter.
                        return;
                    }
                }

                if (navigator_intent == null) {
                    navigator_intent = new Intent(context, MainActivity.class);
                }

                navigator_intent.putExtras(new_bundle);
                // NEW_TASK is needed to start an activity from a receiver's non-Activity context.
                // CLEAR_TOP reuses an existing instance of the target and finishes the activities
                // above it.
                navigator_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                        .FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(navigator_intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID is read as an int and the connection flag as a boolean, because
            // getString would not return their values.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is skipped with an info log instead of being parsed.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON key becomes its own line. For example, {"a":"1","b":"2"}
                        // produces two lines, one ending "[a - 1]" and one ending "[b - 2]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and the loop goes on with the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
