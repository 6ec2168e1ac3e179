/*
 * Lays out a holiday timeline: a header image at row 0, a grass strip at row 1, then holidays
 * alternating between right-hand and left-hand rows, each of which opens its holiday's group when
 * tapped. getItemViewType and onBindViewHolder share one position mapping in which each row after
 * the first two shows holiday position - 2. Each row stores its Holiday as the tag of its
 * clickable group, so the listener set once in the constructor acts on whichever item was bound
 * last.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.model.Holiday;
import com.brasavia.xuejiebang.ui.GroupActivity;

import java.util.List;

/**
 * Description：节假日列表页适配器
 */
public class HolidayRecyclerAdapter extends BaseRecyclerAdapter<Holiday> {

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_HEADER_GRASS = 1;
    private static final int TYPE_LEFT = 2;
    private static final int TYPE_RIGHT = 3;


    public HolidayRecyclerAdapter(Context context, List<Holiday> dataList) {
        super(context, dataList);

    }

    /**
     * Any type other than the three named ones falls through to a right row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            viewHolder = new HeaderItemViewHolder(parent);
        } else if (viewType == TYPE_HEADER_GRASS) {
            viewHolder = new HeaderGrassItemViewHolder(parent);
        } else if (viewType == TYPE_LEFT) {
            viewHolder = new LeftItemViewHolder(parent);
        } else {
            viewHolder = new RightItemViewHolder(parent);
        }
        return viewHolder;
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Resets the header image's vertical offset so that a reused header does not reappear
        // shifted.
        if (holder instanceof HeaderItemViewHolder) {
            HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;
            headerItemViewHolder.bgIv.setTranslationY(0f);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //1. 绑定头部视图
        //2. 绑定左右item视图
        if (position == 0) {
            ((HeaderItemViewHolder) holder).bindData(position);
        } else if (position == 1) {
            // 草地视图无需绑定数据
        } else {
            // Skips the header and grass rows, so position 2 becomes index 0 and position 5
            // becomes index 3. The holder's class, chosen by getItemViewType for the same
            // position, decides which bind runs.
            int index = (position - 1) - 1;
            if (holder instanceof LeftItemViewHolder) {
                ((LeftItemViewHolder) holder).bindData(index);
            } else if (holder instanceof RightItemViewHolder) {
                ((RightItemViewHolder) holder).bindData(index);
            }
        }
    }

    /**
     * Adds the header and grass rows, so an empty list still shows both.
     */
    @Override
    public int getItemCount() {
        return getItems().size() + 2;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == 1) {
            return TYPE_HEADER_GRASS;
        }
        // Position 2 gives (2-1)%2 = 1, a right row, at index 0. Position 3 gives 0, a left row,
        // at index 1. Even indices therefore go right and odd indices go left.
        return (((position - 1) % 2 == 1) ? TYPE_RIGHT : TYPE_LEFT);
    }


    /**
     * Description：头部视图
     */
    class HeaderItemViewHolder extends BaseViewHolder {

        @Bind(R.id.bg_iv)
        ImageView bgIv;

        public HeaderItemViewHolder(ViewGroup view) {
            super(view, R.layout.item_holiday_header);
        }

        @Override
        public void bindData(int index) {

        }
    }

    /**
     * Description：长出草来的视图
     */
    class HeaderGrassItemViewHolder extends BaseViewHolder {

        public HeaderGrassItemViewHolder(ViewGroup view) {
            super(view, R.layout.item_holiday_header_grass);
        }

        @Override
        public void bindData(int index) {

        }
    }

    /**
     * Has the same fields and click handling as RightItemViewHolder but inflates the left layout
     * and never changes dashView.
     */
    class LeftItemViewHolder extends BaseViewHolder {

        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.dash_view)
        View dashView;
        @Bind(R.id.item_group)
        LinearLayout itemGroup;

        public LeftItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_holiday_left_recycler);
            itemGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null before the first bind, so an early tap is ignored.
                    Holiday item = (Holiday) itemGroup.getTag();
                    if (item != null) {
                        GroupActivity.launch(context, item.getGroup_id(), "");
                    }
                }
            });
        }

        /**
         * onBindViewHolder has already applied the offset to index.
         */
        @Override
        public void bindData(int index) {
            Holiday item = getItems().get(index);

            titleTv.setText(item.getHoliday_name());
            timeTv.setText(item.getStart_date());
            itemGroup.setTag(item);
        }
    }

    class RightItemViewHolder extends BaseViewHolder {

        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.dash_view)
        View dashView;
        @Bind(R.id.item_group)
        LinearLayout itemGroup;

        public RightItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_holiday_right_recycler);
            itemGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Holiday item = (Holiday) itemGroup.getTag();
                    if (item != null) {
                        GroupActivity.launch(context, item.getGroup_id(), "");
                    }
                }
            });
        }

        @Override
        public void bindData(int index) {
            Holiday item = getItems().get(index);

            // Only index 0, which always falls on a right row, hides its dash view. INVISIBLE
            // keeps the view's space, so the row layout does not shift.
            dashView.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
            titleTv.setText(item.getHoliday_name());
            timeTv.setText(item.getStart_date());
            itemGroup.setTag(item);
        }
    }


}
