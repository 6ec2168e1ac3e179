/*
 * Stores objects as JSON files in the app's cache directory and reads them back as instances of a
 * given class. saveObject serializes and writes on an io thread in a subscription whose callbacks
 * are all empty, so callers cannot learn whether the write succeeded. getObject returns an
 * Observable that reads the file only when subscribed, and delivers either the parsed object or an
 * error on the main thread. Both go through getCacheFile, which creates an empty file when none
 * exists.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 缓存文件的读写工具
 */
public class CacheUtil {
    /**
     * @param context 上下文
     * @param name    name是文件名
     * @return 文件的Java对象
     */
    private static File getCacheFile(Context context, String name) {
        // The name is joined directly to the cache directory path. Creating a missing file means a
        // read of an unknown name finds empty content and reports an error.
        String filePath = context.getCacheDir().getPath() + File.separator + name;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 保存一个Object到缓存
     * @param context 上下文
     * @param name  缓存的文件名称
     * @param object 缓存
     */
    public static void saveObject(final Context context, final String name,
                                  final Object object
    ) {
        // An empty name or a null object writes nothing and raises no error.
        if (!TextUtils.isEmpty(name) && object != null) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    File file = getCacheFile(context, name);
                    String json = new Gson().toJson(object);
                    FileOutputStream outputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        // Uses the platform default charset for the bytes written.
                        byte[] bytes = json.getBytes();
                        outputStream = new FileOutputStream(file);
                        bufferedOutputStream = new BufferedOutputStream(outputStream);
                        bufferedOutputStream.write(bytes, 0, bytes.length);
                        bufferedOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (outputStream != null) outputStream.close();
                            if (bufferedOutputStream != null) bufferedOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {

                }
            });
        }
    }
    /**
     * 从缓存中拿object返回observable
     *
     * @param name    文件名
     * @param classOfT 类的Class
     * @param <T>      类型
     */
    public static <T> Observable<T> getObject(final Context context, final String name,
                                              final Class<T> classOfT
    ) {
        // Returns null, not an empty Observable, for an empty name, so callers must check the
        // result before subscribing.
        if (TextUtils.isEmpty(name)) return null;
        Observable<T> observable = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                File file = getCacheFile(context, name);
                String text = FileUtils.getFileText(file);
                if (!TextUtils.isEmpty(text)) {
                    try {
                        Gson gson = new Gson();
                        // Only onNext or onError is signalled. onCompleted is never called.
                        subscriber.onNext(gson.fromJson(text, classOfT));
                    } catch (Exception e) {
                        // A parse failure is reported with the same message as empty content, so
                        // subscribers cannot tell the two cases apart.
                        subscriber.onError(new Exception("content is empty"));
                    }
                } else {
                    subscriber.onError(new Exception("content is empty"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
