/*
 * Shows full-width banner images as an endlessly looping, auto-advancing pager with indicator
 * dots. The adapter pads the banner list with a copy of the last banner in front and a copy of the
 * first at the end. When either padded page is selected, the page listener jumps without animation
 * to its real twin, so swiping wraps around. A Handler advances one page per display time, and
 * each page selection schedules the next tick, so the cycle runs until it is paused or stopped.
 * Images are decoded from files in a cache directory and held in the shared BannerCache. The
 * auto-scroll controls do nothing until setBanners has created a handler.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Banner;
import com.brasavia.xuejiebang.utils.BannerCache;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.MD5HexUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerView extends FrameLayout {

    /**
     * The only message code the auto-scroll handler reacts to.
     */
    private static final int MSG_SCROLL = 1;

    private float bannerWidth;
    private float bannerHeight;

    /**
     * Milliseconds each page stays before auto-advance; setDisplayTime keeps it within 2000–10000.
     */
    private int displayTime = 5000; // 5s

    private View bannerContainer;
    private ScrollableViewPager viewPager;
    private BannerAdapter adapter;
    private LinearLayout indicatorContainer;

    private List<Banner> banners = new ArrayList<>();

    private Handler handler;

    /**
     * True while the pager reports a non-zero pixel offset, meaning a swipe is under way. The
     * handler postpones advancing instead of moving the page during a drag.
     */
    private boolean scrolling = false;

    private BannerCache bannerCache;

    private OnBannerClickListener clickListener;

    private String cacheDirName = "";

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        bannerCache = BannerCache.getInstance();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_banner, null, false);

        viewPager = (ScrollableViewPager) view.findViewById(R.id.banner_viewpager);
        bannerContainer = view.findViewById(R.id.view_fl);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.indicator_container);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any non-zero pixel offset marks a swipe in progress; an offset of 0 means a page
                // has settled.
                scrolling =  true;
                if (positionOffsetPixels == 0) {
                    scrolling = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With padding, landing on position 0 or size-1 jumps to the real twin. Example:
                // banners A,B,C give items C,A,B,C,A (size 5). Landing on 0 moves to 3, and
                // landing on 4 moves to 1, both without animation so the wrap is not seen.
                int size = adapter.getCount();
                if (size > 1){
                    if (position == 0){
                        viewPager.setCurrentItem(size-2,false);
                    }else if (position == size-1){
                        viewPager.setCurrentItem(1,false);
                    }
                }

                // Dots are updated only when there is one dot per real banner. Padded position p
                // maps to dot p-1, with the two padded ends mapped to the last and first dot. In
                // the five-page example, position 3 lights dot 2.
                int childCount = indicatorContainer.getChildCount();
                if (size > 1 && childCount == banners.size()) {
                    indicatorContainer.setVisibility(VISIBLE);
                    for (int i = 0; i < childCount; i++) {
                        int newPos = 0;
                        if (position == 0) {
                            newPos = childCount - 1;
                        } else if (position == size - 1) {
                            newPos = 0;
                        } else {
                            newPos = position - 1;
                        }
                        ImageView iv = (ImageView) indicatorContainer.getChildAt(i);
                        // Cancelling the running animation first keeps quick selections from
                        // leaving a dot at a stale scale.
                        iv.animate().cancel();
                        if (i == newPos) {
                            iv.setImageResource(R.drawable.shape_circle_darkgreen);
                            iv.animate().scaleX(1.5f).scaleY(1.5f).setDuration(100).start();
                        } else {
                            iv.setImageResource(R.drawable.shape_circle_white);
                            iv.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        }
                    }
                } else {
                    indicatorContainer.setVisibility(GONE);
                }

                // Every selection, manual or automatic, restarts the countdown. A swipe therefore
                // gives the new page a full display time, and the auto-scroll loop re-arms itself
                // here.
                if (handler != null) {
                    handler.removeMessages(MSG_SCROLL);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL, displayTime);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With more than one page, every touch event posts IntEvent 1002, and an up or cancel also
        // posts 1001. With one page or none, only 1001 is posted. Returning false leaves the touch
        // to the pager, so swiping still works.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(adapter!= null && adapter.getCount() > 1){
                    EventBus.getDefault().post(new IntEvent(1002));
                    switch (event.getAction()){
                        case MotionEvent.ACTION_UP:
                            EventBus.getDefault().post(new IntEvent(1001));
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            EventBus.getDefault().post(new IntEvent(1001));
                            break;
                        default:
                            break;
                    }
                } else {
                    EventBus.getDefault().post(new IntEvent(1001));
                }
                return false;
            }
        });

        // Height is two fifths of the screen width; for example, 1080 px wide gives 432 px. The
        // adapter gets the same sizes for decoding.
        bannerWidth = getResources().getDisplayMetrics().widthPixels;
        bannerHeight = bannerWidth / 5 * 2;
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) bannerHeight));
        addView(view);
    }

    /**
     * Values outside 2000–10000 ms fall back to 5000, so 1500 becomes 5000 while 8000 is kept. A
     * message already queued keeps its old delay; the new time applies from the next scheduling.
     */
    public void setDisplayTime(int displayTime){
        this.displayTime = displayTime;
        if(this.displayTime < 2000 || this.displayTime > 10000){
            this.displayTime = 5000;
        }
    }

    public void setDisplayViewPager(boolean isDisplay) {
    }


    /**
     * An empty list returns at once, leaving any earlier banners and adapter in place. Otherwise a
     * new adapter replaces the old one and pending messages on the old handler are dropped.
     * Auto-scroll and dots are set up only for two or more banners.
     */
    public void setBanners(Context context, List<Banner> banners, String cacheDirName, OnBannerClickListener listener) {
        if (banners.size() < 1){
            return;
        }
        clickListener = null;
        this.banners = banners;
        this.cacheDirName = cacheDirName;
        // A limit of twice the banner count covers all padded pages (count + 2) once there are two
        // or more banners. The pages then stay attached instead of being rebuilt and decoded again
        // as the pager wraps.
        viewPager.setOffscreenPageLimit(banners.size() * 2);
        adapter = new BannerAdapter(viewPager,context, banners, cacheDirName, bannerWidth, bannerHeight, bannerCache, listener);
        viewPager.setAdapter(adapter);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (banners.size() > 1) {
            viewPager.setScrollable(true);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // The no-argument Handler binds to the looper of the thread calling setBanners, which
            // is the UI thread when called from a view or activity.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_SCROLL:
                            // Going past the last item wraps next to 0, though onPageSelected
                            // normally jumps away from the final padded page first. During a swipe
                            // the message is only re-posted. Otherwise the animated move fires
                            // onPageSelected, which schedules the next tick.
                            int curr = viewPager.getCurrentItem();
                            int next = curr + 1;
                            if (next >= adapter.getCount()) {
                                next = 0;
                            }
                            if (scrolling) {
                                handler.sendEmptyMessageDelayed(MSG_SCROLL, displayTime);
                            } else {
                                viewPager.setCurrentItem(next);
                            }
                            break;
                    }
                }
            };
            handler.sendEmptyMessageDelayed(MSG_SCROLL, displayTime);
        } else {
            viewPager.setScrollable(false);
        }
        // Rebuilds one white 5 dp dot with 2 dp side margins per real banner. onPageSelected later
        // recolours and enlarges the dot for the current page.
        indicatorContainer.removeAllViews();
        if (banners.size() > 1) {
            List<String> urls = new ArrayList<>();
            for (Banner banner : banners) {
                ImageView circle = new ImageView(context);
                circle.setClickable(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)UIUtils.dp2px(context, 5), (int)UIUtils.dp2px(context, 5));
                layoutParams.leftMargin = (int)UIUtils.dp2px(context, 2);
                layoutParams.rightMargin = (int)UIUtils.dp2px(context, 2);
                circle.setLayoutParams(layoutParams);
                circle.setImageResource(R.drawable.shape_circle_white);
                indicatorContainer.addView(circle);
                String url = banner.getUrl();
                urls.add(url);
            }
            indicatorContainer.setVisibility(VISIBLE);
            setBannerVisible(true);
            // The URL list is padded the same way as the adapter, so its entries line up with
            // pager positions for GrowingIO banner tracking. The log line prints both counts, for
            // example "5:5" for three banners.
            if (urls.size() > 1) {
                urls.add(0, urls.get(urls.size() - 1));
                urls.add(urls.get(0));
            }
            LogUtil.e(adapter.getCount() + ":" + urls.size());
            GrowingIO.getInstance();
            GrowingIO.trackBanner(viewPager, urls);
        }

    }

    /**
     * Holds its own padded copy of the banners, so later changes to the caller's list do not
     * change the pages. cacheKey keeps the raw directory name, while cacheDir holds the resolved
     * path used for image files.
     */
    private static class BannerAdapter extends PagerAdapter {

        private static final int cacheLimit = 20;

        private List<Banner> items = new ArrayList<>();
        private List<String> urls = new ArrayList<>();

        private ViewPager viewPager;
        private Context context;
        private float width;
        private float height;

        private String cacheDir;

        private String cacheKey;

        private OnBannerClickListener clickListener;

        private BannerCache bannerCache;

        public BannerAdapter(ViewPager viewPager, Context context, List<Banner> items, String cacheDir, float width, float height, BannerCache bannerCache, OnBannerClickListener listener) {
            this.viewPager = viewPager;
            this.items.clear();
            this.items.addAll(items);
            // Padding applies only with two or more banners; a single banner gives one page and no
            // wrap.
            if (this.items.size() > 1) {
                this.items.add(0, items.get(items.size() - 1));
                this.items.add(items.get(0));
            }
            this.context = context;
            this.width = width;
            this.height = height;
            this.clickListener = listener;
            this.cacheKey = cacheDir;
            this.bannerCache = bannerCache;
            File outFile = FileUtils.getDirPath(context, cacheDir);
            this.cacheDir = outFile.getPath();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            if (items.size() > 0) {
                final Banner banner = items.get(position);
                itemView = createItemView(banner);
                container.addView(itemView);
            }
            return itemView;
        }

        @NonNull
        private ClickableImageView createItemView(final Banner banner) {
            ClickableImageView imageView = new ClickableImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

            String url = banner.getLogo();
            // The file name is the MD5 of the logo URL inside the cache directory. Its absolute
            // path also serves as the BannerCache key, so a decoded image is reused across pages
            // and rebuilt adapters while it stays cached.
            File outFile = new File(cacheDir, MD5HexUtil.MD5Encode(url));
            String path = outFile.getAbsolutePath();
            Bitmap bitmap = bannerCache.getBitmap(path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // On a cache miss the file is decoded as RGB_565, two bytes per pixel with no
                // alpha. The result is stored under the same path before it is shown.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.outWidth = (int) width;
                options.outHeight = (int) height;
                bitmap = BitmapFactory.decodeFile(path, options);
                bannerCache.putBitmap(path, bitmap);
                imageView.setImageBitmap(bitmap);
            }

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // VdsAgent gets the click first, then the banner listener, if set, receives
                    // the banner of this page. For a padded page that is the copy of its real
                    // twin.
                    VdsAgent.onClick(this, v);
                    if(clickListener != null){
                        clickListener.onBannerClick(banner);
                    }
                }
            });
            return imageView;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed from the container; its bitmap stays in BannerCache.
            container.removeView((View) object);
        }


    }

    public void setBannerVisible(boolean shown) {
        bannerContainer.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Reads the adapter directly, so it needs setBanners to have run; isShowing adds that null
     * check first.
     */
    public boolean isBannerShowing(){
        return bannerContainer.getVisibility() == VISIBLE && adapter.getCount() > 0;
    }

    /**
     * Position 1 is the first real banner when the list is padded, and a single unpadded page sits
     * at 0. The move is animated, so it fires onPageSelected and reschedules auto-scroll.
     */
    public void resetPosition(){
        if(adapter.getCount() > 0){
            if(adapter.getCount() > 1){
                viewPager.setCurrentItem(1);
            } else{
                viewPager.setCurrentItem(0);
            }
        }
    }


    /**
     * Removes every callback and message, while pauseAutoScroll removes only scroll ticks. Both
     * leave the handler in place for a later start.
     */
    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Drops any queued tick before posting one, so repeated calls never stack two timers.
     */
    public void startAutoScroll() {
        if (handler != null) {
            handler.removeMessages(MSG_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_SCROLL, displayTime);
        }
    }

    public void pauseAutoScroll() {
        if (handler != null) {
            handler.removeMessages(MSG_SCROLL);
        }
    }

    public boolean isShowing() {
        return adapter != null && isBannerShowing();
    }

    public void bind(Context context, List<Banner> banners, String cacheDirName, OnBannerClickListener listener) {
        setBanners(context, banners, cacheDirName, listener);
    }

    /**
     * start, onResume, onStop and release map to startAutoScroll, startAutoScroll, pauseAutoScroll
     * and stopAutoScroll for callers driving the banner from lifecycle events.
     */
    public void start() {
        startAutoScroll();
    }

    public void onResume() {
        startAutoScroll();
    }

    public void onStop() {
        pauseAutoScroll();
    }

    public void release() {
        stopAutoScroll();
    }

    public interface OnBannerClickListener{
        void onBannerClick(Banner banner);
    }
}
