/*
 * Holds the header pager adapter but overrides no callback. Loads through it therefore behave
 * exactly as with a plain SimpleImageLoadingListener.
 */
package unnamed;

import com.brasavia.xuejiebang.widgets.QuestionListPagerHeaderView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class HeaderImageLoadListener extends SimpleImageLoadingListener {
    final QuestionListPagerHeaderView.HeaderPagerAdapter adapter;

    public HeaderImageLoadListener(QuestionListPagerHeaderView.HeaderPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
