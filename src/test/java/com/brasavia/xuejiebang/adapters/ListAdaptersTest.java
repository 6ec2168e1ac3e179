/*
 * Checks, under Robolectric, the behaviour that list adapters show from outside: a vote question
 * row renders QuickVoteView options, row removals and insertions are reported to registered
 * observers at positions shifted by the header count, and the pull-up footer comes after the last
 * row. The adapters are made as small anonymous subclasses whose view methods return nothing,
 * because only positions, types and notifications are checked, never real rows.
 */
package com.brasavia.xuejiebang.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.PullUpRecyclerAdapter;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.widgets.QuickVoteView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The list adapters that the question and moment lists share: rows, footers and what they tell the list. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** A pull-up adapter over the rows "a" and "b", below the given number of header rows. */
    private static PullUpRecyclerAdapter<String> pullUp(final int headers) {
        // The rows sit in a mutable ArrayList so removeItem and direct adds on getItems work;
        // Arrays.asList alone could not change size.
        return new PullUpRecyclerAdapter<String>(AppTestSupport.context(), new ArrayList<>(Arrays.asList("a", "b"))) {
            // No list is attached, so no view holder is ever asked for and null is enough.
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            public int getHeaderCount() {
                return headers;
            }

            protected int getItemType(int position) {
                return 0;
            }

            protected void bindItem(RecyclerView.ViewHolder holder, int position) {
            }
        };
    }

    @Test
    public void aVoteRowOfTheQuestionListShowsItsOptions() {
        // A vote-type question with two options and no answers, parsed the way the server's JSON
        // would be.
        QuestionArticle vote = new Gson().fromJson("{\"type\":\"vote\",\"question_content\":\"考研还是工作?\",\"answers\":[],"
                + "\"vote_options\":[{\"id\":1,\"content\":\"考研\"},{\"id\":2,\"content\":\"工作\"}]}", QuestionArticle.class);
        // getView with no recycled view and a throwaway parent inflates a fresh row for position
        // 0.
        View row = new NewQuestionListAdapter(AppTestSupport.context(), Collections.singletonList(vote))
                .getView(0, null, new FrameLayout(AppTestSupport.context()));
        ViewGroup options = (ViewGroup) row.findViewById(R.id.ll_vote_layout);
        // The first child of the options container must be the vote widget, not a plain text row.
        assertTrue(options.getChildAt(0) instanceof QuickVoteView);
    }

    /** Removing a row is told to the list as a removal at the row's place; the pull-up footer is the last row. */
    @Test
    public void rowsAreRemovedWhereTheyStandAndTheFooterIsLast() {
        final List<int[]> removed = new ArrayList<>();
        LoadMoreRecyclerAdapter<String> loadMore = new LoadMoreRecyclerAdapter<String>(AppTestSupport.context(),
                new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            public RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            protected void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            protected int getCustomViewType(int position) {
                return 0;
            }

            public int getHeaderCount() {
                return 1;
            }
        };
        loadMore.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(new int[]{positionStart, itemCount});
            }
        });
        // Removes data index 1, the row "b".
        loadMore.removeData(1);
        assertEquals(1, removed.size());
        // Data index 1 plus the one header row gives list position 2.
        assertEquals(2, removed.get(0)[0]);
        assertEquals(1, removed.get(0)[1]);

        // With no headers and two rows, positions 0 and 1 are rows and position 2 is the footer.
        PullUpRecyclerAdapter<String> pullUp = pullUp(0);
        assertNotEquals(PullUpRecyclerAdapter.TYPE_FOOTER, pullUp.getItemViewType(0));
        assertEquals(PullUpRecyclerAdapter.TYPE_FOOTER, pullUp.getItemViewType(2));
    }

    /** Below a header row, a removed row and a row put back are told to the list at their places, as removed and inserted. */
    @Test
    public void aRowPutBackBelowTheHeaderIsToldAsInserted() {
        final List<String> told = new ArrayList<>();
        PullUpRecyclerAdapter<String> pullUp = pullUp(1);
        pullUp.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add("removed " + positionStart);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart);
            }
        });
        // Data index 0 sits at list position 1 because of the header, so the removal is reported
        // there.
        pullUp.removeItem(0);
        pullUp.getItems().add(0, "a");
        // The row is put back into the adapter's own list first, then announced by its data index,
        // which is shifted past the header to 1.
        pullUp.notifyItemInsertedAt(0);
        // Exactly one removal and one insertion, in that order, both at position 1.
        assertEquals(Arrays.asList("removed 1", "inserted 1"), told);
    }
}
