/*
 * Holds one callback interface that reports button clicks, list clicks and entered strings, each
 * labelled by who.
 */
package com.brasavia.xuejiebang.utils;

/**
 * 旧版页面、对话框与 Activity 之间的点击回调
 */
public class MainUsedInterface {

    public interface MainButtonClickListener {
        void clickButtonListener(String who);

        void clickListListener(String who, int position, String content, Object data);

        void getInputStringListener(String who, String[] inputString);
    }
}
