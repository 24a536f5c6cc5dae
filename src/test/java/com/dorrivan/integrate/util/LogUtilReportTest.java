/*
 * These tests check that LogUtil.i lines reach /api/reportLog only once the server has switched
 * reporting on. The test forces isDebug through reflection into the SDK params' private
 * Properties. It then logs eleven lines while reporting is off, sets the server's "report" setting
 * and reruns UploadServer.init, and waits until SDKDYB reports isReportLog. Finally, DYBSDK.exit
 * flushes the kept lines, and a second run of eleven lines must go out as a batch without any
 * flush.
 */
package com.dorrivan.integrate.util;

import static com.dorrivan.integrate.SimulateSupport.*;
import static org.junit.Assert.*;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.SdkTestSupport;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.sdk.MainActivity;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUtilReportTest {

    @Test
    public void debugLinesGoToTheServerInBatchesWhileItAsksForThem() throws Exception {
        MainActivity activity = startDemo();
        // "configs" is a private Properties field, so it is opened by reflection; setting isDebug
        // there turns on LogUtil's debug output for this run.
        Field configs = SDKDYB.getInstance().getSDKParams().getClass().getDeclaredField("configs");
        configs.setAccessible(true);
        ((Properties) configs.get(SDKDYB.getInstance().getSDKParams())).setProperty("isDebug", "true");
        for (int i = 1; i <= 11; i++) {
            LogUtil.i("old " + i);   // reporting is off: the full batch is dropped, the 11th starts the next
        }
        SdkTestSupport.server().settings.put("report", "true");
        UploadServer.init(activity);
        SdkTestSupport.waitFor("isReport", () -> SDKDYB.getInstance().isReportLog());
        DYBSDK.exit(activity, null);   // logs "onExit", which sends what is kept
        SdkTestSupport.waitFor("flush", () -> requests().contains("/api/reportLog {"));
        // The trailing newline in "old 1\n" keeps it from matching inside "old 11\n", which only
        // contains "old 1" followed by "1".
        assertTrue(requests(), requests().contains("upload init start") && requests().contains("old 11\n")
                && !requests().contains("old 1\n"));

        for (int i = 1; i <= 11; i++) {
            LogUtil.i("line " + i);
        }
        SdkTestSupport.waitFor("batch", () -> requests().contains("line 1\n"));
        assertTrue(requests().contains("line 2\n"));
    }
}
