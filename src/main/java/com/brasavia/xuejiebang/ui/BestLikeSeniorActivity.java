/*
 * "Best-liked seniors" screen. It sets up a title bar with a back button and a rule button, a
 * sticky-header list whose adapter is built on the users list, and a swipe-refresh layout. Both
 * the pull gesture and the end of setup call refreshData. Tapping a row opens that user's profile
 * timeline, and the rule button pops a card dialog. Umeng counts each creation, and TCAgent times
 * the page.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.BestSeniorListAdapter;
import com.brasavia.xuejiebang.model.ActiveSenior;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Activity: 最赞学姐
 */
public class BestLikeSeniorActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private TitleBar titleBar = null;
    private StickyListHeadersListView listView = null;
    private BestSeniorListAdapter adapter = null;


    private List<ActiveSenior> activeSeniors = new ArrayList<ActiveSenior>();
    /**
     * The adapter is built on this list, and item clicks index into it by position.
     */
    List<User> users = new ArrayList<User>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the best_senior event once for each creation of the activity.
        MobclickAgent.onEvent(this, "best_senior");
        setContentView(R.layout.activity_best_like_senior);
        initViews();
    }

    /**
     * Views must exist and the adapter must be set before initListeners runs, because it attaches
     * handlers to them and then triggers the first refreshData.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initTitleBarInfo(getString(R.string.activity_senior), R.drawable.ic_action_back, -1,
                "", getString(R.string.senior_rule));

        progressBar = (ProgressBar) findViewById(R.id.progress);
        listView = (StickyListHeadersListView) findViewById(R.id.listview);
        adapter = new BestSeniorListAdapter(this, users);
        listView.setAdapter(adapter);

        //swipelayout
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Applies the shared refresh-layout styling from UIUtils.
        UIUtils.initSwipeRefreshLayout(swipeRefreshLayout);
        initListeners();
    }

    private void initListeners() {
        // Each pull-to-refresh calls refreshData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void onLeftButtonClick(View btn) {
                finish();
            }

            @Override
            public void onRightButtonClick(View btn) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh card and dialog are inflated on every click of the right button, using
                // the CustomDialog2 style.
                View cardView = inflater.inflate(R.layout.view_best_rule_card, null);
                final AlertDialog dialog = new AlertDialog.Builder(BestLikeSeniorActivity.this, R.style.CustomDialog2).setView(cardView).create();
                dialog.show();
                TextView sureBtn= (TextView) cardView.findViewById(R.id.sure_btn);
                TextView activeRule= (TextView) cardView.findViewById(R.id.yellow_tv);
                TextView contributionRule= (TextView) cardView.findViewById(R.id.blue_tv);
                // Only the confirm button closes the card, through the final dialog reference
                // captured above.
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog!=null)
                        dialog.dismiss();
                    }
                });

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the profile timeline for the tapped user's uid, passing an empty string as
                // the second argument.
                ProfileTimelineActivity.startActivity(BestLikeSeniorActivity.this, users.get(position).getUid(), "");
            }
        });
        // 触发请求数据的动作
        refreshData();
    }

    final void refreshData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timer, which onPause ends with the same page name.
        TCAgent.onPageStart(this,"最赞学姐");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"最赞学姐");
    }
}
