/*
 * Parses a response body into a List<T> and forwards every network event to an INetWorkAbstract
 * listener. Unlike BeanCallback, it overrides parseNetworkResponse itself. That method reads the
 * body, passes it through JSONUtil.handlerJSON and the optional JSONFilter, then hands the text to
 * Gson. Any parsing failure is stored in errs with a code, and onResponse and onError report errs
 * to the listener instead of a list.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.callback.Callback;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.JSONUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ListCallback<T> extends Callback<List<T>> {
    /**
     * Written only by parseNetworkResponse; once set, onResponse reports it instead of the list.
     */
    private ErrorBean errs;
    private JSONFilter jsonFilter;
    private INetWorkAbstract netWorkAbstract;
    private Class<T> cls;

    /**
     * The listener is given to the superclass and also kept here for forwarding.
     */
    public ListCallback(INetWorkAbstract netWorkAbstract, JSONFilter jsonFilter,Class<T> cls) {
        super(netWorkAbstract);
        this.jsonFilter = jsonFilter;
        this.netWorkAbstract = netWorkAbstract;
        this.cls=cls;
    }

    @Override
    public List<T> parseNetworkResponse(Response response, int id) {
        try {
            String result = response.body().string();
            // An empty body yields code 10003 and no list.
            if(StringUtil.getInstance().isEmpty(result)){
                errs = new ErrorBean();
                errs.setErrorCode("10003");
                return null;
            }
            String results = JSONUtil.handlerJSON(result);
            // A body that is not a JSON object throws here and ends in the outer catch as 10003.
            JSONObject jSON = new JSONObject(results);
            // For String elements the Gson target is fixed as List<String>. Here the request id,
            // not a constant, is passed as the filter's second argument.
            if(cls == String.class){
                String myJson = results;
                if(jsonFilter != null){
                    myJson = jsonFilter.filter(jSON, id);
                }
                try {
                    Type type = new TypeToken<List<String>>(){}.getType();
                    List<T> listTem=(List<T>) new Gson().fromJson(myJson, type);
                    return  listTem;
                } catch (Exception e) {
                    errs = new ErrorBean();
                    errs.setErrorCode("10003");
                    e.printStackTrace();
                    return null;
                }
            }else{
                // Other element types take the Gson target from the first type argument of the
                // first generic interface of cls. For example, with implements Holder<List<Item>>,
                // Gson builds a List<Item>. A first interface that is not parameterized throws
                // ClassCastException, which the outer catch records as 10003.
                Type[] types=cls.getGenericInterfaces();
                if(types.length==0){
                    errs = new ErrorBean();
                    errs.setErrorCode("10001");
                    return null;
                }
                ParameterizedType pt = (ParameterizedType)types[0];
                Type[] arguments=pt.getActualTypeArguments();
                if(arguments.length==0){
                    errs.setErrorCode("10002");
                    return null;
                }
                Type responseType=arguments[0];
                try {
                    String myJson = results;
                    if(jsonFilter != null){
                        myJson = jsonFilter.filter(jSON, id);
                    }
                    List<T> listTem=(List<T>) new Gson().fromJson(myJson, responseType);
                    return  listTem;
                } catch (Exception e) {
                    errs = new ErrorBean();
                    errs.setErrorCode("10003");
                    e.printStackTrace();
                    return null;
                }
            }
        } catch (Exception e) {
            errs = new ErrorBean();
            errs.setErrorCode("10003");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Forwards the errs stored by parsing, not the exception; the stack trace is printed only
        // when a listener is set.
        if(netWorkAbstract != null){
            e.printStackTrace();
            netWorkAbstract.onFalue(id,errs);
        }
    }

    @Override
    public void onResponse(List<T> response, int id) {
        if(netWorkAbstract != null){
            // A non-null errs means parsing failed, so the listener gets a failure even though
            // onResponse was called.
            if(errs != null){
                netWorkAbstract.onFalue(id,errs);
            }else{
                ResponseBean<List<T>> responseBean = new ResponseBean<List<T>>();
                responseBean.setId(id);
                responseBean.setBean(response);
                netWorkAbstract.onCall(responseBean);
            }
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
    public void onAfter(int id) {
        super.onAfter(id);
        if(netWorkAbstract != null){
            netWorkAbstract.onAfter(id);
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if(netWorkAbstract != null){
            netWorkAbstract.inProgress(progress, total, id);
        }
    }

}
