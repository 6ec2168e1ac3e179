/*
 * Model subtype carrying a user's profile text, two avatar locations, status flags and activity
 * counters as plain fields. Each setter stores its argument and each getter returns it, with no
 * validation or derived values. Any rules about what the values mean therefore live in the code
 * that fills or reads the bean.
 */
package com.brasavia.xuejiebang.dataEntity;

public class UserBean extends Model {

    private static final long serialVersionUID = 1L;

    private String mUserName;
    private String mSchoolName;
    private String mDepartment;
    private String mAddress;
    private String mSignature;
    /**
     * The local and server avatar paths are kept in separate fields; this class never derives one
     * from the other or keeps them in sync.
     */
    private String mLocalAvatarPath;
    private String mServerAvatarPath;
    /**
     * The only long field; its getter and setter keep the long type while every other number here
     * is an int.
     */
    private long mEducationYear;
    /**
     * An int flag rather than a boolean; it stays 0 until a setter runs.
     */
    private int mIsSenior;
    /**
     * A status code stored as an int; this class gives no meaning to its values.
     */
    private int mVerifyApplyStatus;
    /**
     * The counters from here down are plain ints that default to 0. Nothing here keeps them
     * non-negative or consistent with one another.
     */
    private int mCoinsCount;
    private int mRepitationCount;
    private int mAgreeCount;
    private int mThanksCount;
    private int mQuestionCount;
    private int mAnswerCount;
    private int mFansCount;
    private int mFollowCount;
    /**
     * Accessed through isHasFocus and setHasFocus rather than the getm/setm pattern. isHasFocus
     * returns the int itself, not a boolean, so a caller has to compare it to a value.
     */
    private int mHasFocus;

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmSchoolName() {
        return mSchoolName;
    }

    public void setmSchoolName(String mSchoolName) {
        this.mSchoolName = mSchoolName;
    }

    public String getmDepartment() {
        return mDepartment;
    }

    public void setmDepartment(String mDepartment) {
        this.mDepartment = mDepartment;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmSignature() {
        return mSignature;
    }

    public void setmSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    public String getmLocalAvatarPath() {
        return mLocalAvatarPath;
    }

    public void setmLocalAvatarPath(String mLocalAvatarPath) {
        this.mLocalAvatarPath = mLocalAvatarPath;
    }

    public String getmServerAvatarPath() {
        return mServerAvatarPath;
    }

    public void setmServerAvatarPath(String mServerAvatarPath) {
        this.mServerAvatarPath = mServerAvatarPath;
    }

    public long getmEducationYear() {
        return mEducationYear;
    }

    public void setmEducationYear(long mEducationYear) {
        this.mEducationYear = mEducationYear;
    }

    public int getmIsSenior() {
        return mIsSenior;
    }

    public void setmIsSenior(int mIsSenior) {
        this.mIsSenior = mIsSenior;
    }

    public int getmVerifyApplyStatus() {
        return mVerifyApplyStatus;
    }

    public void setmVerifyApplyStatus(int mVerifyApplyStatus) {
        this.mVerifyApplyStatus = mVerifyApplyStatus;
    }

    public int getmCoinsCount() {
        return mCoinsCount;
    }

    public void setmCoinsCount(int mCoinsCount) {
        this.mCoinsCount = mCoinsCount;
    }

    public int getmRepitationCount() {
        return mRepitationCount;
    }

    public void setmRepitationCount(int mRepitationCount) {
        this.mRepitationCount = mRepitationCount;
    }

    public int getmAgreeCount() {
        return mAgreeCount;
    }

    public void setmAgreeCount(int mAgreeCount) {
        this.mAgreeCount = mAgreeCount;
    }

    public int getmThanksCount() {
        return mThanksCount;
    }

    public void setmThanksCount(int mThanksCount) {
        this.mThanksCount = mThanksCount;
    }

    public int getmQuestionCount() {
        return mQuestionCount;
    }

    public void setmQuestionCount(int mQuestionCount) {
        this.mQuestionCount = mQuestionCount;
    }

    public int getmAnswerCount() {
        return mAnswerCount;
    }

    public void setmAnswerCount(int mAnswerCount) {
        this.mAnswerCount = mAnswerCount;
    }

    public int getmFansCount() {
        return mFansCount;
    }

    public void setmFansCount(int mFansCount) {
        this.mFansCount = mFansCount;
    }

    public int getmFollowCount() {
        return mFollowCount;
    }

    public void setmFollowCount(int mFollowCount) {
        this.mFollowCount = mFollowCount;
    }

    public int isHasFocus() {
        return mHasFocus;
    }

    public void setHasFocus(int hasFocus) {
        this.mHasFocus = hasFocus;
    }
}
