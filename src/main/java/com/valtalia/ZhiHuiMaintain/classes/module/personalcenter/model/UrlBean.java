/*
 * Plain holder of public id, title and content strings, implementing imBean typed with itself.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

import com.cn.zendalio.cyberwayframework2_0.classes.base.imBean;

public class UrlBean implements imBean<UrlBean> {

    public String id;
    public String title;
    public String content;
}
