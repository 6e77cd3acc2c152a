/*
 * Opens a web page inside the app: gotoUbiWeb puts the address in extra "url", and onCreate loads
 * it into the layout's WebView with JavaScript enabled.
 */
package com.tordalia.app.ubi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** Shows a UBI H5 page (the insurer's price details) inside the app. */
public class UbiWebViewActivity extends BaseActivtiy {

	public static void gotoUbiWeb(Context context, String url) {
		context.startActivity(new Intent(context, UbiWebViewActivity.class).putExtra("url", url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ubi_web);
		setTitles(R.string.ubi_web_title);
		WebView web = (WebView) findViewById(R.id.vWebView);
		web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links in this WebView instead of handing them to an
		// outside browser.
		web.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// Without a url the WebView stays blank.
		if (url != null) {
			web.loadUrl(url);
		}
	}
}
