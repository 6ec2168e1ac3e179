/*
 * Shows how many blessings (votes) a wish has received, using the wish id passed in the intent.
 * start puts the id in the "wish_id" extra. initViews reads it and builds the title bar, grid,
 * adapter and popup, and bindListeners sets up the listeners before starting loadBenison. On
 * success the grid gets one entry per vote and the title shows the count. Above 6 votes a reward
 * message and a share button appear, and if the reward isn't yet marked as given, a points popup
 * is shown as well. Otherwise, or when the request fails, the wish_miracle text is shown.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.WishBenisonAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.model.WishBenison;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.ShareUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.IntegralPopWindow;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * ClassName
 * <p/>
 * <p/>
 * desc: 获取许愿福
 */
public class WishBenisonActivity extends BaseActivity {
    private TitleBar titleBar;
    private GridView gridView;
    private TextView contentText;
    private WishBenisonAdapter adapter;
    private IntegralPopWindow popWindow;
    /**
     * Defaults to 0 when the intent carries no "wish_id" extra.
     */
    private int wishId = 0;
    /**
     * Filled with the integers 0 to vote_count-1, one entry per vote shown in the grid.
     */
    private List<Object> items = new ArrayList<>();

    public static void start(Context context, int wishId) {
        Intent intent = new Intent(context, WishBenisonActivity.class);
        intent.putExtra("wish_id", wishId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_benison);
        UIUtils.setStatusBarBackgroundColor(WishBenisonActivity.this, R.color.wish_title_bar_color);

        initViews();
        bindListeners();
    }

    private void initViews() {
        wishId = getIntent().getIntExtra("wish_id", 0);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.get_wish_benison), R.drawable.ic_action_back, -1, "", "");
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.applyWhiteTheme();

        gridView = (GridView) findViewById(R.id.like_count_gv);
        contentText = (TextView) findViewById(R.id.bension_content_tv);
        adapter = new WishBenisonAdapter(this, items);

        gridView.setAdapter(adapter);

        // Created once here and reused by loadBenison when a reward popup is needed.
        popWindow = new IntegralPopWindow(this);

    }

    private void bindListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        popWindow.setDismissCallBack(new IntegralPopWindow.PopWinDismissCallBack() {
            @Override
            public void onDismiss2() {
            }
        });
        // The load starts only after the popup's dismiss callback is set, so any popup shown by
        // the result already has its callback.
        loadBenison(wishId);
    }

    private void loadBenison(final int wishId) {
        WishRetrofitUtil.getWishLikeView(WishBenisonActivity.this, wishId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<WishBenison>>() {
                    @Override
                    public void call(NetWorkResult<WishBenison> result) {
                        // The list is cleared first, so a repeated load replaces the entries
                        // instead of adding to them.
                        items.clear();
                        final WishBenison benison = result.getData();
                        titleBar.updateContent("收到" + benison.getVote_count() + "颗祝福", R.drawable.ic_action_back, -1, "", "");
                        // For example, a vote_count of 4 fills items with 0, 1, 2 and 3, which
                        // gives four grid cells.
                        for (int i = 0; i < benison.getVote_count(); i++) {
                            items.add(i);
                        }
                        adapter.notifyDataSetChanged();
                        // The threshold is strict: 7 votes unlock the reward branch and 6 do not.
                        if (benison.getVote_count() > 6) {
                            // The points popup appears only when is_reward is 0; the reward text
                            // and share button below are set either way.
                            if (benison.getIs_reward() == 0) {
                                popWindow.showAddIntegral(titleBar, "" + benison.getIntegral(), 2500);
                            }
                            contentText.setText(String.format("已收到来自系统的%s课金币奖励", benison.getIntegral()));
                            // A share button is added to the title bar only in this reward branch.
                            titleBar.setRightButton(getString(R.string.wish_show_off), new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    // The share text includes both the vote count and the integral
                                    // value, and the share is opened with request code 10000.
                                    ShareUtils.openShare(WishBenisonActivity.this, String.format("我许下的心愿收到了来自陌生人的%s个祝福，和%s个金币奖励，撒花！！！", benison.getVote_count(), benison.getIntegral()), getResources().getString(R.string.share_download__url), null, 10000);
                                }
                            });
                        } else {
                            contentText.setText(getString(R.string.wish_miracle));
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // On failure the same fallback text is shown as for 6 votes or fewer.
                        contentText.setText(getString(R.string.wish_miracle));
                    }
                });
    }


    /**
     * Only defers to the superclass; this class adds no result handling of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
