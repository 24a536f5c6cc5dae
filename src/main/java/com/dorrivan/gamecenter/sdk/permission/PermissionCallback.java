package com.dorrivan.gamecenter.sdk.permission;

import java.util.List;

/**
 * The system's answer to a PermissionRequester request: onGranted with the granted permissions when
 * any was granted, onDenied with the denied ones when any was denied.
 */
public interface PermissionCallback {

    /**
     * A mixed result calls both methods, onGranted first. An empty result calls neither.
     */
    void onGranted(List<String> grantedPermissions, boolean isAllGranted);

    void onDenied(List<String> deniedPermissions, boolean isAllRejected);
}
