/*
 * Shows two choices, senior or student, inflated from a layout straight into this LinearLayout. A
 * tap on either choice disables both, slides the top frame up and the bottom frame down out of
 * view, and reports the choice through the registered callback: true for senior, false for
 * student. The animation listener on the top slide is built with this view. The callback must be
 * set with setMyOnClickLisenter before any tap reaches onClick, which calls it directly.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

import unnamed.IdentifyAnimationListener;

public class RegisterView0_ChooseUserIdentify extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the chosen identity from onClick; since both choices are disabled on the first tap,
     * getIsSeniorFlag is reached once per shown view.
     */
    public MyOnClickLisenter clickListener;

    /**
     * getIsSeniorFlag gets true for the senior choice and false for the student choice.
     */
    public interface MyOnClickLisenter {
        void getIsSeniorFlag(boolean b);
        void onAnimationEnd();
    }

    public void setMyOnClickLisenter(MyOnClickLisenter clickListener) {
        this.clickListener = clickListener;
    }

    TextView seniorView;
    TextView studentView;
    FrameLayout topFrame;
    FrameLayout bottomFrame;
    private ImageView firstImage;
    private ImageView secondImage;



    public RegisterView0_ChooseUserIdentify(Context context) {
        super(context);
        initView(context);
    }

    public RegisterView0_ChooseUserIdentify(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisterView0_ChooseUserIdentify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RegisterView0_ChooseUserIdentify(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * With attachToRoot true, inflate adds the layout's views to this LinearLayout and returns
     * this view, so the lookups below search this view.
     */
    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.register_identify_user_view, this, true);
        seniorView=(TextView)contentView.findViewById(R.id.be_senior_tv);
        studentView=(TextView)contentView.findViewById(R.id.be_student_tv);
        topFrame=(FrameLayout)contentView.findViewById(R.id.top);
        bottomFrame=(FrameLayout)contentView.findViewById(R.id.bottom);
        seniorView.setOnClickListener(this);
        studentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.be_senior_tv:

                // Disabled views take no further clicks, so a second tap during the slide cannot
                // report a second, different choice.
                studentView.setEnabled(false);
                seniorView.setEnabled(false);
                startExitAnimation();
                clickListener.getIsSeniorFlag(true);
                break;
            case R.id.be_student_tv:
                startExitAnimation();
                studentView.setEnabled(false);
                seniorView.setEnabled(false);
                clickListener.getIsSeniorFlag(false);
                break;
        }
    }


    /**
     * RELATIVE_TO_SELF values are fractions of each frame's own height: toY of -1 moves the top
     * frame up by its full height, and 1 moves the bottom frame down by its height. A frame 300 px
     * tall ends 300 px above or below its start, over 500 ms.
     */
    private void startExitAnimation() {

        AnimationSet topAnimationSet = new AnimationSet(true);
        TranslateAnimation topAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF
                ,0,Animation.RELATIVE_TO_SELF,-1);
        topAnimation.setDuration(500);
        topAnimationSet.addAnimation(topAnimation);
        // Fill-after keeps the frame at its end offset when the 500 ms are over, instead of
        // snapping back into view.
        topAnimationSet.setFillAfter(true);
        topFrame.startAnimation(topAnimationSet);

        AnimationSet bottomAnimationSet = new AnimationSet(true);
        TranslateAnimation bottomAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF
                ,0,Animation.RELATIVE_TO_SELF,1);
        bottomAnimation.setDuration(500);
        bottomAnimationSet.addAnimation(bottomAnimation);
        bottomAnimationSet.setFillAfter(true);
        bottomFrame.startAnimation(bottomAnimationSet);

        // Only the top set gets a listener, built with this view; both sets last 500 ms, so its
        // end also marks the end of the bottom slide.
        topAnimationSet.setAnimationListener(new IdentifyAnimationListener(this));



    }
}
