package com.example.jdddlife.MVP.activity.my.housingCertification.select_project;

import android.text.TextUtils;

import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.base.BaseModel;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.okhttp3.UrlStore;
import com.example.jdddlife.tools.SignUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

public class SelectProjectModel extends BaseModel implements SelectProjectContract.Model {

    public SelectProjectModel(String ClassName) {
        super(ClassName);
    }

    @Override
    public void searchProject(String condition, BasePresenter.MyStringCallBack callBack) {
        PostFormBuilder builder = initBaseOkHttpNoPOST()
                .url(UrlStore.House.queryHouseByCondition);
        Map<String, String> map = new HashMap<>(2);
        map.put("appType", "JZSH");
        map.put("condition", condition);
        //获取当前经纬度
        String[] latAndLng = BaseApplication.getInstance().getLatAndLng();
        // Element 1 goes first, e.g. {"30.5","114.3"} sends longitude=114.3,30.5.
        map.put("longitude", latAndLng[1] + "," + latAndLng[0]);
        //生成签名
        String sign = SignUtils.generateSignature(map, "YOUR_SIGN_KEY");
        // The map is not changed after signing, so the form matches what was signed, apart from
        // empty values, which are left out.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()))
                builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addHeader("sign", sign);
        builder.build().execute(callBack);
    }
}
