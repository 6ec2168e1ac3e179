/*
 * Binds one of two row kinds, chosen at construction: with viewType 0 each item is a FeatureBean
 * shown with a title, a description and a background image from a fixed image list; with any other
 * viewType each item is a HotTopicBean shown with its own image path. Images are shown through the
 * Universal Image Loader singleton, with one shared set of display options and a load listener
 * that receives this adapter. Because viewType never changes after construction, every recycled
 * row comes from the same layout, and its holder can be cast without a check.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.HotTopicBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;
import com.brasavia.xuejiebang.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import unnamed.FeatureImageLoadListener;
import unnamed.HotTopicImageLoadListener;
import unnamed.FeatureDrawableCallback;

public class FeatureListAdapter extends BaseAdapter{

	/**
	 * Indexed by row position in feature mode, capped at index 5.
	 */
	private static final String[] featureImages = Constant.IMAGES_feature_drawable;
	static class FeatureViewHolder{
		TextView title;
		TextView description;
		ImageView image;
		TextView detail;
		
	}
	private List<Model> items = null;
	private ArrayList<Integer> featureImageResIds = null;
	private FeatureViewHolder viewHolder = null;
	private LayoutInflater inflater = null;
	private AsyncDrawableLoader loader;
	public ListView listView = null;
	private HashMap<String,ImageView> imageViews = new HashMap<String,ImageView>();
	/**
	 * 0 selects feature rows; any other value selects hot-topic rows and keeps the given ListView.
	 */
	private int viewType = 0;
	private DisplayImageOptions displayOptions;
	public FeatureListAdapter(Context context,ListView _list, int _viewType,List<Model> _items){
		viewType = _viewType;
		inflater = LayoutInflater.from(context);
		items = _items;

		// Only feature mode fills in the six resource ids; hot-topic mode leaves
		// featureImageResIds null.
		if(viewType == 0){
			featureImageResIds = new ArrayList<Integer>();
			featureImageResIds.add(R.drawable.feature_1);
			featureImageResIds.add(R.drawable.feature_2);
			featureImageResIds.add(R.drawable.feature_3);
			featureImageResIds.add(R.drawable.feature_4);
			featureImageResIds.add(R.drawable.feature_5);
			featureImageResIds.add(R.drawable.feature_6);
		}
		else{
			listView = _list;
		}
		
		// A null list becomes an empty one, so getCount can call size safely.
		if(items == null){
			items = new ArrayList<Model>();
		}
		// Shows place_holder while loading and feature_6 for an empty URI or a failed load. Caches
		// in memory and on disk, scales exactly to the target size, decodes as RGB_565 (2 bytes
		// per pixel instead of 4), follows EXIF orientation and fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()  
		   .showImageOnLoading(R.drawable.place_holder)   
	       .showImageForEmptyUri(R.drawable.feature_6)  
	       .showImageOnFail(R.drawable.feature_6)  
	       .cacheInMemory(true)  
	       .cacheOnDisk(true)  
	       .imageScaleType(ImageScaleType.EXACTLY)   
	       .bitmapConfig(Bitmap.Config.RGB_565)  
	       .considerExifParams(true)  
	       .displayer(new FadeInBitmapDisplayer(300))  
	       .build();  
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(viewType == 0){
			// In feature mode each item must be a FeatureBean, or the cast throws.
			FeatureBean feature = (FeatureBean)items.get(position);
			if(convertView == null){
				convertView = inflater.inflate(R.layout.feature_list_item, null);
				viewHolder = new FeatureViewHolder();
				viewHolder.title = (TextView)convertView.findViewById(R.id.name);
				viewHolder.description = (TextView)convertView.findViewById(R.id.des);
				viewHolder.image = (ImageView)convertView.findViewById(R.id.background);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (FeatureViewHolder)convertView.getTag();
			}
			
			// Rows 0 to 5 use their own image, and later rows all reuse index 5; for example,
			// position 8 shows the sixth image, so the array needs six entries once the list
			// reaches six rows.
			int index = position>5?5:position;
			ImageLoader.getInstance().displayImage(featureImages[index], viewHolder.image, displayOptions, new FeatureImageLoadListener(this));
			viewHolder.title.setText(feature.getmTitle());
			viewHolder.description.setText(feature.getmDescription());
			
		}
		else{
			// In hot-topic mode each item must be a HotTopicBean.
			HotTopicBean topic = (HotTopicBean)items.get(position);
			if(convertView == null){
				convertView = inflater.inflate(R.layout.hot_topic_list_item, null);
				viewHolder = new FeatureViewHolder();
				viewHolder.title = (TextView)convertView.findViewById(R.id.name);
				viewHolder.description = (TextView)convertView.findViewById(R.id.des);
				viewHolder.image = (ImageView)convertView.findViewById(R.id.icon);
				viewHolder.image.setTag(topic.getmTopicImagePath());
				viewHolder.detail = (TextView)convertView.findViewById(R.id.detail);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (FeatureViewHolder)convertView.getTag();
			}
			
		
			// The topic's own image path is passed as the URI; a null or empty path falls back to
			// feature_6 through the display options.
			ImageLoader.getInstance().displayImage(topic.getmTopicImagePath(), viewHolder.image, displayOptions, new HotTopicImageLoadListener(this));
			viewHolder.title.setText(topic.getmTitle());
			viewHolder.description.setText(topic.getmDescription());
		}
		
		return convertView;
	}
    private Drawable loadDrawable(String url){
    	FeatureDrawableCallback lbc = new FeatureDrawableCallback(this,url);
		Drawable bitmap = loader.loadServerDrawable(url, lbc);
		return bitmap;
	}
}
