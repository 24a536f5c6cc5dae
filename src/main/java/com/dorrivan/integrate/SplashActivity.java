/*
 * Concrete splash screen that, once the images finish, starts the activity for a fixed implicit
 * action and then finishes itself.
 */
package com.dorrivan.integrate;

import android.content.Intent;

public class SplashActivity extends SplashScreenActivity {
    String action = "com.istorm.start.game";
    @Override
    protected void jumpMainActivity() {
        Intent intent = new Intent(action);
        instance.startActivity(intent);
        instance.finish();
    }
}
