/*
 * Runs the splash activity over its asset images and over assets with none, and checks that both
 * end by starting the game action, resolved to MainActivity, and finishing.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.dorrivan.integrate.sdk.MainActivity;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void showsBothImagesInTurnThenOpensTheGame() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The log under SplashScreenActivity.TAG fixes the order: both images are named first,
        // then each animation starts and completes in turn.
        assertEquals(Arrays.asList("闪屏 1 ==== splash_1.png", "闪屏 2 ==== splash_2.png",
                "开始动画0", "完成动画0", "开始动画1", "完成动画1"),
                ShadowLog.getLogsForTag(SplashScreenActivity.TAG).stream().map(l -> l.msg).collect(Collectors.toList()));
        assertOpensTheGameAndFinishes(splash);
    }

    @Test
    public void emptySplashFolderGoesStraightOn() {
        // Only create() is run, so with no images the game must already be started and the splash
        // finishing by the end of onCreate.
        assertOpensTheGameAndFinishes(Robolectric.buildActivity(NoSplashImages.class).create().get());
    }

    private static void assertOpensTheGameAndFinishes(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.istorm.start.game", next.getAction());
        // Resolving the action through the package manager checks that MainActivity is the
        // activity it reaches.
        assertEquals(MainActivity.class.getName(), splash.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
    }

    /** The splash over assets that have no splash folder. */
    public static class NoSplashImages extends SplashActivity {
        @Override
        public AssetManager getAssets() {
            // The system's assets hold none of the app's files, so no splash folder is found.
            return Resources.getSystem().getAssets();
        }
    }
}
