package net.galtaza.thedayofmay;

import android.util.Log;

import b.a.a.a.g.h;

class FcmTokenCallback implements b.a.a.a.g.c<com.google.firebase.iid.a_2> {
    final MainActivity activity;

    FcmTokenCallback(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void a(h<com.google.firebase.iid.a_2> task) {

        if (!task.e()) {
            Log.w("MainActivity", "getInstanceId failed", task.a());
            return;
        }

        // Get new Instance ID token
        activity.fcmToken = task.b().a();

        Log.d("MainActivity", "FCM : " + activity.fcmToken);

        activity.loadMainPage();
    }
}
