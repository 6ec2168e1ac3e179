/*
 * Lays out children left to right, wrapping onto a new row when the next child would pass the
 * right padding, with an optional cap on the number of rows. onMeasure and onLayout walk the
 * children with the same wrapping rule. Measure derives the total height from the rows, and layout
 * places each child at the running position. GONE children take no space.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class FlowLayout extends ViewGroup {
    private static final int DEFAULT_HORIZONTAL_SPACING_DP = 5;

    private static final int DEFAULT_VERTICAL_SPACING_DP = 5;

    private int horizontalSpacing;

    private int verticalSpacing;

    /**
     * Row limit read from XML; 0 means no limit.
     */
    private int maxLines = 0;

    /**
     * This constructor skips initAttributes, so both spacings start at 0 and there is no row
     * limit.
     */
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.flowlayout);
        // Reads the first attribute of the flowlayout styleable, defaulting to 0 when it is not
        // set.
        maxLines = typedArray.getInteger(0, 0);
        typedArray.recycle();
        // Spacing is always the 5 dp default converted to pixels here; only the setters change it.
        horizontalSpacing = (int) UIUtils.dp2px(context, DEFAULT_HORIZONTAL_SPACING_DP);
        verticalSpacing = (int) UIUtils.dp2px(context, DEFAULT_VERTICAL_SPACING_DP);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int currentLines = 1;
        int lineHeight = 0;
        int startPosition = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // The row height takes this child's height before the wrap test, so a child that
                // starts a new row also counts toward the height of the row it leaves.
                lineHeight = Math.max(height, lineHeight);
                // Worked example with width 300, no padding and spacing 10: widths 100, 100, 100
                // give childLeft 0, then 110, then 220. The third child needs 220 + 100 = 320 >
                // 300, so it starts row two and childLeft becomes 0 + 100 + 10 = 110.
                if (childLeft + width + paddingRight > widthSize) {
                    // When the last allowed row is full, measuring stops at the first child that
                    // would open another row, and its index is kept for removal below.
                    if (currentLines == maxLines && maxLines != 0) {
                        startPosition = i;
                        break;
                    }
                    childLeft = paddingLeft + width + horizontalSpacing;
                    childTop = childTop + lineHeight + verticalSpacing;
                    lineHeight = height;
                    currentLines++;
                } else {
                    childLeft = childLeft + width + horizontalSpacing;
                }
            }
        }
        if (startPosition != 0) {
            for (int i = startPosition; i < getChildCount(); i++) {
                View view = getChildAt(i);
                removeView(view);
            }
        }
        // Width is whatever the parent offered. Height is the bottom of the last row plus bottom
        // padding, resolved against the height spec.
        setMeasuredDimension(widthSize, resolveSize(childTop + lineHeight + paddingBottom,
                heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int lineHeight = 0;
        int childCount = getChildCount();
        int currentLines = 1;

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                lineHeight = Math.max(childHeight, lineHeight);
                // Same wrap rule as onMeasure, but against the final width r - l. On a wrap, the
                // child is placed at the left padding of the next row.
                if (childLeft + childWidth + paddingRight > width) {
                    // Children after this point are not positioned in this pass.
                    if (currentLines == maxLines && maxLines != 0) {
                        break;
                    }
                    childTop += verticalSpacing + lineHeight;
                    currentLines++;
                    childLeft = paddingLeft;
                    lineHeight = childHeight;
                }
                view.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                childLeft += childWidth + horizontalSpacing;
            }
        }
    }

    /**
     * 子View的布局参数（带边距）
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
