/*
 * Holds three public text fields, a method name, a QR code string and a timeout value, with no
 * checks or logic.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

public class PayMentBean {
    public String methodName;
    public String QRCode;
    public String timeout_express;
}
