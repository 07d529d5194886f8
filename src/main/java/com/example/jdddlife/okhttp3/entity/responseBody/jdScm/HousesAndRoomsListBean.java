/*
 * Gson wrapper whose result holds every house of the user, each with its rooms.
 */
package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

import java.util.List;

/** The user's houses. */
public class HousesAndRoomsListBean {
    private List<HousesAndRoomsResult> result;

    public List<HousesAndRoomsResult> getResult() {
        return result;
    }
}
