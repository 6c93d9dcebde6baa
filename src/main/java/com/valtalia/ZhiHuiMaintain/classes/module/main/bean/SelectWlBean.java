/*
 * Wraps a list of material lines under maiterialCostList. The outer bean and the nested
 * MaiterialList hold only fields with getters and setters. Turning num or price into numbers, and
 * any totals, is left to whoever reads the bean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** Materials applied for on a work order. */
public class SelectWlBean {

    /**
     * Null until set. The getter returns this same list instance, so rows added or removed through
     * it change this bean.
     */
    private ArrayList<MaiterialList> maiterialCostList;

    public ArrayList<MaiterialList> getMaiterialCostList() {
        return maiterialCostList;
    }

    public void setMaiterialCostList(ArrayList<MaiterialList> maiterialCostList) {
        this.maiterialCostList = maiterialCostList;
    }

    /** One material line; num and price are numbers in text. */
    public static class MaiterialList {

        /**
         * materialId and stockId are kept as two separate keys, and nothing here ties one to the
         * other.
         */
        private String materialId;
        private String stockId;
        private String name;
        private String specModel;
        private String warehouseName;
        /**
         * Kept as text, so a reader that needs a number must parse it and handle null, empty or
         * non-numeric values itself.
         */
        private String num;
        private String unit;
        private String price;
        /**
         * unit and priceUnit are independent strings, and no conversion between them happens here.
         */
        private String priceUnit;

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getStockId() {
            return stockId;
        }

        public void setStockId(String stockId) {
            this.stockId = stockId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecModel() {
            return specModel;
        }

        public void setSpecModel(String specModel) {
            this.specModel = specModel;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
