/*
 * Downloads a file over HTTP by splitting it into three byte ranges that parallel threads write
 * into one shared ".part" file, and reports start, progress and completion through a
 * DownloadListener. download() runs on a background thread: it reads the content length, resolves
 * the target file, and then either reports the file as already complete or starts the
 * DownloadRunnable workers. Each worker passes its byte counts to the synchronized updateProgress,
 * which renames the part file once the total is reached and installs APKs. The downloading flag is
 * shared by all workers, so the first failure stops the others. Separately, simpleDownloadAPK
 * hands an APK to the system DownloadManager, and DownloadObserver logs the status of queued ids.
 */
package com.brasavia.xuejiebang.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.brasavia.xuejiebang.application.XuejiebangApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 功能: 下载文件工具类
 */

public class DownLoadUtil {

    private String TAG = DownLoadUtil.class.getSimpleName();
    private int totalLength;//文件的总长度
    /**
     * Shared by all workers and changed only inside synchronized updateProgress.
     */
    private int finishLength;//已下载的长度
    private File file;//文件下载的位置
    private File dir = null;//文件下载的文件夹

    public DownloadListener downloadListener;
    private String fileName; //下载到本地后的文件名

    /**
     * Reset here by each download call and then set as a side effect of getFileName, based on the
     * URL's last path segment.
     */
    ENUM_FILE_TYPE fileType = ENUM_FILE_TYPE.DEFAULT;

    private String filePath;

    /**
     * Cleared on completion or by the first failing worker; every worker checks it after each
     * read, so clearing it stops all ranges.
     */
    private boolean downloading;



