/*
 * Sends HTTP requests described by a Parameter through the OkHttpUtils builders and reports
 * results to the Parameter's INetWorkAbstract listener. Each public entry point stores the
 * Parameter, runs its request filter over headers and body, and completes the URL against
 * AppConfig.baseURL. It then checks that the URL is non-empty and the network tag is set, and
 * dispatches on the method to a builder routine. Those routines read the stored Parameter for URL,
 * id, headers, body or JSON content and attach any files. They then pick BeanCallback or
 * ListCallback from the target class, or report a numeric error code. An instance keeps the last
 * Parameter, listener and error, so calls made on one instance share that state.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.http;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.RequestFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.BodyParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.HeadParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.GetBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.OkHttpRequestBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.OtherRequestBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostFormBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostStringBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.request.RequestCall;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.callback.BeanCallback;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.callback.ListCallback;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * getInstance hands out a new object each time, so the stored Parameter, listener and error belong
 * to one caller's instance and are not shared with other callers.
 */
public class OKHttpImple implements IOKHttp {

    /**
     * Last error built by handlerError on this instance, or null if none was built yet. The
     * refusal branches of every execute overload pass this field to onFalue as it stands, so a
     * refused request carries the error left from an earlier failure, or null.
     */
    private ErrorBean err;
    /**
     * Listener copied from the Parameter at the start of each execute call. The builder routines
     * and handlerError report through it, so an execute overload has to set it before any of them
     * runs.
     */
    private INetWorkAbstract netWorkAbstract;
    /**
     * Parameter read by every builder routine for URL, id, headers, body, content and JSON filter.
     * It is set by addParameter, which each execute overload calls whenever a different object is
     * passed in.
     */
    private Parameter paramter;

    public OKHttpImple() {
    }

    /**
     * Returns a fresh instance rather than a shared one, so fields start as null on every call.
     */
    public static OKHttpImple getInstance() {
        return new OKHttpImple();
    }

    /**
     * Uses key and paths only for UPLOAD, which turns each path into a file part under that key;
     * GET and POST ignore both. PUT and DELETE match no branch here, so nothing is sent and no
     * listener method is called.
     */
    public void execute(String key, ArrayList<String> paths, Parameter parameter) {
        // The parameter is stored on every call and every request builder reads the stored one,
        // so URL, id, headers and body come from the Parameter passed to this call.
        if (paramter != parameter) {
            addParameter(parameter);
        }
        // The filter runs before the URL is finished and before any builder reads headers or body,
        // so whatever it changes in those lists is what gets sent.
        handlerParam(parameter);
        handlerUrl(parameter);

        boolean netWorkCheck = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        // isEmpty is true only when the finished URL is non-empty and the network tag is true; if
        // either fails, the request goes to the refusal branch below.
        boolean check = isEmpty(parameter.getUrl(), netWorkCheck);
        // An id of -1 is refused whatever the URL check gave. Both refusal branches call onFalue
        // and then onAfter with the request id and the current err field, in that order.
        if (parameter.getId() != -1) {
            if (check) {
                AppBaseConfig.Method method = parameter.getMethod();
                if (AppBaseConfig.Method.GET.equals(method)) {
                    getRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.POST.equals(method)) {
                    postRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                    // downloadRquestNetWork has an empty body, so this branch builds no request
                    // and calls no listener method.
                    downloadRquestNetWork();
                } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                    uploadRquestNetWork(key, paths, parameter.getBeanClass());
                }
            } else {
                netWorkAbstract.onFalue(parameter.getId(), err);
                netWorkAbstract.onAfter(parameter.getId());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }

    }

    /**
     * Here POST and UPLOAD both attach the files, each part named topicIcon, then its index, then
     * fileName. PUT and DELETE match no branch and send nothing.
     */
    public void executeUploadFile(String key, String fileName, List<File> files, Parameter parameter) {
        if (paramter != parameter) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);

