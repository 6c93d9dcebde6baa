/*
 * Holds one progress entry: phone, operation, id, creation date, handler and an attachment
 * indicator, all as strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

public class RepairProgressBean {

    public String  phone;
    public String  oper;
    public String id;
    public String  createDate;
    public String handler;
    public String hasAttachment;
}
