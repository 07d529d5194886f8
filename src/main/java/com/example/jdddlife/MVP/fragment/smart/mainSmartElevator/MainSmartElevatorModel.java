/*
 * Builds the ladder-room lookup as a form POST to the queryJdLadderRoomByApp endpoint, passing the
 * property, house, unit and propertyIds values through unchanged. The presenter's callback
 * receives the raw reply or the error.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator;

import com.example.jdddlife.base.BaseModel;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.okhttp3.UrlStore;

public class MainSmartElevatorModel extends BaseModel implements MainSmartElevatorContract.Model {

    public MainSmartElevatorModel(String impl) {
        super(impl);
    }

    @Override
    public void setQueryJdLadderRoomByApp(String wyId,String houseId,String unitId,String propertyIds, BasePresenter<MainSmartElevatorContract.View>.MyStringCallBack cb) {

        // Every parameter is added even when its value is null; the request is then built and
        // executed with cb.
        initBaseOkHttpPOST()
                .url(UrlStore.BASE_URL + "/jd/app/queryJdLadderRoomByApp")
                .addParams("wyId", wyId)
                .addParams("houseId", houseId)
                .addParams("unitId", unitId)
                .addParams("propertyIds", propertyIds)
                .build().execute(cb);
    }

}
