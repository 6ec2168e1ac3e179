/*
 * Shows users as a recycler list of rows with an avatar and a name. onCreateViewHolder builds a
 * ContentViewHolder for each row, and onBindViewHolder hands it the user at that position. The
 * holder keeps the user's uid on the avatar, so tapping the avatar opens that user's page.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

public class FindActiveSisterRecycleAdapter extends BaseRecyclerAdapter<User> {
    private Context context;
    public FindActiveSisterRecycleAdapter(Context context, List<User> items) {
        super(context, items);
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder does not use the viewType argument, and -1 is passed for it.
        return new ContentViewHolder(parent, -1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder fagmentHodler = (ContentViewHolder) holder;
        // The position indexes getItems() directly to pick the user for this row.
        fagmentHodler.bindData(context, getItems().get(position));
    }

    /**
     * Static, so it holds no reference to the adapter and receives the context through bindData
     * instead.
     */
    static class ContentViewHolder extends BaseViewHolder {
        @Bind(R.id.user_img)
        RoundImageView userImg;
        @Bind(R.id.user_name_tv)
        TextView userNameTv;

        public ContentViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_find_active_sister);
            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The uid tag is set in bindData. Until a user is bound the tag is null and a
                    // tap does nothing; the cast reads it back as an Integer.
                    if (userImg.getTag() != null) {
                        UIUtils.startUserActivity(v.getContext(),v,(Integer)userImg.getTag(),"");
                    }
                }
            });
        }

        void bindData(Context context,User user) {
            // Passes the user's gender to the avatar loader along with the avatar file.
            PicassoUtil.loadAvatarImage(context,user.getAvatar_file(),userImg,user.getGender());
            userNameTv.setText(user.getUser_name());
            userImg.setTag(user.getUid());
        }
        /**
         * Left empty; binding goes through the overload that takes the context and the user.
         */
        @Override
        public void bindData(int positon) {

        }
    }
}
