/*
 * Shows recommended users in a load-more list with one row type and no header, each row holding an
 * avatar, name, sex and astro data, school tags, an attest label and a checkbox. Tapping the
 * checkbox or the avatar flips the user's checked flag in the item list, posts a StringEvent
 * carrying the uid, and sets the checkbox from the model. bindData restores that flag whenever a
 * recycled row is shown again.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.widgets.RecommandInfoTagView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.UserSexView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommandFristRecycleAdapter extends LoadMoreRecyclerAdapter<User> {

    private Context adapterContext;
    public RecommandFristRecycleAdapter(Context context, List<User> items) {
        super(context, items);
        adapterContext=context;
    }

    /**
     * Every row uses type 0.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Whatever is passed as the second argument, the holder always inflates
        // item_recommand_frist_user.
        return new ItemViewHolder(parent,-1);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindData(position);
    }

    /**
     * No header rows, so toggleChecked can use getAdapterPosition() directly as an index into
     * getItems().
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    class ItemViewHolder extends BaseViewHolder{
        @Bind(R.id.user_img)
        RoundImageView userImageView;
        @Bind(R.id.user_name)
        TextView userNameTextView;
        @Bind(R.id.user_sex)
        UserSexView userSexView;
        @Bind(R.id.attest_tv)
        TextView attestTextView;
        @Bind(R.id.school_view)
        RecommandInfoTagView schoolTagView;
        @Bind(R.id.secrect_cb)
        CheckBox secrectCheckBox;
        public ItemViewHolder(ViewGroup parent, int resId) {
            super(parent, R.layout.item_recommand_frist_user);
            // The CheckBox toggles its own state on click, but toggleChecked then sets it from the
            // flipped model flag, so the model value decides what is shown.
            secrectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    toggleChecked();
                }
            });
            // Tapping the avatar flips the same flag as the checkbox; bindData makes the avatar
            // clickable.
            userImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    toggleChecked();
                }
            });
        }

        /**
         * Flips the flag of this row's user and posts code 5008 when it becomes checked or 5009
         * when cleared, with the uid as a string: an unchecked user with uid 42 ends checked,
         * posts StringEvent(5008, "42") and ticks the box.
         */
        public void toggleChecked(){
            User user = getItems().get(getAdapterPosition());
            boolean checked=!user.isChecked();
            getItems().get(getAdapterPosition()).setIsChecked(checked);
            if(checked){
                EventBus.getDefault().post(new StringEvent(5008,user.getUid()+""));
            }else {
                EventBus.getDefault().post(new StringEvent(5009,user.getUid()+""));
            }
            // The box is set after the event is posted, from the same flipped value.
            secrectCheckBox.setChecked(checked);
        }
        @Override
        public void bindData(int position) {
            User user = getItems().get(position);
            // setClickable lets the avatar accept taps for its listener.
            userImageView.setClickable(true);
            // The gender is passed along with the avatar file to the avatar loader.
            PicassoUtil.loadAvatarImage(context,user.getAvatar_file(),userImageView,user.getGender());
            userNameTextView.setText(user.getUser_name());
            userSexView.setDisabledSexData(user.getAstro_name(), user.getGender());
            schoolTagView.setViewData(user.getTags());
            // The attest label shows only when is_senior is exactly 1; any other value hides it
            // with GONE, taking no space.
            attestTextView.setVisibility(user.getIs_senior() == 1 ? View.VISIBLE : View.GONE);
            // Holders are reused, so the box is set from the model on each bind rather than
            // keeping the previous row's state.
            secrectCheckBox.setChecked(user.isChecked());
        }
    }
}
