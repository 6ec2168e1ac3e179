/*
 * Serializable base class supplying the integer primary key that the beans here inherit. ORMLite
 * maps mId to the id column as the table's id, which may not be null.
 */
package com.brasavia.xuejiebang.dataEntity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Model implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 主键id，不能为空
	 */
	@DatabaseField(columnName = "id", canBeNull = false, id = true)
	protected int mId;

	public void setId(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}
}
