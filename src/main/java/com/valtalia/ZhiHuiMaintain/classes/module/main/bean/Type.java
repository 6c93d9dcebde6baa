package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** Held by WlAdapter, which reads no member of it. */
public class Type {
}
