/*
 * Gson-mapped record of activity on a question: a user id, associate type, action and id, the
 * question id, add time, answer and view counts, associated content, last action text and question
 * content. @SerializedName binds each m-prefixed field to its snake_case JSON key, and @Expose
 * lets Gson include it when exposure filtering is on. The constructor defaults numbers to 0 and
 * strings to "".
 */
package com.brasavia.xuejiebang.dataEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeniorActivityBean extends Model {

    private static final long serialVersionUID = 1L;

    /**
     * For example, the JSON key uid is read into mUid. Renaming the Java field leaves the mapping
     * intact, but changing the SerializedName value breaks it.
     */
    @Expose
    @SerializedName("uid")
    private int mUid;
    
    @Expose
    @SerializedName("associate_type")
    private int mAssociateType;
    
    @Expose
    @SerializedName("associate_action")
    private int mAssociateAction;
    
    @Expose
    @SerializedName("associate_id")
    private int mAssociateId;
    
    @Expose
    @SerializedName("question_id")
    private int mQuestionId;
    
    /**
     * Read as long, so a JSON number beyond int range still fits.
     */
    @Expose
    @SerializedName("add_time")
    private long mAddTime;
    
    @Expose
    @SerializedName("answer_count")
    private int mAnswerCount;
    
    @Expose
    @SerializedName("view_count")
    private int mViewCount;
    
    /**
     * Free text that Gson copies from associate_content; it stays "" when that key is absent.
     */
    @Expose
    @SerializedName("associate_content")
    private String mAssociateContent;
    
    @Expose
    @SerializedName("last_action_str")
    private String mLastActionStr;
    
    @Expose
    @SerializedName("question_content")
    private String mQuestionContent;

    /**
     * Gson uses this no-argument constructor when one exists, so keys missing from the JSON keep
     * these defaults instead of becoming null or zero by omission.
     */
    public SeniorActivityBean() {
        mUid = 0;
        mAssociateType = 0;
        mAssociateAction = 0;
        mAssociateId = 0;
        mQuestionId = 0;
        mAddTime = 0;
        mAnswerCount = 0;
        mViewCount = 0;
        mAssociateContent = "";
        mLastActionStr = "";
        mQuestionContent = "";
    }

	public int getmUid() {
		return mUid;
	}

	public void setmUid(int mUid) {
		this.mUid = mUid;
	}

	public int getmAssociateType() {
		return mAssociateType;
	}

	public void setmAssociateType(int mAssociateType) {
		this.mAssociateType = mAssociateType;
	}

	public int getmAssociateAction() {
		return mAssociateAction;
	}

	public void setmAssociateAction(int mAssociateAction) {
		this.mAssociateAction = mAssociateAction;
	}

	public int getmAssociateId() {
		return mAssociateId;
	}

	public void setmAssociateId(int mAssociateId) {
		this.mAssociateId = mAssociateId;
	}

	public int getmQuestionId() {
		return mQuestionId;
	}

	public void setmQuestionId(int mQuestionId) {
		this.mQuestionId = mQuestionId;
	}

	public long getmAddTime() {
		return mAddTime;
	}

	public void setmAddTime(long mAddTime) {
		this.mAddTime = mAddTime;
	}

	public int getmAnswerCount() {
		return mAnswerCount;
	}

	public void setmAnswerCount(int mAnswerCount) {
		this.mAnswerCount = mAnswerCount;
	}

	public int getmViewCount() {
		return mViewCount;
	}

	public void setmViewCount(int mViewCount) {
		this.mViewCount = mViewCount;
	}

	public String getmAssociateContent() {
		return mAssociateContent;
	}

	public void setmAssociateContent(String mAssociateContent) {
		this.mAssociateContent = mAssociateContent;
	}

	public String getmLastActionStr() {
		return mLastActionStr;
	}

	public void setmLastActionStr(String mLastActionStr) {
		this.mLastActionStr = mLastActionStr;
	}

	public String getmQuestionContent() {
		return mQuestionContent;
	}

	public void setmQuestionContent(String mQuestionContent) {
		this.mQuestionContent = mQuestionContent;
	}
    
}
