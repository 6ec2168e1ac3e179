/*
 * Static helpers for time strings, bitmap loading, scaling, cropping and saving, file copy, read
 * and write, toasts and dialogs, ListView sizing, and request parameters with a signature. The
 * class keeps no per-call state; its only fields are a log tag and a static Toast slot. The image
 * helpers chain together: loadScaleImage and loadScaleServerImage decode a bitmap and pass it to
 * getScaleBitmap, which recycles its input, and on OutOfMemoryError they retry through the
 * subsampled loaders. resizeImage decodes with a sample size, recompresses in memory and writes
 * through saveBitmapToLocal, which recycles the bitmap it writes. Many methods print caught
 * exceptions instead of throwing, so on failure callers see null or an unchanged file.
 */
package com.brasavia.xuejiebang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brasavia.xuejiebang.application.XuejiebangApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具函数
 *
 */
public class AppUtils {
    /**
     * Log tag used by getbitmap.
     */
    private final static String TAG = "AppUtil";
    private static Toast mToast = null;

    /**
     * 获取当前时间并格式化时间
     */
    public static String getCurrentTime(String formatStr) {

        Date now = new Date();

        // A new formatter is built on each call, so no formatter instance is shared between
        // callers; the default locale decides how month and day names in the pattern are spelled.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());//可以方便地修改日期格式
        String time = dateFormat.format(now);

        return time;
    }

    /**
     * 获取当前时间 格式为yyyy-MM-dd  HH:mm:ss
     */

    public static String getCurrentTime() {

        // The pattern puts two spaces between the date part and the time part.
        String hehe = getCurrentTime("yyyy-MM-dd  HH:mm:ss");

        return hehe;
    }

