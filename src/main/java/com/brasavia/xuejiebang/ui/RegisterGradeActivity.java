/*
 * Shows a list of grades fetched from the server and returns the one the user taps. ButterKnife
 * binds the list, title bar and progress bar in onCreate, before the title bar and adapter are set
 * up. loadGrades fills the adapter built over the grades list. A tap broadcasts the grade as a
 * StringEvent and also hands the whole RegisterInfo back as the activity result.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.GradeListBean;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择年级
 */
public class RegisterGradeActivity extends BaseActivity {
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Built over the grades list; later responses replace its items through clearItems and
     * addItems.
     */
    private ChooseGradeRecycleAdapter adapter;

    private Subscription subscription;
    private List<RegisterInfo> grades = new ArrayList<>();
    public static final int REQUEST_CHOOSE_GRADE = 1000;
    public static final int REQUEST_GRADE_RESULT = 1100;
    public static final String EXTRA_CHOOSE_DATA = "chooseData";
    public static final String EXTRA_FOR_RESULT_DATA = "forResultData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_grade);

        ButterKnife.bind(this);

        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        titleBar.configure("选择年级", R.drawable.ic_action_back, -1, "", "");
        // loadGrades is called again at the end of initViews; each call unsubscribes the previous
        // request, so only the later one updates the list.
        loadGrades();
    }

    private void initViews() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(android.view.View view) {
                RegisterGradeActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        adapter = new ChooseGradeRecycleAdapter(this, grades);
        adapter.setItemClickListener(new ChooseGradeRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RegisterInfo item) {
                // The grade string goes out on StringEvent 5013 for subscribers, while the
                // starting activity receives the item under EXTRA_FOR_RESULT_DATA.
                EventBus.getDefault().post(new StringEvent(5013, item.getGrade()));
                Intent intent = new Intent();
                intent.putExtra(EXTRA_FOR_RESULT_DATA, item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        loadGrades();
    }

    public void loadGrades() {
        // Both the result handler and the error handler hide the progress bar again.
        progressBar.setVisibility(View.VISIBLE);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = UserRetrofitUtil.getGradeList(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object response) {
                        handleGradeResult((NetWorkResult<GradeListBean>)response);
                    }

                    public void handleGradeResult(NetWorkResult<GradeListBean> bean) {

                        progressBar.setVisibility(View.GONE);
                        // A null or empty grade list leaves the current items untouched, so an
                        // empty response does not clear a list already shown.
                        if (bean.getData().getGrades() != null && bean.getData().getGrades().size() > 0) {
                            adapter.clearItems();
                            adapter.addItems(bean.getData().getGrades());
                        }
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
}
