/*
 * Routes game calls to SDKDYB and puts guards in front of the account, data and payment calls.
 * Each guarded method first checks for the INIT_SDK record in InterfaceRecordManager. Without it,
 * the method toasts a not-initialised message and stops; with it, the method records its own id
 * where it has one (LOGIN, SWITCH, EXIT, PAY or the submit type) and forwards the call. Login and
 * payment each have a 3-second throttle kept in its own static timestamp. Payment params are
 * always checked by ParamsCheckoutUtils, and user data only in simulate mode, where payment also
 * opens a SimulateDialog instead of the real flow.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.achive.SimulateDialog;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.ShareParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameAntiAddictionCallBack;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameInviteCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GamePariseCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameShareCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.integrate.util.ConstantUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.ParamsCheckoutUtils;

import java.util.HashMap;

/**
 * Static facade over SDKDYB. Most entry points require that initSDK has run first, which is
 * recorded as INIT_SDK in InterfaceRecordManager.
 */
@SuppressWarnings("deprecation")
public class DYBSDK {

    /**
     * Time in ms of the last startPay call that got past the throttle. It starts at 0, so the
     * first call always passes, because currentTimeMillis minus 0 is far above 3000. It is set
     * before the init and parameter checks, so a call those checks reject still blocks payment for
     * the next 3 seconds.
     */
    private static long mLastPayTime = 0;
    /**
     * Same throttle for login. A call within 3000 ms of the last accepted one is only logged, with
     * no toast and no callback. Example: accepted at t=10000, a call at t=12500 gives 2500 < 3000
     * and is dropped, while one at t=13000 goes through.
     */
    private static long mLastLoginTime = 0;

    /**
     * 初始化方法
     */
    public static void initSDK(Activity activity, GameInitCallBack callback) {
        Log.i("DYB_SDK", "init");
        // INIT_SDK is the record every guarded method checks with hasRecord. Skipping this record
        // makes login, pay, exit and the others show the not-initialised toast instead of
        // proceeding.
        InterfaceRecordManager.addRecord(InterfaceRecordManager.INIT_SDK);
        // This overload passes an empty string as the version, where the overload below passes the
        // caller's value.
        SDKDYB.getInstance().initSDK(activity, "", callback);
    }

    /**
     * 初始化方法(游戏版本号)
     */
    public static void initSDK(Activity activity, String sdk_version, GameInitCallBack callback) {
        Log.i("DYB_SDK", "init");
        // The record is added before SDKDYB.initSDK runs, so the other guards pass whatever the
        // init callback later reports.
        InterfaceRecordManager.addRecord(InterfaceRecordManager.INIT_SDK);
        SDKDYB.getInstance().initSDK(activity, sdk_version, callback);
    }

    /**
     * 登录接口
     */
    public static void login(Activity activity, String exinfo, GameLoginCallBack callback) {
        if (System.currentTimeMillis() - mLastLoginTime < 3000) {
            Log.i("DYB_SDK", "logindddd");
        } else {
            // The timestamp is taken before the init check, so a login rejected for missing init
            // still starts the 3-second window.
            mLastLoginTime = System.currentTimeMillis();
            Log.i("DYB_SDK", "login");
            if (!InterfaceRecordManager.hasRecord(InterfaceRecordManager.INIT_SDK)) {
                LogUtil.toast(activity, "SDK尚未初始化！");
            } else {
                // LOGIN is recorded before SDKDYB.login runs, so it marks that a login was
                // requested, not that it succeeded.
                InterfaceRecordManager.addRecord(InterfaceRecordManager.LOGIN);
                SDKDYB.getInstance().login(activity, exinfo, callback);
            }
        }
    }

    /**
     * 切换账号
     */
    public static void switchAccount(Activity activity, GameLoginCallBack callback) {
        Log.i("DYB_SDK", "switch");
        if (!InterfaceRecordManager.hasRecord(InterfaceRecordManager.INIT_SDK)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
        } else {
            // Unlike switchListener, switching the account adds no record; only the init guard
            // applies.
            SDKDYB.getInstance().switchAccount(activity, callback);
        }
    }

