/*
 * Declares no methods, so it serves only as a type that any class can implement.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface IHchView {
}
