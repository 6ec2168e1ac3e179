/*
 * Shows up to three class tags as styled labels in a fixed layout. initViews inflates the layout
 * and lets ButterKnife fill the three TextView fields. bindTags then decides from the list size
 * how many labels to show, and applyTagStyle sets each label's text and look.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Tag;

import java.util.List;

/**
 * 我的班级标签
 */
public class MyGroupTagView extends FrameLayout {
    @Bind(R.id.tag0)
    TextView firstTagView;
    @Bind(R.id.tag1)
    TextView secondTagView;
    @Bind(R.id.tag2)
    TextView thirdTagView;

    public MyGroupTagView(Context context) {
        super(context);
        initViews(context);
    }

    public MyGroupTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyGroupTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_group_tag, this, true);
        // Must come after inflate, because binding looks up tag0 to tag2 among this view's
        // children.
        ButterKnife.bind(this);
    }

    /**
     *数据绑定班级标签资料
     * @param tags 标签列表
     * @param color 标签颜色
     * @param tagType 标签种类
     */
    public void bindTags(List<Tag> tags, int color, int tagType) {
        // Null or empty hides all three labels. With more than three tags only the first three are
        // shown. Each branch sets every label's visibility, so binding again clears the earlier
        // state.
        if(tags == null || tags.size() == 0){
            firstTagView.setVisibility(View.GONE);
            secondTagView.setVisibility(View.GONE);
            thirdTagView.setVisibility(View.GONE);
        }else if(tags.size() == 1){
            firstTagView.setVisibility(View.VISIBLE);
            secondTagView.setVisibility(View.GONE);
            thirdTagView.setVisibility(View.GONE);

            applyTagStyle(firstTagView, tags.get(0).getTag_title(), color, tagType);
        }else if(tags.size() == 2){
            applyTagStyle(firstTagView, tags.get(0).getTag_title(), color, tagType);
            applyTagStyle(secondTagView, tags.get(1).getTag_title(), color, tagType);

            firstTagView.setVisibility(View.VISIBLE);
            secondTagView.setVisibility(View.VISIBLE);
            thirdTagView.setVisibility(View.GONE);
        }else{
            applyTagStyle(firstTagView, tags.get(0).getTag_title(), color, tagType);
            applyTagStyle(secondTagView, tags.get(1).getTag_title(), color, tagType);
            applyTagStyle(thirdTagView, tags.get(2).getTag_title(), color, tagType);

            firstTagView.setVisibility(View.VISIBLE);
            secondTagView.setVisibility(View.VISIBLE);
            thirdTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tagType 0 gives opaque white text on the border drawable and ignores color. Any other type
     * uses color as the text color on the filled background drawable, e.g. tagType 1 with a red
     * color gives red text.
     */
    private void applyTagStyle(TextView tv, String tagTitle, int color, int tagType){
        tv.setText(tagTitle);
        if(tagType == 0){
            tv.setTextColor(0xffffffff);
            tv.setBackgroundResource(R.drawable.shape_white_tag_border);
        }else{
            tv.setTextColor(color);
            tv.setBackgroundResource(R.drawable.shape_white_tag_bg);
        }
    }
}