    /**
     * 开启切换账号监听器
     */
    public static void switchListener(Activity activity, SDKSwitchCallBack callback) {
        if (!InterfaceRecordManager.hasRecord(InterfaceRecordManager.INIT_SDK)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
        } else {
            // SWITCH marks that the listener was registered, not that an account switch happened.
            InterfaceRecordManager.addRecord(InterfaceRecordManager.SWITCH);
            SDKDYB.getInstance().switchListener(activity, callback);
        }
    }

    /**
     * 设置用户数据
     */
    public static void setData(Activity activity, SubmitExtraDataParams submitExtraDataParams, GameSetDataBack callback) {
        if (!InterfaceRecordManager.hasRecord(InterfaceRecordManager.INIT_SDK)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
        } else {
            // In simulate mode the params must pass checkoutSetData. Outside it no check runs
            // here, and the null test below drops a null object without a toast or callback.
            if (!DYBPyComponent.getInstance().isSimulate() || ParamsCheckoutUtils.checkoutSetData(activity, submitExtraDataParams)) {
                if (null != submitExtraDataParams) {
                    LogUtil.i("setData: " + submitExtraDataParams.toString());
                    SDKDYB.getInstance().setData(activity, submitExtraDataParams, callback);
                    // The submit type itself is stored as a record id, so submit type values share
                    // the same id space as LOGIN, PAY, INIT_SDK, EXIT and SWITCH.
                    InterfaceRecordManager.addRecord(submitExtraDataParams.getSubmitType());
                    // ENTER_GAME is reported through submitExtraData and every other submit type
                    // through uploadUser. Both run after setData has already been forwarded and
                    // the record added.
                    if (submitExtraDataParams.getSubmitType() == ConstantUtil.ENTER_GAME) {
                        SDKDYB.getInstance().submitExtraData(activity, submitExtraDataParams);
                    } else {
                        SDKDYB.getInstance().uploadUser(activity, submitExtraDataParams);
                    }
                }
            }
        }
    }

    /**
     * 退出游戏
     */
    public static void exit(Activity activity, GameExitCallBack callback) {
        if (!InterfaceRecordManager.hasRecord(InterfaceRecordManager.INIT_SDK)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
        } else {
            // EXIT is recorded before SDKDYB.exit runs, whatever its callback later reports.
            InterfaceRecordManager.addRecord(InterfaceRecordManager.EXIT);
            SDKDYB.getInstance().exit(activity, callback);
        }
    }

    /**
     * 登出接口
     */
    public static void logout(Activity activity, GameLogoutCallback callback) {
        Log.i("DYB_SDK", "logout");
        if (!InterfaceRecordManager.hasRecord(InterfaceRecordManager.INIT_SDK)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
        } else {
            // Logout adds no record of its own.
            SDKDYB.getInstance().logout(activity, callback);
        }
    }

    /**
     * 统一调用支付方法
     *
     * @param param    参数
     */
    public static void startPay(Activity activity, PayParams param, GameNewPayCallBack callback) {
        // Unlike login, a throttled payment tells the user, with a Toast shown directly instead of
        // through LogUtil.toast.
        if (System.currentTimeMillis() - mLastPayTime < 3000) {
            Toast.makeText(activity, "请求频繁，请稍后重试~", Toast.LENGTH_SHORT).show();
        } else {
            mLastPayTime = System.currentTimeMillis();
            if (!InterfaceRecordManager.hasRecord(InterfaceRecordManager.INIT_SDK)) {
                LogUtil.toast(activity, "SDK尚未初始化！");
            } else {
                // PAY is recorded only after checkoutPay accepts the params, and both the
                // simulated and the real flow need this check to pass.
                if (ParamsCheckoutUtils.checkoutPay(activity, param)) {
                    InterfaceRecordManager.addRecord(InterfaceRecordManager.PAY);
                    if (DYBPyComponent.getInstance().isSimulate()) {
                        // In simulate mode the params are shown in a dialog that gets the
                        // callback, so the real SDK payment and the isConfined check are both
                        // bypassed.
                        SimulateDialog simulateDialog = new SimulateDialog(activity, SimulateDialog.TYPE_PAY, "支付接口测试", "以下是传入的支付参数：\n\n" + param.toString(), "支付", "取消");
                        simulateDialog.setPayParams(param, callback);
                        simulateDialog.show();
                    } else {
                        // When isConfined is true the payment stops with a toast, and the callback
                        // is not invoked here.
                        if (SDKDYB.getInstance().isConfined()) {
                            LogUtil.toast(activity, "您暂时无法支付");
                        } else {
                            SDKDYB.getInstance().startPay(activity, param, callback);
                        }
                    }
                }
            }

        }
    }

