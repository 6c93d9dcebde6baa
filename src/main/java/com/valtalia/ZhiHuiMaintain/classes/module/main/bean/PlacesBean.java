/*
 * Wraps a single public list of place names as strings; it is null until assigned.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

public class PlacesBean {
    public List<String> places;
}
