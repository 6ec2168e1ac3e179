/*
 * Base class for the app's business managers. It keeps one lazily created DatabaseManager in a
 * static field, so every instance and subclass shares the same one and can close it. It also wraps
 * SharedPreferences for login data, the new-message flag and a dialog flag. A QQ login reply goes
 * through DataParser into a map, and saveUserInfo writes that map to the user preference file that
 * checkIsLogin, getUserId and getLocalUserSignature read back. Network calls go through
 * NetworkManager, and the failure sentinel Constant.CONNECT_TO_SERVER_FAILED is checked before any
 * parsing.
 */
package com.brasavia.xuejiebang.blmanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.manager.DatabaseManager;
import com.brasavia.xuejiebang.manager.NetworkManager;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.DataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseBLManager {
	/**
	 * Static, so all managers share it; closeDBManager on any instance nulls it for every
	 * instance, and the next getDBManager call opens a fresh one.
	 */
	private static DatabaseManager dbManager = null;
	public Context context = null;
	
	public BaseBLManager(Context context){
		this.context = context;
	}
	
	/**
	 * Created on first use with the calling instance's context and reused by all later calls until
	 * closeDBManager clears it.
	 */
	public DatabaseManager getDBManager(){
		if(dbManager == null){
			dbManager = new DatabaseManager(context);
		}
		return dbManager;
	}
	
	public void closeDBManager(){
		if(dbManager != null){
			dbManager.closeManager();
			dbManager = null;
		}
	}
	
	/**
	 * Returns true as soon as any network from getAllNetworkInfo is CONNECTED; a missing service,
	 * a null array or an empty array all give false.
	 */
	public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo[] networkinfo = connectivityManager.getAllNetworkInfo();
            if (networkinfo == null) {
                return false;
            }
            for (int i = 0; i < networkinfo.length; ++i) {
                if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
	
	// checks the locally saved login info
	public static boolean checkIsLogin(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key),
				Context.MODE_PRIVATE);
		String username = sharedPreferences.getString("user_name","");
		// A missing key reads as the empty default and gives false, so only a non-empty saved
		// user_name counts as logged in.
		return !username.equals("");
	}
	
	// use this for server check
	public boolean getLoginStatus(){
		// An empty string from parseGetUIDResult is taken as logged in; any other string, or a
		// failed connection, gives false.
		String result = NetworkManager
				.getDataFromServer("http://www.qa-platform.example/?/api/account/get_uid/");
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return false;
		}else{
			String isLoginMsg = DataParser.parseGetUIDResult(result);
			return isLoginMsg.equals("");
		}
	}
	
	public static int getUserId(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key),
				Context.MODE_PRIVATE);
		
		int uid = 0;
		// Reads uid as an int first; if it was stored as a string, getInt throws and the stored
		// string is parsed instead. A missing key gives 0 without an exception.
		try{
			uid = sharedPreferences.getInt("uid", 0);
		}catch(Exception e){
			String uidStr = sharedPreferences.getString("uid",	"");
			uid = Integer.parseInt(uidStr);
		}
		return uid;
	}
	
	/**
	 * Sends the QQ profile and tokens to the login endpoint; the map's expires_in value goes out
	 * under the name expires_time. Returns the sentinel when there is no connection, otherwise the
	 * parseLoginResponse string, where an empty string counts as success and triggers saving the
	 * user.
	 */
	public String QQ_login(Context context,HashMap<String, String> qqInfoMap){
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
        params.add(new BasicNameValuePair("nickname", qqInfoMap.get("nickname")));  
        params.add(new BasicNameValuePair("gender", qqInfoMap.get("gender")));
        params.add(new BasicNameValuePair("openid", qqInfoMap.get("openid")));  
        params.add(new BasicNameValuePair("figureurl", qqInfoMap.get("figureurl")));
        params.add(new BasicNameValuePair("access_token", qqInfoMap.get("access_token")));
        params.add(new BasicNameValuePair("refresh_token", qqInfoMap.get("refresh_token")));
        params.add(new BasicNameValuePair("expires_time", qqInfoMap.get("expires_in")));  
		
        String serverResult = NetworkManager.postDataToServer(
				"http://www.qa-platform.example/?/api/account/qq_login/", params);
		String resultStr = "";
		if (serverResult.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			resultStr = Constant.CONNECT_TO_SERVER_FAILED;
		} else {
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			resultStr = DataParser.parseLoginResponse(resultMap, serverResult);
			
			if(resultStr.equals("")){
				// The openid is stored as the password, so saveUserInfo Base64-encodes it like any
				// other password.
				resultMap.put("password", qqInfoMap.get("openid"));
				SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.preference_key),
						Context.MODE_PRIVATE);
				// The default is the server's own value, so when nothing is stored the comparison
				// matches and no download happens; only a differing stored name fetches the new
				// image.
				String avatar_file = sharedPreferences.getString("avatar_file", (String)resultMap.get("avatar_file"));
				if(!avatar_file.equals(resultMap.get("avatar_file"))){
					// new profile image
					AppUtils.saveServerImage((String)resultMap.get("avatar_file"), 
							Constant.USER_AVATAR_LOCAL_PATH);
				}
				saveUserInfo(resultMap);
				
				// Any message count other than "0" sets the flag that checkAndClearNewMessage
				// reports later.
				Object newMsgNum = resultMap.get("message");
				if(!newMsgNum.equals("0")){
					saveHasNewMessageState(context);
				}
			}
		}
		return resultStr;
	}
	
	/**
	 * Clears the whole user preference file first, so keys from a previous account do not survive.
	 * uid must be an Integer in the map or the cast throws.
	 */
	private boolean saveUserInfo(HashMap<String, Object> dataMap){
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key),
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.putString("user_name", (String)dataMap.get("user_name"));
		editor.putString("password", encriptPassword((String)dataMap.get("password")));  
        editor.putInt("uid", (Integer)dataMap.get("uid"));
        editor.putString("senior", (String)dataMap.get("senior"));
        editor.putString("avatar_file", (String)dataMap.get("avatar_file"));
        editor.putString("signature", (String)dataMap.get("signature"));
        return editor.commit();
	}
	
	public String getLocalUserSignature(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key),
				Context.MODE_PRIVATE);
		// Falls back to a resource string when no signature is saved.
		String signature = sharedPreferences.getString("signature",	context.getResources().getString(R.string.me_has_no_avatar_des));
		
		return signature;
	}
	
	public void showToastMessage(String text,int duration){
		AppUtils.showToastMessage(context, text, duration);
	}
	
	/**
	 * Writes 1 under the new-message key in the general preference file, not in the user file.
	 */
	public static void saveHasNewMessageState(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						context.getResources().getString(R.string.preference_key),
						Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt(
				context.getResources().getString(R.string.preference_key_new_msg),
				1);
		editor.commit();
	}

	/**
	 * Reads the flag and resets it to 0 in the same call, so each saveHasNewMessageState is
	 * reported as true only once.
	 */
	public static boolean checkAndClearNewMessage(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						context.getResources().getString(R.string.preference_key),
						Context.MODE_PRIVATE);
		int newMsg = sharedPreferences
				.getInt(context.getResources().getString(R.string.preference_key_new_msg), 0);
		Editor editor = sharedPreferences.edit();
		editor.putInt(
				context.getResources().getString(R.string.preference_key_new_msg),
				0);
		editor.commit();
		return newMsg == 1;
	}
	
	/**
	 * Base64 with the DEFAULT flag, which ends the output with a newline, so "abc" becomes
	 * "YWJj\n"; decriptPassword reverses it using the platform default charset.
	 */
	public static String encriptPassword(String password){
		String endcriptedPwd = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
		return endcriptedPwd;
	}
	
	public static String decriptPassword(String password){
		byte[] temp = Base64.decode(password.getBytes(), Base64.DEFAULT);
		String decriptedStr = new String(temp);
		return decriptedStr;
	}
	
	/**
	 * The flag counts as set only when the stored value equals the key's own name, which is what
	 * setAllowedFlagShowNormalDialog writes; clearAllowedFlagShowNormalDialog wipes the whole
	 * preference file named by the same resource.
	 */
	public boolean getAllowedFlagShowNormalDialog(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.isAllowedShowNormalDialog),
				Context.MODE_PRIVATE);
		
		String temp = sharedPreferences.getString("isAllowedShowNormalDialog", "");
		return temp.equals("isAllowedShowNormalDialog");
	}
	
	public boolean setAllowedFlagShowNormalDialog(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.isAllowedShowNormalDialog),
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("isAllowedShowNormalDialog", "isAllowedShowNormalDialog");
		return editor.commit();
	}
	
	public boolean clearAllowedFlagShowNormalDialog(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.isAllowedShowNormalDialog),
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.clear();
		return editor.commit();
	}
}
