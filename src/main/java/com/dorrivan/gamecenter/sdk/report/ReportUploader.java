/*
 * Sends SDK event reports to the report server and to an ad feedback server, and builds a signed
 * JSON body for ad payment reports. submitApi signs a sorted parameter map with
 * RequestSigner.sign, POSTs it on an AsyncTask and answers a ReportCallback on the main thread.
 * submitAdReport maps the event type through toMobileAppType, signs a subset of fields with the
 * session's server code and sends them as a GET, only toasting the outcome. buildPaymentAdJson
 * signs a payment the same way but returns the JSON text instead of sending it. Both ad paths stop
 * early when the game uid or server code is missing.
 */
package com.dorrivan.gamecenter.sdk.report;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.net.ApiUrls;
import com.dorrivan.gamecenter.sdk.net.RequestSigner;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.SdkSession;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.util.CommonUtils;
import com.dorrivan.gamecenter.sdk.util.Logger;
import com.dorrivan.gamecenter.sdk.util.ResourceUtils;
import com.dorrivan.gamecenter.sdk.util.StringUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {

    /**
     * 上报数据
     *
     * @param submitData data
     * @param callback   回调
     */
    public static void submitApi(final SubmitDataBean submitData, final ReportCallback callback) {
        Logger.log("---上报API---");
        // TreeMap keeps the keys in sorted order for signing and for the request text built from
        // them.
        TreeMap<String, Object> params = new TreeMap();
        params.put("app_id", SdkSession.getInstance().getToutiaoAppName());
        params.put("time", SdkSession.getInstance().getTimestamp());
        params.put("channel", SdkSession.getInstance().getChannelId());
        params.put("sub_channel", SdkSession.getInstance().getAppId());
        params.put("version", submitData.getSdkVersion());
        params.put("submit_type", submitData.getSubType());
        params.put("app_type", submitData.getAppType());
        params.put("device1", submitData.getDevice1());
        params.put("device2", submitData.getDevice2());
        params.put("device3", submitData.getDevice3());
        params.put("ip", submitData.getIp());
        params.put("network_type", submitData.getNetworkType());
        params.put("os_version", submitData.getOsVersion());
        params.put("resolution", submitData.getResolution());
        params.put("device_type", submitData.getDeviceType());
        params.put("app_package", submitData.getPackageName());
        params.put("app_version", submitData.getAppVersion());
        // Extra fields depend on the submit type: LOGIN and REG add user_id, PAY adds order
        // fields, and ENTER_GAME and CREATE_ROLE add server and role fields. Any other type, such
        // as ACTIVATE, sends only the common fields.
        if (TextUtils.equals(submitData.getSubType(), "LOGIN")
                || TextUtils.equals(submitData.getSubType(), "REG")) {
            params.put("user_id", submitData.getUserId());
        } else if (TextUtils.equals(submitData.getSubType(), "PAY")) {
            params.put("order_id", submitData.getOrderId());
            params.put("game_order_id", submitData.getGameOrderId());
            params.put("order_money", submitData.getOrderMoney());
            params.put("currency", submitData.getCurrency());//货币代码
            params.put("payment_type", submitData.getPaymentType());
            params.put("product_name", submitData.getProductName());
            params.put("user_id", submitData.getUserId());
        } else if (TextUtils.equals(submitData.getSubType(), "ENTER_GAME")
                || TextUtils.equals(submitData.getSubType(), "CREATE_ROLE")) {
            //角色相关
            params.put("user_id", submitData.getUserId());
            params.put("server_id", submitData.getServerId());
            params.put("server_name", submitData.getServerName());
            params.put("role_id", submitData.getRoleId());
            params.put("role_name", submitData.getRoleName());
            params.put("role_level", submitData.getRoleLevel());
            params.put("role_vip", submitData.getRoleVip());
            params.put("role_money", submitData.getRoleMoney());
            params.put("role_party", submitData.getRoleParty());
        }

        // The sign is computed over every field put so far, before the sign key itself is added.
        params.put("sign", RequestSigner.sign(params));

        // An empty base is passed here, while submitAdReport passes a full address to the same
        // helper; the result is posted to ApiUrls.submitUrl as the body.
        String postData = RequestSigner.buildSignedRequest("", params);
        // The task runs the request off the main thread and delivers the parsed result in
        // onPostExecute on the main thread, where callback is invoked.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // objects is the two-element array given to execute: index 0 is the URL and index
                // 1 the body.
                return postRequest((String[]) objects);
            }

            @Override
            protected void onPostExecute(Object resObj) {
                handleResponse((String) resObj);
            }

            /**
             * 请求接口
             */
            protected String postRequest(String... params) {
                return RequestSigner.httpPost(params[0], params[1]);
            }

            /**
             * 解析返回结果
             */
            protected void handleResponse(String response) {
                try {
                    JSONObject jResponse = new JSONObject(response);
                    int state = jResponse.getInt("status");
                    // Status 1 is success and calls onSuccess with an empty string; any other
                    // status passes the server's info text through StringUtils.formatMessage to
                    // onFailure.
                    if (state == 1) {
                        callback.onSuccess("");
                    } else {
                        String mErrMsg = jResponse.getString("info");
                        callback.onFailure(StringUtils.formatMessage(mErrMsg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage());
                }
            }
        }.execute(new String[]{ApiUrls.submitUrl, postData});
    }

    /**
     * 广告后台上报
     *
     * @param submitData
     */
    public static void submitAdReport(SubmitDataBean submitData) {
        Logger.log("---上报广告后台---");
        String gameUid = SdkSession.getInstance().getGameUid();
        String secretKey = SdkSession.getInstance().getServerCode();
        // Both the game uid and the server code are needed, the latter as the signing key; without
        // either, a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(gameUid) || TextUtils.isEmpty(secretKey)) {
            CommonUtils.showToastResId(DybSdkMatrix.getActivty(), ResourceUtils.getStringId("confirm_ad_params"));
            return;
        }

        TreeMap<String, String> params = new TreeMap<>();
        params.put("game_id", gameUid);
        params.put("app_name", submitData.getPackageName());

        // LOGIN becomes MOBILEAPP_LOGIN, for example, while a type with no mapping, such as
        // ENTER_GAME, becomes an empty conv_type.
        String submitType = toMobileAppType(submitData.getSubType());
        params.put("conv_type", submitType);
        params.put("app_type", submitData.getAppType());
        params.put("device1", submitData.getDevice1());
        params.put("device2", submitData.getDevice2());
        params.put("device3", submitData.getDevice3());
        params.put("os_version", submitData.getOsVersion());
        params.put("resolution", submitData.getResolution());
        params.put("manufacturer", submitData.getManufacturer());
        params.put("device_type", submitData.getDeviceType());
        params.put("carrier", submitData.getCarrier());
        params.put("network_type", submitData.getNetworkType());
        params.put("ip", submitData.getIp());
        params.put("time", SdkSession.getInstance().getTimestamp());
        // ver is fixed at 3 in both ad paths.
        params.put("ver", "3");
        if (TextUtils.equals(submitType, "MOBILEAPP_LOGIN")
                || TextUtils.equals(submitType, "MOBILEAPP_REG")) {
            params.put("user_id", submitData.getUserId());
        } else if (TextUtils.equals(submitType, "MOBILEAPP_COST")) {
            Logger.log("submit type = " + submitType + ": not submit");
            return;
        }

        // Only the identity fields, time and, for login or register, user_id are signed;
        // os_version, ip and the other device fields travel unsigned.
        TreeMap<String, String> signParams = new TreeMap<>();
        signParams.put("game_id", params.get("game_id"));
        signParams.put("app_name", params.get("app_name"));
        signParams.put("conv_type", params.get("conv_type"));
        signParams.put("app_type", params.get("app_type"));
        signParams.put("device1", params.get("device1"));
        signParams.put("device2", params.get("device2"));
        signParams.put("device3", params.get("device3"));
        signParams.put("time", params.get("time"));
        if (TextUtils.equals(submitType, "MOBILEAPP_LOGIN")
                || TextUtils.equals(submitType, "MOBILEAPP_REG")) {
            signParams.put("user_id", submitData.getUserId());
        } else if (TextUtils.equals(submitType, "MOBILEAPP_COST")) {
            Logger.log("submit type = " + submitType + ": not submit");
            return;
        }

        // The sign is keyed with the server code, unlike the RequestSigner.sign used in submitApi,
        // and is then added to the sent parameters.
        String sign = RequestSigner.signWithKey(signParams, secretKey);
        params.put("sign", sign);
        // The parameters are sent as a GET to the fixed ad feedback address, so execute passes
        // only the one built URL.
        String postUrl = RequestSigner.buildSignedRequest("https://api.ad.gamecenter.example/game_feedback_v3.php", params);

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return getRequest((String[]) objects);
            }

            @Override
            protected void onPostExecute(Object resObj) {
                handleResponse((String) resObj);
            }

            /**
             * 请求接口
             */
            protected String getRequest(String... params) {
                return RequestSigner.httpGet(params[0]);
            }

            /**
             * 解析返回结果
             */
            protected void handleResponse(String response) {
                try {
                    JSONObject jResponse = new JSONObject(response);
                    // ret 0 is success and shows only a debug toast; any other value shows the
                    // server's msg. There is no callback here, so a parse error is only printed.
                    if (jResponse.getInt("ret") == 0) {
                        Logger.log("submit ad success:" + jResponse.getString("msg"));
                        //提醒用户
                        CommonUtils.showDebugToastResId(DybSdkMatrix.getActivty(), ResourceUtils.getStringId("dyb_submit_ad_success"));
                    } else {
                        //错误返回提醒
                        CommonUtils.showToast(DybSdkMatrix.getActivty(), "submit ad failed:" + jResponse.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(new String[]{postUrl});
    }

    /**
     * 替换成广告类型
     */
    private static String toMobileAppType(String subType) {
        // A type missing from the list returns the empty string; a null subType throws
        // NullPointerException from the string switch.
        String subMType = "";
        switch (subType) {
            case "ACTIVATE": //激活
                subMType = "MOBILEAPP_ACTIVITE";
                break;
            case "LOGIN"://登录
                subMType = "MOBILEAPP_LOGIN";
                break;
            case "REG":
                subMType = "MOBILEAPP_REG";
                break;
            case "PAY":
                subMType = "MOBILEAPP_COST";
                break;
            case "EXIT":
                subMType = "MOBILEAPP_EXIT";
                break;
        }
        return subMType;
    }

    /**
     * 生成广告支付上报数据
     *
     * @param payInfo 支付数据
     */
    public static String buildPaymentAdJson(DybPayInfo payInfo) {
        Logger.log("---上报广告支付---");
        // The device and app fields come from a new SubmitDataBean rather than from caller data,
        // and its payment type doubles as the conv_type value MOBILEAPP_COST.
        SubmitDataBean data = new SubmitDataBean();
        data.setPaymentType("MOBILEAPP_COST");

        String gameUid = SdkSession.getInstance().getGameUid();
        String secretKey = SdkSession.getInstance().getServerCode();
        // Returns an empty string, not JSON, when the game uid or server code is missing, so
        // callers must check for it.
        if (TextUtils.isEmpty(gameUid) || TextUtils.isEmpty(secretKey)) {
            CommonUtils.showToastResId(DybSdkMatrix.getActivty(), ResourceUtils.getStringId("confirm_ad_params"));
            return "";
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("game_id", gameUid);
        params.put("app_name", data.getPackageName());

        params.put("conv_type", data.getPaymentType());
        params.put("app_type", data.getAppType());
        params.put("device1", data.getDevice1());
        params.put("device2", data.getDevice2());
        params.put("device3", data.getDevice3());
        params.put("os_version", data.getOsVersion());
        params.put("resolution", data.getResolution());
        params.put("manufacturer", data.getManufacturer());
        params.put("device_type", data.getDeviceType());
        params.put("carrier", data.getCarrier());
        params.put("network_type", data.getNetworkType());
        params.put("ip", data.getIp());
        params.put("time", SdkSession.getInstance().getTimestamp());
        params.put("user_id", String.valueOf(DybSdkMatrix.mUserInfo.getUserId()));
        params.put("rmb", payInfo.getMoney());
        params.put("currency_type", "RMB");
        params.put("order_number", payInfo.getOrderId());
        params.put("ver", "3");

        // The sign covers the identity fields, time, user_id and the payment fields rmb,
        // currency_type and order_number, keyed with the server code; the device detail fields are
        // left out of it.
        TreeMap<String, String> signParams = new TreeMap<>();
        signParams.put("game_id", gameUid);
        signParams.put("app_name", data.getPackageName());
        signParams.put("conv_type", data.getPaymentType());
        signParams.put("app_type", data.getAppType());
        signParams.put("device1", data.getDevice1());
        signParams.put("device2", data.getDevice2());
        signParams.put("device3", data.getDevice3());
        // time is read back from params so the signed value and the body's value come from the
        // same single timestamp read.
        signParams.put("time", params.get("time"));
        signParams.put("user_id", String.valueOf(DybSdkMatrix.mUserInfo.getUserId()));
        signParams.put("rmb", payInfo.getMoney());
        signParams.put("currency_type", "RMB");
        signParams.put("order_number", payInfo.getOrderId());
        String sign = RequestSigner.signWithKey(signParams, secretKey);
        String postJson = "";
        JSONObject jBody = new JSONObject();
        try {
            jBody.put("game_id", gameUid);
            jBody.put("app_name", data.getPackageName());
            jBody.put("conv_type", data.getPaymentType());
            jBody.put("app_type", data.getAppType());
            jBody.put("device1", data.getDevice1());
            jBody.put("device2", data.getDevice2());
            jBody.put("device3", data.getDevice3());
            jBody.put("os_version", data.getOsVersion());
            jBody.put("resolution", data.getResolution());
            jBody.put("manufacturer", data.getManufacturer());
            jBody.put("device_type", data.getDeviceType());
            jBody.put("carrier", data.getCarrier());
            jBody.put("network_type", data.getNetworkType());
            jBody.put("ip", data.getIp());
            jBody.put("time", params.get("time"));
            jBody.put("user_id", String.valueOf(DybSdkMatrix.mUserInfo.getUserId()));
            jBody.put("rmb", payInfo.getMoney());
            jBody.put("currency_type", "RMB");
            jBody.put("order_number", payInfo.getOrderId());
            jBody.put("ver", "3");
            jBody.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson = jBody.toString();

        return postJson;
    }

}
