package com.example.jdddlife.MVP.activity.scm.device.control;

import android.os.Bundle;
import android.widget.TextView;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;

/**
 * The control page of the device handed in as "feed_id".
 */
public class HtmlDetailActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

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
        setTopTitle("设备控制");
        ((TextView) findViewById(R.id.tv_content)).setText("设备 " + getIntent().getStringExtra("feed_id"));
    }

    @Override
    protected void initEvents() {
    }
}
