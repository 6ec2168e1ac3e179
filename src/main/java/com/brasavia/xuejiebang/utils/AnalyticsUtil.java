/*
 * Analytics helpers. The class holds fixed event-name constants and a routine that tags an event
 * with the user's login state plus one optional key/value pair. It forwards plain events to
 * MobclickAgent. It also keeps a static in-memory online-parameter map, which callers can read by
 * key or have pushed as JSON to one registered listener.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {
	public static final String EVENT_SPLASH = "开屏";
	public static final String EVENT_QUESTION = "问答圈";
	public static final String EVENT_DISCOVERY = "发现";
	public static final String EVENT_ME = "我";
	public static final String EVENT_SENIOR_GROUP = "学姐圈";
	public static final String EVENT_EXPRESSION = "表情";

	/**
	 * Delegates with null key and value, so only the login-state entry goes into the map.
	 */
	public static void tdEvent(Context context, String eventId,
			String eventName) {
		tdEvent(context, eventId, eventName, null, null);
	}

	public static void tdEvent(Context context, String eventId,
			String eventName, String key, String value) {
		try {
			// 登录状态
			Map<String, String> map = new HashMap<String, String>();
			// The checks run in order: not logged in, then senior, else student. A logged-in
			// senior therefore gets "学姐", never "学生".
			if (!UserUtil.isLogin(context)) {
				map.put("登录状态", "未登录");
			} else if (UserUtil.isSenior(context)) {
				map.put("登录状态", "学姐");
			} else {
				map.put("登录状态", "学生");
			}

			// The extra pair is added only when both key and value are non-empty; a null or empty
			// value in either skips it.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				map.put(key, value);
			}
 
		} catch (Exception e) {
			// Any Exception from the UserUtil checks is caught and printed, so it does not reach
			// the caller.
			e.printStackTrace();
		}
	}

	/** 在线参数: 没有可用的在线参数服务时为空 */
	private static final Map<String, String> onlineConfig = new HashMap<String, String>();
	/**
	 * Only one listener slot exists. Setting a new one replaces the old one, and null disables
	 * updateOnlineConfig.
	 */
	private static OnlineConfigListener onlineConfigListener;

	public interface OnlineConfigListener {
		void onDataReceived(JSONObject data);
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void updateOnlineConfig(Context context) {
		if (onlineConfigListener != null) {
			// A fresh JSONObject is built from the map's current contents on each call. Nothing
			// happens when no listener is set.
			onlineConfigListener.onDataReceived(new JSONObject(onlineConfig));
		}
	}

	public static String getConfigParams(Context context, String key) {
		// Returns null for any key that is not in the map.
		return onlineConfig.get(key);
	}

	public static void setOnlineConfigListener(OnlineConfigListener listener) {
		onlineConfigListener = listener;
	}
}
