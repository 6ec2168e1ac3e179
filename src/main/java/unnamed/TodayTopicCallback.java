/*
 * Fetches today's topic for NewQuestionsListFragment, saves its title and id under
 * "today_topic_title" and "today_topic_id", and writes the title on the header.
 * TodayTopicClickListener reads the same two keys when the topic is opened.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.questions.NewQuestionsListFragment;
import com.brasavia.xuejiebang.model.Topic;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

// today's topic is kept for the next start and shown on the button header
public class TodayTopicCallback extends NetCallback<NetWorkResult<Topic>> {
    final NewQuestionsListFragment fragment;

    public TodayTopicCallback(NewQuestionsListFragment fragment, FragmentActivity activity, int layoutId) {
        super(activity, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetWorkResult<Topic> result, Response response) {
        Topic topic = result.getData();
        // A missing topic or an empty title returns early, so the saved values and the header keep
        // what they had.
        if (topic == null || TextUtils.isEmpty(topic.getTitle())) {
            return;
        }
        // context is the one held by NetCallback, passed in through the constructor.
        PreferenceUtil.save(context, "today_topic_title", topic.getTitle());
        PreferenceUtil.save(context, "today_topic_id", topic.getId());
        NewQuestionsListFragment.getBtnHeaderView(fragment).setTodayTopicText(topic.getTitle());
    }

    /**
     * A failure is ignored, and the header keeps its text.
     */
    @Override
    public void onFailure(RetrofitError error) {
    }
}
