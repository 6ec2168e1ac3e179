/*
 * Shows the three conditions for applying: phone, avatar and info. Each shows a done or not-done
 * state and, when not done, a button leading to the screen that completes it. The list first comes
 * from the launching intent and is then refreshed from the server on start, on pull-to-refresh and
 * on event 1044. Every update goes through updateConditions, which expects the three conditions at
 * indices 0, 1 and 2. loadConditions disables the swipe layout while a request runs, and both
 * result paths enable it again.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Condition;
import com.brasavia.xuejiebang.model.ConditionListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ApplySisterSecondActivity extends BaseActivity {

  /**
   * Holds the list from the intent; later server lists go straight to updateConditions without
   * being stored here.
   */
  private List<Condition> conditions = new ArrayList<>();
  private Subscription subscription;


  @Bind(R.id.title_bar) TitleBar titleBar;
  @Bind(R.id.itme_type) TextView itmeType;
  @Bind(R.id.phone_img) ImageView phoneImg;
  @Bind(R.id.phone_stuts_tv) TextView phoneStutsTv;
  @Bind(R.id.phone_go_finish_btn) TextView phoneGoFinishBtn;
  @Bind(R.id.avatar_img) ImageView avatarImg;
  @Bind(R.id.avatar_stuts_tv) TextView avatarStutsTv;
  @Bind(R.id.avatar_go_finish_btn) TextView avatarGoFinishBtn;
  @Bind(R.id.info_img) ImageView infoImg;
  @Bind(R.id.info_stuts_tv) TextView infoStutsTv;
  @Bind(R.id.info_go_finish_btn) TextView infoGoFinishBtn;
  @Bind(R.id.phone_tv) TextView phoneTv;
  @Bind(R.id.avatar_tv) TextView avatarTv;
  @Bind(R.id.info_tv) TextView infoTv;
  @Bind(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;

  /**
   * The list must be an ArrayList, because it is cast before being put in the intent under the
   * "conditions" key that initViews reads.
   */
  public static void start(Context context, List<Condition> conditions) {
    Intent intent = new Intent(context, ApplySisterSecondActivity.class);
    intent.putParcelableArrayListExtra("conditions", (ArrayList) conditions);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_sister_second);
    ButterKnife.bind(this);
    // Paired with removeActivity in onDestroy.
    ActivityCollector.addActivity(this);
    initViews();
  }

  private void initViews() {
    conditions = getIntent().getParcelableArrayListExtra("conditions");
    UIUtils.initSwipeRefreshLayout(swipeLayout);
    titleBar.configure(getString(R.string.apply_sister), R.drawable.ic_action_back, -1, "", "");
    titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
      @Override public void onLeftClick(View leftView) {
        finish();
      }

      @Override public void onRightClick(View rightView) {

      }
    });

    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadConditions();
      }
    });
    // The intent's list is shown at once, so the screen is filled while the server request runs; a
    // null or short list leaves the views as the layout set them.
    updateConditions(conditions);
    loadConditions();
  }

  private void updateConditions(final List<Condition> conditions) {
    // A null list or one with fewer than three entries skips the whole update, since the code
    // reads indices 0 to 2 unchecked.
    if (conditions != null && conditions.size() >= 3) {
      phoneTv.setText(conditions.get(0).getName());
      // Only has_completed 1 counts as done; any other value shows "未完成" (not done) with a button
      // to finish the condition.
      if (conditions.get(0).getHas_completed() == 1) {
        phoneImg.setImageResource(R.drawable.ic_bind_phone);
        phoneStutsTv.setText("完成");
        phoneStutsTv.setTextColor(getResources().getColor(R.color.dark_green_color));
        phoneGoFinishBtn.setVisibility(View.GONE);
      } else {
        phoneStutsTv.setText("未完成");
        phoneGoFinishBtn.setVisibility(View.VISIBLE);
        phoneImg.setImageResource(R.drawable.ic_bind_false);
        // Each update that reaches a not-done branch sets a fresh listener, replacing the one set
        // by the previous update.
        phoneGoFinishBtn.setOnClickListener(new View.OnClickListener() {
          @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
            BindMobilePhoneActivity.start(ApplySisterSecondActivity.this, -1);
          }
        });
      }
      avatarTv.setText(conditions.get(1).getName());
      if (conditions.get(1).getHas_completed() == 1) {
        avatarImg.setImageResource(R.drawable.ic_post_avter);
        avatarStutsTv.setText("完成");
        avatarStutsTv.setTextColor(getResources().getColor(R.color.dark_green_color));
        avatarGoFinishBtn.setVisibility(View.GONE);
      } else {
        avatarImg.setImageResource(R.drawable.ic_post_avter_false);
        avatarStutsTv.setText("未完成");
        avatarGoFinishBtn.setVisibility(View.VISIBLE);
        avatarGoFinishBtn.setOnClickListener(new View.OnClickListener() {
          @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
            SettingActivity.start(ApplySisterSecondActivity.this);
          }
        });

      }
      infoTv.setText(conditions.get(2).getName());
      if (conditions.get(2).getHas_completed() == 1) {
        infoImg.setImageResource(R.drawable.ic_post_apply);
        infoStutsTv.setText("完成");
        infoStutsTv.setTextColor(getResources().getColor(R.color.dark_green_color));
        infoGoFinishBtn.setVisibility(View.GONE);
      } else {
        infoStutsTv.setText("未完成");
        infoGoFinishBtn.setVisibility(View.VISIBLE);
        infoImg.setImageResource(R.drawable.ic_post_apply_false);
        // The listener keeps the list passed to this update, so the check below uses the states
        // from the same update that showed this button. For example, phone done but avatar not
        // done gives the orange toast asking to finish the first two conditions; ApplySisterThird
        // opens only when both are 1.
        infoGoFinishBtn.setOnClickListener(new View.OnClickListener() {
          @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (conditions.get(0).getHas_completed() == 1 && conditions.get(1).getHas_completed() == 1) {
              ApplySisterThird.start(ApplySisterSecondActivity.this);
            } else {
              UIUtils.showSuperToast(ApplySisterSecondActivity.this, "请先完成前两个条件哦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
            }
          }
        });
      }
    }
  }

  /**
   * Disabling the swipe layout blocks a second pull while this request runs, and cancelling any
   * earlier request stops a stale response from overwriting a newer one.
   */
  private void loadConditions() {
    swipeLayout.setEnabled(false);
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    subscription = UserRetrofitUtil.applySenior(this)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<NetWorkResult<ConditionListBean>>() {
          @Override public void call(NetWorkResult<ConditionListBean> listBeanNetWorkResult) {
            handleResult(listBeanNetWorkResult);
          }

          public void handleResult(NetWorkResult<ConditionListBean> conditionBeanNetWorkResult) {
            // Server data goes straight to updateConditions; the conditions field keeps the
            // intent's list.
            updateConditions(conditionBeanNetWorkResult.getData().getConditions());
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
          }
        }, new ActionError(this) {
          @Override public void call(Throwable throwable) {
            super.call(throwable);
            // The error path must also stop the spinner and re-enable the swipe, or
            // pull-to-refresh would stay locked after a failed load.
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
          }

        });
    addSubscription(subscription);

  }



  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IntEvent event) {
    switch (event.getCode()) {
      // Code 1044 only triggers a reload; other codes are ignored here.
      case 1044:
        loadConditions();
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ActivityCollector.removeActivity(this);
  }

}
