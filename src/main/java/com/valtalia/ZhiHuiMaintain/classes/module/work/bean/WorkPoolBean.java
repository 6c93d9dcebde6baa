/*
 * Request body holding page number and page size as text; numbers must be turned into strings
 * first, e.g. page 2 of size 20 becomes "2" and "20".
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * Paging body of the work order pool request.
 */
public class WorkPoolBean {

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
