/*
 * Shows a searchable, paged list of schools and returns the picked name, either to the calling
 * screen as an activity result or also as a StringEvent. onCreate reads the grade and
 * from_register extras, wires the title bar, list, load-more and search box, and then makes the
 * first load(). Every trigger funnels into load(), which cancels any in-flight request and asks
 * the overridable request() for the current keyword and page. It then clears or appends to the
 * adapter on the main thread. Subclasses change only screenTitle, eventType and request, and reuse
 * the paging state kept in page.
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
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.model.SchoolListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 选择学校：注册时按年级取列表并以 forResultData 返回；设置页里改学校则发 StringEvent 5006
 */
public class ChooseSchoolActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.search_box)
    EditText searchBox;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Grade taken from the intent extra; it is null when the screen is opened through start(),
     * which does not set it.
     */
    protected String grade;
    /**
     * True exactly when grade is empty. It is passed to the list and search calls alongside grade.
     */
    protected boolean isNeedRun;
    /**
     * Defaults to true when the extra is missing. When false, a pick is also broadcast on the
     * EventBus.
     */
    private boolean fromRegister;
    private ChooseGradeRecycleAdapter adapter;
    private List<RegisterInfo> items = new ArrayList<>();
    /**
     * The last request's subscription. It is kept so the next load() can unsubscribe it, and a
     * slower earlier response then cannot overwrite newer results.
     */
    private Subscription subscription;
    /**
     * The next page to request. It starts at 1, resets to 1 on every text change, and advances
     * only after a non-empty response.
     */
    private int page = 1;

    public static void start(Context context, boolean fromRegister) {
        start(context, ChooseSchoolActivity.class, fromRegister);
    }

    /**
     * Shared by subclasses, which pass their own class. Only from_register is put on the intent,
     * so grade and mobile stay unset on this path.
     */
    static void start(Context context, Class<?> screen, boolean fromRegister) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("from_register", fromRegister);
        context.startActivity(intent);
    }

    protected String screenTitle() {
        return "选择学校";
    }

    protected int eventType() {
        return 5006;
    }

    /**
     * An empty keyword browses by grade and page. The mobile extra comes from the intent and is
     * null unless the caller added it. A keyword triggers a search that takes no page.
     */
    protected Observable<List<RegisterInfo>> request(String keyword, int page) {
        Observable<NetWorkResult<SchoolListBean>> observable = TextUtils.isEmpty(keyword)
                ? UserRetrofitUtil.getSchoolList(this, grade, getIntent().getStringExtra("mobile"), page, isNeedRun)
                : UserRetrofitUtil.searchSchool(this, grade, keyword, isNeedRun);
        return observable.map(new Func1<NetWorkResult<SchoolListBean>, List<RegisterInfo>>() {
            @Override
            public List<RegisterInfo> call(NetWorkResult<SchoolListBean> result) {
                // Unwraps the bean to its list. A response without data throws here and goes to
                // the ActionError handler in load().
                return result.getData().getSchools();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        ButterKnife.bind(this);
        grade = getIntent().getStringExtra("grade");
        // Empty covers both null and "", so screens launched without a grade run with isNeedRun
        // true.
        isNeedRun = TextUtils.isEmpty(grade);
        fromRegister = getIntent().getBooleanExtra("from_register", true);
        // The title comes from the overridable hook, so a subclass only has to change
        // screenTitle().
        titleBar.configure(screenTitle(), R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        adapter = new ChooseGradeRecycleAdapter(this, items);
        adapter.setItemClickListener(new ChooseGradeRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RegisterInfo item) {
                String name = ChooseGradeRecycleAdapter.nameOf(item);
                // From registration, the result intent alone carries the pick. From elsewhere, the
                // name is also posted with eventType(), for example 5006 for schools.
                if (!fromRegister) {
                    EventBus.getDefault().post(new StringEvent(eventType(), name));
                }
                // The result is set in both cases, so a caller using startActivityForResult always
                // receives the name under EXTRA_FOR_RESULT_DATA.
                Intent data = new Intent();
                data.putExtra(RegisterGradeActivity.EXTRA_FOR_RESULT_DATA, name);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        recycleView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while searching, because the search calls take no page and
                // a second load would only return the same results.
                if (TextUtils.isEmpty(keyword())) {
                    load();
                }
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including one to whitespace only, restarts from page 1. The response
                // then clears the old list before adding the new one.
                page = 1;
                load();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        load();
    }

    private String keyword() {
        return searchBox.getText().toString().trim();
    }

    /**
     * Called from onCreate, load-more and each text change, so it can overlap with an earlier
     * call. Unsubscribing first keeps only the latest request's response.
     */
    private void load() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        progressBar.setVisibility(View.VISIBLE);
        recycleView.setLoading(true);
        // The page is captured now, because a text change can reset page while this request is in
        // flight.
        final int requestPage = page;
        subscription = request(keyword(), requestPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RegisterInfo>>() {
                    @Override
                    public void call(List<RegisterInfo> data) {
                        progressBar.setVisibility(View.GONE);
                        recycleView.setLoading(false);
                        // Page 1 replaces the list, and later pages append. For example, typing
                        // resets page to 1, so the next result set starts fresh.
                        if (requestPage == 1) {
                            adapter.clearItems();
                        }
                        // Only a non-empty page advances the counter. For example, page 2 returns
                        // 20 items so page becomes 3, but if page 3 returns nothing, page stays 3
                        // and the next load-more asks for page 3 again.
                        if (data != null && data.size() > 0) {
                            adapter.addItems(data);
                            page = requestPage + 1;
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressBar.setVisibility(View.GONE);
                        recycleView.setLoading(false);
                    }
                });
        // The subscription is passed to BaseActivity's addSubscription in addition to being kept
        // in the field for the next load().
        addSubscription(subscription);
    }
}
