package com.valtalia.ZhiHuiMaintain.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

import org.json.JSONObject;

public class MListJSONFilter implements JSONFilter {

    /**
     * Gives the "list" field; optString gives an empty string when it is missing.
     */
    @Override
    public String filter(JSONObject json, int callFace) {
        if (json != null) {
            return json.optString("list");
        }
        // This line runs only when json is null, so an empty string is given.
        return "";
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        return null;
    }

}
