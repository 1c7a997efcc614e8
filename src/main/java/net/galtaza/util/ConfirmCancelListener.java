/*
 * Cancels the held JavaScript result when its dialog button is clicked, so the page's call gets a
 * negative answer.
 */
package net.galtaza.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener{
	final MainChromeClient client;
	final JsResult result;
	ConfirmCancelListener(MainChromeClient mcc, JsResult jr){ super(); client = mcc; result = jr; }
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
 }
