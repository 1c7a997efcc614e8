/*
 * Confirms the held JavaScript result whenever the dialog it listens to is dismissed, whether by a
 * button, the back key or otherwise.
 */
package net.galtaza.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertDismissListener implements DialogInterface.OnDismissListener{
	final MainChromeClient client;
	final JsResult result;
	AlertDismissListener(MainChromeClient mcc, JsResult jr){ super(); client = mcc; result = jr; }
	public void onDismiss(DialogInterface dialog) {
		result.confirm();
	}
 }
