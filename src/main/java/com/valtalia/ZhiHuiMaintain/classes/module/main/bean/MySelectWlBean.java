/*
 * Holds one picked material with plain accessors. Unlike the stock rows in MatresListModel, the
 * picked quantity is an int and the price a double, while max stays text.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** A material picked for a work order; the list is kept as JSON under "spSelectWlData". */
public class MySelectWlBean {

    /** Material id. */
    private String id;
    private String stockId;
    private String name;
    /** Quantity in stock when picked. */
    private String max;
    /**
     * Nothing here keeps num within max; a caller comparing them must parse max first, for example
     * "5" to 5.
     */
    private int num;
    /**
     * A double, so a text price must be parsed when the material is picked; for example num 3 at
     * price 12.5 multiplies to 37.5.
     */
    private double price;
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

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
