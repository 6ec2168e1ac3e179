/*
 * Provides file helpers: directories under the cache or external storage, created on demand, and
 * whole-file or whole-stream reads and copies that all run through one buffered copy loop, which
 * closes both streams when it finishes. The read helpers swallow IOException and return an empty
 * array or empty string. copyFile passes the exception on, and copyAssetsFile only logs it.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * 文件读写工具
 */
public class FileUtils {

    /**
     * 应用缓存下按类型分的目录(不存在则创建)
     */
    public static File getDirPath(Context context, String type) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache dir is used instead.
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), type);
        // The mkdirs result is ignored, because it is also false when the directory already
        // exists; callers get the File either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * 外部存储 xuejiebang 目录下的公共目录(不存在则创建)
     */
    public static File getStandFileDir(String type) {
        File dir = new File(Environment.getExternalStorageDirectory(), "xuejiebang" + File.separator + type);
        dir.mkdirs();
        return dir;
    }

    public static File createStandNewFile(String type, String name) {
        return new File(getStandFileDir(type), name);
    }

    /**
     * 读取整个文件, 读取失败时返回空数组
     */
    public static byte[] getBytes(String path) {
        try {
            // readAll closes the stream. A missing file raises FileNotFoundException, an
            // IOException, and so yields an empty array.
            return readAll(new FileInputStream(path));
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static long getCrc32(byte[] bytes) {
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        return crc32.getValue();
    }

    /**
     * 读取流的文本(UTF-8), 读取失败时返回空串
     */
    public static String inputSteam2String(InputStream in) {
        try {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static String getFileText(File file) {
        // Decodes with the platform default charset, unlike inputSteam2String, which fixes UTF-8.
        return new String(getBytes(file.getPath()));
    }

    public static void copyFile(String sourcePath, String targetPath) throws IOException {
        copy(new FileInputStream(sourcePath), new FileOutputStream(targetPath));
    }

    public static void copyAssetsFile(Context context, File target, String assetName) {
        try {
            copy(context.getAssets().open(assetName), new FileOutputStream(target));
        } catch (IOException e) {
            LogUtil.e("copy asset failed: " + assetName);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Uses an 8192-byte buffer. read returns -1 only at end of stream, and only the n
            // bytes actually read are written.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
