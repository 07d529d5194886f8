/*
 * The host's part of the start: Robolectric is this app's host here, as a device would be. It
 * starts the stand-ins, runs the application and then MainActivity, and prints what the screen
 * shows (the texts of its visible views); then it signs in through the JD sign-in stand-in as the
 * pin given as argument (default jd_alice) and prints the screen again. The app's own sign-in to
 * the property back end is not part of this project: the host stores its user and chosen home, as
 * that sign-in would, and shows the elevator tab after a one-key call. Before it prints a screen, or
 * clicks, it waits until the stand-ins have answered every request and the app has taken the
 * answers in; after 20 s the start fails.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.jdddlife.MainActivity;
import com.example.jdddlife.MVP.activity.webJd.WebJdActivity;
import com.example.jdddlife.R;
import com.example.jdddlife.tools.DDSP;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        System.setProperty("apphost.pin", args.length > 0 ? args[0] : "jd_alice");
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        CloudStandIn.start();
        BackendStandIn.start();
        DDSP.saveUser("{\"userId\":\"u1\",\"token\":\"t-u1\",\"userName\":\"王小鲸\",\"phone\":\"13800000000\"}");
        DDSP.saveHomeDetail("{\"wyId\":\"wy001\",\"houseId\":\"H071\",\"houseName\":\"鲸鱼花园\",\"buildingName\":\"3栋\","
                + "\"unitId\":\"H071B003U001\",\"unitName\":\"1单元\",\"propertyId\":\"H071B003U001F012\",\"propertyName\":\"1201\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("started", main);

        main.findViewById(R.id.tv_login_title).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        if (request == null) {
            return;
        }
        WebJdActivity signIn = Robolectric.buildActivity(WebJdActivity.class, request.intent).setup().get();
        JdSignInStandIn.signIn((WebView) signIn.findViewById(R.id.wv_web), System.getProperty("apphost.pin"));
        Intent answer = shadowOf(signIn).getResultIntent();
        shadowOf(main).receiveResult(request.intent, shadowOf(signIn).getResultCode(), answer);
        show("signed in", main);

        main.findViewById(R.id.tv_tab_elevator).performClick();
        settle();
        main.findViewById(R.id.tv_onekey_call).performClick();
        show("elevator tab, one-key call", main);
    }

    /**
     * Runs the main looper until nothing has changed for 300 ms: the stand-ins have answered every
     * request that they received, none came in since, and the main looper is idle.
     */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        int received = -1;
        while (System.currentTimeMillis() - quietSince < 300) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the stand-ins' answers did not settle within 20 s");
            }
            ShadowLooper.idleMainLooper();
            if (CloudStandIn.PENDING.get() > 0 || CloudStandIn.RECEIVED.get() != received || !ShadowLooper.shadowMainLooper().isIdle()) {
                received = CloudStandIn.RECEIVED.get();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** Lets the answers of the stand-ins arrive, then prints the visible texts. */
    private static void show(String title, Activity activity) throws InterruptedException {
        settle();
        System.out.println("=== " + title + " ===");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
