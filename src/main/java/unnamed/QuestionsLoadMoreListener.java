/*
 * Loads the next page of new questions when the list reaches its end. It passes refresh false, so
 * the list keeps its scroll position.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.questions.NewQuestionsListFragment;
import com.brasavia.xuejiebang.widgets.AutoListView;

public class QuestionsLoadMoreListener implements AutoListView.OnLoadListener {
    final NewQuestionsListFragment fragment;

    public QuestionsLoadMoreListener(NewQuestionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        // The flag is set before loading and cleared by QuestionListCallback, so only one page
        // request runs at a time.
        if (!NewQuestionsListFragment.isLoadingMore(fragment)) {
            NewQuestionsListFragment.setLoadingMore(fragment, true);
            NewQuestionsListFragment.loadQuestions(fragment, NewQuestionsListFragment.getPage(fragment), false);
        }
    }
}
