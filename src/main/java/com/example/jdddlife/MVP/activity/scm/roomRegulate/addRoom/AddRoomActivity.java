package com.example.jdddlife.MVP.activity.scm.roomRegulate.addRoom;

import com.example.jdddlife.base.BaseSimpleActivity;

/**
 * Adds a room to the chosen house.
 */
public class AddRoomActivity extends BaseSimpleActivity {

    @Override
    protected void initViews() {
        setTopTitle("添加房间");
    }
}
