/*
 * Immutable event naming a page type with a refresh flag and an optional scroll-to-top flag.
 * getType and getPageType return the same value.
 */
package com.brasavia.xuejiebang.events;

/**
 * 小组列表刷新事件
 */
public class GroupListRefreshEvent {
    private int pageType;
    private boolean refresh;
    /**
     * False when the two-argument constructor is used.
     */
    private boolean scrollToTop;

    public GroupListRefreshEvent(int pageType, boolean refresh) {
        this.pageType = pageType;
        this.refresh = refresh;
    }

    public GroupListRefreshEvent(int pageType, boolean refresh, boolean scrollToTop) {
        this(pageType, refresh);
        this.scrollToTop = scrollToTop;
    }

    public int getType() {
        return pageType;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isScrollToTop() {
        return scrollToTop;
    }
}
