/*
 * Immutable pair of a type code and an expression string; getExpression and getValue return the
 * same string.
 */
package com.brasavia.xuejiebang.events;

/**
 * 表情选择事件
 */
public class ExpressionEvent {
    private int type;
    private String expression;

    public ExpressionEvent(int type, String expression) {
        this.type = type;
        this.expression = expression;
    }

    public int getType() {
        return type;
    }

    public String getExpression() {
        return expression;
    }

    public String getValue() {
        return expression;
    }
}
