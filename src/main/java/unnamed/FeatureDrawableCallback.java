/*
 * Puts a loaded drawable into the image view in the adapter's list that carries the url as its
 * tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasavia.xuejiebang.adapters.FeatureListAdapter;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;

public class FeatureDrawableCallback implements AsyncDrawableLoader.ImageCallback {
    final FeatureListAdapter adapter;
    final String url;

    public FeatureDrawableCallback(FeatureListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
        // Nothing happens when the list view isn't set or loading gave no drawable.
        if (adapter.listView == null || imageDrawable == null) {
            return;
        }
        // The view is looked up by tag at load time rather than kept. A row reused for another url
        // is not found, so it keeps its own image.
        ImageView image = (ImageView) adapter.listView.findViewWithTag(url);
        if (image != null) {
            image.setImageDrawable(imageDrawable);
        }
    }
}
