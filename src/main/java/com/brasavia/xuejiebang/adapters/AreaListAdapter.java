/*
 * Shows one row per entry of the area_name_complete string array, whatever the sizes of the lists
 * passed in. Each row gets a name, a description, a senior count and a background image. Rows stay
 * unbound until updateSeniorCount or updateBitmap sets hasData. The imagePaths, descriptions and
 * seniorCounts structures supply the row data, and areaNames links them by position and by map
 * key. Background images go through Universal Image Loader with a fade-in. A listener shared by
 * every instance records each URI already shown, so the extra fade animation plays only once per
 * URI until clearAllData resets it.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;
import com.brasavia.xuejiebang.utils.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 * 显示城市列表
 * </pre>
 */
public class AreaListAdapter extends BaseAdapter{
	
	/**
	 * Read once in the constructor; its length fixes the row count and its strings are the keys
	 * looked up in seniorCounts.
	 */
	private String[] areaNames = null;
	private ArrayList<String> imagePaths = null;
	private ArrayList<String> descriptions = null;
	/**
	 * Maps an area name to the count text shown for it; an area with no key here is shown as "0".
	 */
	private HashMap<String, String> seniorCounts = null;
	/**
	 * Shared field reassigned on every getView call, so it only refers to the row being bound
	 * during that call.
	 */
	private ViewHolder holder = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	ListView listView = null;
	/**
	 * Keyed by area name; loadDrawable's callback falls back to it when no view in the list
	 * carries the image URL as its tag, and clearAllData empties it.
	 */
	HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
	private ImageLoadingListener displayListener = new AnimateFirstDisplayListener();
	/**
	 * Starts false and is set by either update method; nothing in the class clears it again.
	 */
	private boolean hasData = false;
	

	private AsyncDrawableLoader drawableLoader;
	private DisplayImageOptions displayOptions;

	public AreaListAdapter(Context context, ListView listView, ArrayList<String> descriptions,
                           ArrayList<String> imagePaths, HashMap<String, String> seniorCounts) {
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		areaNames = context.getResources().getStringArray(R.array.area_name_complete);
		this.imagePaths = imagePaths;
		this.descriptions = descriptions;
		this.seniorCounts = seniorCounts;
		drawableLoader = new AsyncDrawableLoader();
		// Placeholder for loading, empty URI and failure, with memory and disk caching and RGB_565
		// at 2 bytes per pixel instead of the 4 of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.place_holder)
						.showImageForEmptyUri(R.drawable.place_holder)
						.showImageOnFail(R.drawable.place_holder)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true)
						.displayer(new FadeInBitmapDisplayer(300))//图片显示效果
						.build();//结束
	}

	public void updateSeniorCount(HashMap<String, String> seniorCounts) {
		this.seniorCounts = seniorCounts;
		hasData = true;
		// Refreshes every visible row, because the count is recomputed in getView from the map
		// just set.
		notifyDataSetChanged();
	}

	/**
	 * Both lists must have an entry at every index below areaNames.length, since getView indexes
	 * them by row position.
	 */
	public void updateBitmap(ArrayList<String> descriptions, ArrayList<String> imagePaths) {
		this.imagePaths = imagePaths;
		this.descriptions = descriptions;
		hasData = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return areaNames.length;
	}

	@Override
	public Object getItem(int position) {
		if (areaNames != null && areaNames.length > position) {
			return areaNames[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	/**
	 * Same bounds check as getItem, but gives "" rather than null past the end so callers can use
	 * the result as text directly.
	 */
	public String getItemName(int position) {
		if (areaNames != null && areaNames.length > position) {
			return areaNames[position];
		}
		return "";
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled view; a recycled view brings its ViewHolder back
		// through the tag set below.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.area_list_item, null);
			holder = new ViewHolder();
			holder.countText = (TextView) convertView.findViewById(R.id.xuejie_count);
			holder.areaName = (TextView) convertView.findViewById(R.id.area_name);
			holder.backgroundView = (ImageView) convertView.findViewById(R.id.background);
			holder.description = (TextView) convertView.findViewById(R.id.des);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (hasData) {
			ImageLoader.getInstance().displayImage(imagePaths.get(position).replace(Constant.LOCAL_IMAGE_PATH, "assets://area_image/"),
					holder.backgroundView, displayOptions, displayListener);
			holder.areaName.setText(areaNames[position]);
			holder.description.setText(descriptions.get(position));
			if (seniorCounts != null && seniorCounts.containsKey(areaNames[position])) {
				// For a map entry of "12" the row reads "12" followed by the xuejiecount string.
				holder.countText.setText(seniorCounts.get(areaNames[position]) + context.getString(R.string.xuejiecount));
			} else {
				holder.countText.setText("0" + context.getString(R.string.xuejiecount));
			}
		}
		return convertView;
	}
	
	/**
	 * Returns whatever the loader gives back. When loading finishes, the callback first looks in
	 * the list for the ImageView tagged with the URL, and only then uses the one stored under
	 * areaName.
	 */
	private Drawable loadDrawable(final String areaName, String url, boolean saveToLocal){
		AsyncDrawableLoader.ImageCallback callback = new AsyncDrawableLoader.ImageCallback() {
			
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				//调用显示异步加载图片
				ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
				// A null drawable leaves the current image in place.
				if(imageDrawable != null){
					if(imageViewByTag != null){
						imageViewByTag.setImageDrawable(imageDrawable);
					} else {
						imageViews.get(areaName).setImageDrawable(imageDrawable);
					}
				}
			}
		};
		
		return drawableLoader.loadDrawableAndSaveToLocal(areaName, url, saveToLocal, callback);
	}
	
	public void clearAllData () {
    	// The list is static, so clearing it makes the first-display fade play again for every
    	// adapter instance.
    	AnimateFirstDisplayListener.displayedImages.clear();
		try{
    	if (imageViews != null) {
    		imageViews.clear();
    	}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
	
	static class ViewHolder{
		TextView countText; // 学姐数
		TextView areaName; // 地区名
		ImageView backgroundView; // 背景文图
		TextView description; // 介绍语句
	}
	
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so all instances and image loader threads share one record of
		 * the URIs already shown.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		private AnimateFirstDisplayListener() {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first completed load of a URI animates for 500 ms and is recorded; later
				// loads of that URI, such as after row recycling, appear without this animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
