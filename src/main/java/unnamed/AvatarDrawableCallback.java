/*
 * Sets a loaded drawable on the ImageView in the adapter's list view that is tagged with the url
 * captured at creation. A row reused for another url carries another tag and is skipped, as is a
 * null drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasavia.xuejiebang.adapters.XuejieListAdapter;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;

public class AvatarDrawableCallback implements AsyncDrawableLoader.ImageCallback {
    final XuejieListAdapter adapter;
    final String url;

    public AvatarDrawableCallback(XuejieListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
        ImageView icon = (ImageView) XuejieListAdapter.getListView(adapter).findViewWithTag(url);
        if (icon != null && imageDrawable != null) {
            icon.setImageDrawable(imageDrawable);
        }
    }
}
