/*
 * Shows one queued task card at a time as a full-screen reward notice. start opens the activity
 * only when the static isLaunching flag shows no card screen is open. setupCard reads the card
 * from the intent, removes it from TaskCardUtil's store (except type 1001) and chooses an icon,
 * title and button text for its type. finish clears the flag and, if the store still holds cards,
 * opens the first one, so the queue is worked through one screen after another.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.TaskCard;
import com.brasavia.xuejiebang.utils.TaskCardUtil;

import java.util.List;

public  class TaskCardActivity extends AppCompatActivity {

    /**
     * Checks the flag before and inside the class lock, so two calls at the same moment start only
     * one activity. Calls made while a card is showing are dropped rather than queued here, and
     * the card stays in the store for finish to pick up. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context start this activity.
     */
    public static void start(Context context, TaskCard taskCard) {
        if (!isLaunching) {
            synchronized (TaskCardActivity.class) {
                if (!isLaunching) {
                    isLaunching= true;
                    Intent intent = new Intent(context, TaskCardActivity.class);
                    intent.putExtra("extra_card", taskCard);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }
    private TaskCardUtil taskCardUtil;
    private TaskCard card;
    private int cardType = 1000;
    private int iconRes;
    private String titleText;
    private String buttonText;
    /**
     * Set by start and cleared by both finish and onDestroy, so the flag is reset even if the
     * activity is destroyed without calling finish.
     */
    private static boolean isLaunching  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_card);
        setupCard();
    }

    private void setupCard() {
        taskCardUtil = TaskCardUtil.getInstance(this);
        card = getIntent().getParcelableExtra("extra_card");
        ImageView iv = (ImageView) findViewById(R.id.iv);
        TextView accessLevTv = (TextView) findViewById(R.id.reason_tv);
        // Attached before the card is checked, so the button closes the screen even if setup ends
        // early.
        final TextView okBtn = (TextView) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        if (null != card) {
            cardType = card.getType();
            // Every other card type is removed from the store as soon as it is shown, so finish's
            // lookup does not return it again.
            if (cardType != 1001) {
                taskCardUtil.delTaskCard(card);
            }
            // For every known type, the card's integral text is used as the title when present,
            // and the type's default string otherwise. For example, a type 1000 card with an empty
            // integral shows card_title_sign_in with the i_know button.
            if (cardType == 1000) {
                iconRes = R.drawable.card_registration;
                titleText = TextUtils.isEmpty(card.getIntegral()) ? getString(R.string.card_title_sign_in) : card.getIntegral();
                buttonText = getString(R.string.i_know);
            } else if (cardType == 1001) {//获得最佳答案了
                iconRes = R.drawable.card_best_answer;
                titleText = TextUtils.isEmpty(card.getIntegral()) ? getString(R.string.card_title_best_answer) : card.getIntegral();
                buttonText = getString(R.string.look_at_detail);
            } else if (cardType == 1002) {//刚注册
                iconRes = R.drawable.card_register;
                titleText = TextUtils.isEmpty(card.getIntegral()) ? getString(R.string.card_title_register) : card.getIntegral();
                buttonText = getString(R.string.i_know);
            } else if (cardType == 1003) {
                iconRes = R.drawable.card_post_avatar;
                titleText = TextUtils.isEmpty(card.getIntegral()) ? getString(R.string.card_title_post_avatar) : card.getIntegral();
                buttonText = getString(R.string.i_know);
            } else if (cardType == 1004) {
                iconRes = R.drawable.card_wish_heart;
                titleText = TextUtils.isEmpty(card.getIntegral()) ? getString(R.string.card_title_wish) : card.getIntegral();
                buttonText = getString(R.string.get_reward);
            } else {
                finish();
                return;
            }
            iv.setImageResource(iconRes);
            accessLevTv.setText(titleText);
            okBtn.setText(buttonText);
            // Replaces the listener set earlier with one that does the same thing, finishing the
            // activity.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLaunching  = false;
    }

    /**
     * The flag is cleared before start is called, or start would skip the next card. start runs
     * before super.finish, so the next card screen is launched while this one is still closing.
     */
    @Override
    public void finish() {
        isLaunching  = false;
        List<TaskCard> cards = taskCardUtil.getAllCard();
        if (null != cards && cards.size() > 0) {
            TaskCardActivity.start(this, cards.get(0));
        }
        super.finish();
    }

    /**
     * Back goes through finish, so it also advances to the next stored card.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
