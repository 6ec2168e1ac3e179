/*
 * Stores one listener in a static field, shared by every receiver instance and replaced by each
 * setMessageListener call; onReceive is empty.
 */
package com.brasavia.xuejiebang.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomPushReceiver extends BroadcastReceiver {
    private static FragmentActionListener messageListener;

    public static void setMessageListener(FragmentActionListener listener) {
        messageListener = listener;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
    }
}
