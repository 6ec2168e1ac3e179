/*
 * Hosts a SettledHeaderListView and rebuilds its headers and adapter on each initData call. For
 * list type 1, a fresh pager header built from topic data, a button header and a keep-on-screen
 * header are attached. Other types hide the keep header and show the feature header instead. Old
 * headers are detached and the adapter is cleared first, so repeated calls do not pile up headers.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.FeatureListAdapter;
import com.brasavia.xuejiebang.dataEntity.Model;

import java.util.List;

public class FeaturesListView extends LinearLayout {

    private SettledHeaderListView listView = null;
    private FeatureListAdapter adapter = null;
    private Context context = null;
    private int listType = 0;
    /**
     * Created once in initView, then replaced by a new instance on each type-1 initData.
     */
    private QuestionListPagerHeaderView pagerHeader;
    private QuestionListBtnHeaderView btnHeader;
    private QuestionListBtnHeaderView keepHeader;
    private QuestionListBtnHeaderView featureHeader;

    public FeaturesListView(Context context) {
        super(context);
        initView(context);
    }

    public FeaturesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeaturesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.feature_list_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
        listView = (SettledHeaderListView) view.findViewById(R.id.list);
        pagerHeader = new QuestionListPagerHeaderView(this.context);
        btnHeader = new QuestionListBtnHeaderView(this.context);
        // These two headers live in the inflated layout and are controlled through visibility, not
        // added as list headers here.
        keepHeader = (QuestionListBtnHeaderView) view.findViewById(R.id.feature_keep_header);
        featureHeader = (QuestionListBtnHeaderView) view.findViewById(R.id.feature_header);
    }

    public void initData(int listType, List<Model> datas, List<Model> topicDatas,
            AdapterView.OnItemClickListener listener, String desc, OnClickListener mOnClickListener) {
        // Hidden at the start of every call; only non-type-1 lists show it again.
        featureHeader.setVisibility(GONE);
        this.listType = listType;

        // 回收之前的View，否则保持listView有多个页眉
        listView.setAdapter(null);
        // Removes the header instances the fields currently point to, which are the ones the
        // previous call attached.
        listView.removeHeaderView(btnHeader);
        listView.removeHeaderView(pagerHeader);
        listView.resetView();

        listView.setOnItemClickListener(listener);
        // The adapter is created here but set only after the headers are added, because older
        // ListView versions reject addHeaderView once an adapter is set.
        adapter = new FeatureListAdapter(context, listView, listType, datas);

        if (listType == 1) {
            pagerHeader = new QuestionListPagerHeaderView(context);
            pagerHeader.createPagerByData(topicDatas);
            listView.addOtherHeader(pagerHeader);
            listView.addHeaderView(btnHeader);
            listView.addKeepScreenHeader(keepHeader);
        } else {
            keepHeader.setVisibility(GONE);
            featureHeader.setVisibility(VISIBLE);
        }

        listView.setAdapter(adapter);
    }

    public int getHeaderCount() {
        // Counted by the list itself. Click positions include these headers, so callers subtract
        // this count to index into the data.
        return listView.getHeaderViewsCount();
    }

    public int getListType() {
        return listType;
    }
}
