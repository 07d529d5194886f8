/*
 * Holds the property back end's endpoint addresses, each made from one base address plus a fixed
 * path and grouped by area into nested classes; only uploadImages is a bare path.
 */
package com.example.jdddlife.okhttp3;

/**
 * The property back end's addresses; the setting "jdddlife.backend" names its base address.
 */
public class UrlStore {
    /**
     * Read from the system property when the class first initialises, falling back to a default;
     * the addresses below are built from it then, so setting the property later changes nothing.
     */
    public static final String BASE_URL = System.getProperty("jdddlife.backend", "http://api.example");

    public static class House {
        public static final String queryHouseByCondition = BASE_URL + "/house/queryHouseByCondition";
        public static final String getBuildingList = BASE_URL + "/house/getBuildingList";
        public static final String getUnintList = BASE_URL + "/house/getUnitList";
        public static final String getFloorList = BASE_URL + "/house/getFloorList";
        public static final String getHomeList = BASE_URL + "/house/getHomeList";
        public static final String confirmRoom = BASE_URL + "/house/confirmRoom";
        public static final String authentication = BASE_URL + "/house/authentication";
        /** Relative to the upload service's address that the caller gives. */
        public static final String uploadImages = "/file/uploadImages";
    }

    public static class Market {
        public static final String updateMarketIntegralSurvey = BASE_URL + "/market/updateMarketIntegralSurvey";
    }

    public static class Smart {
        public static class DoorNew2 {
            public static final String createVisitorAuth = BASE_URL + "/smart/doorNew2/createVisitorAuth";
        }
    }
}
