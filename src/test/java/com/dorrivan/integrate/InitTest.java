/*
 * Drives the SDK's start-up version check through MainActivity against a StandInServer and covers
 * three outcomes: an update on WiFi that ends in an install request, a mobile-data warning the
 * user stops, and a server that is down. Each test starts from a reset SDK and default server
 * settings, then changes only what its case needs.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.standin.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        // server() starts the server once per JVM and restores its default settings, so a
        // latest-version put by an earlier test cannot leak into this one.
        server = SdkTestSupport.server();
    }

    @Test
    public void updateOnWifiDownloadsTheApkAndAsksToInstallIt() throws Exception {
        server.settings.put("latest-version", "0.2.0");
        // Registering a connected WiFi network replaces Robolectric's default of mobile data,
        // which selects the WiFi wording of the dialog checked below.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog("游戏版本有更新，您需要要下载吗？", DialogInterface.BUTTON_POSITIVE, "更新游戏").performClick();

        // A one-element array lets the lambda keep the install intent it finds across polls.
        Intent[] install = new Intent[1];
        SdkTestSupport.waitFor("install request", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Each poll takes the next started intent; intents that are not ACTION_VIEW are passed
            // over, while a VIEW intent already found is kept.
            install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The intent's data is a file path; the download must be named after the version and hold
        // the body the server gives for it.
        File apk = new File(install[0].getData().getPath());
        assertEquals("0.2.0.apk", apk.getName());
        assertEquals("stand-in apk 0.2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateOnMobileDataWarnsAndStoppingItEndsInInitFail() throws Exception {
        server.settings.put("latest-version", "0.2.0");   // Robolectric's network is mobile data
        Robolectric.buildActivity(MainActivity.class).setup();
        updateDialog("游戏版本有更新，你使用的不是WiFi环境，要继续下载吗？", DialogInterface.BUTTON_NEGATIVE, "停止更新").performClick();
        SdkTestSupport.waitFor("init failure toast", () -> ShadowToast.showedToast("初始化失败！"));
    }

    @Test
    public void aServerThatIsDownEndsInInitFail() throws Exception {
        // stopServer also drops the instance, so the next test's setUp starts a fresh server.
        SdkTestSupport.stopServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkTestSupport.waitFor("init failure toast", () -> ShadowToast.showedToast("初始化失败！"));
    }

    /** The button of the update dialog, once the version check has shown it. */
    private static android.widget.Button updateDialog(String message, int which, String text) throws Exception {
        // The check answers from a background request, so the dialog is polled for rather than
        // read right after setup.
        SdkTestSupport.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertEquals(text, dialog.getButton(which).getText().toString());
        return dialog.getButton(which);
    }
}
