package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.bean;

/**
 * A topic category offered when publishing; the callers read no field.
 */
public class PushTopicCategoryBean {
}
