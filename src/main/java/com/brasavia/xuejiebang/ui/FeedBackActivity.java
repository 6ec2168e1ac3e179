/*
 * Shows the user's feedback conversation as a list and sends new messages from the input box.
 * onCreate wires the list to the feedBacks list that the adapter shares, and then loads page 1 of
 * the conversation. send() posts the trimmed text, keeping the button disabled until the call
 * ends. On success it clears the box, hides the keyboard and reloads the whole conversation, so
 * the list always reflects the server copy rather than a local append.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.FeedBackAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.discover.DiscoverRetrofitUtil;
import com.brasavia.xuejiebang.model.FeedBack;
import com.brasavia.xuejiebang.model.FeedBackListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 向帮帮酱反馈：对话列表 + 输入框
 */
public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.content_et)
    EditText contentEt;
    @Bind(R.id.send_tv)
    TextView sendTv;

    /**
     * This same list object is handed to the adapter, so loadFeedbacks mutates it in place and
     * then notifies the adapter.
     */
    private List<FeedBack> feedBacks = new ArrayList<>();
    private FeedBackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        titleBar.configure("帮帮酱", R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        adapter = new FeedBackAdapter(this, feedBacks);
        listView.setAdapter(adapter);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                send();
            }
        });
        loadFeedbacks();
    }

    private void loadFeedbacks() {
        // Only page 1 is requested, and it replaces the whole list each time.
        addSubscription(DiscoverRetrofitUtil.feedbackList(this, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<FeedBackListBean>>() {
                    @Override
                    public void call(NetWorkResult<FeedBackListBean> result) {
                        feedBacks.clear();
                        // Null data or a null list leaves the conversation empty instead of
                        // throwing.
                        if (result.getData() != null && result.getData().getFeedbacks() != null) {
                            feedBacks.addAll(result.getData().getFeedbacks());
                        }
                        adapter.notifyDataSetChanged();
                        // Scrolls to the last entry, so the newest message is visible after each
                        // load.
                        listView.setSelection(adapter.getCount() - 1);
                    }
                }, new ActionError(this)));
    }

    private void send() {
        String content = contentEt.getText().toString().trim();
        // Trimmed empty input sends nothing and leaves the button enabled.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Disabled until the call succeeds or fails, so repeated taps cannot send the same text
        // twice.
        sendTv.setEnabled(false);
        addSubscription(DiscoverRetrofitUtil.feedback(this, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        sendTv.setEnabled(true);
                        contentEt.setText("");
                        UIUtils.setHideSoftInput(FeedBackActivity.this, contentEt);
                        // The list is fetched again instead of appending locally, so the sent
                        // message appears only as the server returns it.
                        loadFeedbacks();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // On failure the text stays in the box and the button is re-enabled, so
                        // the user can retry.
                        sendTv.setEnabled(true);
                    }
                }));
    }
}
