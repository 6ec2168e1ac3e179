/*
 * On its own thread, asks the fragment's questions manager to save the fragment's feature list
 * locally.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.questions.QuestionsListFragment;

// keeps the loaded features for offline start
public class FeatureCacheThread extends Thread {
    final QuestionsListFragment.FeatureLoadTask task;

    public FeatureCacheThread(QuestionsListFragment.FeatureLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The fragment and its list are read when the thread runs, so the list saved is the one
        // held at that moment.
        QuestionsListFragment fragment = task.getFragment();
        QuestionsListFragment.getQuestionsManager(fragment).saveFeaturesToLocal(QuestionsListFragment.getFeatureList(fragment));
    }
}
