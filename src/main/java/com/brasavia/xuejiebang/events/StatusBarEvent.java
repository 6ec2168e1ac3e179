/*
 * Holds one show flag fixed at construction; isShow and isVisible both return it.
 */
package com.brasavia.xuejiebang.events;

/**
 * 状态栏显示/隐藏事件
 */
public class StatusBarEvent {
    private boolean show;

    public StatusBarEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isVisible() {
        return show;
    }
}
