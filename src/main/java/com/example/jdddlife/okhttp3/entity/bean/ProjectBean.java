/*
 * Gson model of a project search answer: BaseResult's state and message plus a list of projects,
 * each with wyId, house id, name and address.
 */
package com.example.jdddlife.okhttp3.entity.bean;

import com.example.jdddlife.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/** The projects (housing estates) that a search found, nearest first. */
public class ProjectBean extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a single entry can be put in a Bundle.
     */
    public static class DataBean implements Serializable {
        private String wyId;
        private String houseId;
        private String houseName;
        private String address;

        public String getWyId() {
            return wyId;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getAddress() {
            return address;
        }
    }
}
