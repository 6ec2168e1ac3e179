/*
 * Generic pair of a context and a payload of any type; both are stored as given, and no copy of
 * the data is made.
 */
package com.brasavia.xuejiebang.events;

import android.content.Context;

/**
 * 请求在某个页面弹出输入框的事件
 */
public class InputEvent<T> {
    private Context context;
    private T data;

    public InputEvent(Context context, T data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public T getData() {
        return data;
    }
}
