/*
 * Sets a loaded drawable on the ImageView stored for the captured url in the adapter's avatarViews
 * map. The tag check skips a view that has since been reused for another url. A missing view or a
 * null drawable is skipped too.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasavia.xuejiebang.adapters.MyFocusPersonListAdapter;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;

public class AvatarDrawableListener implements AsyncDrawableLoader.ImageCallback {
    final MyFocusPersonListAdapter adapter;
    final String url;

    public AvatarDrawableListener(MyFocusPersonListAdapter adapter, String url) {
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
