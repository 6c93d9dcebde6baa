/*
 * Forwards each network event to an INetWorkAbstract listener and turns parsing failures into an
 * ErrorBean. The serializer from getGenericsSerializator parses the body and lets the JSONFilter
 * detect a server error first. Otherwise it yields the filtered or raw string, or a Gson object
 * whose type comes from the first generic interface of cls. The serializer and the delivery
 * methods share the errorBean field: once parsing stores one, onResponse and onError report a
 * failure with it. Codes 10001, 10002, 10003 and 10005 mark which parsing step gave up.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.callback.GenericsCallback;
import com.cn.zendalio.cyberwayframework2_0.classes.http.callback.IGenericsSerializator;
import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class BeanCallback<T> extends GenericsCallback<T> {
    /**
     * Once this is non-null it is never cleared in this class, so every later onResponse reports a
     * failure with it.
     */
    private ErrorBean errorBean;
    private INetWorkAbstract netWorkAbstract;
    public BeanCallback(INetWorkAbstract netWorkAbstract,JSONFilter jsonFilter,Class<T> cls){
        super(cls,jsonFilter);
        this.netWorkAbstract=netWorkAbstract;
    }
    @Override
    public void onError(Call call, Exception e, int id) {
        if(netWorkAbstract != null){
            if(errorBean == null){
                errorBean = new ErrorBean();
                // An errorBean already stored by parsing is reported instead of the exception.
                // Otherwise a connection failure gets an offline notice, and any other exception
                // message is passed through.
                if(!StringUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Failed to connect to")){
                    // 无法连接服务器时
                    errorBean.setErrorMessage("似乎已断开和互联网的连接");
                }else{
                    errorBean.setErrorMessage(e.getMessage());
                }
            }
            netWorkAbstract.onFalue(id,errorBean);
        }
        e.printStackTrace();
    }

    @Override
    public void onResponse(T response, int id) {
        if(netWorkAbstract != null){
            // The serializer returns null on error, so a stored errorBean decides between success
            // and failure, not the response value.
            if(errorBean != null){
                netWorkAbstract.onFalue(id,errorBean);
            }else{
                ResponseBean<T> responseBean = new ResponseBean<T>();
                responseBean.setBean(response);
                responseBean.setId(id);
                netWorkAbstract.onCall(responseBean);
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if(netWorkAbstract != null){
            netWorkAbstract.onAfter(id);
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if(netWorkAbstract != null){
            netWorkAbstract.onBefore(id);
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if(netWorkAbstract != null){
            netWorkAbstract.inProgress(progress,total,id);
        }
    }

    @Override
    public IGenericsSerializator getGenericsSerializator() {
        return new IGenericsSerializator() {
            @Override
            public <T> T transform(String sources, Class<T> cls,JSONFilter jsonFilter,int id) {
                try {
                    JSONObject  jsONObject = new JSONObject(sources);
                    // 优先判断服务器正常与否
                    if(jsonFilter != null){
                        errorBean = jsonFilter.filterErr(jsONObject);

                    }
                    if(errorBean == null){
                        return handlerJson(cls,sources,jsONObject,jsonFilter);
                    }else{
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode("10003");
                }
                return null;
            }
            private <T> T handlerJson(Class<T> cls,String sources,JSONObject jsONObject,JSONFilter jsonFilter){
                try{
                    // String targets skip Gson: the filtered text, or the raw body when no filter
                    // is set, is cast straight to T.
                    if(cls == String.class){
                        if(jsonFilter != null){
                            String myJSONObject = jsonFilter.filter(jsONObject,16842960);
                            return (T)myJSONObject;
                        }else{
                            return (T)sources;
                        }
                    }else{
                        return handlerTypes(cls,jsONObject,jsonFilter,sources);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode("10003");
                    return null;
                }
            }

            // The Gson target is the first type argument of the first interface of cls. For a
            // class declared as implements Holder<Item>, the JSON becomes an Item, not an instance
            // of cls. No interface gives 10001, and no type argument gives 10002.
            private <T> T handlerTypes(Class<T> cls,JSONObject jsONObject,JSONFilter jsonFilter,String sources) {
                Type[] types=cls.getGenericInterfaces();
                if(types.length==0){
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode("10001");
                    return null;
                }
                ParameterizedType pt = (ParameterizedType)types[0];
                Type[] arguments=pt.getActualTypeArguments();
                if(arguments.length==0){
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode("10002");
                    return null;
                }
                Type responseType=arguments[0];
                // A String type argument is refused with 10005; string results come only when cls
                // itself is String.
                if(responseType == String.class){
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode("10005");
                    return null;
                }else{
                    try{
                        String sourcesTemp=sources;
                        // The filter, when set, narrows the JSON before Gson reads it; any Gson
                        // failure is recorded as 10003.
                        if(jsonFilter != null){
                            sourcesTemp=jsonFilter.filter(jsONObject,16842960);
                        }
                        return new Gson().fromJson(sourcesTemp,responseType);
                    }catch(Exception e){
                        errorBean = new ErrorBean();
                        errorBean.setErrorCode("10003");
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        };
    }
}
