/*
 * Tests the smart-home tab of MainActivity and MainScmPresenter under Robolectric against the
 * cloud that CloudStandIn serves. It covers sign-in, the choice of house and room, device cards,
 * the environment line, and the screens each click opens. launch builds MainActivity; launchAlice
 * first stores a signed-in user and then waits until two rooms and the environment line are shown.
 * The helpers text, visible, list and click read views, lay out lists so their view holders exist,
 * and return the activity a click started. tearDown lets late replies land before destroying the
 * activity, then restarts the cloud without a data-file property so the next test gets the default
 * data.
 */
package com.example.jdddlife.MVP.fragment.mainScm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jdddlife.MainActivity;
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
import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.DeviceBean;
import com.example.jdddlife.okhttp3.entity.responseBody.jdScm.HousesAndRoomsResult;
import com.example.jdddlife.tools.DDSP;
import com.jd.smartcloudmobilesdk.authorize.AuthorizeManager;

import java.lang.reflect.Proxy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.CloudStandIn;
import standin.JdSignInStandIn;
import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class MainScmTest {
    /**
     * Signed-in JD user stored by launchAlice; the same access token is what
     * aStoredSignInIsSentOnStart expects the cloud's reply to fill in.
     */
    private static final String ALICE = "{\"result\":{\"accessToken\":\"at-alice-7f3a\",\"user_nick\":\"小京\",\"pin\":\"jd_alice\"}}";
    private CloudStandIn cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Waits 300 ms so replies still in flight arrive before the activity is torn down, not
            // after.
            Answer.settle(300);
            controller.pause().stop().destroy();
        }
        System.clearProperty("jdsmart.cloud.data");
        CloudStandIn.start();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void launchAlice() {
        DDSP.saveJdUserBean(ALICE);
        launch();
        // Waits for both the room list and the environment line, so tests start only after both
        // replies have been applied.
        Answer.until(() -> list(R.id.rv_rooms).getAdapter().getItemCount() == 2 && text(R.id.tv_environment).length() > 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return main.findViewById(id).isShown();
    }

    private RecyclerView list(int id) {
        RecyclerView list = main.findViewById(id);
        // Lists get no layout pass here; measuring and laying them out in a 1000x2000 box creates
        // the holders that findViewHolderForAdapterPosition reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private Intent click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Returns the next activity started since the last read, or null if the click started
        // none.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent click(int id) {
        return click(main.findViewById(id));
    }

    @Test
    public void signedOutOpensTheSignInPageForResult() {
        launch();
        assertEquals("未登录 >", text(R.id.tv_login_title));
        assertTrue(visible(R.id.ll_scm_login));
        main.findViewById(R.id.iv_add_device).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // When signed out, the add-device button opens the JD sign-in page for a result with
        // request code 10001 and a url carrying a return address.
        assertEquals(10001, request.requestCode);
        assertEquals(WebJdActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getStringExtra("wy_url").contains("returnurl="));
    }

    @Test
    public void signInSavesTheUserAndTitlesThePinWhenTheNicknameIsEmpty() {
        launch();
        main.findViewById(R.id.tv_login_title).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        WebJdActivity signIn = Robolectric.buildActivity(WebJdActivity.class, request.intent).setup().get();
        // Signs in on the sign-in web view as pin jd_bob; the page then finishes with a code in
        // its result intent.
        JdSignInStandIn.signIn((WebView) signIn.findViewById(R.id.wv_web), "jd_bob");
        assertTrue(signIn.isFinishing());
        String code = shadowOf(signIn).getResultIntent().getStringExtra("code");
        // The pin and the code are stored together as pin;code before the result ever reaches
        // MainActivity.
        assertEquals("jd_bob;" + code, DDSP.getJdTokenAndPin());

        // Hands the sign-in result back to MainActivity, which must save the user and title the
        // home with the pin in brackets, because this user has no nickname.
        shadowOf(main).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        Answer.until(() -> text(R.id.tv_login_title).equals("【jd_bob】的家"));
        assertTrue(DDSP.getJdUserBean().contains("\"pin\":\"jd_bob\""));
        assertTrue(DDSP.getJdUserBean().contains("\"token\":\"" + code + "\""));
        assertTrue(visible(R.id.ll_islogin));
    }

    @Test
    public void aStoredSignInIsSentOnStart() {
        // A pin;code pair stored before launch is expected to be sent on start, which fills the
        // stored user with the cloud's access token.
        DDSP.saveJdTokenAndPin("jd_alice;c0de");
        launch();
        Answer.until(() -> DDSP.getJdUserBean().contains("at-alice-7f3a"));
    }

    @Test
    public void housesChooseTheSavedOrFirstHouseAndShowItsRooms() {
        launchAlice();
        // With no house saved, the first house h1 is chosen, saved and set on BaseApplication.
        assertEquals("我的家", text(R.id.tv_login_title));
        assertEquals("h1", DDSP.getJdSelectHouse());
        assertEquals("h1", BaseApplication.getInstance().getHouse_id());
        click(R.id.tv_room);
        assertTrue(visible(R.id.ll_room_home));
        assertEquals(2, list(R.id.rv_rooms).getAdapter().getItemCount());

        // Saving h2 and posting refreshHousesAndRooms reloads the tab, and the title and room
        // count follow h2, which has one room.
        DDSP.saveJdSelectHouse("h2");
        EventBus.getDefault().post("refreshHousesAndRooms");
        Answer.until(() -> text(R.id.tv_login_title).equals("爸妈家") && list(R.id.rv_rooms).getAdapter().getItemCount() == 1);
        assertTrue(visible(R.id.ll_room_home));
        assertTrue(!visible(R.id.ll_room_emty));

        // h3 has no rooms in this data, so the empty view replaces the room list.
        DDSP.saveJdSelectHouse("h3");
        EventBus.getDefault().post("refreshHousesAndRooms");
        Answer.until(() -> visible(R.id.ll_room_emty));
        assertTrue(!visible(R.id.ll_room_home));
    }

    @Test
    public void cardsComeOnResumeAndATileControlsItsCard() throws Exception {
        launchAlice();
        // Device cards load on resume; the header count is expected to read 2.
        Answer.until(() -> text(R.id.tv_device_num).equals("我的设备（2）"));
        RecyclerView tiles = list(R.id.rv_devices);
        View first = tiles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("关", ((TextView) first.findViewById(R.id.tv_switch)).getText().toString());
        click(first.findViewById(R.id.tv_switch));
        Answer.until(() -> cloud.served.contains("/c/service/controlCard"));
        // Counts the list calls made so far, so that the wait below needs a new listCards request;
        // this proves that resume reloads the cards.
        long lists = cloud.served.stream().filter("/c/service/listCards"::equals).count();
        controller.pause().resume();
        Answer.until(() -> cloud.served.stream().filter("/c/service/listCards"::equals).count() > lists);
        // After the control call and the reload, the first tile's switch label has flipped.
        Answer.until(() -> "开".equals(((TextView) list(R.id.rv_devices).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_switch)).getText().toString()));

        // Tapping the second tile opens its HTML detail page with feed_id 1002.
        Intent detail = click(list(R.id.rv_devices).findViewHolderForAdapterPosition(1).itemView);
        assertEquals(HtmlDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("feed_id"));

        // Switches the cloud to a data file that yields no cards, so the next resume shows the
        // empty view instead of the list.
        System.setProperty("jdsmart.cloud.data", "src/test/resources/cloud-bare.json");
        CloudStandIn.start();
        controller.pause().resume();
        Answer.until(() -> visible(R.id.ll_device_emty));
        assertTrue(!visible(R.id.rv_devices));
    }

    @Test
    public void theEnvironmentLineShowsOnlyShownEntriesAndClearsOnNull() {
        launchAlice();
        // Each shown entry is followed by two spaces, so the line ends with two spaces.
        assertEquals("朝阳区  晴 12℃  湿度 40%  ", text(R.id.tv_environment));
        // Under another token the environment answer is expected to be null, and the line must
        // then be cleared.
        AuthorizeManager.registerAccessToken("at-bob-91c2");
        EventBus.getDefault().post("refreshUserEnvironmentInfo");
        Answer.until(() -> text(R.id.tv_environment).isEmpty());
    }

    @Test
    public void tabsAndClicksOpenTheirScreens() {
        launchAlice();
        click(R.id.tv_room);
        assertTrue(visible(R.id.ll_room) && !visible(R.id.ll_device));
        // The chosen tab's label turns themeRed, and the other label goes back to color_BBBBBB.
        assertEquals(main.getColor(R.color.themeRed), ((TextView) main.findViewById(R.id.tv_room)).getCurrentTextColor());
        click(R.id.tv_device);
        assertTrue(visible(R.id.ll_device) && !visible(R.id.ll_room));
        assertEquals(main.getColor(R.color.color_BBBBBB), ((TextView) main.findViewById(R.id.tv_room)).getCurrentTextColor());

        // These banners open web pages whose URLs come from fields on BaseApplication.
        assertEquals(BaseApplication.getInstance().whale_goods, click(R.id.iv_liaojie).getStringExtra("wy_url"));
        assertEquals(BaseApplication.getInstance().security_light, click(R.id.iv_anfang).getStringExtra("wy_url"));
        Intent shop = click(R.id.iv_jingyuzuo);
        assertEquals(WebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(BaseApplication.getInstance().whale_shop, shop.getStringExtra("wy_url"));
        assertEquals(FlutterActivity.class.getName(), click(R.id.ll_scene).getComponent().getClassName());
        assertEquals(PopularCategoryActivity.class.getName(), click(R.id.iv_add_device).getComponent().getClassName());
        assertEquals(AddRoomActivity.class.getName(), click(R.id.tv_addroom).getComponent().getClassName());
        assertEquals(RoomRegulateListActivity.class.getName(), click(R.id.tv_room_manage).getComponent().getClassName());

        Intent family = click(R.id.tv_login_title);
        assertEquals(FamilyRegulateActivity.class.getName(), family.getComponent().getClassName());
        // Tapping the title opens family management with the current house and a four-entry
        // weather list.
        assertEquals("h1", ((HousesAndRoomsResult) family.getSerializableExtra("jdHouseBean")).getHouse_id());
        assertEquals(4, ((List<?>) family.getSerializableExtra("weatherInfo")).size());

        // Switches back to the rooms tab so that rv_rooms is shown before its second row is
        // tapped.
        click(R.id.tv_room);
        Intent room = click(list(R.id.rv_rooms).findViewHolderForAdapterPosition(1).itemView);
        assertEquals(RoomInfoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("卧室", ((HousesAndRoomsResult.RoomsBean) room.getSerializableExtra("RoomsBean")).getRoom_name());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getDeviceListHandsTheViewTheListOrAnEmptyOne() throws Exception {
        Object[] lists = new Object[1];
        MainScmPresenter presenter = new MainScmPresenter("test");
        // A dynamic proxy implements the view: it records the list given to setDeviceList, returns
        // the application for getContext, and returns null for every other method.
        presenter.attachView((MainScmContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainScmContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setDeviceList")) {
                        lists[0] = args[0];
                    }
                    return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                }));
        presenter.getDeviceList();
        Answer.until(() -> lists[0] != null);
        assertEquals(2, ((List<DeviceBean>) lists[0]).size());

        System.setProperty("jdsmart.cloud.data", "src/test/resources/cloud-bare.json");
        CloudStandIn.start();
        // Reset so that the wait below needs a fresh setDeviceList call; the bare data must yield
        // an empty list, not null.
        lists[0] = null;
        presenter.getDeviceList();
        Answer.until(() -> lists[0] != null);
        assertTrue(((List<DeviceBean>) lists[0]).isEmpty());
    }
}
