/*
 * Gson model of one device card with feed id, card type, device name and status text; status alone
 * has a setter, so it can change locally after parsing.
 */
package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

/**
 * A device card; status "1" is on.
 */
public class CardCell {
    private String feed_id;
    private int card_type;
    private String device_name;
    private String status;

    public String getFeed_id() {
        return feed_id;
    }

    public int getCard_type() {
        return card_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
