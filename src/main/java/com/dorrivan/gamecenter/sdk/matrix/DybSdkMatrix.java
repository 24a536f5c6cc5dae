/*
 * Static state links the steps: init stores the activity and loads settings, login fills
 * mUserInfo, and every report built afterwards reads both. Server calls go through request, which
 * adds app_id, time and sign, posts on an AsyncTask and sorts answers by status. Reports go
 * through report, which hands each one to two uploaders. With no stored account name, login first
 * registers a guest; a successful pay answer leads to a PAY report and a Toutiao pay event.
 */
package com.dorrivan.gamecenter.sdk.matrix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.bean.AccountInfo;
import com.dorrivan.gamecenter.sdk.bean.SdkSession;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkExitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.net.ApiUrls;
import com.dorrivan.gamecenter.sdk.net.RequestSigner;
import com.dorrivan.gamecenter.sdk.report.ReportCallback;
import com.dorrivan.gamecenter.sdk.report.ReportUploader;
import com.dorrivan.gamecenter.sdk.util.AccountStore;
import com.dorrivan.gamecenter.sdk.util.Logger;
import com.dorrivan.gamecenter.sdk.util.StringUtils;
import com.dorrivan.gamecenter.sdk.util.ToutiaoHelper;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gamecenter SDK's entry: init, the account login, role reports, pay and exit, each answered
 * through its listener on the main thread.
 */
public class DybSdkMatrix {

    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;
    /** The logged-in account, with the server's user id and token. */
    public static AccountInfo mUserInfo;

    /**
     * Shared by the REG, LOGIN and PAY reports, whose outcome no caller waits on; it only logs.
     */
    private static final ReportCallback LOG_RESULT = new ReportCallback() {
        @Override
        public void onSuccess(Object response) {
            Logger.log("report success");
        }

        @Override
        public void onFailure(Object errorMsg) {
            Logger.log("report failed: " + errorMsg);
        }
    };

    /**
     * Null until init runs; every new SubmitDataBean reads it, so init must come before any report
     * is built.
     */
    public static Activity getActivty() {
        return mActivity;
    }

