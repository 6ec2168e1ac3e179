/*
 * Lists invited users in a load-more RecyclerView. createItemViewHolder builds a ContentViewHolder
 * for each row, and bindItem hands it the shared item list and its position so it can fill in the
 * avatar, name, add time and coin text. The adapter reports no headers and a single item type.
 * Tapping an avatar opens that user's page, using the uid stored as the image's tag during
 * binding.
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
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.InviteUser;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

public class InviteHistoryRecycleAdapter extends LoadMoreRecyclerAdapter<InviteUser> {

    /**
     * Kept so bindData can load avatars through PicassoUtil.
     */
    private Context context;

    public InviteHistoryRecycleAdapter(Context context, List<InviteUser> items) {
        super(context, items);
        this.context = context;

    }


    /**
     * The holder picks its layout itself; viewType is passed along, but the holder uses
     * item_invite_user_history whatever its value.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // createItemViewHolder returns only ContentViewHolder instances, and this cast relies on
        // that.
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.bindData(context, position, getItems());
    }

    /**
     * With zero headers, the adapter position is used directly as the index into getItems().
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    static class ContentViewHolder extends BaseViewHolder {
        @Bind(R.id.user_img)
        RoundImageView userImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.coin_tv)
        TextView coinTv;


        public ContentViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_invite_user_history);

            // The listener is attached once per holder and reads the uid tag at click time, so it
            // follows whichever user the holder was last bound to. With no tag, the click does
            // nothing.
            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener needs userImg to be bound already when the super constructor
                    // returns.
                    if (userImg.getTag() != null) {
                        UIUtils.startUserActivity(v.getContext(),v, (Integer) userImg.getTag(),"");
                    }
                }
            });
        }


        @Override
        public void bindData(int position) {

        }

        /**
         * Reads users.get(position) and fills the views from the InviteUser and its nested user. A
         * null entry is skipped.
         */
        void bindData(Context context, int position, List<InviteUser> users) {

            InviteUser user=users.get(position);

            if(user!=null){
                PicassoUtil.loadAvatarImage(context,user.getUser().getAvatar_file(),userImg,user.getUser().getGender());
                nameTv.setText(user.getUser().getUser_name());
                timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(user.getAdd_time()));
                coinTv.setText(user.getCoin());

                // The avatar click listener reads this uid back and casts it to Integer.
                userImg.setTag(user.getUser().getUid());
            }





        }
    }

}
