/*
 * Opens QuestionListActivity from the three buttons of the question list header. Hot and new
 * questions use fixed sort keys and titles, while the topic button reads the topic saved by
 * TodayTopicCallback.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.questions.NewQuestionsListFragment;
import com.brasavia.xuejiebang.ui.QuestionListActivity;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.widgets.QuestionListBtnHeaderView;

// the header buttons open the hot questions, the new questions or today's topic
public class TodayTopicClickListener implements QuestionListBtnHeaderView.OnBtnClickListener {
    final NewQuestionsListFragment fragment;
    final String todayTopicText;

    public TodayTopicClickListener(NewQuestionsListFragment fragment, String todayTopicText) {
        this.fragment = fragment;
        this.todayTopicText = todayTopicText;
    }

    @Override
    public void onHotQuestionClick() {
        // The fourth argument is 0 and the last is false here, unlike the topic click, which
        // passes the saved topic id and true.
        QuestionListActivity.startActivity(fragment.getActivity(), "hot", "热门问题", 0, false);
    }

    @Override
    public void onNewQuestionClick() {
        QuestionListActivity.startActivity(fragment.getActivity(), "new", "最新问题", 0, false);
    }

    @Override
    public void onTopicClick() {
        // Before any topic has been saved, the title falls back to todayTopicText and the id to 0.
        QuestionListActivity.startActivity(fragment.getActivity(), "new",
                PreferenceUtil.load(fragment.getActivity(), "today_topic_title", todayTopicText),
                PreferenceUtil.load(fragment.getActivity(), "today_topic_id", 0), true);
    }
}
