/*
 * Shows channel messages in a ListView, putting the current user's own messages in a right-hand
 * layout and everyone else's in a left-hand one. getItemViewType reads each message's is_self
 * flag. getView inflates the matching layout once per recycled row, caches its views in a
 * ViewHolder stored as the row's tag, then binds avatar, name, level icon, education, time, text
 * and an optional image. Avatar and image clicks go through one listener per row, which opens the
 * sender's profile timeline or a gallery of that image.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.ChannelMessage;
import com.brasavia.xuejiebang.ui.GalleryActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.IconVipView;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    /**
     * Row type for other users' messages, bound to the left-hand layout; both type values must lie
     * below getViewTypeCount, as ListView requires.
     */
    private static final int viewTypeOther = 0;
    private static final int viewTypeSelf = 1;
    /**
     * Used to inflate rows and to start the profile and gallery activities from the click handler.
     */
    Context                  context       = null;
    /**
     * The constructor replaces this empty list with the caller's list object, so changes the
     * caller makes to that list are what the adapter shows.
     */
    private List<ChannelMessage> messages = new ArrayList<ChannelMessage>();
    /**
     * Reassigned at the start of every getView call, so nothing in it carries from one row to the
     * next.
     */
    private        ViewHolder holder            = null;

    public ChannelAdapter(Context context, List<ChannelMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the ListView pass getView only recycled rows of the same side, so a
        // reused row's ViewHolder has the fields its binding branch needs; with one type a left
        // row could come back for a self message and the right-side fields would be null.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An is_self of 1 selects the right-hand self layout; any other value, for example 0 or 2,
        // falls to the left-hand layout.
        int type = messages.get(position).getIs_self();
        return type == 1 ? viewTypeSelf : viewTypeOther;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return null != messages ? messages.size() : 0;
    }

    @Override
    public ChannelMessage getItem(int position) {
        // Out-of-range positions and a null list give null rather than an exception.
        return null != messages && messages.size() > position ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call but kept only when a new row is inflated; for a
        // recycled row it is replaced by the holder from the row's tag.
        holder = new ViewHolder();
        final ChannelMessage message = messages.get(position);
        final int itemType = getItemViewType(position);
        if (convertView == null) {
            int layout = itemType == viewTypeSelf ? R.layout.item_channel_detail_right : R.layout.item_channel_detail_left;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            if (itemType == viewTypeSelf) {
                holder.rightIcon = (RoundImageView) convertView.findViewById(R.id.right_icon);
                holder.rightLevel = (IconVipView) convertView.findViewById(R.id.right_level_iv);
                holder.rightName = (EmojiconTextView) convertView.findViewById(R.id.right_user_name);
                holder.rightEducation = (TextView) convertView.findViewById(R.id.right_education);
                holder.rightTime = (TextView) convertView.findViewById(R.id.right_time);
                holder.rightContent = (EmojiconTextView) convertView.findViewById(R.id.right_moment_text);
                holder.rightImage = (ImageView) convertView.findViewById(R.id.right_moment_image);
            } else {
                holder.leftIcon = (RoundImageView) convertView.findViewById(R.id.left_icon);
                holder.leftLevel = (IconVipView) convertView.findViewById(R.id.left_level_iv);
                holder.leftName = (EmojiconTextView) convertView.findViewById(R.id.left_user_name);
                holder.leftEducation = (TextView) convertView.findViewById(R.id.left_education);
                holder.leftTime = (TextView) convertView.findViewById(R.id.left_time);
                holder.leftContent = (EmojiconTextView) convertView.findViewById(R.id.left_moment_text);
                holder.leftImage = (ImageView) convertView.findViewById(R.id.left_moment_image);
            }

            // Created once per inflated row and reused on later bindings, so it cannot capture
            // this call's message; it reads the message from the clicked view's tag, which each
            // binding updates.
            holder.clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelMessage message = (ChannelMessage) v.getTag();
                    if (null == message) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.left_icon:
                        case R.id.right_icon:
                            ProfileTimelineActivity.startActivity(context, message.getUid(), "");
                            break;
                        case R.id.left_moment_image:
                        case R.id.right_moment_image:
                            // The gallery receives a one-URL list starting at index 0, so only the
                            // tapped message's image is shown.
                            List<String> imageUrls = new ArrayList<String>();
                            imageUrls.add(message.getFile_location());
                            Intent intent = new Intent(context, GalleryActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("urls", (ArrayList)imageUrls);
                            context.startActivity(intent);
                            break;
                    }
                }
            };
            // Storing the holder as the tag is what lets the else branch recover the looked-up
            // views when the row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field, visibility included, is set on each binding because a recycled row still
        // shows whatever the previous message left in it.
        if (itemType == viewTypeSelf) {
            ImageLoader.getInstance().displayImage(message.getAvatar_file(), holder.rightIcon, ImageUtils
                    .getOptions(R.drawable.place_holder_senior,
                            R.drawable.place_holder_senior,
                            R.drawable.place_holder_senior));
            holder.rightName.setText(message.getUser_name());
            holder.rightEducation.setText(message.getEducation());
            holder.rightTime.setText(TimeUtils.getUpdateTimeStringAddTime(message.getAdd_time()));
            holder.rightContent.setText(message.getContent());
            // The click listener reads this tag to know which message was tapped.
            holder.rightIcon.setTag(message);
            holder.rightIcon.setOnClickListener(holder.clickListener);
            holder.rightLevel.setVipIconLevel(message.getUser_level());
            // A has_image above 0 shows and loads the attachment; 0 or less hides the image with
            // GONE, so the row collapses and no stale image from a recycled row stays visible.
            if (message.getHas_image() > 0) {
                holder.rightImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(message.getFile_location(), holder.rightImage, ImageUtils.getOptions(R.drawable.place_holder_senior,
                        R.drawable.place_holder_senior,
                        R.drawable.place_holder_senior));
                holder.rightImage.setTag(message);
                holder.rightImage.setOnClickListener(holder.clickListener);
            } else {
                holder.rightImage.setVisibility(View.GONE);
            }

            // Null or empty education hides the label instead of leaving an empty gap.
            if (message.getEducation() != null && !message.getEducation().equals("")) {
                holder.rightEducation.setVisibility(View.VISIBLE);
            } else {
                holder.rightEducation.setVisibility(View.GONE);
            }
        } else if (itemType == viewTypeOther) {
            ImageLoader.getInstance().displayImage(message.getAvatar_file(), holder.leftIcon, ImageUtils
                    .getOptions(R.drawable.place_holder_senior,
                            R.drawable.place_holder_senior,
                            R.drawable.place_holder_senior));
            holder.leftName.setText(message.getUser_name());
            holder.leftEducation.setText(message.getEducation());
            holder.leftTime.setText(TimeUtils.getUpdateTimeStringAddTime(message.getAdd_time()));
            holder.leftContent.setText(message.getContent());
            holder.leftIcon.setTag(message);
            holder.leftIcon.setOnClickListener(holder.clickListener);
            holder.leftLevel.setVipIconLevel(message.getUser_level());
            if (message.getHas_image() > 0) {
                holder.leftImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(message.getFile_location(), holder.leftImage, ImageUtils.getOptions(R.drawable.place_holder_senior,
                        R.drawable.place_holder_senior,
                        R.drawable.place_holder_senior));
                holder.leftImage.setTag(message);
                holder.leftImage.setOnClickListener(holder.clickListener);
            } else {
                holder.leftImage.setVisibility(View.GONE);
            }

            if (message.getEducation() != null && !message.getEducation().equals("")) {
                holder.leftEducation.setVisibility(View.VISIBLE);
            } else {
                holder.leftEducation.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * For a given row only one side's fields are filled, matching the layout it was inflated with;
     * the other side stays null, so binding must branch on the same item type used at inflation.
     */
    static class ViewHolder {
        RoundImageView   leftIcon;
        IconVipView leftLevel;
        EmojiconTextView leftName;
        TextView         leftEducation;
        TextView         leftTime;
        EmojiconTextView leftContent;
        ImageView        leftImage;
        RoundImageView   rightIcon;
        IconVipView rightLevel;
        EmojiconTextView rightName;
        TextView         rightEducation;
        TextView         rightTime;
        EmojiconTextView rightContent;
        ImageView        rightImage;
        View.OnClickListener clickListener;

        private ViewHolder() {
        }
    }
}
