package com.example.jdddlife.MVP.activity.scm.device.popularCategory;

import android.os.Bundle;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;

/**
 * Where a signed-in user adds a device.
 */
public class PopularCategoryActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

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
        setTopTitle("添加设备");
    }

    @Override
    protected void initEvents() {
    }
}
