/*
 * Cancels the held JavaScript result whenever its dialog is dismissed, so closing it without
 * choosing counts as a refusal.
 */
package net.galtaza.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmDismissListener implements DialogInterface.OnDismissListener{
	final MainChromeClient client;
	final JsResult result;
	ConfirmDismissListener(MainChromeClient mcc, JsResult jr){ super(); client = mcc; result = jr; }
	public void onDismiss(DialogInterface dialog) {
		result.cancel();
	}
 }
