/*
 * Model subtype that holds a feature's title, description and topic count through plain getters
 * and setters.
 */
package com.brasavia.xuejiebang.dataEntity;

public class FeatureBean extends Model {

    private static final long serialVersionUID = 1L;

    private String mTitle;
    private String mDescription;
    /**
     * Defaults to 0 until set. The setter does no range check, so a negative count is stored as
     * given.
     */
    private int mTopicCount;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getmTopicCount() {
        return mTopicCount;
    }

    public void setmTopicCount(int mTopicCount) {
        this.mTopicCount = mTopicCount;
    }
}
