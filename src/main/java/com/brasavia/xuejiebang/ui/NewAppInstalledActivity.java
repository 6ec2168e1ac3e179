/*
 * Shows a full-screen "install finished" notice: reads a package name and a gold amount from the
 * launching Intent, plays a falling-coin frame animation and fades in three text lines. It then
 * adds the gold to the current user's integral, posts an event and closes itself after a delay
 * from a background thread. onCreate must call initView before initData and startAnimations,
 * because both of those use the views found there. The user can also close the screen early with
 * the cancel button.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

public class NewAppInstalledActivity extends FullScreenActivity {

    private ImageView cancelView;
    private TextView goldText;
    private TextView contentText;
    private TextView noticeText;
    private ImageView appImage;

    /**
     * Intent extra keys that launchers use to pass the package name and the gold amount; initData
     * reads both back with these keys.
     */
    public static String packageNameExtra = "key_packageName";
    public static String goldExtra = "key_gold";

    private int gold;//金币值
    private String packageName;//包名
    private AnimationDrawable goldAnimation;//下落金币动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newappinstall);

        // Finds the views first, because initData attaches the cancel listener and startAnimations
        // writes into the text views.
        initView();
        initData();

        startAnimations();//动画启动
    }

    //初始化控件
    private void initView() {
        appImage = (ImageView) findViewById(R.id.iv_newapp_img);
        cancelView = (ImageView) findViewById(R.id.iv_newapp_cancel);
        goldText = (TextView) findViewById(R.id.tv_newapp_gold);
        contentText = (TextView) findViewById(R.id.tv_newapp_content);
        noticeText = (TextView) findViewById(R.id.tv_newapp_notice);
    }

    //初始化数据
    private void initData() {
        Intent intent = getIntent();
        // Null when the extra is absent; in this class the value is only written to the log.
        packageName = intent.getStringExtra(packageNameExtra);
        // Defaults to 0 when the extra is missing, so the screen then shows "+0金币" and the
        // integral is unchanged.
        gold = intent.getIntExtra(goldExtra, 0);

        LogUtil.d(String.format("金币展示页：packageName:%s gold:%s ", packageName, gold));

        setupCancelClick();
    }

    /**
     * VdsAgent.onClick reports the tap to the GrowingIO agent before finish() closes the screen
     * without waiting for the timed close.
     */
    private void setupCancelClick() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    //设置动画
    private void startAnimations() {
        //金币下落动画
        appImage.setBackgroundResource(R.drawable.gold_animation_list);
        // The background is the drawable inflated from gold_animation_list, and the cast requires
        // that resource to be an animation-list; starting it here runs the coin frames while the
        // screen is shown.
        goldAnimation = (AnimationDrawable) appImage.getBackground();
        goldAnimation.start();

        contentText.setText("安装完成");
        noticeText.setText("快去打开应用吧");
        goldText.setText(String.format("+%s金币", gold));

        //文字出现动画
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1.0f);
        alphaAnim.setDuration(1500);
        AnimationSet animationSet = new AnimationSet(true);
        // Fill-after keeps each text at full opacity once its fade ends, rather than snapping back
        // to its pre-animation state.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(alphaAnim);
        contentText.setAnimation(animationSet);

        alphaAnim.setDuration(500);
        AnimationSet noticeAnimationSet = new AnimationSet(true);
        noticeAnimationSet.setFillAfter(true);
        noticeAnimationSet.addAnimation(alphaAnim);
        noticeText.setAnimation(noticeAnimationSet);

        alphaAnim.setDuration(2000);
        AnimationSet goldAnimationSet = new AnimationSet(true);
        goldAnimationSet.setFillAfter(true);
        goldAnimationSet.addAnimation(alphaAnim);
        goldText.setAnimation(goldAnimationSet);

        //添加金币值
        User user = UserUtil.getUser(this);
        // Adds the shown amount to the user object that UserUtil returns, e.g. an integral of 120
        // plus 30 gold gives 150.
        user.setIntegral(user.getIntegral() + gold);

        // Lets EventBus subscribers that handle code 1073 react after the integral has changed.
        EventBus.getDefault().post(new IntEvent(1073));
        // Runs the delayed close on a new thread so that the 2.5 second sleep does not block the
        // UI thread.
        new Thread(finishRunnable).start();
    }

    /**
     * Sleeps 2500 ms and then calls finish(). If the thread is interrupted, the stack trace is
     * printed and the screen stays open until the user closes it.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(2500);
                finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Hides the gold text before the base class tears the activity down.
        goldText.setVisibility(View.GONE);
        super.onDestroy();
    }
}
