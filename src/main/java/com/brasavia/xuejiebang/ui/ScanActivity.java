/*
 * Runs a camera code scanner. A preview view driven by CaptureManager sits at the back of the
 * foreground frame, and decoded text comes back as messages on resultHandler. onResume resumes
 * capture, turns sound on only in one ringer mode and prepares the beep player once; onPause
 * pauses capture. Each result beeps and vibrates, then opens web links in BrowserActivity or shows
 * any other text as a toast. The title bar's "Main" action returns to MainActivity and finishes.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.FrameLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.manager.CaptureManager;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.views.CameraPreviewView;
import com.brasavia.xuejiebang.views.TitleBar;

import java.io.IOException;

public class ScanActivity extends BaseActivity {
	private CameraPreviewView previewView = null;

	private MediaPlayer beepPlayer = null;
	private boolean soundEnabled = false;
	private boolean vibrateEnabled = false;
	private CaptureManager captureManager = null;
	private TitleBar titleBar = null;

	/**
	 * The beep plays only when sound is enabled and the player was prepared. Vibration lasts 200
	 * ms whenever it is enabled.
	 */
	final void playBeepAndVibrate() {
		if ((soundEnabled) && (beepPlayer != null)) {
			beepPlayer.start();
		}

		if (vibrateEnabled) {
			((Vibrator) getSystemService("vibrator")).vibrate(200);
		}
	}

	/**
	 * Builds the player at most once, and not at all while sound is off. The raw resource is read
	 * through its file descriptor with offset and length, and the volume is set to 0.1 on both
	 * channels.
	 */
	private void initBeep() {
		if ((!soundEnabled) || (beepPlayer != null))
			return;
		setVolumeControlStream(3);
		beepPlayer = new MediaPlayer();
		beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		beepPlayer.setOnCompletionListener(playbackCompleteListener);
		AssetFileDescriptor file = getResources().openRawResourceFd(
				R.raw.beep_url);
		try {
			beepPlayer.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			file.close();
			beepPlayer.setVolume(0.1f, 0.1f);
			beepPlayer.prepare();
		} catch (IOException e) {
			// A failed load leaves the player null, so playBeepAndVibrate just skips the sound.
			beepPlayer = null;
		}

	}

	private final Handler resultHandler = new ScanResultHandler(this);

	@Override
	public void onAction(String tag) {
		super.onAction(tag);
		if (tag.equals("Main")) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	public void onItemClick(String tag, int index, String data, Model userModel) {
		super.onItemClick(tag, index, data, userModel);
	}

	static {
		// Loads the native iconv library when the class loads, before any instance or scanner code
		// runs.
		System.loadLibrary("iconv");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setButtons(getString(R.string.scan_experiment), 
				R.drawable.back_button, -1, "", "");
		titleBar.setListener(this, "Main", "");
		captureManager = new CaptureManager(this, resultHandler);
		previewView = new CameraPreviewView(this, captureManager);
		FrameLayout viewFrame = (FrameLayout) this
				.findViewById(R.id.scanForeground);
		viewFrame.addView(previewView, 0);

		captureManager.setActive(false);
	}

	/**
	 * Field initializers run at construction, so this listener already exists when onResume calls
	 * initBeep, even though it is declared further down.
	 */
	private final MediaPlayer.OnCompletionListener playbackCompleteListener = new CompletionListener(this);

	@Override
	public void onPause() {
		super.onPause();
		captureManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (captureManager.isPaused()) {
			captureManager.resume();
		}

		soundEnabled = true;
		AudioManager audioService = (AudioManager) getSystemService("audio");
		// Any ringer mode other than 2 turns the beep off, while vibration stays on.
		if (audioService.getRingerMode() != 2) {
			soundEnabled = false;
		}

		initBeep();

		vibrateEnabled = true;
	}

	/**
	 * 识别出二维码：响铃振动，网址用内置浏览器打开，其他文字直接提示
	 */
	static class ScanResultHandler extends Handler {
		private final ScanActivity activity;

		ScanResultHandler(ScanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages whose object is not a String are ignored, so no beep and no page are
			// triggered.
			if (!(msg.obj instanceof String)) {
				return;
			}
			String result = (String) msg.obj;
			activity.playBeepAndVibrate();
			if (result.startsWith("http://") || result.startsWith("https://")) {
				BrowserActivity.startWithUrl(activity, result);
			} else {
				AppUtils.showToastMessage(activity, result, 2000);
			}
		}
	}

	/** 提示音播完后回到开头，下次可再播放 */
	static class CompletionListener implements MediaPlayer.OnCompletionListener {
		CompletionListener(ScanActivity activity) {
		}

		@Override
		public void onCompletion(MediaPlayer player) {
			// Rewinds the player so the next start() plays the beep from the beginning again.
			player.seekTo(0);
		}
	}
}
