/*
 * Shows the user's coin balance and a paged list of coin log entries, with pull-to-refresh and
 * load-more. It also offers buttons for recharging, binding an Alipay account and withdrawing.
 * Loading the first page replaces the list, the balance and the withdraw status. Later pages only
 * append entries and advance the page counter. The status then decides what the withdraw button
 * does. An IntEvent of type 1037 reloads the first page and refreshes the balance from the user's
 * profile. Network calls run on the io scheduler and deliver results on the main thread, so every
 * view update happens on the UI thread.
 */
package com.brasavia.xuejiebang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.IntegralListAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Integral;
import com.brasavia.xuejiebang.model.IntegralLog;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.IntegralView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IntegralActivity extends BaseActivity implements AutoListView.OnLoadListener {
    private TextView alipayTv;
    private AutoListView listView;
    private SwipeRefreshLayout swipeLayout;
    private IntegralView integralView;
    private View rechargeLayout;
    private ProgressDialogUtil progressDialog;

    private TitleBar titleBar;
    private IntegralListAdapter adapter;
    private View changeLayout;
    /**
     * This list is given to the adapter when the adapter is created. Afterwards it is only cleared
     * and extended in place, each time followed by notifyDataSetChanged.
     */
    private List<IntegralLog> logs = new ArrayList<>();
    /**
     * The withdraw status from the last first-page load. It stays 0 until that load succeeds.
     * Values 0 to 3 select the withdraw button's action, and any other value makes the button do
     * nothing.
     */
    private int status = 0;
    /**
     * The next page to request, starting at 1. It goes back to 1 on a refresh and grows by one
     * only when a load returns entries.
     */
    private int page = 1;
    /**
     * Read once at start-up. It decides whether the Alipay binding text is shown.
     */
    private boolean isSenior = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        initViews();
    }

    private void initViews() {
        isSenior = UserUtil.isSenior(this);
        progressDialog = new ProgressDialogUtil(this);
        changeLayout = findViewById(R.id.change_layout);
        alipayTv = (TextView) findViewById(R.id.alipay_tv);
        integralView = (IntegralView) findViewById(R.id.integral_view);
        // Shows the balance stored under "user_integral", or 0 if none is stored, until the first
        // page of logs brings the server's value.
        integralView.setIntegral(PreferenceUtil.load(this, "user_integral", 0));
        rechargeLayout = findViewById(R.id.recharge_layout);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.gold_coin), R.drawable.ic_action_back, -1, "", getString(R.string.gold_coin_rules));
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                BrowserActivity.startWithUrl(IntegralActivity.this, "http://www.app.example/integral/rule_api/");
            }
        });

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the result handler clear the list and reload the
                // status and balance instead of appending.
                page = 1;
                loadLogs(page);
            }
        });
        listView = (AutoListView) findViewById(R.id.listview);
        adapter = new IntegralListAdapter(this, logs);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        // Starts the first load. While it runs, pull-to-refresh is disabled.
        loadLogs(page);

        changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The action depends on status. 0 shows a toast saying the user is not yet
                // eligible, 1 asks for confirmation before withdrawing, 2 opens Alipay binding and
                // 3 opens phone binding with mode 5.
                if (status == 0) {
                    UIUtils.showSuperToast(v.getContext(), "你还没有达到提现的条件~", SuperCardToast.ToastBackground.TOAST_GREEN);
                } else if (status == 1) {
                    new AlertDialog.Builder(IntegralActivity.this)
                            .setTitle(getString(R.string.change_money))
                            .setMessage(getString(R.string.change_money_sure))
                            .setPositiveButton(getString(R.string.change_money_sure_yes), new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    applyWithdraw();
                                }
                            })
                            .setNegativeButton(getString(R.string.change_money_sure_no), null)
                            .create()
                            .show();
                } else if (status == 2) {
                    Intent intent = new Intent(IntegralActivity.this, BindAlipayActivity.class);
                    intent.putExtra("extra_title", getString(R.string.please_bind_alipay));
                    // Request code 0 is the same code used by the Alipay text below, so both
                    // return through onActivityResult.
                    startActivityForResult(intent, 0);
                } else if (status == 3) {
                    BindMobilePhoneActivity.start(v.getContext(), 5);
                }
            }
        });

        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChargeActivity.start(v.getContext());
            }
        });

        alipayTv.setVisibility(isSenior ? View.VISIBLE : View.GONE);
        alipayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivityForResult(new Intent(IntegralActivity.this, BindAlipayActivity.class), 0);
            }
        });
    }

    /**
     * Shows a progress dialog and sends the withdraw request. Both the success path and the error
     * path dismiss the dialog.
     */
    private void applyWithdraw() {
        progressDialog.show(getString(R.string.applying));
        IntegralRetrofitUtil.apply(this)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> netWorkResult) {
                        handleResult(netWorkResult);
                    }

                    public void handleResult(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        // The server's message is shown when it is non-empty; otherwise a default
                        // note says the request is awaiting review.
                        UIUtils.showSuperToast(IntegralActivity.this, !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "提现成功，请耐心等待审核~", SuperCardToast.ToastBackground.TOAST_GREEN);
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Disables pull-to-refresh and marks the list as loading before the request starts. Success
     * and error both undo this and stop the refresh spinner.
     */
    private void loadLogs(final int pageNumber) {
        swipeLayout.setEnabled(false);
        listView.setLoading(true);
        IntegralRetrofitUtil.getUserIntegralList(this, pageNumber)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Integral>>() {
                    @Override
                    public void call(NetWorkResult<Integral> integralNetWorkResult) {
                        handleResult(integralNetWorkResult);
                    }

                    public void handleResult(NetWorkResult<Integral> result) {
                        // Only page 1 resets the list and reads the status and coin total. For
                        // example, a refresh while 20 entries are shown clears them and then adds
                        // the new page's entries.
                        if (pageNumber == 1) {
                            logs.clear();
                            status = result.getData().getStatus();
                            integralView.setIntegral(result.getData().getCoin());
                        }

                        logs.addAll(result.getData().getLogs());
                        adapter.notifyDataSetChanged();
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                        // The counter moves on only when entries arrived. For example, if page 2
                        // returns 10 entries, page becomes 3. If it returns none, page stays 2 and
                        // the next load-more asks for page 2 again.
                        if (result.getData().getLogs().size() > 0) {
                            page++;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                    }
                });
    }

    /**
     * Called by the list for load-more. It is skipped while the refresh spinner is showing and
     * asks for the current value of page.
     */
    @Override public void onLoad() {
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            loadLogs(page);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            int st = data.getIntExtra("extra_status", 0);
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getType()) {
            case 1037:
                // Resets to page 1, so this reload also replaces the status and balance.
                page = 1;
                loadLogs(page);
                UserRetrofitUtil.getUserInfo(this, UserUtil.getUid(this), "")
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NetWorkResult<User>>() {
                    @Override
                    public void call(NetWorkResult<User> userNetWorkResult) {
                        handleResult(userNetWorkResult);
                    }

                    public void handleResult(NetWorkResult<User> result) {
                        // Overwrites the balance with the profile's value. Depending on which
                        // response arrives last, either this value or the one from loadLogs stays
                        // on screen.
                        integralView.setIntegral(result.getData().getIntegral());
                    }
                }, new ActionError(this));
                break;
            default:
                break;
        }
    }
}
