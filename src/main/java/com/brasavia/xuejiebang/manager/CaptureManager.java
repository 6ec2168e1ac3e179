/*
 * Subclass of CameraManager that gives the scan page lifecycle-named calls; each method forwards
 * to one inherited camera or light method.
 */
package com.brasavia.xuejiebang.manager;

import android.content.Context;
import android.os.Handler;

/**
 * 扫描页的摄像头管理：在 CameraManager（ZBar 识别）之上提供暂停/恢复和闪光灯开关
 */
public class CaptureManager extends CameraManager {

    public CaptureManager(Context context, Handler resultHandler) {
        super(context, resultHandler);
    }

    /** 开关闪光灯 */
    public void setActive(boolean active) {
        managelight(active);
    }

    /** 离开页面时释放摄像头 */
    public void pause() {
        releaseCamera();
    }

    public boolean isPaused() {
        return isReleasedCamera();
    }

    /** 回到页面时重新取得摄像头并开始预览 */
    public void resume() {
        resetCamera();
    }
}
