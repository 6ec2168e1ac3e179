/*
 * Shows a charge page built as HTML by the server in a WebView, and lets that page start a payment
 * through a JavaScript bridge named xjbPayment. On creation ButterKnife binds the views, the
 * WebView is configured, the bridge is added, and the page HTML is fetched and loaded. The page
 * calls charge(channel, amount), which moves onto the WebView's thread and hands off to
 * ChargeUtil. The payment result comes back in onActivityResult, which posts an event on success
 * and then passes the result to ChargeUtil.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.ChargePageInfo;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.ChargeUtil;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.WebViewUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 充值Activity.
 */
public class ChargeActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Holds the current page request so a reload unsubscribes the previous one before starting
     * another.
     */
    private Subscription subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        WebViewUtil.initWebViewSetting(webView);
        // The bridge is added before loadChargePage loads any content, so the page can find the
        // xjbPayment object when it runs.
        webView.addJavascriptInterface(new WebChargeInterface(this), "xjbPayment");

        loadChargePage();
    }

    /**
     * 加载充值页面
     */
    private void loadChargePage() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        progressBar.setVisibility(View.VISIBLE);
        subscription = IntegralRetrofitUtil.getChargePageInfo(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<ChargePageInfo>>() {
                    @Override
                    public void call(NetWorkResult<ChargePageInfo> pageInfoNetWorkResult) {
                        // The server's HTML is loaded straight into the WebView as UTF-8 text. The
                        // progress bar is hidden on both success and error.
                        webView.loadData(pageInfoNetWorkResult.getData().getHtml(), "text/html; charset=UTF-8", null);

                        progressBar.setVisibility(View.GONE);
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressBar.setVisibility(View.GONE);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9724 with RESULT_OK is handled here; any other result is ignored.
        if (requestCode == 9724 && resultCode == RESULT_OK) {
            /**
             * 支付控件返回字符串，success 代表支付成功
             */
            String result = data.getExtras().getString("pay_result");
            // 处理返回的支付结果
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
            LogUtil.d("result:" + result + "\nerrorMsg:" + errorMsg + "\nextraMsg:" + extraMsg);

            // The event is posted only when pay_result equals "success"; the result, whatever its
            // value, is then passed to ChargeUtil.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                EventBus.getDefault().post(new IntEvent(1037));
            }
            ChargeUtil.handleChargeActivityResult(this, result);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView to free its resources before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }


    /**
     * Page JavaScript calls these methods on a WebView background thread, not the UI thread.
     */
    public class WebChargeInterface {

        /**
         * The hosting activity, cast back to Activity when a charge starts.
         */
        Context context;

        WebChargeInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void charge(final String channel, final String amount) {
            //在 WebView 所在线程执行充值
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the WebView's thread because the charge was posted through
                    // webView.post.
                    LogUtil.d("当前channel :" + channel + "  amount :" + amount);
                    // An amount that cannot be parsed, such as null or "12a", is charged as 0f,
                    // while "9.9" becomes 9.9f.
                    float itemAmount = 0f;
                    try {
                        itemAmount = Float.parseFloat(amount);
                    } catch (Exception ex) {
                        //金额无法解析时按 0 处理
                    }
                    ChargeUtil.charge((Activity) context, channel, itemAmount)
                            .subscribe(new Action1<NetWorkResult<Object>>() {
                                @Override
                                public void call(NetWorkResult<Object> objectNetWorkResult) {
                                    // The network result goes to ChargeUtil.handleChargeNetResult;
                                    // errors get ActionError's default handling.
                                    ChargeUtil.handleChargeNetResult(objectNetWorkResult, (Activity) context);
                                }
                            }, new ActionError(context));
                }
            });
        }
    }
}
