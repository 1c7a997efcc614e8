/*
 * Dialog button handler that finishes the MainActivity it was given, which closes the screen when
 * the user confirms exit.
 */
package net.galtaza.thedayofmay;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener{
	final MainActivity activity;
	ExitClickListener(MainActivity ma){ super(); activity = ma; }
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
    }
 }
