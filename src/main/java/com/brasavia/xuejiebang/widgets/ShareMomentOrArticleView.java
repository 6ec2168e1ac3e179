/*
 * Card for a group or article shared inside a moment. init inflates the layout and grabs the cover
 * and title views. Either setter then fills those views and sets a click handler that opens the
 * matching screen. Calling the other setter later replaces the click handler, because a view holds
 * only one.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Article;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PicassoUtil;

/**
 * 动态中分享的小组或文章卡片，点击进入小组/文章
 */
public class ShareMomentOrArticleView extends LinearLayout {
    private ImageView coverIv;
    private TextView titleTv;

    public ShareMomentOrArticleView(Context context) {
        super(context);
        init(context);
    }

    public ShareMomentOrArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_share_moment_or_article, this, true);
        coverIv = (ImageView) findViewById(R.id.share_cover_iv);
        titleTv = (TextView) findViewById(R.id.share_title_tv);
    }

    public void setGroupData(final Group group) {
        // Null data returns before any view or listener is touched, so the earlier content and
        // click target stay in place.
        if (group == null) {
            return;
        }
        titleTv.setText(group.getTitle());
        PicassoUtil.loadImage(getContext(), ImageUtils.getFirstImageUrl(group.getThumbnails()), coverIv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the group passed in, so a tap opens the group whose id was
                // set at that time.
                GroupActivity.launch(v.getContext(), group.getGroup_id(), "");
            }
        });
    }

    public void setArticleData(final Article article) {
        if (article == null) {
            return;
        }
        titleTv.setText(article.getTitle());
        // Without share info the cover is not loaded and keeps whatever it showed before.
        if (article.getShare() != null) {
            PicassoUtil.loadImage(getContext(), article.getShare().getThumbnail(), coverIv);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article is captured when the data is set, so later changes to this view's
                // data replace the listener rather than altering it.
                ArticleDetailActivity.start(v.getContext(), article.getArticle_id());
            }
        });
    }
}
