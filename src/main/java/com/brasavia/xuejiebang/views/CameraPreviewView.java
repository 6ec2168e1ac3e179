/*
 * A SurfaceView that drives a CaptureManager through its surface lifecycle. It registers itself as
 * the holder callback in the constructor, starts the camera preview when the surface exists, and
 * releases the camera when the surface goes away.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brasavia.xuejiebang.manager.CaptureManager;

/**
 * 扫描页的摄像头预览：界面就绪后把预览交给 CaptureManager 开始识别，界面销毁时释放摄像头
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
	private final CaptureManager captureManager;

	public CameraPreviewView(Context context, CaptureManager captureManager) {
		super(context);
		this.captureManager = captureManager;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (captureManager.isReleasedCamera()) {
			captureManager.getCameraInstance();
		}
		// Checked again because reopening can fail; if the camera is still released, no preview is
		// set up.
		if (captureManager.isReleasedCamera()) {
			return;
		}
		captureManager.setPreviewDisplay(holder);
		captureManager.initCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		captureManager.releaseCamera();
	}
}
