/*
 * Only the nested DataBean carries data: a home described by ids and names, which
 * BaseApplication.getHomeDetailBean decodes from the JSON that DDSP stores.
 */
package com.example.jdddlife.okhttp3.entity.bean;

/**
 * A home of the user in the property back end.
 */
public class UserHomeBean {

    /**
     * Fields are set only by Gson, and a key missing from the JSON leaves its field null.
     */
    public static class DataBean {
        private String wyId;
        private String houseId;
        private String houseName;
        private String buildingName;
        private String unitId;
        private String unitName;
        private String propertyId;
        private String propertyName;

        public String getWyId() {
            return wyId;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getPropertyName() {
            return propertyName;
        }
    }
}
