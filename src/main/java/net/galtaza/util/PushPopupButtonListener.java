/*
 * Handles clicks on a PushPopup's buttons: OK finishes the running MainActivity, restarts it with
 * the popup's message type and URL, then closes the popup; cancel only closes the popup.
 */
package net.galtaza.util;

import android.content.Intent;
import android.view.View;

import net.galtaza.thedayofmay.MainActivity;
import net.galtaza.thedayofmay.R;

class PushPopupButtonListener implements View.OnClickListener {
	
	final PushPopup popup;
	
	PushPopupButtonListener(PushPopup p) {
		popup = p;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.message_btn_ok : {		
				try {
					// Any exception here is swallowed so the relaunch below still runs.
					MainActivity.instance.finish();
				} catch (Exception e) {}

				Intent i = new Intent(popup.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("msg_type", popup.msgType);
				i.putExtra("url", popup.url);
				popup.startActivity(i);
				// falls through to close the popup
			}
			case R.id.message_btn_cancel : {
				popup.finish();
				break;
			}
			default : break;
		}
		
		
		
	}

}
