/*
 * Shows a list of questions fetched from a URL passed in the Intent, with pull-down refresh and
 * pull-up paging. loadIntentData reads the title, description, id and URL and starts the first
 * QuestionLoadTask. Later loads come from onRefresh and onLoad through loadQuestions. Each task
 * fetches off the main thread, then handleResult merges into or replaces the questions list that
 * the adapter renders. The static loadMode and pageNumber carry the request kind and page from the
 * caller to the fetch and the handler, and every instance of the activity shares them.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionListAdapter;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.CommentInputView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表页面
 */
public class BaseQuestionListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {


    /**
     * 作为FootBar刷新的标志，为全局静态变量
     */
    private static int loadMode = -1;

    // 当前页码
    private static int pageNumber = 1;

    private TitleBar titleBar = null;

    private AutoListView listView = null;

    private QuestionListAdapter adapter = null;

    /**
     * The same list object is handed to the adapter in initViews. handleResult appends to it when
     * paging and replaces its contents on refresh, and onDestroy empties it.
     */
    private List<Model> questions = new ArrayList<Model>();

    private QuestionsManager questionsManager = null;

    /**
     * 加载话题线程
     */
    private QuestionLoadTask loadTask = null;

    /**
     * 切换查看时没有数据的显示
     **/
    private TextView noDataView = null;

    /**
     * 话题描述
     **/
    private TextView descriptionView = null;

    /**
     * 答案提交视图
     **/
    private CommentInputView commentInput = null;

    /**
     * 用来加载的话题ID
     */
    private int questionId = -1;

    /**
     * 用来加载的URL
     */
    private String url = "";

