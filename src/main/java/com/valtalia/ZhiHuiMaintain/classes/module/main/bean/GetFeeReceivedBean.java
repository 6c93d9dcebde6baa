/*
 * Gathers the filters for a fee received query: app, bill and method type, a payment date range,
 * an ordering and a nested PageModel with page number and size. Every value, the page numbers
 * included, is a String stored as given. No format or range is checked.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * Request body for the fee received list (appGetFeeReceivedList).
 */
public class GetFeeReceivedBean {

    private String appType;
    private String billType;
    private String methodType;
    /**
     * The start and end dates are free text; nothing here checks their format or that the start
     * comes before the end.
     */
    private String paymentDateStart;
    private String paymentDateEnd;
    private String orderByType;
    /**
     * Null until set; the nested PageModel is held by reference, so changing it later changes this
     * request.
     */
    private PageModel pageModel;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getMethodType() {
        return methodType;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public String getPaymentDateStart() {
        return paymentDateStart;
    }

    public void setPaymentDateStart(String paymentDateStart) {
        this.paymentDateStart = paymentDateStart;
    }

    public String getPaymentDateEnd() {
        return paymentDateEnd;
    }

    public void setPaymentDateEnd(String paymentDateEnd) {
        this.paymentDateEnd = paymentDateEnd;
    }

    public String getOrderByType() {
        return orderByType;
    }

    public void setOrderByType(String orderByType) {
        this.orderByType = orderByType;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    /**
     * Page asked for.
     */
    public static class PageModel {

        /**
         * The page number and size are Strings, so "2" is kept as text, and a value such as "0" or
         * "-1" is not rejected here.
         */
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
}