    /**
     * The activity is stored first because the ACTIVATE report's SubmitDataBean reads it, and
     * settings load before anything reads the base URL or keys. The listener hears only the
     * ACTIVATE report's outcome, so a failed report means a failed init.
     */
    public static void init(Activity activity, final DybInitListener listener) {
        mActivity = activity;
        SdkSession.getInstance().init(activity);
        AccountStore.init(activity);
        ToutiaoHelper.submitAppInfo(activity);
        report(newReport("ACTIVATE"), new ReportCallback() {
            @Override
            public void onSuccess(Object response) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.onFailed(String.valueOf(errorMsg));
            }
        });
    }

    /**
     * Logs in with the account marked as logging in, or registers a guest account when there is
     * none.
     */
    public static void executeLogin(final DybSdkLoginListener listener) {
        AccountInfo account = AccountStore.getLoginAccount();
        // Any non-empty stored name skips registration, and that login passes isFirstLogin false.
        if (!TextUtils.isEmpty(account.getName())) {
            login(account, false, listener);
            return;
        }
        // The guest call has no params of its own; request still adds app_id, time and sign.
        request(ApiUrls.guestUrl, new TreeMap<String, Object>(), new ReportCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject data = (JSONObject) response;
                AccountInfo guest = new AccountInfo();
                guest.setName(data.optString("name"));
                guest.setPassword(data.optString("pwd"));
                AccountStore.saveAccount(guest);
                SubmitDataBean reg = newReport("REG");
                // mUserInfo may still be null here, so the user id is taken from the guest answer
                // rather than left to newReport.
                reg.setUserId(data.optString("user_id"));
                report(reg, LOG_RESULT);
                ToutiaoHelper.submitRegister(true);
                login(guest, true, listener);
            }

            @Override
            public void onFailure(Object errorMsg) {
                ToutiaoHelper.submitRegister(false);
                listener.onFailed(String.valueOf(errorMsg));
            }
        });
    }

    private static void login(final AccountInfo account, final boolean isFirstLogin, final DybSdkLoginListener listener) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("name", account.getName());
        params.put("pwd", account.getPassword());
        request(ApiUrls.loginUrl, params, new ReportCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject data = (JSONObject) response;
                // optLong gives 0 and optString gives "" when the answer lacks these keys, so a
                // success can carry a zero id.
                account.setUserId(data.optLong("user_id"));
                account.setToken(data.optString("token"));
                // Set before newReport so the LOGIN report carries this user's id.
                mUserInfo = account;
                report(newReport("LOGIN"), LOG_RESULT);
                listener.onSuccess(account.getUserId(), account.getToken(), isFirstLogin);
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.onFailed(String.valueOf(errorMsg));
            }
        });
    }

    /**
     * The role's submitType becomes the report's subType. Unlike report, this goes only to
     * ReportUploader.submitApi, with no ad report, and the listener hears that call's outcome.
     */
    public static void submitData(DybRoleBean role, final DybSubmitRoleListener listener) {
        SubmitDataBean data = newReport(role.getSubmitType());
        data.setServerId(role.getServerId());
        data.setServerName(role.getServerName());
        data.setRoleId(role.getRoleId());
        data.setRoleName(role.getRoleName());
        data.setRoleLevel(role.getRoleLevel());
        ReportUploader.submitApi(data, new ReportCallback() {
            @Override
            public void onSuccess(Object response) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.onFailed(String.valueOf(errorMsg));
            }
        });
    }

    /**
     * Asks the gamecenter's pay service for the order; it answers once the order is paid.
     */
    public static void excutePay(final DybPayInfo info, final DybSdkPayListener listener) {
        // Reads mUserInfo, so a login must have succeeded before pay. The TreeMap keeps keys
        // sorted, which fixes the order the sign is computed in.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user_id", mUserInfo.getUserId());
        params.put("order_id", info.getOrderId());
        params.put("product_id", info.getProductId());
        params.put("product_name", info.getProductName());
        params.put("money", info.getMoney());
        params.put("server_id", info.getServerId());
        params.put("role_name", info.getRoleName());
        params.put("callback_info", info.getCallbackInfo());
        params.put("game_notify", info.getGameNotify());
        params.put("ad_data", ReportUploader.buildPaymentAdJson(info));
        request(ApiUrls.payUrl, params, new ReportCallback() {
            @Override
            public void onSuccess(Object response) {
                SubmitDataBean data = newReport("PAY");
                data.setOrderId(((JSONObject) response).optString("order_id"));
                data.setGameOrderId(info.getOrderId());
                data.setOrderMoney(info.getMoney());
                data.setCurrency("CNY");
                data.setProductName(info.getProductName());
                report(data, LOG_RESULT);
                // getMoney is String.valueOf of an int, so the parse always succeeds: "600" turns
                // back into 600.
                ToutiaoHelper.submitPay(Integer.parseInt(info.getMoney()));
                listener.onSuccess();
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.onFailed(String.valueOf(errorMsg));
            }
        });
    }

    /** Reports EXIT, then exits whatever the answer. */
    public static void executeExit(final DybSdkExitListener listener) {
        report(newReport("EXIT"), new ReportCallback() {
            @Override
            public void onSuccess(Object response) {
                listener.exit();
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.exit();
            }
        });
    }

    public static void onResume(Activity activity) {
        ToutiaoHelper.submitOnResume(activity);
    }

    public static void onPause(Activity activity) {
        ToutiaoHelper.submitOnPause(activity);
    }

    /**
     * Sets only subType and, once someone is logged in, the user id; the device fields come from
     * the SubmitDataBean constructor.
     */
    private static SubmitDataBean newReport(String subType) {
        SubmitDataBean data = new SubmitDataBean();
        data.setSubType(subType);
        if (mUserInfo != null) {
            data.setUserId(String.valueOf(mUserInfo.getUserId()));
        }
        return data;
    }

    /** To the gamecenter's report API and its ad backend. */
    private static void report(SubmitDataBean data, ReportCallback callback) {
        // Only submitApi's outcome reaches the callback; submitAdReport takes none, so its outcome
        // never reaches the caller.
        ReportUploader.submitApi(data, callback);
        ReportUploader.submitAdReport(data);
    }

    /**
     * Posts the signed params to the gamecenter server; its answer's status 1 goes to onSuccess
     * with the answer, else its info (or the parse error) to onFailure.
     */
    private static void request(String url, TreeMap<String, Object> params, final ReportCallback callback) {
        // app_id and time go in before sign is computed so the sign covers them; sign is put last,
        // so it is sent but not part of its own input. A null Toutiao app name is dropped from
        // both the sign and the body.
        params.put("app_id", SdkSession.getInstance().getToutiaoAppName());
        params.put("time", SdkSession.getInstance().getTimestamp());
        params.put("sign", RequestSigner.sign(params));
        // The form body is built on the calling thread when execute's arguments are evaluated;
        // doInBackground only posts it, and onPostExecute runs on the main thread.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... args) {
                return RequestSigner.httpPost(args[0], args[1]);
            }

            @Override
            protected void onPostExecute(String response) {
                // An unreachable server gives "" from httpPost, which new JSONObject rejects, so
                // the parse error's message goes to onFailure; a missing status key, or a missing
                // info key when the status is not 1, also throws and takes that path.
                try {
                    JSONObject jResponse = new JSONObject(response);
                    if (jResponse.getInt("status") == 1) {
                        callback.onSuccess(jResponse);
                    } else {
                        callback.onFailure(StringUtils.formatMessage(jResponse.getString("info")));
                    }
                } catch (JSONException e) {
                    callback.onFailure(e.getMessage());
                }
            }
        }.execute(url, RequestSigner.buildSignedRequest("", params));
    }
}
