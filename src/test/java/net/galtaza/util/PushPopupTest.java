/*
 * Tests the push popup: it shows the pushed message page over the lock screen, keeps site links
 * inside and sends others out, OK opens the main screen at the push, and Cancel just closes.
 */
package net.galtaza.util;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
import static android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.galtaza.thedayofmay.MainActivity;
import net.galtaza.thedayofmay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushPopupTest {

    /**
     * Starts the popup as a push would, with a url holding a # to check encoding.
     */
    static PushPopup show() {
        return Robolectric.buildActivity(PushPopup.class, new Intent().putExtra("url", "1234#top").putExtra("msg_type", "0")).setup().get();
    }

    @Test
    public void showsThePushsMessageAndOkOpensItsPage() {
        PushPopup popup = show();
        WebView page = popup.findViewById(R.id.webPopup);
        // The # in the url is sent as %23, so it stays part of viewSeq.
        assertEquals("https://mobile.service.example/mobile/content/push/message_m_view.jsp?viewSeq=1234%23top&site_cate_seq=256",
                shadowOf(page).getLastLoadedUrl());
        int flags = popup.getWindow().getAttributes().flags;
        // Masking keeps only the two flags checked, whatever else the window sets.
        assertEquals(FLAG_SHOW_WHEN_LOCKED | FLAG_DIM_BEHIND, flags & (FLAG_SHOW_WHEN_LOCKED | FLAG_DIM_BEHIND));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the site loads in the popup's own web view.
        client.shouldOverrideUrlLoading(page, "https://mobile.service.example/mobile/a.jsp");
        assertEquals("https://mobile.service.example/mobile/a.jsp", shadowOf(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page, "https://elsewhere.example/b");
        assertEquals("https://mobile.service.example/mobile/a.jsp", shadowOf(page).getLastLoadedUrl());
        // A link elsewhere leaves the web view on its page and starts a viewing intent instead.
        Intent browser = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/b", browser.getDataString());

        popup.findViewById(R.id.message_btn_ok).performClick();
        Intent open = shadowOf(popup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("msg_type"));
        // OK passes on the push's url unencoded, exactly as the popup received it.
        assertEquals("1234#top", open.getStringExtra("url"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void cancelOnlyCloses() {
        PushPopup popup = show();
        popup.findViewById(R.id.message_btn_cancel).performClick();
        // Cancel starts nothing and only finishes the popup.
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }
}
