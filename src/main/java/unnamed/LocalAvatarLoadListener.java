/*
 * Sets a loaded avatar on the adapter's view mapped to the url, but only if that view still
 * carries the url as its tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasavia.xuejiebang.adapters.QuestionListAdapter;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;

public class LocalAvatarLoadListener implements AsyncDrawableLoader.ImageCallback {
    final QuestionListAdapter adapter;
    final String url;

    public LocalAvatarLoadListener(QuestionListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
        ImageView avatar = adapter.avatarViews.get(url);
        // If the view was reused and is now tagged with another url, url.equals fails and the view
        // keeps its image. No view for the url, or no drawable, also changes nothing.
        if (avatar != null && imageDrawable != null && url.equals(avatar.getTag())) {
            avatar.setImageDrawable(imageDrawable);
        }
    }
}
