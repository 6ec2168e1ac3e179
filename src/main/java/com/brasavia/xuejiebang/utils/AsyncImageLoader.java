/*
 * Downloads bitmaps by URL on a shared three-thread pool, using a static memory cache and a static
 * set of URLs in flight. The static state and AsyncImageLoaderImpl are shared by all instances.
 * Each instance contributes only the Handler that posts results back to the thread that created
 * it. In downloadImage, empty and in-flight URLs are dropped, memory hits are answered at once,
 * and misses are marked in flight and fetched on the pool. The callback runs on the Handler's
 * thread, after which the URL is unmarked.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

	// 下载中的图片，记录他们的url，防止多次下载同一张图
	private static HashSet<String> downloadingSet = new HashSet<String>();
	/**
	 * Wrapped with Collections.synchronizedMap because pool threads and callers both use it.
	 */
	private static Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * One pool is shared by all instances and recreated lazily.
	 */
	private static ExecutorService executorService;

	/**
	 * Shared by every instance, so setCache2File and setCachedDir change the behaviour of all
	 * loaders.
	 */
	private static AsyncImageLoaderImpl impl = new AsyncImageLoaderImpl(imageCache);

	private Handler handler;

	public AsyncImageLoader(Context context) {
		// Bound to the constructing thread's Looper; finished downloads are posted there.
		handler = new Handler();
		startThreadPoolIfNecessary();
		// Each construction resets the shared directory to this context's cache dir, overriding
		// earlier setCachedDir calls.
		setCachedDir(context.getCacheDir().getAbsolutePath());
	}

	/**
	 * 设置是否缓存到文件
	 */
	public void setCache2File(boolean flag) {
		impl.setCache2File(flag);
	}

	/**
	 * 设置缓存路径
	 * 
	 * @param dir
	 */
	public void setCachedDir(String dir) {
		impl.setCachedDir(dir);
	}

	public static void startThreadPoolIfNecessary() {
		// A new pool of 3 is created when there is none, or when the old one is shut down or
		// terminated.
		if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
			executorService = Executors.newFixedThreadPool(3);
		}
	}

	public void downloadImage(String url, ImageCallback callback) {
		// Defaults to caching the result in memory.
		downloadImage(url, true, callback);
	}

	/**
	 * 下载图片
	 * 
	 * @param url
	 * @param cache2Memory
	 *            是否缓存到内存中
	 */
	public void downloadImage(String url, final boolean cache2Memory, final ImageCallback callback) {
		final String imageUrl = url;
		if (TextUtils.isEmpty(imageUrl)) {
			LogUtil.d("图片链接错误,图片为空");
			return;
		}

		// 如果图片已经在下载中，返回
		if (downloadingSet.contains(imageUrl)) {
			LogUtil.d("图片已经在下载中。。 url:" + imageUrl);
			return;
		}

		final Bitmap cachedImage = impl.getBitmapFromMemory(imageUrl);
		if (cachedImage != null) {
			if (callback != null) {
				callback.onImageLoadFinish(cachedImage, imageUrl);
			}
		} else {// 内存没有图片缓存，在线程池中下载
			// The URL is marked before submitting, so a repeat call made before completion is
			// dropped.
			downloadingSet.add(imageUrl);
			if (callback != null){
				// The start notice fires only on a cache miss, not for memory hits.
				callback.onImageStartDownLoad();
			}
			
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = impl.getBitmapFromUrl(imageUrl, cache2Memory);

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onImageLoadFinish(bitmap, imageUrl);
							}
							// The URL is unmarked after the callback, on the Handler thread, even
							// when the bitmap is null, so a failed URL can be retried.
							downloadingSet.remove(imageUrl);
						}
					});

				}
			});
		}

	}

	// 简单粗暴的预加载下一张图片。。
	public void preLoadNextImage(String url) {
		// No callback is passed, so this only fills the caches.
		downloadImage(url, null);
	}

	public interface ImageCallback {
		public abstract void onImageLoadFinish(Bitmap bitmap, String url);

		public abstract void onImageStartDownLoad();
	}

}
