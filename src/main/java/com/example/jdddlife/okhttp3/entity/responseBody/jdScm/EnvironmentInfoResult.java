/*
 * Gson model of the user's environment info: a district name and weather entries, each a text to
 * show plus an isShow flag kept as a string rather than a boolean.
 */
package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

import java.io.Serializable;
import java.util.List;

public class EnvironmentInfoResult {
    private String district;
    private List<WeatherInfoBean> weatherInfo;

    public String getDistrict() {
        return district;
    }

    public List<WeatherInfoBean> getWeatherInfo() {
        return weatherInfo;
    }

    public static class WeatherInfoBean implements Serializable {
        private String isShow;
        private String showText;

        public String getIsShow() {
            return isShow;
        }

        public String getShowText() {
            return showText;
        }
    }
}
