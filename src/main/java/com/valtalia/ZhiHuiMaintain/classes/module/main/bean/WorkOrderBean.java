/*
 * Carries only a public id string with no accessors; it is null until assigned.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

public class WorkOrderBean {

    public String id;

}
