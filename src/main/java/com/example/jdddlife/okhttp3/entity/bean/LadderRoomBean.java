/*
 * Gson model of a home's elevator set-up: besides BaseResult's state and message it carries the
 * estate and unit names, the starting and destination floor names, the customer id and the ladder
 * rooms, each an id and a name. Fields are filled only by Gson, since no setters exist, and data
 * is null when the answer omits it.
 */
package com.example.jdddlife.okhttp3.entity.bean;

import com.example.jdddlife.base.BaseResult;

import java.util.List;

/**
 * The elevator set-up of a home: where the user rides from and to, and the ladder rooms (elevator
 * halls) that serve it.
 */
public class LadderRoomBean extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String housingName;
        private String unitName;
        /**
         * Gson maps by field name, so this must match the JSON key exactly as spelled.
         */
        private String strartingFloorName;
        private String gotoFloorName;
        private String customerId;
        private List<LadderRoom> ladderRooms;

        public String getHousingName() {
            return housingName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getStrartingFloorName() {
            return strartingFloorName;
        }

        public String getGotoFloorName() {
            return gotoFloorName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public List<LadderRoom> getLadderRooms() {
            return ladderRooms;
        }
    }

    public static class LadderRoom {
        private String ladderRoomId;
        private String ladderRoomName;

        public String getLadderRoomId() {
            return ladderRoomId;
        }

        public String getLadderRoomName() {
            return ladderRoomName;
        }
    }
}
