/*
 * Image-loader listener for carousel pictures that reacts only to failures. Other loading events
 * keep the do-nothing behaviour of SimpleImageLoadingListener.
 */
package com.brasavia.xuejiebang.views;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 轮播图加载失败时显示默认背景
 */
class HeaderImageLoadListener extends SimpleImageLoadingListener {

    HeaderImageLoadListener(QuestionListPagerHeaderView.HeaderPagerAdapter adapter) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only ImageView targets get the default background; any other view is left as it is.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(com.brasavia.xuejiebang.R.drawable.img_default_feature_background);
        }
    }
}
