/*
 * A strip of up to three thumbnails. The layout is inflated and its views are bound with
 * ButterKnife, and the three image views are kept in display order. setViewData shows the first
 * few URLs, reveals a count label when there are more than three pictures, and gives each
 * thumbnail a click listener that opens the gallery at that image.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OrgThumbGalleryView extends PercentRelativeLayout {
    @Bind(R.id.img_0)
    ClickableImageView firstImage;
    @Bind(R.id.img_1)
    ClickableImageView secondImage;
    @Bind(R.id.img_2)
    ClickableImageView thirdImage;
    @Bind(R.id.img_number_tv)
    TextView imgNumberTv;
    @Bind(R.id.img2_view)
    RelativeLayout img2View;
    /**
     * Index i in this list is the view that shows urls.get(i) and is passed as i to the click
     * listener.
     */
    private List<ClickableImageView> imageViews = new ArrayList<>();

    public OrgThumbGalleryView(Context context) {
        super(context);
        init(context);
    }

    public OrgThumbGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrgThumbGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_org_thumb_gallery, this, true);
        // Binding has to come before the adds below; otherwise the list would hold null views.
        ButterKnife.bind(this);
        imageViews.add(firstImage);
        imageViews.add(secondImage);
        imageViews.add(thirdImage);
    }

    /**
     * A null urls list leaves every view as it was. Otherwise the method shows min(picCount, 3)
     * images. For example, picCount 5 shows three images and a count label reading 共5张, while
     * picCount 2 shows two images and hides both the count label and img2View. urls must hold at
     * least that many entries, or get(i) throws.
     */
    public void setViewData(final List<String> urls, int picCount) {
        if (urls != null) {
            imgNumberTv.setVisibility(GONE);
            imgNumberTv.setText("共" + picCount + "张");
            int realCount = picCount;
            if (picCount > 3) {
                realCount = 3;
                imgNumberTv.setVisibility(VISIBLE);
            }
            img2View.setVisibility(GONE);
            firstImage.setVisibility(GONE);
            secondImage.setVisibility(GONE);
            thirdImage.setVisibility(GONE);
            for (int i = 0; i < realCount; i++) {
                // img2View is made visible only when a third image is displayed.
                if (i == 2) {
                    img2View.setVisibility(VISIBLE);
                }
                ClickableImageView imageView = imageViews.get(i);
                imageView.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(
                        urls.get(i),
                        imageView,
                        ImageUtils.getStretchedOptions());
                // Each listener gets its own index together with the full URL list, so the gallery
                // can open at the tapped picture.
                imageView.setOnClickListener(new OrgThumbGalleryViewOpenImageListener(this, i, urls));
            }
        }
    }
}
