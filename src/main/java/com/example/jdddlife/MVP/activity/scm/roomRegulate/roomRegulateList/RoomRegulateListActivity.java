package com.example.jdddlife.MVP.activity.scm.roomRegulate.roomRegulateList;

import com.example.jdddlife.base.BaseSimpleActivity;

/**
 * The rooms of the chosen house.
 */
public class RoomRegulateListActivity extends BaseSimpleActivity {

    @Override
    protected void initViews() {
        setTopTitle("房间管理");
    }
}
