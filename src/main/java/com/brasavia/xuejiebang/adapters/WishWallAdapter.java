/*
 * Binds a list of Wish objects to rows of a list view and lets the user vote for a wish from its
 * row. getView reuses recycled rows through a ViewHolder kept in the row's tag, then fills in the
 * content, the first tag's topic, the vote count, a gender icon and background, and a flower that
 * shows whether the user has voted. Tapping the flower area changes the Wish in place, redraws at
 * once and posts the vote in the background. On success a WishEvent is posted on the default
 * EventBus; on failure the saved count and flag are put back. The list passed to the constructor
 * is stored as given, so later outside changes need notifyDataSetChanged.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.ui.WishAboutLabelActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 许愿墙
 */

public class WishWallAdapter extends BaseAdapter {
    private Context context;

    /**
     * Backing list read by getCount and getWish; the Wish objects in it are changed in place when
     * the user votes.
     */
    private List<Wish> wishes;

    private ProgressDialogUtil progressDialog = null;

    /**
     * When false, every topic label is disabled; when true, a label is enabled only if its tag has
     * a non-zero id.
     */
    private boolean tagsEnabled = false;

    /**
     * Returns the same Wish as getWish, so an index out of range throws from the list.
     */
    @Override
    public Object getItem(int i) {
        return getWish(i);
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView contentText;
        private TextView topicText;
        private ImageView sexIcon;
        private ImageView agreeIcon;
        private TextView likeText;
        private LinearLayout agreeView;
        private LinearLayout containerLayout;
    }

    public WishWallAdapter(Context context, List<Wish> wishes, boolean tagsEnabled) {
        this.context = context;
        this.wishes = wishes;
        progressDialog = new ProgressDialogUtil(context);
        this.tagsEnabled = tagsEnabled;
    }

    @Override
    public int getCount() {
        return wishes.size();
    }

    public Wish getWish(int position) {
        return wishes.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so it does not follow a wish across inserts or
        // removals.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored in the tag; otherwise the stored holder is reused.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wish_wall_list, null, false);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.topicText = (TextView) convertView.findViewById(R.id.topic_tv);
            holder.agreeIcon = (ImageView) convertView.findViewById(R.id.agree_icon);
            holder.likeText = (TextView) convertView.findViewById(R.id.like_tv);
            holder.agreeView = (LinearLayout) convertView.findViewById(R.id.agree_view);
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final Wish wish = getWish(position);

        holder.contentText.setText(wish.getContent());

        // Only the first tag is shown, and a null or empty tag list clears the topic text.
        if (wish.getTags() != null && wish.getTags().size() > 0) {
            final Tag tag = (Tag) wish.getTags().get(0);
            if (tagsEnabled) {
                holder.topicText.setEnabled(tag.getTag_id() != 0 ? true : false);
            } else {
                holder.topicText.setEnabled(false);
            }
            // A tag title such as Exams becomes the label #Exams#.
            holder.topicText.setText(new StringBuffer().
                append("#").
                append(tag.getTag_title()).
                append("#")
            );
        } else {
            holder.topicText.setText("");
        }

        // Zero votes show an empty label instead of 0; 5 votes show 5.
        holder.likeText.setText(wish.getVote_count() == 0 ? "" : (wish.getVote_count() + ""));

        if (wish.getUser() != null) {
            // Gender 1 picks the male icon and the boy background; any other value picks the
            // female ones.
            holder.sexIcon.setImageResource(wish.getUser().getGender() == 1 ? R.drawable.small_male : R.drawable.small_female);
            holder.containerLayout.setBackgroundResource(wish.getUser().getGender() == 1 ? R.drawable.layer_wish_bg_boy : R.drawable.layer_wish_bg_girl);
        }

        // Only 0 counts as not voted here; any other value shows the red flower and the yellow
        // count.
        if (wish.getHas_voted() == 0) {
            holder.likeText.setTextColor(context.getResources().getColor(R.color.gray_color));
            holder.agreeIcon.setImageResource(R.drawable.flower_gray);
        } else {
            holder.likeText.setTextColor(context.getResources().getColor(R.color.wish_text_yellow));
            holder.agreeIcon.setImageResource(R.drawable.flower_red);
        }

        // Final copy of the holder so the click listener can reach this row's flower icon.
        final ViewHolder agreeHolder = holder;
        holder.agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A positive has_voted means the user already voted, so a toast is shown and no
                // request is sent.
                if (wish.getHas_voted() > 0) {
                    UIUtils.showSuperToast(context, context.getString(R.string.has_wish_mes), SuperCardToast.ToastBackground.TOAST_ORANGE);
                } else {
                    // The values are saved before the optimistic change so that the error handler
                    // can restore them.
                    final int vote_count = wish.getVote_count();
                    final int has_voted = wish.getHas_voted();

                    // Optimistic update: with has_voted at 0, a count of 4 becomes 5 and the flag
                    // turns on before the server answers.
                    if(wish.getHas_voted() == 0) {
                        UIUtils.voteAnimator(agreeHolder.agreeIcon);
                        wish.setVote_count(wish.getVote_count() + 1);
                        wish.setHas_voted(1);
                    }else{
                        wish.setVote_count(wish.getVote_count() - 1);
                        wish.setHas_voted(0);
                    }
                    // Redraws right away so the new count and red flower appear without waiting
                    // for the network.
                    notifyDataSetChanged();
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, where the adapter can be notified.
                    WishRetrofitUtil.postWishVote(context, wish.getWish_id())
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<Object>>() {
                                                                                             @Override
                                                                                             public void call(NetWorkResult<Object> netWorkResult) {
                                                                                                 handleResult(netWorkResult);
                                                                                             }

                                                                                             // The result body is not inspected; any delivered
                                                                                             // result is treated as success.
                                                                                             public void handleResult(NetWorkResult<Object> result) {
                                                                                                 notifyDataSetChanged();
                                                                                                 // Subscribers to WishEvent on the default bus
                                                                                                 // receive the updated Wish with event code 3002.
                                                                                                 WishEvent wishEvent = new WishEvent(3002, wish);
                                                                                                 EventBus.getDefault().post(wishEvent);
                                                                                             }
                                                                                         },
                            new ActionError(context) {
                                @Override
                                public void call(Throwable throwable) {
                                    // ActionError does its own handling first, then the local
                                    // rollback runs.
                                    super.call(throwable);
                                    // Rolls back to the saved values, e.g. a count of 5 back to 4
                                    // and voted back to 0, then redraws.
                                    wish.setVote_count(vote_count);
                                    wish.setHas_voted(has_voted);
                                    notifyDataSetChanged();
                                }
                            }
                    );
                }
            }
        });

        holder.topicText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the label screen for this wish; a disabled topic label does not receive
                // the click.
                WishAboutLabelActivity.start(context, wish);
            }
        });

        return convertView;
    }
}
