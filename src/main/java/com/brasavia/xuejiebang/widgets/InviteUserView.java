/*
 * Shows one invited user as a round avatar with a remove button. Construction inflates
 * view_invite_user, binds both views and wires the button to an optional OnRemoveClickListener,
 * and setViewData loads the avatar. The listener receives neither this view nor the user, so
 * whoever registers it must know which entry it belongs to.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.PicassoUtil;

public class InviteUserView extends FrameLayout {

    @Bind(R.id.user_img)
    RoundImageView userImg;

    @Bind(R.id.remover_user)
    ImageView removerUser;

    private Context context;

    /**
     * This may stay null, in which case clicks on the remove button do nothing beyond the VdsAgent
     * call.
     */
    private OnRemoveClickListener removeListener;

    public void setOnRemoveClickListener(OnRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }


    public InviteUserView(Context context) {
        super(context);
        init(context);
    }

    public InviteUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InviteUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_invite_user, this, true);
        ButterKnife.bind(this);
        // The avatar is set non-clickable; the remove button is the one view given a listener
        // here.
        userImg.setClickable(false);
        removerUser.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is read at click time, so one set after construction still takes
                // effect.
                if (removeListener != null) {
                    removeListener.onRemoveClick();
                }
            }
        });

    }

    public void setViewData(User user) {
        // A null user leaves the previous avatar in place.
        if (user != null) {
            PicassoUtil.loadAvatarImage(getContext(), user.getAvatar_file(), userImg, user.getGender());
        }
    }

    public interface OnRemoveClickListener {
        void onRemoveClick();
    }
}
