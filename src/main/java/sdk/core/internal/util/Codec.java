package sdk.core.internal.util;

import android.util.Base64;

/**
 * The encoding of the QR codes' payloads: Base64.
 */
public class Codec {

    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.DEFAULT);
    }
}
