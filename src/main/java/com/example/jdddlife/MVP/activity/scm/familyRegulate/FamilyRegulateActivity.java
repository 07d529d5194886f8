/*
 * Shows the house passed in, followed by weather lines when there are any, as plain text under a
 * fixed title.
 */
package com.example.jdddlife.MVP.activity.scm.familyRegulate;

import com.example.jdddlife.base.BaseSimpleActivity;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.EnvironmentInfoResult;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsResult;

import java.util.List;

/**
 * The house handed in as "jdHouseBean", with its weather ("weatherInfo") when that had loaded.
 */
public class FamilyRegulateActivity extends BaseSimpleActivity {

    @Override
    protected void initViews() {
        setTopTitle("家庭管理");
        HousesAndRoomsResult house = (HousesAndRoomsResult) getIntent().getSerializableExtra("jdHouseBean");
        // The house extra must be present, or getHouse_name fails.
        StringBuilder text = new StringBuilder(house.getHouse_name());
        @SuppressWarnings("unchecked")
        List<EnvironmentInfoResult.WeatherInfoBean> weatherInfo = (List<EnvironmentInfoResult.WeatherInfoBean>) getIntent().getSerializableExtra("weatherInfo");
        // Without weather only the name shows; each weather item adds one line, so two items give
        // three lines.
        if (weatherInfo != null) {
            for (EnvironmentInfoResult.WeatherInfoBean weather : weatherInfo) {
                text.append("\n").append(weather.getShowText());
            }
        }
        setContent(text);
    }
}
