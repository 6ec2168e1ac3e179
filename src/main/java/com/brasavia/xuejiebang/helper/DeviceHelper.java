/*
 * Wraps the login, account, network and push checks of BaseBLManager and UserManager in static
 * methods, and keeps state for each instance: a UserManager for the QQ login flag and the saved
 * push target, and the private preference file "device_helper" for the pending flag and two draft
 * texts. Push is registered only while the user is logged in, both on initialize and on refresh.
 * Instances built on the same app share the same preference file, so a draft saved through one is
 * read by another.
 */
package com.brasavia.xuejiebang.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.brasavia.xuejiebang.blmanger.BaseBLManager;
import com.brasavia.xuejiebang.blmanger.UserManager;

import java.util.HashMap;

/**
 * 旧版页面的会话与设备信息：登录状态、QQ 登录标记、推送目标和回答草稿（保存在 SharedPreferences）
 */
public class DeviceHelper {
	private final Context context;
	private final UserManager userManager;
	private final SharedPreferences prefs;

	public DeviceHelper(Context context) {
		this.context = context;
		this.userManager = new UserManager(context);
		// Both drafts and the pending flag live in this one file, so they outlast the page and the
		// process.
		this.prefs = context.getSharedPreferences("device_helper", Context.MODE_PRIVATE);
	}

	public static void initialize(Context context) {
		// A logged-out user gets no push registration, so calling this before login does nothing;
		// call refresh after logging in.
		if (isLoggedIn(context)) {
			UserManager.registerPush(context);
		}
	}

	public static boolean isLoggedIn(Context context) {
		return BaseBLManager.checkIsLogin(context);
	}

	public static boolean hasAccount(Context context) {
		// A user id of 0 means no account is stored.
		return BaseBLManager.getUserId(context) != 0;
	}

	public static String getUserId(Context context) {
		return String.valueOf(BaseBLManager.getUserId(context));
	}

	public static boolean isSeniorVerified(Context context) {
		return UserManager.isSenior(context);
	}

	public static boolean isQqLogin(Context context) {
		return UserManager.isQQLogin(context);
	}

	public static boolean hasNewMessage(Context context) {
		return BaseBLManager.checkAndClearNewMessage(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return BaseBLManager.checkNetwork(context);
	}

	public static boolean isTablet(Context context) {
		// The size bits of screenLayout are compared as a class: LARGE and XLARGE count as a
		// tablet, while SMALL, NORMAL and UNDEFINED (0) do not.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** 取出推送打开时保存的目标（model_type、target_id，无则为 -1），取后清除 */
	public void loadPushTarget(HashMap<String, Integer> target) {
		// Read before clearing: in the other order the caller would only ever get the empty
		// target.
		userManager.getNotificationSharedPreference(target);
		userManager.clearNotificationBySharedPreference();
	}

	/** 登录状态变化后重新登记推送 */
	public void refresh() {
		initialize(context);
	}

	public void setQqLogin() {
		userManager.saveQQLoginSharedPreferenceFlag();
	}

	public void clearQqLogin() {
		userManager.clearQQLoginSharedPreferenceFlag();
	}

	public boolean isPending() {
		return prefs.getBoolean("pending", false);
	}

	public void clearPending() {
		prefs.edit().remove("pending").apply();
	}

	public void logout() {
		UserManager.logout(context);
	}

	public String getDraft() {
		// With nothing saved this returns "", the same value onAnswerSent writes, so callers can't
		// tell a cleared draft from a missing one.
		return prefs.getString("draft", "");
	}

	public void saveDraft(String draft) {
		prefs.edit().putString("draft", draft).apply();
	}

	public String getReplyDraft() {
		return prefs.getString("reply_draft", "");
	}

	public void saveReplyDraft(String draft) {
		prefs.edit().putString("reply_draft", draft).apply();
	}

	/** 回答已发出，草稿作废 */
	public void onAnswerSent() {
		// The key is overwritten with "" rather than removed, and the reply draft is left as it
		// is.
		saveDraft("");
	}
}
