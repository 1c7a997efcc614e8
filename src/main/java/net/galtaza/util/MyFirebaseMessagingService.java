/*
 * Receives Firebase data messages and turns each one into a system notification. Tapping it opens
 * MainActivity with url, msg_type and site_seq extras, which onCreate or handleIntent reads. A
 * message with msg_type "0" also opens PushPopup at once. Token refreshes are written into
 * MainActivity's static fcmToken for later page URLs.
 */
package net.galtaza.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;
import java.util.Map;

import net.galtaza.thedayofmay.MainActivity;
import net.galtaza.thedayofmay.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers the extras to its
     * onNewIntent. NEW_TASK is needed because a service starts the activity.
     */
    private void showNotification(String title, String message, String url, String img, String msgType, String siteSeq) {
        System.out.println("received message : " + message);

        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("title ", title);
        i.putExtra("message", message);
        i.putExtra("url", url);
        i.putExtra("img", img);
        i.putExtra("msg_type", msgType);
        i.putExtra("site_seq", siteSeq);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new push rewrites the extras of one
        // shared pending intent. FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // Android버전 체크해서 쓸 데이터 정하기
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("10th", "10th notification", importance);
            // Configure the notification channel.
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);

            // Define Notification
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "10th");
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setTicker("10th");
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentInfo("Info");
            notification = notificationBuilder.build();
        } else {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(soundUri);
            notificationBuilder.setLights(173, 500, 2000);
            notificationBuilder.setContentIntent(pendingIntent);
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
            // The timeout releases the wake lock by itself after 5000 ms.
            wakeLock.acquire(5000); //for 5 seconds
            notification = notificationBuilder.build();
        }

        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, notification);
    }

    //팝업을 띄우는 함수
    public void showPushPopup(Context context, String title, String message, String url, String img, String msgType, String siteSeq) {
        Intent i = new Intent(context, PushPopup.class);
        i.putExtra("title", title);
        i.putExtra("message", message);
        i.putExtra("url", url);
        i.putExtra("img", img);
        i.putExtra("msg_type", msgType);
        i.putExtra("site_seq", siteSeq);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String message = "", title = "", url = "", img="", viewSeq = "", msgType = "", siteSeq = "";
        Log.d("FCM", "OnMessageReceived Called.");
        remoteMessage.getFrom();

        Map<String, String> data = remoteMessage.getData();

        // A missing title or message makes decode throw on null. The catch then leaves every later
        // field empty, so a message with no title key gives an empty message, url and msg_type.
        // Decoding turns "%20" or "+" into spaces.
        try{
            title = URLDecoder.decode(data.get("title"), "UTF-8");
            message = URLDecoder.decode(data.get("message"), "UTF-8");
            url = data.get("url");
            img = data.get("img");

            if(img != null && !img.isEmpty())
                Log.i("FCM", "image Url: " + img);

            msgType = data.get("msg_type");
            viewSeq = data.get("viewSeq");
            siteSeq = data.get("site_seq");
        }catch(Exception e){
            e.printStackTrace();
        }
        
        Log.d("FCM", "title : " + title);
		Log.d("FCM", "message : " + message);
		Log.d("FCM", "url : " + url);
		Log.d("FCM", "img : " + img);
		Log.d("FCM", "viewSeq : " + viewSeq);
		Log.d("FCM", "msg_type : " + msgType);
		Log.d("FCM", "site_seq : " + siteSeq);
        
        //시스템 알람 띄우는 곳
        showNotification(title, message, url, img, msgType, siteSeq);

        VolumeUtil.setVolume(this, VolumeUtil.getVolume(this));

        // Putting the constant first in equals makes a null msg_type simply fail the test.
        if ("0".equals(msgType)) {
            showPushPopup(this,title, message, url, img, msgType, siteSeq);
        }

    }
    
    @Override
    public void onNewToken(String token) {
    	// Only stores the token. A page already loaded keeps the old token until buildUrl runs
    	// again.
    	MainActivity.fcmToken = token;
    	Log.d("onNewToken", "onNewToken :" + MainActivity.fcmToken);
    }
}
