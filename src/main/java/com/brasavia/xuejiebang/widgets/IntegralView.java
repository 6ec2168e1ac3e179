/*
 * Draws a points gauge: a vertical axis with four labelled ticks and a translucent bar whose top
 * marks the points value, with the number written beside it. setIntegral derives the tick scale
 * from the value and animates the bar top and the shown number. onDraw reads these from the shared
 * fields barTop, animatedValue and scaleValues. Bar positions are computed against a preset 150dp
 * height, while drawing uses the measured height minus vertical padding.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class IntegralView extends View {

    private static final int TICK_COUNT = 4; //刻度数
    private static final int ANIMATION_DURATION = 800; //动画时长

    private float padding; //内边距
    private float axisX; //坐标轴X
    private float labelTextSize; //刻度字体大小
    private float valueTextSize; //积分值字体大小
    private float tickLength; //刻度线长度
    private float stepHeight; //刻度间隔
    private Paint axisPaint; //坐标轴画笔
    private TextPaint labelPaint; //刻度值画笔
    private Paint barPaint; //条形图画笔
    private Paint valuePaint; //积分值画笔
    private float viewWidth;//view宽度
    private float viewHeight; //view高度
    private int barTop; //条形图的顶部
    /**
     * setIntegral fills this as 0, step, 2×step and 3×step; onDraw labels the ticks from the top
     * in reverse, so the top tick shows the largest value.
     */
    private int[] scaleValues = {0,1000,2000,3000}; //刻度值
    private int maxValue; //最大刻度值
    private int integral = 0; //积分值
    private int pendingValue = 0;
    private int animatedValue; //动画中的积分值
    private int backgroundColor; //背景色

    public IntegralView(Context context) {
        super(context);
        init(context, null);
    }

    public IntegralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IntegralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        axisX = UIUtils.dp2px(context, 72);
        padding = UIUtils.dp2px(context, 16);
        tickLength = UIUtils.dp2px(context, 5);
        axisPaint = new Paint();
        axisPaint.setColor(context.getResources().getColor(R.color.light_orange_color));
        backgroundColor  = context.getResources().getColor(R.color.more_orange_color);
        axisPaint.setStrokeWidth(UIUtils.dp2px(context, 1));

        labelPaint = new TextPaint();
        labelPaint.setColor(Color.parseColor("#AAFFFFFF"));
        labelTextSize = UIUtils.dp2px(context, 10);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);

        valuePaint = new TextPaint();
        valuePaint.setColor(Color.WHITE);
        valuePaint.setAntiAlias(true);
        valuePaint.setFakeBoldText(true);
        valueTextSize = UIUtils.dp2px(context, 36);
        valuePaint.setTextSize(valueTextSize);

        barPaint = new Paint();
        barPaint.setColor(context.getResources().getColor(R.color.light_orange_color_trans));

    }

    public synchronized void setIntegral(int integral) {
        // This is the same 150dp preset that resolveHeight falls back to; the bar starts at this
        // bottom and rises.
        final int height = (int) UIUtils.dp2px(getContext(), 150); //预设高度
        this.barTop = height;
        this.integral = integral;
        // Values under 10 use a step of 5, giving a maximum of 15. Otherwise the value is rounded
        // to its leading digit, and two thirds of that, rounded again, becomes the step. For 1234:
        // 1000, then 666 rounds to 700, so the ticks are 0, 700, 1400 and 2100.
        int change = 5;
        if (integral>=10){
            int integral1 = roundToLeadingDigit(integral);
            int integral2 = integral1*2/3;
            integral2 = roundToLeadingDigit(integral2);
            change = integral2;
        }

        for (int i=0; i<TICK_COUNT; i++) {
            scaleValues[i] = change*i;
        }
        maxValue = change*3;
        // Maps the value into the band between padding and height minus padding: 0 gives the
        // bottom edge and maxValue the top. For 1234 of 2100 the bar top sits about 59% of the way
        // up.
        final int integralTop = (int) (padding + (1 - ((float) this.integral / (float) maxValue)) * (height - padding * 2));
        // animator1 raises barTop from the preset bottom to integralTop, while animator2 counts
        // the shown number from 0 to the value, both over 800 ms.
        ValueAnimator animator1 = ValueAnimator.ofInt(barTop, integralTop);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.setDuration(ANIMATION_DURATION);
        final ValueAnimator animator2 = ValueAnimator.ofInt(0, this.integral);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.setDuration(ANIMATION_DURATION);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (int) animation.getAnimatedValue();
                postInvalidate();
                requestLayout();
            }
        });
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                barTop = (int) animation.getAnimatedValue();
                postInvalidate();
                // Starts the counter again only while it is idle and the bar has risen at least
                // padding above the preset bottom.
                if (!animator2.isRunning() && barTop<=height-padding) {
                    animator2.start();
                }
            }
        });
        animator1.start();
        animator2.start();
    }
    /**
     * Rounds to one significant digit using the first two digits: 1234 gives 1000, 1560 gives
     * 2000, and 95 gives 100, because the carry turns the first digit into 10 before the zeros are
     * added. A one-digit input comes back unchanged, since num modulo itself is 0. setIntegral
     * only passes values of 6 or more.
     */
    private int roundToLeadingDigit(int num){
        String str = String.valueOf(num);
        int len = str.length();
        String first = str.substring(0,1);
        String second;
        if (len<2){
            second = String.valueOf(num%Integer.parseInt(first));
        }else{
            second = str.substring(1,2);
        }

        if (Integer.parseInt(second)>=5){
            first = String.valueOf(Integer.parseInt(first)+1);
        }
        for (int i=0;i<len-1;i++){
            first+="0";
        }
        return Integer.parseInt(first);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Vertical padding is removed here; onDraw uses viewHeight as the bottom of the axis and
        // the bar.
        viewHeight = viewHeight - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // There are three gaps between four ticks: with a 150dp height and 16dp padding, each step
        // is about 39.3dp.
        stepHeight = (viewHeight - padding * 2) / 3; //除去两边的padding才是实际绘图的高度

        //绘制背景
        canvas.drawColor(backgroundColor);
        //绘制竖线
        canvas.drawLine(axisX, 0, axisX, viewHeight, axisPaint);

        //绘制刻度线和刻度值
        for (int i=0; i<TICK_COUNT; i++) {
            float y = padding + i*stepHeight;
            canvas.drawLine(axisX - tickLength, y, axisX, y, axisPaint);
            //计算刻度宽度
            float tickWidth = labelPaint.measureText(String.valueOf(scaleValues[TICK_COUNT-1-i]));
            canvas.drawText(""+scaleValues[TICK_COUNT-1-i],axisX-tickLength*2-tickWidth, y, labelPaint);
        }
        canvas.drawRect(new Rect(0,barTop, (int)viewWidth, (int)viewHeight), barPaint);
        // The number is hidden for a value of 0 and while the bar top is within padding of the
        // bottom; its baseline sits a third of the text size below the bar top.
        if (integral!=0 && viewHeight - barTop >= padding) {
            canvas.drawText("" + animatedValue, axisX + padding * 3, barTop + valueTextSize / 3, valuePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 计算高度
     */
    private int resolveHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only an EXACTLY spec uses the given size; UNSPECIFIED and AT_MOST both fall back to the
        // 150dp preset that setIntegral assumes.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                result = (int) UIUtils.dp2px(getContext(), 150); //预设高度
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = (int) UIUtils.dp2px(getContext(), 150); //预设高度
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
        }
        return result;
    }
}
