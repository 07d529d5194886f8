/*
 * Declares the ladder room query: the presenter takes the home's wyId and its house, unit and
 * property ids, the model sends them with a callback, and the view receives the parsed
 * LadderRoomBean.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;
import com.example.jdddlife.okhttp3.entity.bean.LadderRoomBean;

public class MainSmartElevatorContract {
    public interface View extends BaseView {

        void getQueryJdLadderRoomByApp(LadderRoomBean data);
    }

    public interface Model {

        void setQueryJdLadderRoomByApp(String wyId, String houseId, String unitId, String propertyIds,
                                       BasePresenter<View>.MyStringCallBack cb);
    }

    public interface Presenter {

        void setQueryJdLadderRoomByApp(String wyId, String houseId, String unitId, String propertyIds);
    }
}
