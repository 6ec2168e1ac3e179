/*
 * Shows a large bitmap by decoding only a screen-sized window of it at a time and letting the user
 * drag that window up and down, with an optional pinch that scales the decoded window.
 * setImageBitmap encodes the bitmap to PNG, builds a BitmapRegionDecoder from it and resets the
 * window to the top. Touch events then shift the window through moveRegion, which decodes that
 * region, applies the current scale matrix into the bitmap field and asks for a redraw. onDraw
 * only paints that field, so nothing appears until a non-null bitmap has been set. A registered
 * callback hears of each new bitmap and of the first draw.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description：大图展示
 */

public class LargeImageView extends ImageView implements View.OnTouchListener {
    //绘图画笔
    private Paint paint;
    //区域解码器
    private BitmapRegionDecoder regionDecoder;
    //绘制返回的bitmap
    private Bitmap bitmap;
    //绘图目标区域
    private Rect drawRect;
    //屏幕宽 高
    private int screenWidth;
    private int screenHeight;
    //图片宽 高
    private int imageWidth;
    private int imageHeight;
    //源区域宽 高
    private int fitWidth;
    private int fitHeight;

    private int maxWidth;
    private int maxHeight;
    //区域解码参数
    private BitmapFactory.Options decodeOptions;
    //区域坐标
    private int regionLeft;
    private int regionTop;
    private int regionRight;
    private int regionBottom;
    //上次触屏xy坐标
    private float lastX;
    private float lastY;
    //触屏计数器
    private int touchCount = 0;
    //上次触屏点距离
    private int lastDistance;
    //第一次绘图标识
    private boolean firstDraw;
    //多点手势标识
    private boolean multiTouchEnabled;
    //变大 缩小
    private static final int SCALE_NONE = 0;
    private static final int SCALE_UP = 1;
    private static final int SCALE_DOWN = 2;
    /**
     * Set by a pinch in onTouch and consumed by the next moveRegion, which applies one 0.1 step
     * and puts it back to SCALE_NONE.
     */
    private int scaleMode = SCALE_NONE;
    //缩放矩阵
    private float scale = 1f;
    private Matrix matrix;
    //回调标识
    private LargeImageViewCallBack callBack;

    public LargeImageView(Context context) {
        super(context);
        init();
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        firstDraw = true;
        paint = new Paint();
        drawRect = new Rect();
        matrix = new Matrix();
        setOnTouchListener(this);
    }

