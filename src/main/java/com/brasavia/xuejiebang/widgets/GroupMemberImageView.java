/*
 * Shows one group member as a round avatar plus a leader tag. Every constructor inflates
 * view_group_member into this frame and binds headIv and tagView; setData then fills them from a
 * User and makes the avatar open that user's page.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

/**
 * Description 小组成员view
 *
 */
public class GroupMemberImageView extends FrameLayout {

    @Bind(R.id.head_iv)
    RoundImageView headIv;
    @Bind(R.id.tag_view)
    TextView tagView;

    public GroupMemberImageView(Context context) {
        super(context);
        init(context);
    }

    public GroupMemberImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupMemberImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the layout's views children of the frame, which
        // ButterKnife.bind(this) needs in order to find them.
        inflater.inflate(R.layout.view_group_member, this, true);
        ButterKnife.bind(this);
    }

    public
    void setData(final User user) {
        // user must be non-null, as every line below dereferences it.
        PicassoUtil.loadAvatarImage(getContext(), user.getAvatar_file(), headIv, user.getGender());
        // Only an is_leader value equal to 1 shows the tag; any other value hides it with GONE.
        tagView.setVisibility(user.getIs_leader() == 1 ? VISIBLE : GONE);
        // Each call replaces the earlier listener, so a reused view opens the latest user.
        headIv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UIUtils.startUserActivity(getContext(), headIv, user.getUid(),"");
            }
        });
    }
}
