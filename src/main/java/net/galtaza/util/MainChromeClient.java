/*
 * WebChromeClient for MainActivity's web view. A file-input request stores its callback in the
 * activity and opens a chooser that offers camera capture alongside gallery selection. The answer
 * comes back through MainActivity.onActivityResult with request code 1. Script alert and confirm
 * calls are shown as native dialogs, and requests for new windows are only logged.
 */
package net.galtaza.util;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.galtaza.thedayofmay.MainActivity;

public class MainChromeClient extends WebChromeClient {

	protected MainActivity activity;

	public MainChromeClient(MainActivity mainActivity) {
		activity = mainActivity;
	}


	/**
	 * Creates an empty file in the public Pictures folder for the camera to write into. Its name
	 * is "JPEG_" plus a yyyyMMdd_HHmmss stamp, an underscore, random digits added by
	 * createTempFile, and ".jpg".
	 */
	private File createImageFile() throws IOException {
		 
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		return File.createTempFile(imageFileName, ".jpg", storageDir);
	}  

	/**
	 * The camera option is offered only when some app handles image capture and the output file
	 * was created. Otherwise the chooser shows only gallery selection, with an empty
	 * initial-intents array.
	 */
	private void openImageChooser() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = createImageFile();    
				takePictureIntent.putExtra("PhotoPath", activity.photoPath);    
			} catch (IOException ex) {
				Log.e(MainChromeClient.class.getName(), "Unable to create Image File", ex);    
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// Stored with a "file:" prefix so getResultUri can parse it into a URI when the
				// camera returns no data.
				activity.photoPath = "file:" + photoFile.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			} else {
				takePictureIntent = null;
			}
		}

		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");
		// Multiple selection is allowed, and MainActivity handles it through its ClipData branch.
		contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

		Intent[] intentArray;
		if (takePictureIntent != null) {
			intentArray = new Intent[] { takePictureIntent };
		} else {
			intentArray = new Intent[0];
		}

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "사진 선택");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

		activity.startActivityForResult(chooserIntent, 1);
    } 

	
    // 새 창은 열지 않고 로그만 남김
    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		AppUtil.log("onCreateWindow"+webView.getUrl());
        return true;
    }

    //javascript alert를 오버라이딩 해서 native 경고창을 띄움
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);

        builder.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result));

        // Not cancelable, so Back or a touch outside cannot close the alert.
        builder.setCancelable(false);

        final Dialog dialog = builder.create();
        dialog.setOnDismissListener(new AlertDismissListener(this, result));

        // A finishing activity cannot show a dialog, so the alert is confirmed at once and the
        // page's script can continue.
        if (activity.isFinishing()) {
            result.confirm();
        }else
            dialog.show();

        return true;
    }

    //javascript confirm을 오버라이딩 해야함
    //OK/CANCEL에 따라 다른 event listener를 달아줌
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);

        builder.setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result));
        builder.setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this, result));

        builder.setCancelable(false);

        final Dialog dialog = builder.create();
        dialog.setOnDismissListener(new ConfirmDismissListener(this, result));

        // While the activity is finishing, the confirm is cancelled, so the script's confirm call
        // returns false.
        if (activity.isFinishing()) {
            result.cancel();
        }else
            dialog.show();

        return true;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }    
    
    // For Android >= 5.0
	@Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    	

    	// A still-pending earlier callback gets null first, because the web view waits for an
    	// answer to every chooser request.
    	if (activity.filePathCallback != null) {
    		activity.filePathCallback.onReceiveValue(null);
        }
    	activity.filePathCallback = filePathCallback;

    	openImageChooser();

    	// Returning true tells the web view that this client will deliver the result.
    	return true;
    }

}
