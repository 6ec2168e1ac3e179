/*
 * Immutable pair of an int code and a string. getType, getAction and getCode return the code, and
 * getValue, getContent and getMessage return the same string.
 */
package com.brasavia.xuejiebang.events;

/**
 * 带一个字符串的 EventBus 事件
 */
public class StringEvent {
    private int type;
    private String value;

    public StringEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return type;
    }

    public int getCode() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return value;
    }

    public String getMessage() {
        return value;
    }
}
