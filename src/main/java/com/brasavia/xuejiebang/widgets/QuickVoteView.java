/*
 * Shows a quick poll of two to four options as a row of item views separated by spacers and
 * dividers, and turns a long press on an item into a vote. Construction inflates the layout into
 * this view, binds the fields and attaches one shared long-press handler to all four items.
 * setData sums the vote counts and hands each option with that total to an item. It then chooses
 * the colour type and which items, spacers and dividers show for the option count, and hides the
 * whole view for any other count. A long press asks the OnVoteListener given to setOnVoteListener,
 * and setItemStatus marks that item as the user's choice only when the listener returns true.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;

import java.util.ArrayList;
import java.util.List;

public class QuickVoteView extends LinearLayout {

    /**
     * Callback for a long-pressed item, given its index 0 to 3. Returning true accepts the vote
     * and makes the view mark that item as chosen; returning false leaves the display unchanged.
     */
    public interface OnVoteListener {
        boolean onVote(int voteIndex);
    }

    /**
     * Colour types handed to the items and dividers by setData according to the option count;
     * setItemColor applies any one of them to all items at once.
     */
    public final static int COLOR_TYPE_2_OPTIONS = 3001;
    public final static int COLOR_TYPE_4_OPTIONS = 3002;
    public final static int COLOR_TYPE_3_OPTIONS = 3003;

    @Bind(R.id.vote_view0)
    QuickVoteItemView voteView0;
    @Bind(R.id.vote_view1)
    QuickVoteItemView voteView1;
    @Bind(R.id.vote_view2)
    QuickVoteItemView voteView2;
    @Bind(R.id.vote_view3)
    QuickVoteItemView voteView3;
    @Bind(R.id.space0)
    Space space0;
    @Bind(R.id.space1)
    Space space1;
    @Bind(R.id.divider0)
    QuickVoteDivider divider0;
    @Bind(R.id.space2)
    Space space2;
    @Bind(R.id.divider1)
    QuickVoteDivider divider1;
    @Bind(R.id.space3)
    Space space3;
    @Bind(R.id.divider2)
    QuickVoteDivider divider2;
    @Bind(R.id.space4)
    Space space4;
    @Bind(R.id.space5)
    Space space5;

    /**
     * The list last passed to setData, kept by reference; totalVotes holds the sum of its vote
     * counts.
     */
    private List<QuestionVoteOptions> options = new ArrayList<>();
    private int totalVotes = 0;

    /**
     * Null until setOnVoteListener is called; while null, long presses are consumed but record no
     * vote.
     */
    private OnVoteListener voteListener;
    public QuickVoteView(Context context) {
        super(context);
        initView(context);
    }

    public QuickVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnVoteListener(OnVoteListener listener) {
        voteListener = listener;
    }

    /**
     * Order matters: the layout must be inflated into this view before ButterKnife can find the
     * ids, and the fields must be bound before listeners can be attached to them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_quick_vote, this, true);
        ButterKnife.bind(this);
        bindOptionListeners();
    }

    private void bindOptionListeners() {
        // A single handler instance serves all four items and tells them apart by view id.
        OnOptionLongClickListener listener = new OnOptionLongClickListener();
        voteView0.setOnTouchOptionListener(listener);
        voteView1.setOnTouchOptionListener(listener);
        voteView2.setOnTouchOptionListener(listener);
        voteView3.setOnTouchOptionListener(listener);
    }

    /**
     * Applies one colour type to all four items and all three dividers, whether or not they are
     * visible; a later setData call overrides it for the items it shows.
     */
    public void setItemColor(int colorType) {
        voteView0.setColorType(colorType);
        voteView1.setColorType(colorType);
        voteView2.setColorType(colorType);
        voteView3.setColorType(colorType);
        divider0.setDividerColorType(colorType);
        divider1.setDividerColorType(colorType);
        divider2.setDividerColorType(colorType);
    }

    /**
     * Passes status to every item, then marks at most one item as the user's choice. With status
     * true and choice 2, only voteView2 gets setMyChoice(true). A choice outside 0 to 3, or status
     * false, clears the mark on all four.
     */
    public void setItemStatus(boolean status, int choice) {
        voteView0.setStatus(status);
        voteView1.setStatus(status);
        voteView2.setStatus(status);
        voteView3.setStatus(status);
        if (status) {
            switch (choice) {
                case 0:
                    voteView0.setMyChoice(true);
                    voteView1.setMyChoice(false);
                    voteView2.setMyChoice(false);
                    voteView3.setMyChoice(false);
                    break;
                case 1:
                    voteView1.setMyChoice(true);
                    voteView0.setMyChoice(false);
                    voteView2.setMyChoice(false);
                    voteView3.setMyChoice(false);
                    break;
                case 2:
                    voteView2.setMyChoice(true);
                    voteView0.setMyChoice(false);
                    voteView1.setMyChoice(false);
                    voteView3.setMyChoice(false);
                    break;
                case 3:
                    voteView3.setMyChoice(true);
                    voteView0.setMyChoice(false);
                    voteView1.setMyChoice(false);
                    voteView2.setMyChoice(false);
                    break;
                default:
                    voteView0.setMyChoice(false);
                    voteView1.setMyChoice(false);
                    voteView2.setMyChoice(false);
                    voteView3.setMyChoice(false);
                    break;
            }
        } else {
            voteView0.setMyChoice(false);
            voteView1.setMyChoice(false);
            voteView2.setMyChoice(false);
            voteView3.setMyChoice(false);
        }
    }

    /**
     * options must not be null, because it is iterated at once. Vote counts are summed first so
     * that every item gets the same total: for counts 3, 5 and 2, each item receives 10. The list
     * is stored as given, not copied.
     */
    public void setData(List<QuestionVoteOptions> options) {
        this.options = options;
        totalVotes = 0;
        for (QuestionVoteOptions item : this.options) {
            totalVotes += item.getVote_count();
        }
        // Made visible first so that a view hidden by an earlier unsupported list reappears; the
        // final else branch hides it again.
        setVisibility(View.VISIBLE);
        // Two options: only the first two items and divider0 show. Spacers 1 and 2 stay, and
        // spacers 0, 3, 4 and 5 are removed.
        if (options.size() == 2) {
            voteView0.setColorType(COLOR_TYPE_2_OPTIONS);
            voteView1.setColorType(COLOR_TYPE_2_OPTIONS);
            voteView0.setData(options.get(0), totalVotes);
            voteView1.setData(options.get(1), totalVotes);
            voteView0.setVisibility(View.VISIBLE);
            voteView1.setVisibility(View.VISIBLE);
            voteView2.setVisibility(View.GONE);
            voteView3.setVisibility(View.GONE);

            space0.setVisibility(View.GONE);
            space1.setVisibility(View.VISIBLE);
            space2.setVisibility(View.VISIBLE);
            space3.setVisibility(View.GONE);
            space4.setVisibility(View.GONE);
            space5.setVisibility(View.GONE);

            divider0.setDividerColorType(COLOR_TYPE_2_OPTIONS);
            divider0.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        } else if (options.size() == 3) {
            voteView0.setData(options.get(0), totalVotes);
            voteView1.setData(options.get(1), totalVotes);
            voteView2.setData(options.get(2), totalVotes);
            voteView0.setColorType(COLOR_TYPE_3_OPTIONS);
            voteView1.setColorType(COLOR_TYPE_3_OPTIONS);
            voteView2.setColorType(COLOR_TYPE_3_OPTIONS);
            voteView0.setVisibility(View.VISIBLE);
            voteView1.setVisibility(View.VISIBLE);
            voteView2.setVisibility(View.VISIBLE);
            voteView3.setVisibility(View.GONE);

            space0.setVisibility(View.VISIBLE);
            space1.setVisibility(View.VISIBLE);
            space2.setVisibility(View.VISIBLE);
            space3.setVisibility(View.VISIBLE);
            space4.setVisibility(View.GONE);
            space5.setVisibility(View.VISIBLE);

            divider0.setDividerColorType(COLOR_TYPE_3_OPTIONS);
            divider1.setDividerColorType(COLOR_TYPE_3_OPTIONS);
            divider0.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.GONE);
        } else if (options.size() == 4) {
            voteView0.setColorType(COLOR_TYPE_4_OPTIONS);
            voteView1.setColorType(COLOR_TYPE_4_OPTIONS);
            voteView2.setColorType(COLOR_TYPE_4_OPTIONS);
            voteView3.setColorType(COLOR_TYPE_4_OPTIONS);
            voteView0.setData(options.get(0), totalVotes);
            voteView1.setData(options.get(1), totalVotes);
            voteView2.setData(options.get(2), totalVotes);
            voteView3.setData(options.get(3), totalVotes);
            voteView0.setVisibility(View.VISIBLE);
            voteView1.setVisibility(View.VISIBLE);
            voteView2.setVisibility(View.VISIBLE);
            voteView3.setVisibility(View.VISIBLE);

            space0.setVisibility(View.VISIBLE);
            space1.setVisibility(View.VISIBLE);
            space2.setVisibility(View.VISIBLE);
            space3.setVisibility(View.VISIBLE);
            space4.setVisibility(View.VISIBLE);
            space5.setVisibility(View.VISIBLE);

            divider0.setDividerColorType(COLOR_TYPE_4_OPTIONS);
            divider1.setDividerColorType(COLOR_TYPE_4_OPTIONS);
            divider2.setDividerColorType(COLOR_TYPE_4_OPTIONS);
            divider0.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        } else {
            // 投票选项不是2到4个时不显示
            setVisibility(View.GONE);
        }
    }

    /**
     * Handler given to each item through setOnTouchOptionListener. It is an inner class, so each
     * instance belongs to one QuickVoteView and reads that view's voteListener.
     */
    public class OnOptionLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // Maps the view id to an item index, and any other id has no effect. The listener is
            // consulted first and the item is marked only when onVote returns true, so a refused
            // vote leaves the previous choice shown.
            switch (v.getId()) {
                case R.id.vote_view0:
                    if (voteListener != null && voteListener.onVote(0))
                        setItemStatus(true, 0);
                    break;
                case R.id.vote_view1:
                    if (voteListener != null && voteListener.onVote(1))
                        setItemStatus(true, 1);
                    break;
                case R.id.vote_view2:
                    if (voteListener != null && voteListener.onVote(2))
                        setItemStatus(true, 2);
                    break;
                case R.id.vote_view3:
                    if (voteListener != null && voteListener.onVote(3))
                        setItemStatus(true, 3);
                    break;
            }
            // Always reports the long press as handled, even when no listener is set or the vote
            // is refused.
            return true;
        }
    }
}
