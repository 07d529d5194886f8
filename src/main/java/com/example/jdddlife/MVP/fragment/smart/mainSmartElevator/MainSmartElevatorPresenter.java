/*
 * Sends the ladder-room request through the model and turns the reply into a call on the view. A
 * bean with a true state goes to getQueryJdLadderRoomByApp. A false state shows the server's
 * message. A reply that parses to null reaches the view not at all.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseResult;
import com.example.jdddlife.okhttp3.entity.bean.LadderRoomBean;

import okhttp3.Call;

public class MainSmartElevatorPresenter extends BasePresenter<MainSmartElevatorContract.View>
        implements MainSmartElevatorContract.Presenter{

    /**
     * Created in each constructor from the same impl string, so the presenter always has a model
     * before any request.
     */
    private MainSmartElevatorContract.Model mModel;

    public MainSmartElevatorPresenter(String impl) {
        mModel = new MainSmartElevatorModel(impl);
    }

    public MainSmartElevatorPresenter(String impl, boolean showLoading) {
        super(showLoading);
        mModel = new MainSmartElevatorModel(impl);
    }

    @Override
    public void setQueryJdLadderRoomByApp(String wyId,String houseId,String unitId,String propertyIds) {
        mModel.setQueryJdLadderRoomByApp(wyId,houseId, unitId, propertyIds, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                // The base callback's handling runs first, before this reply is parsed.
                super.onResponse(response, id);

                LadderRoomBean data = BaseResult.parseToT(response, LadderRoomBean.class);

                // When parsing yields null, the method returns without calling the view, so the
                // user sees no message.
                if (data == null) {
                    return;
                }

                if (data.isState()) {
                    getView().getQueryJdLadderRoomByApp(data);
                } else {
                    // A false state shows data.getMsg() through showMsg.
                    getView().showMsg(data.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures get only the base callback's handling; nothing here calls the view.
                super.onError(call, e, id);

            }
        });
    }
}
