/*
 * Interface for objects that expose a CookieStore.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
