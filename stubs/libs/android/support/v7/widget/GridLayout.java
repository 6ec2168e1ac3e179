// Stand-in for android.support.v7.widget.GridLayout (com.android.support:gridlayout-v7 is not served by any registry).
// Lays its children out row by row in columnCount columns (app:columnCount or setColumnCount; without one, a single
// row), each column as wide as its widest child and each row as tall as its tallest, margins included.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridLayout extends ViewGroup {
    private static final int UNDEFINED = Integer.MIN_VALUE;
    private int columnCount = UNDEFINED;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("columnCount".equals(attrs.getAttributeName(i))) {
                columnCount = attrs.getAttributeIntValue(i, UNDEFINED);
            }
        }
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    private int columns() {
        return columnCount > 0 ? columnCount : Math.max(1, getChildCount());
    }

    /** The widths of the columns and the heights of the rows, from the children's measured sizes. */
    private int[][] cellSizes() {
        int columns = columns();
        int[][] sizes = {new int[columns], new int[(getChildCount() + columns - 1) / columns]};
        for (int i = 0, cell = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int column = cell % columns, row = cell++ / columns;
                sizes[0][column] = Math.max(sizes[0][column], child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                sizes[1][row] = Math.max(sizes[1][row], child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        return sizes;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int[][] sizes = cellSizes();
        int width = getPaddingLeft() + getPaddingRight();
        for (int w : sizes[0]) {
            width += w;
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int h : sizes[1]) {
            height += h;
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int[][] sizes = cellSizes();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0, cell = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += sizes[0][cell % columns];
            if (++cell % columns == 0) {
                x = getPaddingLeft();
                y += sizes[1][cell / columns - 1];
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        /**
         * Only margins are read from XML; layout_row, layout_column, their spans and
         * layout_gravity are ignored. The support library's GridLayout places and aligns each
         * child by them, but here every visible child takes the next cell in order, at the
         * top-left of that cell.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
