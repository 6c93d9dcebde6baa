/*
 * Declares an empty type with no fields or methods, so an instance carries no data.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

public class OrderSignInBean {
}
