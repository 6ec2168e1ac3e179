/*
 * Wraps a TIMMessage with an int id, a finished flag and a message type. It is plain in-memory
 * state with no Parcelable support.
 */
package com.brasavia.xuejiebang.model;

import com.tencent.TIMMessage;

public class ChatRoomMessage {
	private int id;
	private TIMMessage msg;
	private boolean isFinish;
	private int messageType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public TIMMessage getMsg() {
		return msg;
	}

	public void setMsg(TIMMessage msg) {
		this.msg = msg;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	/**
	 * getType and setType map to the messageType field.
	 */
	public int getType() {
		return messageType;
	}

	public void setType(int type) {
		this.messageType = type;
	}
}
