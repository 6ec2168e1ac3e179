/*
 * Lazily created singleton around an LruCache of banner bitmaps, bounded by total bitmap bytes.
 * Access is synchronized on the instance.
 */
package com.brasavia.xuejiebang.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public class BannerCache {
	private static BannerCache bannerCache = null;

	private LruCache<String, Bitmap> lruCache;

	public static BannerCache getInstance() {
		// Double-checked locking: the lock is taken only while the instance is still null.
		if (bannerCache == null)
			synchronized (BannerCache.class) {
				if (bannerCache == null) {
					bannerCache = new BannerCache();
				}
			}
		return bannerCache;

	}

	private BannerCache() {
		// The limit is 4 * 1024 * 1024 = 4,194,304. Because sizeOf returns byte counts, this is 4
		// MB of pixel data.
		lruCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public synchronized Bitmap getBitmap(String key) {
		return lruCache.get(key);
	}

	public synchronized void putBitmap(String key, Bitmap bitmap) {
		// Skips an empty key, a null bitmap, or a key already present, so an existing entry is
		// never replaced.
		if (!TextUtils.isEmpty(key) && bitmap != null && lruCache.get(key) == null) {
			lruCache.put(key, bitmap);
		}
	}

}
