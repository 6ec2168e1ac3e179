/*
 * Shows a white header whose add_view starts MomentEditActivity from the view's context when
 * tapped; each constructor inflates the layout and wires the click.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.MomentEditActivity;

public class ProfileAddMomentHeaderView extends FrameLayout {
    private View addView;

    public ProfileAddMomentHeaderView(Context context) {
        super(context);
        this.initView(context);
    }

    public ProfileAddMomentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ProfileAddMomentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        // The white background belongs to this frame itself, behind the inflated layout.
        setBackgroundResource(R.color.white_color);
        LayoutInflater.from(context).inflate(R.layout.header_view_profile_add_moment, this, true);
        addView = findViewById(R.id.add_view);
        // The Intent names only the editor class and carries no extras.
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MomentEditActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

}
