/*
 * A WebViewClient that loads each clicked link in the same view and closes the progress dialog it
 * was given at that moment. On a certificate error it shows an alert built on the given context,
 * with text chosen from the error's primary code, and the load is cancelled whichever button is
 * pressed.
 */
package com.seldevex.rest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the WebView and tells the user when a page is not loaded because
 * its certificate fails.
 */
public class MyWebClient extends WebViewClient {

    /**
     * Owned by the caller; this class only dismisses it.
     */
    ProgressDialog progressDialog;
    Context context;

    public MyWebClient(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * Returning true tells the WebView that this method handled the URL; the load is then done by
     * view.loadUrl here, so links stay in this view. A failing dismiss is printed and does not
     * stop the navigation.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.loadUrl(url);
        return true;
    }


    /**
     * The page never proceeds; it is cancelled when a button is pressed. Known primary errors get a
     * specific message; any other error keeps the generic text.
     */
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = "SSL Certificate error.";
        // Example: SSL_EXPIRED gives "The certificate has expired. The page is not loaded."; a
        // code not listed, such as SSL_DATE_INVALID, keeps "SSL Certificate error. The page is not
        // loaded."
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        message += " The page is not loaded.";

        builder.setTitle("SSL Certificate Error");
        builder.setMessage(message);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

    }
}
