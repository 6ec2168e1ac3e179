/*
 * Shows the "most liked senior" screen: up to three cards of users for today, yesterday and last
 * week, filled from a single network request that can be re-run by pulling down to refresh. On the
 * first visit, a rules dialog opens by itself, and the title bar's right button reopens it later.
 * The dialog's two reward lines are filled from JSON rules kept in preferences. The progress bar
 * and the swipe layout's enabled state are set before each load and reset in both the success and
 * failure callbacks.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.model.ActiveSeniorListBean;
import com.brasavia.xuejiebang.model.Rules;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ShowSisterInfoView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BestLikeSisterActivity extends BaseActivity {

    @Bind(R.id.show_info_0)
    ShowSisterInfoView showInfo0;
    @Bind(R.id.show_info_1)
    ShowSisterInfoView showInfo1;
    @Bind(R.id.show_info_2)
    ShowSisterInfoView showInfo2;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private TextView sureBtn;
    private TextView yellowTv;
    private TextView blueTv;

    /**
     * Starts the screen from the given activity without extras, so the screen needs no input data.
     */
    public static void startActivity(Activity act) {
        Intent intent = new Intent(act, BestLikeSisterActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_like_sister);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set, and it must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleBar.initTitleBarInfo(getString(R.string.activity_senior),
                R.drawable.ic_action_back, -1, "", getString(R.string.senior_rule));

        // The flag defaults to true and is saved as false right after the dialog is shown, so the
        // rules appear by themselves only once until preferences are cleared.
        if(PreferenceUtil.load(BestLikeSisterActivity.this, "is_show_best_like_rule", true)) {
            showRuleDialog();
            PreferenceUtil.save(BestLikeSisterActivity.this, "is_show_best_like_rule", false);
        }

        // The progress bar stays visible until the first load's callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadActiveSeniorList();
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void onRightButtonClick(View v) {
                showRuleDialog();
            }

            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        loadActiveSeniorList();
    }

    final void loadActiveSeniorList() {
        // Turning off the swipe layout blocks a second pull from starting an overlapping request.
        // Both callbacks turn it back on and stop the refresh spinner.
        swipeLayout.setEnabled(false);
        MomentsRetrofitUtil.getActiveSeniorList(this, new NetCallback(BestLikeSisterActivity.this) {

            @Override
            public void onSuccess(Object t, Response response) {
                handleResult((NetWorkResult<ActiveSeniorListBean>) t, response);
            }

            @Override
            public void onFailure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
            }

            // Each entry in getTypes picks its card by the type string. An unknown type is
            // skipped, and the cards keep their earlier visibility, so a refresh never hides a
            // card that was already shown.
            public void handleResult(NetWorkResult<ActiveSeniorListBean> t, Response response) {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                if(t.getData() != null) {
                    int length = t.getData().getTypes().size();
                    if(length > 0) {
                        for (int i = 0; i < length; i++) {
                            String type = t.getData().getTypes().get(i).getType();
                            List<User> listUsers = t.getData().getTypes().get(i).getUsers();
                            // The today card is shown even when its user list is empty. The
                            // yesterday and last-week cards are shown only when they hold at least
                            // one user.
                            if (type.equals("today")) {
                                showInfo0.setVisibility(View.VISIBLE);
                                showInfo0.setViewData(listUsers, R.drawable.best_bg_today);
                            } else if (type.equals("yesterday")) {
                                if (listUsers.size() != 0) {
                                    showInfo1.setVisibility(View.VISIBLE);
                                    showInfo1.setViewData(listUsers, R.drawable.best_bg_yesterday);
                                }
                            } else if (type.equals("lastweek")) {
                                if (listUsers.size() != 0) {
                                    showInfo2.setVisibility(View.VISIBLE);
                                    showInfo2.setViewData(listUsers, R.drawable.best_bg_last_week);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the rules JSON saved under integral_rules and writes reward amounts into the dialog's
     * yellow and blue lines. It uses yellowTv and blueTv, so it must run after showRuleDialog has
     * assigned them.
     */
    private void showIntegralRules() {
        try {
            String integralKey = PreferenceUtil.load(getApplicationContext(), "integral_rules", "");
            // With no saved rules, the lines keep the text the dialog layout gives them.
            if (!TextUtils.isEmpty(integralKey)) {
                Gson gson = new GsonBuilder().create();
                List<Rules> rules = gson.fromJson(integralKey, new TypeToken<List<Rules>>() {
                }.getType());
                // Only two keys are used. For example, a rule with key
                // integral_system_config_active_week and value 50 puts 50 into the blue line's
                // sentence. An empty value leaves that line unchanged.
                for (Rules rule : rules) {
                    if (rule.getKey().equals("integral_system_config_active_yesterday")) {
                        if (!TextUtils.isEmpty(rule.getValue())) {
                            yellowTv.setText("每日最赞学姐获得" + rule.getValue() + "金币");
                        }
                    } else if (rule.getKey().equals("integral_system_config_active_week")) {
                        if (!TextUtils.isEmpty(rule.getValue())) {
                            blueTv.setText("上周最赞学姐获得" + rule.getValue() + "金币");
                        }
                    }
                }
            }
        } catch(Exception e) {
            // Malformed JSON or a rule with a null key ends up here. The error is printed, and any
            // lines already set keep their text.
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on every call and points the three text fields at its views, so they
     * always refer to the latest dialog.
     */
    final void showRuleDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.view_best_rule_card, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomDialog2).setView(layout).create();
        dialog.show();

        sureBtn = (TextView) layout.findViewById(R.id.sure_btn);
        yellowTv = (TextView) layout.findViewById(R.id.yellow_tv);
        blueTv = (TextView) layout.findViewById(R.id.blue_tv);
        // The button dismisses only the dialog it was created with.
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });

        // Called last, because it writes into the text views found just above.
        showIntegralRules();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause, so that each visible period is timed
        // under the same page name.
        TCAgent.onPageStart(this, "最赞学姐");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "最赞学姐");
    }
}
