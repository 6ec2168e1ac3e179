/*
 * A TextView subclass carrying click and long-click flags and listener slots; its constructors
 * simply defer to TextView.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ClickPreventableTextView extends TextView {

    private boolean clickPrevented;
    private boolean longClickPrevented;

    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
