/*
 * Static helpers for the SDK: an SDK directory path, toasts, input checks for phone numbers,
 * usernames and passwords, private file I/O, screen metrics and checks for installed apps. Several
 * methods reach the Activity through DybSdkMatrix.getActivty(), so it must be set before they run.
 * deleteFile works under sdkPath built by initSdkDirectory, while writeFile and openInputFile use
 * the app's private files directory.
 */
package com.dorrivan.gamecenter.sdk.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.bean.SdkSession;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CommonUtils {

    /**
     * Joined to the storage root, with the package name as a second level:
     * <root>/com.dorrivan.game.sdk/<package>.
     */
    private static String sdkDirName = "/com.dorrivan.game.sdk";
    /**
     * Null until initSdkDirectory runs.
     */
    private static String sdkPath = null;

    /**
     * Creates both levels when absent; the results of mkdirs are not checked.
     */
    public static void initSdkDirectory() {
        String rootPath = getStorageRoot();
        File sdkDir = new File(rootPath + sdkDirName);
        if (!sdkDir.exists()) {
            sdkDir.mkdirs();
        }

        sdkPath = rootPath + sdkDirName + File.separator + DybSdkMatrix.getActivty().getPackageName();
        File file = new File(sdkPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void logMessage(String message) {
        Logger.log(message);
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(Activity activity, int resid) {
        Toast.makeText(activity, resid, Toast.LENGTH_SHORT).show();
    }

    /**
     * The debug variants show only when SdkSession reports isPayEnabled().
     */
    public static void showDebugToastResId(Activity activity, int resid) {
        if (SdkSession.getInstance().isPayEnabled()) {
            Toast.makeText(activity, resid, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDebugToast(Activity activity, String message) {
        if (SdkSession.getInstance().isPayEnabled()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only for exactly 11 characters that are all digits: "12345678901" passes, "1234567890"
     * fails on length and "1234567890a" on the digit check. A null argument throws
     * NullPointerException.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        int length = phoneNumber.length();
        boolean validLength = length == 11;
        if (validLength) {
            for (int i = 0; i < length; i++) {
                if (!Character.isDigit(phoneNumber.charAt(i))) {
                    return false;
                }
            }
        }
        return validLength;
    }

    /**
     * Needs 6 to 20 ASCII letters or digits starting with a letter: "abc123" passes, "1abcde"
     * fails on its first character, "abc_12" fails the pattern.
     */
    public static boolean isValidUsername(String username) {
        int len = username.length();
        return len >= 6
                && len <= 20
                && username.matches("^[a-zA-Z0-9]*")
                && Character.isLetter(username.charAt(0));
    }

    /**
     * Same character rule as usernames, with length 6 to 32 and no first-character rule.
     */
    public static boolean isValidPassword(String password) {
        int len = password.length();
        return len >= 6
                && len <= 32
                && password.matches("^[a-zA-Z0-9]*");
    }

    /**
     * Null names are ignored and a missing file is left alone.
     */
    public static void deleteFile(String fileName) {
        if (fileName != null) {
            File file = new File(sdkPath + File.separator + fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Does nothing without an Activity; MODE_PRIVATE replaces any file of that name, and
     * try-with-resources closes the stream.
     */
    public static void writeFile(byte[] bytes, String fileName) {
        if (DybSdkMatrix.getActivty() != null) {
            try (FileOutputStream fos = DybSdkMatrix.getActivty().openFileOutput(fileName, Context.MODE_PRIVATE)) {
                fos.write(bytes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the file does not exist, so callers must check before reading.
     */
    static public FileInputStream openInputFile(String inputFilename) {
        FileInputStream fis = null;
        try {
            fis = DybSdkMatrix.getActivty().openFileInput(inputFilename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fis;
    }

    /**
     * External storage when mounted, otherwise the Activity's cache directory.
     */
    private static String getStorageRoot() {
        String root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            root = DybSdkMatrix.getActivty().getCacheDir().getAbsolutePath();
        }

        return root;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static boolean isLandscape(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Square or undefined orientation counts as not landscape.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            return true;
        }
        return false;
    }

    public static boolean isWeChatInstalled(Context con) {
        // Scans the full installed-package list for an exact package-name match.
        List<PackageInfo> pinfo = con.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Counts as installed when some activity can handle the alipays URI; no handler gives null
        // and false.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Index 0 holds width and index 1 height, in pixels, from the default display's metrics.
     */
    public static int[] getScreenSize(Activity context) {
        int[] ints = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ints[0] = dm.widthPixels;
        ints[1] = dm.heightPixels;

        Logger.log("screenWidth=" + ints[0] + ",screenHeight=" + ints[1]);
        return ints;
    }

    /**
     * 获取VersionCode
     */
    public static String getVersionCode(Context context) {
        // Falls back to "0" when the package lookup fails.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }

    /**
     * targetSdkVersion 低于 23 时提示
     */
    public static void checkTargetSdkVersion(Activity activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        int targetSdkVersion = applicationInfo.targetSdkVersion;

        if (targetSdkVersion < Build.VERSION_CODES.M) {
            // Goes through the debug toast, so it appears only when isPayEnabled().
            CommonUtils.showDebugToastResId(activity, ResourceUtils.getStringId("dyb_reset_target_sdk"));
        }
    }

}
