/*
 * Pairs a type code with an untyped payload; a receiver has to cast data to whatever type that
 * code implies.
 */
package com.brasavia.xuejiebang.events;

/**
 * 问题/投票信息更新事件
 */
public class QuestionInfoEvent {
    private int type;
    private Object data;

    public QuestionInfoEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
