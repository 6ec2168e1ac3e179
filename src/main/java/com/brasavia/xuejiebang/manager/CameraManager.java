/*
 * Wraps the device camera and a ZBar scanner to read barcodes from the live preview. A caller
 * constructs it with a result Handler, passes a SurfaceHolder to setPreviewDisplay, then calls
 * initCamera. Each preview frame is scanned. On the first frame with a hit, the preview stops and
 * every decoded string is posted to that Handler. The previewing flag is shared by the scan
 * callback, the autofocus loop and releaseCamera, and clearing it is what ends the repeating focus
 * cycle.
 */
package com.brasavia.xuejiebang.manager;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class CameraManager {

    /**
     * Message.what of each scan result; the message's obj carries the decoded text as a String,
     * one message per symbol found.
     */
    public static final int MESSAGE_WHAT = 19999;      // 扫描结果消息的what

    Camera camera = null;
    ImageScanner scanner = null;
    /**
     * Cleared when a scan hits or the camera is released; the autofocus callback and runnable both
     * check it, so false ends the refocus loop.
     */
    boolean previewing = true;
    private static final long AUTO_FOCUS_DELAY_MS = 1500L;      // 对焦间隔

    Handler autoFocusHandler = null;
    Handler resultHandler = null;

    private SurfaceHolder surfaceHolder = null;

    public CameraManager(Context context, Handler resultHandler) {
        this.resultHandler = resultHandler;
        // 获取摄像头
        getCameraInstance();
        // Built without a Looper argument, so delayed focus runnables run on the thread that
        // constructs this object.
        autoFocusHandler = new Handler();
        scanner = new ImageScanner();
        // 配置扫描杂项
        scanner.setConfig(Symbol.NONE, Config.X_DENSITY, 3);
        scanner.setConfig(Symbol.NONE, Config.Y_DENSITY, 3);
    }

    /******************************** 闪光灯管理 ****************************************/

    public void managelight(boolean flag) {
        // Does nothing when the camera failed to open or has been released.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (flag) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);       // 开启
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);         // 关闭
            }
            camera.setParameters(parameters);
        }
    }

    /******************************** 摄像头管理 ****************************************/

    /**
     * 获取摄像头
     */
    public void getCameraInstance() {
        try {
            // Any failure to open is swallowed and leaves camera null, which the null checks in
            // the other methods rely on.
            camera = Camera.open();
        } catch (Exception e) {
            // 不处理
        }
    }

    /**
     * 检查camera是否为空
     */
    public boolean isReleasedCamera() {
        // Also true when opening failed, not only after releaseCamera.
        return (camera == null);
    }

    /**
     * 释放摄像头
     */
    public void releaseCamera() {
        if (camera != null) {
            // Cleared first so a pending focus runnable or callback stops rescheduling; the frame
            // callback is removed before stopPreview so no further frames reach the scanner.
            previewing = false;
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.cancelAutoFocus();
            camera.release();
            camera = null;
        }
    }

    /**
     * 释放摄像头后再次获取摄像头
     */
    public void resetCamera() {
        // 获取摄像头
        getCameraInstance();
        // Stops here if reopening failed, leaving the manager without a camera.
        if (camera == null) {
            return;
        }
        // 重新设置预览控件
        try {
            // Reuses the holder saved by setPreviewDisplay; initCamera attaches it again before
            // starting the preview.
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initCamera();
    }

    /**
     * 初始化摄像头
     */
    public void initCamera() {
        if (camera == null) {
            return;
        }
        // 预览旋转90度
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 设置回调
        camera.setPreviewCallback(previewCallback);
        // 开启预览
        camera.startPreview();
        // Starts the focus loop: each finished focus posts another attempt AUTO_FOCUS_DELAY_MS
        // (1.5 s) later while previewing stays true.
        camera.autoFocus(autoFocusCallback);
        camera.setErrorCallback(errorCallback);
        previewing = true;
    }

    /******************************** 摄像头相关回调 ****************************************/

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // 获取分辨率
            Camera.Size size = camera.getParameters().getPreviewSize();
            // 新建Image
            Image barcode = new Image(size.width, size.height, "Y800");
            // 设置数据源
            barcode.setData(data);
            // 扫描二维码
            int result = scanner.scanImage(barcode);
            // scanImage returns the number of symbols found; on any hit the frame callback,
            // preview and focus are stopped before results are posted, so one scan yields one
            // batch of messages until initCamera runs again.
            if (result != 0) {
                previewing = false;
                CameraManager.this.camera.setPreviewCallback(null);
                CameraManager.this.camera.stopPreview();
                CameraManager.this.camera.cancelAutoFocus();
                SymbolSet syms = scanner.getResults();
                for (Symbol sym : syms) {
                    resultHandler.sendMessage(resultHandler.obtainMessage(MESSAGE_WHAT, sym.getData()));
                }
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            if (previewing) {
                autoFocusHandler.postDelayed(autoFocusRunnable, AUTO_FOCUS_DELAY_MS);
            }
        }
    };

    Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        public void onError(int error, Camera camera) {
            // Recovers from a camera error by closing the device and reopening it with the saved
            // holder and callbacks.
            releaseCamera();
            resetCamera();
        }
    };

    Runnable autoFocusRunnable = new Runnable() {
        public void run() {
            if (previewing)
                try {
                    // Errors from autoFocus, such as when the camera has gone away in the
                    // meantime, are logged instead of thrown.
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    };

    /******************************** 预览管理 ****************************************/

    /**
     * 设置预览显示的SurfaceHolder
     */
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        try {
            // Saved even when no camera is open, so resetCamera and initCamera can attach it
            // later.
            this.surfaceHolder = surfaceHolder;
            if (camera != null) {
                camera.setPreviewDisplay(this.surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        camera.stopPreview();
    }


}
