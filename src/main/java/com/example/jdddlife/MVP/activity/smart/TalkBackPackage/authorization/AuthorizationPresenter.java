/*
 * Forwards a visitor-authorization request to AuthorizationModel and turns the response into user
 * feedback. The response text is parsed into a BaseResult. A parse failure shows a generic error,
 * a true state shows success and closes the screen, and a false state shows the server's message.
 */
package com.example.jdddlife.MVP.activity.smart.TalkBackPackage.authorization;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseResult;
import com.example.jdddlife.okhttp3.entity.requestBody.AddShareRecordRequest;

import okhttp3.Call;

public class AuthorizationPresenter extends BasePresenter<AuthorizationContract.View> implements AuthorizationContract.Presenter {

    private AuthorizationContract.Model mModel;

    public AuthorizationPresenter(String ClassName) {
        mModel = new AuthorizationModel(ClassName);

    }

    @Override
    public void createVisitorAuth(AddShareRecordRequest request) {
        mModel.createVisitorAuth(request, new MyStringCallBack(){
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors get only the base class handling, and no view message is added here.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // The base handling runs before the response is parsed.
                super.onResponse(response, id);

                BaseResult baseResult = BaseResult.parseToT(response, BaseResult.class);
                if (baseResult == null) {
                    getView().showMsg("授权异常");
                    return;
                }
                if (baseResult.isState()) {
                    getView().showMsg("授权成功");
                    getView().back();
                } else {
                    getView().showMsg(baseResult.getMsg());
                }
            }
        });
    }
}
