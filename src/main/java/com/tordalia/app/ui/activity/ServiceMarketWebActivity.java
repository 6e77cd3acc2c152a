/*
 * Loads the address in extra "url" into the WebView of the tab_web layout under the service market
 * title; the page itself gets no further setup here.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The service market's web page (extra url). */
public class ServiceMarketWebActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_web);
		setTitles(R.string.tab_service_market_web);
		((WebView) findViewById(R.id.tab_web)).loadUrl(getIntent().getStringExtra("url"));
	}
}
