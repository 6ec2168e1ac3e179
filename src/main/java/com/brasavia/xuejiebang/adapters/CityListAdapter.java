/*
 * Lists city names, either from a given list as it is or keeping only the cities whose id starts
 * with the first two characters of a province id. It can refilter later for another province and
 * redraw.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter{
	private List<CityBean> cities = null;
	private CityViewHolder viewHolder = null;
	private LayoutInflater inflater = null;
	/**
	 * provinceId must have at least two characters, or substring throws; for example, "110000"
	 * gives the prefix "11", which keeps a city with id "110100" and drops one with id "120100".
	 */
	public CityListAdapter(Context con, String provinceId, List<CityBean>items){
		String dc = provinceId.substring(0, 2);
		inflater = LayoutInflater.from(con);
		cities = new ArrayList<CityBean>();
		for(int i=0;i<items.size();i++){
			CityBean city  = items.get(i);
			if(city.getId().startsWith(dc)){
				cities.add(city);
			}
		}
	}
	/**
	 * Keeps the given list by reference, without filtering.
	 */
	public CityListAdapter(Context con,List<CityBean> items){
		inflater = LayoutInflater.from(con);
		cities = items;
	}
	public void updateCityByProvinceId(String provinceId,List<CityBean>items){
		// Both branches start a new list, so the previous list is never changed in place.
		if(cities != null){
			cities = new ArrayList<CityBean>();
		}
		else{
			cities = new ArrayList<CityBean>();
		}
		String dc = provinceId.substring(0, 2);
		for(int i=0;i<items.size();i++){
			CityBean city  = items.get(i);
			if(city.getId().startsWith(dc)){
				cities.add(city);
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return cities != null?cities.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return an empty string instead of throwing; getItemName below
		// does the same.
		return position >= cities.size()? "":cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	public String getItemName(int position){
		return position >= cities.size()? "":cities.get(position).getmName();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.city_list_item, null);
			viewHolder = new CityViewHolder();
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (CityViewHolder)convertView.getTag();
		}
		viewHolder.nameView.setText(cities.get(position).getmName());
		return convertView;
	}
	
	static class CityViewHolder{
		TextView nameView;
	}
}
