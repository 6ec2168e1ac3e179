/*
 * Pager adapter that creates one center-cropped ImageView per guide drawable when the pager asks
 * for it and removes the view when the page is discarded. Only the last page gets a click handler,
 * which forwards "main" through the static listener on ImagePagerFragment.
 */
package com.brasavia.xuejiebang.fragments;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasavia.xuejiebang.R;

/**
 * 首次启动的引导图，点击最后一页进入首页（以 "main" 回调）
 */
class ImagePagerAdapter extends PagerAdapter {
    /**
     * The page count and the last-page check both come from this array's length, so adding a
     * drawable moves the click target to the new last page.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    private final FragmentActivity activity;

    ImagePagerAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return GUIDE_IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(GUIDE_IMAGES[position]);
        // With three images, position 2 is the only page that responds to a click.
        if (position == GUIDE_IMAGES.length - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static listener may be unset, in which case the click does nothing.
                    if (ImagePagerFragment.mainClickListener != null) {
                        ImagePagerFragment.mainClickListener.clickButtonListener("main");
                    }
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }
}
