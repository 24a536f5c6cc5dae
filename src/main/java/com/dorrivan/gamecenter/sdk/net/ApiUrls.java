package com.dorrivan.gamecenter.sdk.net;

import com.dorrivan.gamecenter.sdk.bean.SdkSession;

/**
 * The gamecenter server's addresses, from the base URL of the gamecenter's settings; read when
 * the class loads, so SdkSession must have its settings first.
 */
public class ApiUrls {

    /**
     * Read once, when the class loads. If baseUrl is missing, every address starts with "null".
     */
    private static final String BASE_URL = SdkSession.getInstance().getBaseUrl();

    public static String submitUrl = BASE_URL + "report/submit";
    public static String guestUrl = BASE_URL + "user/guest";
    public static String loginUrl = BASE_URL + "user/login";
    public static String payUrl = BASE_URL + "pay/order";
    public static String floatWindowUrl = BASE_URL + "float/index.html";
}
