/*
 * Empty class with no fields or methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

public class Versionbean {
}
