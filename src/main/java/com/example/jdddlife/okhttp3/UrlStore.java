package com.example.jdddlife.okhttp3;

/**
 * The property back end's addresses; the setting "jdddlife.backend" names its base address.
 */
public class UrlStore {
    public static final String BASE_URL = System.getProperty("jdddlife.backend", "http://api.example");
}
