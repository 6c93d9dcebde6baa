/*
 * Locally stored option text of a parameter template, kept as a LitePal row; the options of one
 * template share its paramTemplateId.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Option of a parameter template (LitePal row); paramTemplateId is Parameter.parameterTemplateId.
 */
public class ParamOptionTemplate extends DataSupport implements Serializable {
    private String paramOptionTemplateId;
    /**
     * The link field. Its name differs from Parameter.parameterTemplateId, so match the two by
     * value, not by field name.
     */
    private String paramTemplateId;
    /**
     * Text shown for the option; may be null.
     */
    private String content;
    // 本地数据所属用户
    private String userId;

    public String getParamOptionTemplateId() {
        return paramOptionTemplateId;
    }

    public void setParamOptionTemplateId(String paramOptionTemplateId) {
        this.paramOptionTemplateId = paramOptionTemplateId;
    }

    public String getParamTemplateId() {
        return paramTemplateId;
    }

    public void setParamTemplateId(String paramTemplateId) {
        this.paramTemplateId = paramTemplateId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
