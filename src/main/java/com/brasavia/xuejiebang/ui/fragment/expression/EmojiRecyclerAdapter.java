/*
 * Adapter for a list of emoji strings, where each item shows either its text or, for the
 * "backspace" entry, a backspace icon. Each bound container carries its position and a last-item
 * flag in view tags; the holder's click listener reads those tags back and passes them to
 * OnItemClickListener. The display type given at construction sets the text size and decides
 * whether the last-item flag can ever be true.
 */
package com.brasavia.xuejiebang.ui.fragment.expression;

import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.SpannableUtil;

public class EmojiRecyclerAdapter extends RecyclerView.Adapter {
    private String[] emojis;
    private int displayType;
    private OnItemClickListener itemClickListener;


    public EmojiRecyclerAdapter(int type, String[] emojis) {
        this.emojis = emojis;
        this.displayType = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_recycler, parent, false);
        // The listener is captured when each holder is created, so setOnItemClickListener must be
        // called before holders are made for it to reach their clicks.
        return new EmojiViewHolder(inflate, displayType, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        // Tags are rewritten on every bind because holders are reused for other positions.
        emojiViewHolder.containerLayout.setTag(R.id.tag_position, position);
        if (displayType == 0) {
            // Marks the last item of the emoji page.
            emojiViewHolder.containerLayout.setTag(R.id.tag_data, position + 1 == emojis.length);
        } else
            emojiViewHolder.containerLayout.setTag(R.id.tag_data, false);
        // The literal "backspace" entry is drawn as the backspace image through an ImageSpan
        // instead of as text.
        if (emojis[position].equals("backspace")) {
            ImageSpan imageSpan = new ImageSpan(emojiViewHolder.emojiTv.getContext(), R.drawable.ic_backspace);
            SpannableUtil builder = new SpannableUtil();
            builder.append("", imageSpan);
            emojiViewHolder.emojiTv.setText(builder);
        } else
            emojiViewHolder.emojiTv.setText(emojis[position]);
    }

    @Override
    public int getItemCount() {
        return emojis.length;
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.emoji_tv)
        TextView emojiTv;
        @Bind(R.id.container_layout)
        FrameLayout containerLayout;

        public EmojiViewHolder(View itemView, int type, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null)
                        listener.onItemClick((int) v.getTag(R.id.tag_position), (boolean) v.getTag(R.id.tag_data));
                }
            });
            // Type 0 items use 20dp text, every other type 12dp.
            emojiTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, type == 0 ? 20 : 12);
        }

    }

    public interface OnItemClickListener {
        /**
         * lastOne is true only for the final item, and only when the adapter's display type is 0.
         */
        public void onItemClick(int pos, boolean lastOne);
    }
}
