/*
 * Lists seniors for a search keyword: setSearch stores the keyword, onCreateView sets up the title
 * bar and list, and loadList titles the screen and starts SeniorListLoadTask with the list hidden
 * behind the empty view. Item taps go to the FragmentListener callback with the tapped model,
 * while openAskEdit opens AskEditActivity for a model once the network and login checks pass. The
 * callback and keyword must be set before the view is created, since the title bar takes both
 * then.
 */
package com.brasavia.xuejiebang.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.XuejieListAdapter;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.ui.AskEditActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.views.TitleBar;

import java.util.List;

public class XuejieListFragment
	extends BaseFragment
	implements OnClickListener, OnItemClickListener {
	
	View emptyView = null;
	ListView listView = null;
	XuejieListAdapter listAdapter = null;
	
	private TitleBar titleBar = null;
	
	private FragmentListener callback = null;
	
	String keyword = "";
	public static String searchKey = "";
	
	List<Model> models = null;
	
	DeviceHelper userSession = null;
	
	/**
	 * Set from the favorite flag in setSearch.
	 */
	boolean loading = false;
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate( R.layout.fragment_xuejie_list, null );
		titleBar = (TitleBar) view.findViewById( R.id.titlebar );
		titleBar.setButtons( getString( R.string.back ), -1, -1,
				getString( R.string.ask_xuejie ), "" );
		// Passes the callback as it is now; a callback set later does not reach the title bar.
		titleBar.setListener( callback, "back", "" );
		listView = (ListView) view.findViewById( R.id.listview_outer );
		listView.setOnItemClickListener( this );
		emptyView = view.findViewById( R.id.textview_empty );
		loadList();
		return view;
	}
	
	public void loadList() {
		titleBar.setTitle( keyword + getString( R.string.senior ) );
		listView.setVisibility( View.GONE );
		emptyView.setVisibility( View.VISIBLE );
		new SeniorListLoadTask( this ).execute( new String[0] );
	}
	
	public void openAskEdit( int pos ) {
		if ( userSession == null )
			userSession = new DeviceHelper( getActivity() );
		// Without a network, only a toast is shown and the method returns.
		if ( ! DeviceHelper.isNetworkAvailable( getActivity() ) ) {
			AppUtils.showToastMessage( getActivity(),
					getString( R.string.confirm_network ),
					2000 );
			return;
		}
		if ( ! DeviceHelper.isLoggedIn( getActivity() ) ) {
			BaseActivity ba = ( BaseActivity ) getActivity();
			// A user who is not logged in is passed to the activity with request code 10001
			// instead of opening the ask screen.
			ba.handleRequest( 10001 );
		}
		else {
			Intent intent = new Intent( getActivity(), AskEditActivity.class );
			// pos must be a valid index into models, which must already be filled.
			intent.putExtra( "ask_user_id", models.get(pos).getId() );
			intent.putExtra( "ask_user_obj", models.get(pos) );
			startActivity(intent);
		}
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position,
			long id ) {
		if ( callback != null )
			callback.onItemClick( getClass().getName(), position, "", models.get(position) );
	}
	
	@Override
	public void onDestroyView() {
		// Also tells the host BaseActivity that this fragment closed.
		super.onDestroyView();
		( ( BaseActivity ) getActivity() ).onFragmentClosed();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void setCallback( FragmentListener fragmentListener ) {
		// Once a listener is set, later calls leave it unchanged.
		if ( callback == null )
			callback = fragmentListener;
	}
	
	public void setSearch( String key, boolean favorite ) {
		keyword = key;
		userSession = new DeviceHelper( getActivity() );
		loading = favorite;
	}
	
}
