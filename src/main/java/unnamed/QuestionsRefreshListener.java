/*
 * Pull-to-refresh for the new questions. It resets the page counter to 1, then loads the banner,
 * today's topic and page 1 with refresh true. The list callback uses that to clear the list and
 * scroll to its top.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.brasavia.xuejiebang.fragments.questions.NewQuestionsListFragment;

public class QuestionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewQuestionsListFragment fragment;

    public QuestionsRefreshListener(NewQuestionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NewQuestionsListFragment.setPage(fragment, 1);
        NewQuestionsListFragment.loadBanner(fragment);
        NewQuestionsListFragment.loadTodayTopic(fragment);
        NewQuestionsListFragment.loadQuestions(fragment, 1, true);
    }
}
