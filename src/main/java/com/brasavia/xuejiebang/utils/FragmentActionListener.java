/*
 * Extends FragmentListener with one extra callback carrying a message string.
 */
package com.brasavia.xuejiebang.utils;

/**
 * FragmentListener 加上新消息通知
 */
public interface FragmentActionListener extends FragmentListener {
    void onNewMessage(String msg);
}
