package com.cn.zendalio.cyberwayframework2_0.classes.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Description : cookie存储器
 */

public interface CookieStore {


    /**
     * 保存url对应的所有cookie
     *
     * @param url
     * @param cookie
     */
    void add(HttpUrl url, List<Cookie> cookie);

    /**
     * 根据url加载cookie
     *
     * @param url
     * @return
     */
    List<Cookie> get(HttpUrl url);

    /**
     * @return 返回所有的cookie
     */
    public List<Cookie> getCookies();

    /**
     * @param url
     * @param cookie
     * @return 根据cookie移除指定cookie
     */
    public boolean remove(HttpUrl url, Cookie cookie);

    /**
     * @return 移除所有cookie
     */
    public boolean removeAll();

}
