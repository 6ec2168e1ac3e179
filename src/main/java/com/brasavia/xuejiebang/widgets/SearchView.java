/*
 * Search box that pops up over the question list. It is built on QuestionSearchView and only adds
 * setup and show helpers.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.os.Handler;

import com.brasavia.xuejiebang.utils.MainUsedInterface;

/**
 * 问题列表弹出的搜索框
 */
public class SearchView extends QuestionSearchView {

    public SearchView(Context context) {
        super(context);
    }

    public void initSearchViewStatus(Handler handler, MainUsedInterface.MainButtonClickListener listener) {
        setHandler(handler, listener);
    }

    public void showSearchView() {
        // Expansion happens before resetInput runs, on every showing.
        expand();
        resetInput();
    }
}
