/*
 * Draws an activity's decor view into a new ARGB_8888 bitmap, reached through a lazily created
 * shared instance.
 */
package com.brasavia.xuejiebang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取当前页面的画面 (切换日/夜间模式时做淡出过渡)
 */
public class BitmapUtil {
    private static BitmapUtil instance;

    public static synchronized BitmapUtil getInstance() {
        if (instance == null) {
            instance = new BitmapUtil();
        }
        return instance;
    }

    public Bitmap getScreenBitmap(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A view not yet laid out has zero size, and createBitmap rejects zero, so each side is at
        // least 1 pixel.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
