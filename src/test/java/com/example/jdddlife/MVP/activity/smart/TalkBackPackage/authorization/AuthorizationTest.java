/*
 * Drives AuthorizationActivity under Robolectric against the back end that BackendStandIn.start()
 * serves. Each test picks a duration row, confirms, and then checks either that the grant was sent
 * and the screen closed, or that the screen stayed open with a toast. setUp starts the back end
 * and stores a home detail before each test. authorize stores a user with the given mobile, opens
 * the activity with the visitor's extras, clicks a duration row and the confirm button, and waits
 * for a toast. The tests read the outcome from the toast text, from isFinishing and from the
 * parameters the back end last received; the refusal case uses a different mobile.
 */
package com.example.jdddlife.MVP.activity.smart.TalkBackPackage.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.example.jdddlife.R;
import com.example.jdddlife.tools.DDSP;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.BackendStandIn;
import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        DDSP.saveHomeDetail("{\"houseName\":\"鲸鱼花园\",\"buildingName\":\"3栋\",\"unitName\":\"1单元\",\"propertyName\":\"1201\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Clears the data-file property that anAnswerThatDoesNotParseShowsAnError sets, so later
        // tests run against the default data.
        System.clearProperty("jdddlife.backend.data");
    }

    /** Grants the visitor the duration at position, and waits for the back end's answer. */
    private AuthorizationActivity authorize(String mobile, int position) {
        DDSP.saveUser("{\"userId\":\"u1\",\"token\":\"t\",\"userName\":\"王小鲸\",\"phone\":\"" + mobile + "\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizationActivity.class)
                .putExtra("visitorFaceUrl", "http://door.example/face/1.jpg").putExtra("deviceId", "D1")
                .putExtra("houseId", "H071").putExtra("propertyId", "H071B003U001F012");
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
        RecyclerView times = activity.findViewById(R.id.recyclerView);
        // The list gets no layout pass in this test, so it is measured and laid out by hand;
        // without this, findViewHolderForAdapterPosition returns null and the click below throws.
        times.measure(0, 0);
        times.layout(0, 0, 1000, 1000);
        times.findViewHolderForAdapterPosition(position).itemView.performClick();
        activity.findViewById(R.id.btn_affirm).performClick();
        // Runs the main-looper work queued by the confirm click before polling; the toast is then
        // the sign that the back end's reply was handled.
        ShadowLooper.idleMainLooper();
        Answer.until(() -> Answer.toast() != null);
        return activity;
    }

    @Test
    public void theChosenDurationIsGrantedAndTheScreenCloses() throws Exception {
        AuthorizationActivity activity = authorize("13800000000", 5);
        assertEquals("授权成功", Answer.toast());
        assertTrue(activity.isFinishing());
        Map<String, String> sent = backend.lastParams;
        long start = TimeUtils.string2Millis(sent.get("startTime"));
        // Position 5 is expected to grant 720 minutes, so endTime minus startTime must be 720 × 60
        // × 1000 = 43,200,000 ms.
        assertEquals(720 * 60 * 1000L, TimeUtils.string2Millis(sent.get("endTime")) - start);
        assertEquals("H071B003U001F012", sent.get("propertyId"));
        assertEquals("http://door.example/face/1.jpg", sent.get("visitorFaceUrl"));
    }

    @Test
    public void aRefusalShowsTheServersMessageAndKeepsTheScreen() {
        AuthorizationActivity activity = authorize("13700000000", 1);
        assertEquals("用户信息有误", Answer.toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAnswerThatDoesNotParseShowsAnError() throws Exception {
        // Points the back end at another data file and restarts it, so that its answer to the
        // grant does not parse.
        System.setProperty("jdddlife.backend.data", "src/test/resources/backend-broken.json");
        BackendStandIn.start();
        AuthorizationActivity activity = authorize("13800000000", 0);
        assertEquals("授权异常", Answer.toast());
        assertFalse(activity.isFinishing());
    }
}
