/*
 * Hosts a list with sticky-header support and rebuilds it on each call to showQuestions. Type 1
 * puts a paging feature header and a button header inside the list and pins a second button strip
 * as the sticky view. Any other type hides that strip and shows a separate button strip instead.
 * Each call detaches the adapter and removes earlier headers before adding new ones, and attaches
 * a fresh adapter last.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionListAdapter;
import com.brasavia.xuejiebang.dataEntity.Model;

import java.util.List;

public class FeaturesListView extends LinearLayout
{
    private QuestionListBtnHeaderView headerBtnTop;

    private SettledHeaderListView listView = null;
    private QuestionListAdapter adapter = null;
    private QuestionListPagerHeaderView pagerHeader;
    private QuestionListBtnHeaderView btnHeaderFirst, btnHeaderSecond;
    private Context context = null;

    /**
     * Type passed to the last showQuestions call; 0 until then.
     */
    private int listType = 0;
    public FeaturesListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public FeaturesListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public FeaturesListView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.features_list_view,null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.listView = (SettledHeaderListView)root.findViewById(R.id.list);

        this.pagerHeader = new QuestionListPagerHeaderView(this.context);
        this.headerBtnTop = new QuestionListBtnHeaderView(this.context);
        this.btnHeaderFirst = (QuestionListBtnHeaderView)root.findViewById(R.id.btns_top);
        this.btnHeaderSecond = (QuestionListBtnHeaderView)root.findViewById(R.id.btns_top1);
    }



    /**
     * ListView click positions include these headers, so this count maps a clicked position back
     * to an adapter index.
     */
    public int getHeaderCount()
    {
        return this.listView.getHeaderViewsCount();
    }

    public void showQuestions(int type, List<Model> questions, List<Model> features, AdapterView.OnItemClickListener listener, String showallTitle, View.OnClickListener onShowAllListener)
    {
        // Reset to hidden on each call; only the non-1 branch shows it again.
        this.btnHeaderSecond.setVisibility(View.GONE);
        this.listType = type;
        // Detaching the adapter first lets headers be removed and added, since older ListView
        // versions reject addHeaderView once an adapter is set.
        this.listView.setAdapter(null);

        this.listView.removeHeaderView(headerBtnTop);
        // Removes the pager header from the previous call; a new instance replaces it below, so
        // repeated calls do not stack pager headers.
        this.listView.removeHeaderView(pagerHeader);
        this.listView.reset();
        this.listView.setOnItemClickListener(listener);

        this.adapter = new QuestionListAdapter(this.context, this.listView, questions, null, null);

        if(type == 1)
        {
            this.headerBtnTop.bindTitle(showallTitle, onShowAllListener);
            this.btnHeaderFirst.bindTitle(showallTitle, onShowAllListener);
            // A fresh pager header receives the features each time instead of reusing the one
            // built in initView.
            this.pagerHeader = new QuestionListPagerHeaderView(this.context);
            pagerHeader.setItems(features);
            this.listView.addSettledHeader(pagerHeader);
            this.listView.addHeaderView(headerBtnTop);
            this.listView.setStickyView(this.btnHeaderFirst);
        }
        else
        {
            this.btnHeaderFirst.setVisibility(View.GONE);
            this.btnHeaderSecond.bindTitle(showallTitle,onShowAllListener);
            this.btnHeaderSecond.setVisibility(View.VISIBLE);
        }

        this.listView.setAdapter(this.adapter);
    }
    public int getListType()
    {
        return this.listType;
    }
}
