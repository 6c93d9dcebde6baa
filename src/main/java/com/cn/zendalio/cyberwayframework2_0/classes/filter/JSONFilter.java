package com.cn.zendalio.cyberwayframework2_0.classes.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

import org.json.JSONObject;

/**
 * Reads a reply: filterErr answers null for success or the error, filter the payload text.
 */
public interface JSONFilter {

    String filter(JSONObject json, int callFace);

    ErrorBean filterErr(JSONObject json);
}
