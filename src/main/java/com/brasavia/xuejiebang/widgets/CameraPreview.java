package com.brasavia.xuejiebang.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a camera preview on its surface. The camera is passed in by the caller, and this class
 * starts and restarts the preview but never releases the camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
  private static final String TAG = "CameraPreview";

  private SurfaceHolder holder;
  private Camera camera;
  private Context context;
  private int screenWidth;
  private int screenHeight;

  public CameraPreview(Context context) {
    super(context);
  }

  public CameraPreview(Context context, Camera camera) {
    this(context);
    this.context = context;
    this.camera = camera;

    // Install a SurfaceHolder.Callback so we get notified when the
    // underlying surface is created and destroyed.
    holder = getHolder();
    holder.addCallback(this);
  }

  /**
   * Requires context to be an Activity; any other Context fails the cast.
   */
  private void getScreenSize(){
    //获取屏幕分辨率
    Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();

  }

  /**
   * Ignores the requested size and forces the screen size, so the surface fills the display
   * whatever the layout asks for.
   */
  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    getScreenSize();
    //修正surfaceView的分辨率
    params.width = screenWidth;
    params.height = screenHeight;

    super.setLayoutParams(params);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The Surface has been created, now tell the camera where to draw the preview.

    try {
      if (camera != null) {
        camera.setPreviewDisplay(holder);
        camera.startPreview();
      }
    } catch (IOException e) {
      Log.d(TAG, "Error setting camera preview: " + e.getMessage());
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // empty. Take care of releasing the Camera preview in your activity.
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    // If your preview can change or rotate, take care of those events here.
    // Make sure to stop the preview before resizing or reformatting it.

    if (camera == null || this.holder.getSurface() == null){
      // preview surface does not exist
      return;
    }

    // stop preview before making changes
    try {
      // Preview settings must not change while the preview runs, so stop it first. A failure is
      // ignored because there may be no preview yet.
      camera.stopPreview();
    } catch (Exception e){
      // ignore: tried to stop a non-existent preview
    }

    // start preview with new settings
    try {
      camera.setPreviewDisplay(this.holder);
      // Rotates the preview 90 degrees to match portrait.
      camera.setDisplayOrientation(90);
      Camera.Parameters parameters = camera.getParameters();
      parameters = configureParameters(parameters);
      // The buffer size is read from these parameters before they are applied. This is only
      // correct because configureParameters leaves preview size and format unchanged.
      setupPreviewCallback(parameters, camera);
      camera.setParameters(parameters);
      camera.startPreview();

    } catch (Exception e){
      Log.d(TAG, "Error starting camera preview: " + e.getMessage());
    }
  }

  /**
   * Only enables features the camera reports. Asking for an unsupported focus mode would make
   * setParameters throw.
   */
  private Camera.Parameters configureParameters(Camera.Parameters tempP) {
    tempP.set("orientation", "portrait");
    // set continous focus mode
    if (tempP.getSupportedFocusModes() != null
            && tempP.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
      tempP.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }
    if ("true".equals(tempP.get("video-stabilization-supported"))) {
      tempP.set("video-stabilization", "true");
    }
    return tempP;
  }

  private void setupPreviewCallback(Camera.Parameters parameters, final Camera camera) {
      Camera.Size cameraPreviewSize = parameters.getPreviewSize();
      if (cameraPreviewSize == null)
        return;
      PixelFormat pixelFormat = new PixelFormat();
      PixelFormat.getPixelFormatInfo(parameters.getPreviewFormat(), pixelFormat);
      // Bytes for one frame. For example, 640x480 at 12 bits per pixel gives 640*480*12/8 =
      // 460800. Multiplying before dividing keeps odd bit depths exact.
      int previewBufferSize =
              cameraPreviewSize.width * cameraPreviewSize.height * pixelFormat.bitsPerPixel / 8;
      try {
        camera.addCallbackBuffer(new byte[previewBufferSize]);
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
          // Returning the buffer is required. With only this one buffer, the camera drops frames
          // until it is queued again.
          @Override public void onPreviewFrame(byte[] data, Camera frameCamera) {
            // hand the buffer back for reuse
            camera.addCallbackBuffer(data);
          }
        });
      } catch (OutOfMemoryError e) {
        // If the buffer can't be allocated, no frame callback is set, but the preview still
        // starts.
        e.printStackTrace();
      }
  }
}
