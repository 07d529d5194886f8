/*
 * Stand-in for the intercom's native SIP stack (android.sip.atsipstack, a device's library that is
 * not rebuilt here). It keeps its calls' state - index, state, peer, direction and recording - so
 * that dialling, answering and hanging up behave as one call; it registers nowhere, and sends and
 * renders no media. States are SipService's: 0 idle, 1 dialling, 2/5/6 incoming (normal, monitor,
 * door station), 3 accepted. The remote party's side is IncomingCall(from, state): a run or test
 * makes a call come in with it, then opens talkscreen as SipService does for that state (extras
 * cmd "income", index, state, to_username); Answer connects it and HangUp ends it.
 */
package android.sip;

public class atsipstack {
    private static final int MAX_CALLS = 8;
    private static final int[] state = new int[MAX_CALLS];
    private static final String[] peer = new String[MAX_CALLS];
    private static final boolean[] outgoing = new boolean[MAX_CALLS];
    /** 0 nothing asked, 1 recording asked for, 2 recording. */
    private static final int[] record = new int[MAX_CALLS];

    public static void SetDeviceType(int type) {
    }

    public static void Init(int mode, String name, String password) {
    }

    public static void Register(String realm, String serverIp, int port, int transport) {
    }

    public static void ReflashRegister() {
    }

    /** Takes the first idle slot for a call with "to" in this state; -1 when none is free or there is no peer. */
    private static synchronized int take(String to, int callState, boolean out) {
        for (int i = 0; to != null && !to.isEmpty() && i < MAX_CALLS; i++) {
            if (state[i] == 0) {
                state[i] = callState;
                peer[i] = to;
                outgoing[i] = out;
                record[i] = 0;
                return i;
            }
        }
        return -1;
    }

    private static int dial(String to) {
        return take(to, 1, true);
    }

    /** The remote party's side: a call from "from" comes in, in an incoming state (2, 5 or 6). */
    public static int IncomingCall(String from, int callState) {
        return take(from, callState, false);
    }

    public static int NormalCall(String serviceName, String to) {
        return dial(to);
    }

    public static int OutdoorCall(String serviceName, String to) {
        return dial(to);
    }

    public static int MonitorCall(String serviceName, String to, String password, int channel) {
        return dial(to);
    }

    private static boolean active(int index) {
        return index >= 0 && index < MAX_CALLS && state[index] != 0;
    }

    public static synchronized void Answer(int index) {
        if (active(index)) {
            state[index] = 3;
        }
    }

    public static synchronized void HangUp(int index) {
        if (active(index)) {
            state[index] = 0;
            peer[index] = null;
            record[index] = 0;
        }
    }

    public static synchronized void HangUpAll() {
        for (int i = 0; i < MAX_CALLS; i++) {
            HangUp(i);
        }
    }

    public static synchronized int GetCallState(int index) {
        return active(index) ? state[index] : 0;
    }

    public static synchronized String GetCallPeerName(int index) {
        return active(index) ? peer[index] : "";
    }

    /** The index of the n-th active outgoing call, or -1. */
    public static synchronized int GetOutIndex(int n) {
        return nth(n, true);
    }

    public static synchronized int GetInIndex(int n) {
        return nth(n, false);
    }

    private static int nth(int n, boolean out) {
        for (int i = 0; i < MAX_CALLS; i++) {
            if (state[i] != 0 && outgoing[i] == out && n-- == 0) {
                return i;
            }
        }
        return -1;
    }

    public static synchronized void NeedRecord(int index) {
        if (active(index)) {
            record[index] = 1;
        }
    }

    public static synchronized void RecordStart(int index, String name) {
        if (active(index)) {
            record[index] = 2;
        }
    }

    public static synchronized int IsneedRecord(int index) {
        return active(index) ? record[index] : 0;
    }

    public static void RtpVideoSend(int index, byte[] data, int length, int width, int height, int type) {
    }

    public static void openglinit() {
    }

    public static void openglclose() {
    }

    public static void H264Init(int width, int height, int bitrate) {
    }

    public static void Setup(int width, int height) {
    }

    public static void SetCoordinates(int stream, float right, float bottom, float left, float top) {
    }

    public static void Render(byte[] frame, int width, int height) {
    }

    public static void MediaThreadExit() {
    }

    public static void CloseMp4() {
    }
}
