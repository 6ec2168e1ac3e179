/*
 * Lets the user pick people to invite to answer, on two tabbed pages of InviteAnswerListFragment.
 * The current selection is kept in static state in InviteUserUtitl. That state is seeded from the
 * launch intent, re-read for the remaining-count text whenever events 1039 or 1040 arrive, and
 * cleared in onDestroy. When the screen is opened for a question, the confirm button sends the
 * selected user ids to the server and closes the screen on success. Otherwise it posts event 1041
 * and closes at once.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.questions.InviteAnswerListFragment;
import com.brasavia.xuejiebang.utils.InviteUserUtitl;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 邀请答题
 */
public class InviteAnswerActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ScrollableViewPager viewPager;
    @Bind(R.id.invite_tv)
    TextView inviteTv;
    @Bind(R.id.sure_btn)
    TextView sureBtn;

    /**
     * Maps page positions to invite types: position 0 gives 1, and every other position gives 2.
     */
    private static int toInviteType(int pos) {
        return pos == 0 ? 1 : 2;
    }

    /**
     * Two entries, so the pager has two pages. Each entry is the label of the tab at the same
     * position.
     */
    private static String[] titles = {"", ""};


    private InviteAnswerPagerAdapter pagerAdapter;

    /**
     * Passes an existing user list under "usersData". isQuestionDetail is not set, so confirming
     * posts event 1041 and closes.
     */
    public static void start(Context context, ArrayList<User> users) {
        Intent intent = new Intent(context, InviteAnswerActivity.class);
        intent.putParcelableArrayListExtra("usersData", users);
        context.startActivity(intent);
    }

    private ProgressDialogUtil progressDialog;


    private boolean isQuestionDetail = false;
    private int questionId = 0;

    /**
     * Sends a question id and no user list. When isQuestionDetail is true, confirming sends
     * invites for this question.
     */
    public static void startForQuestion(Context context, boolean isQuestionDetail, int questionId) {
        Intent intent = new Intent(context, InviteAnswerActivity.class);
        intent.putExtra("isQuestionDetail",isQuestionDetail);
        intent.putExtra("questionId",questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_answer);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    private void initData() {
        // If the extras are missing, the defaults are false and 0.
        isQuestionDetail = getIntent().getBooleanExtra("isQuestionDetail",false);
        questionId = getIntent().getIntExtra("questionId",0);
        // Seeds the shared selection before the pager creates its fragments.
        InviteUserUtitl.setUsers(getIntent().getParcelableArrayListExtra("usersData"));
        progressDialog = new ProgressDialogUtil(this);
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");
        pagerAdapter = new InviteAnswerPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count, so both page fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        sureBtn.setEnabled(true);
        // Sets the remaining-count text once at start-up, before any selection event arrives.
        updateInviteCount();
    }

    private void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The question flow waits for the server's reply before closing. The other flow
                // closes right after posting 1041.
                if(isQuestionDetail){
                    inviteUsers();
                }else {
                    EventBus.getDefault().post(new IntEvent(1041));
                    finish();
                }
            }
        });
    }


    /**
     * Events 1039 and 1040 both only refresh the remaining-count text. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getType()) {
            case 1039:
                updateInviteCount();
                break;
            case 1040:
                updateInviteCount();
                break;
            default:
                break;
        }

    }

    public void updateInviteCount() {
        // canInviteNumber is read fresh on each call. Html.fromHtml renders the font tag, which
        // colours the number.
        inviteTv.setText(Html.fromHtml("还可以邀请<font color=\"#ff9703\">" + InviteUserUtitl.canInviteNumber() + ""));
    }

    private static class InviteAnswerPagerAdapter extends FragmentPagerAdapter {

        public InviteAnswerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return InviteAnswerListFragment.newInstance(toInviteType(position));
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    /**
     * Does nothing when questionId is 0. If no uids are selected, it shows a toast and sends
     * nothing. Otherwise it shows a progress dialog and sends the invites.
     */
    private void inviteUsers() {
        if(questionId!=0){
            String uids = InviteUserUtitl.getUids();
            if (TextUtils.isEmpty(uids))
                UIUtils.showSuperToast(InviteAnswerActivity.this, "至少邀请一个用户哦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
            else {
               progressDialog.show(getString(R.string.network_request));
                // The result is delivered on the main thread, because subscribeOn only decides
                // where the request runs.
                AnswerRetrofitUtil.inviteUser(this,questionId,uids)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<NetWorkResult<Object>>() {
                            @Override
                            public void call(NetWorkResult<Object> objectNetWorkResult) {
                                handleResult(objectNetWorkResult);
                            }

                            public void handleResult(NetWorkResult<Object> objectNetWorkResult) {
                                // On success, the handler shows a short toast, dismisses the
                                // dialog and finishes the screen.
                                Toast toast = Toast.makeText(InviteAnswerActivity.this, "", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                               progressDialog.dismiss();
                                finish();
                            }

                        }, new ActionError(this) {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                // On error, only the dialog is dismissed, so the screen stays open
                                // and the user can try again.
                                progressDialog.dismiss();
                            }
                        });
            }
        }

    }
    /**
     * Clears the static selection in InviteUserUtitl when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InviteUserUtitl.ClearUsers();
    }
}
