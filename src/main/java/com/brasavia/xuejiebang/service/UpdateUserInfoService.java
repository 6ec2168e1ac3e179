/*
 * Refreshes the cached profile of the logged-in user from the server and saves it through
 * UserUtil. Requests and errors are otherwise silent.
 */
package com.brasavia.xuejiebang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserInfoService extends IntentService {

    /**
     * A uid of 0 counts as logged out, so no service is started.
     */
    public static void startIfLoggedIn(Context context) {
        if (0 != UserUtil.getUid(context)) {
            context.startService(new Intent(context, UpdateUserInfoService.class));
        }
    }

    public UpdateUserInfoService() {
        super("UpdateUserInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        refreshUserInfo();
    }

    /**
     * Reads the uid again when handling the intent. The request runs on the io scheduler and the
     * save on the main thread. subscribe returns at once, so onHandleIntent finishes before the
     * reply arrives, and the save then uses the application context.
     */
    public void refreshUserInfo() {
        int uid = UserUtil.getUid(getApplicationContext());
        UserRetrofitUtil.getUserInfo(getApplicationContext(), uid, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetWorkResult<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NetWorkResult<User> userNetWorkResult) {
                        onResult(userNetWorkResult);
                    }

                    public void onResult(NetWorkResult<User> result) {
                        User user = result.getData();
                        try {
                            // A failed save is swallowed and leaves the previously cached user in
                            // place.
                            UserUtil.saveUser(getApplicationContext(), user);
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
