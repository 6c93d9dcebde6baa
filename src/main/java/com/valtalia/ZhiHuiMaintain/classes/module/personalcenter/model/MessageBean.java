/*
 * Holds one message category as plain fields with getters and setters and no logic, so any value,
 * null included, is stored and returned unchanged.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

/** A message category of the message centre with its unread count. */
public class MessageBean {
    private String id;
    private String name;
    private String businessType;
    /**
     * count is a primitive int, so a category whose count was never set reads 0 rather than null.
     */
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
