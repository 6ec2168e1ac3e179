/*
 * Shows one zoomable image in a PhotoView, first from the image loader's memory or disk cache and
 * then from the network copy with its size prefix removed. onAttach reads the "position", "url"
 * and "count" arguments and binds the host activity as the rectangle listener. onCreateView then
 * inflates the layout and calls loadImage, which wires the listeners and starts the download.
 * Views are held through weak references, so each access goes through get(). Every matrix change
 * is forwarded to the host, any tap finishes the host activity, and onDestroy cancels the pending
 * load and drops the listeners and references.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import com.brasavia.xuejiebang.fragments.BaseFragment;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.ImageUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryFragment extends BaseFragment {
    /**
     * Matches one to four digits, an "x", one to four digits and an underscore; for example
     * "img/200x300_pic.jpg" becomes "img/pic.jpg" once the match is removed.
     */
    public static final String URL_SIZE_PATTERN = "[0-9]{1,4}x[0-9]{1,4}_";
    WeakReference<PhotoView> photoViewRef;
    WeakReference<FrameLayout> progressContainerRef;
    OnRectfChangeListener rectfChangeListener;
    private String url;
    private int screenWidth;
    private int screenHeight;
    private int position;
    private int count;
    private ImageLoadingListener loadingListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnRectfChangeListener, or this cast throws
        // ClassCastException.
        rectfChangeListener = (OnRectfChangeListener) activity;
        position = getArguments().getInt("position");
        url = getArguments().getString("url");
        count = getArguments().getInt("count");

        // Screen size in pixels is read from the default display at attach time.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 隐藏导航栏
     */
    private void hideSystemUi() {
        // The immersive flags need KitKat (API 19), so older versions leave the system bars
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);

    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        photoViewRef = new WeakReference<PhotoView>(((PhotoView) mRootView
                .findViewById(R.id.iv_photo)));
        progressContainerRef = new WeakReference<FrameLayout>((FrameLayout) mRootView.findViewById(R.id.progress_container));
        // The progress overlay starts hidden, and loadImage shows it again before the download
        // starts.
        progressContainerRef.get().setVisibility(View.GONE);
        loadImage();
        return mRootView;
    }

    private void loadImage() {
        // Each zoom or pan of the photo reports the displayed rectangle to the host activity.
        photoViewRef.get().setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rectF) {
                rectfChangeListener.onRectfChanged(rectF);
            }
        });
        // The cache lookups use the original url, while the download below uses the stripped one.
        // A memory hit is shown at once; otherwise the disk-cached file is decoded without being
        // shown yet.
        Bitmap lor = ImageLoader.getInstance().getMemoryCache().get(url);
        Bitmap lo = lor;
        if (lor != null) {
            photoViewRef.get().setImageBitmap(lor);
        } else {
            // Assumes the disk cache has a file for this url.
            String bitmapPath = ImageLoader.getInstance().getDiskCache().get(url).getPath();
            lo = getLoacalBitmap(bitmapPath);
        }

        progressContainerRef.get().setVisibility(View.VISIBLE);
        final Bitmap finalLo = lo;//缓存图，用来设置给imageloader
        // finalLo, the cached bitmap or null, is shown at the start of the load and again if the
        // load fails, so a failure keeps the cached picture on screen.
        loadingListener = new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (finalLo != null) {//先展示缓存图
                    photoViewRef.get().setImageBitmap(finalLo);
                }


            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (finalLo != null) {//先展示缓存图
                    photoViewRef.get().setImageBitmap(finalLo);
                }
                progressContainerRef.get().setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only a result at least 1020 wide or 1920 high is set here by hand, after
                // switching the view to software rendering. Smaller results are left to the
                // loader's own display of the image.
                if (loadedImage.getWidth() >= 1020 || loadedImage.getHeight() >= 1920) {
                    photoViewRef.get().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    photoViewRef.get().setImageBitmap(loadedImage);
                }
                progressContainerRef.get().setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        // The request drops every size prefix from the url and targets the same PhotoView. Its
        // progress is reported to loadingListener.
        ImageLoader.getInstance().displayImage(url.replaceAll(URL_SIZE_PATTERN, ""),
                photoViewRef.get(),
                ImageUtils.getNoEmptyImgOptions(),
                loadingListener);

        // A tap on the photo or anywhere else in the view closes the whole gallery activity, not
        // just this page.
        photoViewRef.get().setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v2) {
                getActivity().finish();
            }
        });
        photoViewRef.get().setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v2) {
                getActivity().finish();
            }
        });
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file cannot be opened; the exception is only printed.
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the display task stops a late loader callback from reaching the view.
        // Clearing the listeners releases the inner classes that hold this fragment.
        if (photoViewRef != null) {
            if (photoViewRef.get() != null) {
                ImageLoader.getInstance().cancelDisplayTask(photoViewRef.get());
                photoViewRef.get().setOnViewTapListener(null);
                photoViewRef.get().setOnPhotoTapListener(null);
                photoViewRef.get().setOnMatrixChangeListener(null);
            }
            photoViewRef.clear();
            photoViewRef = null;
        }
        if (progressContainerRef != null) {
            progressContainerRef.clear();
            progressContainerRef = null;
        }

        rectfChangeListener = null;
        loadingListener = null;
    }

    /**
     * Implemented by the host activity to receive the displayed image rectangle after every matrix
     * change.
     */
    public static interface OnRectfChangeListener {
        void onRectfChanged(RectF rectF);
    }
}
