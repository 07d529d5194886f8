package com.example.jdddlife.base;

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

    /** A plain form POST, for the requests that are signed. */
    public PostFormBuilder initBaseOkHttpNoPOST() {
        return OkHttpUtils.post();
    }
}
