/*
 * Wraps Picasso loads into ImageViews from URLs, files and assets. Loads show a placeholder while
 * loading and on error, can be resized with center crop, and avatars fall back to a gender-based
 * default. Empty URLs skip Picasso and set the placeholder directly.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brasavia.xuejiebang.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Picasso 加载图片的封装
 */
public class PicassoUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.color.gray_color);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            // Picasso rejects an empty path, so the placeholder is set directly.
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 头像: 没有地址时按性别(1 男, 2 女)显示默认头像
     */
    public static void loadAvatarImage(Context context, String url, ImageView imageView, int gender) {
        // Gender 1 gives the male avatar and 2 the female one; any other value, such as 0, gives
        // the generic small avatar.
        int placeholder = gender == 1 ? R.drawable.avatar_male : gender == 2 ? R.drawable.avatar_female : R.drawable.smallavatar;
        // Stores url and gender on the view under resource-id keys, for code that reads them back
        // from the view.
        imageView.setTag(R.id.tag_image_url, url);
        imageView.setTag(R.id.tag_gender, gender);
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadFileImage(Context context, File file, ImageView imageView, int placeholder) {
        Picasso.with(context).load(file).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadFileImageResize(Context context, File file, ImageView imageView, int width, int height, int placeholder) {
        resize(Picasso.with(context).load(file), width, height).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImageResize(Context context, String url, ImageView imageView, int width, int height) {
        loadImageResize(context, url, imageView, width, height, R.color.gray_color);
    }

    public static void loadImageResize(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        resize(Picasso.with(context).load(url), width, height).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadAssetImage(Context context, String name, ImageView imageView) {
        Picasso.with(context).load("file:///android_asset/" + name).into(imageView);
    }

    private static RequestCreator resize(RequestCreator creator, int width, int height) {
        // Resizes only when both sizes are positive; centerCrop fills the box and trims the
        // overflow. Example: a width of 0 leaves the image unresized and uncropped.
        return width > 0 && height > 0 ? creator.resize(width, height).centerCrop() : creator;
    }
}
