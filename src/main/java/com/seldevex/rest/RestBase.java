/*
 * Sends every request through one static AsyncHttpClient, so settings made by any call, such as
 * the Authorization header, retries and timeout, stay on the client for later calls. get and post
 * set the Authorization header from api_key before sending; postJson sends a JSON entity without
 * setting it.
 */
package com.seldevex.rest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.Appintegers;

import cz.msebera.android.httpclient.HttpEntity;

public class RestBase {
    /**
     * Uses port 80 for http and 443 for https.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(80, 443);

    /**
     * Sets no retries or timeout, so a GET uses whatever the last post or postJson left on the
     * shared client, or the library defaults if neither has run.
     */
    public static void get(String url, RequestParams params, String api_key, AsyncHttpResponseHandler responseHandler) {
        client.addHeader("Authorization", api_key);
        client.get(getAbsoluteUrl(url), params, responseHandler);
        AppLog.LOGV("RestBase-Url--->" + getAbsoluteUrl(url));
    }

    public static void post(String url, RequestParams params, String api_key, AsyncHttpResponseHandler responseHandler) {
        client.setMaxRetriesAndTimeout(Appintegers.server_retry_no, Appintegers.server_retry_time);
        client.addHeader("Authorization", api_key);
        client.setTimeout(Appintegers.server_timeout);
        client.post(getAbsoluteUrl(url), params, responseHandler);
        AppLog.LOGV("RestBase-Url--->" + getAbsoluteUrl(url));
    }

    public static void postJson(Context context, String url, HttpEntity entity, ResponseHandlerInterface responseHandler) {
        client.setMaxRetriesAndTimeout(Appintegers.server_retry_no, Appintegers.server_retry_time);
        client.setTimeout(Appintegers.server_timeout);
        client.post(context, url, entity, "application/json",responseHandler);
        AppLog.LOGV("RestBase-Url--->" + getAbsoluteUrl(url));
    }


    /**
     * Returns its argument unchanged, so callers must pass complete URLs.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return relativeUrl;
    }
}
