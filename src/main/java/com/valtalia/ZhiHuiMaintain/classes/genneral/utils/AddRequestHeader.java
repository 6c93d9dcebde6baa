/*
 * Adds the Authorization, JSON Content-Type and AppType headers to a Parameter only when a stored
 * token is non-empty; otherwise the parameter is left unchanged.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

/**
 * 已登录（有token）时为请求添加公共请求头
 */
public class AddRequestHeader {

    public static void addHeaderParamer(Parameter parameter){
        String token= SharedPrefrenceUtil.getToken();
        if(!StringUtil.isEmpty(token)){
            parameter.addHeadParameter("Authorization",token);
            parameter.addHeadParameter("Content-Type", "application/json; charset=utf-8");
            parameter.addHeadParameter("AppType", "2");
        }
    }

}
