/*
 * Application object that exposes itself through a static instance set in onCreate, reads three
 * address strings from resources and starts the smart-home SDK with the app key. It also decodes
 * the stored property user and home from their saved JSON and looks up the last known location.
 * The selected house id and recommended rooms are held in fields only, so they are lost when the
 * process ends.
 */
package com.example.jdddlife.base;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.example.jdddlife.R;
import com.example.jdddlife.okhttp3.entity.bean.UserBean;
import com.example.jdddlife.okhttp3.entity.bean.UserHomeBean;
import com.example.jdddlife.tools.DDSP;
import com.example.jdddlife.tools.GsonUtils;
import com.example.jdddlife.tools.AppConfig;
import com.jd.smartcloudmobilesdk.init.JDSmartSDK;

import java.util.List;

/**
 * The app: starts the JD SDK, keeps the web addresses from res/values and the chosen JD house.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs; the static helpers here and DDSP depend on it.
     */
    private static BaseApplication instance;

    public String whale_goods;
    public String security_light;
    public String whale_shop;
    private String house_id;
    private List<String> recommend_rooms;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        whale_goods = getString(R.string.whale_goods);
        security_light = getString(R.string.security_light);
        whale_shop = getString(R.string.whale_shop);
        JDSmartSDK.getInstance().init(this, AppConfig.appKey);
    }

    /** The user signed in to the property back end, or null. */
    public static UserBean getUser_2() {
        // Stored text that is not valid JSON for UserBean makes Gson throw rather than return
        // null.
        return GsonUtils.getInstance().fromJson(DDSP.getUser(), UserBean.class);
    }

    /** The user's chosen home, or null. */
    public static UserHomeBean.DataBean getHomeDetailBean() {
        return GsonUtils.getInstance().fromJson(DDSP.getHomeDetail(), UserHomeBean.DataBean.class);
    }

    /**
     * The device's last known location as {lat, lng}; {"0", "0"} when none is known or allowed.
     */
    public String[] getLatAndLng() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are tried, in the order the manager lists them; the first with a
        // cached fix wins, and no fresh location is requested.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())};
                }
            } catch (SecurityException e) {
                // A missing location permission ends the search at once, giving the zero pair.
                break;
            }
        }
        return new String[]{"0", "0"};
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setRecommend_rooms(List<String> recommend_rooms) {
        this.recommend_rooms = recommend_rooms;
    }
}
