/*
 * Adapts a ranked list of User objects to rows that show a rank badge, the user's info, their vote
 * count and an invite button, with a footer layout supplied to the load-more base class. The base
 * adapter calls createItemViewHolder to inflate item_best_sister rows and bindItem to fill them,
 * and the row's position in the list sets the rank shown. Each invite button carries its row's
 * User as a view tag, and its click listener reads that tag to open question editing with that
 * user invited.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.widgets.UserInfoView;

import java.util.List;

/**
 * 最佳学姐 recycleview 适配器
 */
public class BestSisterRecycleAdapter extends LoadMoreRecyclerAdapter<User> {

    /**
     * Passed to each row's bindData and used by the invite listener to start the activity.
     */
    private Context context;

    public BestSisterRecycleAdapter(Context context, List<User> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_home_activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bindData(context, getItems(), position);
    }

    /**
     * With zero headers and an item type that is always 0, createItemViewHolder ignores viewType
     * and builds the same row for every item.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    class ContentViewHolder extends BaseViewHolder {
        @Bind(R.id.ranking_img)
        ImageView rankingImg;
        @Bind(R.id.ranking_tv)
        TextView rankingTv;
        @Bind(R.id.user_info_view)
        UserInfoView userInfoView;

        @Bind(R.id.like_count_tv)
        TextView likeCountTv;
        @Bind(R.id.invite_btn)
        TextView inviteBtn;

        public ContentViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_best_sister);
            inviteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag stays null until bindData has run for a non-null user, so a tap
                    // before that does nothing.
                    if (inviteBtn.getTag() != null) {
                        QuestionEditActivity.startWithInviteUser(BestSisterRecycleAdapter.this.context, (User) inviteBtn.getTag());
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {

        }

        /**
         * Reads datas.get(position). A null entry skips every update.
         */
        void bindData(Context context, List<User> datas, int position) {
            User item = datas.get(position);
            if (item != null) {
                // The top three ranks show a medal image and hide the number, and later ranks show
                // the number instead: position 3 shows "4". Both visibilities are set on every
                // bind because a holder is reused across positions.
                if (position < 3) {
                    rankingImg.setVisibility(View.VISIBLE);
                    rankingTv.setVisibility(View.GONE);

                    if (position == 0) {
                        rankingImg.setImageResource(R.drawable.ic_no_one);
                    } else if (position == 1) {
                        rankingImg.setImageResource(R.drawable.ic_no_two);
                    } else if (position == 2) {
                        rankingImg.setImageResource(R.drawable.ic_no_three);
                    }
                } else {
                    rankingImg.setVisibility(View.GONE);
                    rankingTv.setVisibility(View.VISIBLE);
                    rankingTv.setText(position + 1 + "");
                }

                userInfoView.setViewData(item);
                // Concatenating with "" passes text, because an int given straight to setText is
                // read as a string resource id.
                likeCountTv.setText(item.getVote_count() + "");
                // Stores the user for the listener set up in the constructor, so a reused row
                // always invites its current user.
                inviteBtn.setTag(item);
            }

        }

    }

}
