/*
 * Lays out a fixed 200dp square that holds two 72dp children placed diagonally, one toward the
 * upper left and one toward the lower right. Measuring ignores the parent's constraints, and
 * onLayout positions children only when there are exactly two.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class ArcLinearLayout extends ViewGroup {
	private int radius;
	private RectF arcRect;
	private Paint paint;

	public ArcLinearLayout(Context context) {
		super(context);

		init(context);
	}

	public ArcLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ArcLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	public ArcLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		init(context);
	}

	private void init(Context context) {
		// Clearing the will-not-draw flag makes a ViewGroup run onDraw, which it otherwise skips.
		setWillNotDraw(false);

		radius = (int) UIUtils.dp2px(context, 200);

		// A box 2r by 2r with r = 200dp, centred on (r, 0), so only its lower half lies inside the
		// view.
		arcRect = new RectF(0, -radius, 2 * radius, radius);

		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.transparent));
		paint.setAntiAlias(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Every child is forced to exactly 72dp square whatever its layout params ask. The view
		// itself takes 200dp square regardless of the incoming specs.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(
					(int) UIUtils.dp2px(getContext(), 72),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					(int) UIUtils.dp2px(getContext(), 72), MeasureSpec.EXACTLY));
		}

		int size = (int) UIUtils.dp2px(getContext(), 200);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// two children placed diagonally: upper-left and lower-right quarter
		if (getChildCount() == 2) {
			// Worked in dp at density 1: child 0 is centred at (50+16, 50), giving bounds 30,14 to
			// 102,86. Child 1 is centred at (150, 150-16), giving 114,98 to 186,170. So avatarSize
			// shifts child 0 right and child 1 up.
			int width = (int) UIUtils.dp2px(getContext(), 200);
			int avatarSize = (int) UIUtils.dp2px(getContext(), 16);
			int childSize = (int) UIUtils.dp2px(getContext(), 72);

			getChildAt(0).layout(
					width / 4 - childSize / 2 + avatarSize,
					width / 4 - childSize / 2,
					width / 4 + childSize / 2 + avatarSize,
					width / 4 + childSize / 2);

			getChildAt(1).layout(width / 4 * 3 - childSize / 2,
					width / 4 * 3 - childSize / 2 - avatarSize,
					width / 4 * 3 + childSize / 2,
					width / 4 * 3 + childSize / 2 - avatarSize);
		}
	}

	public void updateArc(float x, float y) {
		// The top edge moves to y - radius while the sides and bottom stay fixed. postInvalidate
		// schedules the redraw and may be called off the UI thread.
		arcRect = new RectF(0, y - radius, 2 * radius, radius);

		postInvalidate();
	}
}
