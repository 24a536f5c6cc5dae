package com.dorrivan.integrate;

import static com.dorrivan.integrate.SimulateSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PermissionInfo;
import android.telephony.TelephonyManager;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.ParamsCheckoutUtils;
import com.dorrivan.integrate.util.PermissionUtils;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Set data, logout and permission results through the DYBSDK facade in simulate mode. */
@RunWith(RobolectricTestRunner.class)
public class DYBSDKAccountTest {

    /**
     * A login result with only the user id set; DYBSDKPayTest reuses it as its logged-in user.
     */
    static LoginResult user() {
        LoginResult r = new LoginResult();
        r.setUserId("100001");
        return r;
    }

    @Test
    public void setDataShowsEachTypeRecordsItAndUploadsIt() throws Exception {
        MainActivity activity = startDemo();
        SDKHelper.loginSuccess(user());
        Map<String, String> settings = SdkTestSupport.server().settings;
        // The test later waits for SDKDYB's confined and report-log flags to turn true, so these
        // server settings must reach the SDK through the server's answers.
        settings.put("confine", "true");
        settings.put("report", "true");
        StringBuilder heard = new StringBuilder();
        GameSetDataBack callback = new GameSetDataBack() {
            public void setDataSuccess() { heard.append("ok "); }
            public void setDataFail() { heard.append("fail "); }
        };
        // Indexed by submit type: slot 0 is unused and slot 3 is empty because type 3 answers with
        // a toast, not a dialog.
        String[] titles = {"", "提交信息接口测试(进入游戏)", "提交信息接口测试(创建角色)", "", "提交信息接口测试(退出游戏)"};
        for (int type = 1; type <= 4; type++) {
            SubmitExtraDataParams p = role(type);
            DYBSDK.setData(activity, p, callback);
            // Each setData call leaves a record for its own type before the call returns.
            assertTrue(InterfaceRecordManager.hasRecord(type));
            if (type == 3) {
                assertEquals("角色升级提交数据：\n" + p, ShadowToast.getTextOfLatestToast());
            } else {
                // The dialog starts with the type's title, two fixed lines and the params'
                // toString; pressing its button lets the next type's dialog be the one read.
                assertTrue(text(dialog()).startsWith(titles[type] + "\n以下是提交的信息：\n\n" + p));
                clickText(dialog(), "知道了");
            }
        }
        SdkTestSupport.waitFor("flags", () -> SDKDYB.getInstance().isConfined() && SDKDYB.getInstance().isReportLog());
        // the login upload's answer may reach the callback too, so the uploads are counted as well
        SdkTestSupport.waitFor("4 answers", () -> heard.toString().contains("ok ok ok ok")
                && requests().split("/api/submitGameUserInfo \\{").length - 1 == 3);
        assertFalse(heard.toString().contains("fail"));
        assertEquals(1, requests().split("/api/submitEntergame \\{").length - 1);
        assertEquals(3, requests().split("/api/submitGameUserInfo \\{").length - 1);
        // A 500 code from the server makes the next upload's answer reach setDataFail.
        settings.put("upload-code", "500");
        DYBSDK.setData(activity, role(3), callback);
        SdkTestSupport.waitFor("the refused answer", () -> heard.toString().contains("fail "));
    }

    /**
     * Every field is filled, and rExInfo is a numeric timestamp, which the checker demands.
     */
    private static SubmitExtraDataParams role(int type) {
        SubmitExtraDataParams p = new SubmitExtraDataParams();
        p.setSubmitType(type); p.setServerId("1002"); p.setServerName("天涯过客"); p.setRoleId("lyss"); p.setRoleName("ss");
        p.setRoleLevel("99"); p.setRoleVIPLevel("3"); p.setRoleBalance("100"); p.setSociety("蓝"); p.setrExInfo("1577808000");
        return p;
    }

