/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the host's one HTTP client, loopj's AsyncHttpClient.
 */
package prj.chameleon.util;

import asynchttp.JsonHttpResponseHandler;
import asynchttp.RequestParams;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpClientInstance {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
