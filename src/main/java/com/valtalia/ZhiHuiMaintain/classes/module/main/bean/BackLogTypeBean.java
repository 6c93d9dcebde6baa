package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A task type of /flow/app/myTaskTypeList. The caller parses the list but reads no field.
 */
public class BackLogTypeBean {
}
