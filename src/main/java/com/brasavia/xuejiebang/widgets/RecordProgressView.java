/*
 * Draws an arc progress bar, a gray 200-degree track with a coloured arc over it, and advances it
 * once per second through a Handler. Each tick increments currentSecond, calls the listener's
 * onTick, widens progressSweep by totalSweep / maxSecond and posts itself again a second later.
 * When currentSecond equals maxSecond, the tick calls onFinished and posts nothing more. start,
 * resume and startWithDuration post the first tick, while stop and reset remove a pending one. A
 * flag set through setStop makes the next tick clear the flag and end the chain without advancing.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.brasavia.xuejiebang.R;

public class RecordProgressView extends View {
    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;

    public static int currentMode = 1;

    // 当前显示的进度秒数
    private int currentSecond;
    // 总秒数（默认60s)
    private int maxSecond = 60;
    // 总角度
    private float totalSweep;
    // 进度角度
    private float progressSweep = 0;
    // 底层背景进度条大小
    private int bgStrokeWidth;
    // 进度条大小
    private int progressStrokeWidth;
    private Paint progressPaint = null;
    private Paint bgPaint = null;
    private RectF arcRect = null;
    private Context context;
    private int diameter = 0;
    private int bgColor;
    private int progressColor;
    // 开始绘制进度的角度
    private float startAngle;
    private Handler handler;
    private ProgressStatusListener statusListener;
    long startTime = 0;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentSecond == maxSecond) {
                if (statusListener != null) {
                    statusListener.onFinished();
                }
                handler.removeCallbacks(tickRunnable);
            } else {
                // The stop request is used up here; the flag is cleared and nothing is reposted,
                // so resume or start must post again to continue.
                if (stopped) {
                    stopped = false;
                    return;
                }
                currentSecond++;
                if (statusListener != null) {
                    statusListener.onTick(currentSecond);
                }
                advanceProgress();
                // Each post starts its own self-reposting chain, so start or resume should not be
                // called while a tick is pending, or the bar advances twice per second.
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };
    private boolean stopped = false;

    public interface ProgressStatusListener {

        void onFinished();

        void onTick(int tick);
    }

    public RecordProgressView(Context ctx) {
        super(ctx);
        this.context = ctx;
        initDefaults();
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDefaults();
    }

    private void initDefaults() {
        this.progressSweep = 0;
        this.currentSecond = 0;
        this.bgStrokeWidth = 10;
        this.progressStrokeWidth = 10;
        // Degrees measured clockwise from 3 o'clock: the arc runs from 170 to 370, an arch over
        // the top whose ends sit 10 degrees below horizontal.
        this.startAngle = 170;
        this.totalSweep = 200;
        this.bgColor = context.getResources().getColor(R.color.gray_color);
        this.progressColor = Color.parseColor("#20CDFF");
        handler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas c) {
        // The bounds run from 15 to diameter; for a 300×200 view, diameter is 185, giving a
        // 170-pixel square inset 15 pixels from the top-left.
        arcRect = new RectF(15, 15, diameter, diameter);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgStrokeWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(bgColor);
        c.drawArc(arcRect, startAngle, totalSweep, false, bgPaint);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        c.drawArc(arcRect, startAngle, progressSweep, false, progressPaint);
        invalidate();
    }

    @Override
    protected void onMeasure(int ws, int hs) {
        int mwidth = MeasureSpec.getSize(ws);
        int mheight = MeasureSpec.getSize(hs);
        diameter = Math.min(mwidth, mheight) - 15;
        setMeasuredDimension(mwidth, mheight);
    }

    public void start() {
        handler.postDelayed(tickRunnable, 1000);
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        handler.removeCallbacks(tickRunnable);
    }

    public void reset(int totalTime) {
        currentSecond = 0;
        setProgress(0, totalTime);
        handler.removeCallbacks(tickRunnable);
    }

    public void startWithDuration(int duration) {
        currentSecond = 0;
        setProgress(0, duration);
        handler.postDelayed(tickRunnable, 1000);
    }

    public void resume() {
        handler.postDelayed(tickRunnable, 1000);
    }

    /**
     * Takes effect at the next tick, up to a second later; it does not remove the pending post.
     */
    public void setStop(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean getStop() {
        return this.stopped;
    }

    public void advanceProgress() {
        // Adds an equal step; with maxSecond 60 each tick adds 200/60 ≈ 3.33 degrees, reaching 200
        // at the 60th tick.
        progressSweep += (totalSweep / maxSecond);
        invalidate();
    }

    public void setProgress(int curretSecond, int totalTime) {
        // A second beyond totalTime is ignored and leaves maxSecond and the sweep unchanged.
        if (curretSecond <= totalTime) {
            this.maxSecond = totalTime;
            this.currentSecond = curretSecond;
            // Example: setProgress(15, 60) gives 200/60 ≈ 3.33 degrees per second and a sweep of
            // 50 degrees.
            double oneSecondDegree = totalSweep / totalTime;
            progressSweep = (float) (oneSecondDegree * curretSecond);
            if (progressSweep > totalTime * oneSecondDegree) {
                progressSweep = (float) (oneSecondDegree * totalTime);
            }
            invalidate();
        }
    }

    /**
     * Changes only the step size and the end condition; the sweep already drawn is not rescaled.
     */
    public void setMaxSecond(int maxSecond) {
        this.maxSecond = maxSecond;
    }

    public void setOnProgressStatusListener(ProgressStatusListener listener) {
        this.statusListener = listener;
    }
}
