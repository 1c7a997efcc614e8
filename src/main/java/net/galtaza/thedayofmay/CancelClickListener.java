/*
 * Dialog button handler for the exit prompt in MainActivity. Its click does nothing, so the dialog
 * only closes.
 */
package net.galtaza.thedayofmay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
    final MainActivity activity;
    CancelClickListener(MainActivity ma){ super(); activity = ma; }
    public void onClick(DialogInterface dialog, int which) {
    }
 }
