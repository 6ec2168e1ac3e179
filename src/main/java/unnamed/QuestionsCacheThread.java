/*
 * Saves a list of question models through the fragment's questions manager on its own thread,
 * keeping the write off the caller's thread; the task is used only to reach its fragment.
 */
package unnamed;

import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.fragments.questions.QuestionsListFragment;

import java.util.List;

// keeps the first page of questions for offline start
public class QuestionsCacheThread extends Thread {
    final QuestionsListFragment.QuestionPageTask task;
    final List<Model> questions;

    public QuestionsCacheThread(QuestionsListFragment.QuestionPageTask task, List<Model> questions) {
        this.task = task;
        this.questions = questions;
    }

    @Override
    public void run() {
        // Runs once per thread start; the list is the one handed to the constructor.
        QuestionsListFragment.getQuestionsManager(task.getFragment()).saveQuesToLocal(questions);
    }
}
