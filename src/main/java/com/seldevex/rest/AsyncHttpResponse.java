/*
 * Wraps the shared REST client so a screen can send a GET or POST, show a progress indicator while
 * it runs, and get a JSON object reply back through a callback. The caller's Activity or Fragment
 * becomes the listener in the constructor. Each request method shows the indicator picked by
 * prog_type, logs the call, and hands RestBase an anonymous handler that dismisses the indicator
 * on every success or failure. Only a JSON object success in postAsyncHttp and getAsyncHttp
 * reaches the listener, and a failure whose status equals Appintegers.Unauthorized logs the user
 * out.
 */
package com.seldevex.rest;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.seldevex.R;
import com.seldevex.helpers.PrintData;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.AppAlertsDialog;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.Appintegers;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request methods return at once with null; results arrive later in the handler callbacks, which
 * read the fields below at the time they run.
 */
public class AsyncHttpResponse implements AppAlertsDialog.AppAlertsDialogListener {
    private static final String TAG = "AsyncHttpResponse";
    /**
     * Bottom-style indicator built by AppAlertsDialog; set only by showCpd, so it stays null until
     * a prog_type_bottom request has started.
     */
    Dialog prodDialog;
    private Context context;
    /**
     * Chooses the indicator for every request on this instance; it is fixed at construction, so
     * showProgressDialog and dismissProgressDialog always take the same branch.
     */
    private int prog_type;
    /**
     * Centre-style dialog; each prog_type_center request creates a new one here, and its callbacks
     * dismiss whatever this field holds when they run.
     */
    private ProgressDialog progressDialog;
    /**
     * Receives JSON object replies; taken from the constructor argument and replaceable through
     * setApiResponseListener.
     */
    private AsyncHttpResponseListener mListener;
    /**
     * Used only to log the user out after an Unauthorized status.
     */
    private SessionManager sessionManager;

    /**
     * The context must implement AsyncHttpResponseListener, otherwise the cast below throws
     * ClassCastException; the same context is what the progress dialogs are built on.
     */
    public AsyncHttpResponse(Context context, int prog_type) {
        this.context = context;
        this.prog_type = prog_type;
        sessionManager = new SessionManager(context);
        mListener = (AsyncHttpResponseListener) context;
    }

    /**
     * The fragment itself must implement the listener, while dialogs and the session use its
     * activity; call this while the fragment is attached, since getActivity() returns null
     * otherwise.
     */
    public AsyncHttpResponse(Fragment fragment, int prog_type) {
        this.context = fragment.getActivity();
        this.prog_type = prog_type;
        sessionManager = new SessionManager(context);
        mListener = (AsyncHttpResponseListener) fragment;
    }

    /**
     * Keeps the dialog it shows so that hideCpd can close that same one.
     */
    private void showCpd() {
        prodDialog = AppAlertsDialog.showProgDialog(context);
    }

    private void hideCpd() {
        prodDialog.dismiss();
    }

    /**
     * Called first in every request method, before the request is sent, so the indicator covers
     * the whole round trip. A prog_type matching none of the three values shows nothing.
     */
    private void showProgressDialog() {
        if (prog_type == Appintegers.prog_type_no) {
            AppLog.LOGE("No progress");
        } else if (prog_type == Appintegers.prog_type_center) {
            progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        } else if (prog_type == Appintegers.prog_type_bottom) {
            showCpd();
        }
    }

    /**
     * Mirrors showProgressDialog for the same prog_type and must follow a show, because the centre
     * and bottom branches dismiss the dialog that the show stored.
     */
    private void dismissProgressDialog() {
        if (prog_type == Appintegers.prog_type_no) {
            AppLog.LOGE("No progress");
        } else if (prog_type == Appintegers.prog_type_center) {
            progressDialog.dismiss();
        } else if (prog_type == Appintegers.prog_type_bottom) {
            hideCpd();
        }

    }


