/*
 * Runs a scan screen. onCreate binds the views, sets up the title bar and the flash toggle,
 * creates the CameraManager with resultHandler, and waits for the preview surface. Once the
 * surface exists, the camera is opened, after a runtime permission request on Android M and later.
 * The CameraManager reports decoded text as a message to resultHandler, which returns it as the
 * result and finishes. The camera is released when the surface is destroyed and again in
 * onDestroy.
 */
package com.brasavia.xuejiebang.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.manager.CameraManager;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

/**
 * 扫一扫：摄像头预览帧交给 CameraManager（ZBar）识别，识别出的文字以 "result" 返回给调用方;
 * 没有摄像头权限时先申请, 获准后打开摄像头
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.preview_view)
    SurfaceView previewView;
    @Bind(R.id.light_tv)
    TextView lightTv;

    private CameraManager cameraManager;
    /**
     * The flash state last requested; it starts off and flips on each tap before it is passed to
     * the manager.
     */
    private boolean lightOn = false;

    private final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CameraManager.MESSAGE_WHAT) {
                Intent data = new Intent();
                // msg.obj must be a String here, or the cast throws.
                data.putExtra("result", (String) msg.obj);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        titleBar.configure("扫一扫", R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        lightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                lightOn = !lightOn;
                cameraManager.managelight(lightOn);
            }
        });
        cameraManager = new CameraManager(this, resultHandler);
        // The camera is not opened here because the preview surface does not exist yet;
        // surfaceCreated does that.
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Before M the permission is granted at install, so only M and later need the runtime
        // check. Request code 100 is not compared when the answer arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            return;
        }
        openCamera(holder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as refused. The holder
        // comes from previewView because none is passed to this method.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(previewView.getHolder());
        } else {
            UIUtils.showSuperToast(this, "无法打开摄像头", SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // A camera is obtained only if none is held; the second check catches an attempt that left
        // it released.
        if (cameraManager.isReleasedCamera()) {
            cameraManager.getCameraInstance();
        }
        if (cameraManager.isReleasedCamera()) {
            UIUtils.showSuperToast(this, "无法打开摄像头", SuperCardToast.ToastBackground.TOAST_ORANGE);
            return;
        }
        cameraManager.setPreviewDisplay(holder);
        cameraManager.initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a result message still queued so it cannot call setResult and finish on a
        // destroyed activity.
        resultHandler.removeCallbacksAndMessages(null);
        cameraManager.releaseCamera();
    }
}
