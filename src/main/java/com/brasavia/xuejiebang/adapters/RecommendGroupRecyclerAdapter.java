/*
 * Shows recommended groups as cards in a RecyclerView. Each card is sized to 80% of the screen
 * width when it is bound. The single holder type binds the Group at its position and stores the
 * group id and owner uid as view tags. Its three click targets read those tags. Every click first
 * requires a logged-in user and opens the login page otherwise. Joining is handed back to the
 * caller through OnJoinClickListener with the adapter position. The card and the avatar open their
 * own screens directly.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.GroupTagView;
import com.brasavia.xuejiebang.widgets.RoundCornerPecentRelativeLayout;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

public class RecommendGroupRecyclerAdapter extends BaseRecyclerAdapter<Group> {


    /**
     * Screen width in pixels, read once in the constructor and reused for every card's width and
     * margin.
     */
    private int screenWidth;

    /**
     * Receives an adapter position that has already been checked to lie inside the item list.
     */
    public interface OnJoinClickListener {
        void onJoinClick(int position);
    }

    /**
     * May stay unset; a join tap then does nothing beyond the login check.
     */
    private OnJoinClickListener joinClickListener;


    public void setOnJoinClickListener(OnJoinClickListener joinClickListener) {
        this.joinClickListener = joinClickListener;
    }

    public RecommendGroupRecyclerAdapter(Context context, List<Group> items) {
        super(context, items);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * Only delegates to the base adapter, so item ids are whatever BaseRecyclerAdapter returns.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        (((ItemViewHolder)holder)).bindData(position);
        // each card takes 80% of the screen width, leaving a quarter of the rest as right margin
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)(((ItemViewHolder)holder)).itemLayout.getLayoutParams();
        // getLayoutParams returns null when none were ever set. The new params start with the same
        // 80% width and wrap_content height.
        if(layoutParams == null){
            layoutParams = new RecyclerView.LayoutParams((int)(screenWidth*0.8F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width =(int)(screenWidth*0.8F);
        // Worked example: on a 1080 px wide screen the width is (int)(1080*0.8) = 864. The right
        // margin is (1080-864)/4 = 54, using integer division.
        layoutParams.rightMargin = (screenWidth - layoutParams.width)/4;
        (((ItemViewHolder)holder)).itemLayout.setLayoutParams(layoutParams);
    }


    /**
     * Item holder that inflates item_recommend_group_recycler into the parent through
     * BaseViewHolder. It reads the adapter's items and listener from the enclosing instance.
     */
    class ItemViewHolder extends BaseViewHolder {

        @Bind(R.id.logo_iv)
        ImageView logoIv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.group_tag_view)
        GroupTagView groupTagView;
        @Bind(R.id.detail_tv)
        TextView detailTv;
        @Bind(R.id.count_tv)
        TextView countTv;
        @Bind(R.id.join_tv)
        TextView joinTv;
        @Bind(R.id.layout0)
        RelativeLayout itemLayout;
        @Bind(R.id.avatar_iv)
        RoundImageView avatarIv;
        @Bind(R.id.group_item_view)
        LinearLayout groupItemView;
        @Bind(R.id.rprl_item_layout)
        RoundCornerPecentRelativeLayout roundCornerPecentRelativeLayout;

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_recommend_group_recycler);
            // Corner rounding does not depend on the item, so it is set once per holder rather
            // than on each bind.
            roundCornerPecentRelativeLayout.setDegree(10);
            joinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Guests are sent to the login page and the join listener is not called.
                    if (!UserUtil.isLogin(context)) {
                        LoginPageActivity.start(context);
                        return;
                    }
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns -1 while the holder has no valid adapter
                    // position. The upper bound check covers a list that has shrunk since binding.
                    if (pos > -1 && pos < getItems().size() && joinClickListener != null) {
                        joinClickListener.onJoinClick(pos);
                    }
                }
            });

            groupItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!UserUtil.isLogin(context)) {
                        LoginPageActivity.start(context);
                        return;
                    }
                    // The tag stays null until bindData stores the group id. The id is unboxed to
                    // int for GroupActivity.
                    if (null != groupItemView.getTag()) {
                        GroupActivity.launch(context, (int) groupItemView.getTag(), "");
                    }
                }
            });

            avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!UserUtil.isLogin(context)) {
                        LoginPageActivity.start(context);
                        return;
                    }
                    // The tag holds the uid stored by bindData. It is absent when no bound group
                    // had a user.
                    if (null != avatarIv.getTag()) {
                        UIUtils.startUserActivity(context, v, (Integer) avatarIv.getTag(), "");
                    }
                }
            });

            // Border and tint are fixed for every item and so are set here once. The black filter
            // has alpha 45 out of 255, which darkens the logo by about 18%.
            avatarIv.setBorderWidth(5);
            avatarIv.setBorderColor(context.getResources().getColor(R.color.window_background));
            logoIv.setColorFilter(ColorUtils.setAlphaComponent(Color.BLACK, 45));
        }

        @Override
        public void bindData(int position) {
            // No bounds check here: the position comes from onBindViewHolder and must be inside
            // the item list.
            Group item = getItems().get(position);
            if (item != null) {
                User user = item.getUser();
                if (user != null) {
                    PicassoUtil.loadAvatarImage(context, user.getAvatar_file(), avatarIv, user.getGender());
                    avatarIv.setTag(user.getUid());
                }

                // Only the first thumbnail URL is shown as the card's logo.
                PicassoUtil.loadImage(context, ImageUtils.getFirstImageUrl(item.getThumbnails()), logoIv);

                groupTagView.setData(item.getTags());

                nameTv.setText(item.getTitle());
                detailTv.setText(item.getNotice());
                // Shows the moment count followed by a fixed suffix, for example 12 becomes
                // "12动态".
                countTv.setText(item.getMoment_count() + "动态");
                // Stored for the card's click handler, which opens the group by this id.
                groupItemView.setTag(item.getGroup_id());
            }
        }
    }


}
