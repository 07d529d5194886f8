/*
 * Declares the project search calls: the view shows matching projects, the presenter takes a
 * search condition, and the model sends it with a callback.
 */
package com.example.jdddlife.MVP.activity.my.housingCertification.select_project;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;
import com.example.jdddlife.okhttp3.entity.bean.ProjectBean;

import java.util.List;

public class SelectProjectContract {

    public interface View extends BaseView {
        void showProject(List<ProjectBean.DataBean> data);
    }

    public interface Model {
        void searchProject(String condition, BasePresenter.MyStringCallBack callBack);
    }

    public interface Presenter {
        void searchProject(String condition);
    }
}
