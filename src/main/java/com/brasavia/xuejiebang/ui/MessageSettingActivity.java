/*
 * Shows the push message settings and lets the user switch each one on or off. On start it shows
 * the settings stored on the device, then replaces them with the server's list and stores that
 * list. A switch change writes the new status into the setting and sends the whole list to the
 * server. On success the returned list is stored; on failure the changed setting's status is
 * flipped back. Both loaders refill the settings list in place and then notify the adapter.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MessageSettingRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.MsgSetting;
import com.brasavia.xuejiebang.model.MsgSettingListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.SettingUtil;
import com.brasavia.xuejiebang.widgets.CustomRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessageSettingActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    CustomRecyclerView recyclerView;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.container)
    FrameLayout container;
    private MessageSettingRecyclerAdapter adapter;
    /**
     * Given to the adapter when it is built. The loaders refill it in place with clear and addAll
     * instead of replacing it.
     */
    private List<MsgSetting> settings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        titleBar.setup(getString(R.string.no_disturb_mode), R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageSettingRecyclerAdapter(this, settings);
        recyclerView.setAdapter(adapter);
        // show the stored settings first, then load them from the server
        SettingUtil.getMessageSetting(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object o) {
                        handleResult((List<MsgSetting>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If reading the stored settings fails, the server load still runs, so the
                        // list fills from the network alone.
                        loadNoDisturbSettings();
                    }

                    // The server load starts from here, once for each list the stored source
                    // emits.
                    public void handleResult(List<MsgSetting> list) {
                        settings.clear();
                        settings.addAll(list);
                        adapter.notifyDataSetChanged();
                        loadNoDisturbSettings();
                    }
                });
        adapter.setSwitchChangeListener(new MessageSettingRecyclerAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChange(int position, MsgSetting setting, int checked) {
                // checked goes straight into status, then updateSetting sends the whole list with
                // this change included.
                setting.setStatus(checked);
                updateSetting(setting);
            }
        });
    }

    private void loadNoDisturbSettings() {
        // Fetched on the io scheduler and handled on the main thread, like the stored read.
        UserRetrofitUtil.getNoDisturbingList(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object o) {
                        handleResult((NetWorkResult<MsgSettingListBean>) o);
                    }

                    public void handleResult(NetWorkResult<MsgSettingListBean> result) {
                        settings.clear();
                        // The server list replaces whatever the stored one showed. It is then
                        // saved so the next visit starts from it.
                        settings.addAll(result.getData().getPushes());
                        adapter.notifyDataSetChanged();
                        SettingUtil.saveMessageSetting(MessageSettingActivity.this, result.getData().getPushes());
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                    }
                });
    }

    private void updateSetting(final MsgSetting setting) {
        // Sends the whole settings list, not only the changed entry. setting is kept only to roll
        // it back on error.
        UserRetrofitUtil.updateNoDisturbing(this, settings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object o) {
                        handleResult((NetWorkResult<MsgSettingListBean>) o);
                    }

                    public void handleResult(NetWorkResult<MsgSettingListBean> result) {
                        // Stores the list the server returns; the shown list is not refilled from
                        // it.
                        SettingUtil.saveMessageSetting(MessageSettingActivity.this, result.getData().getPushes());
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                        // the update failed, so switch the setting back
                        if (setting.getStatus() == 1){
                            setting.setStatus(-1);
                        } else {
                            setting.setStatus(1);
                        }
                        // Redraws the list so the switch shows the restored status.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            // Drops the listener so the adapter no longer calls back into this activity once it is
            // destroyed.
            adapter.setSwitchChangeListener(null);
        }
    }
}
