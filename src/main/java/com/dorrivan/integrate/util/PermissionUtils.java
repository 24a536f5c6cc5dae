/*
 * Checks and requests Android runtime permissions, and queues permission results for later
 * delivery. checkPermission and checkAllPermissionAndRequest treat API 22 and below as granted,
 * because permissions there are granted at install. On newer devices they request what is missing
 * through ActivityCompat. Results passed to addUnnoticedPermission are kept in a static list until
 * noticedPermission replays them through DYBSDK.onRequestPermissionsResult and empties the list.
 */
package com.dorrivan.integrate.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.PermissionBean;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PermissionUtils {
    /**
     * Request code used by checkPermission for every permission it asks for, not only
     * READ_PHONE_STATE, so those results come back under 88.
     */
    public static final int REQUEST_READ_PHONE_STATE = 88;
    public static final int REQUEST_MORE_PERMISSIONS_CODE_VIDEO = 108;

    /**
     * Created lazily on the first add and null until then, which noticedPermission treats as
     * empty.
     */
    public static ArrayList<PermissionBean> mUnnoticedPermissions;

    public static final int REQUEST_LOCATION = 101;
    public static final int REQUEST_EXTERNAL_STORAGE = 102;
    public static final int REQUEST_CALL_PHONE = 103;
    public static final int REQUEST_CAMERA = 104;
    public static final int REQUEST_READ_CONTACTS = 105;
    public static final int REQUEST_RECORD_AUDIO = 106;


    /**
     * checkAllPermissionAndRequest walks this array in order, so an earlier missing entry is asked
     * for before a later one; with location granted and CALL_PHONE missing, CALL_PHONE is the one
     * requested.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.RECEIVE_BOOT_COMPLETED};

    /**
     * 检查app权限，未授予时自动申请
     *
     * @param context    context
     * @param permission 权限
     * @return boolean
     */
    public static boolean checkPermission(Context context, String permission) {
        // LOLLIPOP_MR1 is API 22 and runtime permission checks begin at API 23, so older devices
        // report true without checking.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.i("DYB_SDK", "sdk version less then 23 permission acquires permissions by default");
            return true;
        }else if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.i("DYB_SDK", "sdk has permission: " + permission);
            return true;
        } else {
            Log.i("DYB_SDK", "sdk don't have permission: " + permission);
            // When the permission is missing, context must be an Activity or this cast throws. The
            // method returns false even though a request has now been shown; the grant arrives
            // later through the activity's permission result callback.
            requestPermissions((Activity) context, permission, REQUEST_READ_PHONE_STATE);
            Log.i("DYB_SDK", "auto request permission: " + permission);
            return false;
        }
    }

    /**
     * Requests only the first missing permission that an app can be granted at run time, once,
     * with requestId, and then stops. The others (READ_LOGS, SYSTEM_ALERT_WINDOW, WRITE_SETTINGS)
     * are never granted on request, so they are passed over.
     */
    public static void checkAllPermissionAndRequest(Activity activity , int requestId){
        for (String permission : PERMISSIONS) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && isRuntimePermission(activity, permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED){
                PermissionUtils.requestPermissions(activity, permission, requestId);
                break;
            }
        }
    }

    private static boolean isRuntimePermission(Context context, String permission) {
        try {
            // Masking off the flag bits leaves only the base level for the comparison; a
            // permission name the system does not know counts as not runtime and is skipped.
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 要允许权限的函数
     *
     * @param permissions
     * @param requestId
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull String permissions, int requestId) {
        ActivityCompat.requestPermissions(activity, new String[]{permissions}, requestId);
    }


    /**
     * The array form asks for all the given permissions in one request under one request code.
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestId) {
        ActivityCompat.requestPermissions(activity, permissions, requestId);
    }

    public static void addUnnoticedPermission(PermissionBean permissionBean){

        if (mUnnoticedPermissions == null) {
            mUnnoticedPermissions = new ArrayList<>();
        }

        // A null bean is ignored, though the list is still created.
        if(permissionBean != null){
            Log.i("DYB_SDK", "callback is null , save Permission info: "+permissionBean.toString());
            mUnnoticedPermissions.add(permissionBean);
        }
    }

    public static void noticedPermission(){
        if(mUnnoticedPermissions != null && mUnnoticedPermissions.size()>0) {
            Log.i("DYB_SDK", "notice Permission info size： " + mUnnoticedPermissions.size());
            // Results are replayed in the order they were stored and the list is then cleared, so
            // each stored result is delivered once.
            for (PermissionBean permissionBean : mUnnoticedPermissions) {
                DYBSDK.onRequestPermissionsResult(permissionBean.requestCode, permissionBean.permissions, permissionBean.grantResults);
            }
            mUnnoticedPermissions.clear();
        }
    }
}
