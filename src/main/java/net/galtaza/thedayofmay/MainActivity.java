/*
 * Hosts the app's single web view and decides which service page it shows. onCreate wires up the
 * web view, reads any push extras, then starts an asynchronous token fetch whose callback calls
 * loadMainPage. buildUrl combines the static appId and fcmToken with any push fields into either
 * the index URL or the push gate URL. Later pushes arrive through onNewIntent and handleIntent,
 * which reload the page with the new extras. Files picked for the page come back through
 * onActivityResult, which passes their URIs to the callbacks that MainChromeClient stored in
 * filePathCallback or uploadMessage.
 */
package net.galtaza.thedayofmay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.google.firebase.iid.FirebaseInstanceId;

import net.galtaza.util.AndroidBridge;
import net.galtaza.util.AppUtil;
import net.galtaza.util.CustomWebView;
import net.galtaza.util.FileUtil;
import net.galtaza.util.MainChromeClient;
import net.galtaza.util.MainWebViewClient;
import net.galtaza.util.VolumeUtil;

public class MainActivity extends Activity {

	private CustomWebView webView;

	/**
	 * MainChromeClient sets this to "file:" plus the camera output path. getResultUri falls back
	 * to it when a capture result carries no data URI.
	 */
	public String photoPath;	
	/**
	 * Pending web-view chooser callback used on Lollipop and newer. It must get one answer and
	 * then be cleared before another chooser request is served.
	 */
	public ValueCallback<Uri[]> filePathCallback;
	public ValueCallback<Uri> uploadMessage;
	
	public static MainActivity instance;
    /**
     * FcmTokenCallback and MyFirebaseMessagingService.onNewToken write this and buildUrl reads it.
     * It is null until one of them runs.
     */
    public static String fcmToken;
    private static String appId;
    
	private String siteCategorySeq = "437";
	private String msgType;
  	private String siteSeq;
  	
  	/**
  	 * Holds the incoming push "url" extra until buildUrl replaces it with the full page address.
  	 * In the push case the old value is embedded as viewSeq.
  	 */
  	private static String currentUrl;
    
	/**
	 * Asks the system crop screen for a square 256 by 256 image with the bitmap returned in the
	 * result. onActivityResult ignores the resulting request code 3.
	 */
	private void cropImage(Uri uri) {
		// 사진 크롭
		Intent cropImageIntent = new Intent("com.android.camera.action.CROP");
		cropImageIntent.setDataAndType(uri, "Image/*");
		cropImageIntent.putExtra("crop", "true");
		cropImageIntent.putExtra("aspectX", 1);
		cropImageIntent.putExtra("aspectY", 1);
		cropImageIntent.putExtra("outputX", 256);
		cropImageIntent.putExtra("outputY", 256);
		cropImageIntent.putExtra("return-data", true);
		startActivityForResult(cropImageIntent, 3);
	}

