/*
 * Lists users with a follow control in one of two modes fixed at construction. With
 * showFollowState on, a tap flips the row's has_focused flag and redraws it at once, then sends
 * the change; with it off, a tap asks for confirmation, removes the row and sends the unfollow.
 * Both paths go through updateFocus, which adjusts the stored friend count and posts an IntEvent
 * on success and restores the row on failure. Rows and positions come from the base class's
 * getItems list, which the holder changes directly.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.UserInfoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFollowPeopleRecycleAdapter extends LoadMoreRecyclerAdapter<User> {

    private Context context;
    /**
     * True shows a follow/followed label that toggles in place; false hides the label and treats a
     * tap as removing the user from the list.
     */
    private boolean showFollowState;
    /**
     * Label texts for the not-followed and followed states, used by bindData.
     */
    private String followText = "加关注";
    private String followedText = "已关注";

    public MyFollowPeopleRecycleAdapter(Context context, List<User> tags, boolean showFollowState) {
        super(context, tags);
        this.context = context;
        this.showFollowState = showFollowState;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new ContentViewHolder(parent, -1);
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bindData(position);
    }


    /**
     * Inner rather than static, so it reaches getItems, showFollowState and context of the
     * enclosing adapter.
     */
    class ContentViewHolder extends BaseViewHolder {

        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;
        @Bind(R.id.follow_img)
        ImageView followImg;
        @Bind(R.id.follow_tv)
        TextView followTv;
        @Bind(R.id.follow_btn)
        LinearLayout followBtn;

        public ContentViewHolder(ViewGroup parent, int type) {
            super(parent, R.layout.item_my_follow_people);

            // followBtn is used right after super, so BaseViewHolder's constructor has to inflate
            // the layout and bind the fields.
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Position is read at click time; the range check skips NO_POSITION (-1) and
                    // indexes left stale after the list shrank.
                    final int position = ContentViewHolder.this.getAdapterPosition();
                    if (position > -1 && position < getItems().size()) {
                        final User user = getItems().get(position);
                        final int hasFocused = user.getHas_focused();
                        //随时点击随时改变状态
                        if (showFollowState) {
                            // Optimistic flip, e.g. has_focused 0 becomes 1 and the row redraws as
                            // followed before the request returns; hasFocused keeps the old value
                            // for rollback.
                            getItems().get(ContentViewHolder.this.getAdapterPosition()).setHas_focused(hasFocused == 0 ? 1 : 0);
                            MyFollowPeopleRecycleAdapter.this.notifyItemChanged(position);
                            updateFocus(user, position, hasFocused);
                        } else {
                            DialogUtil.showDialog(context, true,
                                    "是否要取消关注？", "是", new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            // The row goes before the request; user and position
                                            // are captured so the error path can put it back at
                                            // the same index.
                                            getItems().remove(position);
                                            MyFollowPeopleRecycleAdapter.this.notifyItemRemoved(position);
                                            updateFocus(user, position, hasFocused);
                                        }
                                    }, "否", null);
                        }
                    }
                }
            });
        }

        private void updateFocus(final User user, final int position, final int previousFocused) {
            // Both modes call focusUser; the request runs on the IO scheduler and both callbacks
            // run on the main thread, where the adapter may be changed.
            UserRetrofitUtil.focusUser(context, user.getUid() + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                        @Override
                        public void call(NetWorkResult<Object> result) {
                            //计算关注数
                            if (showFollowState) {
                                // previousFocused 1 means the tap unfollowed, so the count drops
                                // by 1; otherwise it rises by 1.
                                if (previousFocused == 1) {
                                    UserUtil.updateFriendCount(context, -1);
                                } else {
                                    UserUtil.updateFriendCount(context, 1);
                                }
                            } else {
                                // A removed row always counts as one fewer.
                                UserUtil.updateFriendCount(context, -1);
                            }
                            EventBus.getDefault().post(new IntEvent(1059));
                        }
                    }, new ActionError(context) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            if (showFollowState) {
                                // Writes back the pre-tap flag at the position captured at click,
                                // which assumes the list has not shifted since.
                                getItems().get(position).setHas_focused(previousFocused);
                                MyFollowPeopleRecycleAdapter.this.notifyItemChanged(position);
                            } else {
                                // Reinserts the removed user at its old index, undoing the removal
                                // made after confirmation.
                                getItems().add(position, user);
                                MyFollowPeopleRecycleAdapter.this.notifyItemInserted(position);
                            }
                        }
                    });
        }

        @Override
        public void bindData(int position) {
            final User user = getItems().get(position);
            userInfoView.setViewData(getItems().get(position));
            if (showFollowState) {
                followTv.setVisibility(View.VISIBLE);
                // has_focused 1 shows the followed text in gray with ic_follow_success; any other
                // value shows the follow text in green with ic_follow_add.
                if (user.getHas_focused() == 1) {
                    followTv.setText(followedText);
                    followTv.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                    followImg.setImageResource(R.drawable.ic_follow_success);
                } else {
                    followTv.setText(followText);
                    followTv.setTextColor(context.getResources().getColor(R.color.dark_green_color));
                    followImg.setImageResource(R.drawable.ic_follow_add);
                }
            } else {
                // Without the label only the icon changes: ic_follow_each for has_focused 1,
                // otherwise ic_follow_success.
                followTv.setVisibility(View.GONE);
                followImg.setImageResource(
                        user.getHas_focused() == 1 ? R.drawable.ic_follow_each :
                                R.drawable.ic_follow_success);
            }
        }
    }
}
