/*
 * Searches projects by a condition through the model and hands the resulting list to the view.
 */
package com.example.jdddlife.MVP.activity.my.housingCertification.select_project;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseResult;
import com.example.jdddlife.okhttp3.entity.bean.ProjectBean;

public class SelectProjectPresenter extends BasePresenter<SelectProjectContract.View> implements SelectProjectContract.Presenter {
    private final SelectProjectContract.Model mModel;

    public SelectProjectPresenter(String ClassName) {
        mModel = new SelectProjectModel(ClassName);
    }

    @Override
    public void searchProject(String condition) {
        mModel.searchProject(condition, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Three outcomes: no parsed answer shows a fixed message, a successful one passes
                // its data to showProject, and any other shows the back end's message.
                ProjectBean data = BaseResult.parseToT(response, ProjectBean.class);
                if (data == null) {
                    getView().showMsg("查询异常");
                } else if (data.isState()) {
                    getView().showProject(data.getData());
                } else {
                    getView().showMsg(data.getMsg());
                }
            }
        });
    }
}