        boolean netWorkCheck = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        boolean check = isEmpty(parameter.getUrl(), netWorkCheck);
        if (parameter.getId() != -1) {
            if (check) {
                AppBaseConfig.Method method = parameter.getMethod();
                if (AppBaseConfig.Method.GET.equals(method)) {
                    getRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.POST.equals(method)) {
                    uploadRquestFileListNetWork(key, fileName, files, parameter.getBeanClass());
                } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                    downloadRquestNetWork();
                } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                    uploadRquestFileListNetWork(key, fileName, files, parameter.getBeanClass());
                }
            } else {
                netWorkAbstract.onFalue(parameter.getId(), err);
                netWorkAbstract.onAfter(parameter.getId());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }

    }

    public void executeUploadFile(String key, List<String> fileNames, List<File> files, Parameter parameter) {
        if (paramter != parameter) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);

        boolean netWorkCheck = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        boolean check = isEmpty(parameter.getUrl(), netWorkCheck);
        if (parameter.getId() != -1) {
            if (check) {
                AppBaseConfig.Method method = parameter.getMethod();
                if (AppBaseConfig.Method.GET.equals(method)) {
                    getRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.POST.equals(method)) {
                    postRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                    downloadRquestNetWork();
                } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                    uploadRquestFileListNetWork(key, fileNames, files, parameter.getBeanClass());
                }
            } else {
                netWorkAbstract.onFalue(parameter.getId(), err);
                netWorkAbstract.onAfter(parameter.getId());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }

    }

    @Override
    public void execute(Parameter parameter) {
        if (paramter != parameter) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);

        boolean netWorkCheck = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        boolean check = isEmpty(parameter.getUrl(), netWorkCheck);
        if (parameter.getId() != -1) {
            if (check) {
                AppBaseConfig.Method method = parameter.getMethod();
                if (AppBaseConfig.Method.GET.equals(method)) {
                    // These error-level log lines only trace which branch ran and which bean class
                    // was passed; they do not change the request.
                    LUtil.e("TAG", "1111111");
                    LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                    getRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.POST.equals(method)) {
                    LUtil.e("TAG", "1111111");
                    LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                    postRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.PUT.equals(method)) {
                    LUtil.e("TAG", "1111111");
                    LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                    putRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.DELETE.equals(method)) {
                    LUtil.e("TAG", "1111111");
                    LUtil.e("TAG", "bean:" + parameter.getBeanClass());
                    deleteRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                    downloadRquestNetWork();
                } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                    uploadRquestNetWork("key", new ArrayList<>(), parameter.getBeanClass());
                }
            } else {
                netWorkAbstract.onFalue(parameter.getId(), err);
                netWorkAbstract.onAfter(parameter.getId());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * 处理请求参数
     */
    private void handlerParam(Parameter parameter) {
        // A null filter leaves headers and body as given. Otherwise the filter receives the head
        // and body parameter lists before any builder reads them.
        RequestFilter paramFilter = parameter.getParamFilter();
        if (null != paramFilter) {
            paramFilter.filter(parameter.getHeadParameter(), parameter.getBodyParameter());
        }
    }

    @Override
    public void execute() {
        if (paramter == null) {
            throw new RuntimeException("网络请求配置错误,请检查parameter初始值\"没有调用method:addParameter()\"");
        }
        execute(paramter);
    }

    /**
     * Returns true only when url is non-empty and netWorkCheck is true. For example, "" gives
     * false whatever the tag, "user/list" with tag false gives false, and "user/list" with tag
     * true gives true.
     */
    public boolean isEmpty(String url, boolean netWorkCheck) {
        if (StringUtil.getInstance().isEmpty(url)) {
            return false;
        }
        return netWorkCheck;
    }

    /**
     * Stores the Parameter that every builder routine reads and returns this for chaining.
     */
    public OKHttpImple addParameter(Parameter paramter) {
        this.paramter = paramter;
        return this;
    }

    private void handlerUrl(Parameter parameter) {
        if (parameter.getMethod() == AppBaseConfig.Method.GET) {
            parameter.setUrl(parameter.handlerUrl());
        }
        if (!parameter.getUrl().startsWith("http")) {
            parameter.setUrl(AppConfig.baseURL + parameter.getUrl());
        }

    }

    /**
     * Builds a GET with headers only. Body parameters and content are not sent, so anything else a
     * GET needs has to be in the URL that handlerUrl set. String.class gets BeanCallback and
     * List.class gets ListCallback; any other class goes through the interface check below.
     */
    public <T> void getRquestNetWork(Class<T> clazz) {
        LUtil.e("TAG", "555555");
        GetBuilder builder = OkHttpUtils.get();
        handlerHead(builder);
        RequestCall build = builder
                .url(paramter.getUrl())
                .id(paramter.getId())
                .build();
        if (clazz == String.class) {
            LUtil.e("TAG", "2222222");
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            LUtil.e("TAG", "333333");
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            LUtil.e("TAG", "44444");
            // getGenericInterfaces lists only the interfaces clazz itself declares, in declaration
            // order. A class whose interface comes only from a superclass gets an empty array here
            // and fails with 10001.
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                // Returning here leaves the built call unexecuted, so no request goes over the
                // network and the listener sees only the error.
                handlerError("10001");
                return;
            }
            // The first interface that clazz declares must be generic (one that is not is reported as
            // 10002), and its first type argument picks the callback: a parameterized argument means
            // a list result, a plain class a single bean, a type variable is rejected with 10004.
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            // For class A implements I<List<B>> the argument is List<B>, a ParameterizedType, so
            // ListCallback is used. For class A implements I<B> it is B, so BeanCallback is used.
            // For class A<T> implements I<T> it is T, a TypeVariable, which gives 10004.
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }

    }

    /**
     * Replaces err with a new ErrorBean holding errCode. It reports with the fixed id 16842960
     * instead of the request's id, so a listener that matches on its own request id sees a
     * different id here. It needs netWorkAbstract already set by an execute call. The same
     * ErrorBean is later passed on by any refusal branch on this instance.
     */
    public void handlerError(String errCode) {
        err = new ErrorBean();
        err.setErrorCode(errCode);
        netWorkAbstract.onFalue(16842960, err);
        netWorkAbstract.onAfter(16842960);
    }

    /**
     * Takes the common builder type, so GET, form, PUT, DELETE and string builders all share it.
     * It adds each header in list order and does nothing for a null list.
     */
    private void handlerHead(OkHttpRequestBuilder builder) {
        List<HeadParameter> headParameter = paramter.getHeadParameter();
        if (headParameter != null) {
            for (HeadParameter head : headParameter) {
                builder.addHeader(head.key, head.value);
            }
        }
    }

    /**
     * Adds each body entry as a form field; a null list adds nothing. Content is not read here, so
     * form and JSON bodies never mix.
     */
    private void handlerBody(PostFormBuilder builder) {
        List<BodyParameter> bodyParameter = paramter.getBodyParameter();
        if (bodyParameter != null) {
            for (BodyParameter body : bodyParameter) {
                builder.addParams(body.key, body.value);
            }
        }
    }

    /**
     * Does the same as the form overload, for the PUT and DELETE builders used when there is no
     * content.
     */
    private void handlerBody(OtherRequestBuilder builder) {
        List<BodyParameter> bodyParameter = paramter.getBodyParameter();
        if (bodyParameter != null) {
            for (BodyParameter body : bodyParameter) {
                builder.addParams(body.key, body.value);
            }
        }
    }

    private <T> void putRquestNetWork(Class<T> clazz) {
        RequestCall build;
        // With no content the body goes out as form parameters on a PUT; with content the JSON
        // string is sent as the PUT's body with a JSON UTF-8 media type instead.
        if (StringUtil.getInstance().isEmpty(paramter.getContent())) {
            OtherRequestBuilder builder = OkHttpUtils.put()
                    .id(paramter.getId())
                    .url(paramter.getUrl());
            handlerHead(builder);
            handlerBody(builder);
            build = builder.build();
        } else {
            // This string path never calls handlerBody, so body parameters are dropped whenever
            // content is set; only headers and content go out.
            PostStringBuilder builder = OkHttpUtils.postString().method("PUT").url(paramter.getUrl());
            handlerHead(builder);
            build = builder.mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .id(paramter.getId())
                    .content(paramter.getContent())
                    .build();
        }

        // The callback is chosen the same way as for GET: String.class and List.class first, then
        // the type argument of the first declared interface, with error codes 10001, 10002 and
        // 10004 for the rejected shapes.
        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }

    }

    /**
     * Builds a DELETE from the stored Parameter and reports through the same callback choice as
     * PUT.
     */
    private <T> void deleteRquestNetWork(Class<T> clazz) {
        RequestCall build;
        // Same split as PUT: form parameters on a DELETE when there is no content, otherwise the
        // content is sent as the DELETE's JSON body.
        if (StringUtil.getInstance().isEmpty(paramter.getContent())) {
            OtherRequestBuilder builder = OkHttpUtils.delete()
                    .id(paramter.getId())
                    .url(paramter.getUrl());
            handlerHead(builder);
            handlerBody(builder);
            build = builder.build();
        } else {
            // As with PUT, body parameters are not sent when content is set.
            PostStringBuilder builder = OkHttpUtils.postString().method("DELETE").url(paramter.getUrl());
            handlerHead(builder);
            build = builder.mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .id(paramter.getId())
                    .content(paramter.getContent())
                    .build();
        }

        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            // On every error return below, the DELETE that was built is never executed.
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * Empty content sends the body parameters as a form POST. Non-empty content is posted as a
     * JSON UTF-8 string and the body parameters are left out. Headers go on in both cases.
     */
    private <T> void postRquestNetWork(Class<T> clazz) {
        RequestCall build;
        if (StringUtil.getInstance().isEmpty(paramter.getContent())) {
            PostFormBuilder builder = OkHttpUtils.post()
                    .id(paramter.getId())
                    .url(paramter.getUrl());
            handlerHead(builder);
            handlerBody(builder);
            build = builder.build();
        } else {
            PostStringBuilder builder = OkHttpUtils.postString().url(paramter.getUrl());
            handlerHead(builder);
            build = builder.mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .id(paramter.getId())
                    .content(paramter.getContent())
                    .build();
        }

        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            // The same interface check as GET decides between list and bean results for any class
            // other than String or List.
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }
    }


    /**
     * Posts the body parameters as form fields plus every path as a file part under one key. Each
     * file is named topicIcon, then its index, then .jpg, whatever its real type: paths "a.png"
     * and "b.png" give topicIcon0.jpg and topicIcon1.jpg.
     */
    private <T> void uploadRquestNetWork(String key, ArrayList<String> paths, Class<T> clazz) {
        PostFormBuilder builder = OkHttpUtils.post()
                .id(paramter.getId())
                .url(paramter.getUrl());
        handlerHead(builder);
        handlerBody(builder);
        Map<String, File> map = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            // The path is wrapped in a File without any check that it exists.
            File file = new File(paths.get(i));
            map.put("topicIcon" + i + ".jpg", file);
        }
        // The whole map goes under one form key. HashMap iteration order is unspecified, so the
        // order of file parts need not follow the order of paths.
        handlerFile(key, map, builder);
        RequestCall build = builder
                .build();
        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * Each part name is topicIcon, then the index, then the caller's FileName. FileName ".png"
     * with three files yields topicIcon0.png, topicIcon1.png and topicIcon2.png. An empty files
     * list still passes an empty map to handlerFile.
     */
    private <T> void uploadRquestFileListNetWork(String key, String FileName, List<File> files, Class<T> clazz) {
        PostFormBuilder builder = OkHttpUtils.post()
                .id(paramter.getId())
                .url(paramter.getUrl());
        handlerHead(builder);
        handlerBody(builder);
        Map<String, File> map = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            map.put("topicIcon" + i + FileName, files.get(i));
        }
        handlerFile(key, map, builder);
        RequestCall build = builder
                .build();
        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * Suffix i comes from FileNames when that list has an entry at i; otherwise .png is used.
     * FileNames [".jpg"] with two files gives topicIcon0.jpg and topicIcon1.png, and extra names
     * beyond the file count are ignored.
     */
    private <T> void uploadRquestFileListNetWork(String key, List<String> FileNames, List<File> files, Class<T> clazz) {
        PostFormBuilder builder = OkHttpUtils.post()
                .id(paramter.getId())
                .url(paramter.getUrl());
        handlerHead(builder);
        handlerBody(builder);
        Map<String, File> map = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            if (FileNames.size() > i) {
                map.put("topicIcon" + i + FileNames.get(i), files.get(i));
            } else {
                map.put("topicIcon" + i + ".png", files.get(i));
            }
        }
        handlerFile(key, map, builder);
        RequestCall build = builder
                .build();
        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * Adds all map entries as file parts under the single form key. Names come from the map keys
     * that the callers built, so two files with the same name cannot both be in one map.
     */
    private void handlerFile(String key, Map<String, File> maps, PostFormBuilder builder) {
        builder.files(key, maps);
    }

    private void downloadRquestNetWork() {

    }

    /**
     * 每个key对应一组文件，文件名为 "topicIcon" + 序号 + 对应的后缀
     */
    public void executeUploadFile(List<String> keyLists, List<String> keySuffixLists, List<List<File>> paths, Parameter parameter) {
        if (paramter != parameter) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);

        boolean netWorkCheck = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        boolean check = isEmpty(parameter.getUrl(), netWorkCheck);
        if (parameter.getId() != -1) {
            if (check) {
                AppBaseConfig.Method method = parameter.getMethod();
                if (AppBaseConfig.Method.GET.equals(method)) {
                    getRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.POST.equals(method)) {
                    postRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                    downloadRquestNetWork();
                } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                    uploadRquestFileListNetWork(keyLists, keySuffixLists, paths, parameter.getBeanClass());
                }
            } else {
                netWorkAbstract.onFalue(parameter.getId(), err);
                netWorkAbstract.onAfter(parameter.getId());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }

    /**
     * Pairs the lists by position: key i, suffix i and file list i. keySuffixLists and fileLists
     * must be at least as long as keyLists, or get(i) throws IndexOutOfBoundsException. Keys "a"
     * and "b", suffixes ".jpg" and ".png", and files [[f1, f2], [f3]] give a with topicIcon0.jpg
     * and topicIcon1.jpg, and b with topicIcon0.png.
     */
    private <T> void uploadRquestFileListNetWork(List<String> keyLists, List<String> keySuffixLists, List<List<File>> fileLists, Class<T> clazz) {
        PostFormBuilder builder = OkHttpUtils.post()
                .id(paramter.getId())
                .url(paramter.getUrl());
        handlerHead(builder);
        handlerBody(builder);
        for (int i = 0; i < keyLists.size(); i++) {
            // A fresh map for each key keeps every key's files apart, since the topicIcon names
            // restart at 0 for each key.
            Map<String, File> map = new HashMap<>();
            for (int j = 0; j < fileLists.get(i).size(); j++) {
                map.put("topicIcon" + j + keySuffixLists.get(i), fileLists.get(i).get(j));
            }
            handlerFile(keyLists.get(i), map, builder);
        }
        RequestCall build = builder
                .build();
        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }
    }

    /**
     * 全都是上传文件
     */
    public void executeUploadFileList(List<List<String>> keyLists, List<List<String>> keySuffixList, List<List<File>> fileLists, Parameter parameter) {
        if (paramter != parameter) {
            addParameter(parameter);
        }
        handlerParam(parameter);
        handlerUrl(parameter);

        boolean netWorkCheck = parameter.getnetWorkTag();
        netWorkAbstract = parameter.getNetWorkAbstract();
        boolean check = isEmpty(parameter.getUrl(), netWorkCheck);
        if (parameter.getId() != -1) {
            if (check) {
                AppBaseConfig.Method method = parameter.getMethod();
                if (AppBaseConfig.Method.GET.equals(method)) {
                    getRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.POST.equals(method)) {
                    postRquestNetWork(parameter.getBeanClass());
                } else if (AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                    downloadRquestNetWork();
                } else if (AppBaseConfig.Method.UPLOAD.equals(method)) {
                    uploadRquestFileListlistNetWork(keyLists, keySuffixList, fileLists, parameter.getBeanClass());
                }
            } else {
                netWorkAbstract.onFalue(parameter.getId(), err);
                netWorkAbstract.onAfter(parameter.getId());
            }
        } else {
            netWorkAbstract.onFalue(parameter.getId(), err);
            netWorkAbstract.onAfter(parameter.getId());
        }
    }


    /**
     * A group with one key puts all its files under that key. A group with several keys puts file
     * j under key j, and a group with no keys is skipped. Names come from keySuffixList.get(i) by
     * position and are used as given, with no topicIcon prefix.
     */
    private <T> void uploadRquestFileListlistNetWork(List<List<String>> keyLists, List<List<String>> keySuffixList, List<List<File>> fileLists, Class<T> clazz) {
        PostFormBuilder builder = OkHttpUtils.post()
                .id(paramter.getId())
                .url(paramter.getUrl());
        handlerHead(builder);
        handlerBody(builder);
        for (int i = 0; i < keyLists.size(); i++) {
            Map<String, File> map = new HashMap<>();
            // Keys [["photos"]], names [["a.jpg", "b.jpg"]] and files [[f0, f1, f2]] put a.jpg
            // with f0, b.jpg with f1 and ia.jpg with f2, all under photos.
            if (keyLists.get(i).size() == 1) {
                for (int j = 0; j < fileLists.get(i).size(); j++) {
                    if (keySuffixList.get(i).size() > j) {
                        map.put(keySuffixList.get(i).get(j), fileLists.get(i).get(j));
                    } else {
                        // The fallback name is the letter i before the group's first name, and it
                        // is the same for every file past the name list. Later files therefore
                        // replace earlier ones in the map and only the last stays. With an empty
                        // name list, get(0) throws.
                        map.put("i" + keySuffixList.get(i).get(0), fileLists.get(i).get(j));
                    }
                }
                handlerFile(keyLists.get(i).get(0), map, builder);
            } else if (keyLists.get(i).size() > 0) {
                for (int j = 0; j < fileLists.get(i).size(); j++) {
                    if (keySuffixList.get(i).size() > j) {
                        map.put(keySuffixList.get(i).get(j), fileLists.get(i).get(j));
                    } else {
                        map.put("i" + keySuffixList.get(i).get(0), fileLists.get(i).get(j));
                    }
                    // The map is not cleared between files, so at this call it holds the entries
                    // for files 0 through j. With keys k0 and k1 and two files, k0 is passed one
                    // entry and k1 both.
                    handlerFile(keyLists.get(i).get(j), map, builder);
                }
            }
        }
        // One request carries every group's parts. The callback is then chosen the same way as in
        // the other routines, and error returns leave it unexecuted.
        RequestCall build = builder.build();
        if (clazz == String.class) {
            build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else if (clazz == List.class) {
            build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
        } else {
            Type[] types = clazz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError("10001");
                return;
            }
            Type[] actualTypeArguments = types[0] instanceof ParameterizedType
                    ? ((ParameterizedType) types[0]).getActualTypeArguments() : new Type[0];
            if (actualTypeArguments.length == 0) {
                handlerError("10002");
                return;
            }
            Type type = actualTypeArguments[0];
            if (type instanceof ParameterizedType) {
                build.execute(new ListCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            } else if (type instanceof TypeVariable) {
                handlerError("10004");
                return;
            } else {
                build.execute(new BeanCallback<T>(netWorkAbstract, paramter.getJSONFilter(), clazz));
            }
        }
    }


}
