/*
 * Shows a progress dialog from the start of a page load until it finishes, holding at most one at
 * a time in progressDialog.
 */
package net.galtaza.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.galtaza.thedayofmay.MainActivity;

// 사이트의 링크는 웹뷰 안에서 열고, 페이지 로딩 중에는 ProgressDialog를 띄움
public class MainWebViewClient extends WebViewClient {
	final MainActivity activity;
	private ProgressDialog progressDialog;

	public MainWebViewClient(MainActivity ma){ super(); activity = ma; }

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// A start that arrives while a dialog is already up reuses it rather than stacking
		// another.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.showProgress(activity, "", "", true, true, null);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so the next page start makes a fresh dialog.
			progressDialog = null;
		}
	}
}
