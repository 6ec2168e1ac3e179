/*
 * Shows up to four tag titles in fixed text views laid out by FlowLayout. Each constructor
 * inflates the layout into this view and binds the four fields, which are then collected in order
 * into tagViews. setViewData later walks that list by index, filling one slot per tag and hiding
 * the rest.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 带边框的标签
 */
public class BorderFlowView extends FlowLayout {

    private Context context;

    @Bind(R.id.border_tv_0)
    TextView borderTv0;
    @Bind(R.id.border_tv_1)
    TextView borderTv1;
    @Bind(R.id.border_tv_2)
    TextView borderTv2;
    @Bind(R.id.border_tv_3)
    TextView borderTv3;

    private List<TextView> tagViews = new ArrayList<>();

    public BorderFlowView(Context context) {
        super(context);
        initView(context);
    }

    public BorderFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BorderFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflation must come before binding, and binding before the list is filled, or null
        // references would be added to tagViews.
        LayoutInflater.from(context).inflate(R.layout.view_border_flowlayout, this, true);
        ButterKnife.bind(this);

        tagViews.add(borderTv0);
        tagViews.add(borderTv1);
        tagViews.add(borderTv2);
        tagViews.add(borderTv3);
    }

    /**
     * 设置数据
     *
     * @param tagList
     */
    public void setViewData(List<Tag> tagList) {
        if (tagList != null) {
            setVisibility(View.VISIBLE);
            int dataSize = tagList.size();
            // The loop is fixed at four slots to match tagViews, so tags beyond the fourth are not
            // shown. With two tags, slots 0 and 1 show titles and slots 2 and 3 become GONE. An
            // empty list keeps this view visible with every slot gone.
            for (int i = 0; i < 4; i++) {
                TextView tv = tagViews.get(i);
                if (i < dataSize) {
                    Tag tag = tagList.get(i);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(tag.getTag_title());
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
