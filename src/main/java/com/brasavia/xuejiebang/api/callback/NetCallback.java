/*
 * Adapts the Retrofit 1 Callback to two abstract hooks, onSuccess and onFailure, which success and
 * failure forward to unchanged. It keeps a Context and an error layout id for subclasses.
 */
package com.brasavia.xuejiebang.api.callback;

import android.content.Context;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 网络请求回调
 */
public abstract class NetCallback<T> implements Callback<T> {
    protected Context context;
    protected int layoutId;

    public NetCallback(Context context) {
        this.context = context;
    }

    /**
     * @param layoutId 展示错误提示的布局id
     */
    public NetCallback(Context context, int layoutId) {
        this(context);
        this.layoutId = layoutId;
    }

    /**
     * 页面销毁时调用, 不再持有 Context
     */
    public void release() {
        // Subclasses that read context after release will see null.
        context = null;
    }

    public abstract void onSuccess(T t, Response response);

    public abstract void onFailure(RetrofitError error);

    @Override
    public void success(T t, Response response) {
        onSuccess(t, response);
    }

    @Override
    public void failure(RetrofitError error) {
        onFailure(error);
    }
}
