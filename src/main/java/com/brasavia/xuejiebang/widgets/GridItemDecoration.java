/*
 * A RecyclerView decoration that draws the theme's list divider under and to the right of every
 * child and reserves space for it. onDraw paints both sets of lines for each attached child before
 * the children draw. getItemOffsets makes room by alternating on adapter position parity.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration{

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * The theme's android:listDivider drawable, whose intrinsic width and height set the line
     * thicknesses.
     */
    private Drawable divider;

    public GridItemDecoration(Context context) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        divider = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // Extending right by the divider width lets this line cover the corner where it meets
            // the vertical divider drawn to the child's right.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Drawn just past the child's right margin and spanning the child's full height,
            // margins included.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = parent.getChildAdapterPosition(view);
        parent.getAdapter().getItemCount();
        // Even positions reserve space on the right and bottom, and odd ones only at the bottom. A
        // view without an adapter position gives -1, whose remainder is -1, so it takes the odd
        // branch.
        if (space % 2 == 0){
            outRect.set(0, 0, divider.getIntrinsicHeight(),
                    divider.getIntrinsicWidth());
        }else {
            outRect.set(0, 0, 0, divider.getIntrinsicWidth());
        }
    }

}
