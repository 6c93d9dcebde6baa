/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

public class OkBaseHttpImpl {
}
