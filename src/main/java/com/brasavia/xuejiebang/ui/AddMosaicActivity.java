/*
 * Lets the user cover a face in a chosen picture with a draggable, resizable overlay image and
 * returns a snapshot of the result. A background task decodes the image from the path passed in
 * the intent and runs Android's FaceDetector for at most one face, storing its eye distance and
 * midpoint in fields the UI handlers read later. The first tap on the mosaic button places the
 * overlay centred on that point; the user then drags it inside the drag layout and pinches to grow
 * or shrink it. The right title-bar action snapshots the drag layout on the main thread, writes it
 * as a JPEG in the background and hands the saved path back with RESULT_OK.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class AddMosaicActivity extends AppCompatActivity {
    /**
     * Passed to startActivityForResult in start, so the caller can match the result this screen
     * sets after saving.
     */
    public static final int REQUEST_CODE = 10311;
    private PercentRelativeLayout dragLayout;
    private TitleBar titleBar;
    private ImageView backgroundView;
    private ClickableImageView mosaicButton;
    private ImageView headView;
    private String imagePath = "";
    /**
     * Static, so the value is shared by every instance; initViews replaces the starting 50 with
     * 48dp in pixels, which then serves as the smallest overlay size and as the floor for the
     * default midpoint.
     */
    private static float mosaicSize = 50;
    /**
     * Eye distance and midpoint are in bitmap pixels and stay 0 and (0,0) when no face is found.
     */
    private float eyesDistance;
    private PointF midPoint = new PointF();
    /**
     * Screen width divided by bitmap width; it stays 0 until a bitmap has loaded.
     */
    private float imageScale = 0;
    float touchStartX, touchStartY;
    /**
     * Spacing between the first two pointers when a second finger lands on the activity itself,
     * compared with the spacing at pointer-up in onTouchEvent.
     */
    float pinchStartDistance;
    /**
     * Makes the button place the overlay only once; later taps change nothing.
     */
    private boolean firstPlacement=true;

    /**
     * The path goes under "extra_path", the same key initViews reads back.
     */
    public static void start(Activity activity, String path) {
        Intent starter = new Intent(activity, AddMosaicActivity.class);
        starter.putExtra("extra_path", path);
        activity.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mosaic);
        UIUtils.setStatusBarBackgroundColor(this, R.color.primary_dark_gray);
        initViews();
    }

    private void initViews() {
        mosaicSize = UIUtils.dp2px(this, 48);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        dragLayout= (PercentRelativeLayout) findViewById(R.id.drag_layout);
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "完成");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                new SaveImageTask().execute();
            }
        });
        backgroundView = (ImageView) findViewById(R.id.background_iv);
        mosaicButton = (ClickableImageView) findViewById(R.id.mosaic_btn);
        headView = (ImageView) findViewById(R.id.head_iv);
        imagePath = getIntent().getStringExtra("extra_path");
        // Decoding and face detection run off the main thread; midPoint and eyesDistance are only
        // filled in once the task has finished.
        new LoadBitmapTask().execute();
        mosaicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //on the first click, place the head over the face midpoint
                if(firstPlacement){
                    headView.setImageResource(R.drawable.ic_bbj_tab);
                    // The overlay is square and never smaller than mosaicSize, e.g. eyesDistance
                    // 120 with mosaicSize 144 gives 144.
                    float headSize = Math.max(mosaicSize, eyesDistance);
                    headView.setLayoutParams(new PercentRelativeLayout.LayoutParams((int) headSize, (int) headSize));
                    // When the bitmap is wider than the screen, the midpoint and half size are
                    // scaled into screen coordinates, e.g. scale 0.5, midpoint (800,600) and
                    // headSize 144 give x = 400 - 36 = 364 and y = 300 - 36 = 264, while the view
                    // itself keeps the unscaled headSize.
                    if(imageScale<1){
                        headView.setX(midPoint.x * imageScale - headSize * imageScale / 2);
                        headView.setY(midPoint.y * imageScale - headSize * imageScale / 2);
                    }else {
                        headView.setX(midPoint.x  - headSize / 2);
                        headView.setY(midPoint.y- headSize / 2);
                    }
                    firstPlacement=false;
                }
            }
        });
        // Drags with raw screen coordinates because the view moves under the finger; only
        // ACTION_DOWN returns true, which is what makes the rest of the gesture reach this
        // listener.
        headView.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY;
            float pinchStart;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        startX = event.getRawX();
                        startY = event.getRawY();
                        handled = true;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float dx = event.getRawX() - startX;
                        float dy = event.getRawY() - startY;
                        float newY = dy + headView.getY();
                        float newX = dx + headView.getX();
                        // Clamps the new position to [0, layout size minus overlay size], e.g. a
                        // 1080 wide layout and a 144 wide overlay allow x from 0 to 936, so a newX
                        // of -20 becomes 0.
                        int maxX = dragLayout.getWidth() - headView.getWidth() - 0;
                        int limitX = (int) Math.min(Math.max(newX, 0), maxX);
                        int maxY = dragLayout.getHeight() - headView.getHeight() - 0;
                        int limitY = (int) Math.min(Math.max(newY, 0), maxY);
                        headView.setX(limitX);
                        headView.setY(limitY);
                        // Resetting the start point after each move keeps every delta relative to
                        // the previous event rather than to the first touch.
                        startX = event.getRawX();
                        startY = event.getRawY();
                        break;
                    }
                    // Records the spacing when a second finger goes down so pointer-up can tell
                    // whether the fingers spread or closed.
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        pinchStart = pinchSpacing(event);
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        adjustHeadSize(event, pinchStart);
                        break;
                    }
                    default:
                        break;
                }
                return handled;
            }
        });
        // Consuming ACTION_DOWN on the picture lets a pinch that starts on the image, not on the
        // overlay, still resize the overlay.
        backgroundView.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY;
            float pinchStart;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        return true;
                    }
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        pinchStart = pinchSpacing(event);
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        adjustHeadSize(event, pinchStart);
                        break;
                    }
                    default:
                        break;
                }
                return handled;
            }
        });

    }

    /**
     * Applies at most one step per pinch, and only when the spacing has changed by at least 15
     * pixels: it grows by 5/4, capped at the picture's shorter side, or shrinks by 4/5, floored at
     * mosaicSize. Integer arithmetic is used, e.g. 144 grows to 180, while 150 shrinks to 120 and
     * is raised to 144.
     */
    private void adjustHeadSize(MotionEvent event, float startDistance) {
        float distance = pinchSpacing(event);
        if(distance-startDistance>=15){
            float headSize=Math.min(headView.getLayoutParams().width *5/4, Math.min(backgroundView.getWidth(), backgroundView.getHeight()));
            headView.setLayoutParams(new PercentRelativeLayout.LayoutParams((int)headSize, (int)headSize));
        }else if(distance-startDistance<=-15){
            float headSize=Math.max(headView.getLayoutParams().width*4/5, mosaicSize);
            headView.setLayoutParams(new PercentRelativeLayout.LayoutParams((int)headSize, (int)headSize));
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1 in the event's own coordinates; it needs two
     * pointers, which the pointer-down and pointer-up events that call it have.
     */
    private float pinchSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Catches touches that no view consumed and applies the same pinch resize, keeping its start
     * spacing in the pinchStartDistance field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                return true;

            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                pinchStartDistance = pinchSpacing(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                adjustHeadSize(event, pinchStartDistance);
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            return decodeAndDetectFace(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }
        /**
         * Detection failures are caught separately, so a decoded bitmap is still returned without
         * face data, while a decoding failure returns null.
         */
        protected Bitmap decodeAndDetectFace(Void... params) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap bitmap = null;
            try {
                bitmap = ImageUtils.compressImage(AddMosaicActivity.this, imagePath);
                if (bitmap != null) {
                    try {
                        FaceDetector.Face face = null;
                        FaceDetector fd;
                        FaceDetector.Face[] faces = new FaceDetector.Face[1];
                        // Capacity of one face, matching the single-element array, so only
                        // faces[0] can be filled.
                        fd = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
                        int count = fd.findFaces(bitmap, faces);
                        if (count > 0) {
                            face = faces[0];
                            eyesDistance = face.eyesDistance();
                            face.getMidPoint(midPoint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        protected void onBitmapLoaded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                backgroundView.setImageBitmap(bitmap);
                // For example, a screen 1080 pixels wide and a bitmap 2160 pixels wide give 0.5.
                imageScale = (float) getResources().getDisplayMetrics().widthPixels / bitmap.getWidth();
                // A midpoint of (0,0) means no face was stored, so it falls back to the horizontal
                // centre and a quarter of the height, each at least mosaicSize, e.g. 800x1200
                // gives (400,300).
                if (midPoint.x == 0 && midPoint.y == 0) {
                    midPoint.x=Math.max(bitmap.getWidth()/2, mosaicSize);
                    midPoint.y=Math.max(bitmap.getHeight()/4*1, mosaicSize);
                }
            }
        }
    }

    /**
     * The drawing cache is taken in onPreExecute because view drawing belongs on the main thread,
     * and only the file write runs in the background; the name is the current time in milliseconds
     * plus ".jpg", written at quality 100.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        private Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dragLayout.buildDrawingCache();
            bitmap =dragLayout.getDrawingCache();
        }

        @Override
        protected String doInBackground(Void... params) {
            return saveImage(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onSaveResult(s);
        }

        protected String saveImage(Void... params) {
            String img = null;
            try {
                img = ImageUtils.saveBitmap2file(AddMosaicActivity.this, bitmap, 100, ImageUtils.getImageFolderPath(AddMosaicActivity.this) + System.currentTimeMillis() + ".jpg", false);
            } catch (Exception e) {

            }
            return img;
        }

        /**
         * Sets the result and closes only when a non-empty path came back; if the save fails, the
         * screen stays open.
         */
        protected void onSaveResult(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                Intent intent = new Intent();
                intent.putExtra("extra_path", result);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }


}
