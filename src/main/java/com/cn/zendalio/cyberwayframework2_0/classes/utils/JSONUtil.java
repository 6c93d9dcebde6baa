/*
 * Wraps a top-level JSON array string as {"list": array}; for example "[1,2]" becomes
 * {"list":[1,2]}.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

/**
 * Description : JSON处理类
 */

public class JSONUtil {

    /**
     * 功能：如果返回的是数组格式的json，就组装一个头部结构，方便Gson解析
     * @param jsonStr
     * @return
     */
    public static String handlerJSON(String jsonStr) {
        // Surrounding whitespace defeats the bracket check and leaves the input unchanged.
        if (jsonStr.startsWith("[") && jsonStr.endsWith("]")){
            jsonStr = "{\"list\":"+jsonStr+"}";
        }
        return jsonStr;
    }

}
