/*
 * Asks the model for the elevators matching a room, start floor, destination floor and customer.
 * It parses the reply into an ElevatorListBean and passes it to the view when its state is true;
 * otherwise it shows the server's message as an error. A reply that parses to null ends handling
 * without any view call.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator.mlevatorList;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseResult;
import com.example.jdddlife.okhttp3.entity.bean.ElevatorListBean;

public class ElevatorListPresenter extends BasePresenter<ElevatorListContract.View>
        implements ElevatorListContract.Presenter{

    /**
     * Built in each constructor from impl, so it is set before any request.
     */
    private ElevatorListContract.Model mModel;

    public ElevatorListPresenter(String impl) {
        mModel = new ElevatorListModel(impl);
    }

    public ElevatorListPresenter(String impl, boolean showLoading) {
        super(showLoading);
        mModel = new ElevatorListModel(impl);
    }

    @Override
    public void setQueryJdLadderDeviceListByCallLadder(String ladderRoomId, String strartingFloorName, String gotoFloorName, String customerId) {
        // onError is not overridden, so a failed request gets only the base MyStringCallBack
        // handling and the list keeps its current contents.
        mModel.setQueryJdLadderDeviceListByCallLadder(ladderRoomId,strartingFloorName,gotoFloorName,customerId,new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                ElevatorListBean data = BaseResult.parseToT(response, ElevatorListBean.class);

                // A null parse result returns early, so the view is neither updated nor shown a
                // message.
                if (data == null) {
                    return;
                }

                if (data.isState()) {
                    getView().getQueryJdLadderDeviceListByCallLadder(data);
                } else {
                    // A false state sends data.getMsg() to showErrorMsg.
                    getView().showErrorMsg(data.getMsg());
                }
            }
        });
    }
}
