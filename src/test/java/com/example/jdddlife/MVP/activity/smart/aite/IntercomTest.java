/*
 * Exercises the SIP intercom under Robolectric through atsipstack's static call table,
 * SipService's broadcasts and the talkscreen activity. One test sends the boot broadcast and
 * checks that it starts SipService. It then runs the service and waits for the service's listener
 * thread to end without an uncaught exception. The other tests open talkscreen with dial or income
 * extras, feed call-state and record-state broadcasts through state, and press buttons with touch.
 * They then read the resulting call states back from atsipstack. tearDown hangs up every call so
 * that call indices from one test do not carry into the next.
 */
package com.example.jdddlife.MVP.activity.smart.aite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.sip.atsipstack;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import com.example.jdddlife.MVP.activity.smart.aite.service.SipService;
import com.example.jdddlife.MVP.activity.smart.aite.sipclient.talkscreen;
import com.example.jdddlife.R;
import com.example.jdddlife.tools.DDSP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class IntercomTest {

    @After
    public void tearDown() {
        atsipstack.HangUpAll();
    }

    @Test
    public void theBootBroadcastStartsTheSipServiceWhoseListenerRegistersAndEndsWithoutItsSockets() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the broadcast to its receivers on the main looper, so the service they start
        // can be read just after.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SipService.class.getName(), started.getAction());
        assertEquals("com.example.jdddlife", started.getPackage());

        // No local socket name can be bound here, as when an earlier listener still holds them.
        DDSP.saveUserAccount("1001-8888");
        // An exception thrown on the listener thread would otherwise go unseen; the swapped
        // default handler stores it in crash, and the finally block restores the previous handler
        // for other tests.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread listenerThread;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            SipService service = Robolectric.buildService(SipService.class).create().startCommand(0, 1).get();
            // The listener thread is held only in a private field, which is read by reflection so
            // the test can join it.
            Field listener = SipService.class.getDeclaredField("sipStatelThread");
            listener.setAccessible(true);
            listenerThread = (Thread) listener.get(service);
            // Waits at most 10 s; if the thread is still alive after that, the TERMINATED check
            // below fails instead of the test hanging.
            listenerThread.join(10000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Thread.State.TERMINATED, listenerThread.getState());
        assertNull(crash.get());
    }

    /**
     * Sets the component on the given intent and runs the activity through setup, which creates,
     * starts and resumes it.
     */
    private static talkscreen open(Intent intent) {
        return Robolectric.buildActivity(talkscreen.class, intent.setClass(RuntimeEnvironment.getApplication(), talkscreen.class)).setup().get();
    }

    /**
     * The peer name door-<mode> lets each outgoing call be checked by name in atsipstack.
     */
    private static talkscreen dial(String mode) {
        return open(new Intent().putExtra("cmd", "dail").putExtra("call_mode", mode)
                .putExtra("service_name", "public").putExtra("to_username", "door-" + mode));
    }

    private static void touch(talkscreen screen, int button) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (1,1) is dispatched, so the buttons are expected to act on the
        // down event itself, not on a click.
        screen.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Sends a call-state change on SipService.SIP_CALL_STATE_BROADCAST with reason 200, then idles
     * the main looper so talkscreen's receiver has handled it before the caller asserts.
     */
    private static void state(int index, int state, int allidle) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SipService.SIP_CALL_STATE_BROADCAST)
                .putExtra("index", index).putExtra("state", state).putExtra("reason", 200).putExtra("allidle", allidle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCallModeDialsAndTheButtonsAnswerAndHangUp() {
        // Each mode must end with no outgoing call, because the next pass reads GetOutIndex(0)
        // again for its own call.
        for (String mode : new String[]{"normal", "door", "monitor"}) {
            talkscreen screen = dial(mode);
            assertFalse(screen.isFinishing());
            int index = atsipstack.GetOutIndex(0);
            assertEquals(1, atsipstack.GetCallState(index));
            assertEquals("door-" + mode, atsipstack.GetCallPeerName(index));
            state(index, SipService.Top_INCOMING_MONITOR, 0);
            assertNull("the call's own state offers no second call", ShadowAlertDialog.getLatestAlertDialog());
            touch(screen, R.id.btn_up);
            assertEquals(3, atsipstack.GetCallState(index));
            touch(screen, R.id.btn_down);
            assertEquals(-1, atsipstack.GetOutIndex(0));
        }
        // A mode outside these three is rejected: talkscreen shows a toast and finishes.
        talkscreen wrong = dial("video");
        assertEquals("参数不对", Answer.toast());
        assertTrue(wrong.isFinishing());
    }

    /** The extras with which SipService opens talkscreen for an incoming call. */
    private static Intent income(int index, int state) {
        return new Intent().putExtra("cmd", "income").putExtra("to_username", atsipstack.GetCallPeerName(index))
                .putExtra("index", index).putExtra("allidle", 0).putExtra("state", state);
    }

    @Test
    public void aDoorStationCallIsAnsweredAndHungUpAndAnIncomingCallAlreadyIdleClosesTheScreen() {
        // Registers the incoming call in atsipstack first, so the index passed in the intent
        // refers to a live call.
        int index = atsipstack.IncomingCall("door-1", SipService.Top_INCOMING_DOORCALL);
        talkscreen screen = open(income(index, SipService.Top_INCOMING_DOORCALL));
        assertFalse(screen.isFinishing());
        assertEquals(index, atsipstack.GetInIndex(0));
        touch(screen, R.id.btn_up);
        assertEquals(3, atsipstack.GetCallState(index));
        touch(screen, R.id.btn_down);
        assertEquals(0, atsipstack.GetCallState(index));

        // Index 3 was never registered in this test, so its call is already idle and talkscreen is
        // expected to close at once.
        assertTrue(open(income(3, SipService.Top_INCOMING_NORMAL)).isFinishing());
    }

    @Test
    public void aSecondCallIsOfferedTakenOverAndTheLastCallsEndClosesTheScreen() {
        talkscreen screen = dial("door");
        int first = atsipstack.GetOutIndex(0);
        // A second call arrives while the first is up; broadcasting state 2 for it makes
        // talkscreen offer it in a dialog.
        int second = atsipstack.NormalCall("public", "neighbour");
        state(second, 2, 0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否接听第二路来电？", shadowOf(offer).getMessage().toString());
        // The negative button takes the second call over: the first call is hung up, and the
        // second becomes active once the first one's end is broadcast.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, atsipstack.GetCallState(first));

        // The first call's end does not close the screen while the second call is still active.
        state(first, 0, 0);
        assertEquals(3, atsipstack.GetCallState(second));
        assertFalse(screen.isFinishing());

        // Record-state broadcasts of 0 and then 1 for the second call are expected to set
        // IsneedRecord to 1 and then 2.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SipService.SIP_RECORD_STATE_BROADCAST).putExtra("index", second).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, atsipstack.IsneedRecord(second));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SipService.SIP_RECORD_STATE_BROADCAST).putExtra("index", second).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, atsipstack.IsneedRecord(second));

        atsipstack.HangUp(second);
        // allidle 1 reports that no call is left, and this is what finishes the screen.
        state(second, 0, 1);
        assertTrue(screen.isFinishing());
    }
}
