package com.example.jdddlife.MVP.activity.scm.familyRegulate;

import android.os.Bundle;
import android.widget.TextView;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BasePresenter;
import com.example.jdddlife.base.BaseView;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.EnvironmentInfoResult;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsResult;

import java.util.List;

/**
 * The house handed in as "jdHouseBean", with its weather ("weatherInfo") when that had loaded.
 */
public class FamilyRegulateActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_simple);
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
        setTopTitle("家庭管理");
        HousesAndRoomsResult house = (HousesAndRoomsResult) getIntent().getSerializableExtra("jdHouseBean");
        StringBuilder text = new StringBuilder(house.getHouse_name());
        @SuppressWarnings("unchecked")
        List<EnvironmentInfoResult.WeatherInfoBean> weatherInfo = (List<EnvironmentInfoResult.WeatherInfoBean>) getIntent().getSerializableExtra("weatherInfo");
        if (weatherInfo != null) {
            for (EnvironmentInfoResult.WeatherInfoBean weather : weatherInfo) {
                text.append("\n").append(weather.getShowText());
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(text);
    }

    @Override
    protected void initEvents() {
    }
}
