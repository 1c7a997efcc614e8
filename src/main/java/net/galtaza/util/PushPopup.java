/*
 * Dialog-styled activity shown over the lock screen for a push message. onCreate dims the screen
 * behind it, attaches PushPopupButtonListener to both buttons, and loads the service's message
 * view page with the url extra URI-encoded as viewSeq. Inside the popup, links on the service's
 * own host stay in the web view and any other link opens in an external app.
 */
package net.galtaza.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.galtaza.thedayofmay.R;

public class PushPopup extends Activity implements DialogInterface.OnClickListener{
    private Context context = null;
    private String title;
    private String message;
    private String img;
    String url;
    String msgType;
    
    /**
     * onCreate sets this to the most recently created popup.
     */
    public static Activity popupActivity;
    public String pendingText = "";
    public String pendingTextAlt = "";

    public final String baseUrl="https://mobile.service.example/mobile/content/push/message_m_view.jsp?";

    View.OnClickListener buttonClickListener=new PushPopupButtonListener(this);

    public void onClick(View v) {
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        popupActivity = this;
        
        // 잠금화면 위에 표시하고 화면을 켬
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        //타이틀 바 없앰 no title on-setup for custom dialog
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //뒤의 화면을 어둡게 가려주는 설정
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // FLAG_DIM_BEHIND must be set for dimAmount to darken what lies behind the window.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.7f; //0.0f ~ 1.0f 알파값(0.7f)
        getWindow().setAttributes(params);
        // The content view is set after the window feature and flags above, because
        // requestWindowFeature has to come before setContentView.
        setContentView(R.layout.pushpopup); //푸쉬 팝업..

        //버튼 리스너
        findViewById(R.id.message_btn_ok).setOnClickListener(buttonClickListener);
        findViewById(R.id.message_btn_cancel).setOnClickListener(buttonClickListener);

        WebView webPopup = findViewById(R.id.webPopup);

        webPopup.setWebViewClient(new PopupWebViewClient());

        //웹뷰설정
        WebSettings webSetting = webPopup.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportZoom(true);
        webPopup.setWebChromeClient(new PopupChromeClient(PushPopup.this));


        // Pop 보여줄 내용
        Intent i = getIntent();
        if (i!=null){
            title = i.getStringExtra("title");
            message = i.getStringExtra("message");
            url = i.getStringExtra("url");
            img = i.getStringExtra("img");
            msgType  = i.getStringExtra("msg_type");
        }else
            finish();

        // The url extra is read again here and URI-encoded into the parameters. For example, "12
        // 3" becomes "viewSeq=12%203&site_cate_seq=256".
        Intent intent = getIntent();
        url = intent.getStringExtra("url");        

        String parameters = "viewSeq=" + Uri.encode(url) + "&site_cate_seq=256";
        webPopup.loadUrl(baseUrl + parameters);
    }

    /**
     * Returning true in every case stops the web view's own navigation. Matching URLs are loaded
     * explicitly here, and all others go to ACTION_VIEW.
     */
    class PopupWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("https://mobile.service.example/"))
                view.loadUrl(url);
            else
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }

}
