/*
 * An ImageView that keeps a source bitmap in resourceBitmap, either decoded from a drawable
 * resource or handed in by the caller, and requests a redraw whenever it changes. Its onDraw
 * override replaces the ImageView drawing without calling the superclass.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChatImageView extends ImageView {

    private Context context;
    private PorterDuffXfermode xfermode;
    private Bitmap bitmap;
    private Bitmap resourceBitmap;
    private Paint paint;

    public ChatImageView(Context context) {
        super(context);
        init();
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }


    private Bitmap loadBitmap(int resId){
        // decodeResource returns null when the resource cannot be decoded, and that null is stored
        // as is.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return bitmap;
    }

    public void setResourseId(int resId){
        resourceBitmap = loadBitmap(resId);
        invalidate();
    }

    public void setResourseBitmap(Bitmap bitmap){
        // Holds the caller's bitmap by reference rather than copying it.
        resourceBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }
}
