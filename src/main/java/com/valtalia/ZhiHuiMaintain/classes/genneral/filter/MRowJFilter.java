/*
 * Works like MJFilter, except that filter takes the "rows" field and the three listed codes
 * trigger SharedPrefrenceUtil.clearSpInfo instead of blanking a fixed list of keys.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;

import org.json.JSONObject;

public class MRowJFilter implements JSONFilter {

    @Override
    public String filter(JSONObject json, int callFace) {
        if (json != null) {
            // A missing "rows" field gives "", because optString falls back to an empty string.
            return json.optString("rows");
        }
        return "";
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        LUtil.e("TAG", "json:" + json.toString());
        String resultCode = json.optString("resultCode");
        String resultMessage = json.optString("resultMessage");
        ErrorBean errorBean = null;
        // Uses the same success rule as MJFilter: both "00000" and the exact message must match,
        // or an ErrorBean is returned.
        if (!"00000".equals(resultCode) || !"成功".equals((resultMessage))) {
            errorBean = new ErrorBean();
            errorBean.setErrorCode(resultCode);
            errorBean.setErrorMessage(resultMessage);
        }
        if ("00032".equals(resultCode) || "00021".equals(resultCode)
                || "00020".equals(resultCode)) {
            // Delegates clearing to clearSpInfo on the application preferences, rather than using
            // MJFilter's key-by-key list.
            SharedPrefrenceUtil.clearSpInfo(MApplication.sharedPreferences);
        }
        return errorBean;
    }
}
