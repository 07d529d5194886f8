/*
 * Groups the three roles of the visitor-authorization screen: an empty view contract, a presenter
 * that takes a request, and a model that sends the request and reports through the presenter's
 * string callback.
 */
package com.example.jdddlife.MVP.activity.smart.TalkBackPackage.authorization;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;
import com.example.jdddlife.okhttp3.entity.requestBody.AddShareRecordRequest;

public class AuthorizationContract {

    public interface View extends BaseView {

    }

    public interface Presenter {

        void createVisitorAuth(AddShareRecordRequest request);
    }

    public interface Model {


        void createVisitorAuth(AddShareRecordRequest request, BasePresenter<View>.MyStringCallBack callback);
    }
}
