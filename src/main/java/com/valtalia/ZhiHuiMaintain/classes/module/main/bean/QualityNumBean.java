/*
 * Holds counts keyed by numeric codes: Gson's SerializedName maps the JSON keys "0", "10", "30",
 * "40", "50" and "60" onto six int fields, so input such as {"10":3,"40":5} gives processing 3 and
 * completed 5. A key missing from the input leaves its field at 0, which cannot be told apart from
 * a real zero count. No field uses key "20", and Gson by default skips keys that match no field,
 * so such a value is dropped.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import com.google.gson.annotations.SerializedName;

public class QualityNumBean {

    /**
     * Gson reads and writes these fields under the numeric keys, not the field names, so renaming
     * a field is harmless, but changing a key breaks matching with the JSON.
     */
    @SerializedName("0")
    private int ready;  //单未发布
    @SerializedName("10")
    private int processing; //处理中
    @SerializedName("30")
    private int closed; //关闭
    @SerializedName("40")
    private int completed;//完成
    @SerializedName("50")
    private int overdue;//逾期
    @SerializedName("60")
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
