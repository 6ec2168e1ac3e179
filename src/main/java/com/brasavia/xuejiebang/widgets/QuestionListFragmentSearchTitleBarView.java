/*
 * Search bar for the question list header that reuses QuestionSearchView and only renames its
 * setup and back-press hooks.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.brasavia.xuejiebang.utils.MainUsedInterface;

/**
 * 问题列表顶部的搜索标题栏
 */
public class QuestionListFragmentSearchTitleBarView extends QuestionSearchView {

    public QuestionListFragmentSearchTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSearchViewStatus(Handler handler, MainUsedInterface.MainButtonClickListener listener) {
        // Both arguments go unchanged to the inherited setHandler.
        setHandler(handler, listener);
    }

    /**
     * 返回键：搜索展开时收起并返回true
     */
    public boolean checkSearchResultViewIsVisible() {
        return handleBackPress();
    }
}
