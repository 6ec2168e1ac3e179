/*
 * Gives the Robolectric tests one shared StubServer and a known starting state. server() starts
 * the server once and installs Rx scheduler hooks. On every call it also points RetrofitUtil at
 * the server, sets a fixed device id, logs out and re-enables ButterKnife clicks, so tests call it
 * in setup before anything else. With the hooks, io and new-thread work runs on the subscribing
 * thread, and main-thread work runs at once when already on the main looper; toBlocking() calls
 * and screen code therefore finish synchronously. newLoggedInUser and logIn drive the registration
 * and login api calls and store the results in preferences, while idle and idleFor advance the
 * paused main looper.
 */
package com.brasavia.xuejiebang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.server.StubServer;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.RetrofitUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

/** What the tests of the app's jobs share: the server replacement, Rx on the calling thread, a device id, users. */
public final class AppTestSupport {
    /**
     * Static for the whole JVM, so every test class shares one server and the data it accumulates.
     */
    private static StubServer server;
    /**
     * Counts the users newLoggedInUser has made in this JVM; the count is mixed into each new
     * mobile number.
     */
    private static int users;

    private AppTestSupport() {
    }

    /** Starts the server replacement once, points the app at it and runs Rx work where it is subscribed, AsyncTasks where they are started. */
    public static synchronized StubServer server() {
        // RxJava 1's plugins refuse a second registration of a schedulers hook, so the hooks are
        // installed only once, together with the server start.
        if (server == null) {
            server = StubServer.start(0);
            RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
                @Override
                public Scheduler getIOScheduler() {
                    // With immediate, subscribeOn(Schedulers.io()) work runs on the caller, so a
                    // request finishes before subscribe returns.
                    return Schedulers.immediate();
                }

                @Override
                public Scheduler getNewThreadScheduler() {
                    return Schedulers.immediate();
                }
            });
            RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
                @Override
                public Scheduler getMainThreadScheduler() {
                    // Delayed and off-thread actions go to a scheduler on the main looper, which
                    // in Robolectric's paused mode runs only when the test idles it.
                    final Scheduler looper = AndroidSchedulers.from(Looper.getMainLooper());
                    return new Scheduler() {
                        @Override
                        public Worker createWorker() {
                            final Worker later = looper.createWorker();
                            // on the main thread at once; from another thread (a timer's) through the main looper
                            return new Worker() {
                                @Override
                                public Subscription schedule(Action0 action) {
                                    // Work scheduled from another thread, such as a timer's, is
                                    // posted to the main looper instead of running on that thread.
                                    if (Looper.myLooper() != Looper.getMainLooper()) {
                                        return later.schedule(action);
                                    }
                                    // The action has already run, so an unsubscribed subscription
                                    // is returned because nothing is left to cancel.
                                    action.call();
                                    return Subscriptions.unsubscribed();
                                }

                                @Override
                                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                                    // Delayed work always waits for the looper, so it runs only
                                    // once idleFor lets that much time pass.
                                    return later.schedule(action, delay, unit);
                                }

                                @Override
                                public void unsubscribe() {
                                    later.unsubscribe();
                                }

                                @Override
                                public boolean isUnsubscribed() {
                                    return later.isUnsubscribed();
                                }
                            };
                        }
                    };
                }
            });
        }
        // The executor is set again on every call because it is reset after each test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // reset after each test
        // The base url, device id, logged-out state and click flag are set on every call, so each
        // test starts from the same state whatever the previous test left.
        RetrofitUtil.setBaseUrl(server.url());
        Context context = context();
        // A fixed ANDROID_ID, so any code that reads the device id gets the same value in every
        // test.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        UserUtil.logout();
        enableClicks();
        return server;
    }

    /** ButterKnife ignores clicks until a posted runnable runs; one left by the previous test's looper never does. */
    private static void enableClicks() {
        try {
            // The static field is set through reflection; a renamed or missing field becomes an
            // IllegalStateException and fails the caller's setup.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a new user as RegisteredFirstActivity and RegisteredSecondActivity do, and logs in. */
    public static User newLoggedInUser() {
        Context context = context();
        // Mixes the running count with nanoTime digits so that tests sharing the server get
        // distinct numbers. For example, count 1 and nanoTime%100000 = 12345 give 13900000000 + 1
        // + 1234500 = 13901234501.
        String mobile = String.valueOf(13900000000L + (++users) + System.nanoTime() % 100000 * 100);
        // The name keeps the number from index 5 on, so 13901234501 gives 用户234501.
        String name = "用户" + mobile.substring(5);
        // The saved uid and token are cleared before the registration calls, so they start without
        // the previous user's login.
        PreferenceUtil.save(context, "user_uid", 0);
        PreferenceUtil.save(context, "user_access_token", "");
        // Each step blocks until the server answers. verifySms needs the code the server issued
        // for this number, which is read back through smsCode.
        UserRetrofitUtil.getMobileCode(context, 1, mobile).toBlocking().first();
        String code = server().smsCode(mobile);
        UserRetrofitUtil.verifySms(context, 1, mobile, code, "").toBlocking().first();
        RegisterInfo info = new RegisterInfo();
        info.setGender(2);
        info.setUser_name(name);
        info.setPassword("secret1");
        info.setGrade("高三");
        info.setSchool("一中");
        info.setCourse("理科");
        info.setMobile(mobile);
        info.setSms_code(code);
        info.setInvite_code("");
        // Registration carries the same number and code that verifySms just accepted; afterwards
        // the account is logged in by name with the password set here.
        UserRetrofitUtil.registerPost(context, info).toBlocking().first();
        return logIn(name, "secret1");
    }

    /** Logs in as LoginMePageFragment.handleLoginResult does. */
    public static User logIn(String name, String password) {
        Context context = context();
        // toBlocking().first() delivers a failed login, such as a wrong password, to the test as a
        // thrown error.
        User user = UserRetrofitUtil.login(context, name, password).toBlocking().first().getData();
        // The uid, token and user are saved so that later api calls and screens act as this user.
        PreferenceUtil.save(context, "user_uid", user.getUid());
        PreferenceUtil.save(context, "user_access_token", user.getAccess_token());
        UserUtil.saveUser(context, user);
        return user;
    }

    /**
     * Picks a photo with button as the user does: the photo picker and then the crop screen that the activity opens
     * answer with a JPEG, as they would. Returns the crop request.
     */
    public static Intent pickPhoto(Activity activity, View button) throws IOException {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The click opens the photo picker, whose result is answered at once with a one-path list
        // under select_result.
        button.performClick();
        File picked = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40x40 bitmap compressed to JPEG at quality 90 gives the activity a real image
            // file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Intent crop = shadow.getNextStartedActivity();
        // The crop request names its output file in a Uri extra. The picked JPEG is copied there,
        // with parent folders created, before the crop result is delivered, so a file exists at
        // that path.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        cropped.getParentFile().mkdirs();
        Files.copy(picked.toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        return crop;
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the given time pass on the main thread (timers, animations), running what falls due. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
