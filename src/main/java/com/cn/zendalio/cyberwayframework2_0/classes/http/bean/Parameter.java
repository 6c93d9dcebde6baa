package com.cn.zendalio.cyberwayframework2_0.classes.http.bean;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.RequestFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One request, read from the presenter's endpoint field whose @Id matches the request id: the
 * field's current value is the URL, @Method the method, @Filter the reply filter, @HttpRespon the
 * bean class. The body parameter "body" is also the JSON content sent as the request body.
 */
public class Parameter {

    private int id = -1;
    private String url = "";
    private AppBaseConfig.Method method;
    private JSONFilter jsonFilter;
    private RequestFilter paramFilter;
    private Class beanClass;
    private String content;
    private boolean netWorkTag = true;
    private INetWorkAbstract netWorkAbstract;
    private final List<HeadParameter> headParameter = new ArrayList<>();
    private final List<BodyParameter> bodyParameter = new ArrayList<>();

    public void setParameter(int apiKey, INetWorkAbstract owner) {
        this.netWorkAbstract = owner;
        for (Class<?> c = owner.getClass(); c != null && c != INetWorkAbstract.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Id fieldId = field.getAnnotation(Id.class);
                if (fieldId == null || fieldId.value() != apiKey || field.getType() != String.class) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(owner);
                    url = value == null ? "" : (String) value;
                    Method fieldMethod = field.getAnnotation(Method.class);
                    if (fieldMethod != null) {
                        method = fieldMethod.value();
                    }
                    Filter filter = field.getAnnotation(Filter.class);
                    if (filter != null) {
                        jsonFilter = filter.value().newInstance();
                    }
                    HttpRespon respon = field.getAnnotation(HttpRespon.class);
                    if (respon != null) {
                        beanClass = respon.value();
                    }
                    id = apiKey;
                } catch (Exception e) {
                    throw new IllegalStateException("endpoint field " + field.getName(), e);
                }
                return;
            }
        }
    }

    public void addBodyParameter(String key, String value) {
        BodyParameter body = new BodyParameter();
        body.key = key;
        body.value = value;
        bodyParameter.add(body);
        if ("body".equals(key)) {
            content = value;
        }
    }

    public void addHeadParameter(String key, String value) {
        HeadParameter head = new HeadParameter();
        head.key = key;
        head.value = value;
        headParameter.add(head);
    }

    public List<HeadParameter> getHeadParameter() {
        return headParameter;
    }

    public List<BodyParameter> getBodyParameter() {
        return bodyParameter;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The URL with the body parameters appended as its query, for GET.
     */
    public String handlerUrl() {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (BodyParameter body : bodyParameter) {
            try {
                builder.append(separator).append(URLEncoder.encode(body.key, "UTF-8")).append('=')
                        .append(body.value == null ? "" : URLEncoder.encode(body.value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            separator = '&';
        }
        return builder.toString();
    }

    public int getId() {
        return id;
    }

    public AppBaseConfig.Method getMethod() {
        return method;
    }

    public Class getBeanClass() {
        return beanClass;
    }

    public boolean getnetWorkTag() {
        return netWorkTag;
    }

    public INetWorkAbstract getNetWorkAbstract() {
        return netWorkAbstract;
    }

    public RequestFilter getParamFilter() {
        return paramFilter;
    }

    public JSONFilter getJSONFilter() {
        return jsonFilter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
