package com.example.jdddlife.MVP.activity.scm.flutter;

import com.example.jdddlife.base.BaseSimpleActivity;

/**
 * The scenes page; the Flutter module that fills it is a host outside this project.
 */
public class FlutterActivity extends BaseSimpleActivity {

    @Override
    protected void initViews() {
        setTopTitle("智能场景");
    }
}
