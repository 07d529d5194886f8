/*
 * Sends a visitor-authorization request as a signed form POST. createVisitorAuth merges the
 * request's house, property, face URL and time window with the current user's name and phone into
 * one parameter map. It copies each entry into the form body, then signs the same map and sends
 * the signature as a header. The callback receives the raw response.
 */
package com.example.jdddlife.MVP.activity.smart.TalkBackPackage.authorization;

import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.base.BaseModel;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.okhttp3.UrlStore;
import com.example.jdddlife.okhttp3.entity.bean.UserBean;
import com.example.jdddlife.okhttp3.entity.requestBody.AddShareRecordRequest;
import com.example.jdddlife.tools.SignUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

public class AuthorizationModel extends BaseModel implements AuthorizationContract.Model {
    public AuthorizationModel(String ClassName) {
        super(ClassName);
    }


    @Override
    public void createVisitorAuth(AddShareRecordRequest request, BasePresenter<AuthorizationContract.View>.MyStringCallBack callback) {

        // The logged-in user supplies userName and mobile, since the request carries no user
        // fields.
        UserBean user = BaseApplication.getUser_2();

        PostFormBuilder postFormBuilder = initBaseOkHttpNoPOST().url(UrlStore.Smart.DoorNew2.createVisitorAuth);
        Map<String, String> params = SignUtils.getMapParams();
        params.put("houseId", request.getHouseId());
        params.put("propertyId", request.getPropertyId());
        params.put("visitorFaceUrl", request.getVisitorFaceUrl());
        params.put("userName", user.getUserName());
        params.put("mobile", user.getPhone());
        params.put("appType", "JZSH");
        params.put("endTime", request.getEndTime());
        params.put("startTime", request.getStartTime());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Concatenating with an empty string turns a null key or value into the text "null" in
            // the form body.
            postFormBuilder.addParams("" + entry.getKey(), "" + entry.getValue());
        }
        // Signing must come after every put above, because the signature is computed from the
        // map's contents at this point.
        String sign = SignUtils.generateSignature(params, "SIGN_KEY_PLACEHOLDER");
        postFormBuilder.addHeader("sign", sign);
        postFormBuilder.build().execute(callback);


    }
}
