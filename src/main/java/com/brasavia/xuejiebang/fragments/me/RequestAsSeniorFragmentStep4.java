/*
 * Shows a student card picture and lets the user choose one. onCreateView loads an image from a
 * fixed file URI into studentCardImage, with a placeholder shown while loading, for an empty URI
 * and on failure. Tapping the load item asks the hosting BaseActivity to show dialog 10006.
 * setStudentCard reloads the same URI with a front or back listener chosen by a type code. Static
 * accessors expose the private image views to code outside the class.
 */
package com.brasavia.xuejiebang.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.BaseActivity;

import unnamed.BackCardLoadListener;
import unnamed.FrontCardLoadListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.StudentCardLoadListener;

public class RequestAsSeniorFragmentStep4 extends BaseFragment implements View.OnClickListener{

	private View loadImageItem = null;
	private ImageView studentCardImage = null;
	private ImageView studentCardBackground = null;
	private ImageView studentCardImage2 = null;
	
	/**
	 * Static getters taking an instance return its private image views.
	 */
	public static ImageView getStudentCardBackground(
			RequestAsSeniorFragmentStep4 requestAsSeniorFragmentStep4) {
		return requestAsSeniorFragmentStep4.studentCardBackground;
	}
	
	public static ImageView getStudentCardImage(
			RequestAsSeniorFragmentStep4 requestAsSeniorFragmentStep4) {
		return requestAsSeniorFragmentStep4.studentCardImage;
	}
	public static ImageView getStudentCardImage2(
			RequestAsSeniorFragmentStep4 requestAsSeniorFragmentStep4) {
		return requestAsSeniorFragmentStep4.studentCardImage2;
	}
	
	private DisplayImageOptions displayOptions = null;
	
	View loadingView = null;
	public ProgressBar loadingBar = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		{
			View v = inflater.inflate(R.layout.request_as_senior_step4, null);
			
			// Inflated without attaching it to container; only its progress bar is kept, in a
			// public field.
			loadingView = inflater.inflate(R.layout.guide_pager_fr_item, container, false);
			loadingBar = (ProgressBar) loadingView.findViewById(R.id.loading);
			
			loadImageItem = v.findViewById(R.id.load_image_item);
			studentCardImage = (ImageView) v.findViewById(R.id.xueshengzheng_image);
			studentCardBackground = (ImageView) v.findViewById(R.id.xueshengzheng_image_background);
			studentCardImage2 = (ImageView) v.findViewById(R.id.xueshengzheng_image2);
			
			loadImageItem.setOnClickListener(this);
			
			// Caching is off in memory and on disk, so each display reads the file again; the
			// fade-in lasts 300 ms.
			displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.choose_photo).showImageForEmptyUri(R.drawable.choose_photo)
			.showImageOnFail(R.drawable.choose_photo).cacheInMemory(false).cacheOnDisk(false)
			.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

			// Loads the card image right away with a listener given this fragment.
			ImageLoader.getInstance().displayImage("file:///mnt/sdcard/Xuejiebang/Icon/student_card_original.png", studentCardImage, displayOptions, new StudentCardLoadListener(this));
			
			return v;
		
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_image_item:
			((BaseActivity)getActivity()).showNormalDialog(10006);
			break;

		default:
			break;
		}
	}

	/**
	 * Type codes for setStudentCard: 10001 selects the front listener, 10002 the back.
	 */
	private static final int CARD_TYPE_FRONT = 10001;
	private static final int CARD_TYPE_BACK = 10002;
	
	/**
	 * Both cases load the same fixed URI into studentCardImage and differ only in the listener;
	 * any other type does nothing.
	 */
	public void setStudentCard(String path, int type){
		switch (type) {
		case CARD_TYPE_FRONT:
			ImageLoader.getInstance().displayImage("file:///mnt/sdcard/Xuejiebang/Icon/student_card_original.png", studentCardImage, displayOptions, new FrontCardLoadListener(this));
			break;
		case CARD_TYPE_BACK:
			ImageLoader.getInstance().displayImage("file:///mnt/sdcard/Xuejiebang/Icon/student_card_original.png", studentCardImage, displayOptions, new BackCardLoadListener(this));
			break;
		default:
			
			break;
		}
	}
	
	@Override    
	public void onDestroyView() {    
	    super.onDestroyView();   
	}
}
