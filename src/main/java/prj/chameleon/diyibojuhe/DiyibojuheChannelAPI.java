/*
 * Connects the generic SingleSDK channel hooks to the DYBSDK channel SDK. Each hook calls super
 * first, then the matching DYBSDK call, and turns its callbacks into numeric result codes on the
 * IDispatcherCb: 0 for success, 4 for init or login failure, 11 for payment failure, 12 for a
 * cancelled payment, 22 for logout and 25 for exit. A purchase is a two-step chain: a signed HTTP
 * request first fetches a product id from the backend, and only its reply starts DYBSDK.startPay.
 * Role details cached by uploadUserData are read again by buy. If buy runs before any upload, the
 * payment goes out with null server and party names and zero levels and balance.
 */
package prj.chameleon.diyibojuhe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import asynchttp.JsonHttpResponseHandler;
import asynchttp.RequestParams;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.util.ConstantUtil;
import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.PostParamUtil;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.ijunhai.sdk.common.util.Security;
import com.ijunhai.sdk.common.util.TimeUtil;
import com.ijunhai.sdk.common.util.UrlInfo;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.AsyncHttpClientInstance;
import prj.chameleon.util.JsonMaker;

public class DiyibojuheChannelAPI extends SingleSDK {

    /**
     * Built once, when the class is initialized. The stack-trace method name at its end is fixed
     * at that moment, and each log line appends a second one from its own call site.
     */
    public static final String TAG = "Diyibojuhe : " + Thread.currentThread().getStackTrace()[2].getMethodName();
    /**
     * These five role fields are written only by uploadUserData and read only by buy, so a
     * purchase carries whatever the most recent upload stored.
     */
    private String serverName;
    private String partyName;
    private int vipLevel;
    private int balance;
    private int roleLevel;

    @Override
    public void initCfg() {
        super.initCfg();
        // optString yields an empty string when RATE is absent. That string is what buy later
        // passes as the exchange rate.
        JSONObject json = getConfigJson();
        config.rate = json.optString("RATE");
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // DYBSDK receives a new empty Bundle, not any saved state of the activity.
        DYBSDK.onCreate(new Bundle());
    }

    @Override
    public void init(final Activity activity, boolean isLandscape,
                     final IDispatcherCb cb) {
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());

        DYBSDK.initSDK(activity, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                // Result code 0 reports a successful init; 4 reports a failed one. The same two
                // codes are used by login.
                cb.onFinished(0, null);
            }

