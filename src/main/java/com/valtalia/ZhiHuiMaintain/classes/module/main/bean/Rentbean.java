/*
 * Carries the filters of an organisation list request; each filter is a field name, its type, an
 * operation and a boolean value.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** Request body of the organisation list: filter conditions. */
public class Rentbean {

    /**
     * Filters in the order set; nothing here removes duplicates. Null until set.
     */
    private ArrayList<FiltersBean> filters;

    public ArrayList<FiltersBean> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FiltersBean> filters) {
        this.filters = filters;
    }

    public static class FiltersBean {

        private String field;
        private String fieldType;
        private String operation;
        /**
         * A primitive boolean, so an unset filter holds false, never null.
         */
        private boolean value;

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

        /**
         * Uses the boolean getter style isValue rather than getValue.
         */
        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
}
