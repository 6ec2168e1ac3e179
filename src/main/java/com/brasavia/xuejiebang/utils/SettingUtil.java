/*
 * Saves a list of MsgSetting as JSON in a "message_setting" file inside the app's "setting" folder
 * from FileUtils.getDirPath. Reading returns a cold Observable that, on the io scheduler, makes
 * sure the file exists, reads it into a string and parses it with Gson. Saving and deleting
 * subscribe at once on the io thread and ignore their results, so the caller never learns when
 * they finish or whether they worked. Because these run on their own, a read started right after a
 * save has no set order against it.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasavia.xuejiebang.model.MsgSetting;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设置相关
 *
 * @Description 设置公共方法
 */
public class SettingUtil {

    private static File getMsgSettingFile(Context context) {
        //消息设置文件
        File efile = FileUtils.getDirPath(context, "setting");//获得文件夹
        // Builds only the path; the file itself is created later by the read or save steps.
        return new File(efile.getPath() + File.separator + "message_setting");
    }

    /**
     * Runs on the io thread and returns at once; the delete result is discarded.
     */
    public static void deleteMsgSettingFile(final Context context) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                File file = getMsgSettingFile(context);
                if (null != file) {
                    // delete() returns false when the file is absent, a value the empty subscriber
                    // ignores.
                    subscriber.onNext(file.delete());
                } else {
                    subscriber.onError(new Exception("no exists message_setting file"));
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    /**
     * 获得消息设置
     */
    public static Observable<List<MsgSetting>> getMessageSetting(final Context context) {
        // "setting" only triggers the chain; subscribeOn(io) moves every map below onto the io
        // thread, and nothing runs until the result is subscribed.
        return Observable.just("setting").subscribeOn(Schedulers.io()).map(new Func1<String, File>() {
            @Override
            public File call(String s) {
                File file = null;
                try {
                    file = getMsgSettingFile(context);
                    if (!file.exists()) {
                        // The first read creates an empty file, so the next step reads "".
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                } finally {
                    // Returning in finally passes null on when creation fails.
                    return file;
                }
            }
        }).map(new Func1<File, String>() {
            @Override
            public String call(File file) {
                String list = "";

                try {
                    list = FileUtils.inputSteam2String(new FileInputStream(file));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    list = "";
                } finally {
                    // Returning in finally discards any exception thrown in the try, including one
                    // from a null file, so this step yields "" instead of an error.
                    return list;
                }
            }
        }).map(new Func1<String, List<MsgSetting>>() {
            @Override
            public List<MsgSetting> call(String s) {

                Type type = new TypeToken<List<MsgSetting>>() {
                }.getType();
                // Gson returns null for an empty string, so on first run, or after a failed read,
                // subscribers get null rather than an empty list.
                List<MsgSetting> original = new Gson().fromJson(s, type);
                return original;
            }
        });
    }


    public static void saveMessageSetting(final Context context, List<MsgSetting> msgSetting) {
        // Fire-and-forget on the io thread; the Boolean result reaches only the empty subscriber.
        Observable.just(msgSetting).subscribeOn(Schedulers.io()).map(new Func1<List<MsgSetting>, String>() {
            @Override
            public String call(List<MsgSetting> msgSettings) {
                return new Gson().toJson(msgSettings);
            }
        }).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String json) {
                Boolean saveResult = true;
                FileOutputStream of = null;
                BufferedOutputStream bof = null;
                try {
                    File file = getMsgSettingFile(context);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // getBytes uses the platform default charset, UTF-8 on Android.
                    byte[] buffer = json.getBytes();
                    // Opened without append, so the previous JSON is fully replaced.
                    of = new FileOutputStream(file);
                    bof = new BufferedOutputStream(of);
                    bof.write(buffer, 0, buffer.length);
                    bof.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a missing folder, becomes false instead of an Rx error.
                    saveResult = false;
                } finally {
                    try {
                        if (of != null) of.close();
                        if (bof != null) bof.close();
                    } catch (Exception e) {
                    }
                }
                return saveResult;
            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }
}
