package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A row of the device check list; no field is read by the callers.
 */
public class DeviceCheckBean {
}
