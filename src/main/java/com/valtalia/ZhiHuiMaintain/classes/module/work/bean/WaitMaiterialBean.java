package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One material order awaiting check; the screen reads no member of it yet.
 */
public class WaitMaiterialBean {
}
