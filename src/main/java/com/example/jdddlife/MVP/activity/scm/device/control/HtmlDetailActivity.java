package com.example.jdddlife.MVP.activity.scm.device.control;

import com.example.jdddlife.base.BaseSimpleActivity;

/**
 * The control page of the device handed in as "feed_id".
 */
public class HtmlDetailActivity extends BaseSimpleActivity {

    @Override
    protected void initViews() {
        setTopTitle("设备控制");
        setContent("设备 " + getIntent().getStringExtra("feed_id"));
    }
}
