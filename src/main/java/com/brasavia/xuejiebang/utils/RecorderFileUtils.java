/*
 * Maps a caller's key to a file in the app's record directory, tells whether a non-empty file is
 * already there, and writes a downloaded response body to that path. getCacheFilePath is the one
 * place the location is built, so lookup and write always agree on where a key lives.
 */
package com.brasavia.xuejiebang.utils;

import com.brasavia.xuejiebang.application.XuejiebangApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 语音、视频等媒体文件的本地缓存, 文件名为调用方给出的 key
 */
public class RecorderFileUtils {
    private static final String DIR_RECORD = "record";

    /**
     * 已缓存的文件, 没有缓存时为 null
     */
    public static File getCacheFile(String key) {
        return isCacheFileExist(key) ? new File(getCacheFilePath(key)) : null;
    }

    /**
     * 缓存文件应写入的位置
     */
    public static String getCacheFilePath(String key) {
        return new File(FileUtils.getDirPath(XuejiebangApplication.getAppContext(), DIR_RECORD), key).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String key) {
        File file = new File(getCacheFilePath(key));
        // A zero-length file counts as missing, so an empty leftover is never returned by
        // getCacheFile.
        return file.exists() && file.length() > 0;
    }

    /**
     * 保存下载的内容, 失败时返回 null
     */
    public static File writeResponseBodyToDisk(ResponseBody body, String key) {
        File file = new File(getCacheFilePath(key));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body.bytes());
            return file;
        } catch (IOException e) {
            // Removes the partly written file so isCacheFileExist will not report it as cached.
            file.delete();
            return null;
        }
    }
}
