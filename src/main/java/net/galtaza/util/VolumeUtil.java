/*
 * Reads and sets the media stream volume, and sets the notification stream volume, through the
 * system audio manager.
 */
package net.galtaza.util;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtil {

	private static AudioManager audioManager(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void setVolume(Context context, int volume) {
		// Flags 0 shows no volume panel and plays no sound; the value is a stream step index, not
		// a percentage.
		audioManager(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public static void setNotificationVolume(Context context, int volume) {
		audioManager(context).setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
	}

	public static int getVolume(Context context) {
		return audioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
