/*
 * Shows the seniors of one chosen province in a list. The host calls setAreaName and
 * setMainClickListener before the view is built. onCreateView then wires the title bar and the
 * list and calls initData, which shows the empty view and starts SeniorsLoadTask. The task fetches
 * the province's users off the main thread, sorts those with a school name by school and then user
 * name, and appends those with an empty school name. Back on the main thread it shows the list if
 * it is non-empty. Item taps go to the host listener, and askQuestion opens the ask screen for the
 * senior at a list position.
 */
package com.brasavia.xuejiebang.fragments.moments.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.XuejieListAdapter;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.AskEditActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 选择了地区后，弹出的学界列表
 */
public class SeniorsListFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	public static String emptyText = "";
	private View noDataView = null;
	private ListView listView = null;
	private XuejieListAdapter adapter = null;
	private TitleBar titleBar = null;
	private MainUsedInterface.MainButtonClickListener mainClickListener = null;
	private String areaName = ""; //选择的省份
	/**
	 * Filled by the background task and read by onPostExecute, onItemClick and askQuestion, which
	 * index it straight by position. It stays null until a load finishes, or if the manager
	 * returns null.
	 */
	private List<Model> seniors = null;
	private UserManager userManager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xuejie_list_view, null);
		titleBar = (TitleBar) view.findViewById(R.id.titlebar);
		titleBar.initTitleBarInfo(getString(R.string.area_list_title), -1, -1, getString(R.string.btn_area),"");
		titleBar.setMainClickListener(mainClickListener,"back","");
		listView = (ListView)view.findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		noDataView = view.findViewById(R.id.no_data);
		initData();
		return view;
	}

	/**
	 * Handed to the adapter when it is created, so it must be set before the load finishes to have
	 * any effect.
	 */
	private boolean showAskButton = false;
	
	/**
	 * 设置省份信息
	 */
	public void setAreaName(String name,boolean hasActive){
		// Must run before onCreateView, because initData reads areaName for both the title and the
		// province query.
		this.areaName = name;
		userManager = new UserManager(getActivity());
		showAskButton = hasActive;
	}
	
	public void initData() {
		// The title is the province name plus a fixed suffix. The list stays hidden behind the
		// empty view until the task finds at least one senior, and it stays hidden if none are
		// found.
		titleBar.updateTitle(areaName + getString(R.string.xuejie_list_title));
		listView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		new SeniorsLoadTask().execute();
	}
	
	/**
	 * 问问题
	 * @param position
	 */
	public void askQuestion(int position){
		// The manager is created lazily because setAreaName may never have been called.
		if (userManager == null) {
			userManager = new UserManager(getActivity());
		}
		// The network check comes first; without a network a toast shows for 2000 ms and nothing
		// else happens.
		if (!UserManager.checkNetwork(getActivity())) {
			AppUtils.showToastMessage(getActivity(), getString(R.string.toast_no_network), 2*1000);
			return;
		}
		boolean isLogin = UserUtil.isLogin(getActivity());
		// If the user is not logged in, the host shows a dialog and no screen opens; the cast
		// requires the host to be a BaseActivity.
		if (!isLogin) {
			((BaseActivity)getActivity()).showNormalDialog(10001);
			return;
		}
		
		Intent dialIntent = new Intent(getActivity(),AskEditActivity.class);
		// Both the id and the whole senior object are passed, so position must lie within seniors.
		dialIntent.putExtra("ask_user_id", seniors.get(position).getId());
		dialIntent.putExtra("ask_user_obj",seniors.get(position));
		startActivity(dialIntent);
	}
	
	/**
	 * 加载学界列表
	 */
	class SeniorsLoadTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// A detached fragment has no activity to build a UserManager with, so the task returns
			// early and leaves seniors as it was.
			if(getActivity()==null || ! isAdded()){
				return null;
			}

			List<Model> noNameSeniorsList = new ArrayList<Model>(); //无名学界置后
			if (userManager == null) {
				userManager = new UserManager(getActivity());
			}
			// The returned list is edited in place below.
			seniors = userManager.getXuejieByProvince(areaName);
			if(seniors != null) {
				// The i-- after remove keeps the index on the element that shifted into slot i.
				// For example, with [A(""), B("x")], i=0 removes A and B moves to 0; i becomes -1
				// and then 0, so B is still checked.
				for (int i = 0; i < seniors.size(); i++){
					UserBean userobj = (UserBean) seniors.get(i);
					// Each item must be a UserBean with a non-null school name.
					if (userobj.getmSchoolName().equals("")) {
						noNameSeniorsList.add(userobj);
						seniors.remove(i);
						i--;
					}
				}
				
				// Only entries with a school name are sorted; nameless ones keep their fetch order
				// and go at the end.
				Collections.sort(seniors, new SchoolNameComparator());
				seniors.addAll(noNameSeniorsList);
				
			}

			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// If the activity is gone, no view is touched.
			if(getActivity()==null){
				return;
			}
			// A null or empty result leaves the empty view showing.
			if(seniors != null && seniors.size()>0) {
				listView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				// Each load builds a new adapter, which replaces the previous one.
				adapter = new XuejieListAdapter(getActivity(), SeniorsListFragment.this, listView, seniors,showAskButton);
				listView.setAdapter(adapter);
			}
		}
		
	}
	

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Only the first listener is kept and later calls are ignored. It must be set before
	 * onCreateView, since the title bar captures the value at that time.
	 */
	public void setMainClickListener(MainUsedInterface.MainButtonClickListener clickListener){
		if(mainClickListener==null){
			mainClickListener = clickListener;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mainClickListener!=null){
			// The host receives this class name, the position, an empty string and the tapped
			// senior model.
			mainClickListener.clickListListener(getClass().getName(),position,"",seniors.get(position));
		}
	}
	
	@Override
	public void onDestroyView() {
		// Also closes any dialog the host is showing, such as the login prompt from askQuestion,
		// once the view is gone.
		super.onDestroyView();
		((BaseActivity)getActivity()).dismissNormalDialog();
	}
	

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * 先按 学校名字 排序 ,再按 用户名字 排序
	 */
	class SchoolNameComparator implements Comparator<Object> {
        public SchoolNameComparator() {
        }

        /**
         * When school names are equal, user names are compared with String.compareTo, which is
         * code-point order. Otherwise school names are compared with a Chinese-locale Collator, so
         * Chinese names sort by collation rather than by raw char values.
         */
        public int compare(Object o1, Object o2) {
        	UserBean user1 = (UserBean)o1;
        	UserBean user2 = (UserBean)o2;
        	
        	if (user1.getmSchoolName().equals(user2.getmSchoolName())) {
        		return user1.getmUserName().compareTo(user2.getmUserName());
        	} else {
        		Collator compare = Collator.getInstance(Locale.CHINESE);
        	    return compare.compare(user1.getmSchoolName(), user2.getmSchoolName());
        	}
             
        }
    }
}
