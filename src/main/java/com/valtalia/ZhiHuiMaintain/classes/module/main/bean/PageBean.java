/*
 * Carries the page number and page size of a paged list request, both as strings, so nothing here
 * checks that they are numbers or positive.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** Request body of a paged list. */
public class PageBean {

    private String pageNum;
    private String pageSize;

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
}
