package com.cn.zendalio.cyberwayframework2_0.classes.base;

/**
 * A successful reply handed to INetWorkAbstract.onCall: the request id and the parsed bean.
 */
public class ResponseBean<T> {
    private T bean;
    private int id;

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
