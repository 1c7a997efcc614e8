package net.galtaza.util;

import android.webkit.WebChromeClient;

// 팝업 웹페이지의 자바스크립트 대화상자를 띄우기 위한 크롬 클라이언트
class PopupChromeClient extends WebChromeClient {
	/**
	 * The popup whose page this client serves, set only in the constructor.
	 */
	final PushPopup popup;
	PopupChromeClient(PushPopup p){ super(); popup = p; }
}
