/*
 * Gson model of the elevator list answer: BaseResult's state and message plus one entry per
 * elevator, holding its name and current floor as text.
 */
package com.example.jdddlife.okhttp3.entity.bean;

import com.example.jdddlife.base.BaseResult;

import java.util.List;

/** The elevators that answer a call. */
public class ElevatorListBean extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String elevatorName;
        private String currentFloor;

        public String getElevatorName() {
            return elevatorName;
        }

        public String getCurrentFloor() {
            return currentFloor;
        }
    }
}
