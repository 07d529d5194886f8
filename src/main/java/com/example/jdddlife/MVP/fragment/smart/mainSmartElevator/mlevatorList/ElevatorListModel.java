/*
 * Sends the elevator-list query as a form POST to the queryJdLadderDeviceListByCallLadder endpoint
 * with the room id, the two floor names and the customer id. The presenter's callback receives the
 * raw reply or the error.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator.mlevatorList;

import com.example.jdddlife.base.BaseModel;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.okhttp3.UrlStore;

public class ElevatorListModel extends BaseModel implements ElevatorListContract.Model {

    public ElevatorListModel(String impl) {
        super(impl);
    }

    @Override
    public void setQueryJdLadderDeviceListByCallLadder(String ladderRoomId, String strartingFloorName, String gotoFloorName, String customerId, BasePresenter<ElevatorListContract.View>.MyStringCallBack cb) {

        // The parameter keys, strartingFloorName among them, are sent exactly as written, so
        // renaming a key changes the request the endpoint receives.
        initBaseOkHttpPOST()
                .url(UrlStore.BASE_URL + "/jd/app/queryJdLadderDeviceListByCallLadder")
                .addParams("ladderRoomId", ladderRoomId)
                .addParams("strartingFloorName", strartingFloorName)
                .addParams("gotoFloorName", gotoFloorName)

                .addParams("customerId", customerId)
                .build().execute(cb);
    }
}
