/*
 * Turns a null or empty string into an empty string and returns any other input unchanged.
 */
package com.brasavia.xuejiebang.utils;

import android.text.TextUtils;

public class StringUtil {

    public static String handleNullStr(String name){
        if(TextUtils.isEmpty(name)){
            return "";
        }else {
            return name;
        }
    }
}
