/*
 * A button built from an inflated layout: every constructor inflates it into this LinearLayout and
 * binds the content text view and the answer group. Callers then set the label with setBtnText and
 * attach a click handler with setBtnClickListener.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * Description: 问答的按钮
 */
public class BtnQuestionAnswerView extends LinearLayout {

    private Context context = null;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.answer_group)
    LinearLayout answerGroup;

    public BtnQuestionAnswerView(Context context) {
        super(context);
        initView(context);
    }

    public BtnQuestionAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BtnQuestionAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument superclass constructor exists only from Lollipop, so this one must not be
     * called on older API levels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BtnQuestionAnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_question_answer_btn, this, true);
        ButterKnife.bind(this);
    }


    /**
     * 设置btn的文字
     */
    public void setBtnText(String str) {
        contentTv.setText(str);
    }

    /**
     * The listener goes on the answer group, not on this view itself, so only touches landing
     * inside that group trigger it.
     */
    public void setBtnClickListener(View.OnClickListener onClickListener) {
        answerGroup.setOnClickListener(onClickListener);
    }

}
