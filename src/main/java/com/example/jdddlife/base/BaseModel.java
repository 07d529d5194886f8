package com.example.jdddlife.base;

import com.example.jdddlife.okhttp3.entity.bean.UserBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Starts the back-end form requests of a model; TAG names the screen that made it.
 */
public class BaseModel {
    protected final String TAG;

    public BaseModel(String TAG) {
        this.TAG = TAG;
    }

    /**
     * A form POST that carries the signed-in user's identity itself (its requests are not signed).
     */
    public PostFormBuilder initBaseOkHttpPOST() {
        PostFormBuilder builder = OkHttpUtils.post();
        UserBean user = BaseApplication.getUser_2();
        if (user != null) {
            builder.addHeader("token", user.getToken()).addParams("userId", user.getUserId());
        }
        return builder;
    }

    /** A plain form POST, for the requests that are signed. */
    public PostFormBuilder initBaseOkHttpNoPOST() {
        return OkHttpUtils.post();
    }
}
