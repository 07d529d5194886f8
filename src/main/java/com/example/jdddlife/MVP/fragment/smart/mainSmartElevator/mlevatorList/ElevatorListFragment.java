/*
 * Shows a vertical list of elevators for a requested trip. initViews builds the list, and when the
 * arguments carry ladderRoomId it asks the presenter for devices using the floor names and
 * customer id from the same bundle. The presenter's reply replaces the list's contents. The up and
 * down buttons in each row only show a message that includes the row position.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator.mlevatorList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.jdddlife.R;
import com.example.jdddlife.adapter.ElevatorListAdapter;
import com.example.jdddlife.base.BaseFragment;
import com.example.jdddlife.okhttp3.entity.bean.ElevatorListBean;

public class ElevatorListFragment extends BaseFragment<ElevatorListContract.View, ElevatorListPresenter> implements ElevatorListContract.View {


    /**
     * Key under which newInstance stores the tab string in the arguments.
     */
    public static final String TYPE = "type";
    private View view;
    private ElevatorListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * The caller's Bundle is changed in place and becomes the fragment's arguments, so it must be
     * non-null and should already hold ladderRoomId and the other request values if a query is
     * wanted.
     */
    public static ElevatorListFragment newInstance(String tab, Bundle type) {
        ElevatorListFragment fragment = new ElevatorListFragment();
        type.putString(TYPE, tab);
        fragment.setArguments(type);

        return fragment;
    }

    @Override
    protected ElevatorListPresenter createPresenter() {
        return new ElevatorListPresenter(ClassName);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_elevator_list, container, false);
        // Binding right after inflation sets recyclerView before onViewCreated calls initViews.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first, because it creates the adapter that initEvents attaches its
        // listener to.
        initViews();
        initEvents();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ElevatorListAdapter();
        recyclerView.setAdapter(adapter);



        // A request is sent only when ladderRoomId is present; the other three values are passed
        // as they are and may be null.
        if (getArguments().getString("ladderRoomId")!=null){
            String ladderRoomId = getArguments().getString("ladderRoomId");
            String strartingFloorName=getArguments().getString("strartingFloorName");
            String gotoFloorName =getArguments().getString("gotoFloorName");
            String customerId =getArguments().getString("customerId");
            mPresenter.setQueryJdLadderDeviceListByCallLadder(ladderRoomId,strartingFloorName,gotoFloorName,customerId);
        }
    }


    @Override
    protected void initEvents() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Branches on the id of the tapped child view; taps on any other child fall to
                // default and are ignored.
                switch (view.getId()) {
                    case R.id.iv_elevator_shang://上
                        // position is the row's adapter position and is used in the message as it
                        // is.
                        showMsg(position + "号梯，上行");
                        break;

                    case R.id.iv_elevator_xia://下
                        showMsg(position + "号梯，下行");
                        break;

                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void getQueryJdLadderDeviceListByCallLadder(ElevatorListBean data) {
        // setNewData replaces the whole list with data.getData() instead of appending to it.
        adapter.setNewData(data.getData());
    }

}
