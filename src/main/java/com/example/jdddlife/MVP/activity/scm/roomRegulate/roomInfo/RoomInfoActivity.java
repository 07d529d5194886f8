/*
 * Shows the name of the room passed in under a fixed title; the RoomsBean extra must be present,
 * or the cast value is null and getRoom_name fails.
 */
package com.example.jdddlife.MVP.activity.scm.roomRegulate.roomInfo;

import com.example.jdddlife.base.BaseSimpleActivity;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsResult;

/**
 * The room handed in as "RoomsBean".
 */
public class RoomInfoActivity extends BaseSimpleActivity {

    @Override
    protected void initViews() {
        setTopTitle("房间详情");
        setContent(((HousesAndRoomsResult.RoomsBean) getIntent().getSerializableExtra("RoomsBean")).getRoom_name());
    }
}
