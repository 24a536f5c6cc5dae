/*
 * Snapshot of device identity values (model, OS label, device id, MAC and Android id), read once
 * at construction. The getters then return these values unchanged.
 */
package com.dorrivan.integrate.helper;

import android.content.Context;
import android.os.Build;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.util.DeviceUtil;

public class DeviceInfo {

    private Context context;
    private String model;
    private String operatorOs;
    private String deviceNo;
    private String localMac;
    private String androidId;

    /**
     * Uses the SDK singleton's context, so the SDK must already hold one before this runs.
     */
    public DeviceInfo() {
        context = SDKDYB.getInstance().getContext();
        model = Build.MODEL;
        // The OS label is "android" followed directly by the release string; for example, release
        // "10" gives "android10".
        operatorOs = "android" + Build.VERSION.RELEASE;
        deviceNo = DeviceUtil.getDeviceId(context);
        localMac = DeviceUtil.getLocalMacAddress(context);
        androidId = DeviceUtil.getAndroidId(context);
    }

    public DeviceInfo(Context context) {
        this.context = context;
        model = Build.MODEL;
        operatorOs = "android" + Build.VERSION.RELEASE;
        deviceNo = DeviceUtil.getDeviceId(context);
        localMac = DeviceUtil.getLocalMacAddress(context);
        androidId = DeviceUtil.getAndroidId(context);
    }

    public String getModel() {
        return model;
    }

    public String getOperatorOs() {
        return operatorOs;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getLocalMac() {
        return localMac;
    }

    public String getAndroidId() {
        return androidId;
    }
}
