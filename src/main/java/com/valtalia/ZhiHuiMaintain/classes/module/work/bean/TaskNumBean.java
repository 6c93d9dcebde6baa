/*
 * Holds task counts per status as parsed by Gson. Each int field is bound through @SerializedName
 * to a numeric JSON key, so "40" fills completed and "50" fills overdue. A key absent from the
 * JSON leaves its field at 0. The field order here does not follow the key order.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import com.google.gson.annotations.SerializedName;

public class TaskNumBean {
    /**
     * Because of this annotation, Gson reads and writes only the key "40" for this field, and a
     * JSON key named completed is ignored.
     */
    @SerializedName("40")
    private int completed;
    @SerializedName("50")
    private int overdue;
    @SerializedName("0")
    private int ready;
    @SerializedName("10")
    private int processing;
    @SerializedName("30")
    private int closed;
    @SerializedName("20")
    private int rectification;

    public int getRectification() {
        return rectification;
    }

    public void setRectification(int rectification) {
        this.rectification = rectification;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public int getReady() {
        return ready;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    public int getProcessing() {
        return processing;
    }

    public void setProcessing(int processing) {
        this.processing = processing;
    }

    public int getClosed() {
        return closed;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
