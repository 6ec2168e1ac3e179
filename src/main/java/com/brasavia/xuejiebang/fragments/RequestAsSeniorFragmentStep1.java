/*
 * Keeps the contact name and phone number of a request form across visits: onCreateView fills both
 * fields from the app's private SharedPreferences, and onStop writes the current trimmed values
 * back under the SAVE_NAME and SAVE_PHONE keys.
 */
package com.brasavia.xuejiebang.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brasavia.xuejiebang.R;

public class RequestAsSeniorFragmentStep1 extends BaseFragment {
	
	private EditText nameInput = null;
	
	private EditText phoneInput = null;
	
	private boolean saveContactInfo()
	{
		
		SharedPreferences preferences = getActivity().getSharedPreferences(getResources().getString(R.string.share_preference_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String name = getNameText();
		editor.putString("SAVE_NAME", name);
		String phone = getPhoneText();
		editor.putString("SAVE_PHONE",phone);
		// commit writes synchronously and returns whether the write succeeded; onStop ignores that
		// result.
		return editor.commit();
	}
	

	public String getNameText()
	{
		// Returns an empty string before the view exists, so saving then stores empty values.
		if(nameInput!=null)
		{
			return nameInput.getText().toString().trim();
		}
		return "";
	}
	
	public String getPhoneText()
	{
		if(phoneInput!=null)
		{
			return phoneInput.getText().toString().trim();
		}
		return "";
	}
	
	public void restoreContactInfo()
	{
		SharedPreferences preferences = getActivity().getSharedPreferences(getResources().getString(R.string.share_preference_name), Context.MODE_PRIVATE);
		// Missing keys give empty fields; both inputs must already be found, so this runs after
		// the lookups in onCreateView.
		nameInput.setText(preferences.getString("SAVE_NAME", ""));
		phoneInput.setText(preferences.getString("SAVE_PHONE",""));
		
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		{
			view = inflater.inflate(R.layout.layout_request_as_senior_step_one, null);
			nameInput = (EditText)view.findViewById(R.id.edittext_requestassenior_step_two_contactname);
			phoneInput = (EditText)view.findViewById(R.id.edittext_requestassenior_step_two_phonenumber);
			
			restoreContactInfo();
		}
		return view;
	}
	
	@Override
	public void onStop() {
	
		super.onStop();
		// Saving on every stop keeps the latest entries when the user leaves this step.
		saveContactInfo();
	}
}
