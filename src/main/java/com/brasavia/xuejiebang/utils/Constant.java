/*
 * Shared string constants, image paths and two category enums.
 */
package com.brasavia.xuejiebang.utils;

import android.os.Environment;

import com.brasavia.xuejiebang.R;

/**
 * 常量
 */
public class Constant {
    public static final String CONNECT_TO_SERVER_FAILED = "connect_to_server_failed";
    public static final String NEW_APP_INSTALL_SERVICE = "com.brasavia.xuejiebang.NEW_APP_INSTALL_SERVICE";

    /**
     * Computed once from the external storage directory when the class is initialised, and every
     * path below is built from it at the same time.
     */
    public static final String LOCAL_IMAGE_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/xuejiebang/images/";
    public static final String LOCAL_ICON_IMAGE_PATH = LOCAL_IMAGE_PATH + "icon/";
    public static final String USER_AVATAR_LOCAL_PATH = LOCAL_IMAGE_PATH + "avatar.jpg";
    public static final String USER_AVATAR_INTERIM_PATH = LOCAL_IMAGE_PATH + "avatar_interim.jpg";
    public static final String USER_AVATAR_INTERIM_PATH2 = LOCAL_IMAGE_PATH + "avatar_interim2.jpg";
    public static final String RequestAsSenior_StudentCard_Original_PATH = LOCAL_IMAGE_PATH + "student_card.jpg";
    public static final String RequestAsSenior_StudentCard_Upload_PATH = LOCAL_IMAGE_PATH + "student_card_upload.jpg";

    public static final String[] IMAGES_feature_drawable = {"drawable://" + R.drawable.feature_1,
            "drawable://" + R.drawable.feature_2, "drawable://" + R.drawable.feature_3,
            "drawable://" + R.drawable.feature_4, "drawable://" + R.drawable.feature_5,
            "drawable://" + R.drawable.feature_6};
    /**
     * This is the same array object as IMAGES_feature_drawable, so a change to an element shows
     * through both names.
     */
    public static final String[] IMAGES_feature_viewpager_drawable = IMAGES_feature_drawable;

    /**
     * The constants are lowercase, so name() returns these exact words.
     */
    public enum CATEGORY_POST_TYPE {question, article, square, feature}

    public enum CATEGORY_SORT_TYPE {last, hot, unresponsive}
}
