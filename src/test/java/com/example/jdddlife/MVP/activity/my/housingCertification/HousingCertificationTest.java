/*
 * Drives the housing certification screens under Robolectric against the backend started in setUp.
 * The first test covers a project search that sends the location and marks the query in its
 * results. The second confirms a room that is accepted at once and becomes the home. The third has
 * a room refused, then authenticated with an uploaded photo. chooseRoom walks the building, unit,
 * floor and room lists the same way for both room tests, and the user saved in setUp supplies the
 * token the backend sees.
 */
package com.example.jdddlife.MVP.activity.my.housingCertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jdddlife.MVP.activity.my.housingCertification.select_home.SelectHomeActivity;
import com.example.jdddlife.MVP.activity.my.housingCertification.select_project.SelectProjectActivity;
import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseApplication;
import com.example.jdddlife.okhttp3.entity.bean.ProjectBean;
import com.example.jdddlife.tools.DDSP;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class HousingCertificationTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend; the saved user's token t-u1 is what the third test later
        // finds in the @token parameter.
        backend = BackendStandIn.start();
        DDSP.saveUser("{\"userId\":\"u1\",\"token\":\"t-u1\",\"userName\":\"王小鲸\",\"phone\":\"13800000000\"}");
    }

    @Test
    public void projectSearchShowsMarkedResultsNearestFirstAndPicksOne() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        // Enables GPS and feeds one fix; index 1 of getLatAndLng holds the longitude, 121.4.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        assertEquals("121.4", BaseApplication.getInstance().getLatAndLng()[1]);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectProjectActivity.class).putExtra("from", "elevator");
        SelectProjectActivity activity = Robolectric.buildActivity(SelectProjectActivity.class, start).setup().get();
        // A search with an empty box only toasts, and the served list stays empty, so no request
        // was made.
        activity.findViewById(R.id.search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入项目名称", Answer.toast());
        assertTrue(backend.served.isEmpty());

        ((EditText) activity.findViewById(R.id.searchContent)).setText("鲸鱼");
        activity.findViewById(R.id.search).performClick();
        RecyclerView results = activity.findViewById(R.id.projectResult);
        Answer.until(() -> results.getAdapter().getItemCount() == 2);
        // The longitude parameter carries longitude, then latitude: 121.4,31.2 from the fix above.
        assertEquals("121.4,31.2", backend.lastParams.get("longitude"));
        // Measuring and laying out creates the view holders; without a layout pass,
        // findViewHolderForAdapterPosition has nothing to return.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        CharSequence first = ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_project_name)).getText();
        assertEquals("小鲸鱼湾", first.toString());
        // The query is marked with exactly one colour span: in 小鲸鱼湾 the match 鲸鱼 starts at index
        // 1.
        Object[] marks = ((Spanned) first).getSpans(0, first.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(1, ((Spanned) first).getSpanStart(marks[0]));

        // Picking the second result opens SelectHomeActivity with that project, and the from extra
        // is passed on unchanged.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("鲸鱼花园", ((ProjectBean.DataBean) next.getSerializableExtra("project")).getHouseName());
        assertEquals("elevator", next.getStringExtra("from"));

        // Queued main-thread work is run before and after the clear button, so its effects have
        // settled before the asserts.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.clearEdit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("", ((EditText) activity.findViewById(R.id.searchContent)).getText().toString());
    }

    /**
     * Opens SelectHomeActivity for project 鲸鱼花园 and picks building, unit, floor and the given
     * room, each once its list has items; each name is found by stepping through positions, so it
     * must be in the list.
     */
    private SelectHomeActivity chooseRoom(String room) {
        // Gson builds the project bean from JSON, so the extra carries wyId wy001 and houseId
        // H071.
        ProjectBean project = new com.google.gson.Gson().fromJson("{\"data\":[{\"wyId\":\"wy001\",\"houseId\":\"H071\",\"houseName\":\"鲸鱼花园\"}]}", ProjectBean.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectHomeActivity.class).putExtra("project", project.getData().get(0));
        SelectHomeActivity activity = Robolectric.buildActivity(SelectHomeActivity.class, start).setup().get();
        ListView options = activity.findViewById(R.id.lv_options);
        for (String name : new String[]{"3栋", "1单元", "12层", room}) {
            Answer.until(() -> options.getCount() > 0);
            int position = 0;
            while (!options.getItemAtPosition(position).toString().equals(name)) {
                position++;
            }
            options.performItemClick(null, position, 0);
        }
        // The selection line joins the house name and the four picks with spaces, for example 鲸鱼花园
        // 3栋 1单元 12层 1201.
        assertEquals("鲸鱼花园 3栋 1单元 12层 " + room, ((TextView) activity.findViewById(R.id.tv_selection)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_confirm).isShown());
        return activity;
    }

    @Test
    public void theOwnersRoomIsConfirmedAndBecomesTheHome() {
        // Room 1201 needs no proof: the activity finishes, a success toast shows, the integral
        // survey is updated, and the home takes property id H071B003U001F012 and wyId wy001.
        SelectHomeActivity activity = chooseRoom("1201");
        activity.findViewById(R.id.btn_confirm).performClick();
        Answer.until(activity::isFinishing);
        assertEquals("认证成功", Answer.toast());
        assertTrue(backend.served.contains("/market/updateMarketIntegralSurvey"));
        assertEquals("H071B003U001F012", BaseApplication.getHomeDetailBean().getPropertyId());
        assertEquals("wy001", BaseApplication.getHomeDetailBean().getWyId());
    }

    @Test
    public void anotherRoomIsRefusedThenAuthenticatedWithUploadedImages() {
        // Room 1202 is refused: the toast asks for proof, and no home detail is stored.
        SelectHomeActivity activity = chooseRoom("1202");
        activity.findViewById(R.id.btn_confirm).performClick();
        Answer.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该房屋未登记您的手机号，请上传证明认证", Answer.toast());
        assertEquals("", DDSP.getHomeDetail());

        // Authenticating before any photo is added only toasts.
        activity.findViewById(R.id.btn_authentication).performClick();
        assertEquals("请添加证明照片", Answer.toast());
        activity.findViewById(R.id.tv_images).performClick();
        // The image field starts a picker for result; the reply returns a content URI whose three
        // bytes the shadow resolver serves, and the label then counts one photo.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals("已添加 1 张证明照片", ((TextView) activity.findViewById(R.id.tv_images)).getText().toString());

        // With a photo, both the image upload and the authentication paths are served, the user's
        // token travels as @token, and the home is stored with property id H071B003U001F013.
        activity.findViewById(R.id.btn_authentication).performClick();
        Answer.until(activity::isFinishing);
        assertTrue(backend.served.containsAll(java.util.Arrays.asList("/file/uploadImages", "/house/authentication")));
        assertTrue(backend.lastParams.get("@token").equals("t-u1"));
        assertEquals("H071B003U001F013", BaseApplication.getHomeDetailBean().getPropertyId());
        assertFalse(DDSP.getHomeDetail().isEmpty());
    }
}
