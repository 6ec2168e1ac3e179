/*
 * Runs a keyword search off the main thread and shows the results in the view's list. The first
 * parameter goes to the view's ModelSource, and the results are kept on the view while their texts
 * fill a simple list.
 */
package com.brasavia.xuejiebang.views;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.brasavia.xuejiebang.core.ModelSource;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台按关键字搜索问题，结果以问题内容列在 SearchResultView 中
 */
class SearchTask extends AsyncTask<String, Void, List<Model>> {
    private final SearchResultView view;

    SearchTask(SearchResultView view) {
        this.view = view;
        if (view.source == null) {
            // The source is created once and stored on the view, so later tasks reuse it.
            view.source = new ModelSource(view.context);
        }
    }

    @Override
    protected List<Model> doInBackground(String... params) {
        return view.source.search(params[0]);
    }

    @Override
    protected void onPostExecute(List<Model> models) {
        // A null result becomes an empty list, which hides the list below.
        view.results = models == null ? new ArrayList<Model>() : models;
        List<String> titles = new ArrayList<>();
        for (Model model : view.results) {
            titles.add(model instanceof QuestionBean ? ((QuestionBean) model).getmQuestionContent() : String.valueOf(model));
        }
        view.listView.setAdapter(new ArrayAdapter<>(view.context, android.R.layout.simple_list_item_1, titles));
        view.listView.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
