/*
 * Shows a two-page pager of ApplySisterListFirstFragment lists, with two tab buttons and two page
 * dots above it, and an apply button whose state comes from the server. Paging drives the visuals:
 * scroll offsets scale the two tab buttons between 0.8 and 1.0, and page selection snaps them into
 * place and recolours the dots. loadConditions fetches a ConditionListBean on creation, on every
 * resume and after an upload event, and stores it in conditionBean. Its status enables the apply
 * button, and its redirect_upload value chooses which next screen the button opens.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.brasavia.xuejiebang.model.ConditionListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.me.ApplySisterListFirstFragment;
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

public class ApplySisterFirstActivity extends BaseActivity implements View.OnClickListener {

  /**
   * The bound fields stay non-private because the ViewBinder in this package assigns them
   * directly.
   */
  @Bind(R.id.title_bar) TitleBar titleBar;
  @Bind(R.id.viewpager) ViewPager viewPager;
  @Bind(R.id.count_img_0) ImageView countImg0;
  @Bind(R.id.count_img_2) ImageView countImg2;
  @Bind(R.id.apply_btn_0) TextView applyBtn0;
  @Bind(R.id.apply_btn_2) TextView applyBtn2;
  @Bind(R.id.apply_now_btn) TextView applyNowBtn;

  /**
   * Scale of an unselected tab button; the selected one sits at 1.0, so scrolling interpolates
   * across the 0.2 gap.
   */
  private static final float MIN_SCALE = 0.8f;

  private ApplySisterFirstPagerAdapter pagerAdapter;
  /**
   * Filled in initViews in page order, so index i belongs to page i; both page listeners index
   * these lists by pager position.
   */
  private List<ImageView> countImages = new ArrayList<>();
  private List<TextView> applyButtons = new ArrayList<>();
  /**
   * Replaced by the server data on each successful load; until then it is a fresh bean, while the
   * apply button stays disabled.
   */
  private ConditionListBean conditionBean = new ConditionListBean();
  private Subscription subscription;

  /**
   * Needs no extras, since all state is fetched from the server after start.
   */
  public static void start2(Context context) {
    context.startActivity(new Intent(context, ApplySisterFirstActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_senior_frist);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {

    // The order here fixes the page-to-view mapping: countImg0 and applyBtn0 belong to page 0, and
    // countImg2 and applyBtn2 belong to page 1.
    countImages.add(countImg0);
    countImages.add(countImg2);
    applyButtons.add(applyBtn0);
    applyButtons.add(applyBtn2);
    // Page 0 is shown first, so the second tab button starts shrunk; duration 0 applies the scale
    // at once instead of animating it.
    applyButtons.get(1).animate()
        .scaleX(MIN_SCALE)
        .scaleY(MIN_SCALE)
        .setDuration(0)
        .start();
    countImg0.setImageResource(R.drawable.shape_circle_darkgreen);
    countImg2.setImageResource(R.drawable.guide_focus_focus);
    titleBar.configure(getString(R.string.apply_sister), R.drawable.ic_action_back, -1, "", "");
    pagerAdapter = new ApplySisterFirstPagerAdapter(getSupportFragmentManager());
    // With COUNT 2 and two pages, both fragments stay alive rather than being recreated when
    // swiping.
    viewPager.setOffscreenPageLimit(ApplySisterFirstPagerAdapter.COUNT);
    viewPager.setAdapter(pagerAdapter);
    // Stays disabled until a load reports status 1.
    applyNowBtn.setEnabled(false);
    loadConditions();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // Between page p and page p+1, positionOffset runs from 0 to 1. Button p shrinks from 1.0
      // towards 0.8, and button p+1 grows from 0.8 towards 1.0. For example, offset 0.5 gives
      // 0.2*0.5 = 0.1, so both buttons sit at 0.9.
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int prePosition = viewPager.getCurrentItem() - position;
        float alpha = (0.2f * positionOffset);
        float currentScale = 1.0f - alpha;
        applyButtons.get(position).animate().scaleX(currentScale).scaleY(currentScale)
            .setDuration(0)
            .start();
        alpha = MIN_SCALE + alpha;
        // Skips the neighbour on the last page, where position+1 would be past the two buttons.
        if (position + 1 < ApplySisterFirstPagerAdapter.COUNT) {
          applyButtons.get(position + 1).animate()
              .scaleX(alpha)
              .scaleY(alpha)
              .setDuration(0)
              .start();
        }

      }

      @Override public void onPageSelected(int position) {
        // Resets every tab, not just the old and new ones, so the state is right even after a jump
        // through setCurrentItem.
        for (int i = 0; i < countImages.size(); i++) {
          if (position == i) {
            countImages.get(i).setImageResource(R.drawable.shape_circle_darkgreen);
            applyButtons.get(i).animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(0)
                .start();
          } else {
            countImages.get(i).setImageResource(R.drawable.guide_focus_focus);
            applyButtons.get(i).animate()
                .scaleX(MIN_SCALE)
                .scaleY(MIN_SCALE)
                .setDuration(0)
                .start();

          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) { }
    });
    titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
      @Override public void onLeftClick(View leftView) {
        finish();
      }

      @Override public void onRightClick(View rightView) {

      }
    });
    applyNowBtn.setOnClickListener(this);
    applyBtn0.setOnClickListener(this);
    applyBtn2.setOnClickListener(this);
  }

  /**
   * The two tab buttons jump without smooth scrolling; onPageSelected still fires, which sets the
   * scales and dots.
   */
  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.apply_now_btn:
        // A redirect_upload of 1 sends the user straight to ApplySisterThird; any other value
        // opens ApplySisterSecondActivity with the fetched condition list.
        if (conditionBean.getRedirect_upload() == 1) {
          ApplySisterThird.start(this);
        } else {
          ApplySisterSecondActivity.start(this, conditionBean.getConditions());
        }
        break;
      case R.id.apply_btn_0:
        viewPager.setCurrentItem(0, false);
        break;
      case R.id.apply_btn_2:
        viewPager.setCurrentItem(1, false);
        break;
    }

  }

  @Override protected void onResume() {
    super.onResume();
    loadConditions();
  }

  /**
   * Cancels any pending request before starting a new one, so only the latest response updates
   * conditionBean and the button. onCreate and the first onResume both call this, so the second
   * call cancels the first.
   */
  private void loadConditions() {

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

          // Status 1 is the only value that enables the apply button; any other status leaves it
          // disabled. Either way, the server's status title becomes the button text.
          public void handleResult(NetWorkResult<ConditionListBean> conditionBeanNetWorkResult) {
            conditionBean = conditionBeanNetWorkResult.getData();
            applyNowBtn.setEnabled(conditionBeanNetWorkResult.getData().getStatus() == 1);
            applyNowBtn.setText(conditionBeanNetWorkResult.getData().getStatus_title());
          }
        }, new ActionError(this) {
          // Only the shared ActionError handling runs; conditionBean and the button keep whatever
          // state they had.
          @Override public void call(Throwable throwable) {
            super.call(throwable);
          }

        });
    addSubscription(subscription);

  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(IntEvent event) {
    switch (event.getCode()) {
      // upload finished
      case 1045:
        loadConditions();
        // The toast reads roughly "upload succeeded, please wait for review".
        UIUtils.showSuperToast(this, "恭喜你上传成功，请等待审核", SuperCardToast.ToastBackground.TOAST_GREEN);
        // The reload above is asynchronous, so the button is disabled right away; the fresh
        // response re-enables it only if its status is 1.
        applyNowBtn.setEnabled(false);
        break;
    }
  }

  /**
   * Maps a pager position to a fragment list type: position 0 gives 1, and any other position
   * gives 2.
   */
  private static int getListType(int itemPosition) {
    if (itemPosition == 0) {
      return 1;
    } else {
      return 2;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  private static class ApplySisterFirstPagerAdapter extends FragmentPagerAdapter {
    public final static int COUNT = 2;

    public ApplySisterFirstPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position, so each list fragment is normally built once.
     */
    @Override public Fragment getItem(int position) {
      return ApplySisterListFirstFragment.newInstance(getListType(position));
    }

    @Override public int getCount() {
      return COUNT;
    }

  }
}
