/*
 * Shows the invite screen. Its coin reward and invite limit texts come from the stored coin
 * settings, its background image depends on the user's gender, and the transparent title bar's
 * right button opens the invite history. Tapping the invite button shows a progress dialog and
 * fetches an invite code on a background thread. On success it opens a share popup anchored to the
 * title bar. The subscription field keeps the latest fetch so that a new tap can cancel it, and
 * each fetch is also passed to the base class through addSubscription.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.invite.InviteRetrofitUtil;
import com.brasavia.xuejiebang.model.ShareBean;
import com.brasavia.xuejiebang.ui.base.FullScreenActivity;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InviteFriendActivity extends FullScreenActivity {
    @Bind(R.id.invite_bg_img)
    ImageView inviteBgImg;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.content_view)
    LinearLayout contentView;
    @Bind(R.id.gold_count_tv)
    TextView goldCountTv;
    @Bind(R.id.invite_btn)
    TextView inviteBtn;
    @Bind(R.id.invite_number_limit_tv)
    TextView inviteNumberLimitTv;

    /**
     * Created in setupViews. clickShare shows it, and both the success and error handlers dismiss
     * it.
     */
    private ProgressDialogUtil progressDialog;
    /**
     * Holds the latest invite-code request so that the next tap can cancel it.
     */
    private Subscription subscription;

    /**
     * Starts the screen with no extras, because everything it shows is read from stored settings
     * and the current user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // Must come before setupViews, which uses the bound fields.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // keep the title bar below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast assumes the title bar's parent is a PercentRelativeLayout; any other parent
            // would throw ClassCastException here.
            PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) titleBar.getLayoutParams();
            layoutParams.topMargin = UIUtils.getStatusBarHeight(this);
            titleBar.setLayoutParams(layoutParams);
        }
        // Senior users see the senior invite reward and all others see the normal one, filled into
        // the same %s template.
        if(UserUtil.isSenior(this)){
            goldCountTv.setText(String.format("%s金币奖励会在被邀请同学注册成功后到账",
                    CoinsRuleUtil.getCoinsSetting(this).getInvite_senior()));
        } else {
            goldCountTv.setText(String.format("%s金币奖励会在被邀请同学注册成功后到账",
                    CoinsRuleUtil.getCoinsSetting(this).getInvite()));
        }
        inviteNumberLimitTv.setText(String.format("最多可以邀请%s个同学加入学姐帮", CoinsRuleUtil.getCoinsSetting(this).getInvite_number_limit()));
        progressDialog = new ProgressDialogUtil(this);
        // getUser is checked for null first, so a missing user gets the women image. Only gender
        // value 1 selects the men image.
        if(UserUtil.getUser(this) != null && UserUtil.getUser(this).getGender() == 1){
            inviteBgImg.setImageResource(R.drawable.image_invite_friend_men);
        } else {
            inviteBgImg.setImageResource(R.drawable.image_invite_friend_women);
        }
        // The right-side text is the history entry that onRightClick below handles. refresh is
        // called after setup.
        titleBar.setup("", R.drawable.ic_action_back, -1, getString(R.string.back), "邀请记录");
        titleBar.refresh();
        // Both the bar background and its divider are transparent so the background image shows
        // through.
        titleBar.setTitleBarBackgroundColorRes(R.color.transparent);
        titleBar.setTitleBarDividerColorRes(R.color.transparent);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                InviteHistoryActivity.start(InviteFriendActivity.this);
            }
        });
    }

    @OnClick(R.id.invite_btn)
    void clickShare() {
        progressDialog.show("正在获取邀请码...");
        // Cancels the previous request first, so an older response cannot open a second popup
        // after a newer tap.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // The request runs on the io scheduler and its result arrives on the main thread, since
        // the handlers touch the dialog and views.
        subscription = InviteRetrofitUtil.getInviteCode(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override @SuppressWarnings("unchecked")
                    public void call(Object o) {
                        handleResult((NetWorkResult<ShareBean>) o);
                    }

                    public void handleResult(NetWorkResult<ShareBean> result) {
                        progressDialog.dismiss();
                        // With no data there is nothing to share. The dialog has already been
                        // dismissed, so the screen stays as it was.
                        if (result.getData() == null) {
                            return;
                        }
                        ShareAllPopWindow shareAllPopWindow = new ShareAllPopWindow(InviteFriendActivity.this, result.getData().getShare(), 0);
                        shareAllPopWindow.show(titleBar);
                    }
                }, new ActionError(this){@Override public void call(Throwable e) {
                    super.call(e);
                    progressDialog.dismiss();
                }});
        // Also registers the request with the base activity's subscription tracking; the field
        // only serves to cancel the previous tap's request.
        addSubscription(subscription);
    }
}
