/*
 * Robolectric tests of the main screen: the start URL and cookie clearing, push pages, the back
 * key, native JavaScript dialogs, the photo chooser and the progress dialog. Each test builds the
 * activity through start, then reads results off the web view's shadow, and finds each dialog as
 * the latest one shown.
 */
package net.galtaza.thedayofmay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.galtaza.util.AndroidBridge;
import net.galtaza.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String SITE = "https://mobile.service.example/mobile/";

    /**
     * Runs create through resume, then drains the main looper so work the activity posted there,
     * such as the token callback the first page load waits on, is done before anything is read.
     */
    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * An intent shaped like the one a notification tap delivers: the push's url and msg_type as
     * extras.
     */
    static Intent push(String url, String msgType) {
        return new Intent().putExtra("url", url).putExtra("msg_type", msgType);
    }

    /**
     * JavaScript dialogs are androidx dialogs, so they are fetched as the latest dialog of any
     * kind rather than as a framework AlertDialog.
     */
    static androidx.appcompat.app.AlertDialog jsDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click so anything the click posted, such as the dialog's dismissal and its
     * listener, has run.
     */
    static void click(Button button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsTheMainPageOnceTheTokenHasComeAndClearsCookiesOnFirstStartOnly() throws ReflectiveOperationException {
        // appId is static and outlives one activity; clearing it makes the next start count as the
        // first, which is when cookies get cleared.
        Field appId = MainActivity.class.getDeclaredField("appId"); // as in a new process
        appId.setAccessible(true);
        appId.set(null, null);
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(SITE, "a=1");
        MainActivity activity = start(null).get();
        String url = loadedUrl(activity);
        // Expected: index.jsp with category 437, device type 0, the app id hashed from this
        // device's info, the current push token and the acode.
        assertEquals(SITE + "index.jsp?site_cate_seq=437&devicetype=0&app_id=" + AppUtil.toAppId(AppUtil.getDeviceInfo(activity))
                + "&devicetoken=" + FirebaseInstanceId.getInstance().getToken() + "&acode=YOUR_ACODE", url);
        // Catches a missing id or token that was concatenated as the text null.
        assertFalse(url.contains("null"));
        assertTrue(shadowOf(webView(activity)).getJavascriptInterface("Android") instanceof AndroidBridge);
        assertNull(cookies.getCookie(SITE));

        cookies.setCookie(SITE, "a=1");
        // A second start, with appId now set, leaves the new cookie alone.
        start(null);
        assertEquals("a=1", cookies.getCookie(SITE));
    }

    @Test
    public void opensAPushsPageAtStartAndWhileRunning() {
        ActivityController<MainActivity> controller = start(push("1234", "1"));
        String url = loadedUrl(controller.get());
        // A push at launch opens the push gate page instead of index.jsp, with msg_type and the
        // url as viewSeq at the end.
        assertTrue(url, url.startsWith(SITE + "content/push/gate.jsp?site_cate_seq=437&"));
        assertTrue(url, url.endsWith("&msg_type=1&viewSeq=1234"));

        // A push while running arrives through onNewIntent; the # is encoded as %23 so it stays
        // inside viewSeq.
        controller.newIntent(push("5678#top", "2"));
        assertTrue(loadedUrl(controller.get()).endsWith("&msg_type=2&viewSeq=5678%23top"));
    }

    @Test
    public void backGoesBackOnOtherPagesAndAsksBeforeClosingOnTheMainPage() {
        MainActivity activity = start(null).get();
        String main = loadedUrl(activity);
        WebView view = webView(activity);
        // Lets back navigate rather than fall through to the exit prompt.
        shadowOf(view).setCanGoBack(true);
        view.loadUrl(SITE + "content/other.jsp");
        activity.onBackPressed();
        // Away from the main page, back goes back once.
        assertEquals(1, shadowOf(view).getGoBackInvocations());

        view.loadUrl(main);
        activity.onBackPressed();
        // On the main page's URL back does not go back again; it asks before closing.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("취소", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button, labelled 취소, only closes the prompt.
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Button close = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("종료", close.getText().toString());
        // The negative button, labelled 종료, finishes the activity.
        click(close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertAndConfirmShowNativeDialogsThatAnswerThePage() {
        MainActivity activity = start(null).get();
        WebView view = webView(activity);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        JsResult.ResultReceiver page = result -> answers.add(result.getResult()); // cancel() is only recorded by Robolectric

        // An alert shows its text as the dialog message; its button confirms, so the page receives
        // true.
        chrome.onJsAlert(view, SITE, "알림", new JsResult(page));
        assertEquals("알림", ((TextView) jsDialog().findViewById(android.R.id.message)).getText().toString());
        click(jsDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Boolean.TRUE, answers.get(0));

        answers.clear();
        chrome.onJsConfirm(view, SITE, "확인?", new JsResult(page));
        click(jsDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirm's positive button delivers exactly one answer, true.
        assertEquals(List.of(true), answers);

        answers.clear();
        JsResult cancelled = new JsResult(page);
        chrome.onJsConfirm(view, SITE, "확인?", cancelled);
        click(jsDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button cancels: no answer reaches the receiver, and the result reports
        // itself cancelled.
        assertTrue(answers.isEmpty());
        assertTrue(shadowOf(cancelled).wasCancelled());

        JsResult late = new JsResult(page);
        // Once the activity is finishing, a confirm opens no dialog and is cancelled at once so
        // the page is not left waiting.
        activity.finish();
        chrome.onJsConfirm(view, SITE, "확인?", late);
        assertFalse(jsDialog().isShowing());
        assertTrue(shadowOf(late).wasCancelled());
    }

    @Test
    public void aFileInputOpensThePhotoChooserAndHandsOnWhatIsPicked() {
        MainActivity activity = start(null).get();
        WebView view = webView(activity);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<Uri[]> picked = new ArrayList<>();
        Uri one = Uri.parse("content://media/external/images/1");
        Uri two = Uri.parse("content://media/external/images/2");

        // Each chooser call starts a titled chooser for result under request code 1; each result
        // below answers the call just before it.
        chrome.onShowFileChooser(view, picked::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("사진 선택", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        // A single pick comes back as the intent's data.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(one));

        chrome.onShowFileChooser(view, picked::add, null);
        ClipData several = ClipData.newRawUri("", one);
        several.addItem(new ClipData.Item(two));
        Intent data = new Intent();
        // Several picks come back as ClipData and are delivered in order as one array.
        data.setClipData(several);
        activity.onActivityResult(1, Activity.RESULT_OK, data);

        chrome.onShowFileChooser(view, picked::add, null);
        // Cancelling delivers null.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);

        chrome.onShowFileChooser(view, picked::add, null); // 카메라: 사진은 photoPath에
        // A camera shot returns an intent without data; the activity answers with photoPath, set
        // here directly, parsed as a Uri.
        activity.photoPath = "file:/sdcard/Pictures/JPEG_1.jpg";
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());

        assertArrayEquals(new Uri[] { one }, picked.get(0));
        assertArrayEquals(new Uri[] { one, two }, picked.get(1));
        assertNull(picked.get(2));
        assertArrayEquals(new Uri[] { Uri.parse(activity.photoPath) }, picked.get(3));

        // A result under request code 2 starts a crop of the returned image, under request code 3.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(one));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(one, crop.intent.getData());
    }

    @Test
    public void showsTheProgressDialogWhileAPageLoads() {
        MainActivity activity = start(null).get();
        WebView view = webView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, SITE, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Compared by name: the dialog must be the util package's own ProgressDialog, shown from
        // page start until page finish.
        assertEquals("net.galtaza.util.ProgressDialog", progress.getClass().getName());
        assertTrue(progress.isShowing());
        client.onPageFinished(view, SITE);
        assertFalse(progress.isShowing());
    }
}
