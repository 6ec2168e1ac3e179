/*
 * A ViewGroup that flows its visible children from left to right and wraps them onto new rows when
 * a row would overflow the width. It can cap the row count and centre each row. onMeasure walks
 * the children, counts rows and, when centring, records each row's left offset in lineOffsets.
 * onLayout repeats the same walk and reads those offsets, so it relies on onMeasure having run
 * first with the same children.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowTagLayout extends ViewGroup {
    private final static int DEFAULT_HORIZONTAL_SPACING = 5;
    private final static int DEFAULT_VERTICAL_SPACING = 5;

    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * 0 means there is no limit on rows.
     */
    private int maxLine = 0;
    private boolean centered = false;
    /**
     * One left offset per row, in row order; onMeasure fills it and onLayout reads it only when
     * centring.
     */
    private List<Integer> lineOffsets = new ArrayList<>();

    public FlowTagLayout(Context context) {
        // This constructor reads no attributes, so both spacings stay 0 and there is no row limit
        // or centring until the setters are called.
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.flowtaglayout);
        maxLine = ta.getInteger(0, 0);
        centered = ta.getBoolean(1, false);
        ta.recycle();

        // Spacing is 5dp each way, e.g. 10px at a density of 2, while the setters take raw pixels.
        horizontalSpacing = (int) UIUtils.dp2px(context, DEFAULT_HORIZONTAL_SPACING);
        verticalSpacing = (int) UIUtils.dp2px(context, DEFAULT_VERTICAL_SPACING);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setMaxline(int maxLine) {
        this.maxLine = maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Offsets are rebuilt on every measure pass, so none survive from a previous width or
        // child list.
        lineOffsets.clear();

        // The full offered width is used and reported as this view's width, whatever the measure
        // mode.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int xpos = paddingLeft;
        int ypos = paddingTop;

        int line = 1;

        int maxHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            maxHeight = Math.max(childh, maxHeight);

            //如果加了当前控件后，当前行的宽度超过了最大宽度，那么就换行
            if (xpos + childw + paddingRight > maxWidth) {
                //计算出该行居中的偏移量
                if (centered) {
                    // xpos ends with a trailing spacing, so adding it back and halving gives half
                    // the row's free space. Example: width 300 and two 100px children with spacing
                    // 10 give xpos 220 and an offset of (300 - 220 + 10) / 2 = 45.
                    lineOffsets.add((maxWidth - xpos + horizontalSpacing) / 2);
                }
                // At the row cap the loop stops, so later children never count toward the height.
                if (line == maxLine && maxLine != 0) {
                    break;
                }
                // The overflowing child starts the new row, so xpos already includes it.
                xpos = paddingLeft + childw + horizontalSpacing;
                ypos = ypos + maxHeight + verticalSpacing;
                maxHeight = childh;
                line++;
            } else {
                xpos += childw + horizontalSpacing;
            }
        }

        // The last row never overflows, so its offset is added here unless the cap break already
        // added it.
        if (centered && lineOffsets.size() < line) {
            lineOffsets.add((maxWidth - xpos + horizontalSpacing) / 2);
        }
        // Height is the last row's top plus its tallest child and the bottom padding, limited by
        // resolveSize to what the parent allows.
        setMeasuredDimension(maxWidth, resolveSize(ypos + maxHeight + paddingBottom, heightMeasureSpec));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        // When centring, each row's offset replaces both side paddings, starting with the first
        // row's.
        if (centered && lineOffsets.size() > 0) {
            paddingLeft = lineOffsets.get(0);
            paddingRight = lineOffsets.get(0);
        }

        int xpos = paddingLeft;
        int ypos = paddingTop;

        int maxHeight = 0;
        int line = 1;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            maxHeight = Math.max(childh, maxHeight);

            if (xpos + childw + paddingRight > width) {
                //居中时重置offset
                if (centered && lineOffsets.size() > line) {
                    // line is still the 1-based number of the row just finished, which is the
                    // 0-based index of the next row's offset.
                    paddingLeft = lineOffsets.get(line);
                    paddingRight = lineOffsets.get(line);
                }
                if (line == maxLine && maxLine != 0) {
                    // Children after the capped row are not laid out by this pass.
                    break;
                }
                xpos = paddingLeft;
                ypos = ypos + maxHeight + verticalSpacing;
                maxHeight = childh;
                line++;
            }
            child.layout(xpos, ypos, xpos + childw, ypos + childh);
            xpos += childw + horizontalSpacing;
        }
    }
}
