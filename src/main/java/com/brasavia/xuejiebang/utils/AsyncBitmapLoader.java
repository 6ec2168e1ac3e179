/*
 * Loads scaled bitmaps by URL or path into a soft-reference cache. A call returns a cached bitmap
 * at once, or returns null and decodes on a new thread. The decoded result is posted through a
 * Handler to the callback on the caller's thread.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncBitmapLoader {
	
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure, so an entry
	 * can remain while its referent is cleared.
	 */
	private HashMap<String,SoftReference<Bitmap>> mBitMapCache = null;
	
	public AsyncBitmapLoader(){
		mBitMapCache = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	/***
	 * 加载缩放后的图片，缓存中有则直接返回，否则异步加载并通过回调返回
	 * @param context
	 * @param imageUrl
	 * @param callback
	 * @param isFromLocal  是否从本地加载
	 * @param viewWidth
	 * @return
	 */
	public Bitmap loadScaleBitmap(final Context context,final String imageUrl,final BitmapCallback callback,final boolean isFromLocal,final int viewWidth){
		
		SoftReference<Bitmap> softReference;
		// The lock is needed because worker threads put into the same map.
		synchronized (mBitMapCache) {
			softReference = mBitMapCache.get(imageUrl);
		}
		if (softReference != null){
			Bitmap bitmap = softReference.get();
			
			if (bitmap!=null){
				return bitmap;
			}
		}
		
		// Created on the calling thread, so that thread needs a Looper, and the callback runs
		// there.
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				Bitmap bitmap = (Bitmap)msg.obj;
				
				callback.imageLoaded(bitmap, imageUrl);
			};
		};
		
		
		new Thread(){
			public void run() {
				Bitmap bitmap = null;
				
				// isFromLocal picks the file decoder; otherwise the image is fetched from the
				// server, both scaled to viewWidth.
				if (isFromLocal){
					bitmap = AppUtils.loadScaleImage(context, imageUrl, viewWidth);
				}else{
					bitmap = AppUtils.loadScaleServerImage(imageUrl, viewWidth);
				}
				// 添加缓存
				synchronized (mBitMapCache) {
					// A null decode result is cached too. Its get() returns null, so a later call
					// loads it again.
					mBitMapCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				
				Message message = handler.obtainMessage(0, bitmap);
				
				handler.sendMessage(message);
			};
		}.start();
				
		// Null means a load has started and the result arrives through the callback. No in-flight
		// check exists, so repeated calls each start a thread.
		return null;
	}
	
	
	
	public interface BitmapCallback{
		public void imageLoaded(Bitmap bitmap,String imageUrl);
	}
}
