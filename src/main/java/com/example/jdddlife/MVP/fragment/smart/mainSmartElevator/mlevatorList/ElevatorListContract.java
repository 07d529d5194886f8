/*
 * Declares the three roles for the elevator-list screen. The view receives the parsed list bean.
 * The model sends the request with a room id, start and destination floor names and a customer id,
 * and reports through a presenter callback. The presenter takes the same four values without a
 * callback.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator.mlevatorList;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;
import com.example.jdddlife.okhttp3.entity.bean.ElevatorListBean;

public class ElevatorListContract {
    public interface View extends BaseView {

        void getQueryJdLadderDeviceListByCallLadder(ElevatorListBean data);

    }

    public interface Model {

        /**
         * All four parameters are Strings, so the order ladderRoomId, start floor, destination
         * floor, customerId must match in every layer; a swapped pair would still compile.
         */
        void setQueryJdLadderDeviceListByCallLadder(String ladderRoomId, String strartingFloorName,String gotoFloorName
                ,String customerId,  BasePresenter<View>.MyStringCallBack cb);
    }

    public interface Presenter {

        void setQueryJdLadderDeviceListByCallLadder(String ladderRoomId, String strartingFloorName,String gotoFloorName
                ,String customerId);
    }
}
