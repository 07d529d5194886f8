package com.example.jdddlife.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.jdddlife.base.BaseApplication;

/**
 * The app's stored values.
 */
public class DDSP {

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("ddsp", Context.MODE_PRIVATE);
    }

    private static void save(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private static String get(String key) {
        return sp().getString(key, "");
    }

    /** The JD user (OauthAfterLoginBean as JSON). */
    public static void saveJdUserBean(String json) {
        save("jdUserBean", json);
    }

    public static String getJdUserBean() {
        return get("jdUserBean");
    }

    public static void saveJdAccessToken(String accessToken) {
        save("jdAccessToken", accessToken);
    }

    /** What the JD sign-in page gave, as "pin;code". */
    public static void saveJdTokenAndPin(String pinAndCode) {
        save("jdTokenAndPin", pinAndCode);
    }

    public static String getJdTokenAndPin() {
        return get("jdTokenAndPin");
    }

    public static void saveJdSelectHouse(String houseId) {
        save("jdSelectHouse", houseId);
    }

    public static String getJdSelectHouse() {
        return get("jdSelectHouse");
    }

    /** The user signed in to the property back end (UserBean as JSON). */
    public static void saveUser(String json) {
        save("user", json);
    }

    public static String getUser() {
        return get("user");
    }

    /** The user's chosen home (UserHomeBean.DataBean as JSON). */
    public static void saveHomeDetail(String json) {
        save("homeDetail", json);
    }

    public static String getHomeDetail() {
        return get("homeDetail");
    }

    /** The intercom's SIP account, "name-password", stored at sign-in. */
    public static void saveUserAccount(String account) {
        save("userAccount", account);
    }

    public static String getUserAccount() {
        return get("userAccount");
    }
}
