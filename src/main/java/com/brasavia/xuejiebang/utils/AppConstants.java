/*
 * Derives two paths under Constant.LOCAL_IMAGE_PATH; FEATURE_IMAGE_URLS is Constant's own array,
 * not a copy.
 */
package com.brasavia.xuejiebang.utils;

/**
 * 旧版页面用到的常量
 */
public class AppConstants {
    public static final String PHOTO_TEMP_PATH = Constant.LOCAL_IMAGE_PATH + "photo_temp.jpg";
    public static final String USER_CACHE = Constant.LOCAL_IMAGE_PATH + "cache/";
    public static final String[] FEATURE_IMAGE_URLS = Constant.IMAGES_feature_viewpager_drawable;
}
