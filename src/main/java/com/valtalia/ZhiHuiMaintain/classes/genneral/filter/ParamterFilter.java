/*
 * Adds a header named "apikey" with a fixed value to the header list each time filter runs, and
 * leaves body parameters untouched. Each call appends a new entry, so running it twice on the same
 * list gives two apikey headers.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.filter.RequestFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.BodyParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.HeadParameter;

import java.util.List;

public class ParamterFilter extends RequestFilter {

    @Override
    public void filter(List<HeadParameter> headPs, List<BodyParameter> bodyPs) {
        HeadParameter targetIdPar = new HeadParameter();
        targetIdPar.key = "apikey";
        targetIdPar.value = "aaaa";
        headPs.add(targetIdPar);

    }

}
