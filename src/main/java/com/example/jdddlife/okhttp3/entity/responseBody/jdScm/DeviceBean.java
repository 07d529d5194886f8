package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

/** A device of the user's device list; the tab reads none of its fields. */
public class DeviceBean {
}
