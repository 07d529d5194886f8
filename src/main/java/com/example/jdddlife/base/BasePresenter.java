/*
 * Keeps a nullable reference to the view between attachView and detachView; the inner callback
 * reads it, so a request ending after the screen is gone only logs. showLoading is fixed at
 * construction and defaults to false.
 */
package com.example.jdddlife.base;

import com.blankj.utilcode.util.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Holds the attached view; MyStringCallBack is the answer of a back-end request.
 */
public class BasePresenter<V extends BaseView> {
    private V view;
    protected final boolean showLoading;

    public BasePresenter() {
        this(false);
    }

    public BasePresenter(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * A non-static inner class, so each instance reads its presenter's current view.
     */
    public class MyStringCallBack extends StringCallback {
        /** A failed request reaches the user through showMsg. */
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtils.d(e);
            if (view != null) {
                view.showMsg("网络请求失败");
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.d(response);
        }
    }
}
