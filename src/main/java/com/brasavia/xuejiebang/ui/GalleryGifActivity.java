/*
 * Shows one image full-screen as an animated GIF. start() picks the image URL and passes it in the
 * intent, animating from the tapped view when it can. onCreate loads that URL with Glide into the
 * image view, and a tap on the image closes the screen.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.BaseActivity;

/**
 * 聊天室里的 GIF 大图
 */
public class GalleryGifActivity extends BaseActivity {
    @Bind(R.id.gif_iv)
    ImageView gifIv;

    public static void start(Context context, Thumbnail thumbnail, View view) {
        Intent intent = new Intent(context, GalleryGifActivity.class);
        // The original URL is preferred. An empty or null original falls back to the thumbnail
        // URL.
        intent.putExtra("url", TextUtils.isEmpty(thumbnail.getOriginal()) ? thumbnail.getThumbnail() : thumbnail.getOriginal());
        // The scale-up transition needs both the source view and an Activity. Otherwise the screen
        // opens without the animation.
        if (view != null && context instanceof Activity) {
            ActivityCompat.startActivity((Activity) context, intent, ActivityOptionsCompat
                    .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_gif);
        ButterKnife.bind(this);
        // asGif() makes Glide decode the URL as an animated GIF rather than a still bitmap.
        Glide.with(this).load(getIntent().getStringExtra("url")).asGif().into(gifIv);
        gifIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
