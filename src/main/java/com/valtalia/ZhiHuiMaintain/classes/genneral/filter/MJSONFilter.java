/*
 * Passes the whole response object through as its JSON text and reports no error, since filterErr
 * always returns null.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

import org.json.JSONObject;

public class MJSONFilter implements JSONFilter {

    @Override
    public String filter(JSONObject json, int callFace) {
        return json.toString();
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        return null;
    }

}