    /** 设置bitmap图片 */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A null bitmap skips the setup, so the decoder and the last decoded window stay as they
        // were.
        setupRegionDecoder(bitmap);
    }

    /** 初始化区域解码器 */
    private void setupRegionDecoder(Bitmap bitmap) {
        if (null != bitmap) {
            if (callBack != null) {
                // Called before any field is updated for the new bitmap.
                callBack.onBitmapChanged();
            }
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            // The window size comes from the display size, not from this view's measured size.
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            // BitmapRegionDecoder reads encoded image data, so the in-memory bitmap is first
            // encoded to a PNG byte stream; the whole encoded image sits in memory while the
            // decoder is created.
            InputStream is = toPngStream(bitmap);
            try {
                regionDecoder = BitmapRegionDecoder.newInstance(is, false);
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                decodeOptions.inJustDecodeBounds = true;
                decodeOptions.inDither = false;
            } catch (IOException e) {
                // If creating the decoder fails, regionDecoder keeps its previous value (null
                // before the first image), and resetRegion below still runs.
                e.printStackTrace();
            }
            resetRegion();
        }
    }

    /** 重绘源区域 */
    private void resetRegion() {
        // The window is the screen size clipped to the image: a 1080x4000 image on a 1080x1920
        // screen gives fit 1080x1920 and a first window of (0,0)-(1080,1920).
        fitWidth = Math.min(imageWidth, screenWidth);
        fitHeight = Math.min(imageHeight, screenHeight);
        maxWidth = Math.max(imageWidth, screenWidth);
        maxHeight = Math.max(imageHeight, screenHeight);
        regionLeft = 0;
        regionTop = 0;
        regionRight = fitWidth;
        regionBottom = fitHeight;
        // A zero offset moves nothing but decodes and shows the first window.
        moveRegion(0, 0);
    }

    /** 移动Region */
    private void moveRegion(int offsetX, int offsetY) {
        // Only offsetY shifts the window; left and right keep what resetRegion set. The window is
        // clamped to the image: with fitHeight 1920 and imageHeight 4000, a drag that would push
        // the bottom past 4000 pins it at 2080..4000, and one that would make the top negative
        // pins it at 0..1920.
        if (offsetY != 0) {
            if (regionTop + offsetY < 0) {
                regionTop = 0;
                regionBottom = fitHeight;
            } else if (regionBottom + offsetY > imageHeight) {
                regionTop = imageHeight - fitHeight;
                regionBottom = imageHeight;
            } else {
                regionTop += offsetY;
                regionBottom += offsetY;
            }
        }
        //尚未设置图片时不解码
        if (regionDecoder == null) {
            return;
        }
        Rect rect = new Rect(regionLeft, regionTop, regionRight, regionBottom);
        bitmap = regionDecoder.decodeRegion(rect, decodeOptions);
        //缩放处理
        switch (scaleMode) {
            case SCALE_UP:
                scale += 0.1f;
                if (scale >= 2.0f) {
                    scale = 2.0f;
                }
                matrix.setScale(scale, scale);
                scaleMode = SCALE_NONE;
                break;
            case SCALE_DOWN:
                scale -= 0.1f;
                if (scale <= 0.7f) {
                    scale = 0.7f;
                }
                matrix.setScale(scale, scale);
                scaleMode = SCALE_NONE;
                break;
        }
        //按缩放矩阵生成图片
        bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // postInvalidate can be called from any thread; the new bitmap is painted by onDraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != bitmap) {
            // With a bitmap narrower than the screen this centres it: screen 1080 and bitmap 972
            // give left 54, right 1026.
            drawRect.left = Math.abs(screenWidth - bitmap.getWidth()) / 2;
            drawRect.right = Math.abs(screenWidth - bitmap.getWidth()) / 2 + bitmap.getWidth();
            // Vertically the bitmap is centred only when shorter than the screen; otherwise it is
            // drawn from the top.
            if (screenHeight > bitmap.getHeight()) {
                drawRect.top = Math.abs(screenHeight - bitmap.getHeight()) / 2;
                drawRect.bottom = bitmap.getHeight() + Math.abs(screenHeight - bitmap.getHeight()) / 2;

            } else {
                drawRect.top = 0;
                drawRect.bottom = bitmap.getHeight();
            }
            canvas.drawBitmap(bitmap, null, drawRect, paint);
            // firstDraw is set only in init, so onFirstDraw fires once per view, not once per
            // image.
            if (firstDraw) {
                if (callBack != null) {
                    callBack.onFirstDraw();
                }
                firstDraw = false;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer index so a second finger's down and up events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchCount = 1;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchCount++;
                // The pinch baseline is taken only when a finger joins; MOVE events compare
                // against it without updating it, so every move with the fingers farther apart
                // than at that moment adds another 0.1 of zoom.
                lastDistance = pointerDistance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchCount--;
                break;
            case MotionEvent.ACTION_UP:
                touchCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchCount == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    // Moving the finger up by 50 px gives offsetY +50, which moves the window 50
                    // px further down the image.
                    moveRegion((int) (lastX - x), (int) (lastY - y));
                    lastX = x;
                    lastY = y;
                } else if (touchCount >= 2 && multiTouchEnabled) {
                    int point = pointerDistance(event) - lastDistance;
                    if (point != 0) {
                        if (point > 0) {
                            scaleMode = SCALE_UP;
                        } else {
                            scaleMode = SCALE_DOWN;
                        }
                        moveRegion(0, 0);
                    }
                }
                break;
        }
        // Consuming every event keeps this listener receiving the rest of each gesture.
        return true;
    }

    /** 获取两点之间的距离 */
    private int pointerDistance(MotionEvent event) {
        // Reads pointers 0 and 1, so it is only called while at least two fingers are down; the
        // result is truncated to whole pixels.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (int) Math.sqrt(x * x + y * y);
    }

    /** Bitmap转为PNG流 */
    private InputStream toPngStream(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return new ByteArrayInputStream(os.toByteArray());
    }

    public void setMultiTouch(boolean multiTouch) {
        // Pinch zoom stays off until this is called with true.
        this.multiTouchEnabled = multiTouch;
    }

    /**
     * onBitmapChanged fires from setImageBitmap for each non-null bitmap; onFirstDraw fires after
     * the first paint of a decoded region.
     */
    public interface LargeImageViewCallBack {
        void onFirstDraw();

        void onBitmapChanged();
    }

    public void setOnLargeImageViewCallBack(LargeImageViewCallBack largeImageViewCallBack) {
        this.callBack = largeImageViewCallBack;
    }

}
