/*
 * Lists chat group members from TIMUserProfile objects on top of LoadMoreRecyclerAdapter, using a
 * single view type and no header rows. Each row shows the member's avatar, their name and a role
 * label with a gender marker. The member's identifier is stored in the avatar's tag. Tapping the
 * avatar opens that member's page when the identifier is a number, and otherwise shows a toast.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMUserProfile;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.UserSexView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.List;

public class ChatMembersAdapter extends LoadMoreRecyclerAdapter<TIMUserProfile> {


    public ChatMembersAdapter(Context context, List<TIMUserProfile> modules){
        super(context, modules);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindData(position);
    }

    /**
     * Every row uses view type 0.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }


    class ItemViewHolder extends BaseViewHolder{
        @Bind(R.id.user_icon)
        RoundImageView userIcon;
        @Bind(R.id.user_name_tv)
        TextView userNameView;
        @Bind(R.id.sex_view)
        UserSexView sexView;

        public ItemViewHolder(ViewGroup parent, int res) {
            super(parent, R.layout.item_chat_member);
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A null or non-String tag shows the toast. A non-numeric identifier makes
                    // parseInt throw, and the catch shows the same toast. For example, "10086"
                    // opens a page, while "admin" never reaches this point because its tag is
                    // cleared.
                    try {
                        if(userIcon.getTag() != null && userIcon.getTag() instanceof String){
                            UIUtils.startUserActivity(context, v, Integer.parseInt(userIcon.getTag().toString()), "");
                        }else{
                            UIUtils.showSuperToast(context, "无法查看Ta的个人主页", SuperCardToast.ToastBackground.TOAST_ORANGE);
                        }
                    }catch (Exception e){
                        UIUtils.showSuperToast(context, "无法查看Ta的个人主页", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            TIMUserProfile group = getItems().get(position);
            TIMFriendGenderType sex = group.getGender();
            // The gender code is 0 for unknown, 1 for male and 2 for female. A Female profile
            // yields 2, and that code picks both the avatar placeholder and the gender marker.
            int sexCode = 0;
            if(sex.getValue() == TIMFriendGenderType.Male.getValue()){
                sexCode = 1;
            }else if(sex.getValue() == TIMFriendGenderType.Female.getValue()){
                sexCode = 2;
            }
            PicassoUtil.loadAvatarImage(context, group.getFaceUrl(), userIcon, sexCode);
            // A member with no nickname whose identifier is "admin" is shown as an administrator.
            // Its tag is cleared so a tap only shows the toast, and its label uses code 0, which
            // shows no gender.
            if(TextUtils.isEmpty(group.getNickName()) && group.getIdentifier().equals("admin")){
                userIcon.setTag(null);
                userNameView.setText(group.getIdentifier());
                sexView.setSexData("管理员", 0);
            }else{
                // Every other member keeps its identifier as the tag for the avatar tap, even when
                // the nickname is empty.
                userIcon.setTag(group.getIdentifier());
                userNameView.setText(group.getNickName());
                sexView.setSexData("成员", sexCode);
            }
        }
    }
}