    //获取当前年份
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        Date trialTime = new Date();
        calendar.setTime(trialTime);
        // Year of the current instant in the default time zone and calendar.
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * Bitmap转换为byte数组
     *
     * @param bitmap
     * @param recycle
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here; the output holds the full
        // pixel data.
        bitmap.compress(CompressFormat.PNG, 100, output);
        if (recycle) {
            // Recycling happens only after compress has written the pixels, so the byte array
            // stays valid; the caller must not draw the bitmap afterwards.
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // The bytes were already copied out by toByteArray, so closing the in-memory stream
            // does not change the result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提示信息
     *
     * @param context
     * @param message
     * @param length
     */
    public static void showToastMessage(Context context, String message, int length) {

        // length goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, message, length).show();
    }

    public static boolean existsSDCard() {
        // Only the writable mounted state counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * 下载图片
     *
     * @param url
     * @param inSampleSize
     * @return
     */
    public static Bitmap loadImageFromServer(String url, int inSampleSize) {
        Bitmap bitmap = null;

        // The url must be at least four characters long. A url whose last four characters are
        // "null" in any case, as when a null field was appended to a base path, is skipped and
        // null is returned without any network access.
        if (!url.substring(url.length() - 4, url.length()).toLowerCase().equals("null")) {
            // Asks the VM to collect garbage before a large decode, to lower the chance of
            // OutOfMemoryError.
            System.gc();
            try {
                URL url_ = new URL(url);
                // A sample size of 2 decodes at half the width and height, so a quarter of the
                // pixels; zero or negative decodes at full size.
                if (inSampleSize > 0) {
                    Options options = new Options();
                    options.inSampleSize = inSampleSize;
                    // The Rect receives any padding the decoder reports; the bitmap comes from the
                    // Options-driven decode.
                    bitmap = BitmapFactory.decodeStream(
                            url_.openStream(), new Rect(), options);
                } else
                    bitmap = BitmapFactory
                            .decodeStream(url_.openStream());
            } catch (OutOfMemoryError e) {
                // Both memory and I/O failures are printed and the method returns null.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;

    }

    /**
     * 从本地加载图片
     *
     * @param fileName
     * @param inSampleSize       压缩的次数
     * @param isNeedCompareWidth
     * @return
     */
    public static Bitmap loadImage(String fileName, int inSampleSize,
                                   boolean isNeedCompareWidth) {
        System.gc();
        Bitmap bm = null;
        try {
            // Only an existing regular file is decoded; a missing path or a directory yields null.
            if (existsImageFile(fileName) && isFile(fileName)) {
                if (inSampleSize > 0) {

                    Options options = new Options();

                    if (isNeedCompareWidth) {
                        // Bounds-only decode: it returns null and fills outWidth and outHeight, so
                        // bm is still null here.
                        options.inJustDecodeBounds = true;

                        bm = BitmapFactory.decodeFile(fileName, options);
                        options.inJustDecodeBounds = false;
                        int w = options.outWidth;

                        int h = options.outHeight;

                        int hh = 480;// 这里设置高度为480f
                        int ww = 480;

                        // The factor fits the longer side to 480. For 1920x1080, w > h and w >
                        // 480, so be = (int)(1920 / 480f) = 4; for 1000x3000, be = 6. A square
                        // image matches neither branch and keeps be = 1.
                        int be = 1;// be=1表示不缩放
                        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                            be = (int) (options.outWidth / (float) ww);
                        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
                            be = (int) (options.outHeight / (float) hh);
                        }
                        // The larger factor wins: a caller sample of 2 with be = 4 decodes at 4,
                        // while a caller sample of 8 stays 8.
                        if (inSampleSize < be)
                            inSampleSize = be;
                    } else
                        bm = null;
                    options.inSampleSize = inSampleSize;
                    // The decoder rounds a sample size that is not a power of two down to one, so
                    // be = 6 decodes like 4.
                    bm = BitmapFactory.decodeFile(fileName, options);
                } else
                    bm = BitmapFactory.decodeFile(fileName);
            }

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the error is printed and bm is returned, null if the decode did
            // not finish.
            e.printStackTrace();
        }

        return bm;

    }

    // 判断为是否文件夹
    public static boolean isFile(String path) {
        File file = new File(path);
        // True for any path that is not a directory, including a path that does not exist.
        return !file.isDirectory();
    }

    // 判断文件是否存在
    public static boolean existsImageFile(String path) {
        File file = new File(path);
        // true only for an existing regular file; directories and missing paths give false.
        return file.isFile() ? file.exists() : false;
    }

    // 删除文件
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths are left alone, and the result of delete is ignored.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    // 删除缓存目录下的文件
    public static void clearCache(String dirPath) {
        // listFiles gives null when the path is not a readable directory, and then nothing
        // happens.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // deleteFile skips directories, so only plain files directly inside dirPath are
                // removed and subfolders stay.
                deleteFile(file.getPath());
            }
        }
    }

    /**
     * @param assetPath
     * @param sdImageFilePath
     * @return
     * @throws java.io.IOException
     */
    public static boolean moveImageToSDCard(Context context, String assetPath,
                                            String sdImageFilePath) throws IOException {

        BufferedInputStream in = null;
        FileOutputStream out = null;
        BufferedOutputStream bout = null;

        // The target directory is created first; its path is also used as a plain string prefix
        // below.
        File targetDir = new File(sdImageFilePath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        try {
            // Names of the entries directly under the asset folder.
            String fileNames[] = context.getAssets().list(assetPath);
            for (int i = 0; i < fileNames.length; i++) {
                // The name is appended without a separator, so sdImageFilePath must end with one,
                // as in ".../images/" plus "a.png".
                File targetFile = new File(sdImageFilePath + fileNames[i]);
                // Files already present are skipped, so repeated calls copy only what is missing
                // and never overwrite.
                if (targetFile.exists())
                    continue;

                in = new BufferedInputStream(context.getAssets().open(assetPath
                        + "/" + fileNames[i]));
                out = new FileOutputStream(targetFile);
                bout = new BufferedOutputStream(out);

                int read = 0;
                byte[] buffer = new byte[8192];
                // 将内容写到指定文件
                while ((read = in.read(buffer)) != -1) {
                    bout.write(buffer, 0, read);
                }

                // Each entry's streams are closed before the next entry opens new ones.
                bout.flush();
                bout.close();
                out.flush();
                out.close();
                in.close();
            }

            // A .nomedia file makes media scanners skip the folder under
            // Constant.LOCAL_IMAGE_PATH; it is created only if absent.
            File noMediaFile = new File(Constant.LOCAL_IMAGE_PATH + ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a caught IOException the streams of the last entry are closed here; these calls
        // can throw the IOException the method declares.
        if (bout != null) {
            bout.flush();
            bout.close();
        }
        if (out != null) {
            out.flush();
            out.close();
        }
        if (in != null) {
            in.close();
        }

        return true;
    }

    /**
     * 加载缩放图片
     *
     * @param context
     * @param fileName
     * @param width
     * @return
     */
    public static Bitmap loadScaleImage(Context context, String fileName,
                                        int width) {
        System.gc();
        Bitmap bm = null;
        try {
            File f = new File(fileName);
            if (f.isFile() && f.exists()) {
                // Full-size decode first; it is scaled only when width is nonzero and the bitmap
                // is wider. A 1200-wide image with width 600 is scaled by 0.5.
                bm = BitmapFactory.decodeFile(fileName);
                // 是否需要改变大小
                if (width != 0 && bm.getWidth() > width)
                    bm = getScaleBitmap(bm, width);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On OutOfMemoryError any partial bitmap is freed, the file is decoded again with
            // sample size 2 and the 480 bound, and the result is scaled to width.
            if (bm != null)
                bm.recycle();
            bm = loadImage(fileName, 2, true); // 图片压缩
            bm = getScaleBitmap(bm, width);
        }
        return bm;
    }

    /**
     * 修改文件名称
     *
     * @param oldFileName
     * @param newFileName
     */
    public static void renameImage(String oldFileName, String newFileName) {
        try {
            File oldFile = new File(oldFileName);
            File newFile = new File(newFileName);
            // Renames only when the source is an existing file and the target is either absent or
            // a regular file, never a directory; the result of renameTo is ignored.
            if (oldFile.isFile() && oldFile.exists() && (!newFile.exists() || newFile.isFile())) {
                oldFile.renameTo(newFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重设图片大小
     *
     * @param sourceFileName
     * @param newFileName
     */
    public static void resizeImage(String sourceFileName, String newFileName) {
        try {
            Options opts = new Options();
            // First pass reads only the dimensions.
            opts.inJustDecodeBounds = true;
            // 只读取图片尺寸
            BitmapFactory.decodeFile(sourceFileName, opts);

            int w, h;
            // Target size in pixels for the longer side.
            int ww = 640; // 缩放大小
            opts.inJustDecodeBounds = false;

            w = opts.outWidth;
            h = opts.outHeight;

            float be_ = 1f;

            // be_ is the longer side over 640: 2560x1440 gives 4.0, 1000x800 gives 1.5625, 900x900
            // gives 1.40625, and an image within 640 keeps 1.
            if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                be_ = (opts.outWidth / (float) ww);
            } else if (w < h && h > ww) {// 如果高度高的话根据高度固定大小缩放
                be_ = (opts.outHeight / (float) ww);
            } else if (w == h && h > ww) {// 如果高宽一样的话根据高度固定大小缩放
                be_ = (opts.outHeight / (float) ww);
            }

            int be = 1;//be=1表示不缩放

            // Mapping to an integer sample: 1.5625 becomes 2, 1.40625 stays 1, and 4.0 becomes 4;
            // the (int) cast truncates, so 3.9 becomes 3.
            if (be_ <= 1.5f)//如果随比例压缩小于1.5倍不压缩
                be = 1;
            else if (be_ > 1.5f && be_ < 2)//小于2倍压缩
                be = 2;
            else
                be = (int) be_;
            opts.inSampleSize = be;//设置缩放比例
            Bitmap obitmap = BitmapFactory.decodeFile(sourceFileName, opts);

            // 压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            obitmap.compress(CompressFormat.JPEG, 100, baos);
            int m = 100;
            // Keeps recompressing until the JPEG is at most 100 KB by integer kilobytes. Because m
            // starts at 100, the qualities tried run 100, 100, 90, 80 and so on.
            while (baos.toByteArray().length / 1024 > 100) {
                baos.reset();
                obitmap.compress(CompressFormat.JPEG, m, baos);
                m -= 10;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // The compressed bytes are decoded back so that the saved pixels carry the JPEG loss;
            // saveBitmapToLocal then writes them as PNG and recycles nbitmap.
            Bitmap nbitmap = BitmapFactory.decodeStream(bais, null, null);
            // 保存图片
            saveBitmapToLocal(nbitmap, newFileName);
            // 删除源文件
            File sourceFile = new File(sourceFileName);
            File savedFile = new File(newFileName);
            // The source is deleted only when the new file exists and is non-empty, so a failed
            // save keeps the original.
            if (savedFile.isFile() && savedFile.length() > 0 && sourceFile.exists() && sourceFile.isFile()) {
                sourceFile.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Scales uniformly so the width becomes newWidth and the aspect ratio holds: 1200x900 to 600
     * uses a factor of 0.5 and gives 600x450, and a smaller image is scaled up. The input is
     * recycled in every case unless createBitmap returned that same object, so callers must not
     * use it afterwards. Returns null on failure.
     */
    private static Bitmap getScaleBitmap(Bitmap bitmap, int newWidth) {
        Bitmap scaled = null;
        try {
            int width, height;
            System.gc();
            width = bitmap.getWidth();
            height = bitmap.getHeight();

            // Float division keeps fractional factors such as 0.5 from truncating to zero.
            float scaleWidth = ((float) newWidth / width);

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            // 加载显示图片
            scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                    true);
            return scaled;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // createBitmap can return the source itself when no transform is needed, and recycling
            // it then would destroy the result.
            if (bitmap != scaled)
                bitmap.recycle();
        }
        return null;
    }

    /**
     * 加载缩放网络图片
     *
     * @param sourcePath
     * @param newWidth
     * @return
     */
    public static Bitmap loadScaleServerImage(String sourcePath, int newWidth) {
        Bitmap bm = null;

        // Same "null" suffix check and four-character minimum as loadImageFromServer.
        if (!sourcePath.substring(sourcePath.length() - 4, sourcePath.length()).toLowerCase().equals("null")) {
            System.gc();
            try {
                URL url = new URL(sourcePath);
                // The whole image is decoded first, then scaled to newWidth whenever that is
                // nonzero, narrower or wider.
                bm = BitmapFactory.decodeStream(url.openStream());
                // 是否需要改变大小
                if (newWidth != 0)
                    bm = getScaleBitmap(bm, newWidth);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // On OutOfMemoryError the URL is fetched again with sample size 2 before scaling.
                if (bm != null)
                    bm.recycle();
                bm = loadImageFromServer(sourcePath, 2); // 图片压缩
                bm = getScaleBitmap(bm, newWidth);
            }
        }

        return bm;
    }

    // 下载服务器图片到本地
    public static void saveServerImage(String sourcePath, String newPath) {
        FileOutputStream out = null;
        if (!sourcePath.substring(sourcePath.length() - 4, sourcePath.length()).toLowerCase().equals("null")) {
            File file = new File(newPath);
            // Continues only if no file exists or the old one was deleted; otherwise the else
            // branch tries deleting it once more and returns without downloading.
            if (!file.exists() || file.delete()) {
                System.gc();
                Bitmap bm = null;
                try {
                    URL url = new URL(sourcePath);
                    bm = BitmapFactory.decodeStream(url.openStream());
                    // Only a non-empty decoded bitmap is written, and its parent directory is
                    // created first.
                    if (bm != null && bm.getByteCount() > 0) {
                        File temp = new File(file.getParent());
                        if (!temp.exists())
                            temp.mkdirs();
                        out = new FileOutputStream(file);
                        bm.compress(CompressFormat.PNG, 100, out);
                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (bm != null) {
                            // The downloaded bitmap is always recycled once the stream is closed;
                            // nothing is returned, so callers check the file itself.
                            bm.recycle();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                file.delete();
            }
        }
    }

    // Drawable 转换Bitmap
    public static void saveDrawableToLocal(Drawable drawable, String filePath) {

        System.gc();
        // The drawable must be a BitmapDrawable or the cast throws. Its bitmap is recycled by
        // saveBitmapToLocal, so the drawable can no longer be drawn.
        Bitmap bit = ((BitmapDrawable) drawable).getBitmap();

        saveBitmapToLocal(bit, filePath);
    }

    // 保存图片
    public static void saveBitmapToLocal(Bitmap bit, String filePath) {

        FileOutputStream out = null;
        System.gc();

        // A null bitmap writes nothing.
        if (bit != null) {
            try {
                if (bit.getByteCount() > 0) {

                    File file = new File(filePath);

                    // The parent directory is not created here, so it must already exist.
                    out = new FileOutputStream(file);

                    bit.compress(CompressFormat.PNG, 100, out);

                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    // The bitmap is recycled whether or not writing succeeded; callers hand over
                    // ownership.
                    if (bit != null) {
                        bit.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 退出程序
     *
     * @param context
     */
    public static void exitApplication(Context context) {

        // Sends a broadcast with this action string; the receivers registered for it do the
        // closing.
        context.sendBroadcast(new Intent("com.brasavia.xuejiebang"));

    }

    // 字符编码
    public static String unescapeUnicode(String str) {
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
        Matcher m = p.matcher(str);
        while (m.find()) {
            // quoteReplacement is needed because a decoded $ or \ would otherwise be read as a
            // group reference or escape by appendReplacement.
            m.appendReplacement(sb, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // 得到时间模式1
    public static String getUpdateTimeString(long last_update_time) {
        String update_dis = "";
        // Zero or negative times get the "long ago" text.
        if (last_update_time <= 0) {
            update_dis = "很久以前";
        } else {
            long now = new Date().getTime() / 1000;
            long dis = now - last_update_time;
            // Worked values: 59 s gives the "just now" text, 3599 s gives 59 minutes, 7200 s gives
            // 2 hours, and 90000 s gives 1 day. A time in the future makes dis negative and also
            // lands here.
            if (dis < 60) {
                update_dis = "刚刚";
            } else if (dis < 3600) {
                long dis1 = dis / 60;
                update_dis = dis1 + " 分钟前";
            } else if (dis < 24 * 3600) {
                long dis1 = dis / 60 / 60;
                update_dis = dis1 + " 小时前";
            } else {
                long dis1 = dis / 60 / 60 / 24;
                update_dis = dis1 + " 天前";
            }
        }
        return update_dis;
    }

    /**
     * 保存字符串到本地文件中
     *
     * @param str
     * @param filePath
     */
    public static void saveFile(String str, String filePath) {
        try {
            File f = new File(filePath);
            // For a bare file name getParent is null and new File(null) throws; that, like any I/O
            // failure, is swallowed silently.
            File temp = new File(f.getParent());
            if (!temp.exists())
                temp.mkdirs();
            if (!f.exists())
                f.createNewFile();

            // The existing content is replaced, not appended to.
            FileOutputStream out = new FileOutputStream(f);
            // getBytes uses the platform default charset, UTF-8 on Android, which readFile also
            // uses.
            out.write(str.getBytes());
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * 读取本地文件
     *
     * @param filePath 文件路径
     * @return 读取的内容
     */
    public static String readFile(String filePath) {
        // Returns null when the file is missing or reading fails.
        String data = null;
        try {
            File f = new File(filePath);
            if (f.exists()) {
                FileInputStream in = new FileInputStream(f);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Decodes the collected bytes with the default charset.
                data = out.toString();
                out.close();
                in.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static Bitmap getbitmap(String imageUri) {
        Log.v(TAG, "getbitmap:" + imageUri);
        // 显示网络上的图片

        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            // The cast assumes an http or https URL.
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            Log.v(TAG, "image download finished." + imageUri);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.v(TAG, "getbitmap bmp fail---");
            // Null is returned after either an I/O failure or OutOfMemoryError.
            bitmap = null;
        }
        return bitmap;

    }

    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File to = new File(newPath);
            // The destination's parent directory is created before anything else.
            File temp = new File(to.getParent());
            if (!temp.exists())
                temp.mkdirs();

            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                // Copies in 500-byte chunks.
                byte[] buffer = new byte[500];

                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            } else {
                // A missing source is routed into the catch below, so it is reported the same way
                // as an I/O error.
                throw new Exception();
            }
        } catch (Exception e) {
            System.out.print("原文件不存在！");
            e.printStackTrace();
        }
    }

    public static final void showResultDialog(Context mContext, String msg,
                                              String title) {
        // A null message shows nothing.
        if (msg == null)
            return;
        // Each comma becomes a line break, so "a,b" is shown on two lines.
        String newmsg = msg.replace(",", "\n");
        // The single negative button has no listener, so pressing it only dismisses the dialog.
        AlertDialog ad = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(newmsg)
                .setNegativeButton("知道了", null)
                .create();
        if (ad instanceof AlertDialog) {
            VdsAgent.showDialog(ad);
        }else {
            ad.show();
        }
    }

    /**
     * 图片裁切为正方形
     *
     * @param newHeight
     * @param path
     * @return
     */
    public static Bitmap compressImage(int newHeight, String path) {
        // The file must decode to a bitmap; a null result makes the size calls below throw.
        Bitmap nbitmap = BitmapFactory.decodeFile(path);
        boolean landscape = nbitmap.getWidth() > nbitmap.getHeight()
                ? true : false;
        // Worked case: 1200x800 is landscape; with newHeight 400 the scale is 400/800 = 0.5, and
        // the centered square from x = 200, 800x800, becomes 400x400. For 800x1200 the crop starts
        // at y = 200. A square image takes the portrait branch with offset 0.
        float scale = landscape ? ((float) newHeight / nbitmap.getHeight()) :
                ((float) newHeight / nbitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return landscape ?
                Bitmap.createBitmap(nbitmap,
                        (nbitmap.getWidth() - nbitmap.getHeight()) / 2, 0,
                        nbitmap.getHeight(),
                        nbitmap.getHeight(), matrix, true) :
                Bitmap.createBitmap(nbitmap,
                        0, (nbitmap.getHeight() - nbitmap.getWidth()) / 2,
                        nbitmap.getWidth(),
                        nbitmap.getWidth(), matrix, true);
    }

    /**
     * 存储图片到本地
     *
     * @param bitmap
     * @param path
     */
    public static void saveMyBitmap(Bitmap bitmap, String path) {
        File f = new File(path);
        FileOutputStream fOut = null;
        try {
            // If the file cannot be opened, the method returns without writing.
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fOut != null)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        if (fOut == null)
            return;
        try {
            // Unlike saveBitmapToLocal, this does not recycle the bitmap, so the caller can keep
            // using it.
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the list's layout height to the sum of all item heights plus dividers, so every row is
     * laid out at once and the list does not scroll on its own.
     */
    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a fresh view for every item.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED in both dimensions, so each item reports its
            // natural size without a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three items of 100 px with a 2 px divider give 300 + 2 * 2 = 304. With an empty adapter
        // the sum is 0 minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    // 将TextView文本开头与指定字符串等长的部分改为指定颜色
    public static void setStringColorForTextView(int color, String str, TextView tv){
        // Colors the first str.length() characters of the current text; str must not be longer
        // than that text.
        SpannableString spannableString = SpannableString.valueOf(tv.getText());
        if (!TextUtils.isEmpty(str)){
            int start = str.length();
            // With an empty or null str no span is added, and the text is only reset as a
            // spannable.
            spannableString.setSpan(new ForegroundColorSpan(color), 0,  start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }

    /**
     * @param context
     * @param map     传递参数
     * @return 返回加密后的sign串
     */
    public static String getSignString(Context context, Map<String, Object> map){
        // The token from UserUtil is used first; if it is empty, the stored "user_access_token"
        // preference is used, defaulting to an empty string.
        String accessToken = UserUtil.getAccessToken(context);
        if (TextUtils.isEmpty(accessToken)){
            accessToken = PreferenceUtil.load(context, "user_access_token","");
        }
        // The parameter map, the token and a fixed key string are passed to
        // MD5HexUtil.getSignString, which builds the sign.
        return MD5HexUtil.getSignString(map,accessToken,"YOUR_SIGN_SECRET");
    }

    /**
     * 获取网络请求所需的基本参数
     * @param context
     * @return
     */
    public static HashMap<String,Object> getParamsString(Context context){
        HashMap<String,Object> map = new HashMap<>();
        // A uid of 0 falls back to the stored "user_uid" preference, which also defaults to 0.
        int uid = UserUtil.getUid(context);
        map.put("uid", uid == 0 ? PreferenceUtil.load(context,"user_uid",0): uid);
        map.put("identification", UuidUtil.getUUID(context));
        // The values are mixed types: datetime is a millisecond String, and os_version is the SDK
        // level as an Integer.
        map.put("datetime", System.currentTimeMillis() + "");
        map.put("os_version",Build.VERSION.SDK_INT);
        map.put("app_version",XuejiebangApplication.getVersionName(context));
        map.put("app_channel",XuejiebangApplication.getChannel(context));
        map.put("mobile_type","android");
        // Manufacturer and model are joined with a single space.
        map.put("device_model",XuejiebangApplication.getDeviceManufacturer() + " "+ XuejiebangApplication.getDeviceModel());
        return map;
    }
}
