/*
 * Renders one vote option row in two modes. Before voting, a bind method shows the option text and
 * label, hides the result bar and makes the row clickable, reporting its position to the listener.
 * After voting, a show method turns clicks off, colours the row yellow when has_vote is 1 and
 * green otherwise, and animates the bar's width from zero to the option's share of the available
 * width over 500 ms. Every constructor inflates and binds the layout, and every bind or show call
 * first cancels the single shared animator. Parallel method pairs serve QuestionVoteOptions and
 * VoteOption data.
 */
package com.brasavia.xuejiebang.widgets;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.model.VoteOption;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.List;

public class QuestionVoteSelectView extends LinearLayout {

    @Bind(R.id.tv_options)
    TextView tvOptions;
    @Bind(R.id.options_group)
    FrameLayout optionsGroup;
    @Bind(R.id.select_view)
    View selectView;
    @Bind(R.id.select_view_before)
    View selectViewBefore;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.percent_tv)
    TextView percentTv;
    @Bind(R.id.percent_layout)
    LinearLayout percentLayout;

    private Context context;
    /**
     * May be null, in which case a row click does nothing.
     */
    OnItemClickListener itemClickListener;
    private ValueAnimator animator;
    /**
     * Labels by position; positions 4 and above have no entry, and the question methods then leave
     * the label text empty.
     */
    private String[] optionLabels = {"A", "B", "C", "D"};

    public QuestionVoteSelectView(Context context) {
        super(context);
        initViews(context);
    }

    public QuestionVoteSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuestionVoteSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuestionVoteSelectView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout;
     * ButterKnife.bind must come after inflation or the required lookups fail.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.question_vote_select_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 绑定选择投票数据view
     */
    public void bindQuestionOptions(final List<QuestionVoteOptions> questionVoteList,
            final int cPosition) {
        // Stops a result animation from an earlier call so it cannot keep resizing the bar after
        // the row is rebound.
        if (animator != null) {
            animator.cancel();
        }
        tvOptions.setText(questionVoteList.get(cPosition).getContent());
        // INVISIBLE hides the bars but keeps their space in the layout.
        selectView.setVisibility(INVISIBLE);
        selectViewBefore.setVisibility(INVISIBLE);
        selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
        // The listener captures cPosition, so a click reports the position passed to this call.
        optionsGroup.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(cPosition);
                }
            }
        });
        optionsGroup.setClickable(true);
        percentTv.setVisibility(View.GONE);
        percentLayout.setBackgroundResource(R.color.option_green);
        String num = "";
        // An index past 3 throws; the catch keeps num unchanged, so the label is left empty.
        try {
            num = optionLabels[cPosition];
        } catch (Exception e) {
            e.printStackTrace();
        }
        numTv.setText(""+num);
        numTv.setVisibility(VISIBLE);
    }

    /**
     * 根据数据显示投票动画结果
     */
    public void showQuestionVoteResult(final List<QuestionVoteOptions> questionVoteList,
            final int cPosition,boolean showLabel) {
        if (animator != null) {
            animator.cancel();
        }
        int voteCount = 0;
        float percent = 0;
        // The total is summed over every entry, so the caller must pass the whole option list, not
        // just this row.
        for (QuestionVoteOptions options : questionVoteList) {
            voteCount += options.getVote_count();
        }
        // Guards the division; with no votes at all every option shows 0% and a zero-width bar.
        if (voteCount == 0) {
            percent = 0;
        } else {
            // Example: 3 votes out of 12 gives 3 × 100.0 / 12 = 25.0.
            percent = (float) (questionVoteList.get(cPosition).getVote_count() * 100.0 / voteCount);
        }
        optionsGroup.setOnClickListener(null);
        optionsGroup.setClickable(false);
        tvOptions.setText(questionVoteList.get(cPosition).getContent());
        selectView.setVisibility(View.VISIBLE);
        selectViewBefore.setVisibility(View.VISIBLE);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectView.getLayoutParams();
        if (questionVoteList.get(cPosition).getHas_vote() == 1) {
            selectView.setBackgroundColor(getResources().getColor(R.color.option_yellow_select));
            percentLayout.setBackgroundResource(R.color.option_yellow);
        } else {
            selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
            percentLayout.setBackgroundResource(R.color.option_green);
        }
        // Target width in pixels: at 25% with getViewWidth returning 885, 0.25 × 885 = 221.25,
        // which rounds to 221.
        animator = ValueAnimator.ofInt(0, roundPercent(percent / 100 * getViewWidth()));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same params object is changed and reapplied on each frame; setLayoutParams
                // makes the new width take effect in layout.
                layoutParams.width = (Integer) animation.getAnimatedValue();
                selectView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
        percentTv.setVisibility(VISIBLE);
        String num = "";
        try {
            num = optionLabels[cPosition];
        } catch (Exception e) {
            e.printStackTrace();
        }
        numTv.setText(""+num);
        numTv.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        // With showLabel the label is shown and the text reads "(25%)"; without it the label is
        // gone and the text reads "25%".
        percentTv.setText(showLabel ? "(" + roundPercent(percent) + "%)" : roundPercent(percent) + "%");
    }

    /**
     * 绑定选择投票数据view
     */
    public void bindVoteOptions(final List<VoteOption> voteOptionList, final int cPosition) {
        if (animator != null) {
            animator.cancel();
        }
        tvOptions.setText(voteOptionList.get(cPosition).getVote_option_title());
        selectView.setVisibility(INVISIBLE);
        selectViewBefore.setVisibility(INVISIBLE);
        selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
        optionsGroup.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(cPosition);
                }
            }
        });
        optionsGroup.setClickable(true);
        percentTv.setVisibility(View.GONE);
        percentLayout.setBackgroundResource(R.color.option_green);
        // This variant takes its label from getOption_no instead of optionLabels.
        numTv.setText(voteOptionList.get(cPosition).getOption_no());
        numTv.setVisibility(VISIBLE);
    }

    /**
     * 根据数据显示投票动画结果
     */
    public void showVoteOptionResult(final List<VoteOption> voteOptionList,
            final int cPosition,boolean showLabel,final int total_count) {
        if (animator != null) {
            animator.cancel();
        }
        float percent = 0;
        if (total_count == 0) {
            percent = 0;
        } else {
            // The count is parsed from a string, so non-numeric text throws NumberFormatException;
            // the share uses the caller's total_count rather than a sum over the list.
            percent = (float) (Integer.parseInt(voteOptionList.get(cPosition).getVote_option_count()) * 100.0 / total_count);
        }
        optionsGroup.setOnClickListener(null);
        optionsGroup.setClickable(false);
        tvOptions.setText(voteOptionList.get(cPosition).getVote_option_title());
        selectView.setVisibility(View.VISIBLE);
        selectViewBefore.setVisibility(View.VISIBLE);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectView.getLayoutParams();
        if (voteOptionList.get(cPosition).getHas_vote() == 1) {
            selectView.setBackgroundColor(getResources().getColor(R.color.option_yellow_select));
            percentLayout.setBackgroundResource(R.color.option_yellow);
        } else {
            selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
            percentLayout.setBackgroundResource(R.color.option_green);
        }
        animator = ValueAnimator.ofInt(0, roundPercent(percent / 100 * getViewWidth()));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.width = (Integer) animation.getAnimatedValue();
                selectView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
        percentTv.setVisibility(VISIBLE);
        numTv.setText(voteOptionList.get(cPosition).getOption_no());
        numTv.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        percentTv.setText(showLabel ? "(" + roundPercent(percent) + "%)" : roundPercent(percent) + "%");
    }

    //对百分比进行四舍五入
    public int roundPercent(float percent) {
        return Math.round(1f * percent);
    }

    /**
     * Screen width in pixels minus 65 dp, so the bar scale depends on the display and not on this
     * view's own measured width.
     */
    public float getViewWidth() {
        int mScreenWidth = UIUtils.getDisplayMetrics(context).widthPixels;
        return mScreenWidth - UIUtils.dp2px(getContext(),65);
    }

    /**
     * Implementers can override onItemClick, or OnClickListener, which the default onItemClick
     * forwards to; if they override neither, a click does nothing.
     */
    public interface OnItemClickListener {
        default void onItemClick(int position) {
            OnClickListener(position);
        }

        default void OnClickListener(int position) {
        }
    }

    /**
     * Forwards to bindQuestionOptions.
     */
    public void setDataVoteBefor(List<QuestionVoteOptions> questionVoteList, int cPosition) {
        bindQuestionOptions(questionVoteList, cPosition);
    }

    /**
     * Forwards to showQuestionVoteResult.
     */
    public void setDataVoteAfter(List<QuestionVoteOptions> questionVoteList, int cPosition, boolean showLabel) {
        showQuestionVoteResult(questionVoteList, cPosition, showLabel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