    /**
     * qq空间支付接口
     */
    @Deprecated
    public static void qzonePay(Activity activity, String money, String cpOrderId) {
        // This method and every one below it forward to SDKDYB with no init guard and no record.
        SDKDYB.getInstance().qzonePay(activity, money, cpOrderId);
    }

    /**
     * 扩展接口
     */
    public static void expandablePay(Activity activity, HashMap<String, String> map) {
        SDKDYB.getInstance().expandablePay(activity, map);
    }

    /**
     * 返回是否为qq登录
     *
     * @return 若为qq登录，则返回true；否则返回false
     */
    public static boolean isLoginByQQ() {
        // The answer comes straight from SDKDYB and does not depend on the INIT_SDK or LOGIN
        // records.
        return SDKDYB.getInstance().isLoginByQQ();
    }

    /**
     * 防沉迷接口
     */
    public static void antiAddiction(Activity activity, GameAntiAddictionCallBack callback) {
        SDKDYB.getInstance().antiAddiction(activity, callback);
    }

    /**
     * 设置浮点按钮显示或隐藏
     */
    public static void setFloatVisible(boolean isVisible) {
        SDKDYB.getInstance().setFloatVisible(isVisible);
    }

    /**
     * 分享接口
     */
    public static void share(Activity activity, ShareParams param, GameShareCallBack callback) {
        SDKDYB.getInstance().share(activity, param, callback);

    }

    /**
     * 点赞接口
     */
    public static void parise(Activity activity, PariseParams param, GamePariseCallBack callback) {
        SDKDYB.getInstance().parise(activity, param, callback);
    }

    /**
     * 邀请接口
     */
    public static void invite(Activity activity, InviteParams param, GameInviteCallBack callback) {
        SDKDYB.getInstance().invite(activity, param, callback);
    }

    public static void onCreate(Bundle savedInstanceState) {
        Log.i("DYB_SDK", "dyb_onCreate");
        // Lifecycle relays like this one do not check INIT_SDK, so they reach SDKDYB even before
        // initSDK has been called.
        SDKDYB.getInstance().onCreate(savedInstanceState);
    }

    /**
     * 打开所在商店的中台app
     */
    public static void launchMarket(Activity activity) {
        SDKDYB.getInstance().launchMarket(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("DYB_SDK", "dyb_onActivityResult");
        SDKDYB.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        Log.i("DYB_SDK", "dyb_onBackPressed");
        SDKDYB.getInstance().onBackPressed();
    }

    public static void onPause() {
        Log.i("DYB_SDK", "dyb_onPause");
        SDKDYB.getInstance().onPause();
    }

    public static void onResume() {
        Log.i("DYB_SDK", "dyb_onResume");
        SDKDYB.getInstance().onResume();
    }

    public static void onStart() {
        Log.i("DYB_SDK", "dyb_onStart");
        SDKDYB.getInstance().onStart();
    }

    public static void onRestart() {
        Log.i("DYB_SDK", "dyb_onRestart");
        SDKDYB.getInstance().onRestart();
    }

    public static void onNewIntent(Intent newIntent) {
        Log.i("DYB_SDK", "dyb_onNewIntent");
        SDKDYB.getInstance().onNewIntent(newIntent);
    }

    public static void onStop() {
        Log.i("DYB_SDK", "dyb_onStop");
        SDKDYB.getInstance().onStop();
    }

    public static void onDestroy() {
        Log.i("DYB_SDK", "dyb_onDestroy");
        SDKDYB.getInstance().onDestroy();
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.i("DYB_SDK", "dyb_onSaveInstanceState");
        SDKDYB.getInstance().onSaveInstanceState(outState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Log.i("DYB_SDK", "dyb_onConfigurationChanged");
        SDKDYB.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("DYB_SDK", "dyb_onRequestPermissionsResult_" + requestCode);
        // The requestCode is appended to the log message, so each permission result logs with its
        // own code.
        SDKDYB.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private DYBSDK() {
    }
}
