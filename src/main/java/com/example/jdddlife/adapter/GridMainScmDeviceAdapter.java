/*
 * Binds the device tiles and sends each switch tap to MainScmPresenter.controlCard.
 */
package com.example.jdddlife.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jdddlife.MVP.fragment.mainScm.MainScmPresenter;
import com.example.jdddlife.R;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.CardCell;

import java.util.HashMap;
import java.util.Map;

/**
 * The device tiles: a tile's switch turns its card on or off through the presenter.
 */
public class GridMainScmDeviceAdapter extends BaseQuickAdapter<CardCell, BaseViewHolder> {
    private final MainScmPresenter presenter;

    public GridMainScmDeviceAdapter(MainScmPresenter presenter) {
        super(R.layout.item_main_scm_device);
        this.presenter = presenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CardCell item) {
        // Status "1" shows 开; any other value, null included, shows 关.
        helper.setText(R.id.tv_device_name, item.getDevice_name())
                .setText(R.id.tv_switch, "1".equals(item.getStatus()) ? "开" : "关");
        helper.getView(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the local status first: "1" becomes "0" and anything else becomes "1", so
                // the tile redraws with the new state before any answer arrives.
                item.setStatus("1".equals(item.getStatus()) ? "0" : "1");
                Map<String, Object> map = new HashMap<>();
                map.put("feed_id", item.getFeed_id());
                map.put("status", item.getStatus());
                presenter.controlCard(map);
                // The position is read at tap time, so it stays correct even if rows have moved
                // since binding.
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }
}
