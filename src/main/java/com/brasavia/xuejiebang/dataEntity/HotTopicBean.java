/*
 * Model subtype that holds a hot topic's title, description and image path through plain getters
 * and setters.
 */
package com.brasavia.xuejiebang.dataEntity;

public class HotTopicBean extends Model {

    private static final long serialVersionUID = 1L;

    private String mTitle;
    private String mDescription;
    /**
     * Holds the path string exactly as given; nothing in this class checks it or loads the image.
     */
    private String mTopicImagePath;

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

    public String getmTopicImagePath() {
        return mTopicImagePath;
    }

    public void setmTopicImagePath(String mTopicImagePath) {
        this.mTopicImagePath = mTopicImagePath;
    }
}
