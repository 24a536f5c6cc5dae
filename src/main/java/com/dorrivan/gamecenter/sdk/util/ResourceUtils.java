/*
 * Turns a resource name into its id for one fixed type (string, layout, id or anim), searching the
 * package of the activity that DybSdkMatrix.getActivty returns; the public methods differ only in
 * the type they pass on.
 */
package com.dorrivan.gamecenter.sdk.util;

import android.app.Activity;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

/**
 * Resource ids by name, in the package of the gamecenter's activity.
 */
public class ResourceUtils {

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getAnimId(String name) {
        return getIdentifier(name, "anim");
    }

    private static int getIdentifier(String name, String type) {
        Activity activity = DybSdkMatrix.getActivty();
        // Resources.getIdentifier gives 0 when no resource matches the name and type.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
