/*
 * Shows a swipeable full-screen gallery of image URLs and lets the user save the current image to
 * storage. Callers launch it through one of the two static starters: one passes a URL list with a
 * start index, the other a single URL. onCreate merges both into imageUrls, and that list then
 * backs the pager adapter, the dot indicators and the save button. Each page is a GalleryFragment
 * given its position, URL and the total count, and it reports its image rectangle back through
 * onRectfChanged, which turns pager swiping on or off. Saving loads the image through ImageLoader,
 * writes it in an AsyncTask and reports the outcome with a toast.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.fragment.common.GalleryFragment;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity implements GalleryFragment.OnRectfChangeListener {
    /**
     * Matches a size prefix of one to four digits, an x, one to four digits and an underscore, so
     * "pics/200x300_cat.jpg" becomes "pics/cat.jpg" once every match is replaced with nothing.
     */
    public final static String IMAGE_SIZE_PATTERN = "[0-9]{1,4}x[0-9]{1,4}_";

    /**
     * Display width in pixels, read once in onCreate; onRectfChanged compares image edges against
     * it.
     */
    private float screenWidth;
    ScrollableViewPager pager;
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Every URL the pager shows, index-aligned with pages and indicators; it is filled only in
     * onCreate, before initViews reads its size.
     */
    List<String> imageUrls = new ArrayList<>();
    private TextView saveText;
    private int startPosition;
    private ViewGroup indicatorGroup;
    ImageView[] indicators;
    private ImageView currentIndicator;
    ProgressDialogUtil progressDialog;

    /**
     * The list is sent under "urls", and index becomes the page shown first.
     */
    public static void startActivity(Context context, int index, ArrayList<String> datas) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("urls", datas);
        context.startActivity(intent);
    }

    /**
     * A single URL always opens at page 0, and its size prefix is stripped later in onCreate, not
     * here.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The overlay feature must be requested before the content view is set, and this call
        // comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UIUtils.setTranslucentStatus(this, true);
        }
        setContentView(R.layout.activity_gallery);
        progressDialog = new ProgressDialogUtil(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // This extra is null when the activity was started with a single URL, hence the check
        // before copying into imageUrls.
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++)
                imageUrls.add(urls.get(i));
        }
        String url = getIntent().getStringExtra("extra_url");
        // If both extras arrive, the single URL is appended after the list entries; an empty or
        // absent value adds nothing.
        if (!TextUtils.isEmpty(url))
            imageUrls.add(url.replaceAll(IMAGE_SIZE_PATTERN, ""));
        startPosition = getIntent().getIntExtra("position", 0);
        initViews();
    }

    private void initViews() {
        // Sized to the full URL count, but slots are only filled when there is more than one
        // image.
        indicators = new ImageView[imageUrls.size()];
        saveText = (TextView) findViewById(R.id.save_tv);
        saveText.setShadowLayer(1, 0, 1, Color.GRAY);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's current page to pick the URL, and removes any size prefix so
                // the full image is loaded for saving.
                String picUrl = imageUrls.get(pager.getCurrentItem());
                picUrl = picUrl.replaceAll(IMAGE_SIZE_PATTERN, "");
                ImageLoader.getInstance().loadImage(picUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressDialog.show("保存中...");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progressDialog.hide();
                    }

                    @Override
                    public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                        // Decoding is done by ImageLoader, but the file write runs on a background
                        // thread; onPostExecute brings the result back to the UI thread to hide
                        // the dialog and toast.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... params) {
                                return saveBitmap(params);
                            }
                            protected void onPostExecute(Boolean aBoolean) {
                                showSaveResult(aBoolean);
                            }
                            protected Boolean saveBitmap(Void... params) {
                                File cacheDir;
                                // With mounted external storage the folder is xjb_img under its
                                // root; otherwise it falls back to an xjb_img folder at the
                                // filesystem root.
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED))
                                    cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + File.separator + "xjb_img" + File.separator);
                                else
                                    cacheDir = new File(File.separator + "xjb_img" + File.separator);
                                try {
                                    if (!cacheDir.exists())
                                        cacheDir.mkdirs();
                                    // Each file is named with the current millisecond timestamp
                                    // plus .jpg, so repeated saves produce separate files.
                                    String path = cacheDir.toString() + File.separator + System.currentTimeMillis() + ".jpg";
                                    ImageUtils.saveBitmap2file(GalleryActivity.this,
                                            loadedImage, 100, path, false);
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }

                            // Called from onPostExecute, so it runs on the UI thread where hiding
                            // the dialog and showing a toast are allowed.
                            protected void showSaveResult(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                progressDialog.hide();
                                String result = aBoolean == true ? "保存成功" : "保存失败";
                                Toast.makeText(GalleryActivity.this, result, Toast.LENGTH_SHORT).show();
                            }
                        }.execute();

                    }


                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        progressDialog.hide();
                    }
                });
            }
        });
        pager = (ScrollableViewPager) findViewById(R.id.gallery_pager);
        indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);
        // A single image gets no dots at all; the loop adds one dot per URL in list order.
        if (imageUrls.size() > 1) {
            for (int i = 0; i < imageUrls.size(); i++) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                currentIndicator = new ImageView(GalleryActivity.this);
                currentIndicator.setPadding(5, 0, 5, 0);
                indicators[i] = currentIndicator;
                // The starting page's dot uses guide_focus_default and every other dot uses
                // guide_focus_focus; onPageSelected keeps the same mapping.
                if (i == startPosition)
                    indicators[i].setImageResource(R.drawable.guide_focus_default);
                else
                    indicators[i].setImageResource(R.drawable.guide_focus_focus);
                indicatorGroup.addView(indicators[i], params);
            }
        }
        GalleryAdapter adapter = new GalleryAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After the loop, only the selected position shows guide_focus_default. For
                // example, selecting page 2 of 4 leaves dots 0, 1 and 3 on guide_focus_focus.
                for (int i = 0; i < indicators.length; i++) {
                    indicators[position]
                            .setImageResource(R.drawable.guide_focus_default);
                    if (position != i) {
                        indicators[i].setImageResource(R.drawable.guide_focus_focus);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRectfChanged(RectF rectf) {
        // Swiping is disabled only when the image overflows both screen edges. With screenWidth
        // 1080, left -50 and right 1200 locks the pager, while left -50 and right 1000 unlocks it.
        // isScroll is checked first so the pager is only updated when the state actually changes.
        if (rectf.left >= 0 || rectf.right <= screenWidth) {
            if (!pager.isScroll()) {
                pager.setScrollable(true);
            }
        } else {
            if (pager.isScroll()) {
                pager.setScrollable(false);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Detaches the save listener, which captures this activity, so the button no longer holds
        // it after destruction.
        saveText.setOnClickListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the analytics page on every resume, matched by the end call in
        // onPause.
        TCAgent.onResume(this);
        TCAgent.onPageStart(this, "展示大图");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        TCAgent.onPageEnd(this, "展示大图");
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs only
     * when a page's fragment does not exist yet.
     */
    class GalleryAdapter extends FragmentPagerAdapter {

        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its index, its URL as stored in imageUrls and the total image
            // count through its arguments bundle.
            GalleryFragment fragment = new GalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("url", imageUrls.get(position));
            bundle.putInt("count", imageUrls.size());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }
}
