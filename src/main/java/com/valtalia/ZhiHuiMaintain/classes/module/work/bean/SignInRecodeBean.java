/*
 * One sign-in entry: address and time, both free text and null until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One sign-in record.
 */
public class SignInRecodeBean {

    private String address;
    private String time;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
