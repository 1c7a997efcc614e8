/*
 * Launch screen that controls entry to MainActivity. onCreate exits at once when there is no Wi-Fi
 * or mobile connection. Otherwise it schedules SplashTimerTask every second after a one-second
 * delay. Each tick either opens MainActivity, once a Firebase token exists and the three runtime
 * permissions are granted, or asks for the permissions again. When the permission dialog returns
 * with any permission still missing, the task is cancelled and the activity closes.
 */
package net.galtaza.thedayofmay;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    private Timer timer;
    TimerTask timerTask;


    /**
     * Maps the active network to a label. No active network, or any type other than Wi-Fi or
     * mobile, gives "NONE", which onCreate treats as offline.
     */
    public static String getNetworkType(Context context){
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        if(info != null) {
            if(info.getType()== ConnectivityManager.TYPE_WIFI){
                return "WIFE";
            }
            else if(info.getType()==ConnectivityManager.TYPE_MOBILE){
                return "MOBILE";
            }
        }
        return "NONE";
    }

    /* Runtime Permissions for api ver >= Marshmallow [Start]----------------*/
    @TargetApi(Build.VERSION_CODES.M)
    final boolean hasPermissions() {
        // Below Marshmallow permissions are granted at install, so this returns true. Otherwise
        // all three permissions must be granted.
        return  Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ?
                ( checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) : true;
    }

    /**
     * Uses request code 100, the only code that onRequestPermissionsResult handles.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestAppPermissions() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    100);
    }
    /* Runtime Permissions for api ver >= Marshmallow [End]-------------- */

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        switch (requestCode){
            case 100:
                // An empty result means the request was interrupted and is ignored. Otherwise the
                // three permissions are checked again instead of reading grantResults.
                if (grantResults.length > 0) {
                    if (!hasPermissions()) { // 거부되면 다시 묻지 않고 종료
                        timerTask.cancel();
                        finish();
                    }
                }
                break;
        }
    }
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getNetworkType(this) == "NONE"){
            Toast.makeText(this,"인터넷에 접속되어 있지 않습니다!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.splashactivity_layout);

        if (hasPermissions()==false){
            Toast.makeText(this,"컨텐츠 관련 권한사용에 동의해 주세요", Toast.LENGTH_SHORT).show();
        }

        // The returned token is discarded. The timer task polls this same call until it returns
        // non-null.
        FirebaseInstanceId.getInstance().getToken();
        timerTask = new SplashTimerTask(this);
        timer = new Timer();
        timer.schedule(timerTask,1000, 1000);

    }

    /**
     * Left empty, so Back cannot close the splash screen.
     */
    @Override
    public void onBackPressed() { // Back Button 버튼을 눌러 종료되는것을 방지함
    }
}
