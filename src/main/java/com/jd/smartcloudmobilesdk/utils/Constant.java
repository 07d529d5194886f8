package com.jd.smartcloudmobilesdk.utils;

/**
 * Which cloud the SDK talks to. SERVER_ADDRESS is written by JDSmartSDK.setServer and read once,
 * when URLConstant builds its addresses; the setting "jdsmart.server" gives its default.
 */
public class Constant {
    public static boolean IS_INNER = false;

    /** 0 production, 1 staging, 2 preview, 3 development. */
    public static int SERVER_ADDRESS = Integer.getInteger("jdsmart.server", 0);
}
