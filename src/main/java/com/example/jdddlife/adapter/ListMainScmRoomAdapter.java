/*
 * Binds each room of a house to a row with its name and its device count followed by the suffix
 * 个设备, for example "3个设备".
 */
package com.example.jdddlife.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jdddlife.R;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsResult;

public class ListMainScmRoomAdapter extends BaseQuickAdapter<HousesAndRoomsResult.RoomsBean, BaseViewHolder> {

    public ListMainScmRoomAdapter() {
        super(R.layout.item_main_scm_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, HousesAndRoomsResult.RoomsBean item) {
        // getDevice_count is an int, so a room with no devices shows "0个设备" rather than a blank
        // label.
        helper.setText(R.id.tv_room_name, item.getRoom_name())
                .setText(R.id.tv_device_count, item.getDevice_count() + "个设备");
    }
}
