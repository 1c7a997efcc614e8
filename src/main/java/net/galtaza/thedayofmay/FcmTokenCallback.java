/*
 * Completion listener for the Firebase instance-ID request that MainActivity.fetchFcmToken starts.
 * On success it stores the token in the activity's static fcmToken and loads the main page, whose
 * URL embeds that token. On failure it only logs, so no page is loaded from here.
 */
package net.galtaza.thedayofmay;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

class FcmTokenCallback implements OnCompleteListener<InstanceIdResult> {
    final MainActivity activity;

    FcmTokenCallback(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {

        if (!task.isSuccessful()) {
            Log.w("MainActivity", "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        activity.fcmToken = task.getResult().getToken();

        Log.d("MainActivity", "FCM : " + activity.fcmToken);

        activity.loadMainPage();
    }
}
