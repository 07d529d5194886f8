/*
 * Lets the user grant a visitor time-limited access. It shows the visitor's face image named in
 * the launching intent and offers six duration choices in a grid. On confirmation it builds an
 * AddShareRecordRequest and hands it to AuthorizationPresenter, which posts it through
 * AuthorizationModel and reports the outcome back through this view. initViews must run before the
 * confirm button is used, because it creates the adapter and reads the intent extras that the
 * request copies.
 */
package com.example.jdddlife.MVP.activity.smart.TalkBackPackage.authorization;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.jdddlife.R;
import com.example.jdddlife.adapter.ListAuthorizationTimeAdapter;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.okhttp3.entity.bean.UserHomeBean;
import com.example.jdddlife.okhttp3.entity.requestBody.AddShareRecordRequest;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationActivity extends BaseActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_visitorFace)
    ImageView ivVisitorFace;
    private ListAuthorizationTimeAdapter adapter;
    private String  visitorFaceUrl;
    private String  deviceId;
    /**
     * Both start as empty text, but initViews overwrites them with the intent extras, which are
     * null if the caller left them out.
     */
    private String  houseId = "";
    private String  propertyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setView(R.layout.activity_authorization);
    }

    @Override
    protected AuthorizationPresenter createPresenter() {

        return new AuthorizationPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_back_black);
        setTopTitle("访客授权");
        visitorFaceUrl = getIntent().getStringExtra("visitorFaceUrl");
        deviceId = getIntent().getStringExtra("deviceId");
        propertyId = getIntent().getStringExtra("propertyId");
        houseId = getIntent().getStringExtra("houseId");
        Glide.with(this).load(visitorFaceUrl).into(ivVisitorFace);
        // With three columns, the six durations fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ListAuthorizationTimeAdapter();
        recyclerView.setAdapter(adapter);

        // The order of these labels must match the index-to-minutes table in onViewClicked, or the
        // user would be granted a different duration than the one shown.
        List<String> data = new ArrayList<>();
        data.add("30分钟");
        data.add("1小时");
        data.add("3小时");
        data.add("6小时");
        data.add("9小时");
        data.add("12小时");
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the outer field because the listener parameter of the same name shadows it.
                AuthorizationActivity.this.adapter.setSelect(position);
            }
        });
    }

    @Override
    protected void initEvents() {


    }


    @OnClick(R.id.btn_affirm)
    public void onViewClicked() {
        // Maps the selected index to minutes: 0→30, 1→60, 2→180, 3→360, 4→540, 5→720. Any other
        // index keeps the initial 30.
        int select = adapter.getSelect();

        int m = 30;
        if (select == 0) {
            m = 30;
        } else if (select == 1) {
            m = 60;
        } else if (select == 2) {
            m = 180;
        } else if (select == 3) {
            m = 360;
        } else if (select == 4) {
            m = 540;
        } else if (select == 5) {
            m = 720;
        }

        long nowMills = TimeUtils.getNowMills();
        String startTime = TimeUtils.millis2String(nowMills);
        // Minutes become milliseconds in int arithmetic, and the largest case, 720 × 60 × 1000 =
        // 43,200,000, stays within int range. For index 2 the end is now + 10,800,000 ms, which is
        // three hours after the start.
        String endTime = TimeUtils.millis2String(nowMills + m * 60 * 1000);

        UserHomeBean.DataBean homeDetailBean = BaseApplication.getHomeDetailBean();
        // Joins the house, building, unit and property names in that order, with no separator.
        String homeAddress = homeDetailBean.getHouseName() + homeDetailBean.getBuildingName() + homeDetailBean.getUnitName() + homeDetailBean.getPropertyName();


        AddShareRecordRequest request = new AddShareRecordRequest();
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setHomeAddress(homeAddress);
        request.setVisitorFaceUrl(visitorFaceUrl);
        request.setHouseId(houseId);
        request.setPropertyId(propertyId);
        mPresenter.createVisitorAuth(request);


    }
}
