package com.dorrivan.integrate.util;

/**
 * Constants for the supported social platforms
 */
public class SocialType {
    /**
     * Indicate WeChat
     */
    public static final int WEIXIN = 6;
    /**
     * Indicate WeChat friends
     */
    public static final int WEIXINFRIENDS = 7;
    /**
     * Indicate QQ friends
     */
    public static final int QQ = 3;
    /**
     * Indicate QQ zone
     */
    public static final int QQZONE = 4;
    /**
     * Indicate Sina Weibo
     */
    public static final int SINA = 5;

    /**
     * Indicate FACEBOOK
     */
    public static final int FACEBOOK = 1;
    /**
     * Indicate GOOGLEPLAY
     */
    public static final int GOOGLEPLAY = 2;
    /**
     * Indicate All
     */
    public static final int ALL = 0;
}
