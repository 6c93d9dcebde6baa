/*
 * Data holder implementing imBean typed as a list of itself. Id, title, content, attachment
 * strings and publish time are public fields, and only the detail URL sits behind a getter and
 * setter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

import com.cn.zendalio.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

public class CommunityAnBean implements imBean<List<CommunityAnBean>> {
    public String noticeId;
    public String title;
	public String content;
	public List<String> attachments;
    private String detailUrl;
	/**
     * 发布时间
     */
	public String lastTime;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
