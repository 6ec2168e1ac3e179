/*
 * Lists a user's related moments, showing each one's like count, time, text and image thumbnails.
 * Row views are cached in a ViewHolder kept as the row's tag, and each bind sets the row from the
 * item at that position. Tapping a row opens MomentDetailActivity with a new Moment that carries
 * only the item's id.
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
import com.brasavia.xuejiebang.model.UserRelatedGeneralBean;
import com.brasavia.xuejiebang.ui.MomentDetailActivity;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.ThumbGalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关联的动态适配器：我喜欢过的动态适配器...
 */
public class MyFavouriteListAdapter extends BaseAdapter {

    Context context;
    private List<UserRelatedGeneralBean> items;
    /**
     * An instance field rather than a local variable, so it holds whichever row was bound last.
     */
    private MyFavouriteListAdapter.ViewHolder holder = null;

    public MyFavouriteListAdapter(Context context, List<UserRelatedGeneralBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserRelatedGeneralBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This new holder is kept only when a row is inflated below; for a recycled row it is
        // replaced by the holder in the view's tag.
        holder = new ViewHolder();
        final UserRelatedGeneralBean userRelatedGeneralBean = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_favourite_list, null);
            holder.followTv = (TextView) convertView.findViewById(R.id.follow_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
            holder.gallery = (ThumbGalleryView) convertView.findViewById(R.id.gallery);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For example, a count of 12 shows "12 个喜欢".
        holder.followTv.setText(userRelatedGeneralBean.getCount() + " 个喜欢");
        List<Attach> originAttaches = userRelatedGeneralBean.getAttaches();
        List<String> attaches = new ArrayList<>();
        // The attachment list must be non-null; each entry's file location becomes a gallery
        // image.
        for (Attach attach : originAttaches) {
            attaches.add(attach.getFile_location());
        }

        if (attaches.size() > 0) {
            holder.gallery.setVisibility(View.VISIBLE);
            holder.gallery.setData(attaches);
        } else {
            holder.gallery.setVisibility(View.GONE);
        }
        holder.timeTv.setText("" + TimeUtils.getUpdateTimeStringAddTime(userRelatedGeneralBean.getAdd_time()));
        holder.contentTv.setText(userRelatedGeneralBean.getContent());
        // Replaced on every bind; it looks the item up again by position when tapped.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRelatedGeneralBean userRelatedGeneralBean = getItem(position);
                Moment moment = new Moment();
                moment.setMoment_id(userRelatedGeneralBean.getId());
                Intent intent = new Intent(context, MomentDetailActivity.class);
                // Only the moment id is set, and it is passed under the "extra_moment" key that
                // the detail screen reads.
                intent.putExtra("extra_moment", moment);
                context.startActivity(intent);
            }
        });

        // Empty or null content hides the text view after it has been set.
        if (TextUtils.isEmpty(userRelatedGeneralBean.getContent())) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The click listener field is never assigned here; each bind sets the listener directly on the
     * container.
     */
    static class ViewHolder {
        public TextView followTv;
        public TextView timeTv;
        public EmojiconTextView contentTv;
        private View.OnClickListener clickListener;
        private ThumbGalleryView gallery;
        private LinearLayout container;

        private ViewHolder() {
        }
    }

}