    /**
     * Sends a POST and returns null immediately. Example: with prog_type_center, "Loading..."
     * appears; a JSON object reply then dismisses it and calls onAsyncHttpResponseGet(body, URL).
     * The api_key becomes the Authorization header and is masked in the log.
     */
    public String postAsyncHttp(final String URL, final RequestParams params, String api_key) {
        showProgressDialog();
        AppLog.LOGV("postParams:---> " + params.toString());
        AppLog.LOGV("postParams:URL--> " + URL);
        AppLog.LOGV("postParams:api_key--> ***");
        // Start time read by the callbacks to measure how long the call took.
        final long firstime = System.currentTimeMillis();

        RestBase.post(URL, params, api_key, new JsonHttpResponseHandler() {

            // Only this JSON object success forwards the reply. The listener gets the body text
            // and the URL, so one listener can tell several requests apart by URL; any exception
            // it throws, including JSONException, is caught and printed.
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissProgressDialog();
                final long secondtime = System.currentTimeMillis();
                // The division is done on longs before the float conversion, so the time is in
                // whole seconds: 2750 ms becomes 2 and is logged as 2.0Sec.
                final float apiCallTime = (secondtime - firstime) / 1000;
                AppLog.LOGV("statusCode: " + statusCode);
                AppLog.LOGV("response: " + response.toString());
                AppLog.LOGV("apiCallTime: " + apiCallTime + "Sec");

                try {
                    mListener.onAsyncHttpResponseGet(response.toString(), URL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Array and plain-string replies only close the indicator and log; the listener is not
            // called for them.
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray responseArray) {
                super.onSuccess(statusCode, headers, responseArray);
                dismissProgressDialog();
                AppLog.LOGV("JSONArray--response: " + responseArray.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                dismissProgressDialog();
                AppLog.LOGV("String--response: " + responseString);
            }

            // Failure with a JSON object body: closes the indicator, logs the status, body and
            // elapsed time, and logs the user out when the status equals Appintegers.Unauthorized.
            @Override
            public void onFailure(final int statusCode, Header[] headers, final Throwable throwable, final JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--1111111111 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + response);
                    long secondtime = System.currentTimeMillis();
                    // Unlike the success path, this time stays in milliseconds.
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);
                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Failure whose body arrives as text; it takes the same steps as the JSON object
            // failure.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--2222222222222 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + responseString);
                    long secondtime = System.currentTimeMillis();
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);
                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Failure with a JSON array body; same steps again, so all three failure overrides
            // here check for Unauthorized.
            @Override
            public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final JSONArray responseArray) {
                super.onFailure(statusCode, headers, throwable, responseArray);
                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--3333333333333 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + responseArray);
                    long secondtime = System.currentTimeMillis();
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);
                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
        // Always null; the reply is only available through the listener.
        return null;

    }

