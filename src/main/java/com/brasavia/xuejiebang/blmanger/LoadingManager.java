/*
 * Handles first-launch work: it copies bundled area images to local storage and keeps a first-run
 * flag in the app's general preference file.
 */
package com.brasavia.xuejiebang.blmanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;

import java.io.IOException;

public class LoadingManager extends BaseBLManager {

	public LoadingManager(Context context) {
		super(context);
	}

	public void addInitImageToSDCard(){
		try {
			// An IOException is only printed, so the caller gets no sign that the copy failed.
			AppUtils.moveImageToSDCard(context, "area_image", Constant.LOCAL_IMAGE_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isFirstRun(){
		SharedPreferences pres = context.getSharedPreferences(context.getResources().getString(R.string.preference_key),
				Context.MODE_PRIVATE);
		
		String str = pres.getString(context.getResources().getString(R.string.key_first_run), "");
		// First run lasts until EditIsFirstRun stores a value. That method writes the key name
		// itself as the value, and only when nothing is stored yet.
		return str.equals("");
	}
	
	public void EditIsFirstRun(){
		SharedPreferences pres = context.getSharedPreferences(context.getResources().getString(R.string.preference_key),
				Context.MODE_PRIVATE);
		String key = context.getResources().getString(R.string.key_first_run);
		
		String value = pres.getString(key, "");
		if(value.equals("")){
			Editor editor = pres.edit();
			editor.putString(key, key);
			editor.commit();
		}
	}
}
