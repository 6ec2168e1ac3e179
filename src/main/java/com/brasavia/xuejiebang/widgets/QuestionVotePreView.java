/*
 * A vote option row that shows an option's text with a letter label from A to D and can animate a
 * bar whose width reflects the option's share of all votes. showSelected and showSelectedOption
 * show the plain, unvoted state. animateVoteResult and animateVoteResultOption reveal the result
 * bar, colour it yellow when the option has has_vote == 1 and green otherwise, and make the row
 * unclickable. Each pair does the same work on QuestionVoteOptions and VoteOption lists, the
 * latter parsing its counts from strings. All four first cancel the one shared animator.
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

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.model.VoteOption;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.List;

public class QuestionVotePreView extends LinearLayout {

    public interface OnItemClickListener{
        public void onItemClick(int pos);
    }

    private Context context;
    @Bind(R.id.tv_options)
    TextView optionsText;
    @Bind(R.id.options_group)
    FrameLayout optionsGroup;
    @Bind(R.id.select_view)
    View selectView;
    @Bind(R.id.select_view_before)
    View selectViewBefore;

    @Bind(R.id.num_tv)
    TextView numText;
    private ValueAnimator animator;
    /**
     * Labels by position: indexes 0 to 3 map to A to D; any other index leaves the label empty,
     * through the catch blocks below.
     */
    private String[] optionLabels;
    public QuestionVotePreView(Context context) {
        super(context);
        init(context);
    }

    public QuestionVotePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionVotePreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuestionVotePreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        optionLabels = new String[]{"A","B","C","D"};
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.question_vote_pre_view, this, true);
        ButterKnife.bind(this);
    }


    /**
     * pos must be a valid index into options or get throws. INVISIBLE hides both bar views but
     * keeps their space, and the colours return to green.
     */
    public void showSelected(List<QuestionVoteOptions> options,int pos){
        if (animator != null){
            animator.cancel();
        }

        optionsText.setText(options.get(pos).getContent());
        selectView.setVisibility(View.INVISIBLE);
        selectViewBefore.setVisibility(View.INVISIBLE);
        selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
        numText.setBackgroundResource(R.color.option_green);

        String numStr = "";
        // An index beyond the four labels throws ArrayIndexOutOfBoundsException, caught here so
        // that the label stays empty.
        try{
            numStr = optionLabels[pos];
        }catch (Exception e){
            e.printStackTrace();
        }
        numText.setText(numStr + "");
        numText.setVisibility(View.VISIBLE);


    }

    //演示在选择后进行的绘图，pos为选中的选项
    public void animateVoteResult(List<QuestionVoteOptions> options,int pos){
        // Cancelling stops the earlier update listener from writing a stale width into
        // selectView's layout params.
        if (animator != null){
            animator.cancel();
        }
        String numStr = "";
        // Example: counts 3, 1 and 0 give a total of 4, so for pos 0 percent = 3 * 100.0 / 4 = 75.
        // With a total of 0, every option shows 0 percent and no division happens.
        int total = 0;
        for (QuestionVoteOptions option : options) {
            total += option.getVote_count();
        }
        float percent = 0;
        if (total == 0)
        {
            percent = 0;
        }
        else
        {
            percent = (float) (options.get(pos).getVote_count()*100.0/total);
        }
        //去掉监听并且不可点击了
        optionsGroup.setOnClickListener(null);
        // Once a result is shown, the row ignores taps; the show methods do not restore
        // clickability.
        optionsGroup.setClickable(false);
        optionsText.setText(options.get(pos).getContent());
        selectView.setVisibility(View.VISIBLE);
        selectViewBefore.setVisibility(View.VISIBLE);
        // The same params object is changed on each frame and set again, which requests a new
        // layout at the new width. The cast needs selectView's parent to be a FrameLayout.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)selectView.getLayoutParams();


        if (options.get(pos).getHas_vote() == 1){
            selectView.setBackgroundColor(getResources().getColor(R.color.option_yellow_select));
            numText.setBackgroundResource(R.color.option_yellow);
        }
        else
        {
            selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
            numText.setBackgroundResource(R.color.option_green);
        }

        // The bar grows from 0 to percent of getViewWidth over 500 ms. Example: 75 percent on a
        // 1080 px wide screen where 115 dp is 345 px gives 0.75 * 735 = 551.25, which rounds to
        // 551 px.
        animator = ValueAnimator.ofInt(0, roundToInt(percent/100.0f*getViewWidth()));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.width = (Integer)animation.getAnimatedValue();
                selectView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
        try{
            numStr = optionLabels[pos];
        }catch (Exception e){
            e.printStackTrace();
        }
        numText.setText(numStr + "");
    }


    /**
     * 针对VoteOption数据类型的版本
     */
    public void showSelectedOption(List<VoteOption> options,int pos){
        if (animator != null){
            animator.cancel();
        }

        // Same steps as showSelected, but the text comes from the VoteOption title.
        optionsText.setText(options.get(pos).getVote_option_title());
        selectView.setVisibility(View.INVISIBLE);
        selectViewBefore.setVisibility(View.INVISIBLE);
        selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
        numText.setBackgroundResource(R.color.option_green);

        String numStr = "";
        try{
            numStr = optionLabels[pos];
        }catch (Exception e){
            e.printStackTrace();
        }
        numText.setText(numStr + "");
        numText.setVisibility(View.VISIBLE);


    }

    /**
     * 针对VoteOption数据类型的版本
     */
    public void animateVoteResultOption(List<VoteOption> options,int pos){
        if (animator != null){
            animator.cancel();
        }
        String numStr = "";
        int total = 0;
        for (VoteOption option : options) {
            // Counts arrive as strings. A null or non-numeric count throws NumberFormatException
            // here, before any view has changed.
            total += Integer.parseInt(option.getVote_option_count());
        }
        float percent = 0;
        if (total == 0)
        {
            percent = 0;
        }
        else
        {
            percent = (float) (Integer.parseInt(options.get(pos).getVote_option_count())*100.0/total);
        }
        //去掉监听并且不可点击了
        optionsGroup.setOnClickListener(null);
        optionsGroup.setClickable(false);
        optionsText.setText(options.get(pos).getVote_option_title());
        selectView.setVisibility(View.VISIBLE);
        selectViewBefore.setVisibility(View.VISIBLE);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)selectView.getLayoutParams();


        if (options.get(pos).getHas_vote() == 1){
            selectView.setBackgroundColor(getResources().getColor(R.color.option_yellow_select));
            numText.setBackgroundResource(R.color.option_yellow);
        }
        else
        {
            selectView.setBackgroundColor(getResources().getColor(R.color.option_green_select));
            numText.setBackgroundResource(R.color.option_green);
        }

        animator = ValueAnimator.ofInt(0, roundToInt(percent/100.0f*getViewWidth()));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.width = (Integer)animation.getAnimatedValue();
                selectView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
        try{
            numStr = optionLabels[pos];
        }catch (Exception e){
            e.printStackTrace();
        }
        numText.setText(numStr + "");
    }
    /**
     * 用于简单的四舍五入（针对Java中的浮点数，也可用于int类型）
     */
    public int roundToInt(float num){
        // Math.round rounds halves toward positive infinity, e.g. 551.5 becomes 552 and -2.5
        // becomes -2; multiplying by 1 leaves the value as it was.
        float s = num * 1;
        int i = Math.round(s);
        return i;
    }

    public float getViewWidth()
    {
        // The width comes from the screen, not from this view's measured size, so it is available
        // before layout.
        return (UIUtils.getDisplayMetrics(context).widthPixels - UIUtils.dp2px(getContext(),115));

    }


    /**
     * Nothing is drawn here; the bar is shown by resizing selectView.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
