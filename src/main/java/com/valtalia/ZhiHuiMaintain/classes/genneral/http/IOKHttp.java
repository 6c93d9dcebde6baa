/*
 * Contract for an object that runs an HTTP request, with or without a Parameter.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.http;

import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public interface IOKHttp {
    void execute();
    void execute(Parameter parameter);
}
