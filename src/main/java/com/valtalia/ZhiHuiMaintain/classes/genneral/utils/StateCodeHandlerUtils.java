/*
 * Provides a static handler that receives an ErrorBean and takes no action.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class StateCodeHandlerUtils {

    public static void stateCodeHandler(ErrorBean errorBean) {
    }

}
