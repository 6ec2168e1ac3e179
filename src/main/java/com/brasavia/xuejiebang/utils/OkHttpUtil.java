/*
 * Lazily created singleton with one OkHttpClient. downloadSync blocks on the call, writes the body
 * to a .tmp file beside the target, renames it into place, and returns the File, or null on any
 * failure.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步下载文件到缓存目录 FileUtils.getDirPath(type), 文件名为地址的 MD5
 */
public class OkHttpUtil {
    private static OkHttpUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    public File downloadSync(Context context, String url, String type) {
        // The name is the MD5 of the URL, so the same URL always maps to the same file, as
        // LaunchAdUtil.isImageExists expects.
        File target = new File(FileUtils.getDirPath(context, type), MD5HexUtil.MD5Encode(url));
        File temp = new File(target.getPath() + ".tmp");
        // execute blocks the calling thread, so this must run off the main thread; the response is
        // closed on exit.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(temp)) {
                // The whole body is read into memory before it is written.
                out.write(response.body().bytes());
            }
            // Writing to the temp file first keeps a partial download from ever sitting under the
            // target name.
            return temp.renameTo(target) ? target : null;
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.e("download failed: " + url);
            temp.delete();
            return null;
        }
    }
}
