/*
 * A header strip inflated from its own layout, holding a title text and two tappable areas.
 * bindTitle sets the title and gives both areas the same click listener, so a tap on either runs
 * one action. FeaturesListView binds its show-all title and handler this way.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class QuestionListBtnHeaderView extends LinearLayout
{
    private View firstArea = null;
    private View secondArea = null;
    private TextView titleText = null;
    public QuestionListBtnHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public QuestionListBtnHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public QuestionListBtnHeaderView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.question_list_btn_header_view,null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.firstArea = root.findViewById(R.id.layout_first_area);
        this.secondArea = root.findViewById(R.id.layout_second_area);
        this.titleText = (TextView)root.findViewById(R.id.btn_bottom);
    }

    /**
     * Calling again replaces the title and both listeners; passing null removes the listener from
     * both areas.
     */
    public void bindTitle(String title,View.OnClickListener onClickListener)
    {
        this.titleText.setText(title);
        this.firstArea.setOnClickListener(onClickListener);
        this.secondArea.setOnClickListener(onClickListener);
    }
}
