/*
 * Runs once per second on the Timer's thread, scheduled by SplashActivity. When a token and all
 * permissions are ready it finishes the splash and starts MainActivity, then cancels itself so
 * MainActivity starts only once. Until then each tick requests the permissions again.
 */
package net.galtaza.thedayofmay;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashActivity activity;

    SplashTimerTask(SplashActivity sa){ super(); activity = sa; }
    public void run(){

        if(FirebaseInstanceId.getInstance().getToken() != null && activity.hasPermissions()){
            activity.finish();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.timerTask.cancel();
        }
        else{
        	activity.requestAppPermissions();
        }
    }
}
