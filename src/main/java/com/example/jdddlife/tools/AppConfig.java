/*
 * Holds app-wide static constants: header values, opaque identifier strings, a tag and app type,
 * and the parameters for a login authorization request.
 */
package com.example.jdddlife.tools;

public class AppConfig {
	/**当前程序所使用的service*/
    public static final int  server = 0;
    public static final String HEADER_APP = "dianshenghuoapp";
    /**
     * Standard content type for JSON bodies encoded in UTF-8.
     */
    public static final String HEADER_CROSS = "application/json; charset=utf-8";
    public static final String YM_SHOP_ITEMTYPE = "1edzuseh900p102hn4n6312nadzt";
    public static final String YM_SHOP_CART = "1edzuseh900n102hn4n6312fnwjn";
    public static final String YM_SERVE = "1edzuseh900l102hn4n6312w5ld5";
    public static final String YM_SERVE_SEARCH = "1edzuseh900m102hn4n6312wd5fa";

    public static final String YM_SHOP_ITEMDETAILS = "1edzuseh900r102hn4n6312wuuap";

    public static final String TAG = "DD2007";
    public static final String APP_TYPE = "JZSH";


    /**应用的appkey。*/
    public static final String appKey = "YOUR_APP_KEY";

    /**redirectUri为应用登录授权成功后重定向的地址。*/
    public static final String redirectUri = "https://www.jd.com";

    /**授权请求的state参数。*/
    public static final String state = "jingzhishenghuo";
}
