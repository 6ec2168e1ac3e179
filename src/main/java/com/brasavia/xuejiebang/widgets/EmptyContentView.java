/*
 * A LinearLayout that inflates an empty-state layout of an image, a text and an item container
 * into itself and lets callers fill them in. Callers set the content with setEmptyContent, which
 * also wires the text's click to an optional next-click listener. adjustTopLayout moves the
 * content from its layout default to the top, with fixed top padding.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class EmptyContentView extends LinearLayout {

    @Bind(R.id.image_view)
    ImageView imageView;
    @Bind(R.id.text)
    TextView textView;
    @Bind(R.id.layout_item)
    LinearLayout layoutItem;

    /**
     * Read at click time, so the listener may be set before or after setEmptyContent.
     */
    private OnNextClickListener nextClickListener;
    private Context context;

    public void setOnNextClickListener(OnNextClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    public EmptyContentView(Context context) {
        super(context);

        initView(context);
    }

    public EmptyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public EmptyContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.view_empty_content, this, true);
        // Binding must follow inflation, because the @Bind fields are looked up among the children
        // just added.
        ButterKnife.bind(this);
    }

    public void setEmptyContent(int researchImgId, String researchTxt) {
        imageView.setImageResource(researchImgId);
        // An empty or null text leaves whatever text the layout or an earlier call put there.
        if (!TextUtils.isEmpty(researchTxt)) {
            textView.setText(researchTxt);
        }

        // Each call replaces the text's click listener, and before the first call this class gives
        // the text no click handling.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (nextClickListener != null) {
                    nextClickListener.onNextClick();
                }
            }
        });
    }

    public void adjustTopLayout() {
        layoutItem.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        // 80dp converted to pixels, e.g. 160px at a density of 2; the stored context is needed
        // only here.
        layoutItem.setPadding(0, (int)UIUtils.dp2px(context, 80), 0, 0);
    }

    public interface OnNextClickListener {
        void onNextClick();
    }
}
