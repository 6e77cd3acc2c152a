/*
 * Shows one web page in a WebView. The launching intent's "url" extra is loaded with JavaScript
 * on. The title bar shows the "title" extra when one was passed, and the "name" extra otherwise.
 */
package com.tordalia.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apai.xfinder4personal.R;

/** A web page: extra "url", titled by extra "title" (or "name"). */
public class CommonWebActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		Intent intent = getIntent();
		setTitles(intent.hasExtra("title") ? intent.getStringExtra("title") : intent.getStringExtra("name"));
		WebView web = (WebView) findViewById(R.id.web_view);
		web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link taps loading inside this WebView instead of handing
		// them to another app.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(intent.getStringExtra("url"));
	}
}
