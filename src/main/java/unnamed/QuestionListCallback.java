/*
 * Merges a page of new questions into NewQuestionsListFragment's list, then clears its loading
 * state. Page 1 replaces the list and later pages append. The fragment's page counter advances
 * only when the page had items. Failure only clears the loading state, so the next load asks for
 * the same page again.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.questions.NewQuestionsListFragment;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// a page of new questions; after a refresh the list shows its top again
public class QuestionListCallback extends NetCallback<NetWorkResult<List<QuestionArticle>>> {
    final NewQuestionsListFragment fragment;
    final int page;
    final boolean refresh;

    public QuestionListCallback(NewQuestionsListFragment fragment, FragmentActivity activity, int layoutId, int page, boolean refresh) {
        super(activity, layoutId);
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(NetWorkResult<List<QuestionArticle>> result, Response response) {
        List<QuestionArticle> loaded = result.getData();
        List<QuestionArticle> questions = NewQuestionsListFragment.getQuestions(fragment);
        // Page 1 clears the list whether or not refresh is set, so a load-more call for page 1
        // also replaces it.
        if (page == 1) {
            questions.clear();
        }
        questions.addAll(loaded);
        NewQuestionsListFragment.getAdapter(fragment).notifyDataSetChanged();
        stopLoading();
        // An empty page leaves the counter, so the end of the list keeps asking for that page.
        if (loaded.size() > 0) {
            NewQuestionsListFragment.nextPage(fragment);
        }
        // The scroll to the top comes after notifyDataSetChanged, so the replaced list starts at
        // its first row.
        if (refresh) {
            NewQuestionsListFragment.getListView(fragment).setSelection(0);
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        stopLoading();
    }

    /**
     * Clearing loadingMore lets QuestionsLoadMoreListener start another request.
     */
    private void stopLoading() {
        NewQuestionsListFragment.setLoadingMore(fragment, false);
        NewQuestionsListFragment.getRefreshLayout(fragment).setEnabled(true);
        NewQuestionsListFragment.getRefreshLayout(fragment).setRefreshing(false);
        NewQuestionsListFragment.getListView(fragment).setLoading(false);
    }
}