    /**
     * 用户管理
     */
    private UserManager userManager = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_question_list);
        initViews();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // A running task is cancelled so that its onPostExecute, which touches views and may call
        // finish, is not delivered after destruction. cancel(true) also interrupts the worker
        // thread.
        questions.clear();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }

    }


    @Override
    public void onResume() {

        super.onResume();
        if (userManager == null) {
            this.userManager = new UserManager(this);
        }
    }


    /**
     * 初始化视图
     */
    private void initViews() {

        // The header is inflated without a parent and added to the list, so it shifts every item
        // position by the header count that onItemClick subtracts.
        View header = (View) this.getLayoutInflater().inflate(R.layout.base_question_list_header, null);
        descriptionView = (TextView) header.findViewById(R.id.description);

        listView = (AutoListView) findViewById(R.id.lstv);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initTitleBarInfo("", R.drawable.back, -1, "", "");
        titleBar.setMainClickListener(this, "back", "");
        noDataView = (TextView) findViewById(R.id.no_data);

        questionsManager = new QuestionsManager(this);

        adapter = new QuestionListAdapter(this, listView, questions, null, this);

        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        commentInput = (CommentInputView) findViewById(R.id.comment_view);
        commentInput.setSendClickListener(this);
        commentInput.setOnClickListener(this);

        loadIntentData();

    }


    /**
     * 获取Intent中的数据
     */
    private void loadIntentData() {

        // A missing extra reads as 0, not -1, so only an explicit -1 makes the fetch use the URL
        // without an id suffix.
        questionId = getIntent().getIntExtra("id", 0);

        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        titleBar.updateTitle(title);
        if (description.equals("")) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
        url = getIntent().getStringExtra("url");

        // This task starts directly with loadMode still at its initial -1, so the fetch takes the
        // non-paging branch and loads page 1.
        new QuestionLoadTask().execute();

    }


    /**
     * 回答问题
     */
    public void answerQuestion(int position) {

        listView.setSelection(position);
        commentInput.showInput(false);
    }


    @Override
    public void clickButtonListener(String code) {

        super.clickButtonListener(code);
        if (code.equals("back")) {
            finish();
        }
    }


    @Override
    public void clickListListener(String action, int position, String code, Model bean) {

        super.clickListListener(action, position, code, bean);

    }


    // 下拉刷新
    @Override
    public void onRefresh() {

        // Mode 0 restarts from page 1 and replaces the list, while mode 1 in onLoad requests the
        // next page and appends to it.
        loadQuestions(0);
    }

    // 上拉滚动加载
    @Override
    public void onLoad() {

        loadQuestions(1);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!QuestionsManager.checkNetwork(this)) {
            questionsManager.showToastMessage(this.getString(R.string.toast_no_network), 2000);
        } else {
            // List positions include header rows. With one header, a tap at position 3 maps to
            // index 2, and a tap on the header gives -1, which the range check rejects.
            int index = position - listView.getHeaderViewsCount();
            if (questions != null && index > -1 && questions.size() > index) {
                Intent intent = new Intent(this, QuestionDetailActivity.class);
                intent.putExtra("question", (QuestionBean) questions.get(index));
                this.startActivity(intent);
            }
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.comment_view:
                if (commentInput.getVisibility() == View.VISIBLE) {
                    commentInput.hideInput();
                }

                break;
            case R.id.btn_comment:

                commentInput.hideInput();
                UserManager.clearSavedSearchInputText(this);

                break;
            default:
                break;
        }


    }


    /**
     * 加载问题列表
     */
    private void loadQuestions(int loadMode) {

        BaseQuestionListActivity.loadMode = loadMode;
        // Cancelling a fetch that is still running means only the newest task delivers
        // onPostExecute, so two responses are not both merged into the list.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        loadTask = new QuestionLoadTask();
        loadTask.execute();

    }


    /**
     * 后台线程提前数据
     */
    class QuestionLoadTask extends AsyncTask<String, Integer, String> {

        /**
         * This holds the fetched page. It stays an empty list when url is empty, and otherwise
         * takes whatever the manager returns, including null.
         */
        List<Model> searchResultQuestions = new ArrayList<Model>();


        @Override
        protected String doInBackground(String... params) {

            return fetchQuestions(params);

        }


        @Override
        protected void onPostExecute(String result) {

            handleResult(result);

        }


        protected String fetchQuestions(String... params) {

            // An empty url skips the fetch, so the empty list makes handleResult show the no-data
            // view.
            if (!url.equals("")) {
                showNormalDialog(10003);
                if (loadMode == 1) {
                    // Paging example: pageNumber goes from 1 to 2 and "page=1" in the URL is
                    // rewritten as "page=2". A URL without that text is fetched unchanged.
                    pageNumber += 1;
                    String pageUrl = url.replace("page=1", "page=" + pageNumber);
                    if (questionId == -1) {
                        searchResultQuestions = questionsManager.getQuestionsByPath(pageUrl);
                    } else {
                        searchResultQuestions = questionsManager.getQuestionsByPath(pageUrl + questionId);
                    }
                } else {
                    pageNumber = 1;
                    if (questionId == -1) {
                        searchResultQuestions = questionsManager.getQuestionsByPath(url);
                    } else {
                        searchResultQuestions = questionsManager.getQuestionsByPath(url + questionId);
                    }
                }
            }
            return null;
        }


        protected void handleResult(String result) {
            super.onPostExecute(result);
            noDataView.setVisibility(View.GONE);
            // In paging mode a non-empty page is appended. An empty page leaves the list as it is
            // and scrolls back to the top.
            if (loadMode == 1) {
                listView.onLoadComplete();
                if (searchResultQuestions != null && searchResultQuestions.size() > 0) {
                    // 更新新的话题列表
                    questions.addAll(searchResultQuestions);

                } else {
                    listView.setSelection(0);
                }

            } else {
                // A refresh ends both the header and footer loading states. An empty result keeps
                // the old list instead of clearing it.
                listView.onRefreshComplete();
                listView.onLoadComplete();
                if (searchResultQuestions != null && searchResultQuestions.size() > 0) {
                    // 更新新的话题列表
                    questions.clear();
                    questions.addAll(searchResultQuestions);
                }
            }

            // loadMode复位
            loadMode = -1;

            // setResultSize receives the size of the latest page only, while the adapter is given
            // the whole merged list.
            if (searchResultQuestions != null && searchResultQuestions.size() > 0) {
                listView.setResultSize(searchResultQuestions.size());
                adapter.updateQuestions(questions);
                dismissNormalDialog();
            } else {
                dismissNormalDialog();
                // A null result counts as a failed load: a no-network toast appears when offline,
                // and the screen closes either way. A non-null empty result shows the no-data text
                // instead.
                if (searchResultQuestions == null) {
                    if (!QuestionsManager.checkNetwork(BaseQuestionListActivity.this)) {
                        questionsManager.showToastMessage(BaseQuestionListActivity.this.getString(R.string.toast_no_network), 2000);
                    }
                    BaseQuestionListActivity.this.finish();

                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }


        }
    }


}
