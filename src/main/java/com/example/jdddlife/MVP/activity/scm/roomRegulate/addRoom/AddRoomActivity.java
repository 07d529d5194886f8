package com.example.jdddlife.MVP.activity.scm.roomRegulate.addRoom;

import android.os.Bundle;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;

/**
 * Adds a room to the chosen house.
 */
public class AddRoomActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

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
        setTopTitle("添加房间");
    }

    @Override
    protected void initEvents() {
    }
}
