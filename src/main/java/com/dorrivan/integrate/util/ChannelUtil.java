/*
 * Finds the distribution channel name packed into the installed APK and caches it in two places: a
 * static field for the running process, and the default SharedPreferences across launches, stored
 * together with the app's version code. Only a non-empty channel read from the APK is written back
 * to preferences. A version code mismatch makes the stored copy invalid, so the APK is scanned
 * again after an update. getAppName is a separate helper that returns the app's label.
 */
package com.dorrivan.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    /**
     * 渠道在SharedPreferences的key值
     */
    private static final String CHANNEL_KEY      = "bfchannel";

    /**
     * 应用版本号在SharedPreferences的key值
     * 如果更新版本后，可能渠道就变了，这种情况下最好要重新取一次渠道
     */
    private static final String CHANNEL_VERSION_KEY     = "cztchannel_version";

    /**
     * Can also hold null or an empty string after a failed lookup, in which case the next
     * getChannel call looks again instead of trusting the cache.
     */
    private static String mChannel;

    /**
     * 获取渠道
     * 优先级： 内存 -> SharedPreferences -> apk
     * @param ctx
     * @return
     */
    public static String getChannel(Context ctx) {
        return getChannel(ctx, null);
    }

    /**
     * 获取渠道
     * 优先级： 内存 -> SharedPreferences -> apk
     * @param ctx
     * @param defaultChannel    如果获取到空渠道，返回该默认渠道
     * @return
     */
    public static String getChannel(Context ctx, String defaultChannel) {
        // The default is returned only when every source yields null or an empty string.
        String channel = defaultChannel;
        //先从内存里面获取
        if(!TextUtils.isEmpty(mChannel)) {
            channel = mChannel;
        } else {
            //内存里面不存在就从SharedPreferences里取
            mChannel = getChannelBySharedPreferences(ctx);
            if(!TextUtils.isEmpty(mChannel)) {
                //有则赋值直接返回
                channel = mChannel;
            } else {
                //从apk文件内取
                mChannel = getChannelFromApk(ctx, CHANNEL_KEY);
                if(!TextUtils.isEmpty(mChannel)) {
                    //有则把渠道保存至SharedPreferences
                    saveChannelBySharedPreferences(ctx, mChannel);
                    channel = mChannel;
                }
            }
        }
        return channel;
    }

    /**
     * Returns the first zip entry whose full name starts with channelKey, with channelKey plus an
     * underscore removed; e.g. a root entry named bfchannel_store1 gives store1. With no match the
     * result is an empty string, and if the APK can't be opened it is null.
     */
    private static String getChannelFromApk(Context context,String channelKey) {
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        String channel = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // startsWith is applied to the whole entry path, so only entries at the archive
                // root can match, and the first one in entry order wins.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
            channel = ret.replace(key + "_", "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    /**
     * 保存渠道和版本号至SharedPreferences
     * @param ctx
     * @param channel
     */
    private static void saveChannelBySharedPreferences(Context ctx, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor  = sp.edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(ctx));
        editor.commit();
    }

    /**
     * 从SharedPreferences获取渠道，如果版本号有更新了要从apk重新取一次，这里就返回null
     * @param ctx
     * @return 可能为null
     */
    private static String getChannelBySharedPreferences(Context ctx) {
        String channel = null;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        int currentVersionCode = getVersionCode(ctx);
        if(currentVersionCode != -1) {
            int versionCodeSaved = sp.getInt(CHANNEL_VERSION_KEY, -1);
            if(versionCodeSaved != -1 && currentVersionCode == versionCodeSaved) {
                channel = sp.getString(CHANNEL_KEY, null);
            }
        }
        return channel;
    }


    /**
     * Returns -1 when the package can't be found, which makes getChannelBySharedPreferences ignore
     * any stored value.
     */
    private static int getVersionCode(Context ctx) {
        int versionCode = -1;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static String getAppName(Context context) {
        String name = "";
        try {
            PackageManager pkm = context.getPackageManager();
            PackageInfo pi = pkm.getPackageInfo(context.getPackageName(), 0);
            name = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

}
