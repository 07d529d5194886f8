/*
 * Drives the home choice: it keeps the options tapped so far and asks the model for the next
 * level's list according to how many are chosen. It then sends the four chosen ids, either as a
 * confirmation or together with uploaded proof photos. Every request answers through a callback
 * that parses the response and either updates the view or shows the back end's message. A
 * successful confirmation or authentication saves the home's details, then waits for the survey
 * update before closing the screen.
 */
package com.example.jdddlife.MVP.activity.my.housingCertification.select_home;

import android.text.TextUtils;

import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseResult;
import com.example.jdddlife.okhttp3.UrlStore;
import com.example.jdddlife.okhttp3.entity.bean.ProjectBean;
import com.example.jdddlife.okhttp3.entity.bean.UserBean;
import com.example.jdddlife.tools.DDSP;
import com.example.jdddlife.tools.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home selection: the project's building, unit, floor and room, then the room is confirmed, or
 * authenticated with uploaded proof images; the survey is updated and the home becomes the user's.
 */
public class SelectHomePresenter extends BasePresenter<SelectHomeContract.View> implements SelectHomeContract.Presenter {
    private final SelectHomeContract.Model mModel;
    private final ProjectBean.DataBean project;
    /** Building, unit, floor and room, as chosen. */
    private final List<SelectHomeContract.Option> chosen = new ArrayList<>();

    public SelectHomePresenter(String ClassName, ProjectBean.DataBean project) {
        mModel = new SelectHomeModel(ClassName);
        this.project = project;
    }

    /**
     * Called once by the activity after its list is ready; the answer goes to showOptions.
     */
    public void start() {
        mModel.getBuildingList(project.getHouseId(), new OptionsCallBack());
    }

    @Override
    public void choose(SelectHomeContract.Option option) {
        chosen.add(option);
        String houseId = project.getHouseId();
        // The count after this tap picks the next level: one choice (building) asks for units, two
        // (unit) for floors, three (floor) for rooms; the fourth (room) asks for nothing.
        if (chosen.size() == 1) {
            mModel.getUnitList(houseId, option.getId(), new OptionsCallBack());
        } else if (chosen.size() == 2) {
            mModel.getFloorList(houseId, option.getId(), new OptionsCallBack());
        } else if (chosen.size() == 3) {
            mModel.getRomeList(houseId, option.getId(), new OptionsCallBack());
        }
        // Example: house name "Park" with building "B1" and unit "U2" chosen gives "Park B1 U2"
        // and roomChosen false; it turns true only when all four are chosen.
        getView().showSelection(project.getHouseName() + " " + TextUtils.join(" ", chosen), chosen.size() == 4);
    }

    @Override
    public void confirmRoom() {
        // The map needs all four choices, which holds because the room controls are shown only
        // when roomChosen is true.
        mModel.confirmRoom(home(), new ResultCallBack());
    }

    @Override
    public void authentication(List<String> imagesPathList) {
        mModel.uploadImages(UrlStore.BASE_URL, imagesPathList, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                SelectHomeContract.UploadResult images = BaseResult.parseToT(response, SelectHomeContract.UploadResult.class);
                // A response that cannot be parsed shows a fixed message; a parsed failure shows
                // the back end's own message.
                if (images == null || !images.isState()) {
                    getView().showMsg(images == null ? "上传失败" : images.getMsg());
                    return;
                }
                Map<String, String> map = home();
                map.put("userName", BaseApplication.getUser_2().getUserName());
                // The returned addresses are sent as one comma-joined value, e.g. ["a", "b"]
                // becomes "a,b".
                map.put("images", TextUtils.join(",", images.getData()));
                mModel.authentication(map, new ResultCallBack());
            }
        });
    }

    /**
     * Indexes 0 to 3 of chosen are building, unit, floor and room, so this fails unless four
     * options have been chosen.
     */
    private Map<String, String> home() {
        UserBean user = BaseApplication.getUser_2();
        Map<String, String> map = new HashMap<>();
        map.put("houseId", project.getHouseId());
        map.put("buildingId", chosen.get(0).getId());
        map.put("unitId", chosen.get(1).getId());
        map.put("floorId", chosen.get(2).getId());
        map.put("propertyId", chosen.get(3).getId());
        map.put("userId", user.getUserId());
        map.put("mobile", user.getPhone());
        return map;
    }

    private class OptionsCallBack extends MyStringCallBack {
        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            SelectHomeContract.OptionResult options = BaseResult.parseToT(response, SelectHomeContract.OptionResult.class);
            if (options != null && options.isState()) {
                getView().showOptions(options.getData());
            } else {
                getView().showMsg(options == null ? "查询异常" : options.getMsg());
            }
        }
    }

    /** A confirmed or authenticated home becomes the user's; the survey is updated, then the screen closes. */
    private class ResultCallBack extends MyStringCallBack {
        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            BaseResult result = BaseResult.parseToT(response, BaseResult.class);
            if (result == null || !result.isState()) {
                getView().showMsg(result == null ? "认证异常" : result.getMsg());
                return;
            }
            // Saved as JSON through DDSP; the floor is not stored, and the building keeps only its
            // name while unit and room keep both id and name.
            Map<String, String> home = new HashMap<>();
            home.put("wyId", project.getWyId());
            home.put("houseId", project.getHouseId());
            home.put("houseName", project.getHouseName());
            home.put("buildingName", chosen.get(0).toString());
            home.put("unitId", chosen.get(1).getId());
            home.put("unitName", chosen.get(1).toString());
            home.put("propertyId", chosen.get(3).getId());
            home.put("propertyName", chosen.get(3).toString());
            DDSP.saveHomeDetail(GsonUtils.getInstance().toJson(home));
            // The success message and closing follow the survey call's answer, whatever that
            // answer says.
            mModel.updateMarketIntegralSurvey(new MyStringCallBack() {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    getView().showMsg("认证成功");
                    getView().back();
                }
            });
        }
    }
}
