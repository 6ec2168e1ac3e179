/*
 * Keeps a single TIMMessage in a static field shared across the process; getMessage returns null
 * until setMessage is called, and again after clearMessage.
 */
package com.brasavia.xuejiebang.model;

import com.tencent.TIMMessage;

public class ChatRoomMessageResend {
	private static TIMMessage message = null;

	public static TIMMessage getMessage() {
		return message;
	}

	public static void setMessage(TIMMessage message) {
		ChatRoomMessageResend.message = message;
	}

	public static void clearMessage() {
		ChatRoomMessageResend.message = null;
	}

}
