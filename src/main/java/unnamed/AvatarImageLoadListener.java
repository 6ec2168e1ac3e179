/*
 * Holds the adapter but overrides no callback, so every loading event falls to
 * SimpleImageLoadingListener's empty handlers.
 */
package unnamed;

import com.brasavia.xuejiebang.adapters.QuestionListAdapter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AvatarImageLoadListener extends SimpleImageLoadingListener {
    final QuestionListAdapter adapter;

    public AvatarImageLoadListener(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }
}
