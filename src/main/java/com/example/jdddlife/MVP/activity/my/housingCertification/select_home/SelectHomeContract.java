/*
 * Holds the types that SelectHomeActivity, SelectHomePresenter and its model share: the option and
 * result shapes read from the back end's answers, and the calls each side makes on the other. The
 * presenter picks one Model list call per level and reads the answer into OptionResult, or into
 * UploadResult for the photo upload.
 */
package com.example.jdddlife.MVP.activity.my.housingCertification.select_home;

import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseResult;
import com.example.jdddlife.base.BaseView;

import java.util.List;
import java.util.Map;

public class SelectHomeContract {

    /** A building, unit, floor or room to choose. */
    public static class Option {
        /**
         * Filled from the parsed answer; getId is what is sent to fetch the next level.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            // The name is what the list row shows, since ArrayAdapter writes each item's toString,
            // and what the presenter joins into the selection text.
            return name;
        }
    }

    /** The back end's answer with the options of a level, or the uploaded images' addresses. */
    public static class ListResult<T> extends BaseResult {
        private List<T> data;

        public List<T> getData() {
            return data;
        }
    }

    /**
     * Fixing T in a named subclass lets the class handed to parseToT carry the element type of
     * data.
     */
    public static class OptionResult extends ListResult<Option> {
    }

    public static class UploadResult extends ListResult<String> {
    }

    public interface View extends BaseView {
        void showOptions(List<Option> options);

        /** The choices so far; roomChosen once the room is chosen. */
        void showSelection(String selection, boolean roomChosen);
    }

    public interface Presenter {
        void choose(Option option);

        void confirmRoom();

        void authentication(List<String> imagesPathList);
    }

    /**
     * Each call answers through the given callback instead of returning a value.
     */
    public interface Model {
        void authentication(Map<String, String> map, BasePresenter.MyStringCallBack callBack);

        void getBuildingList(String houseId, BasePresenter.MyStringCallBack callBack);

        void getUnitList(String houseId, String buildingId, BasePresenter.MyStringCallBack callBack);

        void getFloorList(String houseId, String unitId, BasePresenter.MyStringCallBack callBack);

        void getRomeList(String houseId, String floorId, BasePresenter.MyStringCallBack callBack);

        void confirmRoom(Map<String, String> map, BasePresenter.MyStringCallBack callBack);

        void uploadImages(String basicUrl, List<String> imagesPathList, BasePresenter.MyStringCallBack callBack);

        void updateMarketIntegralSurvey(BasePresenter.MyStringCallBack callBack);
    }
}
