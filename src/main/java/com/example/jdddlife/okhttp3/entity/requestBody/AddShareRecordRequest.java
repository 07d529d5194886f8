/*
 * Getter and setter holder for a visitor-access request: start and end times, home address,
 * visitor face image address, house id and property id. Times are kept as text, so their format is
 * whatever the caller writes.
 */
package com.example.jdddlife.okhttp3.entity.requestBody;

/**
 * A visitor's timed access to a home.
 */
public class AddShareRecordRequest {
    /**
     * Nothing here checks that endTime follows startTime or that any field is set; unset fields
     * stay null.
     */
    private String startTime;
    private String endTime;
    private String homeAddress;
    private String visitorFaceUrl;
    private String houseId;
    private String propertyId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getVisitorFaceUrl() {
        return visitorFaceUrl;
    }

    public void setVisitorFaceUrl(String visitorFaceUrl) {
        this.visitorFaceUrl = visitorFaceUrl;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }
}
