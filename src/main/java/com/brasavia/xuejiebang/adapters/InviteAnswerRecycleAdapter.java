/*
 * Lists users who can be invited, each with a checkbox, on top of LoadMoreRecyclerAdapter with one
 * item type, no headers and its own footer layout. The chosen users and the remaining quota live
 * in InviteUserUtitl and are shared across holders. Each User's checked flag is refreshed from
 * that shared state on every bind. A click adds or removes the user there and posts an IntEvent on
 * the default EventBus.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.InviteUserUtitl;
import com.brasavia.xuejiebang.widgets.UserInfoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteAnswerRecycleAdapter extends LoadMoreRecyclerAdapter<User> {

    public InviteAnswerRecycleAdapter(Context context, List<User> items) {
        super(context, items);
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The -1 is ignored; the holder always inflates item_invite_sister.
        return new ContentViewHolder(parent, -1);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bindData(position);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    class ContentViewHolder extends BaseViewHolder {

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;

        @Bind(R.id.secrect_cb)
        CheckBox secrectCb;

        public ContentViewHolder(ViewGroup view, int resId) {
            super(view, R.layout.item_invite_sister);

            // secrectCb is used right after super, so the base constructor must already have bound
            // the @Bind fields.
            secrectCb.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    boolean isCheck;
                    // getAdapterPosition is negative while the holder has no adapter position,
                    // such as during removal, and the click is then ignored.
                    if (getAdapterPosition() >= 0) {
                        User user = getItems().get(getAdapterPosition());
                        boolean record = user.isChecked();
                        // Unchecking is always allowed, but checking needs canInviteNumber above
                        // zero. With no quota left, the box has already been toggled by the click,
                        // so it is reset to the user's flag.
                        if (user.isChecked() || InviteUserUtitl.canInviteNumber() > 0) {
                            isCheck = !(record);
                            getItems().get(getAdapterPosition()).setIsChecked(isCheck);
                            if (isCheck) {
                                InviteUserUtitl.addUser(user);
                                EventBus.getDefault().post(new IntEvent(1039));
                            } else {
                                InviteUserUtitl.remove(user);
                                EventBus.getDefault().post(new IntEvent(1040));
                            }
                        } else {
                            secrectCb.setChecked(user.isChecked());
                            return;
                        }
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            User user = getItems().get(position);
            // InviteUserUtitl decides the state and the user's flag is overwritten to match, so
            // the click handler's user.isChecked() reads the same value.
            boolean isCheck = InviteUserUtitl.isContain(user);
            userInfoView.setViewData(user);
            secrectCb.setChecked(isCheck);
            user.setIsChecked(isCheck);
            // When the quota is used up, unchecked boxes are disabled, while checked ones stay
            // enabled so they can still be cleared.
            if (InviteUserUtitl.canInviteNumber() == 0 && !isCheck) {
                secrectCb.setEnabled(false);
            } else {
                secrectCb.setEnabled(true);
            }
        }


    }
}
