/*
 * Third step of a form that lets the user pick a year, a province and a city from three spinners.
 * The year list is built at once, while the area data is read from a bundled raw JSON resource and
 * parsed on a background task into the shared provinces and cities lists. On the main thread the
 * task then builds the adapters, restores the saved positions from preferences and selects the
 * saved city. Choosing a province refilters the city adapter from the full city list. onStop
 * writes all three positions back, and the getters report the current choices as trimmed names.
 */
package com.brasavia.xuejiebang.fragments.me;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.CityListAdapter;
import com.brasavia.xuejiebang.adapters.YearsListAdapter;
import com.brasavia.xuejiebang.dataEntity.CityBean;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.DataParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RequestAsSeniorFragmentStep3 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Spinner timeSpinner = null;
	private Spinner provinceSpinner = null;
	private Spinner citySpinner = null;
	
	private AreaLoadTask loadTask = null;
	private YearsListAdapter yearsAdapter = null;
	private CityListAdapter provinceAdapter = null;
	private CityListAdapter cityAdapter = null;
	
	private List<CityBean> provinces = null;
	private List<CityBean> cities = null;
	
	/**
	 * Static, so it is shared by every instance. It holds the city position read from preferences
	 * until onAreasLoaded applies it after the city adapter is attached.
	 */
	private static int savedCityIndex = 0;
	
	private final static String TIME_KEY = "SAVE_TIME";
	private final static String PROVINCE_KEY = "SAVE_PROVINCE";
	private final static String CITY_KEY = "SAVE_CITY";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.request_as_senior_step3, null);
		
		timeSpinner = (Spinner) v.findViewById(R.id.time);
		provinceSpinner = (Spinner)v.findViewById(R.id.province);
		citySpinner = (Spinner)v.findViewById(R.id.city);
		
		int currentYear = AppUtils.getCurrentYear();
		

		// Nine entries, newest first: index 0 is the current year and index 8 is eight years
		// earlier.
		String[] years = new String[9];
		for(int i = 0;i < 9 ;i ++){
			years[i] = currentYear + "";
			currentYear --;
		}
		
		yearsAdapter = new YearsListAdapter(getActivity(), years);
		timeSpinner.setAdapter(yearsAdapter);
		
		provinceSpinner.setOnItemSelectedListener(this);
		
		// Both lists start empty and are filled in place by the parser. The adapters are built on
		// these same references, so the lists must exist before the task runs.
		provinces = new ArrayList<CityBean>();
		cities = new ArrayList<CityBean>();
		
		// Cancels a loader left running from an earlier view, so that only one task fills the
		// shared lists.
		if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
			loadTask.cancel(true);
		loadTask = new AreaLoadTask();
		loadTask.execute("");
		
		return v;
	}
	public String getProvince(){
		// Returns an empty string until the adapter and spinner exist, which covers calls made
		// before the areas finish loading.
		if(provinceAdapter != null && provinceSpinner != null && provinceAdapter != null)
			return provinceAdapter.getItemName(provinceSpinner.getSelectedItemPosition()).trim();
		return "";
	}
	public String getCity(){
		if(cityAdapter != null && citySpinner != null && cityAdapter != null)
			return cityAdapter.getItemName(citySpinner.getSelectedItemPosition()).trim();
		return "";
	}

	public String getTime(){
		if(yearsAdapter != null && timeSpinner != null && yearsAdapter != null)
			return yearsAdapter.getItemName(timeSpinner.getSelectedItemPosition()).trim();
		return "";
	}

	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Rebuilds the city adapter's contents for the chosen province's id from the full city
		// list. Reattaching the adapter then makes the spinner show the new cities.
		cityAdapter.updateCityByProvinceId(provinces.get(position).getId(), cities);
		citySpinner.setAdapter(cityAdapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	private String readAreasJson(){
		InputStream is = null;
		BufferedReader reader = null;
		Resources res = getResources();
		StringBuffer sb = new StringBuffer();
		String line = "";
		sb.append(line);
		
		try {
			is = res.openRawResource(R.raw.areas);
			// Reads the resource as UTF-8 and joins the lines with no separators. On a read error
			// it returns whatever was read so far, which may be empty.
			reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			
            while ((line = reader.readLine()) != null) {
               sb.append(line);
            }
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				// Closes both the stream and the reader in finally, so they are released on the
				// error paths too.
				if(is != null)
					is.close();
				if(reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Stores the selected positions of the three spinners.
	 * @return whether the preferences were committed
	 */
	private boolean saveSelection(){
		// The preference file name comes from a string resource, and the restore method reads the
		// same file.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getResources().getString(R.string.remember_verify_apply),    
				Activity.MODE_PRIVATE);
		
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(TIME_KEY, timeSpinner.getSelectedItemPosition());
		edit.putInt(PROVINCE_KEY, provinceSpinner.getSelectedItemPosition());
		edit.putInt(CITY_KEY, citySpinner.getSelectedItemPosition());
		
		// commit writes synchronously and returns whether the write succeeded, but onStop ignores
		// this result.
		return edit.commit();
	}
	
	public void getSavedVerifyApplyInputText(){
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getResources().getString(R.string.remember_verify_apply),    
				Activity.MODE_PRIVATE);
		timeSpinner.setSelection(sharedPreferences.getInt(TIME_KEY, 0));
		provinceSpinner.setSelection(sharedPreferences.getInt(PROVINCE_KEY, 0));
		// Only stores the city index, because the city adapter for this province is not attached
		// yet at this point.
		savedCityIndex = sharedPreferences.getInt(CITY_KEY, 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		saveSelection();
	}
	
	class AreaLoadTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			return parseAreas(params);
		}
		
		@Override
		protected void onPostExecute(String result) {
			onAreasLoaded(result);
		}

		/**
		 * Fills the province and city lists from the bundled area data.
		 */
		protected String parseAreas(String... params){
			// Parses only while the fragment is attached, because readAreasJson needs
			// getResources. Otherwise the lists stay empty.
			if(!isDetached() &&  isAdded()){
				try {
					String areaJson = readAreasJson();
					DataParser.parseProvinceAndCity(areaJson, provinces, cities);
		        } catch (OutOfMemoryError e) {
		        	e.printStackTrace();
		        	// On out-of-memory, both shared lists are replaced with null.
		        	provinces = null;
		        	cities = null;
		        }
			}
	        return null;
		}
		
		protected void onAreasLoaded(String result) {
			super.onPostExecute(result);
			
			provinceAdapter = new CityListAdapter(getActivity(), provinces);
			if(provinceSpinner != null)
				provinceSpinner.setAdapter(provinceAdapter);
			
			// Restores positions only after the province adapter is set, so that the saved
			// province index refers to loaded items.
			getSavedVerifyApplyInputText();
			
			// The city adapter starts with the first province's cities. onItemSelected refilters
			// it whenever a province selection is reported.
			cityAdapter = new CityListAdapter(getActivity(), provinces.get(0).getId(), cities);
			if(citySpinner != null)
				citySpinner.setAdapter(cityAdapter);
			
			citySpinner.setSelection(savedCityIndex);
		}
	}
	
	@Override    
	public void onDestroyView() {    
	    super.onDestroyView();    
	    // cancel(true) keeps a running task from delivering onPostExecute to views that no longer
	    // exist.
	    if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
	    	loadTask.cancel(true);
	    	loadTask = null;
	    }
	}
}
