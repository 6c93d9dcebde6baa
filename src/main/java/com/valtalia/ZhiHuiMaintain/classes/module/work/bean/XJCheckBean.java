/*
 * List entry for an inspection spot-check task with its name, start and end dates, community and
 * status label, all filled by plain setters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One inspection spot-check task; statusLabel 1 normal, 2 overdue.
 */
public class XJCheckBean {

    private String id;
    private String name;
    /**
     * Dates kept as text in whatever form arrives; nothing here parses them.
     */
    private String startDate;
    private String endDate;
    private String communityName;
    /**
     * An unset value reads 0, which is neither listed code, so a view that maps only 1 and 2 needs
     * a default.
     */
    private int statusLabel;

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(int statusLabel) {
        this.statusLabel = statusLabel;
    }
}
