/*
 * Binds each elevator's name and current floor into a list row.
 */
package com.example.jdddlife.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jdddlife.R;
import com.example.jdddlife.okhttp3.entity.bean.ElevatorListBean;

/**
 * The elevators of a call, each with its up and down buttons.
 */
public class ElevatorListAdapter extends BaseQuickAdapter<ElevatorListBean.DataBean, BaseViewHolder> {

    public ElevatorListAdapter() {
        super(R.layout.item_elevator_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElevatorListBean.DataBean item) {
        // Registering the two arrow ids sends their taps, with the row position, to the adapter's
        // child click listener instead of handling them here.
        helper.setText(R.id.tv_elevator_label, item.getElevatorName())
                .setText(R.id.tv_current_floor, item.getCurrentFloor())
                .addOnClickListener(R.id.iv_elevator_shang)
                .addOnClickListener(R.id.iv_elevator_xia);
    }
}
