/*
 * Keeps the topic title box of DynamicTopicAddActivity at MAX_LENGTH characters and shows in its
 * tips view how many are left.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.brasavia.xuejiebang.ui.DynamicTopicAddActivity;

// a topic title is at most 10 characters: tell how many are left
public class TopicTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 10;
    final DynamicTopicAddActivity activity;

    public TopicTextWatcher(DynamicTopicAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            // Editing inside afterTextChanged calls the watcher again, and that nested call finds
            // 10 characters and only updates the tip. Pasting 13 characters, for example, drops
            // the last 3 and shows 0 left.
            s.delete(MAX_LENGTH, s.length());
        }
        // The remaining count replaces the "{0}" placeholder in the tip text.
        DynamicTopicAddActivity.getTipsView(activity).setText("还可以输入{0}字".replace("{0}", "" + (MAX_LENGTH - s.length())));
    }
}
