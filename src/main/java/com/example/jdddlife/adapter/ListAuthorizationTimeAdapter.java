/*
 * Shows duration labels as chips and highlights exactly the one whose row position equals select;
 * setSelect stores a new position and repaints every row.
 */
package com.example.jdddlife.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jdddlife.R;

/**
 * The durations a visitor may be given; one is selected, the first at the start.
 */
public class ListAuthorizationTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Layout position of the highlighted chip; 0 selects the first label, and a position outside
     * the list highlights none.
     */
    private int select = 0;

    public ListAuthorizationTimeAdapter() {
        super(R.layout.item_authorization_time);
    }

    public void setSelect(int select) {
        this.select = select;
        // A full refresh is needed because both the old and the new selected rows must rebind.
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        boolean selected = helper.getLayoutPosition() == select;
        helper.setText(R.id.tv_time, item);
        TextView time = helper.getView(R.id.tv_time);
        time.setSelected(selected);
        time.setTextColor(time.getResources().getColor(selected ? R.color.white : R.color.color_333333));
        time.setBackgroundResource(selected ? R.drawable.bg_add_device : R.drawable.shape_solid_red_lucency_radius4);
    }
}
