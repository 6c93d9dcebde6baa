/*
 * Carries the request's four values as strings, paging numbers included, so page 1 with size 20 is
 * held as "1" and "20"; nothing checks them, and a field that is never set stays null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** Request body of the repair order list: community, paging and order status. */
public class MyRepairBean {

    private String communityId;
    private String pageNum;
    private String pageSize;
    private String formStatus;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getFormStatus() {
        return formStatus;
    }

    public void setFormStatus(String formStatus) {
        this.formStatus = formStatus;
    }
}
