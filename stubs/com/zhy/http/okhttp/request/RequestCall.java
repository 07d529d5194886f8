/*
 * Replacement for okhttputils (no registry here serves it): runs a built request and answers on
 * the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** A reply other than 2xx, like a transport failure, goes to onError. */
    public void execute(final StringCallback callback) {
        // Unlike okhttputils, this stub never calls the callback's onBefore, onAfter or
        // parseNetworkResponse, and always passes 0 as the id.
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String text = response.body().string();
                final int code = response.code();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onResponse(text, 0);
                        } else {
                            callback.onError(call, new IOException("HTTP " + code + " " + text), 0);
                        }
                    }
                });
            }
        });
    }
}
