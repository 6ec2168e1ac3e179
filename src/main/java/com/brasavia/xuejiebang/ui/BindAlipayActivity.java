/*
 * Shows the user's Alipay binding and lets them bind a typed account or unbind the bound one. On
 * creation it fetches an AlipayInfo through IntegralRetrofitUtil. Until that fetch succeeds,
 * alipayInfo is null and the action button does nothing. The button's action follows the cached
 * status: 1 sends an unbind request and 0 sends a bind request. Each success updates the cached
 * record, the button label and whether the input can be edited, and finish() hands the last known
 * status back to the caller.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.integral.IntegralRetrofitUtil;
import com.brasavia.xuejiebang.model.AlipayInfo;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 绑定支付宝
 */
public class BindAlipayActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView noAlipayText;
    private AppCompatEditText accountInput;
    private TextView bindButton;
    /**
     * Last binding record from the server, changed in place after bind or unbind succeeds. It is
     * null until loadAlipayInfo succeeds and stays null if that load fails, which leaves the
     * button inert and finish() setting no result.
     */
    private AlipayInfo alipayInfo;

    /**
     * One dialog shared by the load, bind and unbind requests; each request shows it, and both its
     * success and error callbacks dismiss it.
     */
    private ProgressDialogUtil progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        initView();
    }

    private void initView() {
        //显示提示消息
        String extraTitle = getIntent().getStringExtra("extra_title");
        // A message passed by the caller under extra_title is shown as an orange toast when the
        // screen opens; an empty or missing extra shows nothing.
        if (!TextUtils.isEmpty(extraTitle)){
            UIUtils.showSuperToast(this,extraTitle, SuperCardToast.ToastBackground.TOAST_ORANGE);
        }

        progressDialog = new ProgressDialogUtil(this);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.bind_account), R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        noAlipayText = (TextView) findViewById(R.id.has_no_alipay);
        accountInput = (AppCompatEditText) findViewById(R.id.et);
        bindButton = (TextView) findViewById(R.id.ok_btn);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks before the info has loaded are ignored, and so is any status other than 0
                // or 1.
                if (alipayInfo != null) {
                    if (alipayInfo.getStatus() == 1) {
                        //点击解除绑定
                        unbindAlipay();
                    } else if (alipayInfo.getStatus() == 0) {
                        //点击绑定支付宝
                        bindAlipay();
                    }
                }
            }
        });

        //获取支付宝信息
        loadAlipayInfo();

        //没有支付宝
        noAlipayText.setText(Html.fromHtml(noAlipayText.getText().toString()));
        // Before this, the layout's text for this view is parsed as HTML so its markup renders.
        // Tapping it makes no request; it only opens a dialog asking the user to contact staff.
        noAlipayText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new AlertDialog.Builder(BindAlipayActivity.this)
                        .setTitle("")
                        .setMessage("请联系我们的工作人员")
                        .setPositiveButton(R.string.btn_ok, null)
                        .create()
                        .show();
            }
        });
    }

    /**
     * 绑定支付宝
     */
    private void bindAlipay() {
        // The account sent is the input text after trimming.
        progressDialog.show(getString(R.string.binding_alipay));
        // The request runs on the io scheduler and its callbacks run on the main thread, which is
        // why they can update views directly.
        IntegralRetrofitUtil.bindAlipay(this, accountInput.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<String>>() {
                    @Override
                    public void call(NetWorkResult<String> stringNetWorkResult) {
                        progressDialog.dismiss();
                        UIUtils.showSuperToast(BindAlipayActivity.this,"绑定支付宝成功~", SuperCardToast.ToastBackground.TOAST_GREEN);
                        bindButton.setText(R.string.unbind_alipay);
                        accountInput.setEnabled(false);
                        // The cached record is updated locally instead of being reloaded, so the
                        // next click takes the unbind path. The input was disabled on the line
                        // above, so it still holds the account that was sent.
                        alipayInfo.setStatus(1);
                        alipayInfo.setAccount(accountInput.getText().toString());
                    }
                }, new ActionError(BindAlipayActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        // ActionError's own error handling runs first, then the dialog is
                        // dismissed. The cached status is left unchanged, so the button keeps its
                        // current action.
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 解绑支付宝
     */
    private void unbindAlipay() {
        progressDialog.show(getString(R.string.unbinding_alipay));
        // Unbinds the account stored in the cached record, not whatever text is in the input
        // field.
        IntegralRetrofitUtil.unbindAlipay(this, alipayInfo.getAccount())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<String>>() {
                    @Override
                    public void call(NetWorkResult<String> stringNetWorkResult) {
                        progressDialog.dismiss();
                        UIUtils.showSuperToast(BindAlipayActivity.this,"解除绑定成功~", SuperCardToast.ToastBackground.TOAST_GREEN);
                        bindButton.setText(R.string.bind_alipay);
                        accountInput.setEnabled(true);
                        // Resets to the unbound state, status 0 with an empty account. Together
                        // with re-enabling the input, this lets a new account be typed and bound.
                        alipayInfo.setStatus(0);
                        alipayInfo.setAccount("");
                    }
                }, new ActionError(BindAlipayActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 获取支付宝信息接口
     */
    private void loadAlipayInfo() {
        progressDialog.show(getString(R.string.getting_info));

        IntegralRetrofitUtil.getAlipayInfo(this)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<AlipayInfo>>() {
                    @Override
                    public void call(NetWorkResult<AlipayInfo> result) {
                        // The returned data becomes the cached record that the button click reads.
                        // Status 0 enables the input for a new account. Status 1 fills the input
                        // with the bound account.
                        alipayInfo = result.getData();
                        if (alipayInfo.getStatus() == 0) {
                            //未绑定
                            accountInput.setEnabled(true);
                            bindButton.setText(R.string.bind_alipay);
                        } else if (alipayInfo.getStatus() == 1) {
                            //已绑定
                            accountInput.setText(alipayInfo.getAccount());
                            bindButton.setText(R.string.unbind_alipay);
                        }
                        // This is the only line that enables the button, so it becomes clickable
                        // only after a successful load.
                        bindButton.setEnabled(true);
                        progressDialog.dismiss();

                    }
                }, new ActionError(BindAlipayActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }


    @Override
    public void finish() {
        // The status goes back under extra_status with RESULT_OK only when info was loaded. The
        // title bar's back action also calls finish(), so it returns the status too.
        if (alipayInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_status", alipayInfo.getStatus());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
