/*
 * Shows a list of image paths or URLs full screen in a ViewPager, one GalleryFragment per image,
 * with a "current/total" counter. The static starters all end in the String overload, which packs
 * the list, start position and deletable flag into the intent and uses a scale-up animation from
 * the tapped view when it can. When the deletable flag is set, the delete button removes the
 * current image, posts it as StringEvent 5005 so the opener can drop it too, and closes the screen
 * once the list is empty. Each fragment reports its image's displayed rectangle, and paging is
 * turned off while that rectangle overhangs both screen edges.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.common.GalleryFragment;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 大图浏览（替代 GalleryActivity）；编辑页打开时可删除图片（StringEvent 5005 带回被删的路径）
 */
public class GalleryListActivity extends BaseActivity implements GalleryFragment.OnRectfChangeListener {
    @Bind(R.id.gallery_pager)
    ScrollableViewPager pager;
    @Bind(R.id.index_tv)
    TextView indexTv;
    @Bind(R.id.delete_tv)
    TextView deleteTv;

    /**
     * The images the adapter pages over; deleteCurrent removes from this list directly, so it must
     * stay the one list the adapter reads.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Used as the right edge in onRectfChanged.
     */
    private int screenWidth;

    public static void start(Context context, Thumbnail thumbnail, View view) {
        ArrayList<Thumbnail> list = new ArrayList<>();
        list.add(thumbnail);
        launch(context, list, 0, view);
    }

    public static void launch(Context context, ArrayList<Thumbnail> thumbnails, int position, View view) {
        ArrayList<String> urls = new ArrayList<>();
        for (Thumbnail thumbnail : thumbnails) {
            // The original is preferred and the thumbnail is the fallback when the original is
            // null or empty.
            urls.add(TextUtils.isEmpty(thumbnail.getOriginal()) ? thumbnail.getThumbnail() : thumbnail.getOriginal());
        }
        start(context, urls, position, view, false);
    }

    public static void start(Context context, ArrayList<String> images, int position, View view, boolean deletable) {
        Intent intent = new Intent(context, GalleryListActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        intent.putExtra("deletable", deletable);
        // The scale-up animation needs an Activity to start from; with an application context or
        // no view the screen opens without it.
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
        setContentView(R.layout.activity_gallery_list);
        ButterKnife.bind(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The intent must carry "images": ArrayList.addAll throws on a null list.
        images.addAll(getIntent().getStringArrayListExtra("images"));
        pager.setAdapter(new GalleryAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // The start position is set after the adapter, so it is within range; the listener doesn't
        // fire for this first page, hence the explicit updateIndex.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        updateIndex();
        deleteTv.setVisibility(getIntent().getBooleanExtra("deletable", false) ? View.VISIBLE : View.GONE);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                deleteCurrent();
            }
        });
    }

    private void deleteCurrent() {
        // Removes by the pager's current index; for example, with three images on the second,
        // "2/3" becomes "2/2" once the rest below has run.
        String image = images.remove(pager.getCurrentItem());
        EventBus.getDefault().post(new StringEvent(5005, image));
        // Together with POSITION_NONE in the adapter, this rebuilds every page so none keeps
        // showing the removed image.
        pager.getAdapter().notifyDataSetChanged();
        // Deleting the last image finishes the screen instead of leaving an empty pager.
        if (images.isEmpty()) {
            finish();
        } else {
            updateIndex();
        }
    }

    private void updateIndex() {
        // Shows a 1-based position, so index 0 of 5 reads "1/5".
        indexTv.setText(String.format("%d/%d", pager.getCurrentItem() + 1, images.size()));
    }

    @Override
    public void onRectfChanged(RectF rectf) {
        // Paging stays on while either edge of the image is on screen, so a drag at the edge of a
        // zoomed image turns the page. It goes off only when the image overhangs both sides, and
        // then a drag pans the photo. The isScroll checks avoid setting the same state twice.
        if (rectf.left >= 0 || rectf.right <= screenWidth) {
            if (!pager.isScroll()) {
                pager.setScrollable(true);
            }
        } else if (pager.isScroll()) {
            pager.setScrollable(false);
        }
    }

    private class GalleryAdapter extends FragmentStatePagerAdapter {

        GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String image = images.get(position);
            GalleryFragment fragment = new GalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("url", image.startsWith("http") || image.contains("://") ? image : "file://" + image);
            bundle.putInt("count", images.size());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on each notify, so after a delete the pages and their
            // stored position and count arguments are rebuilt from the current list.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
