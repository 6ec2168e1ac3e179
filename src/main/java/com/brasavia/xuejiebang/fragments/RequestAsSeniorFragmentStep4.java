/*
 * Fourth senior-request step: shows a student card image loaded from a fixed file path, and a tap
 * on its frame passes request code 10006 to the hosting BaseActivity. loadImage displays the same
 * file again with a listener chosen by the code passed in as size.
 */
package com.brasavia.xuejiebang.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.BaseActivity;

public class RequestAsSeniorFragmentStep4
				extends BaseFragment
				implements OnClickListener {
	
	private View photoContainer = null;
	private ImageView photoView = null;
	private DisplayImageOptions displayOptions = null;
	
	View progressLayout = null;
	ProgressBar progressBar = null;
	
	// reloads the student card image; the listener depends on the request code
	public void loadImage( String path, int size ) {
		// Only 10001 and 10002 display the image again, each with its own listener; any other
		// value does nothing.
		switch ( size ) {
		case 10001:
			ImageLoader.getInstance().displayImage( "file:///mnt/sdcard/Xuejiebang/Icon/student_card_original.png",
					photoView, displayOptions,
					new StudentCardResultListener( this ) );
			break;
			
		case 10002:
			ImageLoader.getInstance().displayImage( "file:///mnt/sdcard/Xuejiebang/Icon/student_card_original.png",
					photoView, displayOptions,
					new StudentCardAltResultListener( this ) );
			break;
		}
	}
	
	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
		// Requires the host activity to be a BaseActivity, or the cast fails.
		case R.id.framelayout_address:
			final BaseActivity ba = (BaseActivity) getActivity();
			ba.handleRequest( 10006 );
			break;
		}
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.reqesting_senior_step4, null );
		// Inflated against container for its layout parameters but not attached, so it is not part
		// of the returned view.
		progressLayout = inflater.inflate( R.layout.layout_progress_bar, container, false );
		progressBar = (ProgressBar) progressLayout.findViewById( R.id.progress_bar );
		photoContainer = view.findViewById( R.id.framelayout_address );
		photoView = (ImageView) view.findViewById( R.id.imageview_address );
		photoContainer.setOnClickListener( this );
		// display options for the student card image
		displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading( R.drawable.public_icon_default_square )
						.showImageForEmptyUri( R.drawable.public_icon_default_square )
						.showImageOnFail( R.drawable.public_icon_default_square )
						.cacheInMemory( false )
						.cacheOnDisk( false )
						.considerExifParams( true )
						.displayer( new FadeInBitmapDisplayer( 300 ) )
						.build();
		// With both caches off, the file is decoded again on every display, so a replaced file at
		// the same path shows its new content; EXIF orientation is honoured, and loading, an empty
		// URI or a failure all show the default square icon.
		ImageLoader.getInstance().displayImage( "file:///mnt/sdcard/Xuejiebang/Icon/student_card_original.png",
				photoView, displayOptions,
				new StudentCardLoadListener( this ) );
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
}
