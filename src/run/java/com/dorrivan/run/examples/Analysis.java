/*
 * Exercises the analysis device model and its network request from the current activity. It fills
 * a JHADDevice from Build fields, display metrics and fixed values, prints its JSON, then rebuilds
 * a device from that JSON and checks that both JSON strings match. It sends the JSON through a
 * Requester and polls the requester's dispatcher until the request ends. It then prints the new
 * JHAnalysis log lines and the content of the file FileUtil names in the files directory.
 */
package com.dorrivan.run.examples;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.velvonex.sdk.analysis.model.JHADDevice;
import com.velvonex.sdk.analysis.network.RequestContent;
import com.velvonex.sdk.analysis.network.Requester;
import com.velvonex.sdk.analysis.util.FileUtil;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/**
 * example Analysis [url]: the device as JSON and back, then a POST of it to url (default the
 * stand-in's /analysis/report; /analysis/fail fails) and what came of it.
 */
public class Analysis {

    public static void run(Activity current, String[] args) {
        // The default target is port 18080 on this machine; a URL argument replaces it.
        String url = args.length > 0 ? args[0] : "http://127.0.0.1:18080/analysis/report";
        DisplayMetrics metrics = current.getResources().getDisplayMetrics();
        // Built from no JSON and filled through setters, with several identifiers set to fixed
        // values such as "none".
        JHADDevice device = new JHADDevice(null);
        device.setScreenWidth(String.valueOf(metrics.widthPixels));
        device.setScreenHeight(String.valueOf(metrics.heightPixels));
        device.setDeviceId(Build.FINGERPRINT);
        device.setIosIDFA("none");
        device.setDeviceMac("02:00:00:00:00:00");
        device.setAndroidImei("none");
        device.setAndroidImsi("none");
        device.setAndroidId(Build.ID);
        device.setDeviceName(Build.MODEL);
        device.setOsVer(Build.VERSION.RELEASE);
        device.setSdkVer(String.valueOf(Build.VERSION.SDK_INT));
        device.setPackageName(current.getPackageName());
        device.setAppVer("1.0");
        device.setOsType("Android");
        device.setNetType("wifi");
        device.setCpuModel(Build.HARDWARE);
        device.setCpuAmount(String.valueOf(Runtime.getRuntime().availableProcessors()));
        device.setRomSize("unknown");
        // maxMemory is the JVM's heap limit in bytes.
        device.setRamSize(String.valueOf(Runtime.getRuntime().maxMemory()));
        JSONObject params = device.toJsonObject();
        System.out.println("device as JSON:         " + params);
        JSONObject again = new JHADDevice(params).toJsonObject();
        System.out.println("JSON -> device -> JSON: " + again);
        // A string comparison, so it is also false if the round trip changes the key order.
        System.out.println("same: " + params.toString().equals(again.toString()));

        // The count under this tag before the request, so only lines logged afterwards are shown
        // below.
        int logsBefore = ShadowLog.getLogsForTag("JHAnalysis").size();
        Requester requester = new Requester(current);
        requester.request(new RequestContent(url, params));
        long end = System.currentTimeMillis() + 60000;
        // Polls every 20 ms for up to 60 seconds and idles the main looper each time so callbacks
        // posted there run; an interrupt returns without printing any results.
        while (requester.getDispatcher().runningCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JHAnalysis").subList(logsBefore, ShadowLog.getLogsForTag("JHAnalysis").size())) {
            // Keeps only messages that begin with one of three prefixes.
            if (item.msg.startsWith("开始执行网络请求") || item.msg.startsWith("RequestTask") || item.msg.startsWith("writeJsonToFile")) {
                System.out.println("POST " + url + ": " + item.msg);
            }
        }
        File file = new File(current.getFilesDir(), FileUtil.FILE_NAME);
        try {
            // Prints the file's text, or "(none)" when no such file exists; a read failure prints
            // the exception.
            System.out.println(file.getName() + ": " + (file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8").trim() : "(none)"));
        } catch (Exception e) {
            System.out.println(file.getName() + ": " + e);
        }
    }
}
