/*
 * Gson model of one house: id, name, recommended room names and rooms, each room with an id, a
 * name and a device count; both classes are Serializable, so they can travel in a Bundle.
 */
package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

import java.io.Serializable;
import java.util.List;

public class HousesAndRoomsResult implements Serializable {
    private String house_id;
    private String house_name;
    private List<String> recommend_rooms;
    private List<RoomsBean> rooms;

    public String getHouse_id() {
        return house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public List<String> getRecommend_rooms() {
        return recommend_rooms;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public static class RoomsBean implements Serializable {
        private String room_id;
        private String room_name;
        /**
         * An int, so a count missing from the JSON reads as 0.
         */
        private int device_count;

        public String getRoom_name() {
            return room_name;
        }

        public int getDevice_count() {
            return device_count;
        }
    }
}
