/*
 * Unpacks response JSON for the framework: filter returns the "data" field as a string, and
 * filterErr turns a non-success result into an ErrorBean. Three specific result codes also blank
 * cached session values in shared preferences, so later reads of those keys find empty strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;

import org.json.JSONObject;

public class MJFilter implements JSONFilter {

    @Override
    public String filter(JSONObject json, int callFace) {
        if (json != null) {
            // optString gives "" when "data" is missing, and an object or array value comes back
            // as its JSON text.
            return json.optString("data");
        }
        return "";
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        LUtil.e("TAG", "json:" + json.toString());
        String resultCode = json.optString("resultCode");
        String resultMessage = json.optString("resultMessage");
        ErrorBean errorBean = null;
        // Success needs both resultCode "00000" and the exact message "成功". If either differs, for
        // example code "00000" with another message, an ErrorBean is still made; a null return
        // means success.
        if (!"00000".equals(resultCode) || !"成功".equals((resultMessage))) {
            errorBean = new ErrorBean();
            errorBean.setErrorCode(resultCode);
            errorBean.setErrorMessage(resultMessage);
        }
        // These three codes clear the cache in addition to building the ErrorBean, and the error
        // is still returned.
        if ("00032".equals(resultCode) || "00021".equals(resultCode)
                || "00020".equals(resultCode)) {
            clearCache();
		}
        return errorBean;
    }

    /**
     * Overwrites each listed key with "" rather than removing it, so readers of these keys get an
     * empty string.
     */
    public void clearCache() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString", "");
    }
}
