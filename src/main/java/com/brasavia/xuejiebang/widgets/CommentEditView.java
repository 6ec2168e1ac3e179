/*
 * A comment input box in a FrameLayout, inflated from a layout holding an edit text and a send
 * image. Callers use `setFoucus` to move input focus to the text field.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brasavia.xuejiebang.R;

public class CommentEditView extends FrameLayout {

    private AppCompatEditText editText;
    private ImageView sendImage;

    public CommentEditView(Context context) {
        super(context);
        initView(context);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Attaching to this view makes the inflated layout a direct child, so `findViewById` below
        // searches it.
        LayoutInflater.from(context).inflate(R.layout.view_comment_edit, this, true);
        editText = (AppCompatEditText) findViewById(R.id.et);
        sendImage = (ImageView) findViewById(R.id.send_iv);
    }

    public void setFoucus(){
        editText.requestFocus();
    }

}
