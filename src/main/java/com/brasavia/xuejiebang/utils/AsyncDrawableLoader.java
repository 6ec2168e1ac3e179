/*
 * Asynchronous Drawable loading with a shared soft-reference cache. loadDrawableAndSaveToLocal is
 * keyed by local path: it either decodes an existing file, or first saves the server image to that
 * path and then decodes it. loadServerDrawable is keyed by URL and decodes the network stream
 * directly. Both return a cached drawable at once, or return null and deliver the result through a
 * Handler on the caller's thread.
 */
package com.brasavia.xuejiebang.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class AsyncDrawableLoader {
	// 塞入缓存
	private HashMap<String, SoftReference<Drawable>> mImageCache = null;
	
	/**
	 * Each loader instance has its own cache map.
	 */
	public AsyncDrawableLoader(){
		 mImageCache = new HashMap<String, SoftReference<Drawable>>();
	}
	
	/**
	 * The cache key is localPath. serverPath is only used when isFromLocal is false.
	 */
	public Drawable loadDrawableAndSaveToLocal(final String localPath,final String serverPath,final boolean isFromLocal,final ImageCallback imageCallback){
      
       SoftReference<Drawable> cachedReference;
       // The lock is shared with the worker threads' puts.
       synchronized (mImageCache) { cachedReference = mImageCache.get(localPath); }
       if(cachedReference != null){
		 SoftReference<Drawable> softReference = cachedReference;
        
		 Drawable drawable = softReference.get();
         
         if (drawable != null) {
              return drawable;
         }
       }
        
       // Bound to the calling thread's Looper. A null imageCallback is tolerated here.
       final Handler handler = new Handler() {
              public void handleMessage(Message message) {
            	  if (imageCallback != null){
            		  imageCallback.imageLoaded((Drawable) message.obj, localPath);
            	  }
              }
	      };
        
       // 在子线程中加载图片
        new Thread() {
              public void run() {
            	  
            	Drawable	drawable = null;
            		
            	// Local mode only decodes; a missing file yields a null drawable, which is still
            	// cached.
            	if (isFromLocal){
            		drawable = loadImageFromFile(localPath);
            		
            		synchronized (mImageCache) { mImageCache.put(localPath, new SoftReference<Drawable>(drawable)); }
            	}else{
            		// The save must finish before the decode reads localPath. It runs on every
            		// cache miss, even if the file already exists.
            		AppUtils.saveServerImage(serverPath, localPath);
            		
            		drawable = loadImageFromFile(localPath);
            		
            		synchronized (mImageCache) { mImageCache.put(localPath, new SoftReference<Drawable>(drawable)); }
            	}
                
                Message message = handler.obtainMessage(0, drawable);
                
                handler.sendMessage(message);
              }
         }.start();
         
        // Null means the drawable arrives later through imageCallback.
        return null;
	}
	
	
	/***
	 * 加载服务器上的图片
	 * @param serverPath
	 * @param imageCallback
	 * @return
	 */
	public Drawable loadServerDrawable(final String serverPath,final ImageCallback imageCallback){
	       // Keyed by serverPath in the same map that loadDrawableAndSaveToLocal keys by local
	       // path.
	       SoftReference<Drawable> cachedReference;
	       synchronized (mImageCache) { cachedReference = mImageCache.get(serverPath); }
	       if(cachedReference != null){
			 SoftReference<Drawable> softReference = cachedReference;
	        
			 Drawable drawable = softReference.get();
	         
	         if (drawable != null) {
	              return drawable;
	         }
	       }
	        
	       final Handler handler = new Handler() {
	              public void handleMessage(Message message) {
	            	  // imageCallback is used without a null check, so callers must pass one.
	            	  imageCallback.imageLoaded((Drawable) message.obj, serverPath);
	              }
		      };
	        
	      
	        new Thread() {
	              public void run() {
	            	  
	            	// The image is decoded straight from the stream and not written to disk.
	            	Drawable	drawable = loadImageFromUrl(serverPath);
	            		
            		synchronized (mImageCache) { mImageCache.put(serverPath, new SoftReference<Drawable>(drawable)); }
	            	
	                
	                Message message = handler.obtainMessage(0, drawable);
	                
	                handler.sendMessage(message);
	              }
	         }.start();
	         
	        return null;
	}
	
		
	
	public static Drawable loadImageFromUrl(String url){  
        InputStream in = null;
		try {
			in = (InputStream) new URL(url).getContent();
		} catch (IOException e) {
			// On IOException the error is printed and decoding proceeds with a null stream.
			e.printStackTrace();
		}  
        
        // "src" is the source name passed to Drawable.createFromStream.
        return Drawable.createFromStream(in,"src");  
    }
    
    public static Drawable loadImageFromFile(String url){
    	
    	File file = new File(url);
    	
    	// A missing file returns null before any decode is attempted.
    	if (!file.exists()){
    		return null;
    	}
    	
    	return  Drawable.createFromPath(url);
	          
	}

	public interface ImageCallback{  
		public void imageLoaded(Drawable imageDrawable, String imageUrl);  
	}
}
