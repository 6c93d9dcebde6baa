/*
 * Locally stored choice of an item check, a LitePal row tied to its ItemCheck only by the
 * itemCheckId text it carries, not by an object reference.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Option of an item check (LitePal row).
 */
public class ItemCheckOption extends DataSupport implements Serializable {
    private String itemCheckOptionId;
    /**
     * Must equal the owning ItemCheck.itemCheckId, because this string is the only link between
     * the two.
     */
    private String itemCheckId;
    private String content;
    // 本地数据所属用户
    private String userId;

    public String getItemCheckOptionId() {
        return itemCheckOptionId;
    }

    public void setItemCheckOptionId(String itemCheckOptionId) {
        this.itemCheckOptionId = itemCheckOptionId;
    }

    public String getItemCheckId() {
        return itemCheckId;
    }

    public void setItemCheckId(String itemCheckId) {
        this.itemCheckId = itemCheckId;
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
