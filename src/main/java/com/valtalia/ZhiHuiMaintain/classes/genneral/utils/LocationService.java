package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

/**
 * @Description: 位置服务
 */
public class LocationService {
}
