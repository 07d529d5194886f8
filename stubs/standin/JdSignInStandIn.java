/*
 * Stand-in for the JD sign-in page, a sign-in service that is not rebuilt here: it signs the pin in
 * and moves the page on to its return address ("returnurl" of the page's address) with the pin and
 * a fresh code, as the page does once the user has signed in.
 */
package standin;

import android.net.Uri;
import android.webkit.WebView;

import java.util.UUID;

public class JdSignInStandIn {

    public static void signIn(WebView page, String pin) {
        String returnUrl = Uri.parse(page.getUrl()).getQueryParameter("returnurl");
        String code = UUID.randomUUID().toString().replace("-", "");
        String next = Uri.parse(returnUrl).buildUpon().appendQueryParameter("pin", pin).appendQueryParameter("code", code).build().toString();
        if (!page.getWebViewClient().shouldOverrideUrlLoading(page, next)) {
            page.loadUrl(next);
        }
    }
}
