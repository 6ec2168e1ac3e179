/*
 * Asks a question, then logs out so the home screen opens on the question tab, and drives that
 * tab's search box. A touch opens SearchResultsFragment, typed text fills its list, and an empty
 * search falls back to the hint. The looper is idled after each step before the views are read.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.fragment.questions.SearchResultsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Search questions from the search box of the question tab (QuestionSearchView → SearchResultsFragment). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void typedKeywordListsMatchingQuestionsAndEmptySearchUsesTheHint() {
        AppTestSupport.newLoggedInUser();
        QuestionDetailJobTest.ask("艺考生怎么准备文化课?");
        AppTestSupport.server(); // logged out, home opens on the question tab
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idleFor(1000);
        EditText input = (EditText) home.findViewById(R.id.question_search_view).findViewById(R.id.inputbox);

        // A lone ACTION_UP at (0, 0), with both times set to now, is the whole touch; no
        // ACTION_DOWN comes before it.
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppTestSupport.idle();
        // The results page is found by the tag it is added under and must exist after the touch.
        SearchResultsFragment results = (SearchResultsFragment) home.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        assertNotNull(results);

        // Setting the text, with no search key pressed, is expected to fill the list.
        input.setText("艺考");
        AppTestSupport.idle();
        RecyclerView list = (RecyclerView) results.getView().findViewById(R.id.recycle_view);
        assertEquals("艺考生怎么准备文化课?",
                ((LoadMoreRecyclerAdapter<TimeLinePost>) list.getAdapter()).getItems().get(0).getPost_title());

        input.setText("");
        // onEditorAction passes the search action to the box's editor listener, as the keyboard
        // key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle();
        // The box must then hold the hint's text.
        assertEquals(input.getHint().toString(), input.getText().toString());
    }
}
