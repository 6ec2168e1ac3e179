package com.brasavia.xuejiebang.api.callback;

/**
 * 网络请求回调
 */
public abstract class NetCallback<T> {
}
