package com.jd.smartcloudmobilesdk.openapi;

import sdk.core.internal.net.HttpDispatcher;

import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.util.Map;

public class OpenApiManager {

    /**
     * 调用open api接口
     *
     * @param method open api服务的请求方法
     * @param callback 回调函数，包括请求成功及失败结果
     */
    public static void post(final String method, ResponseCallback callback) {
        // This overload sends an empty pin; all three overloads ask the dispatcher to attach a
        // token.
        String pin = "";
        boolean needToken = true;
        HttpDispatcher.request(needToken, URLConstant.URL_OPEN, method, pin, callback);
    }

    /**
     * 调用open api接口
     *
     * @param method open api服务的请求方法
     * @param pin pin值
     * @param callback 回调函数，包括请求成功及失败结果
     */
    public static void post(final String method, String pin, ResponseCallback callback) {
        boolean needToken = true;
        HttpDispatcher.request(needToken, URLConstant.URL_OPEN, method, pin, callback);
    }

    /**
     * 调用open api接口。
     *
     * @param method open api服务的请求方法
     * @param payload 请求业务参数
     * @param callback 回调函数，包括请求成功及失败结果
     */
    public static void post(final String method, Map<String, Object> payload, ResponseCallback callback) {
        boolean needToken = true;
        // Params built from the payload map are passed in the argument position that the other
        // overloads use for the pin.
        HttpDispatcher.request(needToken, URLConstant.URL_OPEN, method, HttpDispatcher.buildParams(payload), callback);
    }
}
