package com.cn.zendalio.cyberwayframework2_0.classes.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

import okhttp3.Response;

/**
 * A callback whose reply text is turned into its bean by getGenericsSerializator().
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final Class<T> cls;
    private final JSONFilter jsonFilter;

    public GenericsCallback(Class<T> cls, JSONFilter jsonFilter) {
        this.cls = cls;
        this.jsonFilter = jsonFilter;
    }

    public abstract IGenericsSerializator getGenericsSerializator();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String sources = response.body().string();
        return getGenericsSerializator().transform(sources, cls, jsonFilter, id);
    }
}
