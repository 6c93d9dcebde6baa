package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One material order row; the screen reads no member of it yet.
 */
public class MaterialBean {
}
