/*
 * Runs the smart-home tab. On creation it restores a saved login, re-authorizes from a stored pin
 * and code, or shows a logged-out title. After login it builds the device grid and room list,
 * registers the access token with the SDK, and asks the presenter for houses and the environment
 * line. Results come back through the View callbacks in a chain: the house list picks the selected
 * house and then requests that house's rooms, while cards are fetched on every resume once logged
 * in. The fields isLogin, oauthAfterLoginBean, jdHouseBean and weatherInfo decide what clicks do
 * and what is bundled for other screens.
 */
package com.example.jdddlife.MVP.fragment.mainScm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.jdddlife.MVP.activity.scm.device.control.HtmlDetailActivity;
import com.example.jdddlife.MVP.activity.scm.device.popularCategory.PopularCategoryActivity;
import com.example.jdddlife.MVP.activity.scm.familyRegulate.FamilyRegulateActivity;
import com.example.jdddlife.MVP.activity.scm.flutter.FlutterActivity;
import com.example.jdddlife.MVP.activity.scm.roomRegulate.addRoom.AddRoomActivity;
import com.example.jdddlife.MVP.activity.scm.roomRegulate.roomInfo.RoomInfoActivity;
import com.example.jdddlife.MVP.activity.scm.roomRegulate.roomRegulateList.RoomRegulateListActivity;
import com.example.jdddlife.MVP.activity.web.WebActivity;
import com.example.jdddlife.MVP.activity.webJd.WebJdActivity;
import com.example.jdddlife.R;
import com.example.jdddlife.adapter.GridMainScmDeviceAdapter;
import com.example.jdddlife.adapter.ListMainScmRoomAdapter;
import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.base.BaseFragment;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.CardCell;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.DeviceBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.EnvironmentInfoResult;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsListBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsResult;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.OauthAfterLoginBean;
import com.example.jdddlife.tools.DDSP;
import com.example.jdddlife.tools.GsonUtils;
import com.jd.smartcloudmobilesdk.authorize.AuthorizeManager;
import com.jd.smartcloudmobilesdk.flutter.JDSmartFlutter;
import com.jd.smartcloudmobilesdk.net.URLConstant;
import com.jd.smartcloudmobilesdk.utils.PackageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainScmFragment extends BaseFragment<MainScmContract.View, MainScmPresenter> implements MainScmContract.View {
    /**
     * Both roomAdapter and deviceAdapter are created only in setOauthAfterLoginBean, so
     * setDevicesByHouseResult and setCardList depend on login having run first.
     */
    private ListMainScmRoomAdapter roomAdapter;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.ll_room)
    LinearLayout llRoom;
    @BindView(R.id.rv_rooms)
    RecyclerView rvRooms;
    /**
     * Bundle key that newInstance uses for the type argument; nothing in this class reads it back.
     */
    public static final String TYPE = "type";

    private View parentView;

    @BindView(R.id.tv_environment)
    TextView tvEnvironment;

    @BindView(R.id.ll_scm_login)
    LinearLayout llScmLogin;
    @BindView(R.id.ll_islogin)
    LinearLayout llIslogin;
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.ll_room_home)
    LinearLayout llRoomHome;
    @BindView(R.id.ll_room_emty)
    LinearLayout llRoomEmty;
    @BindView(R.id.ll_device_emty)
    LinearLayout llDeviceEmty;

    private GridMainScmDeviceAdapter deviceAdapter;
    /**
     * Non-null once login is known; while it is null, the login and add-device clicks open the web
     * login page instead of the house or category screens.
     */
    OauthAfterLoginBean oauthAfterLoginBean;
    /**
     * The house chosen in setHousesAndRoomsBean; while it is null, the house-management and
     * add-room clicks do nothing.
     */
    private HousesAndRoomsResult jdHouseBean;
    /**
     * Set true in setOauthAfterLoginBean and not reset in this class; onResume checks it before
     * fetching cards.
     */
    boolean isLogin = false;
    /**
     * Kept from the latest environment result so it can be passed to FamilyRegulateActivity as a
     * Serializable extra.
     */
    List<EnvironmentInfoResult.WeatherInfoBean> weatherInfo;

    /**
     * Stores type in the arguments bundle under TYPE, the usual way to survive fragment
     * recreation.
     */
    public static MainScmFragment newInstance(String type) {
        MainScmFragment fragment = new MainScmFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public MainScmFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        parentView = inflater.inflate(R.layout.fragment_main_scm, container, false);
        // Binding must come before initViews, because initViews may set tvLoginTitle and, through
        // setOauthAfterLoginBean, many other bound views.
        ButterKnife.bind(this, parentView);
        initViews();
        initEvents();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a login restored in initViews, isLogin is already true by the first resume, so cards
        // load on first display and again on each later resume.
        if (isLogin){
            mPresenter.getCardList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every String posted on the bus reaches this method on the main thread; only the exact text
     * "refreshHousesAndRooms" reloads houses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHousesAndRooms(String event) {
        if (event.equals("refreshHousesAndRooms")) {
            mPresenter.getHousesAndRooms();
        }
    }

    /**
     * Gets the same String events; only "refreshUserEnvironmentInfo" reloads the environment line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserEnvironmentInfo(String event) {
        if (event.equals("refreshUserEnvironmentInfo")) {
           mPresenter.getUserEnvironmentInfo();
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initViews() {
        // Order of preference: a stored serialized user bean is restored with no network call;
        // otherwise the stored pin and code go to the presenter; otherwise a fixed logged-out
        // title is shown.
        if (!TextUtils.isEmpty(DDSP.getJdUserBean())) {
            OauthAfterLoginBean oauthAfterLoginBean = GsonUtils.getInstance().fromJson(DDSP.getJdUserBean(), OauthAfterLoginBean.class);
            setOauthAfterLoginBean(oauthAfterLoginBean);
        } else if (!TextUtils.isEmpty(DDSP.getJdTokenAndPin())) {
            // stored as "pin;code"
            String code = DDSP.getJdTokenAndPin();
            // For example, "p1;c1" splits into ["p1", "c1"], so code is "c1" and pin is "p1",
            // matching the (code, pin) order.
            String[] split = code.split(";");
            oauthAfterLogin(split[1],split[0]);
        } else {
            tvLoginTitle.setText("未登录 >");
        }
    }

    @Override
    protected MainScmPresenter createPresenter() {
        return new MainScmPresenter(ClassName, false);
    }

    @Override
    public void setDeviceList(List<DeviceBean> deviceBeanList) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_add_device, R.id.tv_adddevice, R.id.tv_login_title, R.id.ll_scm_login,
            R.id.tv_device, R.id.tv_room, R.id.tv_room_manage, R.id.iv_liaojie, R.id.iv_anfang
            , R.id.iv_jingyuzuo, R.id.ll_scene, R.id.tv_addroom})
    public void onViewClicked(View view) {
        // url stays empty unless one of the three image cases sets it. The check after the switch
        // opens only a non-empty url in WebActivity.
        String url = "";
        switch (view.getId()) {
            case R.id.iv_add_device:
            case R.id.tv_adddevice:
                // Without a login, the web login page is started from the host activity with
                // request code 10001, so the result goes to the activity, not to this fragment.
                if (oauthAfterLoginBean == null) {
                    Intent intent = new Intent(getActivity(), WebJdActivity.class);
                    intent.putExtra("wy_url", "https://plogin.m.jd.com/user/login.action?appid=1220&returnurl=http://m.jd.com&qqlogin=false");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().startActivityForResult(intent, 10001);
                } else {
                    startActivity(PopularCategoryActivity.class);
                }

                break;
            case R.id.iv_liaojie:
                url = BaseApplication.getInstance().whale_goods;
                break;
            case R.id.iv_anfang:
                url = BaseApplication.getInstance().security_light;
                break;
            case R.id.iv_jingyuzuo:
                url = BaseApplication.getInstance().whale_shop;
                break;
            case R.id.ll_scene:
                startActivity(FlutterActivity.class);
                break;
            case R.id.tv_login_title:
            case R.id.ll_scm_login:
                if (oauthAfterLoginBean == null) {
                    Intent intent = new Intent(getActivity(), WebJdActivity.class);
                    intent.putExtra("wy_url", "https://plogin.m.jd.com/user/login.action?appid=1220&returnurl=http://m.jd.com&qqlogin=false");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().startActivityForResult(intent, 10001);
                } else {
                    // Logged in but with no house selected yet, because the list is not loaded or
                    // is empty, the click does nothing.
                    if (jdHouseBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("jdHouseBean", jdHouseBean);
                        // Weather is optional in the bundle. The cast compiles for any List, but
                        // the concrete list must be serializable at runtime.
                        if (weatherInfo != null) {
                            bundle.putSerializable("weatherInfo", (Serializable) weatherInfo);
                        }
                        startActivity(FamilyRegulateActivity.class,bundle);
                    }
                }
                break;
            // The two tabs swap symmetrically: the chosen label turns red with a tinted
            // background, the other turns grey with none, and only the chosen panel stays visible.
            case R.id.tv_device:
                tvDevice.setTextColor(getResources().getColor(R.color.themeRed));
                tvDevice.setBackground(getResources().getDrawable(R.drawable.shape_solid_red_lucency_radius4));
                tvRoom.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                tvRoom.setBackground(null);
                llDevice.setVisibility(View.VISIBLE);
                llRoom.setVisibility(View.GONE);

                break;

            case R.id.tv_room:
                tvRoom.setTextColor(getResources().getColor(R.color.themeRed));
                tvRoom.setBackground(getResources().getDrawable(R.drawable.shape_solid_red_lucency_radius4));
                tvDevice.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                tvDevice.setBackground(null);
                llRoom.setVisibility(View.VISIBLE);
                llDevice.setVisibility(View.GONE);

                break;
            case R.id.tv_addroom:
                // Ignored until a house has been selected.
                if (jdHouseBean != null) {
                    startActivity(AddRoomActivity.class);
                }
                break;
            case R.id.tv_room_manage:
                startActivity(RoomRegulateListActivity.class);

                break;
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("wy_url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void setOauthAfterLoginBean(OauthAfterLoginBean oauthAfterLoginBean) {
        // isLogin is set before any view work, so onResume fetches cards from now on.
        isLogin = true;
        this.oauthAfterLoginBean = oauthAfterLoginBean;

        String user_nick = oauthAfterLoginBean.getResult().getUser_nick();
        // A nick of "Li" gives "【Li】的家"; setHousesAndRoomsBean may later replace this with the
        // house name.
        tvLoginTitle.setText("【" + user_nick + "】" + "的家");
        llScmLogin.setVisibility(View.GONE);
        llScene.setVisibility(View.VISIBLE);

        llIslogin.setVisibility(View.VISIBLE);
        // The adapters and their click listeners are rebuilt on every call, so a second login
        // replaces the previous grid and room list.
        rvDevices.setLayoutManager(new GridLayoutManager(getContext(), 2));
        deviceAdapter = new GridMainScmDeviceAdapter(mPresenter);
        rvDevices.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page keyed by the tapped card's feed_id.
                CardCell deviceBean = deviceAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), HtmlDetailActivity.class);
                intent.putExtra("feed_id",deviceBean.getFeed_id());
                startActivity(intent);

            }
        });

        rvRooms.setLayoutManager(new LinearLayoutManager(getContext()));
        roomAdapter = new ListMainScmRoomAdapter();
        rvRooms.setAdapter(roomAdapter);
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole room entry to RoomInfoActivity as a Serializable extra.
                HousesAndRoomsResult.RoomsBean roomsBean = roomAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("RoomsBean", roomsBean);
                startActivity(RoomInfoActivity.class, bundle);

            }
        });

        // The token is registered and the network config updated before the house and environment
        // requests below are sent.
        String accessToken = oauthAfterLoginBean.getResult().getAccessToken();
        String accesskey = "YOUR_JD_APP_KEY";
        //初始化token
        AuthorizeManager.registerAccessToken(accessToken);
        //设置网络配置信息
        JDSmartFlutter.updateNetConfig(accesskey,accessToken, PackageUtil.getVersionName(), PackageUtil.getDeviceUUID(), PackageUtil.getPackageName(), PackageUtil.getAppSignature(), URLConstant.URL);

        // Only houses and environment are requested here; rooms follow from the house-list
        // callback, and cards follow from onResume.
        mPresenter.getHousesAndRooms();
        mPresenter.getUserEnvironmentInfo();

    }

    @Override
    public void setHousesAndRoomsBean(HousesAndRoomsListBean housesAndRoomsBean) {
        List<HousesAndRoomsResult> housesAndRoomsResults;
        // A null or empty house list leaves the title, selection and rooms unchanged and requests
        // nothing more.
        if ((housesAndRoomsResults = housesAndRoomsBean.getResult()) != null && !housesAndRoomsResults.isEmpty()) {
            // The first time, the first house becomes the saved selection. Later calls keep the
            // saved id; for example, a saved id equal to the second of three houses selects that
            // one.
            if (TextUtils.isEmpty(DDSP.getJdSelectHouse())) {
                DDSP.saveJdSelectHouse(housesAndRoomsResults.get(0).getHouse_id());
            }
            String selectHouseId = DDSP.getJdSelectHouse();
            // The scan has no break, so if house ids repeat, the last match wins.
            for (int i = 0; i < housesAndRoomsResults.size(); i++) {
                HousesAndRoomsResult housesAndRoomsResult = housesAndRoomsResults.get(i);
                if (selectHouseId.equals(housesAndRoomsResult.getHouse_id())){
                    jdHouseBean = housesAndRoomsResult;
                }
            }
            // The chosen house's id and recommended rooms are stored on BaseApplication, and its
            // name replaces the nickname title when the name is non-empty.
            if (jdHouseBean != null) {
                BaseApplication.getInstance().setHouse_id(jdHouseBean.getHouse_id());
                BaseApplication.getInstance().setRecommend_rooms(jdHouseBean.getRecommend_rooms());
                if (!TextUtils.isEmpty(jdHouseBean.getHouse_name())) {
                    tvLoginTitle.setText(jdHouseBean.getHouse_name());
                }
            }
            // Devices are requested even when no house matched the saved id.
            mPresenter.getAllDevicesByHouseForAlphaApp();

        }
    }

    @Override
    public void setDevicesByHouseResult(HousesAndRoomsBean devicesByHouseResult) {
        // A null result is ignored, so the previous room list stays on screen.
        if (devicesByHouseResult.getResult() == null) return;
        List<HousesAndRoomsResult.RoomsBean> rooms = devicesByHouseResult.getResult().getRooms();
        // Missing or empty rooms switch to the empty-state panel; the adapter keeps its old data.
        if (rooms == null || rooms.isEmpty()) {
            llRoomHome.setVisibility(View.GONE);
            llRoomEmty.setVisibility(View.VISIBLE);
        } else {
            roomAdapter.setNewData(rooms);
            llRoomHome.setVisibility(View.VISIBLE);
            llRoomEmty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCardList(List<CardCell> deviceList) {
        // Builds a new list, so the caller's list is not changed.
        List<CardCell> list = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            CardCell deviceBean = deviceList.get(i);
            //跳过 card_type 为 101 的卡片
            if (deviceBean.getCard_type() != 101) {
                list.add(deviceBean);
            }
        }
        // Five cards with one of type 101 show a count of 4. If all are type 101, the empty panel
        // shows and the header keeps its old count.
        if (!list.isEmpty()) {
            tvDeviceNum.setText("我的设备（" + list.size() + "）");
            deviceAdapter.setNewData(list);
            rvDevices.setVisibility(View.VISIBLE);

            llDeviceEmty.setVisibility(View.GONE);

        } else {
            rvDevices.setVisibility(View.GONE);
            llDeviceEmty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUserEnvironmentInfo(EnvironmentInfoResult userEnvironmentInfoResult) {
        // A null result blanks the line, and weatherInfo keeps its previous value.
        if (userEnvironmentInfoResult == null) {
            tvEnvironment.setText("");
        } else {
            // Starts with the district plus two spaces; each shown weather text is appended with
            // two more spaces.
            String environment = userEnvironmentInfoResult.getDistrict() +"  ";
            // Stored even when null or empty, which replaces what FamilyRegulateActivity will
            // receive.
            weatherInfo = userEnvironmentInfoResult.getWeatherInfo();
            if (weatherInfo == null || weatherInfo.isEmpty()) {
            } else {
                EnvironmentInfoResult.WeatherInfoBean weatherInfoBean;
                for (int i = 0; i < weatherInfo.size(); i++) {
                    weatherInfoBean = weatherInfo.get(i);
                    // Only entries whose isShow equals "1" are appended, in list order. District
                    // "A" with "x" shown and "y" hidden gives "A  x  ".
                    if ("1".equals(weatherInfoBean.getIsShow())) {
                        environment = environment + weatherInfoBean.getShowText()+"  ";
                    }
                }
            }
            tvEnvironment.setText(environment);
        }
    }

    /**
     * Called by initViews for stored credentials and keeps the presenter's (code, pin) order.
     */
    public void oauthAfterLogin(String code, String pin) {
        mPresenter.oauthAfterLogin(code, pin);
    }
}
