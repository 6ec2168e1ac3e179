/*
 * Shows up to four text-only tags in fixed TextViews. initViews inflates the layout, binds the
 * views and collects the four tag views in order. setViewData then fills views from the front of
 * the tag list and hides the rest.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommandInfoTagView extends FrameLayout {

    private Context context;
    @Bind(R.id.tag0)
    TextView tagView0;
    @Bind(R.id.tag1)
    TextView tagView1;
    @Bind(R.id.tag2)
    TextView tagView2;
    @Bind(R.id.tag3)
    TextView tagView3;
    @Bind(R.id.flow_layout)
    FlowLayout flowLayout;
    /**
     * Index i of this list shows mTags.get(i); setViewData relies on it holding exactly four
     * views.
     */
    private List<TextView> tagViews = new ArrayList<>();

    public RecommandInfoTagView(Context context) {
        super(context);
        initViews(context);
    }

    public RecommandInfoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommandInfoTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_recommand_info_tag, this, true);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, otherwise null fields would be stored in the list.
        tagViews.add(tagView0);
        tagViews.add(tagView1);
        tagViews.add(tagView2);
        tagViews.add(tagView3);
    }

    /**
     * 设置tags标签，仅有文本，无点击
     */
    public void setViewData(List<Tag> mTags) {
        // A null list leaves the tags exactly as the previous call set them.
        if (mTags != null) {
            int size = mTags.size();
            // Capped at 4 to match tagViews, so tags past the fourth are dropped; with 2 tags,
            // views 0 and 1 are shown and views 2 and 3 are GONE.
            for (int i = 0; i < 4; i++) {
                TextView tagView = tagViews.get(i);
                if (i < size) {
                    Tag tag = mTags.get(i);
                    tagView.setVisibility(VISIBLE);
                    tagView.setText(tag.getTag_title());
                } else {
                    tagView.setVisibility(GONE);
                }
            }
        }
    }
}
