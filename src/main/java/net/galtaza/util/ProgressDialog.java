/*
 * A dialog themed with R.style.NewDialog that, in one call, sets its title and cancel behaviour,
 * adds a default ProgressBar at wrap-content size and shows itself.
 */
package net.galtaza.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import net.galtaza.thedayofmay.R;

class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context,R.style.NewDialog);
    }

    public void showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        setTitle(title);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);

        // The bar is added alongside the dialog's existing content rather than replacing it.
        addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show();

    }

}
