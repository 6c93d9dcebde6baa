/*
 * Holds the cost side of a repair form: overall, call-out and reduction amounts, a pay status, a
 * list of materials as ItemCost and a list of work items as MaintainItemList. The top-level
 * amounts and the material fields are strings, while work item pay and money are doubles, so
 * arithmetic across the two needs parsing. No total is computed here. Each amount is stored
 * exactly as set, and both lists are returned by reference.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * The fee order of a repair form: materials and work items.
 */
public class FeeOrder {

    /**
     * allCost is kept as given, not summed from the lists below, so changing a material or a work
     * item does not update it.
     */
    private String allCost;
    private String callOutCharge;
    private String reductionPrice;
    private String payStatus;
    /**
     * Null until set; the list object is shared with whoever passed it in or reads it out.
     */
    private ArrayList<ItemCost> maiterialCostList;
    private ArrayList<MaintainItemList> maintainItemList;

    public String getAllCost() {
        return allCost;
    }

    public void setAllCost(String allCost) {
        this.allCost = allCost;
    }

    public String getCallOutCharge() {
        return callOutCharge;
    }

    public void setCallOutCharge(String callOutCharge) {
        this.callOutCharge = callOutCharge;
    }

    public String getReductionPrice() {
        return reductionPrice;
    }

    public void setReductionPrice(String reductionPrice) {
        this.reductionPrice = reductionPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public ArrayList<ItemCost> getMaiterialCostList() {
        return maiterialCostList;
    }

    public void setMaiterialCostList(ArrayList<ItemCost> maiterialCostList) {
        this.maiterialCostList = maiterialCostList;
    }

    public ArrayList<MaintainItemList> getMaintainItemList() {
        return maintainItemList;
    }

    public void setMaintainItemList(ArrayList<MaintainItemList> maintainItemList) {
        this.maintainItemList = maintainItemList;
    }

    /**
     * A material used.
     */
    public static class ItemCost {

        private String formMaterialId;
        private String name;
        private String price;
        /**
         * num is a String while requestNum is an int, so comparing them, say num "3" against
         * requestNum 5, means parsing num first; Integer.parseInt throws NumberFormatException on
         * text that isn't a number.
         */
        private String num;
        /** Most that may be used. */
        private int requestNum;
        private String unit;
        private String priceUnit;
        /**
         * total is stored, not worked out from price and num; with price "2.5" and num "4" it
         * holds whatever was set, which need not be "10".
         */
        private String total;

        public String getFormMaterialId() {
            return formMaterialId;
        }

        public void setFormMaterialId(String formMaterialId) {
            this.formMaterialId = formMaterialId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getRequestNum() {
            return requestNum;
        }

        public void setRequestNum(int requestNum) {
            this.requestNum = requestNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * A work item.
     */
    public static class MaintainItemList {

        private String id;
        private String name;
        /**
         * workNum is a String, unlike the double amounts that follow.
         */
        private String workNum;
        /**
         * Primitive doubles start at 0.0 and can't be null, so an amount never set reads as zero
         * rather than absent.
         */
        private double workPay;
        private double orginalWorkPay;
        /**
         * workMoney is a stored value, not computed from workPay and workNum; with workPay 50.0
         * and workNum "2" it holds what was set, not necessarily 100.0.
         */
        private double workMoney;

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

        public String getWorkNum() {
            return workNum;
        }

        public void setWorkNum(String workNum) {
            this.workNum = workNum;
        }

        public double getWorkPay() {
            return workPay;
        }

        public void setWorkPay(double workPay) {
            this.workPay = workPay;
        }

        public double getOrginalWorkPay() {
            return orginalWorkPay;
        }

        public void setOrginalWorkPay(double orginalWorkPay) {
            this.orginalWorkPay = orginalWorkPay;
        }

        public double getWorkMoney() {
            return workMoney;
        }

        public void setWorkMoney(double workMoney) {
            this.workMoney = workMoney;
        }
    }
}
