/*
 * A compact grid of up to four thumbnails with an optional total-count label. setThumbnails uses
 * the list size to pick which of the four image slots are visible and how big they are. It then
 * loads the first four thumbnail URLs at most through PicassoUtil into the visible slots, and
 * hides the whole container when the list is null or empty. Slot sizes are multiples of thumbSize,
 * which is fixed at construction.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.List;

public class FourThumnailView extends FrameLayout {

    @Bind(R.id.iv0)
    ImageView firstImage;
    @Bind(R.id.iv1)
    ImageView secondImage;
    @Bind(R.id.iv2)
    ImageView thirdImage;
    @Bind(R.id.iv3)
    ImageView fourthImage;
    @Bind(R.id.tv3)
    TextView countText;
    @Bind(R.id.img_container)
    RelativeLayout imageContainer;

    /**
     * One grid cell in pixels, 36dp, e.g. 72px at a density of 2.
     */
    private int thumbSize;

    public FourThumnailView(Context context) {
        super(context);
        initView(context);
    }

    public FourThumnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FourThumnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_four_thumnail, this, true);
        ButterKnife.bind(this);

        thumbSize = (int) UIUtils.dp2px(context, 36);
    }

    /**
     * Changes the view's existing layout params in place, so the view must already have them, as
     * inflated children do; requestLayout makes the new size take effect.
     */
    public void resizeView(ImageView mImageView, int width, int height) {
        ViewGroup.LayoutParams params=mImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageView.requestLayout();
    }

    public void setThumbnails(List<Thumbnail> listAvatarLists, int total) {
        int length = listAvatarLists == null ? 0 : listAvatarLists.size();
        // Only the container is hidden, and slot visibility and sizes stay as the last call left
        // them.
        if (listAvatarLists == null || length == 0) {
           imageContainer.setVisibility(GONE);
        } else {
            if (length == 1) {
                firstImage.setVisibility(VISIBLE);
                secondImage.setVisibility(GONE);
                thirdImage.setVisibility(GONE);
                fourthImage.setVisibility(GONE);
                countText.setVisibility(GONE);
                // One image fills the whole square: two cells plus one pixel, e.g. 72 * 2 + 1 =
                // 145px.
                resizeView(firstImage, thumbSize * 2 + 1, thumbSize * 2 + 1);
            } else if (length == 2) {
                firstImage.setVisibility(VISIBLE);
                secondImage.setVisibility(VISIBLE);
                thirdImage.setVisibility(GONE);
                fourthImage.setVisibility(GONE);
                countText.setVisibility(GONE);
                // Two images split the square into two full-height columns, each one cell wide.
                resizeView(firstImage, thumbSize, thumbSize * 2 + 1);
                resizeView(secondImage, thumbSize, thumbSize * 2 + 1);

            } else if (length == 3) {
                firstImage.setVisibility(VISIBLE);
                secondImage.setVisibility(VISIBLE);
                thirdImage.setVisibility(GONE);
                fourthImage.setVisibility(VISIBLE);
                countText.setVisibility(GONE);
                // Three images give a full-height left column and a one-cell image at top right.
                // The fourth slot's size is never set here and comes from the layout.
                resizeView(firstImage, thumbSize, thumbSize * 2+1);
                resizeView(secondImage, thumbSize, thumbSize);
            } else {
                firstImage.setVisibility(VISIBLE);
                secondImage.setVisibility(VISIBLE);
                thirdImage.setVisibility(VISIBLE);
                fourthImage.setVisibility(VISIBLE);
                countText.setVisibility(VISIBLE);

                resizeView(firstImage, thumbSize, thumbSize);
                resizeView(secondImage, thumbSize, thumbSize);
                resizeView(thirdImage, thumbSize, thumbSize);
                // Four or more images use single cells, and only the first four are shown. The
                // label shows the given total rather than the list size, e.g. total 9 gives 共9张.
                countText.setText("共" + total + "张");
            }

            // Loading follows the visibility choice above, so each URL goes into a slot that is
            // already shown.
            if (length > 0) {
                PicassoUtil.loadImage(getContext(), listAvatarLists.get(0).getThumbnail(), firstImage);
            }
            if (length > 1) {
                PicassoUtil.loadImage(getContext(), listAvatarLists.get(1).getThumbnail(), secondImage);
            }
            if (length > 2) {
                // with three images the third slot is hidden and the fourth shows the last one
                PicassoUtil.loadImage(getContext(), listAvatarLists.get(2).getThumbnail(), length > 3 ? thirdImage : fourthImage);
            }
            if (length > 3) {
                PicassoUtil.loadImage(getContext(), listAvatarLists.get(3).getThumbnail(), fourthImage);
            }

            imageContainer.setVisibility(VISIBLE);
        }
    }
}
