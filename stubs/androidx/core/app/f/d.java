// Stand-in for androidx's NotificationCompat.Builder under its obfuscated name; hands on to the platform's builder.
package androidx.core.app.f;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class d {
    private final Notification.Builder builder;

    public d(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public d(Context context) {
        builder = new Notification.Builder(context);
    }

    public d a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public d b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public d a(long when) {
        builder.setWhen(when);
        return this;
    }

    public d d(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public d e(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public d d(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public d c(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public d a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public d b(CharSequence info) {
        builder.setContentInfo(info);
        return this;
    }

    public d a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    public d a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    public d a(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
