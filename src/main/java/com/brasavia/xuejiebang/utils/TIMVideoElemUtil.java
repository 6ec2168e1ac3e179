/*
 * Static one-slot holder for a video message: set it before opening the player, read it there,
 * then clear it so the element is no longer referenced.
 */
package com.brasavia.xuejiebang.utils;

import com.tencent.TIMVideoElem;

/**
 * 从聊天列表打开视频播放页时传递的视频消息
 */
public class TIMVideoElemUtil {
    private static TIMVideoElem timVideoElem;

    public static void setTimVideoElem(TIMVideoElem elem) {
        timVideoElem = elem;
    }

    public static TIMVideoElem getTimVideoElem() {
        return timVideoElem;
    }

    public static void clearTIMVideoElem() {
        timVideoElem = null;
    }
}
