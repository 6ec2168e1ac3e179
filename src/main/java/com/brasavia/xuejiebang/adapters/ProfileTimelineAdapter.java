/*
 * Fills a list with a user's timeline entries. Each row shows the entry's optional text, a
 * thumbnail gallery of its attachment file locations and a time label. The label is made invisible
 * when it reads the same as the previous entry's label. Row views are recycled through a
 * ViewHolder kept in the view's tag. Each holder has one click listener, which reads the entry
 * from the container's tag, so a recycled row always opens the entry it currently shows. Tapping a
 * "moment" opens the moment detail for a logged-in user and otherwise asks the hosting
 * ProfileTimelineActivity to show a dialog. Tapping any other type opens the question detail.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.UserHome;
import com.brasavia.xuejiebang.ui.MomentDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.ThumbGalleryView;

import java.util.ArrayList;
import java.util.List;

public class ProfileTimelineAdapter extends BaseAdapter {
    /**
     * When the user is logged out, the click path casts this context to ProfileTimelineActivity,
     * so the adapter has to be created with that activity.
     */
    Context context;
    private List<UserHome> userHomes;

    private ProgressDialogUtil progressDialogUtil;

    public ProfileTimelineAdapter(Context context, List<UserHome> userHomes) {
        this.context = context;
        this.userHomes = userHomes;
        progressDialogUtil = new ProgressDialogUtil(context);
    }

    @Override
    public int getCount() {
        return userHomes.size();
    }

    @Override
    public UserHome getItem(int position) {
        return userHomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are just positions, so they change whenever the list shifts.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserHome userMoment = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_timeline, null, false);
            holder = new ViewHolder();
            holder.timeContainer = convertView.findViewById(R.id.time_container);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
            holder.galleryView = (ThumbGalleryView) convertView.findViewById(R.id.gallery);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.spaceView = convertView.findViewById(R.id.space_view);
            convertView.setTag(holder);
            // The listener is created once for each newly inflated row and stays with that row's
            // holder across reuse.
            holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        UserHome userHome = (UserHome) tag;
                        // Only the container's id is handled; clicks on any other view do nothing.
                        switch (v.getId()) {
                            case R.id.container:
                                // getType must not be null. Only the exact string "moment" takes
                                // the moment path.
                                if (userHome.getType().equals("moment")) {
                                    // A logged-out user instead gets a dialog from the host
                                    // activity with the code given there.
                                    if (UserUtil.isLogin(context)) {
                                        // Builds a minimal Moment from the entry, with an empty
                                        // User plus the id, time, content and attachments copied
                                        // over, and hands it to the detail screen.
                                        Moment moment = new Moment();
                                        moment.setUser(new User());
                                        moment.setMoment_id(userHome.getId());
                                        moment.setAdd_time(userHome.getAdd_time());
                                        moment.setContent(userHome.getContent());
                                        moment.setAttaches(userHome.getAttaches());
                                        MomentDetailActivity.startActivity(context, moment);
                                    } else {
                                        ((ProfileTimelineActivity) context).showNormalDialog(10001);
                                    }
                                } else {
                                    // Every type other than "moment" is treated as a question, and
                                    // the entry id is passed as question_id.
                                    Intent intent = new Intent(context, NewQuestionDetailActivity.class);
                                    intent.putExtra("question_id", userHome.getId());
                                    context.startActivity(intent);
                                }
                                break;
                        }
                    }
                }
            };
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String content = userMoment.getContent();
        // Null or empty content hides the text view, so it takes up no space.
        if (TextUtils.isEmpty(content)) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setText(content);
            holder.contentTv.setVisibility(View.VISIBLE);
        }

        List<Attach> attaches = userMoment.getAttaches();
        List<String> attachList = new ArrayList<>();
        // getAttaches must return a list, which may be empty. Only the file locations are passed
        // to the gallery.
        for (Attach attach : attaches) {
            attachList.add(attach.getFile_location());
        }
        if (attachList.size() > 0) {
            holder.galleryView.setVisibility(View.VISIBLE);
            // The gallery may use the screen width minus 72dp. For example, a 1080px screen at
            // density 3 leaves 1080 - 216 = 864px.
            int maxWith = UIUtils.getDisplayMetrics(context).widthPixels - UIUtils.dp2px(context, 72);
            holder.galleryView.initMaxDisWidth(maxWith);
            holder.galleryView.setData(attachList);
        } else {
            holder.galleryView.setVisibility(View.GONE);
        }

        // The spacer appears only when both the text and the gallery are shown, to separate them.
        if (holder.contentTv.getVisibility() == View.VISIBLE && holder.galleryView.getVisibility() == View.VISIBLE) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }

        // 显示更新时间
        String time = userMoment.getAdd_time();
        holder.timeTv.setText(TimeUtils.getUpdateTimeStr(time));

        // The first row has nothing before it, so its label is always shown.
        if (position < 1 ) {
            holder.timeTv.setVisibility(View.VISIBLE);
        } else {
            String currentTime = userMoment.getAdd_time();
            String previousTime = getItem(position - 1).getAdd_time();
            // The formatted labels are compared, not the raw times, so two entries that format to
            // the same label show it only once. INVISIBLE keeps the label's space, so the rows
            // stay aligned.
            if (TimeUtils.getUpdateTimeStr(currentTime).equals(TimeUtils.getUpdateTimeStr(previousTime))) {
                holder.timeTv.setVisibility(View.INVISIBLE);
            } else {
                holder.timeTv.setVisibility(View.VISIBLE);
            }
        }
        // item点击
        holder.container.setTag(userMoment);
        // The tag set just above ties the shared listener to this position's entry.
        holder.container.setOnClickListener(holder.clickListener);

        return convertView;
    }


    static final class ViewHolder {
        private View timeContainer;
        private TextView timeTv;
        private EmojiconTextView contentTv;
        private ThumbGalleryView galleryView;
        private LinearLayout container;
        private View spaceView;
        private View.OnClickListener clickListener;

        private ViewHolder() {}
    }
}
