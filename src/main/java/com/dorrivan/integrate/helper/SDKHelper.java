/*
 * Static dispatch point that turns SDK events into calls on the game's registered callbacks; each
 * callback is looked up on the SDKDYB singleton and skipped when not set. Some events do extra
 * work besides the callback. Login stores the result and reports to analytics and the upload
 * server. Init starts analytics and marks the SDK initialised. Payment success and role data are
 * uploaded, and logout clears the stored result. Cancel events for login and init reach the game
 * as failures.
 */
package com.dorrivan.integrate.helper;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.umeng.UmengSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class SDKHelper {

    /**
     * 账号进行切换的回调
     */
    public static void doSwitch() {
        if (null != SDKDYB.getInstance().getSDKSwitchCallBack()) {
            SDKDYB.getInstance().getSDKSwitchCallBack().doSwitch();
        }
    }

    /**
     * 登录成功状态
     *
     * @param result 登录成功的一些回调信息
     */
    public static void loginSuccess(LoginResult result) {
        // The game hears of the login before the result is stored, so inside loginSuccess
        // getLoginResult still returns the earlier value.
        if (null != SDKDYB.getInstance().getLoginCallBack()) {
            SDKDYB.getInstance().getLoginCallBack().loginSuccess(result);
        }
        // result must be non-null; its user id goes to analytics even when no login callback is
        // set.
        UmengSdk.getInstance().onProfileSignIn(result.getUserId());
        SDKDYB.getInstance().setLoginResult(result);
        // This stored result is what PyManager later reads for the user id and sub channel.
        UploadServer.login(SDKDYB.getInstance().getContext(), result);
    }

    public static void loginFail() {
        // Nothing stored changes on failure; only the game is told.
        if (null != SDKDYB.getInstance().getLoginCallBack()) {
            SDKDYB.getInstance().getLoginCallBack().loginFail();
        }
    }

    /**
     * 登录取消
     */
    public static void loginCancel() {
        // A cancelled login reaches the game as loginFail; the interface has no cancel method.
        if (null != SDKDYB.getInstance().getLoginCallBack()) {
            SDKDYB.getInstance().getLoginCallBack().loginFail();
        }
    }

    /**
     * 退出登录账号
     */
    public static void onLogout() {
        // The whole logout, including clearing the stored login result, runs only if a logout
        // callback is registered; without one the result stays set.
        if (null != SDKDYB.getInstance().getLogoutCallBack()) {
            SDKDYB.getInstance().setLoginResult(null);
            SDKDYB.getInstance().getLogoutCallBack().onLogout();
            SDKDYB.getInstance().removeLogoutCallBack();
        }
    }

    /**
     * @param param 支付的相关信息
     */
    public static void paySuccess(PayParams param) {
        if (null != SDKDYB.getInstance().getPayCallBack()) {
            SDKDYB.getInstance().getPayCallBack().paySuccess();
        }
        // The upload happens only when pay details are given; the game callback fires either way.
        if (param != null) {
            UploadServer.py(SDKDYB.getInstance().getContext(), param);
        }
    }

    /**
     * 支付失败回调
     */
    public static void payFail() {
        if (null != SDKDYB.getInstance().getPayCallBack()) {
            SDKDYB.getInstance().getPayCallBack().payFail();
        }
    }

    /**
     * 支付取消
     */
    public static void payCancel() {
        if (null != SDKDYB.getInstance().getPayCallBack()) {
            SDKDYB.getInstance().getPayCallBack().payCancel();
        }
    }

    /**
     * 游戏初始化成功回调 / SDK初始化的时候需要做一些必要的统计工作
     */
    public static void initSuccess() {
        // The game hears of success before analytics and the upload server are initialised and
        // before the inited flag is set.
        if (null != SDKDYB.getInstance().getInitCallBack()) {
            SDKDYB.getInstance().getInitCallBack().initSuccess();
        }

        UmengSdk.getInstance().init(SDKDYB.getInstance().getContext());
        UMGameAgent.setScenarioType(SDKDYB.getInstance().getContext(), MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.init(SDKDYB.getInstance().getContext());

        UploadServer.init(SDKDYB.getInstance().getContext());

        // Set last, so the flag is true only after all setup above finished without throwing.
        SDKDYB.getInstance().setInited(true);
    }

    /**
     * 初始化失败
     */
    public static void initFail() {
        if (null != SDKDYB.getInstance().getInitCallBack()) {
            SDKDYB.getInstance().getInitCallBack().initFail();
        }
        // Failure and cancel both leave the SDK marked as not initialised.
        SDKDYB.getInstance().setInited(false);
    }

    /**
     * 初始化取消
     */
    public static void initCancel() {
        // Cancel is reported as initFail, the same as a real failure.
        if (null != SDKDYB.getInstance().getInitCallBack()) {
            SDKDYB.getInstance().getInitCallBack().initFail();
        }
        SDKDYB.getInstance().setInited(false);
    }

    /**
     * 数据上传返回函数
     */
    public static void submitDataSuccess(SubmitExtraDataParams params) {
        if (null != SDKDYB.getInstance().getSubmitDataCallBack()) {
            SDKDYB.getInstance().getSubmitDataCallBack().submitDataSuccess();
        }
        // roleLevel must be a decimal integer string; a non-number throws NumberFormatException
        // after the game callback and before the enterGame upload.
        UmengSdk.getInstance().setPlayerLevel(Integer.parseInt(params.getRoleLevel()));

        UploadServer.enterGame(SDKDYB.getInstance().getContext(), params);
    }

    /**
     * 数据上传失败函数
     */
    public static void submitDataFail() {
        if (null != SDKDYB.getInstance().getSubmitDataCallBack()) {
            SDKDYB.getInstance().getSubmitDataCallBack().submitDataFail();
        }
    }

    /**
     * 数据上传取消回调函数
     */
    public static void submitDataCancel() {
        if (null != SDKDYB.getInstance().getSubmitDataCallBack()) {
            SDKDYB.getInstance().getSubmitDataCallBack().submitDataCancel();
        }
    }

    /**
     * @param param 数据上传参数信息
     */
    public static void setDataSuccess(SubmitExtraDataParams param) {
        if (null != SDKDYB.getInstance().getSetDataCallBack()) {
            SDKDYB.getInstance().getSetDataCallBack().setDataSuccess();
        }

        // The upload runs whether or not a set-data callback is registered.
        UploadServer.uploadUser(SDKDYB.getInstance().getContext(), param);
    }

    /**
     * @param param 数据上传参数信息
     */
    public static void setDatFail(SubmitExtraDataParams param) {
        if (null != SDKDYB.getInstance().getSetDataCallBack()) {
            SDKDYB.getInstance().getSetDataCallBack().setDataFail();
        }
    }

    /**
     * 防沉迷认证回调接口
     */
    public static void doAntiAddiction() {
        if (null != SDKDYB.getInstance().getAntiAddictionCallBack()) {
            SDKDYB.getInstance().getAntiAddictionCallBack().doAntiAddiction();
        }
    }

    /**
     * 验证通过回调
     */
    public static void onVerifiedSucc() {
        if (null != SDKDYB.getInstance().getAntiAddictionCallBack()) {
            SDKDYB.getInstance().getAntiAddictionCallBack().onVerifiedSucc();
        }
    }

    /**
     * 验证失败回调
     */
    public static void onFailAndExit() {
        if (null != SDKDYB.getInstance().getAntiAddictionCallBack()) {
            SDKDYB.getInstance().getAntiAddictionCallBack().onFail();
        }
    }

    /**
     * 退出状态返回回调函数
     */
    public static void exitSuccess() {
        // Analytics sign-off happens before, and regardless of, the exit callback.
        UmengSdk.getInstance().onProfileSignOff();

        if (null != SDKDYB.getInstance().getExitCallBack()) {
            SDKDYB.getInstance().getExitCallBack().didExit();
        }
    }

    /**
     * 退出状态取消回调函数
     */
    public static void exitFail() {
        // A failed exit means the exit was cancelled, so the game gets cancelExit.
        if (null != SDKDYB.getInstance().getExitCallBack()) {
            SDKDYB.getInstance().getExitCallBack().cancelExit();
        }
    }

    public static void shareSuccess() {
        if (null != SDKDYB.getInstance().getShareCallBack()) {
            SDKDYB.getInstance().getShareCallBack().shareSuccess();
        }
    }

    public static void shareFail() {
        if (null != SDKDYB.getInstance().getShareCallBack()) {
            SDKDYB.getInstance().getShareCallBack().shareFail();
        }
    }

    public static void shareCancel() {
        if (null != SDKDYB.getInstance().getShareCallBack()) {
            SDKDYB.getInstance().getShareCallBack().shareCancel();
        }
    }

    public static void likeSuccess() {
        // Like events are delivered to the parise callback.
        if (null != SDKDYB.getInstance().getPariseCallBack()) {
            SDKDYB.getInstance().getPariseCallBack().pariseSuccess();
        }
    }

    public static void likeFail() {
        if (null != SDKDYB.getInstance().getPariseCallBack()) {
            SDKDYB.getInstance().getPariseCallBack().pariseFail();
        }
    }

    public static void likeCancel() {
        if (null != SDKDYB.getInstance().getPariseCallBack()) {
            SDKDYB.getInstance().getPariseCallBack().pariseCancel();
        }
    }

    public static void inviteSuccess() {
        if (null != SDKDYB.getInstance().getInviteCallBack()) {
            SDKDYB.getInstance().getInviteCallBack().inviteSuccess();
        }
    }

    public static void inviteFail() {
        if (null != SDKDYB.getInstance().getInviteCallBack()) {
            SDKDYB.getInstance().getInviteCallBack().inviteFail();
        }
    }

    public static void inviteCancel() {
        if (null != SDKDYB.getInstance().getInviteCallBack()) {
            SDKDYB.getInstance().getInviteCallBack().inviteCancel();
        }
    }
}