    @Test
    public void setDataCheckTakesTheFieldsInOrder() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "bind_zone");   // the demo leaves the server id empty
        assertEquals("dyb_setData error: 服务器ID不能为空！", ShadowToast.getTextOfLatestToast());
        // A null params object is refused with its own message before any field is read.
        assertFalse(ParamsCheckoutUtils.checkoutSetData(activity, null));
        assertEquals("dyb_setData error: 提交信息参数错误！", ShadowToast.getTextOfLatestToast());
        SubmitExtraDataParams p = new SubmitExtraDataParams();
        // Type 5 fails the very first check, so the walk starts at the type message.
        p.setSubmitType(5);
        // Messages and fixes line up by position: setting type 4 clears the type error and exposes
        // the server-id one, and so on. "2020-01-01" passes the empty check but fails the
        // timestamp check until a number is set.
        checksInOrder(() -> ParamsCheckoutUtils.checkoutSetData(activity, p), "dyb_setData error: ",
                new String[]{"上传数据类型错误，请查看文档！", "服务器ID不能为空！", "服务器名称不能为空！", "角色ID不能为空！",
                        "角色名不能为空！", "角色等级不能为空！", "角色VIP等级不能为空！", "角色游戏币余额不能为空！", "角色阵营不能为空！",
                        "角色创建时间不能为空！", "角色创建时间请输入时间戳！"},
                () -> p.setSubmitType(4), () -> p.setServerId("1"), () -> p.setServerName("s"), () -> p.setRoleId("r"),
                () -> p.setRoleName("n"), () -> p.setRoleLevel("1"), () -> p.setRoleVIPLevel("0"), () -> p.setRoleBalance("0"),
                () -> p.setSociety("x"), () -> p.setrExInfo("2020-01-01"), () -> p.setrExInfo("1577808000"));
    }

    @Test
    public void logoutCallsBackOnceAndClearsTheLogin() throws Exception {
        MainActivity activity = startDemo();
        // Sets the login directly, skipping the login flow.
        SDKDYB.getInstance().setLoginResult(user());
        int[] calls = {0};
        DYBSDK.logout(activity, () -> calls[0]++);
        // Plays the logout event; the callback given to logout must run exactly once, and both the
        // login and the stored callback are then null.
        SDKHelper.onLogout();
        assertEquals(1, calls[0]);
        assertNull(SDKDYB.getInstance().getLoginResult());
        assertNull(SDKDYB.getInstance().getLogoutCallBack());
    }

    @Test
    public void permissionResultsWaitForTheActivityListenerAndReadTheDeviceId() throws Exception {
        MainActivity activity = startDemo();
        // Clears the kept id so the permission result has to read it again.
        DeviceUtil.setDiviceId(null);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        // Result 0 is PERMISSION_GRANTED; request code 88 is expected to reach the listener
        // registered later.
        DYBSDK.onRequestPermissionsResult(88, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        // Changing the id after the result shows the id was read and kept when the result arrived,
        // not on the later getDeviceId call.
        shadowOf(tm).setDeviceId("860000000000002");
        assertEquals("the granted result read and kept the id", "860000000000001", DeviceUtil.getDeviceId(activity));

        StringBuilder heard = new StringBuilder();
        ActivityListenerAdapter listener = new ActivityListenerAdapter() {
            public void onRequestPermissionsResult(int code, String[] permissions, int[] results) { heard.append(code).append(' '); }
            public void onPause() { heard.append("pause"); }
        };
        SDKDYB.getInstance().setActivityCallback(listener);
        // Registered twice, yet heard holds "88 " once and "pause" once: the earlier result still
        // reaches the listener, and the second registration adds no second delivery.
        SDKDYB.getInstance().setActivityCallback(listener);
        DYBSDK.onPause();
        assertEquals("88 pause", heard.toString());
    }

    @Test
    public void allPermissionsAreAskedOnceEachPassingOverThoseNoAppIsGranted() {
        // A plain Activity, so the demo's own requests don't mix in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] granted = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};
        shadowOf(activity.getApplication()).grantPermissions(granted);
        // The device's permission table: these and the camera and audio are runtime permissions, the others not.
        for (String name : PermissionUtils.PERMISSIONS) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            boolean runtime = Arrays.asList(granted).contains(name) || name.equals(Manifest.permission.CAMERA)
                    || name.equals(Manifest.permission.RECORD_AUDIO);
            info.protectionLevel = runtime ? PermissionInfo.PROTECTION_DANGEROUS : PermissionInfo.PROTECTION_SIGNATURE;
            shadowOf(activity.getPackageManager()).addPermissionInfo(info);
        }
        PermissionUtils.checkAllPermissionAndRequest(activity, 7);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, asked.requestCode);
        // Only the camera is asked for; the granted names are passed over.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // One request in all: no second activity was started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
