/*
 * Holds one int location; getType and getLocation return the same value, fixed at construction.
 */
package com.brasavia.xuejiebang.events;

/**
 * 列表滑到顶部的事件
 */
public class ReachTopEvent {
    private int location;

    public ReachTopEvent(int location) {
        this.location = location;
    }

    public int getType() {
        return location;
    }

    public int getLocation() {
        return location;
    }
}
