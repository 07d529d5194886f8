package testsupport;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jd.smartcloudmobilesdk.net.ResponseCallback;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A callback that keeps the answer, and the wait for answers that arrive on the main looper.
 */
public class Answer implements ResponseCallback {
    public String result;
    public String error;

    @Override
    public void onSuccess(String result) {
        this.result = result;
    }

    @Override
    public void onFailure(String error) {
        this.error = error;
    }

    public Answer await() {
        until(() -> result != null || error != null);
        return this;
    }

    public JSONObject json() throws Exception {
        await();
        return new JSONObject(result);
    }

    /** The latest toast's text, also when utilcode shows it in a view of its own. */
    public static String toast() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper for the given time, so that answers still on their way arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
