/*
 * Holds one page of stock materials as a list of MaterialList rows with plain getters and setters.
 * Every numeric value, quantity and price alike, is kept as a string. Any arithmetic therefore
 * needs parsing by the caller, and a null or malformed value fails there, not here.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** One page of stock materials of a category. */
public class MatresListModel {

    private ArrayList<MaterialList> materialList;

    public ArrayList<MaterialList> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(ArrayList<MaterialList> materialList) {
        this.materialList = materialList;
    }

    /** A material in stock; price is a decimal in text. */
    public static class MaterialList {

        private String id;
        /**
         * Kept apart from id; nothing in this class derives one from the other.
         */
        private String stockId;
        private String name;
        private String warehouseName;
        /** Quantity in stock. */
        private String num;
        private String unit;
        /**
         * Decimal text such as "12.50"; new BigDecimal("12.50") or Double.parseDouble turns it
         * into a number, and both throw an exception on null or on text that is not a number.
         */
        private String price;
        private String priceUnit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        /**
         * Returns the raw text, so a caller comparing it with a picked quantity parses it first;
         * for example "5" parses to 5.
         */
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
