/*
 * Plain public-field holder for platform, app version and app type strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

public class CallInfoBean {
	/**平台*/
	public String platform;
	/**应用版本*/
	public String appVersion;
	/**应用类型*/
	public String appType;
}