            @Override
            public void initFail() {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                cb.onFinished(4, null);
            }
        });

        // An account switch inside the channel SDK is reported to the game as a logout through
        // accountActionListener. It never goes to the init callback.
        DYBSDK.switchListener(activity, new SDKSwitchCallBack() {
            @Override
            public void doSwitch() {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                accountActionListener.onAccountLogout();
            }
        });
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb cb,
                      final IAccountActionListener listener) {
        super.login(activity, cb, listener);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());

        // An empty string is the second argument to DYBSDK.login.
        DYBSDK.login(activity, "", new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                UserInfo userInfo = new UserInfo();
                userInfo.uid = loginResult.getUserId();
                // The channel login result supplies no display name here, so the fixed text "name"
                // is sent as the user name.
                userInfo.name = "name";
                userInfo.sessionID = loginResult.getToken();

                // Only the channel user id and token are passed on. The false flag and empty last
                // argument are the same for every login.
                JSONObject jo = JsonMaker.makeLoginResponse(userInfo.uid,
                        userInfo.name, userInfo.sessionID, mChannelId, false, "");

                cb.onFinished(0, jo);

                Log.d("userInfo : " + userInfo);
            }

            @Override
            public void loginFail() {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                cb.onFinished(4, null);
            }
        });
    }

    @Override
    public void buy(final Activity activity, PayParam jhPayParam,
                    final IDispatcherCb cb) {
        super.buy(activity, jhPayParam, cb);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());


        final String orderId = jhPayParam.getOrderId();
        final String roleId = jhPayParam.getRoleId();
        final String roleName = jhPayParam.getRoleName();
        final String serverId = jhPayParam.getServerId();
        final String productName = jhPayParam.getProductName();
        final String payInfo = jhPayParam.getPayInfo();
        final int productCount = jhPayParam.getProductCount();
        final int realPayMoney = jhPayParam.getRealPayMoney();

        // The dialog is indeterminate and cannot be cancelled by the user. Both HTTP handlers
        // dismiss it before reporting any result, so it stays up until the backend answers or the
        // request fails.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "请稍候……", true, false);
        final String time = String.valueOf(TimeUtil.unixTime());
        // Key=value pairs are joined with & in a fixed alphabetical key order and then hashed with
        // MD5. pay_sign is included only inside this hash and is never sent as a parameter. The
        // same time string goes into both the hash and the request, so the two must stay
        // identical.
        String sign = "channel_id=" + mChannelId + "&game_channel_id=" + mGameChannelId + "&game_id=" + SdkInfo.getInstance().getGameId() + "&order_sn=" + jhPayParam.getOrderId() + "&pay_sign=" + SdkInfo.getInstance().getPaySign() + "&time=" + time;
        sign = Security.generateMD5String(sign);
        // only the digest is logged, the plain text contains the pay secret
        Log.e(sign);
        // Money and product name travel as a JSON map, URL-encoded by PostParamUtil, in the
        // extra_info parameter.
        HashMap<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("real_pay_money", jhPayParam.getRealPayMoney());
        extraInfo.put("product_name", jhPayParam.getProductName());
        RequestParams params = new RequestParams();
        params.put("game_id", SdkInfo.getInstance().getGameId());
        params.put("channel_id", mChannelId);
        params.put("game_channel_id", mGameChannelId);
        params.put("order_sn", jhPayParam.getOrderId());
        params.put("time", time);
        params.put("extra_info", PostParamUtil.mapJsonURLEncodeString(extraInfo));
        params.put("sign", sign);
        Log.d("params:\n" + params);
        AsyncHttpClientInstance.post(UrlInfo.getExtraInfoUrl(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    // Any ret other than 1 ends the purchase with code 11. If the reply has no ret
                    // key, getInt throws a JSONException, and the catch below also ends it with
                    // code 11.
                    if (response.getInt("ret") != 1) {
                        Log.e("getExtraInfo fail. response json=" + response);
                        cb.onFinished(11, null);
                    } else {
                        Log.e("getExtraInfo success. response json=" + response);
                        // good_id from the server reply becomes the product id for the payment.
                        // Without a "content" object or a "good_id" key, a JSONException is
                        // thrown, and the catch below ends the purchase with code 11.
                        String goodId = response.getJSONObject("content").getString("good_id");
                        // The request fields come from the PayParam captured before the HTTP call.
                        // Server name, role level, balance, VIP level and party come from the
                        // fields cached by uploadUserData.
                        final PayParams payParams = new PayParams();
                        payParams.setOrderId(orderId);
                        payParams.setServerId(serverId);
                        payParams.setServerName(serverName);
                        payParams.setRoleId(roleId);
                        payParams.setRoleLevel(String.valueOf(roleLevel));
                        payParams.setRoleName(roleName);
                        payParams.setExchangeRate(config.rate);
                        payParams.setRoleBalance(String.valueOf(balance));
                        payParams.setRoleVIPLevel(String.valueOf(vipLevel));
                        payParams.setRoleParty(partyName);
                        // Integer division drops the remainder. For example, a realPayMoney of
                        // 1999 gives "19", and 50 gives "0".
                        payParams.setMoney(String.valueOf(realPayMoney / 100));
                        payParams.setProductId(goodId);
                        payParams.setProductName(productName);
                        payParams.setCoinType("RMB");
                        payParams.setProductDesc(payInfo);
                        payParams.setCount(productCount);
                        // The order id is sent twice: once as the order id and again as the extra
                        // info that goes with the payment.
                        payParams.setrExInfo(orderId);
                        DYBSDK.startPay(activity, payParams, new GameNewPayCallBack() {
                            @Override
                            public void payTransactionId(String transactionId) {
                                // The transaction id is only logged. It is not reported to the
                                // dispatcher callback.
                                Log.d("payTransactionId : " + transactionId);
                            }

                            @Override
                            public void paySuccess() {
                                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                                // Payment outcomes map to 0 for success, 11 for failure and 12 for
                                // cancellation. These are the only codes buy reports besides the
                                // 11 from the backend step.
                                cb.onFinished(0, null);
                            }

                            @Override
                            public void payFail() {
                                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                                cb.onFinished(11, null);
                            }

                            @Override
                            public void payCancel() {
                                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                                cb.onFinished(12, null);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cb.onFinished(11, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                // A failed or non-JSON HTTP reply ends the purchase with code 11, the same code as
                // a rejected ret.
                Log.e("getExtraInfo fail. response String=" + responseString + "\nthrowable=" + throwable.getMessage());
                cb.onFinished(11, null);
            }
        });
    }


    @Override
    public void uploadUserData(Activity activity, UserUploadParam jhUserParam) {
        super.uploadUserData(activity, jhUserParam);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());


        int actionType = jhUserParam.getActionType();
        String serverId = jhUserParam.getServerId();
        // Server name, role level, party, VIP level and balance are stored in fields, not locals,
        // so that a later buy can copy them into its payment request.
        serverName = jhUserParam.getServerName();
        String roleId = jhUserParam.getRoleId();
        String roleName = jhUserParam.getRoleName();
        roleLevel = jhUserParam.getRoleLevel();
        partyName = jhUserParam.getPartyName();
        vipLevel = jhUserParam.getVipLevel();
        balance = jhUserParam.getBalance();
        long roleCreateTime = jhUserParam.getRoleCreateTime();
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.setRoleLevel(String.valueOf(roleLevel));
        params.setRoleId(roleId);
        params.setRoleName(roleName);
        params.setRoleVIPLevel(String.valueOf(vipLevel));
        params.setRoleBalance(String.valueOf(balance));
        params.setServerName(serverName);
        params.setServerId(serverId);
        params.setSociety(partyName);
        // The channel's extra info field carries the role creation time, converted to text.
        params.setrExInfo(String.valueOf(roleCreateTime));

        // actionType 1, 2 and 3 map to enter game, create role and level up. Any other value
        // leaves submitType at 0.
        int submitType = 0;
        switch (actionType) {
            case 1:
                submitType = ConstantUtil.ENTER_GAME;
                break;
            case 2:
                submitType = ConstantUtil.CREATE_ROLE;
                break;
            case 3:
                submitType = ConstantUtil.LEVEL_UP;
                break;
        }
        params.setSubmitType(submitType);
        // The success and failure of the upload are only logged. Nothing is reported back to the
        // caller.
        DYBSDK.setData(activity, params, new GameSetDataBack() {
            @Override
            public void setDataSuccess() {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
            }

            @Override
            public void setDataFail() {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
            }
        });
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb cb) {
        super.exit(activity, cb);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());

        // Both outcomes report code 25. The content value tells them apart: 32 means the player
        // exited, and 33 means the player chose to continue.
        DYBSDK.exit(activity, new GameExitCallBack() {
            @Override
            public void didExit() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("msg", "退出游戏");
                    json.put("content", 32);
                    json.put("extra", "");
                    cb.onFinished(25, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancelExit() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("msg", "继续游戏");
                    json.put("content", 33);
                    json.put("extra", "");
                    cb.onFinished(25, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void logout(Activity activity, final IDispatcherCb cb) {
        super.logout(activity, cb);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());

        // Code 22 is sent only when DYBSDK calls onLogout. The code here has no failure path, so
        // the caller gets no result if that callback never comes.
        DYBSDK.logout(activity, new GameLogoutCallback() {
            @Override
            public void onLogout() {
                Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
                cb.onFinished(22, null);
            }
        });

    }

    @Override
    public void onStart(Activity activity) {
        // Each lifecycle hook runs the base SingleSDK handling first, then forwards the event to
        // DYBSDK without any arguments.
        super.onStart(activity);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        DYBSDK.onStart();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        DYBSDK.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        DYBSDK.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        DYBSDK.onStop();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        DYBSDK.onRestart();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        DYBSDK.onDestroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The intent is passed on unchanged so DYBSDK can handle it.
        DYBSDK.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The request and result codes and the data intent are forwarded as received. The activity
        // argument is not passed to DYBSDK.
        DYBSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Permission results are handed to DYBSDK unchanged, after the base class has seen them.
        DYBSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
