/*
 * Mirrors the Activity callbacks, including saved state, back press, results, permission results
 * and configuration changes. None of its methods takes an Activity argument, so an implementation
 * must reach its activity some other way.
 */
package com.dorrivan.integrate.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityListener {
    public void onCreate(Bundle savedInstanceState);

    public void onRestart();

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public void onSaveInstanceState(Bundle outState);

    public void onNewIntent(Intent intent);

    public void onBackPressed();

    public void onActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * The arrays are parallel: grantResults[i] is the outcome for permissions[i].
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults);

    public void onConfigurationChanged(Configuration newConfig);
}
