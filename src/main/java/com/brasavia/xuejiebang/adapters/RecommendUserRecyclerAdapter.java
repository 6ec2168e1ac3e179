/*
 * Lists recommended users, one row per User, inflated from item_recommend_user. onBindViewHolder
 * passes the adapter's whole list and the position to the holder. The holder fills the avatar, sex
 * view, name and tag view, and keeps the uid as the avatar's tag. Tapping the avatar opens the
 * user screen for that uid. Tapping the recommend text reports the position and the User to
 * OnFollowClickListener.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.UserActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.widgets.MeInfoTagView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.UserSexView;

import java.util.List;

public class RecommendUserRecyclerAdapter extends BaseRecyclerAdapter<User> {

    private static final int VIEW_TYPE_USER = 0x01;
    private OnFollowClickListener followClickListener;
    /**
     * Context kept for inflating rows and for launching the user screen on avatar taps.
     */
    private Context mContext;


    /**
     * Package-private callback that receives both the adapter position and the User found there.
     */
    interface OnFollowClickListener {
        void onFollowClick(int position, User user);
    }

    public void setOnFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public RecommendUserRecyclerAdapter(Context context, List<User> items) {
        super(context, items);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the parent only supplies layout params and
        // RecyclerView adds the row itself.
        return new UserViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        (((UserViewHolder)holder)).bind(mContext, getItems(), position);
    }

    /**
     * Item count is just the list size; there are no extra rows.
     */
    @Override
    public int getItemCount() {
        return getItems().size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_img)
        RoundImageView userImg;
        @Bind(R.id.user_sex)
        UserSexView userSex;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.school_view)
        MeInfoTagView schoolView;
        @Bind(R.id.recommend_tv)
        TextView recommendTv;

        public UserViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, since it is what assigns recommendTv and
            // userImg.
            ButterKnife.bind(this, itemView);
            recommendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int pos = getAdapterPosition();
                    // Skips taps while the holder has no adapter position (-1) or points past the
                    // current list.
                    if (pos > -1 && pos < getItems().size()) {
                        followClickListener.onFollowClick(getAdapterPosition(), getItems().get(pos));
                    }
                }
            });
            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is set only when a non-null User was bound; until then the tap is
                    // ignored.
                    if (null != userImg.getTag()) {
                        UserActivity.startWithTransition(mContext, v, (int) userImg.getTag(), "");
                    }
                }
            });
        }

        public void bind(Context context, List<User> mUserList, int position) {
            // An empty or null list binds nothing. A non-empty list must still contain the
            // position.
            if (null != mUserList && mUserList.size() > 0) {
                User user = mUserList.get(position);
                if (user != null){
                    PicassoUtil.loadAvatarImage(context,user.getAvatar_file(), userImg, user.getGender());
                    userSex.setSexData(user.getAstro_name(), user.getGender());
                    userName.setText(user.getUser_name());
                    schoolView.setViewDataWithStyle(user.getTags(),
                            context.getResources().getColor(R.color.text_middle_gray_color),R.drawable.education_gray_border,1);
                    // Read by the avatar click handler to open this user's screen.
                    userImg.setTag(user.getUid());
                }
            }
        }
    }
}
