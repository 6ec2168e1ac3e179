/*
 * Shows four counts for best answers, likes, agreements and questions in a header whose container
 * stays hidden until setData supplies them. Construction inflates the layout and looks up the text
 * views and row layouts. setData then writes each number as text and reveals the container.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class ProfileDetailHeaderView extends LinearLayout {

    private TextView bestTv, likeTv, agreeTv, questionTv;

    private LinearLayout container;

    private RelativeLayout bestRv, likeRv, agreeRv, questionRv;

    public ProfileDetailHeaderView(Context context) {
        super(context);
        this.initView(context);
    }

    public ProfileDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ProfileDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_view_profile_detail, this, true);

        bestTv = (TextView) findViewById(R.id.best_tv);
        likeTv = (TextView) findViewById(R.id.like_tv);
        agreeTv = (TextView) findViewById(R.id.agree_tv);
        questionTv = (TextView) findViewById(R.id.question_tv);
        container = (LinearLayout) findViewById(R.id.container);
        // Hidden from the start so empty count fields are never shown before data arrives.
        container.setVisibility(View.GONE);
        bestRv = (RelativeLayout) findViewById(R.id.best_rv);
        likeRv = (RelativeLayout) findViewById(R.id.like_rv);
        agreeRv = (RelativeLayout) findViewById(R.id.agree_rv);
        questionRv = (RelativeLayout) findViewById(R.id.question_rv);
    }

    /**
     * @param best     最佳回答个数
     * @param like     喜欢的个数
     * @param agree    同意的个数
     * @param question 问题个数
     */
    public void setData(int best, int like, int agree, int question) {
        // Appending an empty string turns each int into text, since setText(int) would treat it as
        // a resource id; for example, best 3 shows "3".
        bestTv.setText(best + "");
        likeTv.setText(like + "");
        agreeTv.setText(agree + "");
        questionTv.setText(question + "");
        // The container is revealed only after all four counts are written; a later call just
        // replaces the numbers.
        container.setVisibility(View.VISIBLE);
    }

}
