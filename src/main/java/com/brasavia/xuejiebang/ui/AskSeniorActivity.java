/*
 * Shows active seniors in a horizontal strip above a province menu and a college panel. onCreate
 * binds the views, then initView finds the rest and wires the adapter, setListeners adds the
 * handlers, and loadSeniors makes the request. A successful load refills both the active-user
 * adapter and provinceColleges, and the menu, the college panel, the menu click handler and the
 * search watcher all read that list. Choosing a college or the title bar's right icon opens
 * UserListActivity. The retry button appears only while no province data is held, and only the
 * error path enables it.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.FindActiveSisterRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.FindSiterListBean;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AskSeniorContentView;
import com.brasavia.xuejiebang.widgets.AskSeniorMenuView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AskSeniorActivity extends BaseActivity {
    private AskSeniorMenuView menuView;


    @Bind(R.id.sister_recycle_view)
    LoadMoreRecyclerView sisterRecycleView;
    private AskSeniorContentView contentView;
    private TextView retryButton;
    private View askSeniorLayout;
    private TitleBar titleBar;
    private FindActiveSisterRecycleAdapter sisterAdapter;
    /**
     * The one province list for the screen: loadSeniors clears and refills it in place, and menu
     * positions index into it.
     */
    private List<ProvinceCollegeSeniorCount> provinceColleges = new ArrayList<>();
    private EditText searchBox = null;
    private TextView hintText = null;
    private ImageView searchCloseIcon = null;

    // Search hook; currently performs no filtering
    public void onSearch(String query) {

    }

    /**
     * Non-empty text hides the hint, shows the close icon and passes the text to onSearch. Empty
     * text brings back the hint and redraws the menu and panel from the full provinceColleges
     * list.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                hintText.setVisibility(View.GONE);
                searchCloseIcon.setVisibility(View.VISIBLE);
                onSearch(s.toString());
            } else {
                hintText.setVisibility(View.VISIBLE);
                searchCloseIcon.setVisibility(View.INVISIBLE);
                updateColleges(provinceColleges);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };



    public static void start(Context context) {
        context.startActivity(new Intent(context, AskSeniorActivity.class));
    }

    /**
     * Passed to the senior strip's adapter when it is created, and is the list that adapter is
     * built from.
     */
    private List<User> activeUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain sister_recycle_view for ButterKnife.bind, plus every id that
        // initView looks up.
        setContentView(R.layout.aaaaa_ask_xuejie_frag);
        ButterKnife.bind(this);
        // initView has to run before setListeners, which attaches handlers to the views it looks
        // up. loadSeniors runs last because its callbacks touch those views.
        initView();
        setListeners();
        loadSeniors();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.configure("找学姐", R.drawable.ic_action_back, R.drawable.ic_group_search, "", "");
        searchCloseIcon = (ImageView) findViewById(R.id.search_close_iv);
        searchBox = (EditText) findViewById(R.id.search_box);
        searchBox.addTextChangedListener(searchWatcher);
        hintText = (TextView) findViewById(R.id.hint_tv);
        retryButton = (TextView) findViewById(R.id.btn_again);
        askSeniorLayout = (View) findViewById(R.id.ask_senior_lin);
        menuView = (AskSeniorMenuView) findViewById(R.id.menu);
        contentView = (AskSeniorContentView) findViewById(R.id.content);
        // Stays hidden until a load returns at least one province.
        askSeniorLayout.setVisibility(View.GONE);

        searchCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Setting empty text fires the watcher's empty branch, which restores the hint and
                // the full province list.
                searchBox.setText("");
            }
        });

        sisterAdapter = new FindActiveSisterRecycleAdapter(this, activeUsers);
        sisterRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sisterRecycleView.setAdapter(sisterAdapter);

        // Disabled until a request fails, so it can't be tapped during the first load.
        retryButton.setEnabled(false);
    }

    public void setListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                UserListActivity.start(AskSeniorActivity.this, 6, 0);
            }
        });
        menuView.setOnItemClickLisnter(new AskSeniorMenuView.OnItemClickLisenter() {
            @Override
            public void onMenuItemClick(int position) {
                // Positions at or past the list size are ignored. For example, with 5 provinces,
                // position 5 changes nothing.
                if(position < provinceColleges.size())
                contentView.setData(provinceColleges.get(position).getColleges());
            }

            @Override
            public void onMenuCleared() {
                // Clearing the menu refetches all data from the server instead of reusing
                // provinceColleges.
                loadSeniors();
            }
        });

        contentView.setOnItemClickLisenter(new AskSeniorContentView.OnItemClickLisenter() {
            @Override
            public void onCollegeSelected(String college) {
                UserListActivity.start(AskSeniorActivity.this, 3, college);
            }
        });


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadSeniors();
            }
        });


    }

    public void loadSeniors() {
        // This text stays on the button until one of the two callbacks replaces it.
        retryButton.setText("加载中...");
        UserRetrofitUtil.findSeniorList(this)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<FindSiterListBean>>() {
                    @Override
                    public void call(NetWorkResult<FindSiterListBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(NetWorkResult<FindSiterListBean> result) {
                        // Both the senior strip and the province list are replaced, not appended
                        // to, so repeated loads don't duplicate entries.
                        sisterAdapter.clearItems();
                        sisterAdapter.addItems(result.getData().getActive_users());

                        provinceColleges.clear();
                        provinceColleges.addAll(result.getData().getProvince_colleges());
                        // The menu gets the new data first, then its search entry is removed and
                        // its selection reset, so it starts at the first row that the panel shows
                        // below.
                        menuView.setData(provinceColleges);
                        menuView.removeSearchItem();
                        menuView.resetSelection();

                        // With at least one province, the first one's colleges fill the panel and
                        // the retry button is hidden. With none, only the retry button shows.
                        if(provinceColleges.size() > 0){
                            contentView.setData(provinceColleges.get(0).getColleges());
                            askSeniorLayout.setVisibility(View.VISIBLE);
                            retryButton.setVisibility(View.GONE);
                        }else{
                            retryButton.setVisibility(View.VISIBLE);
                            askSeniorLayout.setVisibility(View.GONE);
                        }
                        retryButton.setText("点击重新加载");
                        // A successful load leaves the button disabled even when it is visible.
                        retryButton.setEnabled(false);

                        // Sets the menu and the panel again from the same list, through the same
                        // path the search watcher uses.
                        updateColleges(provinceColleges);

                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // ActionError handles the failure first. Provinces from an earlier
                        // successful load stay on screen, and the retry button only appears and
                        // becomes tappable when none are held.
                        super.call(throwable);

                        if(provinceColleges.size() > 0){
                            askSeniorLayout.setVisibility(View.VISIBLE);
                            retryButton.setVisibility(View.GONE);
                        }else{
                            retryButton.setVisibility(View.VISIBLE);
                            askSeniorLayout.setVisibility(View.GONE);
                        }
                        retryButton.setText("点击重新加载");
                        retryButton.setEnabled(true);
                    }
                });
    }


    /**
     * Gives the whole list to the menu and shows the first province's colleges in the panel. An
     * empty list leaves the panel's current content unchanged.
     */
    public void updateColleges(List<ProvinceCollegeSeniorCount> provinceColleges) {
        for (int i = 0; i < provinceColleges.size(); i++) {
            ProvinceCollegeSeniorCount bean = provinceColleges.get(i);
        }
        menuView.setData(provinceColleges);
        if(provinceColleges.size() > 0){
            contentView.setData(provinceColleges.get(0).getColleges());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The null check covers finish being called before initView has found the search box, and
        // the keyboard is hidden only after super.finish().
        if (searchBox != null) {
            UIUtils.setHideSoftInput(this, searchBox);
        }
    }
}
