package com.cn.zendalio.cyberwayframework2_0.classes.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.BodyParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.HeadParameter;

import java.util.List;

/**
 * Edits the header and body lists of a request before it is sent.
 */
public abstract class RequestFilter {

    public abstract void filter(List<HeadParameter> headPs, List<BodyParameter> bodyPs);
}
