/*
 * An ImageView that drops its drawable when it is detached from the window, so a removed view,
 * such as one recycled by a list, stops holding its image.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclerImageView extends ImageView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 脱离窗口时释放图片
        super.onDetachedFromWindow();
        // Done after the super call; if the view is attached again it shows nothing until an image
        // is set again.
        setImageDrawable(null);
    }
}