    /**
     * Returns null right away; the downloaded file and any errors reach the caller only through
     * downloadListener callbacks, which run on background threads.
     */
    public File download(final String httpUrl) {

        downloading = true;
        fileType = ENUM_FILE_TYPE.DEFAULT;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(httpUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");
                    // When the server sends no length, getContentLength gives -1 and the whole
                    // branch below is skipped, so the listener receives no callback at all.
                    totalLength = connection.getContentLength();

                    if (totalLength >= 0) {
                        if (downloadListener != null) {
                            downloadListener.startDownload(totalLength);
                        }

                        dir = FileUtils.getStandFileDir("download");
                        // Besides resolving the target file, getFileName sets fileType, which
                        // later decides whether updateProgress installs the result.
                        file = FileUtils.createStandNewFile("download", getFileName(httpUrl));

                        // 文件已完整存在时直接结束, APK 则安装
                        if (file.exists() && file.length() == connection.getContentLength()) {
                            if (downloadListener != null) {
                                downloadListener.finishDownload("文件已经下载好了");
                                // The APK check uses the URL. Installing an already complete file
                                // happens only when a listener is set, because it sits inside the
                                // null check.
                                if (DownLoadUtil.this.getFileType(httpUrl) == ENUM_FILE_TYPE.APK) {
                                    installAPK();
                                }
                            }
                        } else {
                            // 先写入 .part 文件, 全部下载完才改名, 中断的下载不会被当作已下载好
                            File part = new File(file.getPath() + ".part");
                            part.createNewFile();
                            RandomAccessFile raf = new RandomAccessFile(part, "rw");
                            // Preallocating the full length lets each worker seek to its own
                            // offset and write independently of the others.
                            raf.setLength(totalLength);

                            final int threadNumber = 3;
                            // Worked example: with totalLength 10, threadLength is 3 and the
                            // ranges are [0,3), [3,6) and [6,10), because the last worker takes
                            // the remainder.
                            int threadLength = totalLength / threadNumber;
                            for (int i = 0; i < threadNumber; i++) {
                                int begin = i * threadLength;
                                int end = (i + 1) * threadLength;
                                if (i == threadNumber - 1) {
                                    end = totalLength;
                                }
                                new Thread(new DownloadRunnable(i, begin, end, part, url)).start();
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    if (downloadListener != null) {
                        downloadListener.finishDownload("URL错误！");
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    if (downloadListener != null) {
                        downloadListener.finishDownload("下载失败！");
                    }
                    e.printStackTrace();
                }
            }
        }).start();
        return null;
    }

    private class DownloadRunnable implements Runnable {

        private int id;
        private int begin;
        private int end;
        private File file;
        private URL url;

        public DownloadRunnable(int id, int begin, int end, File file, URL url) {
            this.id = id;
            this.begin = begin;
            this.end = end;
            this.file = file;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");
                // end 不包含在本段内, Range 的结束位置是包含的
                connection.setRequestProperty("Range", "bytes=" + begin + "-" + (end - 1));
                InputStream in = connection.getInputStream();
                // Each worker uses its own 1 MiB buffer.
                byte[] by = new byte[1024 * 1024];
                int length = -1;
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                raf.seek(begin);
                // The flag is tested after each read, so once another thread clears it, the chunk
                // just read is dropped and the loop ends.
                while ((length = in.read(by)) != -1 && downloading) {
                    raf.write(by, 0, length);
                    updateProgress(length);
                }
                in.close();
                raf.close();
            } catch (IOException e) {
                // Only the first worker to fail reports the failure. Clearing the flag both
                // silences later failures and stops the other workers.
                if (downloading) {
                    downloading = false;
                    if (downloadListener != null) {
                        downloadListener.finishDownload("下载失败！");
                    }
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that the workers' additions to finishLength are not lost. Worked example:
     * with total 10 and chunks of 3, 3 and 4, the first two calls report 3 and 6, and the third
     * reaches 10, which renames the part file and finishes.
     */
    private synchronized void updateProgress(int length) {
        finishLength += length;
        if (finishLength < totalLength) {
            if (downloadListener != null) {
                downloadListener.inDownload(finishLength);
            }
        } else if (finishLength >= totalLength) {
            downloading = false;
            new File(file.getPath() + ".part").renameTo(file);
            if (downloadListener != null) {
                downloadListener.finishDownload("下载完成");
                // operateFile, and so any install, runs only when a listener is registered.
                operateFile();
            }
        }
    }

    /**
     * 根据后缀使用这个文件
     */
    private void operateFile() {
        // Only APK triggers an action; MUSIC, PIC and DEFAULT do nothing.
        switch (fileType) {
            case APK:
                installAPK();
                break;
        }
    }

    /**
     * Uses the completed file field. FLAG_ACTIVITY_NEW_TASK is required because the activity is
     * started from the application context rather than from an activity.
     */
    private void installAPK() {
        if (file != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            XuejiebangApplication.e().startActivity(intent);
        }

    }

    /**
     * 设置保存文件的名称
     *
     * @param fileName
     */
    public void changeFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 设置文件下载后的文件夹
     *
     * @param filePath
     */
    public void changeFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * All three callbacks are invoked from the worker or download threads, never from the main
     * thread.
     */
    public interface DownloadListener {
        void startDownload(int totalLength);

        void inDownload(int finishLength);

        void finishDownload(String msg);
    }

    /**
     * 检查是否可以写
     *
     * @return true可以 false不可以
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means the storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private String generateFileName() {
        // Gives 32 hex characters, a UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void setOnDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    private String getFileName(String str) {
        String fileName = str.substring(str.lastIndexOf("/") + 1);
        fileType = getFileType(fileName);
        return fileName;
    }

    private ENUM_FILE_TYPE getFileType(String fileName) {
        // Names of four characters or fewer are always DEFAULT. Only the last three characters are
        // compared, and they must be all lower or all upper case, so "x.Apk" gives DEFAULT.
        if (fileName.length() > 4) {
            String temp = fileName.substring(fileName.length() - 3, fileName.length());
            if (temp.equals("APK") || temp.equals("apk")) {
                return ENUM_FILE_TYPE.APK;
            }
        }
        return ENUM_FILE_TYPE.DEFAULT;
    }

    private enum ENUM_FILE_TYPE {
        DEFAULT, APK, MUSIC, PIC;
    }


    /**
     * Queues an APK download with the system DownloadManager, titled msg and saved as fileName
     * plus ".apk". The returned id replaces any id stored earlier under "id".
     */
    public static void simpleDownloadAPK(final String msg, String downLoadUrl, final String fileName) {
        Context context = XuejiebangApplication.e();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downLoadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        try {
            // If the first destination call throws, the request falls back to the standard public
            // Downloads directory with the same name.
            request.setDestinationInExternalPublicDir(FileUtils.getStandFileDir("download").getAbsolutePath(), String.format("%s.apk", fileName));
        } catch (Exception e) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.format("%s.apk", fileName));
        }
        request.setDescription(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");

        // The download is not allowed to proceed while the device is roaming.
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(msg);

        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        long id = downloadManager.enqueue(request);

        SharedPreferences sPre = context.getSharedPreferences("ad_down_manager", Context.MODE_PRIVATE);
        sPre.edit().putLong("id", id).apply();


    }

    /**
     * Logs the state of every download id registered through setData whenever the observed content
     * changes. The id passed to the constructor is stored but is not queried unless setData also
     * adds it.
     */
    public class DownloadObserver extends ContentObserver {
        private Handler handler;
        private Context context;
        private DownloadManager manager;
        private DownloadManager.Query query;
        private long downloadId;
        private List<Long> list;

        public DownloadObserver(Handler handler, Context context, long downloadId) {
            super(handler);
            this.handler = handler;
            this.context = context;
            this.downloadId = downloadId;
            list = new ArrayList<>();
            manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query = new DownloadManager.Query();
        }

        /**
         * Appends without checking for duplicates, so an id registered twice is queried twice on
         * each change.
         */
        public void setData(long downloadId) {
            this.downloadId = downloadId;
            list.add(downloadId);
        }

        @Override
        public void onChange(boolean selfChange) {
            LogUtil.d("SimpleDownloadAPK下载监听，下载量变化");
            super.onChange(selfChange);
            for (int i = 0; i < list.size(); i++) {
                queryDownloadStatus(list.get(i));
            }

        }

        private void queryDownloadStatus(long id) {
            // The single Query object is reused, and its filter is replaced for each id before
            // querying.
            query.setFilterById(id);
            Cursor cursor = manager.query(query);
            // A null or empty cursor, for example after a failed id has been removed, skips the id
            // silently.
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int filenameIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int totalSizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                String title = cursor.getString(filenameIdx);
                int size = cursor.getInt(totalSizeIdx);
                int downloaded = cursor.getInt(downloadedIdx);

                LogUtil.d(String.format("%s Downloaded [%s/%s]", title, downloaded, size));

                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        LogUtil.d("下载 状态：暂停");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        LogUtil.d("下载 状态：等待");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        LogUtil.d("下载 状态：下载中");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtil.d("下载 状态：完成");
                        break;
                    case DownloadManager.STATUS_FAILED:
                        LogUtil.d("下载 状态：失败");
                        // Removing a failed download cancels it in DownloadManager and deletes its
                        // file. The id stays in the list, so later queries find no row for it.
                        manager.remove(id);
                        break;
                }
            }
        }

    }

}
