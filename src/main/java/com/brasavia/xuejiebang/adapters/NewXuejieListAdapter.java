/*
 * Shows a list of users as rows with avatar, level badge, name, major, grade and answer
 * statistics, and routes taps to profile or question-asking screens. getView inflates a row once,
 * caches its child views in a ViewHolder and builds one click listener per row. Each bind then
 * refills the views and puts the current User in the tags of the clickable views. The shared
 * listener reads that tag on click, so the tags are set on every bind.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.IconVipView;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class NewXuejieListAdapter extends BaseAdapter{
    /**
     * Holds whichever row holder getView last created or fetched; it is overwritten on every call,
     * so it only has meaning within one getView.
     */
    private ViewHolder holder = null;
    private LayoutInflater inflater = null;
    Context context = null;
    private ListView listView = null;
    /**
     * Replaced by the constructor argument, so the adapter shows the caller's list and reflects
     * changes made to it.
     */
    private List<User> users = new ArrayList<User>();

    public NewXuejieListAdapter(Context ctx, ListView lv, List<User> users){
        context = ctx;
        listView = lv;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not stay with a user across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        User user = users.get(position);
        // Only freshly inflated rows look up children and build the listener; recycled rows reuse
        // both through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aaaaa_xuejie_list_item, null);
            holder = new ViewHolder();
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.icon);
            holder.levelView = (IconVipView) convertView.findViewById(R.id.level_iv);
            holder.nameView = (EmojiconTextView) convertView.findViewById(R.id.answer_user_name);
            holder.majorView = (TextView) convertView.findViewById(R.id.zhuanye);
            holder.gradeView = (TextView) convertView.findViewById(R.id.gradle);
            holder.bestAnswerCountView = (TextView) convertView.findViewById(R.id.best_answer_count_tv);
            holder.agreeCountView = (TextView) convertView.findViewById(R.id.agree_count);

            holder.answerCountView = (TextView) convertView.findViewById(R.id.answer_count);

            holder.askButton = (ImageView) convertView.findViewById(R.id.btn_ask);

            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_lin);

            // One listener per row dispatches by view id and takes the User from the clicked
            // view's tag, so it stays correct when the row is recycled for another user.
            holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = (User) v.getTag();
                    switch (v.getId()){
                        case R.id.item_lin:
                            ProfileTimelineActivity.startActivity(context, user.getUid(), "");
                            break;

                        case R.id.btn_ask:
                            // Asking needs a login: the User object itself goes in the "user_id"
                            // extra, with questionEditActivityType set to 1. Otherwise the
                            // context, which must be a BaseActivity, calls
                            // showNormalDialog(10001).
                            if(UserUtil.isLogin(context)){
                                AnalyticsUtil.tdEvent(context, "回答列表", "问学姐");
                                Intent intent = new Intent(context, QuestionEditActivity.class);
                                intent.putExtra("user_id",user);
                                intent.putExtra("questionEditActivityType", 1);
                                context.startActivity(intent);
                            }else {
                                ((BaseActivity) context).showNormalDialog(10001);
                            }
                            break;
                        case R.id.icon:
                            ProfileTimelineActivity.startActivity(context, user.getUid(), "");
                            break;
                        default:
                            break;
                    }

                }
            };
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any positive is_senior shows the level badge, while the ask button below needs exactly
        // 1; a value of 2 shows the badge but hides the button.
        if (user.getIs_senior() > 0) {
            holder.levelView.setVipIconLevel(user.getUser_level());
            holder.levelView.setVisibility(View.VISIBLE);
        } else {
            holder.levelView.setVisibility(View.GONE);
        }

        // Concatenating with "" turns each count into text before display.
        holder.bestAnswerCountView.setText("" + user.getBest_answer_count());
        holder.agreeCountView.setText("" + user.getAgree_count());
        holder.answerCountView.setText("" + user.getAnswer_count());
        holder.nameView.setText(user.getUser_name());
        // An empty or null grade shows nothing; otherwise it is shown as " / " followed by the
        // grade, after the major.
        holder.gradeView.setText(TextUtils.isEmpty(user.getGrade()) ? "" : " / " +user.getGrade());
        holder.majorView.setText(user.getEducation());
        // Loads the avatar URL asynchronously into the round image view, with smallavatar passed
        // for all three option images; the listener callbacks do nothing.
        ImageLoader.getInstance().displayImage(
                user.getAvatar_file(),holder.avatarView,
                ImageUtils.getOptions(R.drawable.smallavatar,R.drawable.smallavatar,R.drawable.smallavatar),new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }
                });


        // Tags are refreshed on each bind so the row listener acts on this position's user, not
        // the one the row last showed.
        holder.askButton.setTag(user);
        holder.avatarView.setTag(user);
        holder.itemLayout.setTag(user);

        holder.avatarView.setOnClickListener(holder.clickListener);

        // A recycled row may still show the button from a previous user, so both branches set
        // visibility.
        if (user.getIs_senior() == 1) {
            holder.askButton.setOnClickListener(holder.clickListener);
            holder.askButton.setVisibility(View.VISIBLE);
        } else {
            holder.askButton.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(holder.clickListener);
        return convertView;
    }

    static class ViewHolder {
        RoundImageView avatarView;
        EmojiconTextView nameView;
        TextView majorView;
        TextView gradeView;
        TextView bestAnswerCountView;
        TextView agreeCountView;
        TextView answerCountView;
        ImageView askButton;
        IconVipView levelView;
        LinearLayout itemLayout;
        View.OnClickListener clickListener;
    }

}
