/*
 * Snapshots the device when constructed: the constructor reads the activity stored by
 * DybSdkMatrix.init and fills every final field at that moment, so each report carries the network
 * and display state of its own creation. The event fields start null and are filled by
 * DybSdkMatrix's report, role and pay paths; any field that no path sets is sent as null.
 */
package com.dorrivan.gamecenter.sdk.bean;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.NetWorkUtil;

/**
 * One report of the gamecenter. A new one holds the device fields of the gamecenter's activity.
 */
public class SubmitDataBean {

    private final String sdkVersion = "1.0.6";
    private final String appType = "android";
    private final String device1;
    private final String device2;
    private final String device3;
    private final String ip;
    private final String networkType;
    private final String osVersion = Build.VERSION.RELEASE;
    private final String resolution;
    private final String deviceType = Build.MODEL;
    private final String manufacturer = Build.MANUFACTURER;
    private final String carrier;
    private final String packageName;
    private final String appVersion;
    /**
     * Event name set by newReport: ACTIVATE, REG, LOGIN, PAY, EXIT, or a role's submitType.
     */
    private String subType;
    /**
     * The user id as text: newReport sets the logged-in id, REG overwrites it with the id from the
     * guest answer, and it stays null before any login.
     */
    private String userId;
    /**
     * The pay service's order id; gameOrderId below holds the game's own id for the same order.
     */
    private String orderId;
    private String gameOrderId;
    /**
     * The amount as DybPayInfo.getMoney gives it, a decimal string of an int.
     */
    private String orderMoney;
    /**
     * Set only by PAY reports, and there always to "CNY".
     */
    private String currency;
    private String paymentType;
    private String productName;
    /**
     * Server and role fields are set only from a DybRoleBean in submitData; every other report
     * leaves them null.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    /**
     * Needs DybSdkMatrix.init to have run, since every field below is read through the activity it
     * stores.
     */
    public SubmitDataBean() {
        Activity activity = DybSdkMatrix.getActivty();
        device1 = DeviceUtil.getDeviceId(activity);
        device2 = DeviceUtil.getAndroidId(activity);
        device3 = DeviceUtil.getLocalMacAddress(activity);
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
        // Any state for which isWifiConnect is false is reported as "mobile".
        networkType = NetWorkUtil.isWifiConnect(activity) ? "wifi" : "mobile";
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width and height in pixels joined by "*", e.g. 1080 and 2340 give "1080*2340"; the
        // metrics follow the current orientation, so the two swap in landscape.
        resolution = dm.widthPixels + "*" + dm.heightPixels;
        carrier = NetWorkUtil.getMobileOperators(activity);
        packageName = activity.getPackageName();
        appVersion = DeviceUtil.getVersion(activity);
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppType() {
        return appType;
    }

    public String getDevice1() {
        return device1;
    }

    public String getDevice2() {
        return device2;
    }

    public String getDevice3() {
        return device3;
    }

    public String getIp() {
        return ip;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /** Not kept by the gamecenter: the report leaves these out. */
    public String getRoleVip() {
        return null;
    }

    public String getRoleMoney() {
        return null;
    }

    public String getRoleParty() {
        return null;
    }
}
