// Stand-in for androidx's AlertDialog.Builder under its obfuscated name; hands on to the platform's builder.
package androidx.appcompat.app.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a_2 {
    private final AlertDialog.Builder builder;

    public a_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public a_2 a(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public a_2 b(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public a_2 a(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public a_2 a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog a() {
        return builder.create();
    }
}
