package com.example.jdddlife.MVP.activity.scm.roomRegulate.roomInfo;

import android.os.Bundle;
import android.widget.TextView;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsResult;

/**
 * The room handed in as "RoomsBean".
 */
public class RoomInfoActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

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
        setTopTitle("房间详情");
        HousesAndRoomsResult.RoomsBean room = (HousesAndRoomsResult.RoomsBean) getIntent().getSerializableExtra("RoomsBean");
        ((TextView) findViewById(R.id.tv_content)).setText(room.getRoom_name());
    }

    @Override
    protected void initEvents() {
    }
}
