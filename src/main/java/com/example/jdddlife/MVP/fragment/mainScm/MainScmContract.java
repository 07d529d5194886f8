/*
 * Defines the contract between the smart-home main screen and its presenter. It has an empty
 * Model, a View that receives each kind of result, and a Presenter with the requests. By name, six
 * Presenter requests mirror the six View callbacks, and controlCard has no matching callback.
 * MainScmFragment implements View and calls the Presenter.
 */
package com.example.jdddlife.MVP.fragment.mainScm;

import com.example.jdddlife.base.BaseView;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.CardCell;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.DeviceBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.EnvironmentInfoResult;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsListBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.OauthAfterLoginBean;

import java.util.List;
import java.util.Map;

public class MainScmContract {

    /**
     * Declares no methods; this screen's contract has no model operations.
     */
    public interface Model{
    }
    public  interface View extends BaseView {
        void setDeviceList(List<DeviceBean> deviceBeanList);
        void setOauthAfterLoginBean(OauthAfterLoginBean oauthAfterLoginBean);
        void setHousesAndRoomsBean(HousesAndRoomsListBean housesAndRoomsBean);
        void setDevicesByHouseResult(HousesAndRoomsBean devicesByHouseResult);
        void setCardList(List<CardCell> deviceList);
        void showUserEnvironmentInfo(EnvironmentInfoResult userEnvironmentInfoResult);
    }

    public interface Presenter {
        void getDeviceList();
        /**
         * Arguments are in (code, pin) order, so the fragment swaps its stored "pin;code" pair
         * before calling.
         */
        void oauthAfterLogin(String code,String pin);
        void getHousesAndRooms();
        void getAllDevicesByHouseForAlphaApp();
        void getCardList();
        /**
         * The only request without a paired View callback.
         */
        void controlCard(Map<String, Object> map);
        void getUserEnvironmentInfo();
    }
}
