package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator;

import com.example.jdddlife.base.BaseModel;
import com.example.jdddlife.base.BasePresenter;

public class MainSmartElevatorModel extends BaseModel implements MainSmartElevatorContract.Model {

    public MainSmartElevatorModel(String impl) {
        super(impl);
    }

    @Override
    public void setQueryJdLadderRoomByApp(String wyId,String houseId,String unitId,String propertyIds, BasePresenter<MainSmartElevatorContract.View>.MyStringCallBack cb) {

        initBaseOkHttpPOST()
                .url("http://api.example/jd/app/queryJdLadderRoomByApp")
                .addParams("wyId", "1dey7n46bc6g3zr10415638jpf5s")
                .addParams("houseId", "H071==1dey7n46bc6g3zr10415638jpf5s")
                .addParams("unitId", "H071B003U001")
                .addParams("propertyIds", "H071B003U001F001")
                .build().execute(cb);
    }

}
