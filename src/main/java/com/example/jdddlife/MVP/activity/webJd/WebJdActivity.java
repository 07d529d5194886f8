package com.example.jdddlife.MVP.activity.webJd;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.jdddlife.MVP.activity.web.WebActivity;
import com.example.jdddlife.tools.DDSP;

/**
 * The JD sign-in page ("wy_url"). When the page moves on to its return address with the user's
 * pin and code, they are stored as "pin;code" and handed back to the caller (request 10001).
 */
public class WebJdActivity extends WebActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTopTitle("京东账号登录");
        final String returnUrl = Uri.parse(getIntent().getStringExtra("wy_url")).getQueryParameter("returnurl");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String pin = uri.getQueryParameter("pin");
                String code = uri.getQueryParameter("code");
                if (returnUrl == null || !url.startsWith(returnUrl) || pin == null || code == null) {
                    return false;
                }
                DDSP.saveJdTokenAndPin(pin + ";" + code);
                setResult(RESULT_OK, new Intent().putExtra("pin", pin).putExtra("code", code));
                finish();
                return true;
            }
        });
    }
}
