/*
 * Sends one request's JSON parameters as an HTTP POST body in the background and retries failed
 * attempts under a delay retry policy. Each loop pass opens a fresh connection; it ends with a
 * result on a 200 reply, on a malformed URL, or when the policy throws RetryError. The result
 * pairs the request content with the last status seen. On the UI thread, onPostExecute tells the
 * requester's dispatcher that the task is done, and for any non-200 result it writes the
 * parameters to a file through FileUtil.
 */
package com.velvonex.sdk.analysis.network;

import android.content.Context;
import android.os.AsyncTask;

import com.velvonex.sdk.analysis.util.FileUtil;
import com.velvonex.sdk.analysis.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class RequestTask extends AsyncTask<Void, Integer, ResponseComplete> {

    /**
     * Each task builds its own DelayRetryPolicy, so retry state is not shared between tasks.
     */
    private RetryPolicy mRetryPolicy;
    private RequestContent mRequestContent;
    private Requester mRequester;
    private Context mContext;

    RequestTask(Context context, Requester requester, RequestContent requestContent) {
        mContext = context;
        mRequester = requester;
        mRequestContent = requestContent;
        mRetryPolicy = new DelayRetryPolicy();
    }

    @Override
    protected ResponseComplete doInBackground(Void... params) {
        // The loop is left only by a return; every IOException the policy allows begins a new
        // attempt.
        while (true) {
            HttpURLConnection conn = null;
            // Stays -1 when an attempt fails before a response code is read, for example on a
            // connect failure, and that -1 is what the result then carries.
            int status = -1;
            try {
                Log.d("开始执行网络请求：" + this);
                Log.e("url = "+mRequestContent.getRequestUrl());
                Log.e("mRequestContent.getParams().toString() = "+mRequestContent.getParams().toString());
                URL url = new URL(mRequestContent.getRequestUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", " application/json");
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("Connection", "keep-alive");
                // The length is taken from getBytes() with the default charset, the same call used
                // for the body write below, so header and body agree; a two-character non-ASCII
                // string in UTF-8, for instance, counts as 6 bytes.
                conn.setRequestProperty("Content-Length", String.valueOf(mRequestContent.getParams().toString().getBytes().length));
                // The read timeout is asked from the policy on every pass, so it may differ
                // between retries.
                conn.setReadTimeout(mRetryPolicy.getCurrentTimeout());
                conn.setConnectTimeout(30000);
                conn.setDoOutput(true);
                conn.connect();
                OutputStream os = conn.getOutputStream();
                os.write(mRequestContent.getParams().toString().getBytes());
                os.flush();
                os.close();
                Log.d("RequestTask response code = " + conn.getResponseCode());
                status = conn.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    return makeResponseComplete(status);
                } else {
                    // Turning a non-200 reply into an IOException sends it down the same retry
                    // path as network errors, while status keeps the code; a 500 is reported if
                    // retries run out.
                    throw new IOException();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL is not retried, since a new attempt would fail the same way.
                return makeResponseComplete(status);
            } catch (IOException e) {
                try {
                    // Returning normally lets the loop try again; a RetryError ends the task with
                    // the last status.
                    attemptRetryOnException();
                } catch (RetryError e1) {
                    return makeResponseComplete(status);
                }
                e.printStackTrace();
            } finally {
                // This also runs on the return paths. getInputStream throws for error statuses,
                // which is caught and logged, so disconnect is still reached.
                if (conn != null) {
                    try {
                        conn.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    conn.disconnect();
                }
            }
        }
    }

    private ResponseComplete makeResponseComplete(int status) {
        ResponseComplete complete = new ResponseComplete();
        complete.setRequestContent(mRequestContent);
        complete.setStatusCode(status);
        return complete;
    }

    private void attemptRetryOnException() throws RetryError {
        mRetryPolicy.retry();
    }

    @Override
    protected void onPostExecute(ResponseComplete responseComplete) {
        Log.d("RequestTask onPostExecute, status = " + responseComplete.getStatusCode());
        // The dispatcher is told first, whatever the status.
        mRequester.getDispatcher().finished(this);
        // Any non-200 result, including -1, keeps the parameters on disk by writing them to a
        // file.
        if (responseComplete.getStatusCode() != HttpURLConnection.HTTP_OK) {
            boolean write = FileUtil.writeJsonToFile(mContext, responseComplete.getRequestContent().getParams().toString());
            if (write) {
                Log.d("writeJsonToFile success");
            } else {
                Log.d("writeJsonToFile fail");
            }
        }
    }
}
