/*
 * Shows the elevator details of the user's saved home and, on a one-key call, one pager page per
 * ladder room. Each time the tab is shown it asks the presenter for the home's ladder room. The
 * answer lands in getQueryJdLadderRoomByApp, which fills the text views and keeps the data. The
 * one-key call copies that data's ladder rooms into the pages list, and the pager adapter builds
 * each page from pages plus the kept ladderRoom's floors and customer id.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.example.jdddlife.MVP.activity.my.housingCertification.select_project.SelectProjectActivity;
import com.example.jdddlife.MVP.fragment.smart.mainSmartElevator.mlevatorList.ElevatorListFragment;
import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.base.BaseFragment;
import com.example.jdddlife.okhttp3.entity.bean.LadderRoomBean;
import com.example.jdddlife.okhttp3.entity.bean.UserHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The elevator tab: the ladder rooms of the user's home, and the one-key call that lists each
 * ladder room's elevators on a page of vp_elevator.
 */
public class MainSmartElevatorFragment extends BaseFragment<MainSmartElevatorContract.View, MainSmartElevatorPresenter> implements MainSmartElevatorContract.View {
    TextView tvHousingName;
    TextView tvChange;
    TextView tvOnekeyCall;
    TextView tvUnit;
    TextView tvRideFloor;
    TextView tvGoFloor;
    TextView tvElevator;
    TextView tvElevatorName;
    ViewPager vpElevator;
    ImageView ivPrevious;
    ImageView ivNext;

    /**
     * Last ladder room answer; null until one arrives, and while it is null the one-key call does
     * nothing.
     */
    private LadderRoomBean.DataBean ladderRoom;
    /**
     * The pager's pages; filled only from ladderRoom, so a non-empty list means ladderRoom is
     * already set when getItem reads it.
     */
    private final List<LadderRoomBean.LadderRoom> pages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_smart_elevator, container, false);
        // Binding runs before initViews and initEvents, which use the view fields.
        ButterKnife.bind(this, view);
        initViews();
        initEvents();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again, the ladder room is asked for afresh.
        if (!hidden) {
            queryLadderRoom();
        }
    }

    @Override
    protected MainSmartElevatorPresenter createPresenter() {
        return new MainSmartElevatorPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        // A one-key call lets go of the earlier call's pages (POSITION_NONE) and makes its own.
        vpElevator.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("ladderRoomId", pages.get(position).getLadderRoomId());
                bundle.putString("strartingFloorName", ladderRoom.getStrartingFloorName());
                bundle.putString("gotoFloorName", ladderRoom.getGotoFloorName());
                bundle.putString("customerId", ladderRoom.getCustomerId());
                return ElevatorListFragment.newInstance(pages.get(position).getLadderRoomName(), bundle);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        // A hidden tab asks when it is shown (onHiddenChanged).
        if (!isHidden()) {
            queryLadderRoom();
        }
    }

    @Override
    protected void initEvents() {
        vpElevator.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvElevatorName.setText(pages.get(position).getLadderRoomName());
            }
        });
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index, so previous on the first page and next on the last
                // page leave the pager where it is.
                vpElevator.setCurrentItem(vpElevator.getCurrentItem() - 1);
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpElevator.setCurrentItem(vpElevator.getCurrentItem() + 1);
            }
        });
    }

    /** Asks for the ladder room of the user's chosen home, when there is one. */
    private void queryLadderRoom() {
        UserHomeBean.DataBean home = BaseApplication.getHomeDetailBean();
        // With no saved home nothing is asked, and the views keep their text.
        if (home != null) {
            mPresenter.setQueryJdLadderRoomByApp(home.getWyId(), home.getHouseId(), home.getUnitId(), home.getPropertyId());
        }
    }

    @Override
    public void getQueryJdLadderRoomByApp(LadderRoomBean data) {
        // A new answer changes the labels at once, but the pages keep the last call's ladder rooms
        // until the next one-key call.
        ladderRoom = data.getData();
        tvHousingName.setText(ladderRoom.getHousingName());
        tvUnit.setText(ladderRoom.getUnitName());
        tvRideFloor.setText(ladderRoom.getStrartingFloorName());
        tvGoFloor.setText(ladderRoom.getGotoFloorName());
        // An empty ladder room list shows an empty name instead of reading index 0.
        tvElevator.setText(ladderRoom.getLadderRooms().isEmpty() ? "" : ladderRoom.getLadderRooms().get(0).getLadderRoomName());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                // Opens the project search, where a different home is chosen.
                startActivity(SelectProjectActivity.class);
                break;
            case R.id.tv_onekey_call:
                // One page per ladder room, each asking for the elevators that answer this call.
                if (ladderRoom != null) {
                    pages.clear();
                    pages.addAll(ladderRoom.getLadderRooms());
                    vpElevator.getAdapter().notifyDataSetChanged();
                    vpElevator.setCurrentItem(0);
                    tvElevatorName.setText(pages.isEmpty() ? "" : pages.get(0).getLadderRoomName());
                }
                break;
            default:
                break;
        }
    }
}
