/*
 * Describes a paged list request: page number and page size as strings, plus optional lists of
 * filters and sort orders. Each filter names a field, its type, an operation and a value. Each
 * order names a field and a direction. There are only plain accessors, so an invalid page number,
 * operation or direction passes through as given.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

import java.util.ArrayList;

/**
 * Request body of a paged list, with optional filters and sort orders; Gson leaves out the lists
 * when unset.
 */
public class VersionPage {

    /**
     * pageNum and pageSize are text, not numbers, so no range check happens here.
     */
    private String pageNum;
    private String pageSize;
    private ArrayList<FiltersBean> filters;
    private ArrayList<OrdersBean> orders;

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

    public ArrayList<FiltersBean> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FiltersBean> filters) {
        this.filters = filters;
    }

    public ArrayList<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class FiltersBean {

        private String field;
        /**
         * fieldType is free text beside field, and nothing here ties it to the operation.
         */
        private String fieldType;
        /** e.g. "Eq", "IsNull". */
        private String operation;
        private String value;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getFieldType() {
            return fieldType;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * OrdersBean pairs one field with one direction, and orders may list several of them.
     */
    public static class OrdersBean {

        /** Field to sort by. */
        private String sort;
        /** "ASC" or "DESC". */
        private String order;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
