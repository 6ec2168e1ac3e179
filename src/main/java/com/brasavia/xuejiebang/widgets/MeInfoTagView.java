/*
 * A FlowLayout that inflates view_me_info_tag into itself and shows up to four tag titles in fixed
 * text views. init gathers those views into tagViews in order. setViewData or setViewDataWithStyle
 * then shows one view per tag and hides the rest, optionally recolouring the shown ones and fixing
 * the inner layout's height.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MeInfoTagView extends FlowLayout {
    @Bind(R.id.tag0)
    TextView tag0View;
    @Bind(R.id.tag1)
    TextView tag1View;
    @Bind(R.id.tag2)
    TextView tag2View;
    @Bind(R.id.tag3)
    TextView tag3View;
    @Bind(R.id.flow_layout)
    FlowLayout flowLayout;
    private Context context;
    /**
     * Holds tag0View to tag3View at indexes 0 to 3; both setters read exactly these four entries.
     */
    private List<TextView> tagViews = new ArrayList<TextView>();

    public MeInfoTagView(Context context) {
        super(context);
        init(context);
    }

    public MeInfoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeInfoTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_me_info_tag, this, true);
        ButterKnife.bind(this);
        tagViews.add(tag0View);
        tagViews.add(tag1View);
        tagViews.add(tag2View);
        tagViews.add(tag3View);
    }

    public void setViewData(List<Tag> tags) {

        // A null list leaves the views as they were; an empty list hides all four.
        if (tags != null) {
            int length = tags.size();
            // Only the first four tags appear: with two tags, tag0 and tag1 show their titles and
            // tag2 and tag3 are hidden; a fifth tag is never shown.
            for (int i = 0; i < 4; i++) {
                TextView textView = tagViews.get(i);
                if (i < length) {
                    Tag tag = tags.get(i);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(tag.getTag_title());
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setViewDataWithStyle(List<Tag> tags, int textColor, int backgroundRes, int flowMode) {
        if (tags != null) {
            // flowMode 1 fixes the inner flow layout at 20 dp tall; other values leave its height
            // as it was, including a 20 dp set by an earlier call.
            if (flowMode == 1) {
                ViewGroup.LayoutParams params = flowLayout.getLayoutParams();
                params.height = (int) UIUtils.dp2px(context, 20);
                flowLayout.setLayoutParams(params);
            }

            int length = tags.size();
            for (int i = 0; i < 4; i++) {
                TextView textView = tagViews.get(i);
                if (i < length) {
                    Tag tag = tags.get(i);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(tag.getTag_title());
                    textView.setTextColor(textColor);
                    // Colour and background are set only on shown tags, so hidden ones keep
                    // whatever style they last had.
                    textView.setBackgroundResource(backgroundRes);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }
}
