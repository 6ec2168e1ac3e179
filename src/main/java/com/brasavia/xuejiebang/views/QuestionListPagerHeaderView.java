/*
 * Shows up to six feature items as pages of a ViewPager used as a list header. setItems builds one
 * page view per item, with its title and an id equal to its index, and then attaches a pager
 * adapter. The adapter loads each page's image by position from a constant URL array. A tap on a
 * page looks the item up by that id, records an analytics event and opens a question list activity
 * for the feature. showNextPage and scheduleAutoScroll move the pager forward on a delayed handler
 * message.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.ui.BaseQuestionListActivity;
import com.brasavia.xuejiebang.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class QuestionListPagerHeaderView extends LinearLayout implements View.OnClickListener
{
    private ViewPager pager = null;
    private HeaderPagerAdapter adapter = null;
    private Context context = null;
    private HeaderAutoScrollHandler autoScrollHandler = new HeaderAutoScrollHandler(this);
    private List<Model> items = null;

    class HeaderPagerAdapter extends PagerAdapter
    {


        /**
         * Images come from a fixed array indexed by page position, not from the items.
         */
        private final String[] imageUrls =  AppConstants.FEATURE_IMAGE_URLS;

        private DisplayImageOptions displayOptions = null;

        HeaderPagerAdapter(Context context)
        {
            // Shows the default background when the URI is empty or loading fails, caches in
            // memory and on disk, scales down to the exact target size, decodes at RGB_565 (2
            // bytes per pixel) and fades in over 300 ms.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.img_default_feature_background)
                    .showImageOnFail(R.drawable.img_default_feature_background)
                    .cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount()
        {
            // The page count follows pageViews, so it is at most 6.
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position)
        {

            ImageView imageView = (ImageView)pageViews.get(position).findViewById(R.id.img_auto_scroll_page);

            ImageLoader.getInstance().displayImage(imageUrls[position], imageView, this.displayOptions, new HeaderImageLoadListener(this));


            // The same prebuilt view is reused for its position, so destroyItem only detaches it
            // from the container.
            view.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
        }

        @Override
        public Parcelable saveState()
        {
            // Returning null means no pager state is saved, and restoreState ignores whatever it
            // is given.
            return null;
        }

    }
    // Advances the pager, wrapping around to the first page
    final void showNextPage()
    {
        int currentPage = pager.getCurrentItem();
        // With 6 pages and current page 5, 5 + 1 reaches the size and wraps to page 0; with
        // current page 2 it moves to 3.
        if(currentPage + 1 >= pageViews.size())
        {
            pager.setCurrentItem(0);
        }
        else
        {
            pager.setCurrentItem(currentPage + 1);
        }
    }
    private void scheduleAutoScroll(long delay)
    {
        if(this.autoScrollHandler != null)
        {
            // Dropping any pending message first keeps at most one advance scheduled, so repeated
            // calls reset the delay instead of stacking.
            this.autoScrollHandler.removeMessages(1001);
            this.autoScrollHandler.sendEmptyMessageDelayed(1001, delay);
        }
    }
    public QuestionListPagerHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initView(context);
    }

    public QuestionListPagerHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public QuestionListPagerHeaderView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.question_list_pager_header_view, null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pager = (ViewPager)root.findViewById(R.id.header_view_pager);
        this.context = context;


    }
    public ArrayList<View> pageViews = null;
    public void setItems(List<Model> items)
    {
        // Null or empty input keeps whatever pages and items were set before.
        if(items == null || items.size() == 0) return;
        this.items = items;

        pageViews = new ArrayList<View>();

        LayoutInflater inflater = LayoutInflater.from(context);
        int count = items.size();
        if(count > 6)
        {
            count = 6;
        }


        for(int i = 0; i < count; ++i)
        {
            View view = inflater.inflate(R.layout.auto_scroll_page_view, null);
            TextView titleText = (TextView)view.findViewById(R.id.txt_title);
            titleText.setText(((FeatureBean)items.get(i)).getmTitle());
            // The id is the item index, which onClick uses to fetch the matching item.
            view.setId(i);
            view.setOnClickListener(this);
            pageViews.add(view);
        }

        // The adapter is built only after pageViews is filled, since getCount and instantiateItem
        // read it.
        adapter = new HeaderPagerAdapter(context);

        pager.setAdapter(adapter);

    }
    @Override
    public void onClick(View v)
    {
        if (items == null){
            return;
        }
        // Relies on the page id being an index into items; items past the first six get no page.
        FeatureBean featureBean = (FeatureBean)items.get(v.getId());
        // The event is named by the feature title and is logged before the checks below.
        com.umeng.analytics.MobclickAgent.onEvent(context, featureBean.getmTitle());
        // The activity opens only for a feature with a non-empty title and a non-null description;
        // it receives the id, title, description and a fixed url string.
        if (featureBean != null && featureBean.getmTitle() != null && !featureBean.getmTitle().equals("") && featureBean.getmDescription() != null) {
            Intent intent = new Intent(context, BaseQuestionListActivity.class);
            intent.putExtra("id", featureBean.getId());
            intent.putExtra("title", featureBean.getmTitle());
            intent.putExtra("description", featureBean.getmDescription());
            intent.putExtra("url", "http://www.qa-site.example/?/api/explore/?per_page=12&page=1&day=7&feature_id=");
            context.startActivity(intent);
        }
    }
}
