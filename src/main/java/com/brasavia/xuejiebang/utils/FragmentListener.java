/*
 * Defines the callback contract for a tagged action, or a tagged item click with its position, id
 * and Model.
 */
package com.brasavia.xuejiebang.utils;

import com.brasavia.xuejiebang.dataEntity.Model;

/**
 * 旧版 Fragment / View 把操作和条目点击回调给所在的 Activity
 */
public interface FragmentListener {
    void onAction(String tag);

    void onItemClick(String tag, int index, String id, Model model);
}
