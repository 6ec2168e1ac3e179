/*
 * A singleton that requests and abandons long-term music-stream audio focus through a static
 * AudioManager taken from the application context. The focus-change listener only logs the change.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.media.AudioManager;

import com.brasavia.xuejiebang.application.XuejiebangApplication;

public class AudioFocusUtil {
	private static AudioManager audioManager;
	private AudioFocusChangeListener focusChangeListener;
	private int focusResult;
	private static AudioFocusUtil audioFocusUtil = new AudioFocusUtil();
	static {
		// Obtained once when the class loads, so the application context must exist before first
		// use.
		audioManager = (AudioManager) XuejiebangApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
	}

	public static AudioFocusUtil getInstance() {
		return audioFocusUtil;
	}

	public boolean requestSoundFocus() {
		// Each request makes a new listener, so clearSoundFocus abandons only the one from the
		// latest request.
		focusChangeListener = new AudioFocusChangeListener();
		boolean reSult = false;
		if (audioManager != null) {
			// AUDIOFOCUS_GAIN on STREAM_MUSIC requests focus for an unknown duration.
			focusResult = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				reSult = true;
			}
		}
		// False when there is no AudioManager or the request was not granted.
		return reSult;
	}

	public void clearSoundFocus() {
		// focusResult keeps the last request's outcome, so abandonment happens only when that
		// request was granted.
		if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			audioManager.abandonAudioFocus(focusChangeListener);
		}
	}

	private class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
		@Override
		public void onAudioFocusChange(int focusChange) {
			// Every case only logs; playback is not changed here.
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				LogUtil.d("_______AUDIO___:已经获取焦点");
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				LogUtil.d("_______AUDIO___:失去焦点1");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				LogUtil.d("_______AUDIO___:暂时失去焦点");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				LogUtil.d("_______AUDIO___:暂时失去焦点 duck");
				break;
			}
		}
	}
}
