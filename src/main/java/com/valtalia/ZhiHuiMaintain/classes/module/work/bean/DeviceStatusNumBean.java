/*
 * Holds four independent counters, one per status; nothing here keeps them consistent with each
 * other or with a total, and each is 0 until set, so an unset count reads the same as an empty
 * one.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * Task counts per tab of the inspection lists.
 */
public class DeviceStatusNumBean {

    private int ready;
    private int received;
    private int completed;
    private int expired;

    public int getReady() {
        return ready;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }
}
