/*
 * Shows up to six tag titles in fixed text views. Construction reads the optional whiteText
 * attribute, inflates view_group_tag and binds the views. onFinishInflate gathers tag0 to tag5
 * into tagViews and applies white styling, and setData fills that list from a List of Tag, so
 * setData changes nothing until onFinishInflate has run.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

/**
 * Description 标签view
 *
 */
public class GroupTagView extends FrameLayout {

    @Bind(R.id.tag0)
    TextView tag0;
    @Bind(R.id.tag1)
    TextView tag1;
    @Bind(R.id.tag2)
    TextView tag2;
    @Bind(R.id.tag3)
    TextView tag3;
    @Bind(R.id.tag4)
    TextView tag4;
    @Bind(R.id.tag5)
    TextView tag5;
    @Bind(R.id.flow_layout)
    FlowLayout flowLayout;
    /**
     * Ordered tag0 to tag5, so index i of a tag list maps to index i here.
     */
    private List<TextView> tagViews = new ArrayList<>();
    private boolean whiteText = false;

    public GroupTagView(Context context) {
        super(context);
        init(context, null);
    }

    public GroupTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public GroupTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupTagView);
            // Index 0 is the first attribute of the GroupTagView styleable; when attrs is null, as
            // with the one-argument constructor, whiteText stays false.
            this.whiteText = a.getBoolean(0, false);
            a.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_group_tag, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagViews.clear();
        tagViews.add(tag0);
        tagViews.add(tag1);
        tagViews.add(tag2);
        tagViews.add(tag3);
        tagViews.add(tag4);
        tagViews.add(tag5);
        // White mode sets every tag's text white and gives tag0 the ic_org_tag drawable on its
        // left.
        if (this.whiteText){
            for (TextView textView : tagViews){
                textView.setTextColor(Color.WHITE);
                tag0.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_org_tag), null, null, null);
            }
        }
    }

    public
    void setData(List<Tag> tags) {
        // A null or empty list hides every tag view but leaves its old text in place.
        if (tags == null || tags.size() == 0) {
            for (TextView textView : tagViews) {
                textView.setVisibility(GONE);
            }
        } else {
            for (int i = 0; i < tagViews.size(); i++) {
                TextView textView = tagViews.get(i);
                // Tags beyond the sixth are dropped; for three tags, views 0 to 2 show titles and
                // views 3 to 5 are blanked and hidden.
                if (i < tags.size()) {
                    textView.setText(tags.get(i).getTag_title());
                    textView.setVisibility(VISIBLE);
                } else {
                    textView.setText("");
                    textView.setVisibility(GONE);
                }
            }
        }
    }
}
