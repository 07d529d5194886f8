package com.example.jdddlife.MVP.activity.scm.device.popularCategory;

import com.example.jdddlife.base.BaseSimpleActivity;

/**
 * Where a signed-in user adds a device.
 */
public class PopularCategoryActivity extends BaseSimpleActivity {

    @Override
    protected void initViews() {
        setTopTitle("添加设备");
    }
}
