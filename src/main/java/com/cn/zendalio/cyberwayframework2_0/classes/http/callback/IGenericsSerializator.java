package com.cn.zendalio.cyberwayframework2_0.classes.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

/**
 * Turns a reply text into the bean of the given class.
 */
public interface IGenericsSerializator {

    <T> T transform(String sources, Class<T> cls, JSONFilter jsonFilter, int id);
}
