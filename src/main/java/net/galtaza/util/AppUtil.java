/*
 * Debug logging under one fixed tag, and a device identity made of the secure Android id and the
 * model, which toAppId hashes into a stable UUID string.
 */
package net.galtaza.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AppUtil {

	public static void log(String message) {
		Log.d("TheDayOfMay", message);
	}

	public static String getDeviceInfo(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "/" + Build.MODEL;
	}

	// 같은 기기는 항상 같은 app_id
	public static String toAppId(String deviceInfo) {
		// A name-based, MD5-derived UUID of the UTF-8 bytes, so equal input always gives the same
		// 36-character text.
		return UUID.nameUUIDFromBytes(deviceInfo.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
