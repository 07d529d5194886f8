/*
 * Shows a web page in a WebView inside this app; it needs no data of its own, so its presenter is
 * a bare BasePresenter.
 */
package com.example.jdddlife.MVP.activity.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;

/**
 * A web page: the address handed in as "wy_url".
 */
public class WebActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    /**
     * Protected so WebJdActivity can replace the client after calling super.initViews().
     */
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_web);
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the user follows load inside this view instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("wy_url"));
    }

    @Override
    protected void initEvents() {
    }
}
