/*
 * Calls the smart-cloud SDK's managers directly against the cloud that CloudStandIn serves, after
 * setUp initializes JDSmartSDK and registers an access token. Each call gets an Answer, and the
 * test blocks on await or json until the reply arrives, then checks its result or its error. The
 * tests cover NetManager's GET, POST and download, OpenApiManager's method calls, and the
 * IFTTTManager scene lifecycle. They also cover BusinessManager cards, DeviceControlManager's
 * device list and CommonUtil's success checks.
 */
package com.jd.smartcloudmobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.smartcloudmobilesdk.authorize.AuthorizeManager;
import com.jd.smartcloudmobilesdk.business.BusinessManager;
import com.jd.smartcloudmobilesdk.devicecontrol.DeviceControlManager;
import com.jd.smartcloudmobilesdk.ifttt.IFTTTManager;
import com.jd.smartcloudmobilesdk.init.JDSmartSDK;
import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.URLConstant;
import com.jd.smartcloudmobilesdk.openapi.OpenApiManager;
import com.jd.smartcloudmobilesdk.utils.CommonUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;
import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class CloudCallsTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // The SDK is initialized before any manager call in the tests below.
        JDSmartSDK.getInstance().init(RuntimeEnvironment.getApplication(), "test-key", 3);
        AuthorizeManager.registerAccessToken("at-alice-7f3a");
    }

    /**
     * Builds a map from alternating key and value arguments; keys must be strings, and an odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void netManagerSendsParamsByGetAndPostAndDownloads() throws Exception {
        // URLConstant.URL must start with the cloud's address, or the calls below would not reach
        // it.
        assertTrue(URLConstant.URL.startsWith(cloud.address));
        Answer get = new Answer();
        NetManager.get(URLConstant.URL_GET_PRODUCT_INFO, map("puid", "ABC123"), get);
        assertEquals("智能插座", get.json().getJSONObject("result").getString("product_name"));

        Answer post = new Answer();
        NetManager.post(URLConstant.URL_GET_PRODUCT_INFO, map("puid", "ABC123"), post);
        assertEquals("ABC123", post.json().getJSONObject("result").getString("product_uuid"));

        Answer unknown = new Answer();
        // Params may also be sent as a JSON string; for an unknown puid the reply is one that
        // CommonUtil.isSuccess rejects.
        NetManager.post(URLConstant.URL_GET_PRODUCT_INFO, "{\"puid\":\"NOPE\"}", unknown);
        assertFalse(CommonUtil.isSuccess(unknown.await().result));

        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "manuals");
        Answer download = new Answer();
        // downLoad writes into folder/m.txt and reports the file's absolute path as its result.
        NetManager.downLoad(cloud.address + "/files/manual.txt", folder.getPath(), "m.txt", download);
        assertEquals(new File(folder, "m.txt").getAbsolutePath(), download.await().result);
        assertTrue(new String(Files.readAllBytes(new File(folder, "m.txt").toPath()), StandardCharsets.UTF_8).contains("配网"));

        Answer missing = new Answer();
        // A missing file reports an error and leaves no file behind.
        NetManager.downLoad(cloud.address + "/files/none.txt", folder.getPath(), "n.txt", missing);
        assertNotNull(missing.await().error);
        assertFalse(new File(folder, "n.txt").exists());
    }

    @Test
    public void openApiCallsTheMethodGiven() throws Exception {
        Answer answer = new Answer();
        OpenApiManager.post("jdsmart.user.getUserInfo", map("pin", "p1"), answer);
        assertEquals("小京", answer.json().getJSONObject("result").getString("user_nick"));
        Answer other = new Answer();
        // An unknown method name yields an unsuccessful result.
        OpenApiManager.post("jdsmart.none", other);
        assertFalse(CommonUtil.isSuccess(other.await().result));
    }

    @Test
    public void scenesAreCreatedModifiedRunStoppedAndDeleted() throws Exception {
        Map<String, Object> scene = map("scene_name", "离家");
        Answer created = new Answer();
        IFTTTManager.createOrModifyScene(scene, created);
        JSONObject made = created.json().getJSONObject("result");
        // A new scene comes back with version 3.0.0, and its id is kept for every step below.
        assertEquals("3.0.0", made.getString("version"));
        String id = made.getString("scene_id");

        Answer taken = new Answer();
        // Creating a scene under this second name is expected to fail.
        IFTTTManager.createOrModifyScene(map("scene_name", "回家"), taken);
        assertFalse(CommonUtil.isSuccess(taken.await().result));
        Answer exists = new Answer();
        IFTTTManager.checkSceneNameExist(map("scene_name", "离家"), exists);
        assertTrue(exists.json().getJSONObject("result").getBoolean("exist"));

        Answer renamed = new Answer();
        // Passing scene_id makes the same call rename the scene instead of creating one;
        // afterwards the list holds two scenes, and the renamed one is second.
        IFTTTManager.createOrModifyScene(map("scene_id", id, "scene_name", "出门"), renamed);
        renamed.await();
        Answer list = new Answer();
        IFTTTManager.getSceneList(list);
        JSONArray scenes = list.json().getJSONArray("result");
        assertEquals(2, scenes.length());
        assertEquals("出门", scenes.getJSONObject(1).getString("scene_name"));

        Answer run = new Answer();
        IFTTTManager.executeScene(map("scene_id", id), run);
        run.await();
        // Executing the scene sets its status to 1, and stopping it returns the status to 0.
        assertEquals(1, status(id));
        Answer stop = new Answer();
        IFTTTManager.stopScene(map("scene_id", id), stop);
        stop.await();
        assertEquals(0, status(id));
        Answer disabled = new Answer();
        IFTTTManager.disableLogicScene(map("scene_id", id), disabled);
        assertEquals(0, disabled.json().getJSONObject("result").getInt("enable"));

        Answer deleted = new Answer();
        IFTTTManager.deleteScene(map("scene_id", id), deleted);
        assertTrue(CommonUtil.isSuccess(deleted.await().result));
        Answer again = new Answer();
        // Deleting a scene that was already deleted fails.
        IFTTTManager.deleteScene(map("scene_id", id), again);
        assertFalse(CommonUtil.isSuccess(again.await().result));

        Answer detail = new Answer();
        IFTTTManager.getSceneExecuteRecordDetails(map("log_id", "11"), detail);
        assertTrue(detail.json().getJSONObject("result").getBoolean("success"));
    }

    /**
     * Reads a scene's executing status, blocking until the reply arrives.
     */
    private static int status(String id) throws Exception {
        Answer answer = new Answer();
        IFTTTManager.getSceneExecutingStatus(map("scene_id", id), answer);
        return answer.json().getJSONObject("result").getInt("status");
    }

    @Test
    public void cardsAreListedAndControlledAndDevicesListed() throws Exception {
        Answer control = new Answer();
        // Controlling card 1001 with status 1 is expected to show up in the next card list as
        // status 1 on the first card.
        BusinessManager.controlCard(map("feed_id", "1001", "status", "1"), control);
        assertTrue(CommonUtil.isSuccess(control.await().result));
        Answer cards = new Answer();
        BusinessManager.getCardList(cards);
        JSONArray list = cards.json().getJSONObject("result").getJSONArray("cards");
        assertEquals("1", list.getJSONObject(0).getString("status"));

        Answer devices = new Answer();
        DeviceControlManager.getDeviceList(devices);
        assertEquals(2, devices.json().getJSONArray("result").length());
    }

    @Test
    public void commonUtilToastsTheFailureOnly() {
        // Status "0" counts as success and raises no toast; a failure toasts the reply's error
        // text, and a reply that is not JSON toasts a generic failure message.
        assertTrue(CommonUtil.isSuccessWithToast(RuntimeEnvironment.getApplication(), "{\"status\":\"0\"}"));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(CommonUtil.isSuccessWithToast(RuntimeEnvironment.getApplication(), "{\"status\":\"-1\",\"error\":\"设备离线\"}"));
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonUtil.isSuccessWithToast(RuntimeEnvironment.getApplication(), "<html>"));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // A null reply does not count as success.
        assertFalse(CommonUtil.isSuccess(null));
    }
}
