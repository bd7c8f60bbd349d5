/*
 * Shows an about page in a full-screen WebView with no title bar. onCreate inflates the layout and
 * hands off to initUI. initUI creates the session helper, finds the WebView and reads an optional
 * language extra from the launching Intent. Only then does it configure and load the page, so the
 * language is known before the URL is chosen. A progress dialog is built during loading and
 * handed, with this activity, to the web client.
 */
package com.seldevex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldevex.helpers.AppUtils;
import com.seldevex.rest.MyWebClient;
import com.seldevex.helpers.SessionManager;

public class AboutUsActivity extends Activity {
    WebView webview;
    SessionManager sm;
    String language;
    private ProgressDialog progressBar;
    private static final String TAG = "AboutUsActivity";
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView; requesting it after
        // content is added makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initUI();
    }

    public void initUI(){
        sm = new SessionManager(this);
        webview = (WebView) findViewById(R.id.about_us_wv);
        getIntentData();
        loadWebViewURL();
    }


    private void getIntentData(){
        Intent intent = getIntent();
        // Without the extra, language stays null, and the "ar".equals check below is written so
        // that null simply takes the else branch.
        if (intent.hasExtra("language")){
            language = intent.getStringExtra("language");
        }
    }

    /**
     * Closes this screen, returning to whatever activity is below it in the back stack.
     */
    public void backButton(View view){
        finish();
    }
    public void loadWebViewURL(){
        WebSettings webSettings=webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode makes the page lay out at its own width and then zoom
        // out to fit the screen on first load.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // TEXT_AUTOSIZING exists only from KitKat on, so older devices keep their default layout
        // algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        pDialog=new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        webview.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom is turned on while the on-screen zoom buttons stay hidden.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        AppUtils.handleSSLHandshake();
        webview.setWebViewClient(new MyWebClient(this,pDialog));
        Log.e(TAG, "loadWebViewURL: "+language );
        if ("ar".equals(language)) {
            webview.loadUrl("https://school-portal.example/aboutus_arabic.html");
        }else{
            webview.loadUrl("https://school-portal.example/aboutus_arabic.html");
        }
    }

}
