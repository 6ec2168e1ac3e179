/*
 * Keeps the feature list adapter but overrides no callback, so it acts as a plain
 * SimpleImageLoadingListener.
 */
package unnamed;

import com.brasavia.xuejiebang.adapters.FeatureListAdapter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class HotTopicImageLoadListener extends SimpleImageLoadingListener {
    final FeatureListAdapter adapter;

    public HotTopicImageLoadListener(FeatureListAdapter adapter) {
        this.adapter = adapter;
    }
}
