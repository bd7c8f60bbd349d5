/*
 * Shows the terms and conditions as a local HTML page inside a WebView.
 */
package com.seldevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.Utils;

public class TermsAndConditions extends BaseFragment {
	
WebView webview;
ImageView terms_backbutton;
SessionManager session;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Shows the terms and conditions page from the app assets
		View view = inflater.inflate(R.layout.terms_conditions, container, false);
		terms_backbutton=(ImageView)view.findViewById(R.id.terms_backbutton);
		session = new SessionManager(getActivity());
		 webview=(WebView)view.findViewById(R.id.terms_condi_webview);
		 webview.loadUrl("file:///android_asset/tandc.html");
		 
 	   	Utils.utilsAyLogin(getActivity());
		return view;
	}
}
