package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A chat row of the chat detail screen; no field is read by the callers.
 */
public class ChatManageBean {
}
