package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A building of the building list endpoint; the callers read no field.
 */
public class LdBean {
}
