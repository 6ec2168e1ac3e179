/*
 * Text view styled as a tag with a delete icon on its right. setContent stores the text so
 * getContent can return it, and makes the whole tag clickable through the given listener.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

/**
 * 可删除的标签：显示标签文字，点击时回调（如删除该标签）
 */
public class TagView extends TextView {
    private String content;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_tag_view);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tag_delete, 0);
    }

    public void setContent(String content, OnClickListener listener) {
        this.content = content;
        setText(content);
        // The listener fires for a tap anywhere on the tag, icon included.
        setOnClickListener(listener);
    }

    public String getContent() {
        return content;
    }
}
