/*
 * Holds device, OS, network and app descriptors as plain strings and converts them to and from one
 * flat JSON object with snake_case keys. The JSON constructor fills every field from its matching
 * key, and toJsonObject writes the same keys back, so one object's output can be fed to the other.
 * Between the two, the accessors let callers read or replace single values. The class shares no
 * state beyond its own fields and needs no call order.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADDevice {
    //    屏幕宽度
    private String screenWidth;
    //    屏幕高度
    private String screenHeight;
    //    设备唯一标识
    private String deviceId;
    //    ios idfa
    private String iosIDFA;
    //    设备mac地址
    private String deviceMac;
    //    imei
    private String androidImei;
    //    imsi
    private String androidImsi;
    //    Andriod id
    private String androidId;
    //    设备名称
    private String deviceName;
    //    os版本
    private String osVer;
    //    sdk版本
    private String sdkVer;
    //    包名
    private String packageName;
    //    apk版本
    private String appVer;
    //    IOS、Android，WP
    private String osType;
    //2/3/4G/wifi
    private String netType;

    /**
     * Like the fields above, these hardware values are kept as strings and are never parsed here,
     * so any unit or format is whatever the caller or the source JSON supplies.
     */
    private String cpuModel;
    private String cpuAmount;
    private String romSize;
    private String ramSize;

    /**
     * None of the accessors validate or copy; a setter may store null, and toJsonObject then
     * leaves that key out.
     */
    public String getAndroidImsi() {
        return androidImsi;
    }

    public void setAndroidImsi(String androidImsi) {
        this.androidImsi = androidImsi;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public String getCpuAmount() {
        return cpuAmount;
    }

    public void setCpuAmount(String cpuAmount) {
        this.cpuAmount = cpuAmount;
    }

    public String getRomSize() {
        return romSize;
    }

    public void setRomSize(String romSize) {
        this.romSize = romSize;
    }

    public String getRamSize() {
        return ramSize;
    }

    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public void setAndroidId(String mAndroidId) {
        this.androidId = mAndroidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidImei(String mAndroidImei) {
        this.androidImei = mAndroidImei;
    }

    public String getAndroidImei() {
        return androidImei;
    }

    public void setAppVer(String mAppVer) {
        this.appVer = mAppVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setDeviceId(String mDeviceId) {
        this.deviceId = mDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceName(String mDeviceName) {
        this.deviceName = mDeviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setNetType(String mNetType) {
        this.netType = mNetType;
    }

    public String getNetType() {
        return netType;
    }

    public void setOsType(String mOsType) {
        this.osType = mOsType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsVer(String mOsVer) {
        this.osVer = mOsVer;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setPackageName(String mPackageName) {
        this.packageName = mPackageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setScreenHeight(String mScreenHeight) {
        this.screenHeight = mScreenHeight;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenWidth(String mScreenWidth) {
        this.screenWidth = mScreenWidth;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setSdkVer(String mSdkVer) {
        this.sdkVer = mSdkVer;
    }

    public String getSdkVer() {
        return sdkVer;
    }


    public String getIosIDFA() {
        return iosIDFA;
    }

    public void setIosIDFA(String iosIDFA) {
        this.iosIDFA = iosIDFA;
    }

    /**
     * Reads one key per field; keys the source lacks do not fail the constructor, they only yield
     * empty strings.
     */
    public JHADDevice(JSONObject jsonObject) {
        // A null source leaves every field null, so toJsonObject on such an instance returns an
        // empty object.
        if (jsonObject == null) return;
        // optString gives "" for a missing key and the string form of any other present value, so
        // {"screen_width":1080} sets screenWidth to "1080" and a source without "android_id" sets
        // androidId to "".
        androidId = jsonObject.optString("android_id");
        androidImei = jsonObject.optString("android_imei");
        androidImsi = jsonObject.optString("android_imsi");
        deviceMac = jsonObject.optString("device_mac");
        appVer = jsonObject.optString("app_ver");
        deviceId = jsonObject.optString("device_id");
        iosIDFA = jsonObject.optString("ios_idfa");
        deviceName = jsonObject.optString("device_name");
        netType = jsonObject.optString("net_type");
        osType = jsonObject.optString("os_type");
        osVer = jsonObject.optString("os_ver");
        packageName = jsonObject.optString("package_name");
        screenHeight = jsonObject.optString("screen_height");
        screenWidth = jsonObject.optString("screen_width");
        sdkVer = jsonObject.optString("sdk_ver");
        cpuModel = jsonObject.optString("cpu_model");
        cpuAmount = jsonObject.optString("cpu_amount");
        romSize = jsonObject.optString("rom_size");
        ramSize = jsonObject.optString("ram_size");
    }

    /**
     * Writes the same nineteen keys the constructor reads. Because put with a null value removes
     * the key, fields that are still null are omitted. A round trip therefore turns a null field
     * into "" rather than null.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("screen_width", screenWidth);
            object.put("screen_height", screenHeight);
            object.put("device_id", deviceId);
            object.put("ios_idfa", iosIDFA);
            object.put("device_mac", deviceMac);
            object.put("android_imei", androidImei);
            object.put("android_imsi", androidImsi);
            object.put("android_id", androidId);
            object.put("device_name", deviceName);
            object.put("os_ver", osVer);
            object.put("sdk_ver", sdkVer);
            object.put("package_name", packageName);
            object.put("os_type", osType);
            object.put("net_type", netType);
            object.put("app_ver", appVer);
            object.put("cpu_model", cpuModel);
            object.put("cpu_amount", cpuAmount);
            object.put("rom_size", romSize);
            object.put("ram_size", ramSize);
        } catch (JSONException e) {
            // The exception is only logged, and the object is still returned holding whatever keys
            // were put before it was thrown.
            e.printStackTrace();
        }
        return object;
    }
}
