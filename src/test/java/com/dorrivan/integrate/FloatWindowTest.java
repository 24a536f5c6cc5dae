/*
 * Tests of the gamecenter float window under the GW channel, run by ChannelRunner. setUp resets
 * the SDK, starts the server and MainActivity, waits for the init toast, then opens
 * FloatWindowActivity with an intent from the game and finds its web view. The tests cover the
 * window's size in each orientation and closing it by back or by a tap outside, each with its exit
 * animation. They also cover which links load in the window, opening a game from the page's
 * script, and the file chooser with its camera-permission request.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.dorrivan.bbdmx.demo.R;
import com.dorrivan.gamecenter.sdk.activity.FloatWindowActivity;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.run.ChannelRunner;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The gamecenter's float window, opened by an intent after the GW channel's init. */
@RunWith(ChannelRunner.class)
@ChannelRunner.Channel("gw")
public class FloatWindowTest {

    private MainActivity game;
    private FloatWindowActivity window;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        SdkTestSupport.server();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkTestSupport.waitFor("init", () -> ShadowToast.showedToast("初始化成功！"));
        window = Robolectric.buildActivity(FloatWindowActivity.class, new Intent(game, FloatWindowActivity.class)).setup().get();
        // The wrapper WebView from the layout; page() reaches the platform view inside it.
        web = window.findViewById(R.id.web_view);
    }

    private ShadowWebView page() {
        // The platform view's shadow records the loaded URLs and the client and interfaces set on
        // it.
        return shadowOf((android.webkit.WebView) web.getView());
    }

    @Test
    public void opensAtHalfHeightInPortraitWithThePageAndBackClosesIt() {
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams size = web.getLayoutParams();
        assertEquals(screen.widthPixels, size.width);
        // Portrait: full width and half height, by integer division; a 480×800 screen, for
        // example, gives 480×400.
        assertEquals(screen.heightPixels / 2, size.height);
        assertEquals("http://127.0.0.1:18080/gamecenter/float/index.html", page().getLastLoadedUrl());
        window.onBackPressed();
        assertTrue(window.isFinishing());
        // Back finishes the window with the portrait exit animation.
        assertEquals(R.anim.portrait_float_out, shadowOf(window).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    @Config(qualifiers = "land")
    public void opensAtHalfWidthInLandscapeAndATapOutsideClosesIt() {
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams size = web.getLayoutParams();
        assertEquals(screen.widthPixels / 2, size.width);
        assertEquals(screen.heightPixels, size.height);
        // A click on the window's outer layout, outside the page, finishes it.
        window.findViewById(R.id.rl_float_window).performClick();
        assertTrue(window.isFinishing());
        assertEquals(R.anim.landscape_float_out, shadowOf(window).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void linksOfTheSiteLoadInTheWindowAndOthersGoToTheirApp() {
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        page().getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:18080/gamecenter/float/gift.html");
        assertEquals("http://127.0.0.1:18080/gamecenter/float/gift.html", page().getLastLoadedUrl());
        page().getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/page.html");
        // A foreign URL doesn't load in the window; it is started as an activity carrying that URL
        // as its data.
        assertEquals("http://127.0.0.1:18080/gamecenter/float/gift.html", page().getLastLoadedUrl());
        assertEquals("http://example.com/page.html", shadowOf(window).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageOpensAGameOrSaysItCannot() {
        // The activity itself is the "dybJs" interface the page calls.
        FloatWindowActivity js = (FloatWindowActivity) page().getJavascriptInterface("dybJs");
        js.openGame("dybgame://open?from=float");
        Intent view = shadowOf(window).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("dybgame://open?from=float", view.getDataString());
        // An empty link can't be opened, and a toast says so.
        js.openGame("");
        assertEquals("无法打开游戏", ShadowToast.getTextOfLatestToast());
    }

    /** Plays the system's answer to the permission request the window made. */
    private void answerCameraRequest(int result) {
        ShadowActivity shadow = shadowOf(window);
        // Robolectric's permission request starts an activity for a result with the
        // REQUEST_PERMISSIONS action; this takes that request.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the app as well keeps a later permission check in line with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void fileChooserAsksForTheCameraThenOffersImagesAndTheCamera() {
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // The callback stores whatever array the window delivers; the params are null.
        web.getWebChromeClient().onShowFileChooser(web, picked::set, null);
        answerCameraRequest(PackageManager.PERMISSION_GRANTED);
        Intent chooser = shadowOf(window).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's first initial intent is the camera capture.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(window).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        // The picked image arrives as a one-element array.
        assertArrayEquals(new Uri[]{image}, picked.get());
    }

    @Test
    public void deniedCameraAsksToEnableItAndTheFileInputGetsNothing() {
        // Starts non-null, so a null afterwards proves the callback was called with null.
        AtomicReference<Uri[]> picked = new AtomicReference<>(new Uri[0]);
        web.getWebChromeClient().onShowFileChooser(web, picked::set, null);
        answerCameraRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("请您开启相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(picked.get());
        ShadowActivity.IntentForResult next = shadowOf(window).getNextStartedActivityForResult();
        // After a denial, no chooser may be started.
        assertTrue(next == null || !Intent.ACTION_CHOOSER.equals(next.intent.getAction()));
    }

    @Test
    public void singleFormGetsTheCameraFileOrNothingOnCancel() {
        // Granted up front, so no permission request comes first and the chooser is the first
        // activity started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AtomicReference<Uri> picked = new AtomicReference<>();
        // The older single-URI form of the file chooser.
        web.getWebChromeClient().openFileChooser(picked::set, "image/*", "");
        Intent chooser = shadowOf(window).getNextStartedActivityForResult().intent;
        Uri cameraFile = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0])
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // RESULT_OK with no data means a photo was taken, so the camera's output URI is delivered.
        shadowOf(window).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(cameraFile, picked.get());
        // Uri.EMPTY so that a null afterwards proves the cancel delivered null.
        picked.set(Uri.EMPTY);
        web.getWebChromeClient().openFileChooser(picked::set, "image/*", "");
        shadowOf(window).receiveResult(shadowOf(window).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }
}
