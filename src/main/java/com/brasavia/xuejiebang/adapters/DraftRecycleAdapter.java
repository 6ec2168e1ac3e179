/*
 * Shows saved post drafts in a load-more recycler list, each row with thumbnails, decorated text,
 * update time and an optional group name and post button. The adapter creates a MomentViewHodler
 * per row and forwards binding to the holder's bindData with the whole item list. The holder
 * stores the current Draft and group id as view tags, so the click listeners set once in its
 * constructor can read the row's data later. Taps on the post button and long presses on the row
 * go to the OnItemClickListener, while taps on the group name or on the row open screens directly.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.Draft;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.GroupMomentEditActivity;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.FourThumnailView;

import java.util.ArrayList;
import java.util.List;

public class DraftRecycleAdapter extends LoadMoreRecyclerAdapter<Draft> {
    /**
     * Kept for binding rows and for opening the edit screen from a row click.
     */
    private Context context;
    /**
     * The holder's listeners call this without a null check, so set it before rows can be tapped
     * or long-pressed.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick comes from the post button, which is only visible and tagged for drafts with a
     * group. onItemLongClick comes from a long press anywhere on the row.
     */
    public interface OnItemClickListener {
        void onItemLongClick(Draft draft, int position);

        void onItemClick(Draft draft, int position);
    }

    public DraftRecycleAdapter(Context context, List<Draft> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MomentViewHodler(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        MomentViewHodler momentViewHodler = (MomentViewHodler) holder;
        momentViewHodler.bindData(context, getItems(), position);
    }

    /**
     * Every row uses the single draft layout, so one view type covers all items.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    class MomentViewHodler extends BaseViewHolder {
        @Bind(R.id.four_thumnail_view)
        FourThumnailView fourThumnailView;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.group_name_tv)
        TextView groupNameTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.post_btn)
        TextView postBtn;
        @Bind(R.id.container)
        LinearLayout container;

        public MomentViewHodler(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_draft_moment);
            // Listeners are attached once per holder and read the draft from view tags, so each
            // one acts on whatever draft the holder was last bound to.
            postBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is set only when a draft with a group id above zero is bound; a null
                    // tag means there is no draft to post.
                    if (postBtn.getTag() != null) {
                        onItemClickListener.onItemClick((Draft) postBtn.getTag(), getAdapterPosition());
                    }
                }
            });
            groupNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (groupNameTv.getTag() != null) {
                        // bindData stores the group id boxed as an Integer, and this cast unboxes
                        // it back to an int.
                        GroupActivity.launch(v.getContext(), (int) groupNameTv.getTag(), "");
                    }
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (container.getTag() != null) {
                        // Opens the editor for the tapped draft using the adapter's context rather
                        // than the clicked view's.
                        GroupMomentEditActivity.start(DraftRecycleAdapter.this.context, (Draft) container.getTag());
                    }
                }
            });
            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true to consume the long press, so a normal click does not follow
                    // it.
                    onItemClickListener.onItemLongClick((Draft) container.getTag(),getAdapterPosition());
                    return true;
                }
            });
        }

        /**
         * Reads the draft at position from the full list. A null entry is skipped, and the views
         * keep whatever they showed before.
         */
        void bindData(Context context, List<Draft> items, int position) {
            Draft draft = items.get(position);
            if (draft != null) {
                timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(draft.getTime()));
                // Copies the draft's thumbnail collection into a list on the draft itself, then
                // passes that list and its size to the thumbnail view.
                draft.setThumbnails(new ArrayList<>(draft.getThumbnailCollection()));
                fourThumnailView.setThumbnails(draft.getThumbnails(), draft.getThumbnails().size());

                contentTv.setText(draft.getContent());
                // Builds a tag list of at most one entry: a Tag with the draft's tag id and title
                // when that id is above zero, otherwise an empty list. For example, tag_id 7
                // yields one Tag and tag_id 0 yields none.
                List<Tag> tags = new ArrayList<>();
                if (draft.getTag_id() > 0) {
                    Tag tag = new Tag();
                    tag.setTag_id(draft.getTag_id());
                    tag.setTag_title(draft.getTag_title());
                    tags.add(tag);
                }
                // Runs after setText and receives the same content plus the tag list, so the text
                // view ends up with the decorated version.
                SpanUtil.decorateMomentContent(contentTv, draft.getContent(), tags);

                // A group id above zero shows the group name and the post button and tags both for
                // the click listeners. Otherwise the name is GONE and takes no space, while the
                // button is INVISIBLE and keeps its space in the row.
                if (draft.getGroup_id() > 0) {
                    groupNameTv.setVisibility(View.VISIBLE);
                    groupNameTv.setText(draft.getGroup_title());
                    groupNameTv.setTag(draft.getGroup_id());
                    postBtn.setVisibility(View.VISIBLE);
                    postBtn.setTag(draft);
                } else {
                    groupNameTv.setVisibility(View.GONE);
                    postBtn.setVisibility(View.INVISIBLE);
                }
                // Set for every non-null draft so that row clicks and long presses receive that
                // draft.
                container.setTag(draft);
            }
        }

        /**
         * The position-only bind from BaseViewHolder is left empty; binding goes through the
         * overload that takes the context and list.
         */
        @Override
        public void bindData(int positon) {
        }
    }

}
