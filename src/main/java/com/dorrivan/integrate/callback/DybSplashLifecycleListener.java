/*
 * Activity lifecycle and result hooks, each passed the Activity concerned, so one implementation
 * can serve any activity. It also receives activity results and new intents.
 */
package com.dorrivan.integrate.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface DybSplashLifecycleListener {
    public void onCreate(Activity activity, Bundle savedInstanceState) ;

    public void onResume(Activity activity) ;

    public void onPause(Activity activity) ;

    public void onStop(Activity activity) ;

    public void onRestart(Activity activity) ;

    public void onStart(Activity activity) ;

    public void onDestroy(Activity activity) ;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) ;

    public void onNewIntent(Activity activity, Intent intent) ;
}