	/**
	 * With no data string the result is a camera capture, so photoPath is used, or null if it is
	 * unset. Otherwise the data string is used; below Lollipop a path resolved by FileUtil with a
	 * "file:" prefix is used instead.
	 */
	private Uri getResultUri(Intent data) {
		Uri result = null;

		if (data == null || TextUtils.isEmpty(data.getDataString())) {
			// 카메라 캡쳐로 사진을 가져온경우
			if (photoPath != null) {
				result = Uri.parse(photoPath);
			}
		} else {
			// 단일 선택시 사진을 가져온경우
			String filePath = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				filePath = data.getDataString();
			} else {
				filePath = "file:" + FileUtil.getPath(this, data.getData());
			}

			result = Uri.parse(filePath);

		}
		return result;
	}

	/**
	 * The "isFirst" preference defaults to false, so only the first run sets it to true and wipes
	 * all cookies. commit writes synchronously before the wipe. It needs webView to be set, which
	 * is why onCreate calls it last.
	 */
	public void clearFirstRunCookies(){
		// 초기실행시에만 쿠키 제거.
		SharedPreferences pref = getSharedPreferences("isFirst", MODE_PRIVATE);
		boolean first = pref.getBoolean("isFirst",false);
		if(!first){
			Log.d("Is first Time?", "first");
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("isFirst",true);
			editor.commit();

			CookieSyncManager cookieSyncMngr = null;
			cookieSyncMngr=CookieSyncManager.createInstance(webView.getContext());
			CookieManager cookieManager = null;
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			
		    cookieSyncMngr.sync();
		}
	}
	
	/**
	 * Runs when a notification reaches the already running activity. It replaces the push fields
	 * and reloads, so a null intent keeps the current page.
	 */
	public void handleIntent(Intent intent){
		if(intent!=null){
			currentUrl  = intent.getStringExtra("url");
			msgType  = intent.getStringExtra("msg_type");
			siteSeq  = intent.getStringExtra("site_seq");
			AppUtil.log("onNewIntent openSite");
			loadMainPage();
		}
	}
	
	public void initAppId(){
		appId = AppUtil.toAppId(AppUtil.getDeviceInfo(this));
	}
	
	/**
	 * The request is asynchronous, so the log below prints fcmToken as it was before this request,
	 * possibly null. The new token arrives later in FcmTokenCallback.
	 */
	public void fetchFcmToken(){
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FcmTokenCallback(this));        
        AppUtil.log("등록 ID -> "+fcmToken);
	}
	
	public void loadMainPage(){
		buildUrl();		
		webView.loadUrl(currentUrl);
	}
	
	/**
	 * The right side is evaluated first, so in the push branch viewSeq still encodes the old
	 * currentUrl. For example, url extra 123 with msg_type 1 ends in "&msg_type=1&viewSeq=123". A
	 * null appId or fcmToken is added as the text "null", and only msg_type and viewSeq are
	 * URI-encoded.
	 */
	public void buildUrl(){
		/*
        Set Url
       	*/
        if (msgType == null) {
	      	currentUrl =
	          	  "https://mobile.service.example/mobile/index.jsp"
	              + "?site_cate_seq=" +siteCategorySeq
					+ "&devicetype=0"
	              + "&app_id=" + appId
	              + "&devicetoken=" + fcmToken
	              + "&acode=YOUR_ACODE";
        } else { //If app is launched by clicking on notification

            currentUrl = 
            		"https://mobile.service.example/mobile/content/push/gate.jsp" 
                    + "?site_cate_seq=" + siteCategorySeq
                    + "&devicetype=0"
                    + "&app_id=" + appId
                    + "&devicetoken=" + fcmToken 
                    + "&acode=YOUR_ACODE"
                    + "&msg_type=" + Uri.encode(msgType)
                    + "&viewSeq=" + Uri.encode(currentUrl) ;
        }
        
        VolumeUtil.setVolume(this, 0);
        VolumeUtil.setNotificationVolume(this, 0);
        AppUtil.log(currentUrl);
	}
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the chooser from MainChromeClient.openImageChooser. A non-OK result falls
		// through to the last else branch, which answers null.
		if (requestCode == 1 && resultCode == RESULT_OK) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (filePathCallback == null) {
					super.onActivityResult(requestCode, resultCode, data);
					return;
				}

				// A multiple selection arrives as ClipData with no single data URI. Each item
				// fills one slot, so three picked images give a three-element array.
				if (data != null && data.getData() == null && data.getClipData() != null) {
					// 다중 선택시
					ClipData clipData = data.getClipData();
					if (clipData != null) {
						Uri[] uris = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							Uri uri = item.getUri();

							uris[i] = uri;
						}
						filePathCallback.onReceiveValue(uris);
					}
				} else {
					// 단일 선택시
					Uri result = getResultUri(data);
					Uri[] uris = new Uri[1];
					uris[0] = result;
					filePathCallback.onReceiveValue(uris);
				}

				// Clearing the callback lets onShowFileChooser accept a new request without
				// cancelling this finished one.
				filePathCallback = null;
				return;
			} else {
				// Below Lollipop the single-URI uploadMessage callback is answered. If none is
				// pending, the result goes to super.
				if (uploadMessage != null) {
					Uri result = getResultUri(data);
					Log.d(MainActivity.class.getName(), "openFileChooser : " + result);
					uploadMessage.onReceiveValue(result);
					uploadMessage = null;
					return;
				}
			}
		} else if (requestCode == 2) {
			// 원하는 사이즈로 크롭
			cropImage( getResultUri(data) );
			return;
		} else if(requestCode == 3){
			// Crop results (request 3) are not forwarded to the page.
			return;
		} else {
			// Cancelled or unknown requests answer any pending callback with null, so the page's
			// file input is not left waiting.
			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
			}
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
			}

			filePathCallback = null;
			uploadMessage = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// Back moves through web history except on the index page, where it opens the exit prompt,
		// as an empty history also does.
		if(webView.canGoBack() && !webView.getUrl().contains("https://mobile.service.example/mobile/index.jsp")){
			webView.goBack();
		}else{
			AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

			dialog.setMessage("정말로 종료하시겠습니까?");
			// The positive button is labelled Cancel and only closes the dialog. The negative
			// button is labelled Exit and finishes the activity.
			dialog.setPositiveButton("취소", new CancelClickListener(this));
			dialog.setNegativeButton("종료", new ExitClickListener(this));

			dialog.setTitle(R.string.app_name);
			dialog.create().show();    
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		// A notification tap carries url and msg_type. A normal launch leaves both null, so
		// buildUrl picks the index page.
		Intent intent = getIntent();
		
		// 노티피케이션에서 온 푸시 처리
		if (intent !=null){
			// 푸시 클릭시 이동할 목적지를 전달받음
			currentUrl  = intent.getStringExtra("url");
			msgType  = intent.getStringExtra("msg_type");
		}
		Log.d("MainActivity", "url : " + currentUrl);
		Log.d("MainActivity", "msg_type : " + msgType);
		
		webView = findViewById(R.id.webView);
		// Exposes AndroidBridge to page scripts under the name Android.
		webView.addJavascriptInterface(new AndroidBridge(this), "Android");
		webView.applySettings(View.LAYER_TYPE_SOFTWARE); 

        /*
        Enable Chrome Client
       	*/
		webView.setWebChromeClient(new MainChromeClient(this));
		webView.setWebViewClient(new MainWebViewClient(this));
		// With multiple windows enabled, target-blank links and window.open reach
		// MainChromeClient.onCreateWindow.
		webView.getSettings().setSupportMultipleWindows(true);
		
		// The token listener runs later on the main thread, so initAppId and clearFirstRunCookies
		// finish before the first loadMainPage.
		fetchFcmToken();
		initAppId();
		clearFirstRunCookies();
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
		AppUtil.log("onNewIntent");
	}

	@Override
	public void onPause(){
		super.onPause();

		// CookieSyncManager is paused and resumed only below Lollipop, because newer web views
		// sync cookies on their own.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().stopSync();
		}
	}

	@Override
	public void onResume(){
		super.onResume();

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().startSync();
		}
	}
}
