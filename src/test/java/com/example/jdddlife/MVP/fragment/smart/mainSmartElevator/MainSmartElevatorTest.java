/*
 * Tests the elevator tab of MainActivity under Robolectric against the back end and the cloud
 * started in setUp. open stores a home, builds MainActivity, switches to the elevator tab and
 * waits until the ladder-room query has reached the back end. In these tests, the stored
 * propertyId picks which answer comes back. The tests then read the shown home, the floors and
 * hall names, the one-key call pager with its per-page elevator lists, and the toasts the call
 * buttons raise. close lets late answers arrive before destroying the activity, and tearDown calls
 * it for the activity opened last.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jdddlife.MVP.activity.my.housingCertification.select_project.SelectProjectActivity;
import com.example.jdddlife.MainActivity;
import com.example.jdddlife.R;
import com.example.jdddlife.tools.DDSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.CloudStandIn;
import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class MainSmartElevatorTest {
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Starts the cloud as well, since these tests open the whole MainActivity and not the tab
        // alone.
        CloudStandIn.start();
        backend = BackendStandIn.start();
        // Stores a user with a token before any test opens the screen.
        DDSP.saveUser("{\"userId\":\"u1\",\"token\":\"t-u1\"}");
    }

    @After
    public void tearDown() {
        close();
    }

    /** Lets late answers arrive, then closes the screen. */
    private void close() {
        Answer.settle(300);
        controller.pause().stop().destroy();
    }

    private static void storeHome(String unitId, String propertyId) {
        DDSP.saveHomeDetail("{\"wyId\":\"wy001\",\"houseId\":\"H071\",\"unitId\":\"" + unitId + "\",\"propertyId\":\"" + propertyId + "\"}");
    }

    private void open(String propertyId) {
        storeHome("H071B003U001", propertyId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.tv_tab_elevator));
        Answer.until(() -> backend.served.contains("/jd/app/queryJdLadderRoomByApp"));
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Lays the list out in a 1000x2000 box first, so the holder at that position exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theLadderRoomOfTheHomeIsShown() {
        open("H071B003U001F012");
        Answer.until(() -> text(R.id.tv_housing_name).equals("鲸鱼花园"));
        assertEquals("3栋1单元", text(R.id.tv_unit));
        assertEquals("1F", text(R.id.tv_ride_floor));
        assertEquals("12F", text(R.id.tv_go_floor));
        assertEquals("A梯厅", text(R.id.tv_elevator));
        click(main.findViewById(R.id.tv_change));
        assertEquals(SelectProjectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusalIsShownAndAnAnswerThatDoesNotParseChangesNothing() {
        // For this home the back end refuses, and its message is shown as a toast.
        open("H071B003U001F099");
        Answer.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未查询到该房屋的梯控信息", Answer.toast());
        // Closes the first screen before opening a second one, so tearDown destroys only the later
        // one.
        close();

        // Clears the recorded toasts, so the null check below sees only toasts from the second
        // screen.
        ShadowToast.reset();
        // For this home the answer does not parse: 300 ms later the housing name is still empty
        // and no toast has been raised.
        open("H071B003U001F013");
        Answer.settle(300);
        assertEquals("", text(R.id.tv_housing_name));
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void theOneKeyCallListsEachLadderRoomsElevatorsAndTheirButtonsAnswer() {
        open("H071B003U001F012");
        Answer.until(() -> text(R.id.tv_housing_name).equals("鲸鱼花园"));
        click(main.findViewById(R.id.tv_onekey_call));
        ViewPager pager = main.findViewById(R.id.vp_elevator);
        // Two ladder rooms give two pages, and each page's elevators are queried on their own,
        // which is why two device-list requests are awaited.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("A梯厅", text(R.id.tv_elevator_name));
        Answer.until(() -> backend.served.stream().filter("/jd/app/queryJdLadderDeviceListByCallLadder"::equals).count() == 2);
        RecyclerView first = pager.getChildAt(0).findViewById(R.id.recyclerView);
        Answer.until(() -> first.getAdapter().getItemCount() == 2);

        click(item(first, 0).findViewById(R.id.iv_elevator_shang));
        // The up and down buttons each toast the elevator's number and direction.
        assertEquals("0号梯，上行", Answer.toast());
        click(item(first, 1).findViewById(R.id.iv_elevator_xia));
        assertEquals("1号梯，下行", Answer.toast());

        click(main.findViewById(R.id.iv_next));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("B梯厅", text(R.id.tv_elevator_name));
        click(main.findViewById(R.id.iv_previous));
        assertEquals("A梯厅", text(R.id.tv_elevator_name));
        // On the elevator tab the login title is hidden and the housing name is shown.
        assertFalse(main.findViewById(R.id.tv_login_title).isShown());
        assertTrue(main.findViewById(R.id.tv_housing_name).isShown());

        // Another home: shown again, the tab asks for its ladder room; the next call brings its own pages.
        storeHome("H071B003U002", "H060F185X342E801");
        // Leaving for the scm tab and coming back makes the tab query the new home's ladder room.
        click(main.findViewById(R.id.tv_tab_scm));
        click(main.findViewById(R.id.tv_tab_elevator));
        Answer.until(() -> text(R.id.tv_unit).equals("3栋2单元"));
        click(main.findViewById(R.id.tv_onekey_call));
        // The same pager now holds a single page for the new home.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("C梯厅", text(R.id.tv_elevator_name));
        RecyclerView page = pager.getChildAt(0).findViewById(R.id.recyclerView);
        Answer.until(() -> page.getAdapter().getItemCount() == 1);
        assertEquals("5号梯", ((TextView) item(page, 0).findViewById(R.id.tv_elevator_label)).getText().toString());
    }
}
