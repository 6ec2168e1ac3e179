/*
 * Frame holding an image view that shows the bitmap center-cropped; clip returns the centered
 * square of the bitmap itself, or null if none was set.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪：显示图片，clip() 取出图片中央的正方形区域
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView imageView;
    private Bitmap bitmap;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        // The bitmap is kept so clip cuts from its full resolution, not from what is displayed.
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // A 400x300 bitmap, for example, gives size 300 and offsets 50 and 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }
}
