/*
 * ORMLite entity for the question table that also carries display-only data. Fields marked
 * @DatabaseField map to the named columns. mHasFocuse, mUser, mVoteValue, mVoteCount and
 * mArticleDetails carry no annotation, so ORMLite neither stores nor loads them and they live only
 * in memory. The id column comes from Model, and the constructor sets empty strings and zeros
 * while leaving mUser null.
 */
package com.brasavia.xuejiebang.dataEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name equals DataBaseEntity.TABLE_QUESTION.
 */
@DatabaseTable(tableName = "question")
public class QuestionBean extends Model {

	private static final long serialVersionUID = 1L;

	/**
	 * 问题内容
	 */
	@DatabaseField(columnName = "question_content")
	private String mQuestionContent;
	
	/**
	 * 问题添加时间
	 */
	@DatabaseField(columnName = "add_time")
	private long mAddTime;
	
	@DatabaseField(columnName = "update_time")
	private long mUpdateTime;
	
	@DatabaseField(columnName = "view_count")
	private int mViewCount;
	
	@DatabaseField(columnName = "focus_count")
	private int mFocusCount;
	
	@DatabaseField(columnName = "category_title")
	private String mCategoryTitle;
	/**
	 * 是否关注了该问题
	 */
	
	private int mHasFocuse;
	
	@DatabaseField(columnName = "uid")
	private int mUserUid;
	
	@DatabaseField(columnName = "answer_count")
	private int mAnswerCount;
	
	@DatabaseField(columnName = "answer_content")
	private String mAnswerInfo;
	
	@DatabaseField(columnName = "best_answer")
	private int mBestAnswer;
	
	/**
	 * Stored in a column separate from best_answer.
	 */
	@DatabaseField(columnName = "answer_id")
	private int mAnswerId;
	
	/**
	 * 问题类型
	 */
	@DatabaseField(columnName = "post_type")
	private String mPostType;
	
	@DatabaseField(columnName = "question_index")
	private int mIndex;

	/**
	 * Not persisted, so a question loaded from the table has a null user until setmUser is called.
	 */
	private UserBean mUser;
	
	/**
	 * The vote fields are in memory only and start at 0.
	 */
	private int mVoteValue;
	private int mVoteCount;
	
	/**
	 * Not a column; it starts as "" in the constructor.
	 */
	private String mArticleDetails;

	public String getmArticleDetails() {
		return mArticleDetails;
	}

	public void setmArticleDetails(String mArticleDetails) {
		this.mArticleDetails = mArticleDetails;
	}

	public int getmVoteCount() {
		return mVoteCount;
	}

	public void setmVoteCount(int mVoteCount) {
		this.mVoteCount = mVoteCount;
	}

	public int getmVoteValue() {
		return mVoteValue;
	}

	public void setmVoteValue(int mVoteValue) {
		this.mVoteValue = mVoteValue;
	}

	/**
	 * mHasFocuse is neither persisted nor set by the constructor, so it reads 0 until a setter
	 * runs.
	 */
	public int getmHasFocuse() {
		return mHasFocuse;
	}

	public void setmHasFocuse(int mHasFocuse) {
		this.mHasFocuse = mHasFocuse;
	}

	public int getmIndex() {
		return mIndex;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public int getmUserUid() {
		return mUserUid;
	}

	public void setmUserUid(int mUserUid) {
		this.mUserUid = mUserUid;
	}

	public int getmAnswerId() {
		return mAnswerId;
	}

	public void setmAnswerId(int mAnswerId) {
		this.mAnswerId = mAnswerId;
	}

	public String getmAnswerInfo() {
		return mAnswerInfo;
	}

	public void setmAnswerInfo(String mAnswerInfo) {
		this.mAnswerInfo = mAnswerInfo;
	}

	public String getmCategoryTitle() {
		return mCategoryTitle;
	}

	public void setmCategoryTitle(String mCategoryTitle) {
		this.mCategoryTitle = mCategoryTitle;
	}

	public String getmPostType() {
		return mPostType;
	}

	public void setmPostType(String mPostType) {
		this.mPostType = mPostType;
	}

	public int getmBestAnswer() {
		return mBestAnswer;
	}

	public void setmBestAnswer(int mBestAnswer) {
		this.mBestAnswer = mBestAnswer;
	}

	/**
	 * ORMLite builds loaded rows through this no-argument constructor. Column values then
	 * overwrite these defaults, while unmapped fields keep them.
	 */
	public QuestionBean() {
		mQuestionContent = "";
		mAddTime = 0;
		mUpdateTime = 0;
		mViewCount = 0;
		mFocusCount = 0;
		mCategoryTitle = "";
		mUserUid = 0;
		mAnswerCount = 0;
		mAnswerInfo = "";
		mBestAnswer = 0; 
		mAnswerId = 0;
		mPostType = "";
		mIndex = 0;
		mVoteValue = 0;
		mVoteCount = 0;
		mArticleDetails = "";
	}

	public String getmQuestionContent() {
		return mQuestionContent;
	}

	public void setmQuestionContent(String mQuestionContent) {
		this.mQuestionContent = mQuestionContent;
	}

	public long getmAddTime() {
		return mAddTime;
	}

	public void setmAddTime(long mAddTime) {
		this.mAddTime = mAddTime;
	}

	public long getmUpdateTime() {
		return mUpdateTime;
	}

	public void setmUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	public UserBean getmUser() {
		return mUser;
	}

	public void setmUser(UserBean mUser) {
		this.mUser = mUser;
	}

	public int getmViewCount() {
		return mViewCount;
	}

	public void setmViewCount(int mViewCount) {
		this.mViewCount = mViewCount;
	}

	public int getmFocusCount() {
		return mFocusCount;
	}

	public void setmFocusCount(int mFocusCount) {
		this.mFocusCount = mFocusCount;
	}

	public int getmAnswerCount() {
		return mAnswerCount;
	}

	public void setmAnswerCount(int mAnswerCount) {
		this.mAnswerCount = mAnswerCount;
	}

}
