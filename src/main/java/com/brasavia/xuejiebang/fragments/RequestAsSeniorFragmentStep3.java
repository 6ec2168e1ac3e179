/*
 * Third senior-request step: a spinner of recent years plus province and city spinners whose data
 * comes from a raw JSON resource read by readCityJson and loaded through CityLoadTask. Choosing a
 * province makes onItemSelected refill the city adapter for that province's id and reattach it to
 * the city spinner. Spinner positions go to SharedPreferences in onStop, and restoreSelection
 * reads them back, holding the city index in a static field instead of selecting it. The
 * getSelected methods return the chosen names.
 */
package com.brasavia.xuejiebang.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.CityListAdapter;
import com.brasavia.xuejiebang.adapters.YearsListAdapter;
import com.brasavia.xuejiebang.dataEntity.CityBean;
import com.brasavia.xuejiebang.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RequestAsSeniorFragmentStep3
	extends BaseFragment
	implements OnClickListener, OnItemSelectedListener {
	
	private Spinner timeSpinner = null;
	Spinner provinceSpinner = null;
	Spinner citySpinner = null;
	
	private YearsListAdapter timeAdapter = null;
	CityListAdapter provinceAdapter = null;
	CityListAdapter cityAdapter = null;
	
	List<CityBean> provinces = null;
	List<CityBean> cities = null;
	
	private CityLoadTask cityLoadTask = null;
	
	/**
	 * Static, so the value is shared by every instance of this fragment.
	 */
	static int savedCityPosition = 0;
	
	/**
	 * Concatenates every line of the raw city resource with line breaks dropped; if opening or
	 * reading fails, the error is printed and whatever was read so far, possibly an empty string,
	 * is returned.
	 */
	final String readCityJson() {
		Resources r = getResources();
		InputStream is = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		sb.append("");
		try {
			is = r.openRawResource(R.raw.city);
			br = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String s = null;
			while (( s = br.readLine() ) != null)
				sb.append(s);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is checked for null first, so closing is tolerated when opening failed.
			try {
				if (is != null)
					is.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.requesting_senior_step3, null);
		timeSpinner = (Spinner) view.findViewById(R.id.spinner_time);
		provinceSpinner = (Spinner) view.findViewById(R.id.spinner_province);
		citySpinner = (Spinner) view.findViewById(R.id.spinner_city);
		// the current year and the eight years before it
		final String[] yearItems = new String[9];
		int curYear = AppUtils.getCurrentYear();
		for (int i = 0; i < 9; i++) {
			yearItems[i] = "" + curYear;
			curYear--;
		}
		timeAdapter = new YearsListAdapter(getActivity(), yearItems);
		timeSpinner.setAdapter(timeAdapter);
		provinceSpinner.setOnItemSelectedListener(this);
		provinces = new ArrayList<CityBean>();
		cities = new ArrayList<CityBean>();
		// A previous load still running is cancelled before a new one starts, so only the latest
		// task works on the fresh lists created above.
		if (cityLoadTask != null
			&& cityLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			cityLoadTask.cancel(true);
		}
		cityLoadTask = new CityLoadTask(this);
		cityLoadTask.execute("");
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (cityLoadTask != null
			&& cityLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			cityLoadTask.cancel(true);
			cityLoadTask = null;
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Expects provinces and cityAdapter to be filled before any selection arrives; the
		// province at the chosen position supplies the id that filters the shared cities list.
		cityAdapter.updateCityByProvinceId(provinces.get(position).getId(), cities);
		// Setting the adapter again makes the spinner rebuild with the new province's cities.
		citySpinner.setAdapter(cityAdapter);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	private boolean saveSelection() {
		final Activity activity = getActivity();
		SharedPreferences sp = activity.getSharedPreferences(
				getString(R.string.xuejiebang), Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// Positions, not names, are stored, so restoring depends on the lists keeping the same
		// order.
		ed.putInt("SAVE_TIME", timeSpinner.getSelectedItemPosition());
		ed.putInt("SAVE_PROVINCE", provinceSpinner.getSelectedItemPosition());
		ed.putInt("SAVE_CITY", citySpinner.getSelectedItemPosition());
		return ed.commit();
	}
	
	public String getSelectedProvince() {
		// Returns an empty string until both the adapter and the spinner exist.
		return ( provinceAdapter == null
				|| provinceSpinner == null ) ? "" : provinceAdapter.getItemName(
				provinceSpinner.getSelectedItemPosition() ).trim();
	}
	
	public String getSelectedCity() {
		return ( cityAdapter == null
				|| citySpinner == null ) ? "" : cityAdapter.getItemName(
				citySpinner.getSelectedItemPosition() ).trim();
	}
	
	public String getSelectedTime() {
		return ( timeAdapter == null
				|| timeSpinner == null ) ? "" : timeAdapter.getItemName(
				timeSpinner.getSelectedItemPosition() ).trim();
	}
	
	public void restoreSelection() {
		final Activity activity = getActivity();
		SharedPreferences sp = activity.getSharedPreferences(
				getString(R.string.xuejiebang), Context.MODE_PRIVATE);
		timeSpinner.setSelection(sp.getInt("SAVE_TIME", 0));
		provinceSpinner.setSelection(sp.getInt("SAVE_PROVINCE", 0));
		// The city index is only stored, not applied, since the city spinner is refilled whenever
		// a province is selected.
		savedCityPosition = sp.getInt("SAVE_CITY", 0);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		saveSelection();
	}
	
}
