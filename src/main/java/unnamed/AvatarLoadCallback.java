/*
 * For AnswerListAdapter rows, a loaded drawable goes to the ImageView stored for the captured url
 * in avatarViews. This happens only when that view exists, its tag still equals the url, and the
 * drawable is not null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasavia.xuejiebang.adapters.AnswerListAdapter;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;

public class AvatarLoadCallback implements AsyncDrawableLoader.ImageCallback {
    final AnswerListAdapter adapter;
    final String url;

    public AvatarLoadCallback(AnswerListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
        ImageView avatar = adapter.avatarViews.get(url);
        if (avatar != null && imageDrawable != null && url.equals(avatar.getTag())) {
            avatar.setImageDrawable(imageDrawable);
        }
    }
}
