/*
 * Holds one answer: its text, vote value, vote count, update time and author as a UserBean, plus
 * the inherited id. None of these fields carry annotations, and each has a getter and setter.
 */
package com.brasavia.xuejiebang.dataEntity;

public class QueAnswerBean extends Model {

    private static final long serialVersionUID = 1L;
    
    private String mAnswerContent;
    
    private int mVoteValue;
    
    private int mVoteCount;
    private long mUpdateTime;
    
    /**
     * The author is kept as an object reference, not an id.
     */
    private UserBean mUser;
    
    /**
     * Defaults are empty text, zero counts and time, and no user, so getmUser returns null until
     * setmUser is called.
     */
    public QueAnswerBean(){
    	mAnswerContent = "";
    	mVoteValue = 0;
    	mVoteCount = 0 ;
    	mUpdateTime = 0;
    	mUser = null;
    }

	public int getmVoteCount() {
		return mVoteCount;
	}

	public void setmVoteCount(int mVoteCount) {
		this.mVoteCount = mVoteCount;
	}

	public long getmUpdateTime() {
		return mUpdateTime;
	}

	public void setmUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	public String getmAnswerContent() {
		return mAnswerContent;
	}

	public void setmAnswerContent(String mAnswerContent) {
		this.mAnswerContent = mAnswerContent;
	}

	public int getmVoteValue() {
		return mVoteValue;
	}

	public void setmVoteValue(int mVoteValue) {
		this.mVoteValue = mVoteValue;
	}

	public UserBean getmUser() {
		return mUser;
	}

	public void setmUser(UserBean mUser) {
		this.mUser = mUser;
	}
    
    
}
