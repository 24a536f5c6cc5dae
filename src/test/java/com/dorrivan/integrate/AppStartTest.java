package com.dorrivan.integrate;

import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.sdk.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        SdkTestSupport.server();
    }

    @Test
    public void mainActivityInitialisesInSimulateModeAndStartsPlugins() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkTestSupport.waitFor("init toast", () -> ShadowToast.showedToast("初始化成功！"));
        assertTrue(ShadowLog.getLogsForTag("DYB_SDK").stream().anyMatch(l -> l.msg.equals("TestPlugin init")));
    }
}
