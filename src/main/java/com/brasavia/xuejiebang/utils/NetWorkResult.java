/*
 * Read-only holder for a typed data payload and a message string; its fields have no setters.
 */
package com.brasavia.xuejiebang.utils;

/**
 * 接口统一返回结构 {"data":..., "message":...}
 */
public class NetWorkResult<T> {
    private T data;
    private String message;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
