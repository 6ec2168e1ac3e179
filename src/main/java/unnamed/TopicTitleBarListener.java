/*
 * Wires the title bar of DynamicTopicAddActivity: the left button closes the screen, and the right
 * one submits the topic through submitTopic.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.DynamicTopicAddActivity;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class TopicTitleBarListener implements TitleBar.OnTitleBarClickListener {
    final DynamicTopicAddActivity activity;

    public TopicTitleBarListener(DynamicTopicAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        DynamicTopicAddActivity.submitTopic(activity);
    }
}
