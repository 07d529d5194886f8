package com.example.jdddlife.MVP.activity.scm.flutter;

import android.os.Bundle;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;

/**
 * The scenes page; the Flutter module that fills it is a host outside this project.
 */
public class FlutterActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_simple);
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
        setTopTitle("智能场景");
    }

    @Override
    protected void initEvents() {
    }
}
