/*
 * Loads bitmaps for AsyncImageLoader from three places in turn: the shared soft-reference memory
 * map, a file in cachedDir named by the MD5 of the URL, and the network. getBitmapFromUrl writes a
 * newly downloaded image to that file when cache2File is on, and puts the result in the map when
 * asked.
 */
package com.brasavia.xuejiebang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;

/**
 * AsyncImageLoader 的实际加载: 内存缓存 -> 文件缓存 -> 网络
 */
class AsyncImageLoaderImpl {
    private final Map<String, SoftReference<Bitmap>> memoryCache;
    private boolean cache2File = true;
    private String cachedDir;

    AsyncImageLoaderImpl(Map<String, SoftReference<Bitmap>> memoryCache) {
        this.memoryCache = memoryCache;
    }

    void setCache2File(boolean cache2File) {
        this.cache2File = cache2File;
    }

    void setCachedDir(String cachedDir) {
        this.cachedDir = cachedDir;
    }

    Bitmap getBitmapFromMemory(String url) {
        SoftReference<Bitmap> ref = memoryCache.get(url);
        // Returns null both when the URL was never cached and when the collector has cleared the
        // bitmap.
        return ref == null ? null : ref.get();
    }

    Bitmap getBitmapFromUrl(String url, boolean cache2Memory) {
        // Without a cachedDir there is no file, so every call goes to the network and nothing is
        // written to disk.
        File file = cachedDir == null ? null : new File(cachedDir, MD5HexUtil.MD5Encode(url));
        Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                LogUtil.e("load image failed: " + url);
                // A failed download returns null and caches nothing.
                return null;
            }
            if (bitmap != null && cache2File && file != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    LogUtil.e("cache image failed: " + url);
                }
            }
        }
        if (bitmap != null && cache2Memory) {
            memoryCache.put(url, new SoftReference<>(bitmap));
        }
        return bitmap;
    }
}
