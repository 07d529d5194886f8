/*
 * Fetches smart-home data for the main screen through JdModel, BusinessManager and
 * DeviceControlManager and hands the parsed results to the attached view. Each public method
 * starts one asynchronous request. Its ResponseCallback parses the JSON string, in most methods
 * only after CommonUtil.isSuccessWithToast accepts it, and then calls one view method. Failures
 * reported through onFailure are only logged, so the view receives nothing for them.
 * oauthAfterLogin also stores the user bean and access token through DDSP before passing the bean
 * to the view.
 */
package com.example.jdddlife.MVP.fragment.mainScm;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.JdModel;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.CardModel;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.DeviceBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.EnvironmentInfoResult;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsListBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.OauthAfterLoginBean;
import com.example.jdddlife.tools.DDSP;
import com.example.jdddlife.tools.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.smartcloudmobilesdk.business.BusinessManager;
import com.jd.smartcloudmobilesdk.devicecontrol.DeviceControlManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainScmPresenter extends BasePresenter<MainScmContract.View> implements MainScmContract.Presenter {
    private MainScmContract.Model mModel;

    public MainScmPresenter(String TAG) {
        mModel = new MainScmModel(TAG);
    }

    /**
     * isInitIot goes to the BasePresenter constructor; the one-argument constructor relies on
     * BasePresenter's no-argument constructor instead.
     */
    public MainScmPresenter(String TAG, boolean isInitIot) {
        super(isInitIot);
        mModel = new MainScmModel(TAG);
    }

    @Override
    public void oauthAfterLogin(String token, String pin) {
        // Request keys sent along with the pin and token; tokenType is put as an Integer, not a
        // string.
        Map<String, Object> map = new HashMap<>();
        map.put("pin", pin);
        map.put("token", token);
        map.put("appId", "YOUR_APP_ID");
        map.put("tokenType", 2);
        map.put("redirectUri", "https://www.jd.com");
        JdModel.oauthAfterLogin(map, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (CommonUtil.isSuccessWithToast(getView().getContext(),result)){
                    OauthAfterLoginBean oauthAfterLoginBean = GsonUtils.getInstance().fromJson(result, OauthAfterLoginBean.class);
                    OauthAfterLoginBean.ResultBean resultData = oauthAfterLoginBean.getResult();
                    // Without a result object nothing is saved and the view is not told, even
                    // though the response passed the success check.
                    if (resultData!=null){
                        // An empty nickname falls back to the pin, so the saved bean has a
                        // non-empty nickname whenever the pin is non-empty.
                        if (TextUtils.isEmpty(resultData.getUser_nick())){
                            resultData.setUser_nick(pin);
                            oauthAfterLoginBean.setResult(resultData);
                        }
                        // pin and token are set before serializing, so that the JSON passed to
                        // saveJdUserBean is meant to carry them.
                        resultData.setPin(pin);
                        resultData.setToken(token);
                        DDSP.saveJdUserBean(GsonUtils.getInstance().toJson(oauthAfterLoginBean));
                        // The access token is also saved on its own, read back through getResult()
                        // of the same bean.
                        DDSP.saveJdAccessToken(oauthAfterLoginBean.getResult().getAccessToken());
                        getView().setOauthAfterLoginBean(oauthAfterLoginBean);
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                LogUtils.d(error);
            }
        });
    }

    @Override
    public void getHousesAndRooms() {
        JdModel.getHousesAndRooms(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Unlike the other callbacks, this one applies no success check and maps the whole
                // response, not its result field, into HousesAndRoomsListBean.
                HousesAndRoomsListBean entity = GsonUtils.getInstance().fromJson(result, HousesAndRoomsListBean.class);
                if (entity!=null){
                    getView().setHousesAndRoomsBean(entity);
                }
            }
            @Override
            public void onFailure(String error) {
                LogUtils.d(error);
            }
        });
    }

    @Override
    public void getCardList() {
        BusinessManager.getCardList(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (CommonUtil.isSuccessWithToast(getView().getContext(),result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString does not throw when result is absent, unlike the getString
                        // calls further down. A parse that yields no CardModel is skipped by the
                        // null check, and any exception is only printed, so the view gets no
                        // update in either case.
                        String resultData  = jsonObject.optString("result");
                        Gson gson = new Gson();
                        CardModel cardModel = gson.fromJson(resultData,new TypeToken<CardModel>() {}.getType());
                        if (cardModel!=null){
                            getView().setCardList(cardModel.getCards());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                LogUtils.d(error);
            }
        });
    }

    @Override
    public void controlCard(Map<String, Object> cardList) {
        // Neither callback branch reports back to the view, so the caller learns nothing about
        // whether the cards were changed.
        BusinessManager.controlCard(cardList,new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                CommonUtil.isSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                LogUtils.d(error);
            }
        });
    }

    @Override
    public void getDeviceList() {
        DeviceControlManager.getDeviceList(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Every success callback gives the view a list. It is either the parsed devices or
                // an empty list, when the response fails the check, lacks a result field
                // (getString throws JSONException) or cannot be parsed. A result of [] also yields
                // an empty list, so the view cannot tell these cases apart.
                if (CommonUtil.isSuccessWithToast(getView().getContext(),result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultString = jsonObject.getString("result");
                        Gson gson = new Gson();
                        List<DeviceBean> deviceBeanList = gson.fromJson(resultString,new TypeToken<ArrayList<DeviceBean>>() {}.getType());
                        getView().setDeviceList(deviceBeanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().setDeviceList(new ArrayList<DeviceBean>());
                    }
                }else {
                    getView().setDeviceList(new ArrayList<DeviceBean>());
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.d(error);
            }
        });
    }

    @Override
    public void getAllDevicesByHouseForAlphaApp() {
        //获取房间和设备信息
        JdModel.getRoomsByHouseForAlphaApp(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (CommonUtil.isSuccessWithToast(getView().getContext(),result)) {
                    // Like getHousesAndRooms, this maps the whole response body, here into
                    // HousesAndRoomsBean and only after the success check passes.
                    HousesAndRoomsBean entity = GsonUtils.getInstance().fromJson(result, HousesAndRoomsBean.class);
                    if (entity!=null){
                        getView().setDevicesByHouseResult(entity);
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                LogUtils.d(error);
            }
        });
    }

    @Override
    public void getUserEnvironmentInfo() {
        //环境信息
        JdModel.getUserEnvironmentInfo(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (CommonUtil.isSuccessWithToast(getView().getContext(),result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when result is missing, which lands in the catch and
                        // sends null, so showUserEnvironmentInfo must accept null; a response
                        // failing the success check sends nothing at all.
                        String result1 = jsonObject.getString("result");
                        EnvironmentInfoResult fromJson = GsonUtils.getInstance().fromJson(result1, EnvironmentInfoResult.class);
                        getView().showUserEnvironmentInfo(fromJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().showUserEnvironmentInfo(null);
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                LogUtils.d(error);
            }
        });
    }
}
