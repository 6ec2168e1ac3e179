/*
 * Plain holder for one notification: its model and action type codes, a read flag, a time, a user
 * name, a link, the text and title, the related user's name and id, and a target entity id. No
 * field carries a persistence or Gson annotation. Each field has a getter and setter, and the
 * constructor gives every field a default.
 */
package com.brasavia.xuejiebang.dataEntity;

public class MessageBean extends Model {

	/**
	 * Fixed serial version for the Serializable contract inherited from Model.
	 */
	private static final long serialVersionUID = 1L;
	
//  消息模板定义

    /**
     *  消息类型
     */
    private int mModelType;
    
    /**
     * Action type code, kept next to mModelType and starting at 0.
     */
    private int mActionType;

    /**
     * 该提醒是否被点过的标记
     */
    private int mReadFlag;

    /**
     *  时间
     */
    private long mAddTime;


    /**
     *  用户名
     */
    private String mUserName;

    /**
     *  相关链接
     */
    private String mKeyUrl;
    /**
     *  消息内容
     */
    private String mMessage;
    
    /**
     * 消息标题
     */
    private String mTitle;
    
    
    /**
     * 与我有关的用户名称
     */
    private String mSomeOneName;
    
    /**
     * 与我有关的用户名称的id
     */
    private int mSomeOneId;
    
    
    /**
     * 目标实体id，如：问题id
     */
    private int mTargetId;
    
    public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	/**
	 * Strings start as "" so the getters return non-null text until a setter is given null.
	 * Numbers start at 0, and the read flag at -1, so an untouched message can be told apart from
	 * one whose flag was set to 0 or 1.
	 */
	public MessageBean() {
        mModelType = 0;
        mActionType = 0;
        mReadFlag = -1;
        mAddTime = 0;
        mUserName = "";
        mKeyUrl = "";
        mMessage = "";
        mTitle = "";
        
        mSomeOneName = "";
        mSomeOneId = 0;
        mTargetId = 0;
    }

    public int getmModelType() {
        return mModelType;
    }

    public void setmModelType(int mModelType) {
        this.mModelType = mModelType;
    }

    public int getmActionType() {
        return mActionType;
    }

    public void setmActionType(int mActionType) {
        this.mActionType = mActionType;
    }

    public int getmReadFlag() {
        return mReadFlag;
    }

    public void setmReadFlag(int mReadFlag) {
        this.mReadFlag = mReadFlag;
    }

    /**
     * Returns the stored value unchanged; its unit is whatever the setter was given.
     */
    public long getmAddTime() {
    	
        return mAddTime;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmKeyUrl() {
        return mKeyUrl;
    }

    public void setmKeyUrl(String mKeyUrl) {
        this.mKeyUrl = mKeyUrl;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

	public String getmSomeOneName() {
		return mSomeOneName;
	}

	public void setmSomeOneName(String mSomeOneName) {
		this.mSomeOneName = mSomeOneName;
	}

	public int getmSomeOneId() {
		return mSomeOneId;
	}

	public void setmSomeOneId(int mSomeOneId) {
		this.mSomeOneId = mSomeOneId;
	}

	public int getmTargetId() {
		return mTargetId;
	}

	public void setmTargetId(int mTargetId) {
		this.mTargetId = mTargetId;
	}
	
}
