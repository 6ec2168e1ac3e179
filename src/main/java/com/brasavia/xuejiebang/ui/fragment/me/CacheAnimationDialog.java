/*
 * A title-less dialog that shows a cache-cleaning message and plays the frame animation of its
 * image as soon as its view is created. The NoClickDialog style is applied in onCreate, before the
 * dialog is built.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class CacheAnimationDialog extends AppCompatDialogFragment {
    @Bind(R.id.tv_cache_animation)
    TextView cacheText;
    @Bind(R.id.iv_cache_animation)
    ImageView animationImage;

    public static CacheAnimationDialog newInstance() {
        return new CacheAnimationDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NoClickDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cache_animation, container, false);
        ButterKnife.bind(this,view);
        startCleaning();
        return view;
    }

    private void startCleaning() {
        cacheText.setText("缓存清理中");
        // The image in view_cache_animation must hold an AnimationDrawable, or this cast throws.
        // start() is called during onCreateView, before the view is on screen.
        AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
        drawable.start();
    }
}
