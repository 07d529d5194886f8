package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

/** One house with its rooms. */
public class HousesAndRoomsBean {
    private HousesAndRoomsResult result;

    public HousesAndRoomsResult getResult() {
        return result;
    }
}
