/*
 * Binds a list of Moment posts to recycled feed rows. getView inflates a row once, caches its
 * sub-views in a SeniorMomentViewHolder stored as the row's tag, and on every call refills votes,
 * counts, text, topic, avatar and thumbnail gallery from the Moment at that position. One
 * MomentItemClickListener is made per inflated row from this adapter and its holder, and it is
 * attached to six clickable views that are re-tagged with the current Moment on each bind. The
 * static accessors expose the context and the progress dialog helper built in the constructor to
 * code that holds the adapter.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.IconVipView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.ThumbGalleryView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MomentItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SeniorMomentAdapter extends BaseAdapter {

    private ProgressDialogUtil progressDialogUtil = null;
    /**
     * Holds the holder of the row most recently bound by getView; it is replaced on every call, so
     * it only describes the last row handled.
     */
    private SeniorMomentViewHolder holder = null;
    private LayoutInflater inflater = null;
    private List<Moment> moments = null;
    private Context context = null;
    /**
     * When true, the description block is hidden on row 0 as well, so no row shows it.
     */
    private boolean hideFirstDesc = false;
    /**
     * Lets the topic title become enabled for moments that have a topic; see getView.
     */
    private boolean topicClickable = false;

    public static Context getContext(SeniorMomentAdapter adapter) {
        return adapter.context;
    }

    public static ProgressDialogUtil getProgressDialogUtil(SeniorMomentAdapter adapter) {
        return adapter.progressDialogUtil;
    }

    /**
     * The list is kept by reference, so later changes to it appear once notifyDataSetChanged is
     * called.
     */
    public SeniorMomentAdapter(Context context, List<Moment> models, boolean hideFirstDesc, boolean topicClickable) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        progressDialogUtil = new ProgressDialogUtil(this.context);
        this.moments = models;
        this.hideFirstDesc = hideFirstDesc;
        this.topicClickable = topicClickable;
    }

    @Override
    public int getCount() {
        return moments.size();
    }

    @Override
    public Moment getItem(int position) {
        return moments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Moment moment = getItem(position);
        // A null convertView means no row can be recycled, so the layout is inflated and its views
        // are looked up once here; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            try {
                convertView = inflater.inflate(R.layout.aaaaa_xuejiequan_item, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new SeniorMomentViewHolder();
            holder.desGroup = convertView.findViewById(R.id.des_group);
            holder.gallery = (ThumbGalleryView) convertView.findViewById(R.id.gallery);
            holder.userIcon = (RoundImageView) convertView.findViewById(R.id.user_icon);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.userName = (EmojiconTextView) convertView.findViewById(R.id.comment_user_name);
            holder.topicTitle = (EmojiconTextView) convertView.findViewById(R.id.topic_title_tv);
            holder.schoolMajor = (TextView) convertView.findViewById(R.id.school_major);
            holder.activityText = (EmojiconTextView) convertView.findViewById(R.id.activity_tv);
            holder.agreeCount = (TextView) convertView.findViewById(R.id.agree_count);
            holder.agreeIcon = (ImageView) convertView.findViewById(R.id.agree_icon);
            holder.levelView = (IconVipView) convertView.findViewById(R.id.level_iv);
            holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.comment_icon);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.share_icon);

            holder.shareGroup = convertView.findViewById(R.id.share_group);
            holder.agreeGroup = convertView.findViewById(R.id.agree_group);
            holder.commentGroup = convertView.findViewById(R.id.comment_group);
            holder.itemView = convertView.findViewById(R.id.item);
            convertView.setTag(holder);

            // Created once per inflated row and reused whenever that row is recycled; it is given
            // the holder so it shares that row's views.
            holder.clickListener = new MomentItemClickListener(this, holder);

        } else {
            holder = (SeniorMomentViewHolder) convertView.getTag();
        }
        holder.levelView.setVipIconLevel(moment.getUser_level());
        // The description group belongs only to the first row: every other position hides it, and
        // position 0 shows it unless hideFirstDesc is set.
        if (position != 0) {
            holder.desGroup.setVisibility(View.GONE);
        } else {
            holder.desGroup.setVisibility(hideFirstDesc ? View.GONE : View.VISIBLE);
        }
        // 喜欢
        SeniorMomentViewHolder.getAgreeIcon(holder).setImageResource(moment.getHas_vote() == 0 ? R.drawable.new_gray_heart : R.drawable.new_red_heart);
        // Zero likes shows an empty label instead of "0", while for example 12 likes shows "12";
        // the heart above is gray when has_vote is 0 and red for any other value.
        holder.agreeCount.setText(moment.getLike_count() == 0 ? "" : moment.getLike_count() + "");
        // 评论
        holder.commentCount.setText(moment.getComment_count() == 0 ? "" : moment.getComment_count() + "");
        // Empty or null content hides the text view; otherwise the view is made visible again,
        // because a recycled row may have hidden it.
        if (TextUtils.isEmpty(moment.getContent())) {
            holder.activityText.setVisibility(View.GONE);
        } else {
            holder.activityText.setText(moment.getContent());
            holder.activityText.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(TimeUtils.getUpdateTimeStringAddTime(moment.getAdd_time()));
        holder.userName.setText(moment.getUser_name());

        // Disabled first because rows are recycled; it is re-enabled only when topicClickable is
        // set and the moment has a non-zero topic id, so a row never keeps the state of an earlier
        // moment.
        holder.topicTitle.setEnabled(false);
        if (this.topicClickable) {
            if (moment.getTopic_id() != 0) {
                holder.topicTitle.setEnabled(true);
            }
        }

        String topicTitle = moment.getTopic_title();
        // A title such as "Exams" is shown as "#Exams#"; an empty or null title is passed through
        // unchanged, leaving the label blank.
        if (!TextUtils.isEmpty(topicTitle)) {
            topicTitle = "#" + topicTitle + "#";
        }
        holder.topicTitle.setText(topicTitle);
        holder.schoolMajor.setText(moment.getEducation());
        // The same placeholder drawable is passed for all three image states.
        ImageLoader.getInstance().displayImage(moment.getAvatar_file(), holder.userIcon, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));
        // getAttaches must not return null, because the loop walks it directly; each attachment
        // contributes its file location in order.
        List<Attach> attaches = moment.getAttaches();
        List<String> imageUrls = new ArrayList<String>();
        for (Attach attach : attaches) {
            imageUrls.add(attach.getFile_location());
        }
        // With no attachments the gallery is hidden, so a recycled row does not keep showing an
        // earlier moment's images.
        if (imageUrls.size() > 0) {
            holder.gallery.setVisibility(View.VISIBLE);
            holder.gallery.setData(imageUrls);
        } else {
            holder.gallery.setVisibility(View.GONE);
        }
        // Tags are reset on every bind, so each clickable view carries the Moment the row shows
        // now, even when the row and its listener were created for another position.
        holder.userIcon.setTag(moment);
        holder.shareGroup.setTag(moment);
        holder.topicTitle.setTag(moment);
        holder.agreeGroup.setTag(moment);
        holder.commentGroup.setTag(moment);
        holder.itemView.setTag(moment);

        holder.userIcon.setOnClickListener(holder.clickListener);
        holder.shareGroup.setOnClickListener(holder.clickListener);
        holder.topicTitle.setOnClickListener(holder.clickListener);
        holder.agreeGroup.setOnClickListener(holder.clickListener);
        holder.commentGroup.setOnClickListener(holder.clickListener);
        holder.itemView.setOnClickListener(holder.clickListener);


        return convertView;
    }

    /**
     * Caches a row's sub-views so they are looked up only once per inflated row; the private
     * constructor means only this adapter creates it.
     */
    public static final class SeniorMomentViewHolder {
        private View desGroup;
        private ThumbGalleryView gallery;
        private RoundImageView userIcon;
        private TextView timeText;
        private EmojiconTextView userName;
        private EmojiconTextView topicTitle;
        private TextView schoolMajor;
        private EmojiconTextView activityText;
        private TextView agreeCount;
        private ImageView agreeIcon;
        private IconVipView levelView;
        private TextView commentCount;
        private ImageView commentIcon;
        private ImageView shareIcon;

        private View shareGroup;
        private View agreeGroup;
        private View commentGroup;
        private View itemView;

        private View.OnClickListener clickListener;

        private SeniorMomentViewHolder() {}

        /**
         * Static accessor that gives outside code the heart icon of a given holder.
         */
        public static ImageView getAgreeIcon(SeniorMomentViewHolder holder) {
            return holder.agreeIcon;
        }
    }


}
