package unnamed;

import com.brasavia.xuejiebang.adapters.XuejieListAdapter;
import com.brasavia.xuejiebang.fragments.me.NewMePageFragment;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// Two extracted avatar listeners under one name (seniors list, me page); the display options do the work.
public class AvatarLoadingListener extends SimpleImageLoadingListener {
    /**
     * This is typed Object because the two constructors take unrelated hosts. Nothing here reads
     * it.
     */
    final Object host;

    public AvatarLoadingListener(XuejieListAdapter adapter) {
        this.host = adapter;
    }

    public AvatarLoadingListener(NewMePageFragment fragment) {
        this.host = fragment;
    }
}
