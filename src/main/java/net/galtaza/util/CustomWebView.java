/*
 * A WebView that, once applySettings is called, runs JavaScript, keeps DOM storage and renders on
 * the layer type it is given.
 */
package net.galtaza.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CustomWebView extends WebView {

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void applySettings(int layerType) {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setLayerType(layerType, null);
	}
}
