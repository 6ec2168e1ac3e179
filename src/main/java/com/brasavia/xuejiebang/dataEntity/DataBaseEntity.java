/*
 * Constants naming the database file, a schema version number, four table names and an id column
 * name.
 */
package com.brasavia.xuejiebang.dataEntity;

public class DataBaseEntity {
	
	public static final String DATABASE_NAME = "xuejiebang.db";
	public static final int DATABASE_VERSION = 2;
	
	
	public static final String TABLE_QUESTION = "question";
	public static final String TABLE_FEATURE = "feature";
	public static final String TABLE_XUEJIE = "xuejie";
	public static final String TABLE_HOTTOPIC = "hot_topic";
	
	
	public static final String ID = "id";
	

}
