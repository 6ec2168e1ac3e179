/*
 * Lays out up to nine square thumbnails in a fixed grid of nine inflated image views, sized so
 * that three fit across a given width. At construction, computeItemSize sets the shared itemSize
 * and itemMargin from the screen width; initMaxDisWidth lets callers recompute them for a narrower
 * area before binding. setData wraps plain URLs into Thumbnail objects and passes them to
 * setViewtData, which shows one view per picture and hides the rest. Four pictures are placed as
 * two rows of two. Tapping any thumbnail opens GalleryListActivity on the whole list at that
 * picture's index.
 */
package com.brasavia.xuejiebang.widgets;

import com.brasavia.xuejiebang.views.RoundCornerImageView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态帖子九宫格图片组件
 *
 */
public class ThumbGalleryView extends FrameLayout {

    private LinearLayout container;
    /**
     * These fields are public so callers can read the computed sizes. All sizes are in pixels.
     */
    public int itemMargin; // item的边距
    public int itemCount;
    public int itemSize; // item的宽度 = 高度

    private int leftPadding, rightPadding;

    private RoundCornerImageView thumbView0, thumbView1, thumbView2, thumbView3, thumbView4, thumbView5, thumbView6, thumbView7, thumbView8;

    /**
     * Holds iv0 to iv8 in order, so a view's grid position is its index in this list.
     */
    private List<RoundCornerImageView> thumbViews = new ArrayList<>();

    private ViewGroup.LayoutParams layoutParams;

    private Context context = null;

    public ThumbGalleryView(Context context) {
        super(context);
        init(context);
    }

    public ThumbGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Sizing starts from the full screen width. Call initMaxDisWidth before setting data when
        // the grid sits in a narrower area.
        int screenWidth = UIUtils.getDisplayMetrics(context).widthPixels;
        computeItemSize(screenWidth);
        LayoutInflater.from(context).inflate(R.layout.view_thumb_gallery, this, true);
        container = (LinearLayout) findViewById(R.id.container);
        thumbView0 = (RoundCornerImageView) findViewById(R.id.iv0);
        thumbView1 = (RoundCornerImageView) findViewById(R.id.iv1);
        thumbView2 = (RoundCornerImageView) findViewById(R.id.iv2);
        thumbView3 = (RoundCornerImageView) findViewById(R.id.iv3);
        thumbView4 = (RoundCornerImageView) findViewById(R.id.iv4);
        thumbView5 = (RoundCornerImageView) findViewById(R.id.iv5);
        thumbView6 = (RoundCornerImageView) findViewById(R.id.iv6);
        thumbView7 = (RoundCornerImageView) findViewById(R.id.iv7);
        thumbView8 = (RoundCornerImageView) findViewById(R.id.iv8);

        thumbViews.add(thumbView0);
        thumbViews.add(thumbView1);
        thumbViews.add(thumbView2);
        thumbViews.add(thumbView3);
        thumbViews.add(thumbView4);
        thumbViews.add(thumbView5);
        thumbViews.add(thumbView6);
        thumbViews.add(thumbView7);
        thumbViews.add(thumbView8);

        layoutParams = this.getLayoutParams();
    }

    public void computeItemSize(float screenWidth) {
        leftPadding = (int) UIUtils.dp2px(context, 10);
        rightPadding = (int) UIUtils.dp2px(context, 10);
        itemMargin = (int) UIUtils.dp2px(context, 5);
        // Three items plus two gaps fill the width between the paddings. Example: a width of 1080,
        // with dp2px giving 30 for 10dp and 15 for 5dp, gives (1080 - 30 - 30 - 30) / 3 = 330
        // pixels per side.
        itemSize = (int) ((screenWidth - leftPadding - rightPadding - 2.0 * itemMargin) / 3);
    }

    public void initMaxDisWidth(float maxWidth) {
        // Only the size fields are updated. Views that are already bound keep their old size until
        // setViewtData runs again.
        computeItemSize(maxWidth);
    }

    /**
     * 以图片地址列表显示（地址同时作为缩略图和原图）
     */
    public void setData(List<String> urls) {
        List<Thumbnail> list = new ArrayList<>();
        for (String url : urls) {
            Thumbnail thumbnail = new Thumbnail();
            thumbnail.setThumbnail(url);
            thumbnail.setOriginal(url);
            list.add(thumbnail);
        }
        // Each URL serves as both the thumbnail and the original.
        setViewtData(list);
    }

    public void setViewtData(final List<Thumbnail> list) {

        // A list longer than nine shows only its first nine pictures, and an empty list hides all
        // nine views.
        int size = list.size();
        // Views 0, 1, 3 and 4 are the first two cells of the first two rows. Picture 2 therefore
        // goes to view 3 and picture 3 to view 4, while views 2, 5, 6, 7 and 8 are hidden.
        if (size == 4) {
            // 4张图片时按两行两列显示
            for (int i = 0; i < 9; i++) {

                final ImageView imageView = thumbViews.get(i);

                if (i == 0) {
                    bindThumb(list, i, imageView, itemSize, itemSize, ImageView.ScaleType.CENTER_CROP);
                } else if (i == 1) {
                    bindThumb(list, i, imageView, itemSize, itemSize, ImageView.ScaleType.CENTER_CROP);
                } else if (i == 3) {
                    bindThumb(list, i - 1, imageView, itemSize, itemSize, ImageView.ScaleType.CENTER_CROP);
                } else if (i == 4) {
                    bindThumb(list, i - 1, imageView, itemSize, itemSize, ImageView.ScaleType.CENTER_CROP);
                } else {
                    imageView.setVisibility(GONE);
                }
            }

        } else {
            for (int i = 0; i < 9; i++) {
                final ImageView imageView = thumbViews.get(i);
                if (i < size) {
                    bindThumb(list, i, imageView, itemSize, itemSize, ImageView.ScaleType.CENTER_CROP);
                } else {
                    imageView.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * i is the picture's index in list and is also the index passed to the gallery on click. The
     * view's layout params must be LinearLayout params, as the cast requires.
     */
    private void bindThumb(final List<Thumbnail> list, final int i, final ImageView thumbView, int width, int height, ImageView.ScaleType type) {
        thumbView.setScaleType(type);
        thumbView.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
        if (i != 2 || i != 5 || i != 8) {
            layoutParams.rightMargin = itemMargin;
        }
        if (i != 6 || i != 7 || i != 8) {
            layoutParams.bottomMargin = itemMargin;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        thumbView.requestLayout();
        thumbView.setLayoutParams(layoutParams);
        thumbView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast needs list to be an ArrayList at runtime. setData builds one, but other
                // callers of setViewtData must pass an ArrayList too.
                GalleryListActivity.launch(getContext(), (ArrayList<Thumbnail>) list, i, v);
            }
        });
        // Only the thumbnail URL is loaded here; the original URL reaches the gallery inside the
        // list.
        PicassoUtil.loadImage(getContext(), list.get(i).getThumbnail(), thumbView);
    }
}
