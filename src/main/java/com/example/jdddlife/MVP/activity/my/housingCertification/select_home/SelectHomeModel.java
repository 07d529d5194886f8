package com.example.jdddlife.MVP.activity.my.housingCertification.select_home;

import android.text.TextUtils;

import com.example.jdddlife.base.BaseModel;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.okhttp3.UrlStore;
import com.example.jdddlife.tools.SignUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the form requests for the house selection steps. Each one is signed except the image
 * upload and the survey update.
 */
public class SelectHomeModel extends BaseModel implements SelectHomeContract.Model {

    public SelectHomeModel(String ClassName) {
        super(ClassName);
    }

    @Override
    public void authentication(Map<String, String> map, BasePresenter.MyStringCallBack callBack) {
        PostFormBuilder builder = initBaseOkHttpNoPOST()
                .url(UrlStore.House.authentication);
        // appType is written into the caller's own map, so the map passed in is changed and keeps
        // this entry if it is reused.
        map.put("appType", "JZSH");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Empty or null values are left out of the form but stay in the map handed to the
            // signer.
            if (!TextUtils.isEmpty(entry.getValue()))
                builder.addParams(entry.getKey(), entry.getValue());
        }
        // Signing after the loop gives the same result because the map is no longer changed. The
        // header must come from the same map that fed the form.
        String sign = SignUtils.generateSignature(map, "YOUR_SIGN_KEY");
        builder.addHeader("sign", sign);
        builder.build().execute(callBack);
    }


    @Override
    public void getBuildingList(String houseId, BasePresenter.MyStringCallBack callBack) {
        PostFormBuilder builder = initBaseOkHttpNoPOST()
                .url(UrlStore.House.getBuildingList);
        Map<String, String> map = new HashMap<>(1);
        map.put("houseId", houseId);
        map.put("appType", "JZSH");
        // Here the sign is computed before the params are copied. Either order works as long as
        // nothing is put into the map between signing and sending.
        String sign = SignUtils.generateSignature(map, "YOUR_SIGN_KEY");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.addParams(entry.getKey(), entry.getValue());
            }
        }
        builder.addHeader("sign", sign);
        builder.build().execute(callBack);
    }

    @Override
    public void getUnitList(String houseId, String buildingId, BasePresenter.MyStringCallBack callBack) {
        PostFormBuilder builder = initBaseOkHttpNoPOST()
                .url(UrlStore.House.getUnintList);
        Map<String, String> map = new HashMap<>(1);
        map.put("houseId", houseId);
        map.put("buildingId", buildingId);
        map.put("appType", "JZSH");
        String sign = SignUtils.generateSignature(map, "YOUR_SIGN_KEY");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()))
                builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addHeader("sign", sign);
        builder.build().execute(callBack);
    }

    @Override
    public void getFloorList(String houseId, String unitId, BasePresenter.MyStringCallBack callBack) {
        PostFormBuilder builder = initBaseOkHttpNoPOST()
                .url(UrlStore.House.getFloorList);
        Map<String, String> map = new HashMap<>(1);
        map.put("houseId", houseId);
        map.put("unintId", unitId);
        map.put("appType", "JZSH");
        String sign = SignUtils.generateSignature(map, "YOUR_SIGN_KEY");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()))
                builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addHeader("sign", sign);
        builder.build().execute(callBack);
    }

    @Override
    public void getRomeList(String houseId, String floorId, BasePresenter.MyStringCallBack callBack) {
        PostFormBuilder builder = initBaseOkHttpNoPOST().url(UrlStore.House.getHomeList);
        Map<String, String> map = new HashMap<>(1);
        map.put("appType", "JZSH");
        map.put("houseId", houseId);
        map.put("floorId", floorId);
        String sign = SignUtils.generateSignature(map, "YOUR_SIGN_KEY");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()))
                builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addHeader("sign", sign);
        builder.build().execute(callBack);
    }

    @Override
    public void confirmRoom(Map<String, String> map, BasePresenter.MyStringCallBack callBack) {
        PostFormBuilder builder = initBaseOkHttpNoPOST().url(UrlStore.House.confirmRoom);
        // As in authentication, appType is put into the caller's own map.
        map.put("appType", "JZSH");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()))
                builder.addParams(entry.getKey(), entry.getValue());
        }
        String sign = SignUtils.generateSignature(map, "YOUR_SIGN_KEY");
        builder.addHeader("sign", sign);
        builder.build().execute(callBack);
    }

    @Override
    public void uploadImages(String basicUrl, List<String> imagesPathList, BasePresenter.MyStringCallBack callBack) {
        // tableId is the current time in milliseconds, so each call normally gets a new value. Two
        // calls in the same millisecond would share one.
        PostFormBuilder postFormBuilder = initBaseOkHttpPOST()
                .url(basicUrl + UrlStore.House.uploadImages)
                .addParams("tableId", System.currentTimeMillis() + "")
                .addParams("moduleSign", "customerRelation")
                .addParams("moduleId", "customerRelation");
        // Every image goes under the same part name, file. An empty list sends the form with no
        // files.
        for (String path : imagesPathList) {
            // The sent file name is the last path segment, e.g. /sdcard/DCIM/a.jpg gives a.jpg. A
            // path made only of slashes splits to an empty array and is skipped.
            String[] split = path.split("/");
            if (split.length > 0) {
                postFormBuilder.addFile("file", split[split.length - 1], new File(path));
            }
        }
        postFormBuilder.build().execute(callBack);
    }

    @Override
    public void updateMarketIntegralSurvey(BasePresenter.MyStringCallBack callBack) {
        // Unlike the house requests, this one carries no appType and no sign header.
        PostFormBuilder postFormBuilder = initBaseOkHttpPOST()
                .url(UrlStore.Market.updateMarketIntegralSurvey)
                .addParams("ruleType", "6");
        postFormBuilder.build().execute(callBack);
    }
}
