/*
 * An auto-rotating banner of up to six topic pages. createPagerByData inflates the pages with
 * their titles, sets the adapter and starts a ScrollHandler loop that advances one page every 4000
 * ms and re-posts itself. Dragging pauses the advance, detaching from the window cancels the loop
 * and attaching restarts it. Tapping a page opens BaseQuestionListActivity for that topic. Page
 * images are loaded by position from a constant URL array through Universal Image Loader.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.ui.BaseQuestionListActivity;
import com.brasavia.xuejiebang.utils.Constant;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import unnamed.HeaderImageLoadListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class QuestionListPagerHeaderView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    private ViewPager viewPager = null;
    private HeaderPagerAdapter pagerAdapter = null;
    private Context context = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, which is
     * normally the main thread.
     */
    private ScrollHandler handler = new ScrollHandler();
    private static final int AUTO_SCROLL_DELAY = 4000;
    private static final int MSG_SCROLL = 1001;
    /**
     * Being static, this flag is shared by every instance, so a drag on one banner pauses the
     * advance in all of them.
     */
    private static boolean isTouching = false;
    private List<Model> topics = null;
    /**
     * Stays null until createPagerByData succeeds; onAttachedToWindow checks it to decide whether
     * to restart scrolling.
     */
    public ArrayList<View> pageViews = null;

    public QuestionListPagerHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public QuestionListPagerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuestionListPagerHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.question_list_header_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
        viewPager = (ViewPager) view.findViewById(R.id.guidePages);
        // onTouch returns false, so the pager still receives the events and handles swipes.
        viewPager.setOnTouchListener(this);
        this.context = context;
    }

    public void createPagerByData(List<Model> datas) {
        // Null or empty data leaves any earlier pages and adapter in place and schedules nothing.
        if (datas == null || datas.size() == 0) {
            return;
        }
        topics = datas;
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(context);
        int imageCount = topics.size();
        // 最多6个
        if (imageCount > 6) {
            // The adapter reads imageUrls at the same positions, so that array needs at least this
            // many entries.
            imageCount = 6;
        }
        for (int i = 0; i < imageCount; i++) {
            View view = inflater.inflate(R.layout.ques_header_pager_item, null);
            TextView mTitleTv = (TextView) view.findViewById(R.id.title_tv);
            // Each Model passed in has to be a FeatureBean, or this cast throws.
            mTitleTv.setText(((FeatureBean) topics.get(i)).getmTitle());
            // The page index becomes the view id so onClick can map a tap back to
            // topics.get(v.getId()).
            view.setId(i);
            view.setOnClickListener(this);
            pageViews.add(view);
        }
        pagerAdapter = new HeaderPagerAdapter(context);
        viewPager.setAdapter(pagerAdapter);
        scheduleNext(AUTO_SCROLL_DELAY);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4. If decoding runs out of memory, null is
            // returned.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            InputStream is = context.getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } catch (OutOfMemoryError e) {
            // 内存不足时返回null
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (topics != null) {
            FeatureBean bean = (FeatureBean) topics.get(v.getId());
            // The analytics event is sent for every tap, even when the checks below stop the
            // navigation.
            AnalyticsUtil.onEvent(context, bean.getmTitle());
            // Navigation happens only when the title is non-empty and a description exists.
            if (bean != null && bean.getmTitle() != null && !bean.getmTitle().equals("")
                    && bean.getmDescription() != null) {
                Intent intent = new Intent(context, BaseQuestionListActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getmTitle());
                intent.putExtra("description", bean.getmDescription());
                intent.putExtra("url", "http://www.qa-site.example/?/api/explore/?per_page=12&page=1&day=7&feature_id=");
                context.startActivity(intent);
            }
        }
    }

    public String getTopicTitleByRadom() {
        String title = "";
        if (topics != null) {
            // The random product minus one is truncated toward zero. With 5 topics the value lies
            // in [-1, 4), which gives indexes 0 to 3.
            int index = (int) (Math.random() * topics.size() - 1);
            title = ((FeatureBean) topics.get(index)).getmTitle();
        }
        return title;
    }

    public List<Model> getTopics() {
        return topics;
    }

    public class HeaderPagerAdapter extends PagerAdapter {

        // 轮播图片地址
        private final String[] imageUrls = Constant.IMAGES_feature_viewpager_drawable;
        private DisplayImageOptions displayOptions = null;

        public HeaderPagerAdapter(Context context) {
            // Placeholder shown while loading or for an empty URL; images cached in memory and on
            // disk, decoded as RGB_565 and drawn with a corner radius of 300.
            this.displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.place_holder)
                    .showImageForEmptyUri(R.drawable.place_holder)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(300))
                    .build();

        }

        @Override
        public int getCount() {
            // Safe to read pageViews because the adapter is created only after that list is
            // filled.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // ImageLoader.getInstance() must have been initialised with a configuration before
            // this runs. Each time a page is instantiated, its image is requested again.
            ImageView image = (ImageView) pageViews.get(position).findViewById(R.id.image);
            ImageLoader.getInstance().displayImage(imageUrls[position], image, displayOptions,
                    new HeaderImageLoadListener(this));
            // The same page views are reused rather than re-inflated; destroyItem detaches them so
            // they can be added again later.
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    class ScrollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every MSG_SCROLL re-posts the next one, even while touching, so the loop keeps
            // running and only the page advance is skipped.
            switch (msg.what) {
                case MSG_SCROLL:
                    if (!isTouching) {
                        scrollToNext();
                    }
                    scheduleNext(AUTO_SCROLL_DELAY);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 定时切换banner
     * 
     * @param delayTime
     */
    private void scheduleNext(long delayTime) {
        if (handler == null) {
            return;
        } else {
            // Clearing any pending message first keeps at most one in the queue, so the calls from
            // create, attach and touch-up restart the 4 s timer instead of stacking.
            handler.removeMessages(MSG_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_SCROLL, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop only when pages exist.
        if (pageViews != null) {
            scheduleNext(AUTO_SCROLL_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is off screen.
        handler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View view, MotionEvent arg1) {
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // MOVE marks a drag and UP ends it; other actions leave the flag as it is.
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                // 抬起时，再定时重播
                scheduleNext(AUTO_SCROLL_DELAY);
                break;
            default:
                break;
        }
        return false;
    }

    private void scrollToNext() {
        // 只有一张广告时，不会滚动
        int position = viewPager.getCurrentItem();
        // Wraps to the first page: with 3 pages, position 2 goes to 0.
        if (position + 1 >= pageViews.size()) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(position + 1);
        }
    }

}