    /**
     * Sends a GET with postParams as the query parameters and returns null at once. The JSON
     * object success path writes a framed summary through PrintData before calling the listener;
     * the other callbacks close the indicator and handle Unauthorized as in postAsyncHttp.
     */
    public String getAsyncHttp(final String URL, final RequestParams postParams, final String api_key) {
        showProgressDialog();
        AppLog.LOGV("getAsyncHttp:--> " + postParams.toString());
        AppLog.LOGV("getAsyncHttp:URL--> " + URL);
        AppLog.LOGV("getAsyncHttp:api_key--> ***");
        final long firstime = System.currentTimeMillis();

        RestBase.get(URL, postParams, api_key, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissProgressDialog();
                final long secondtime = System.currentTimeMillis();
                // Same whole-second truncation as in postAsyncHttp.
                final float apiCallTime = (secondtime - firstime) / 1000;
                AppLog.LOGV("statusCode: " + statusCode);
                AppLog.LOGV("apiCallTime: " + apiCallTime + "Sec");
                PrintData.W("===================================================================================================================");
                PrintData.W("||postAsyncHttp:api_key--> ***");
                PrintData.W("||postParams:URL--> " + URL);
                PrintData.W("||postAsyncHttp:params---> " + postParams.toString());
                // Turns the params text into one key:value per line, so a=1&b=2 becomes a:1 and
                // b:2 on separate lines; a value that itself contains & or = is split or changed
                // in the same way.
                PrintData.W("||postAsyncHttp:postman--->\n" + postParams.toString().replace("&", "\n").replace("=", ":"));
                PrintData.W("||postAsyncHttp:response---> " + response.toString());
                PrintData.W("||statusCode: " + statusCode);
                PrintData.W("||apiCallTime: " + apiCallTime + "Sec");
                PrintData.W("===================================================================================================================");
                bigLogdata(response.toString());
                try {
                    mListener.onAsyncHttpResponseGet(response.toString(), URL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // An array or plain-string success only ends the progress; the listener is not called.
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray responseArray) {
                super.onSuccess(statusCode, headers, responseArray);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                dismissProgressDialog();
            }

            // This JSON object failure logs through Log.e and, unlike the other two failure paths,
            // does not log the elapsed time; it still logs out on Unauthorized.
            @Override
            public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--111111111111111 ");
                    Log.e(TAG, "onFailure: errorResponse--->" + response);
                    Log.e(TAG, "onFailure: statusCode--->" + statusCode);

                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Text-body failure, handled as in postAsyncHttp with the elapsed time in
            // milliseconds.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--2222222222222 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + responseString);
                    long secondtime = System.currentTimeMillis();
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);
                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray responseArray) {
                super.onFailure(statusCode, headers, throwable, responseArray);
                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--3333333333333 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + responseArray);
                    final long secondtime = System.currentTimeMillis();
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);

                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
        // Always null; the result comes only through the listener call in the JSON object success.
        return null;

    }

    /**
     * POST whose reply is only logged: no success path calls the listener, so the caller gets no
     * result from this object. Failures still close the indicator and log the user out on
     * Unauthorized.
     */
    public String postAsyncHttpNoListener(final String URL, final RequestParams postParams, final String api_key) {
        showProgressDialog();
        AppLog.LOGV("postParams:---> " + postParams.toString());
        AppLog.LOGV("postParams:URL--> " + URL);
        AppLog.LOGV("postParams:api_key--> ***");
        final long firstime = System.currentTimeMillis();

        RestBase.post(URL, postParams, api_key, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissProgressDialog();

                final long secondtime = System.currentTimeMillis();
                // Whole seconds, truncated as in postAsyncHttp.
                final float apiCallTime = (secondtime - firstime) / 1000;

                PrintData.W("===================================================================================================================");
                PrintData.W("||postAsyncHttp:api_key--> ***");
                PrintData.W("||postParams:URL--> " + URL);
                PrintData.W("||postAsyncHttp:params---> " + postParams.toString());
                PrintData.W("||postAsyncHttp:postman--->\n" + postParams.toString().replace("&", "\n").replace("=", ":"));
                PrintData.W("||postAsyncHttp:response---> " + response.toString());
                PrintData.W("||statusCode: " + statusCode);
                PrintData.W("||apiCallTime: " + apiCallTime + "Sec");
                PrintData.W("===================================================================================================================");
                bigLogdata(response.toString());

                AppLog.LOGV("statusCode: " + statusCode);
                AppLog.LOGV("apiCallTime: " + apiCallTime + "Sec");

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray responseArray) {
                super.onSuccess(statusCode, headers, responseArray);
                dismissProgressDialog();
                AppLog.LOGV("JSONArray--response: " + responseArray.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                dismissProgressDialog();
                AppLog.LOGV("String--response: " + responseString);
            }

            // Failure handling here matches postAsyncHttp step for step.
            @Override
            public void onFailure(final int statusCode, Header[] headers, final Throwable throwable, final JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--1111111111 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + response);
                    long secondtime = System.currentTimeMillis();
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);
                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--2222222222222 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + responseString);
                    long secondtime = System.currentTimeMillis();
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);

                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final JSONArray responseArray) {
                super.onFailure(statusCode, headers, throwable, responseArray);
                try {
                    dismissProgressDialog();
                    AppLog.LOGV("onFailure:Type:--3333333333333 ");
                    AppLog.LOGV("onFailure:statusCode: " + statusCode);
                    AppLog.LOGV("onFailure:errorResponse: " + responseArray);
                    long secondtime = System.currentTimeMillis();
                    final long apiCallTime = secondtime - firstime;
                    AppLog.LOGV("apiCallTime: " + apiCallTime);


                    if (statusCode == Appintegers.Unauthorized) {
                        logoutIntent(context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
        // Always null.
        return null;

    }

    /**
     * Replaces the listener for later callbacks, including those of requests already in flight,
     * because the handlers read mListener when they run, not when the request starts.
     */
    public void setApiResponseListener(AsyncHttpResponseListener listener) {
        mListener = listener;
    }

    /**
     * Delegates the logout entirely to logoutUser() on the SessionManager made in the constructor.
     */
    private void logoutIntent(Context context) {
        sessionManager.logoutUser();
    }

    @Override
    public void onAlertTypeGET(int typeOfPopupDetection) throws Exception {

    }


    private void bigLogdata(String response) {
        if (response.length() > 4000) {
            int chunkCount = response.length() / 4000;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                response.length();
            }
        }

    }

    /**
     * Callback for JSON object replies: response is the body text and MethodName receives the
     * request URL. It may throw JSONException, which the handlers catch and print.
     */
    public interface AsyncHttpResponseListener {
        void onAsyncHttpResponseGet(String response, String MethodName) throws JSONException;
    }
}
