/*
 * Interface fields are implicitly static and final, so every implementer shares this one Gson
 * instance.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.base;

import com.google.gson.Gson;

public interface IPresenter {
    public Gson gson = new Gson();

}
