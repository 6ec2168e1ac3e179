/*
 * Builds an intent for the system crop action carrying a source image, an output location and
 * optional hint and aspect extras, then starts it for a result. Each builder method returns the
 * same instance, so calls can be chained before start.
 */
package com.brasavia.xuejiebang.widgets.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片裁剪请求：Crop.of(源, 目标).withHint(提示).withAspect(x, y).start(activity)，结果以 REQUEST_CROP 返回
 */
public class Crop {
    /**
     * The request code passed to startActivityForResult. Match it in onActivityResult to recognise
     * this result.
     */
    public static final int REQUEST_CROP = 6709;
    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*");
        // "crop" is sent as the string "true", not as a boolean extra.
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop withHint(String hint) {
        cropIntent.putExtra("hint", hint);
        return this;
    }

    public Crop withAspect(int x, int y) {
        cropIntent.putExtra("aspectX", x);
        // Example: withAspect(1, 1) asks for a square crop.
        cropIntent.putExtra("aspectY", y);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
