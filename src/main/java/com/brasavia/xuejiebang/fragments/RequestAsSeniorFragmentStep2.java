/*
 * Keeps the school and major text fields of the second senior-request step across view
 * recreations: onCreateView fills them from the app's private SharedPreferences, and onStop writes
 * the trimmed text back under the same keys.
 */
package com.brasavia.xuejiebang.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brasavia.xuejiebang.R;

public class RequestAsSeniorFragmentStep2 extends BaseFragment {
	
	private EditText schoolInput = null;
	private EditText majorInput = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reqesting_senior_step2, null);
		schoolInput = (EditText) view.findViewById(R.id.edittext_school);
		majorInput = (EditText) view.findViewById(R.id.edittext_major);
		// Runs only after both fields are found, because restoreInputs writes into them directly.
		restoreInputs();
		return view;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Saved on every stop, so the next onCreateView finds the latest text.
		saveInputs();
	}
	
	private boolean saveInputs() {
		final Activity activity = getActivity();
		SharedPreferences sp = activity.getSharedPreferences(
				getString(R.string.xuejiebang), Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("SAVE_SCHOOL", getSchool());
		ed.putString("SAVE_MAJOR", getMajor());
		// commit writes synchronously and returns whether the write succeeded.
		return ed.commit();
	}
	
	public String getSchool() {
		// Returns an empty string before the view exists; otherwise surrounding spaces are
		// trimmed, so "  X " is saved as "X".
		return ( schoolInput == null ) ? "" : schoolInput.getText().toString().trim();
	}
	
	public String getMajor() {
		return ( majorInput == null ) ? "" : majorInput.getText().toString().trim();
	}
	
	public void restoreInputs() {
		final Activity activity = getActivity();
		SharedPreferences sp = activity.getSharedPreferences(
				getString(R.string.xuejiebang), Context.MODE_PRIVATE);
		schoolInput.setText(sp.getString("SAVE_SCHOOL", ""));
		majorInput.setText(sp.getString("SAVE_MAJOR", ""));
	}
	
}
