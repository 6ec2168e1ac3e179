/*
 * Hands the result of creating a topic back to the activity that started DynamicTopicAddActivity
 * for a result, then closes it. A failed call only hides the progress dialog and leaves the screen
 * open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.ui.DynamicTopicAddActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

// the new topic is created: hand its title and id back to the caller
public class TopicPostCallback extends NetCallback<NetWorkResult<Integer>> {
    final DynamicTopicAddActivity activity;
    final String topicTitle;

    public TopicPostCallback(DynamicTopicAddActivity activity, DynamicTopicAddActivity context, String topicTitle) {
        super(context);
        this.activity = activity;
        this.topicTitle = topicTitle;
    }

    @Override
    public void onSuccess(NetWorkResult<Integer> result, Response response) {
        DynamicTopicAddActivity.getProgressDialog(activity).hide();
        // The title put in the extras is the one captured when the request was made, not one from
        // the answer; the id is the answer's data.
        Intent intent = new Intent();
        intent.putExtra("topicTitle", topicTitle);
        intent.putExtra("topicId", result.getData());
        // setResult must come before finish so that RESULT_OK and the intent are delivered.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(RetrofitError error) {
        DynamicTopicAddActivity.getProgressDialog(activity).hide();
    }
}
